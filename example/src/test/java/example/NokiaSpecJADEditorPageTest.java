/*
 * Opens the JAD editor page in a plain shell on a store loaded from a temporary three-line JAD
 * file. It works the page as a user would, through its buttons, table and cell combos. Only the
 * two keys the page manages become rows, and the test reaches the page's private table viewer by
 * reflection to start cell editing. It checks adding and removing rows, and the choices the combos
 * offer from the parameter model. It also checks that saving writes edits into the store, and the
 * error message the form shows for each invalid key.
 */
package example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.nokia.nde.ui.editors.jad.form.pages.NokiaSpecJADEditorPage;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.mtj.internal.ui.MTJUIMessages;
import org.eclipse.mtj.ui.editors.jad.ManifestPreferenceStore;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.ui.forms.widgets.ScrolledForm;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class NokiaSpecJADEditorPageTest {

    private static final String NAME_EN = "Nokia-MIDlet-Name-en";
    private static final String CLOSE_GPRS = "Nokia-MIDlet-Close-Gprs-Context";

    private ManifestPreferenceStore store;
    private NokiaSpecJADEditorPage page;
    private Shell shell;
    private Table table;
    private TableViewer viewer;

    @TempDir
    File folder;

    /**
     * The page reads its parameter model through the plug-in's platform URI, so the mapping must
     * be in place before any page opens.
     */
    @BeforeAll
    static void mapPluginRoot() {
        JadEditorExample.mapPluginRoot();
    }

    @BeforeEach
    void openPage() throws Exception {
        File file = new File(folder, "app.jad");
        // MIDlet-Name is a key the page must leave out of the table, and it must still be in the
        // store after a save.
        Files.writeString(file.toPath(), "MIDlet-Name: Bounce\n" + NAME_EN + ": Bounce\n" + CLOSE_GPRS + ": true\n");
        store = new ManifestPreferenceStore(file);
        store.load();
        shell = new Shell(Display.getDefault());
        shell.setLayout(new FillLayout());
        page = JadEditorExample.open(store, file, shell);
        table = Controls.find(shell, Table.class, control -> true);
        // tableViewer is private to the page, so it is read by reflection, and renaming that field
        // breaks this setup.
        Field tableViewer = NokiaSpecJADEditorPage.class.getDeclaredField("tableViewer");
        tableViewer.setAccessible(true);
        viewer = (TableViewer) tableViewer.get(page);
    }

    @AfterEach
    void closePage() {
        shell.dispose();
    }

    private Button button(String text) {
        return Controls.find(shell, Button.class, button -> button.getText().equals(text));
    }

    /**
     * Sends the Selection event to the button with this label, which runs its listeners as a click
     * would.
     */
    private void click(String button) {
        button(button).notifyListeners(SWT.Selection, new Event());
    }

    private List<String> rows() {
        List<String> rows = new ArrayList<String>();
        for (TableItem item : table.getItems()) {
            rows.add(item.getText(0) + ": " + item.getText(1));
        }
        return rows;
    }

    /**
     * Finds a row by its key text, so the tests do not depend on the table's order; a missing key
     * fails the test.
     */
    private int row(String key) {
        for (int index = 0; index < table.getItemCount(); index++) {
            if (table.getItem(index).getText(0).equals(key)) {
                return index;
            }
        }
        throw new AssertionError("no row keyed " + key);
    }

    /** Edits a cell as a user does: the combo opens, the text is picked or typed, Enter. */
    private List<String> edit(int row, int column, String text) {
        // editElement activates the cell editor on the row's data. The combo's items are read
        // before the text is set, so the returned list is what was offered. DefaultSelection
        // stands for Enter and applies the typed text.
        viewer.editElement(table.getItem(row).getData(), column);
        CCombo combo = (CCombo) viewer.getCellEditors()[column].getControl();
        List<String> offered = List.of(combo.getItems());
        combo.setText(text);
        combo.notifyListeners(SWT.DefaultSelection, new Event());
        return offered;
    }

    private ScrolledForm form() {
        return Controls.find(shell, ScrolledForm.class, control -> true);
    }

    @Test
    void listsOnlyTheNokiaAttributes() {
        // The rows are sorted because the table's order is not what is under test.
        assertEquals(List.of(CLOSE_GPRS + ": true", NAME_EN + ": Bounce"), rows().stream().sorted().toList());
        assertFalse(page.isManagingProperty("MIDlet-Name"));
    }

    @Test
    void addPutsANewRowAndRemoveDropsTheSelectedOne() {
        click("Add");
        assertTrue(rows().contains("New property: New value"));
        assertTrue(page.isDirty());

        // Remove starts disabled and is enabled by a selection event that carries the item;
        // table.setSelection alone fires no event.
        assertFalse(button("Remove").isEnabled());
        Event selection = new Event();
        selection.item = table.getItem(row(NAME_EN));
        table.setSelection(row(NAME_EN));
        table.notifyListeners(SWT.Selection, selection);
        assertTrue(button("Remove").isEnabled());
        click("Remove");
        // The row is gone, and the key is already out of the store before any save.
        assertEquals(-1, rows().indexOf(NAME_EN + ": Bounce"));
        assertFalse(store.contains(NAME_EN));
    }

    @Test
    void editingOffersTheModelKeepsTypedTextAndSaveResetsARenamedKey() {
        // The key combo offers the row's own key plus the model names no other row uses. Here
        // CLOSE_GPRS is taken, so only NAME_EN is offered. Once NAME_EN is renamed, the new row is
        // offered its own key and NAME_EN.
        assertEquals(List.of(NAME_EN), edit(row(NAME_EN), 0, "Nokia-MIDlet-Name-fi"));
        // The value combo offers the model's values for the key, but typed text that is not among
        // them, here maybe, is kept.
        assertEquals(List.of("true", "false"), edit(row(CLOSE_GPRS), 1, "maybe"));
        click("Add");
        assertEquals(List.of("New property", NAME_EN), edit(row("New property"), 0, "New property"));
        assertTrue(rows().containsAll(List.of("Nokia-MIDlet-Name-fi: Bounce", CLOSE_GPRS + ": maybe")));

        // Saving writes the renamed key with its value and removes the old key. MIDlet-Name, never
        // shown in the table, stays in the store.
        page.doSave(null);
        assertFalse(page.isDirty());
        assertFalse(store.contains(NAME_EN));
        assertEquals("maybe", store.getString(CLOSE_GPRS));
        assertEquals("Bounce", store.getString("Nokia-MIDlet-Name-fi"));
        assertEquals("Bounce", store.getString("MIDlet-Name"));
    }

    @Test
    void saveShowsAnErrorForEachInvalidKey() {
        // With only valid keys, saving leaves the form without a message.
        page.doSave(null);
        assertNull(form().getMessage());

        click("Add");
        page.doSave(null);
        // The default key of an added row fails MTJ's header-character check, and the form shows
        // that check's text as an error.
        assertEquals(NLS.bind(MTJUIMessages.JadHeaderInvalidChars, "New property"), form().getMessage());
        assertEquals(IMessageProvider.ERROR, form().getMessageType());

        // A key that still holds the <locale> placeholder gets its own message. Renaming it to a
        // real locale clears the message on the next save.
        edit(row("New property"), 0, "Nokia-MIDlet-Name-<locale>");
        page.doSave(null);
        assertEquals("Please give proper \"<locale>\" e.g. \"en\"", form().getMessage());

        edit(row("Nokia-MIDlet-Name-<locale>"), 0, "Nokia-MIDlet-Name-fi");
        page.doSave(null);
        assertNull(form().getMessage());
    }
}
