package org.eclipse.mtj.ui.editors.jad;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.IMessageManager;
import org.eclipse.ui.forms.ManagedForm;

/**
 * Stand-in for MTJ's base class of the JAD editor's pages. The JAD editor, not
 * rebuilt here, hands a page the JAD store and its input (init) and has it build
 * its form in a composite of the editor (createPartControl).
 */
public abstract class AbstractJADEditorPage {

    private final String id;
    private final String title;
    private IManifestPreferenceStore preferenceStore;
    private IEditorInput editorInput;
    private IManagedForm managedForm;
    private boolean dirty;

    public AbstractJADEditorPage(String id, String title) {
        this.id = id;
        this.title = title;
    }

    /** The editor's part: the JAD store and the input the page shows. */
    public void init(IManifestPreferenceStore preferenceStore, IEditorInput input) {
        this.preferenceStore = preferenceStore;
        setInput(input);
    }

    /** The editor's part: builds the page's form in the given composite. */
    public void createPartControl(Composite parent) {
        managedForm = new ManagedForm(parent);
        createFormContent(managedForm);
    }

    protected void createFormContent(IManagedForm managedForm) {
        managedForm.getForm().setText(getTitle());
        managedForm.getToolkit().decorateFormHeading(managedForm.getForm().getForm());
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public IManifestPreferenceStore getPreferenceStore() {
        return preferenceStore;
    }

    public IEditorInput getEditorInput() {
        return editorInput;
    }

    protected void setInput(IEditorInput input) {
        editorInput = input;
    }

    public boolean isDirty() {
        return dirty;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    public IMessageManager getErrorMessageManager() {
        return managedForm.getMessageManager();
    }
}
