/*
 * Builds an editor form page that shows, as an editable two-column key/value table, the JAD
 * manifest properties whose names match the attribute names from ModelUtil. updateMidletProperties
 * copies matching entries from the manifest preference store into nokiaSpecificProperties, and
 * TableContentProvider passes that list to the TableViewer. The cell modifier fills the two combo
 * cell editors with candidate names and values and writes each edit back into the row's
 * KeyValuePair. Adding and renaming rows only mark the page dirty, while removing a row also
 * resets its key in the store at once. doSave then resets renamed-away keys, writes every row and
 * reports keys that are not valid JAD headers.
 */
package com.nokia.nde.ui.editors.jad.form.pages;

import com.nokia.nde.ui.util.ModelUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.ICellModifier;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.TableLayout;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.mtj.internal.ui.MTJUIMessages;
import org.eclipse.mtj.ui.editors.jad.AbstractJADEditorPage;
import org.eclipse.mtj.ui.editors.jad.IManifestPreferenceStore;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.widgets.FormToolkit;

/**
 * JAD editor page for the Nokia specific JAD attributes.
 */
@SuppressWarnings("restriction")
public class NokiaSpecJADEditorPage extends AbstractJADEditorPage {

    /**
     * Attribute names containing this placeholder are templates; isManagingProperty matches them
     * by the text before it, and the key combo may offer them for more than one row.
     */
    private final static String LOCALE = "<locale>";
    private final static String NEW_VALUE = Messages.NokiaSpecJADEditorPage_newValue;
    private final static String NEW_PROPERTY = Messages.NokiaSpecJADEditorPage_newProperty;
    private final static String PAGE_ID = "nokiaSpecificJadPage";

    /**
     * Rows in display order; with no sorter, list index equals table row index, which
     * removeSelectedItems relies on.
     */
    private List<KeyValuePair> nokiaSpecificProperties;
    private EditableComboBoxCellEditor keyComboBoxCellEditor;
    private EditableComboBoxCellEditor valueComboBoxCellEditor;

    // list of Nokia sepcific JAD attributes names
    private static List<String> nokiaJadAttributesNames = ModelUtil.getAllParameterNames();

    // list of Nokia sepcific JAD attributes names to be removed
    private HashSet<String> nokiaJadAttributesNamesToDelete = new HashSet<String>();

    /**
     * Lets doSave clear and re-add only this page's error messages in the shared message manager.
     */
    private static final String ERROR_MSG_KEY = "_nokia_key_table"; //$NON-NLS-1$

    private TableViewer tableViewer;

    private Button addButton;
    private Button removeButton;

    private static final String PROP_KEY = "key"; //$NON-NLS-1$
    private static final String PROP_VALUE = "value"; //$NON-NLS-1$

    /**
     * Order matches the two columns and the two cell editors, and modify and getValue dispatch on
     * these names.
     */
    private static final String[] PROPERTIES = { PROP_KEY, PROP_VALUE };

    /**
     * ICellModifier implementation
     */
    private final class NokiaJadAttributesCellModifier implements ICellModifier {

