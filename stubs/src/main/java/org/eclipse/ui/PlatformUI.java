package org.eclipse.ui;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferenceStore;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.widgets.Control;

/**
 * Stand-in for the Eclipse workbench's PlatformUI, which only a started Eclipse
 * provides: the workbench preference store, the help system, which keeps a help
 * context on its control, and the selection of the active window, which the host
 * sets.
 */
public final class PlatformUI {

    private static final IPreferenceStore preferenceStore = new PreferenceStore();
    private static final Workbench workbench = new Workbench();

    private PlatformUI() {
    }

    public static IPreferenceStore getPreferenceStore() {
        return preferenceStore;
    }

    /**
     * Always a workbench here; PlatformUI throws IllegalStateException when none runs.
     */
    public static Workbench getWorkbench() {
        return workbench;
    }

    public static final class Workbench {
        private final HelpSystem helpSystem = new HelpSystem();
        private final WorkbenchWindow window = new WorkbenchWindow();

        public HelpSystem getHelpSystem() {
            return helpSystem;
        }

        public WorkbenchWindow getActiveWorkbenchWindow() {
            // Never null here, unlike Eclipse outside the UI thread.
            return window;
        }
    }

    public static final class HelpSystem {
        public static final String HELP_KEY = "org.eclipse.ui.help"; //$NON-NLS-1$

        public void setHelp(Control control, String contextId) {
            control.setData(HELP_KEY, contextId);
        }
    }

    public static final class WorkbenchWindow {
        private final SelectionService selectionService = new SelectionService();

        public SelectionService getSelectionService() {
            return selectionService;
        }
    }

    public static final class SelectionService {
        private ISelection selection = StructuredSelection.EMPTY;

        public ISelection getSelection() {
            return selection;
        }

        /** The host's part: what the user has selected in the workbench. */
        public void setSelection(ISelection selection) {
            this.selection = selection;
        }
    }
}