        /*
         * (non-Javadoc)
         * @see org.eclipse.jface.viewers.ICellModifier#modify(java.lang.Object, java.lang.String, java.lang.Object)
         */
        public void modify(Object element, String property, Object value) {
            // The value is the combo index; -1 means the text was typed rather than picked, so the
            // text remembered by the editor is used instead.
            Integer index = (Integer) value;
            if (element instanceof TableItem) {
                TableItem tableItem = (TableItem) element;
                Object data = tableItem.getData();
                if (data instanceof KeyValuePair) {
                    KeyValuePair keyValuePair = (KeyValuePair) data;
                    if (property.equals(PROP_KEY)) {
                        String currentComboValue = keyComboBoxCellEditor.getCurrentComboValue();
                        if (index.intValue() != -1) {
                            currentComboValue = keyComboBoxCellEditor.getItems()[index.intValue()];
                        }
                        // Renaming A to B puts A in the delete set and takes B out of it, so
                        // doSave resets only keys that no row still uses.
                        nokiaJadAttributesNamesToDelete.add(keyValuePair.fields[0]);
                        nokiaJadAttributesNamesToDelete.remove(currentComboValue);
                        keyValuePair.fields[0] = currentComboValue;
                        setDirty(true);
                    } else if (property.equals(PROP_VALUE)) {
                        String currentComboValue = valueComboBoxCellEditor.getCurrentComboValue();
                        // The length check keeps an index from being looked up in an empty item
                        // list.
                        if (index.intValue() != -1 && valueComboBoxCellEditor.getItems().length > 0) {
                            currentComboValue = valueComboBoxCellEditor.getItems()[index.intValue()];
                        }
                        keyValuePair.fields[1] = currentComboValue;
                        setDirty(true);
                    }
                    // Only the edited column is relabelled; the dirty flag may also be true from
                    // earlier edits.
                    if (isDirty()) {
                        tableViewer.update(keyValuePair, new String[] { property });
                    }
                }
            }

        }

        /*
         * (non-Javadoc)
         * @see org.eclipse.jface.viewers.ICellModifier#getValue(java.lang.Object, java.lang.String)
         */
        public Object getValue(Object element, String property) {

            // Recomputes the combo items on every edit and returns the index of the cell's current
            // text in them.
            KeyValuePair keyValuePair = (KeyValuePair) element;
            String[] fields = keyValuePair.fields;

            if (property.equals(PROP_KEY)) {
                if (keyComboBoxCellEditor.getItems() == null || keyComboBoxCellEditor.getItems().length == 0) {
                    keyComboBoxCellEditor.setItems(new String[] { NEW_PROPERTY });
                }
                int i = 0;
                // Keys of all rows are collected so that the list does not offer a name already
                // used by another row.
                Set<String> tableNames = new HashSet<String>();
                TableItem[] tableItems = tableViewer.getTable().getItems();
                for (int j = 0; j < tableItems.length; j++) {
                    TableItem tableItem = tableItems[j];
                    KeyValuePair tableItemKeyValuePair = (KeyValuePair) tableItem.getData();
                    tableNames.add(tableItemKeyValuePair.fields[0]);
                }
                // The row's own key is taken out of the exclusions so it stays selectable.
                tableNames.remove(fields[0]);

                // Locale templates are never excluded, since each can be instantiated for several
                // locales.
                for (Iterator<String> iterator = tableNames.iterator(); iterator.hasNext();) {
                    if (iterator.next().contains(LOCALE)) {
                        iterator.remove();
                    }
                }

                // Example: names [A, B<locale>, C], other rows A and B<locale>, this row C;
                // exclusions become {A}, giving items [C, B<locale>], with C found at index 0.
                Set<String> filtredNames = new LinkedHashSet<String>();
                filtredNames.add(fields[0]);
                filtredNames.addAll(nokiaJadAttributesNames);
                filtredNames.removeAll(tableNames);
                keyComboBoxCellEditor.setItems(filtredNames.toArray(new String[filtredNames.size()]));
                // The current key was added first and is not excluded, so the search finds it at
                // the first position.
                for (String name : keyComboBoxCellEditor.getItems()) {
                    if (name.equals(fields[0])) {
                        return Integer.valueOf(i);
                    }
                    i++;
                }
            } else if (property.equals(PROP_VALUE)) {
                if (valueComboBoxCellEditor.getItems() == null || valueComboBoxCellEditor.getItems().length == 0) {
                    valueComboBoxCellEditor.setItems(new String[] { NEW_VALUE });
                }
                // The current value comes first, followed by the known values for this row's key,
                // with duplicates dropped.
                LinkedHashSet<String> set = new LinkedHashSet<String>();
                set.add(fields[1]);
                set.addAll(ModelUtil.getAllParameterValues(fields[0]));
                valueComboBoxCellEditor.setItems(set.toArray(new String[set.size()]));
                int i = 0;
                for (String name : valueComboBoxCellEditor.getItems()) {
                    if (name.equals(fields[1])) {
                        return Integer.valueOf(i);
                    }
                    i++;
                }
            }
            // Fallback index when no item matches or the property is neither column.
            return Integer.valueOf(0);
        }

        /*
         * (non-Javadoc)
         * @see org.eclipse.jface.viewers.ICellModifier#canModify(java.lang.Object, java.lang.String)
         */
        public boolean canModify(Object element, String property) {
            // Both columns of every row are editable.
            return true;
        }

    }

    /**
     * Represents the key/value pair shown as a row of the table.
     */
    private static class KeyValuePair {
        /**
         * Index 0 holds the key and index 1 the value, matching the column numbers used by the
         * label provider.
         */
        String[] fields;

        KeyValuePair(String key, String value) {
            this.fields = new String[] { key, value };
        }
    }

    /**
     * Internal content provider for Nokia Specific JAD Attributes Table
     */
    private class TableContentProvider implements IStructuredContentProvider {

        /*
         * (non-Javadoc)
         * @see org.eclipse.jface.viewers.IContentProvider#dispose()
         */
        public void dispose() {

        }

        /*
         * (non-Javadoc)
         * @see org.eclipse.jface.viewers.IStructuredContentProvider#getElements(java.lang.Object)
         */
        public Object[] getElements(Object inputElement) {
            // The viewer input is ignored; the rows always come from the page's own list.
            return nokiaSpecificProperties
                .toArray(new Object[nokiaSpecificProperties.size()]);
        }

        /*
         * (non-Javadoc)
         * @see org.eclipse.jface.viewers.IContentProvider#inputChanged(org.eclipse.jface.viewers.Viewer, java.lang.Object, java.lang.Object)
         */
        public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {

        }

    }

    /**
     * Internal label provider for the Nokia Specific JAD Attributes Table
     */
    private static class TableLabelProvider extends LabelProvider
        implements ITableLabelProvider {

        public Image getColumnImage(Object element, int columnIndex) {
            return null;
        }

        public String getColumnText(Object element, int columnIndex) {
            KeyValuePair pair = (KeyValuePair) element;
            // The column index picks the matching field, so it must stay within the two columns.
            return pair.fields[columnIndex];
        }

    }

    public NokiaSpecJADEditorPage() {
        super(PAGE_ID, Messages.NokiaSpecJADEditorPage_PageTitle);
        // The list starts empty; updateMidletProperties fills it from the preference store.
        this.nokiaSpecificProperties = new ArrayList<KeyValuePair>();
    }

    protected void createFormContent(final IManagedForm managedForm) {
        super.createFormContent(managedForm);
        final FormToolkit toolkit = managedForm.getToolkit();
        Composite parent = managedForm.getForm().getBody();

        parent.setLayoutData(new GridData(GridData.FILL_BOTH));
        // Two grid columns: the table on the left and the button column on the right.
        parent.setLayout(new GridLayout(2, false));

        // Two empty labels fill the first grid row, so the table and buttons start on the second.
        new Label(parent, SWT.NONE);
        new Label(parent, SWT.NONE);

        // Creates table viewer for JAD Attributes
        createTableViewer(toolkit, parent);
        createButtons(toolkit, parent);
        PlatformUI.getWorkbench().getHelpSystem().
            setHelp(parent, "org.eclipse.mtj.ui.help_JADNokiaSpecificPropertiesEditorPage");

    }

    /**
     * @return the Page title Name
     */
    public String getTitle() {
        return Messages.NokiaSpecJADEditorPage_PageTitle;
    }

    protected String getHelpResource() {
        return "/com.nokia.nde.doc.user/html/reference/editors/jad_editor/nokia_specific.html"; //$NON-NLS-1$
    }

    private void createButtons(FormToolkit toolkit, Composite parent) {
        Composite composite = toolkit.createComposite(parent);
        FillLayout layout = new FillLayout();
        layout.type = SWT.VERTICAL;
        composite.setLayout(layout);

        //add button
        addButton = toolkit.createButton(composite, Messages.NokiaSpecJADEditorPage_add, SWT.PUSH);
        addButton.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {
                addItem();
            }
        });
        // The empty label acts as a spacer between the two buttons.
        toolkit.createLabel(composite, "");

        // remove button
        removeButton = toolkit.createButton(composite, Messages.NokiaSpecJADEditorPage_remove, SWT.PUSH);
        // Remove stays disabled until the table selection listener sees a selected row.
        removeButton.setEnabled(false);
        removeButton.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {
                removeSelectedItems();
            }
        });

    }

    private void addItem() {
        // New rows use the placeholder key and value, and are saved with them unless they are
        // edited first.
        KeyValuePair keyValuePair = new KeyValuePair(NEW_PROPERTY, NEW_VALUE);
        nokiaSpecificProperties.add(keyValuePair);
        tableViewer.refresh();
        setDirty(true);
    }

    private void removeSelectedItems() {
        // Indices are walked from the last one down, so removing by index does not shift rows
        // still to be removed.
        int[] indices = tableViewer.getTable().getSelectionIndices();
        for (int i = indices.length; i > 0; i--) {
            int index = indices[i - 1];
            KeyValuePair keyValuePair = nokiaSpecificProperties.remove(index);
            // The key is reset in the store at once rather than on save, so the removal reaches
            // the store even before the page is saved.
            getPreferenceStore().setToDefault(keyValuePair.fields[0]);
        }
        setDirty(true);
        tableViewer.refresh();
    }

    /**
     * Creates table viewer to show Nokia Specific JAD attributes
     * @param toolkit
     * @param parent
     */
    private void createTableViewer(FormToolkit toolkit, Composite parent) {
        String[] columns = {
            Messages.NokiaSpecJADEditorPage_column_Key,
            Messages.NokiaSpecJADEditorPage_column_value, };

        // SINGLE limits the selection to one row, so removeSelectedItems handles at most one
        // index.
        int styles = SWT.SINGLE | SWT.FULL_SELECTION | SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL;

        Table table = toolkit.createTable(parent, styles);
        table.setHeaderVisible(true);
        table.setLinesVisible(true);
        table.setLayoutData(new GridData(GridData.FILL_BOTH));

        table.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {
                TableItem selected = (TableItem) e.item;
                removeButton.setEnabled(selected.getParent().getSelectionCount() > 0);
            }
        });

        tableViewer = new TableViewer(table);

        TableLayout layout = new TableLayout();
        // With two columns each gets weight 50, splitting the width evenly.
        int width = 100 / columns.length;
        for (String column : columns) {
            TableColumn tableColumn = new TableColumn(table, SWT.NONE);
            tableColumn.setText(column);
            layout.addColumnData(new ColumnWeightData(width));
        }
        table.setLayout(layout);

        tableViewer.setContentProvider(new TableContentProvider());
        tableViewer.setLabelProvider(new TableLabelProvider());
        tableViewer.setCellModifier(new NokiaJadAttributesCellModifier());
        tableViewer.setColumnProperties(PROPERTIES);
        // Both editors start with only the placeholder item; getValue replaces their items before
        // each edit.
        keyComboBoxCellEditor = new EditableComboBoxCellEditor(table, new String[] { NEW_PROPERTY },
                                                               SWT.NONE);
        valueComboBoxCellEditor = new EditableComboBoxCellEditor(table, new String[] { NEW_VALUE },
                                                                 SWT.NONE);
        CellEditor[] cellEditors = new CellEditor[] { keyComboBoxCellEditor, valueComboBoxCellEditor };
        tableViewer.setCellEditors(cellEditors);

        // Setting the input makes the viewer call getElements, which returns the rows already
        // loaded.
        tableViewer.setInput(getEditorInput());
        tableViewer.refresh();
    }

    public void editorInputChanged() {
        updateMidletProperties();
    }

    /**
     * Matches either an exact attribute name or, for a template, any property containing the
     * template's text before <locale>; for example a template Foo-<locale> gives Foo-, which
     * matches Foo-en.
     */
    public boolean isManagingProperty(String property) {
        for (String nokiaJadAttributeName : nokiaJadAttributesNames) {
            if (nokiaJadAttributeName.equals(property)) {
                return true;
            } else if (nokiaJadAttributeName.contains(LOCALE)) {
                String substring = nokiaJadAttributeName.substring(0,
                                                                   nokiaJadAttributeName
                                                                       .indexOf(LOCALE));
                if (property.contains(substring)) {
                    return true;
                }
            }
        }
        return false;
    }

    private void updateMidletProperties() {
        // Rebuilding from the store discards any unsaved rows and edits.
        nokiaSpecificProperties.clear();
        IManifestPreferenceStore store = getPreferenceStore();
        for (String propertyName : store.preferenceNames()) {
            if (isManagingProperty(propertyName)) {
                nokiaSpecificProperties.add(new KeyValuePair(propertyName, store.getString(propertyName)));
            }
        }
        // The viewer may not exist yet, because setInput can run before createFormContent.
        if (tableViewer != null) {
            this.tableViewer.refresh();
        }
    }

    public void doSave(IProgressMonitor monitor) {

        IManifestPreferenceStore preferenceStore = getPreferenceStore();
        // clearing previous messages of this table
        getErrorMessageManager().removeMessage(ERROR_MSG_KEY);

        // Keys that were renamed away are reset first, so a key still used by a row is written
        // again by the loop below.
        for (String propertyName : nokiaJadAttributesNamesToDelete) {
            preferenceStore.setToDefault(propertyName);
            setDirty(false);
        }
        nokiaJadAttributesNamesToDelete.clear();

        // Every row is written, including placeholder rows, and an invalid key is still stored and
        // then flagged.
        for (KeyValuePair entry : nokiaSpecificProperties) {
            preferenceStore.setValue(entry.fields[0],
                                     entry.fields[1]);
            setDirty(false);

            if (!isValidJADHeader(entry.fields[0])) {
                // A key that still contains the <locale> placeholder gets a hint to supply a
                // locale instead of the generic invalid-characters message.
                if (entry.fields[0].contains(LOCALE)) {
                    getErrorMessageManager().addMessage(ERROR_MSG_KEY, NLS.bind("Please give proper \"<locale>\" e.g. \"en\"", //$NON-NLS-1$
                                                                                entry.fields[0]),
                                                        null, IMessageProvider.ERROR);
                } else {
                    getErrorMessageManager().addMessage(ERROR_MSG_KEY,
                                                        NLS.bind(MTJUIMessages.JadHeaderInvalidChars,
                                                                 entry.fields[0]),
                                                        null, IMessageProvider.ERROR);
                }

            }

        }

    }

    /**
     * Keeps the viewer input in step with the editor and reloads the rows from the store for the
     * new input.
     */
    protected void setInput(IEditorInput input) {
        super.setInput(input);
        if (tableViewer != null) {
            tableViewer.setInput(input);
        }
        updateMidletProperties();

    }

    /**
     * Letters and digits are valid anywhere, while '-' and '_' are valid only after the first
     * character; for example Abc-1 passes, but -Abc and A<locale> fail. An empty name passes.
     */
    private boolean isValidJADHeader(String line) {
        if (line == null) {
            return false;
        }
        char c;
        for (int i = 0; i < line.length(); i++) {
            c = line.charAt(i);
            if ((c < 'A' || 'Z' < c)
                && (c < 'a' || 'z' < c)
                && (c < '0' || '9' < c)) {
                if (i == 0) {
                    return false;
                } else if (c != '-' && c != '_') {
                    return false;
                }
            }
        }
        return true;
    }

    /* (non-Javadoc)
     * @see org.eclipse.ui.part.WorkbenchPart#setFocus()
     */
    public void setFocus() {
        // Assumes createFormContent has already built the table.
        tableViewer.getTable().setFocus();
    }

}
