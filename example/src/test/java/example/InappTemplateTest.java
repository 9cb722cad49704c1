/*
 * Drives the in-app template page through the example's wizard without blocking. It checks the
 * check button, the id field, the Finish button, the dictionary and the folder that finishing
 * creates. The activator test captures standard output to see the host that start prints, and
 * checks that stop clears the default instance. Each test opens a fresh dialog and closes it
 * afterwards. The selection service is shared, so each test sets the selection it relies on.
 */
package example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.nokia.nde.templates.inapp.InappTemplateActivator;
import com.nokia.nde.templates.inapp.page.InappTemplateWizardPage;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.Map;

import org.eclipse.core.resources.FolderProject;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.PlatformUI.SelectionService;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.osgi.framework.launch.Framework;

class InappTemplateTest {

    private final SelectionService selectionService = PlatformUI.getWorkbench().getActiveWorkbenchWindow()
        .getSelectionService();
    private final InappTemplateWizardPage page = new InappTemplateWizardPage();
    private WizardDialog dialog;
    private Button finish;
    private Button enableDrm;
    private Text drmId;

    @TempDir
    File project;

    /**
     * Display.getDefault creates the display on this thread before any shell.
     * setBlockOnOpen(false) makes open return at once, so the test can work the dialog. The
     * controls are found by style: the first check button and the first bordered text in the
     * shell.
     */
    @BeforeEach
    void openWizard() {
        Display.getDefault();
        // The anonymous subclass only exposes the protected getButton so the test can read the
        // Finish button.
        var wizardDialog = new WizardDialog(null, InappExample.createWizard(page)) {
            Button finishButton() {
                return getButton(IDialogConstants.FINISH_ID);
            }
        };
        wizardDialog.setBlockOnOpen(false);
        wizardDialog.open();
        dialog = wizardDialog;
        finish = wizardDialog.finishButton();
        enableDrm = Controls.find(dialog.getShell(), Button.class, button -> (button.getStyle() & SWT.CHECK) != 0);
        drmId = Controls.find(dialog.getShell(), Text.class, text -> (text.getStyle() & SWT.BORDER) != 0);
    }

    @AfterEach
    void closeWizard() {
        dialog.close();
    }

    /**
     * Setting the selection alone fires no event, so a Selection event is sent by hand and the
     * page reacts as it would to a click.
     */
    private void tickEnableDrm() {
        enableDrm.setSelection(!enableDrm.getSelection());
        enableDrm.notifyListeners(SWT.Selection, new Event());
    }

    @Test
    void startPrintsTheProxyHostAndStopForgetsThePlugin() throws Exception {
        // The key is the one the example fills from the proxyHost system property. Start is
        // expected to print its value.
        PlatformUI.getPreferenceStore().setValue("-DproxyHost", "proxy.test");
        Framework framework = InappExample.startFramework();
        InappTemplateActivator plugin = new InappTemplateActivator();
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Output is swapped only around start and restored in finally, so a failing start still
        // leaves System.out as it was.
        System.setOut(new PrintStream(printed, true));
        try {
            plugin.start(framework.getBundleContext());
        } finally {
            System.setOut(out);
        }
        assertEquals("Host: proxy.test", printed.toString().trim());
        assertSame(plugin, InappTemplateActivator.getDefault());
        plugin.stop(framework.getBundleContext());
        assertNull(InappTemplateActivator.getDefault());
        framework.stop();
    }

    @Test
    void enablingDrmNeedsAnIdBeforeFinish() {
        // With DRM off, the id field is disabled and the page is complete, so Finish starts
        // enabled. Ticking the box makes the empty id block Finish. Any text, here 1234, enables
        // Finish again.
        assertFalse(drmId.isEnabled());
        assertTrue(finish.isEnabled());
        tickEnableDrm();
        assertTrue(drmId.isEnabled());
        assertFalse(page.isPageComplete());
        assertFalse(finish.isEnabled());
        drmId.setText("1234");
        assertTrue(finish.isEnabled());
        tickEnableDrm();
        assertFalse(drmId.isEnabled());
    }

    @Test
    void finishCreatesTheDrmResourceFolderInTheSelectedProject() {
        FolderProject folderProject = new FolderProject(project);
        selectionService.setSelection(new StructuredSelection(folderProject));
        tickEnableDrm();
        // The id is given with surrounding spaces, while the folder expected below uses 1234
        // alone, so the page must trim it.
        drmId.setText(" 1234 ");
        // getDictionary is what the example's Finish prints. Here it returns an empty map and
        // creates the folder as a side effect. The project's member list shows the folder only
        // after a refreshLocal, since members are filled nowhere else.
        assertEquals(Map.of(), page.getDictionary());
        File resourceFolder = new File(project, "res/drm/data/resourceid_1234");
        assertTrue(resourceFolder.isDirectory());
        assertTrue(folderProject.getMembers().contains(resourceFolder));
    }

    @Test
    void finishCreatesNothingWithDrmOffOrWithoutAProject() {
        // Two cases are covered: a project with an id but DRM off, then DRM on with no selection.
        // Neither may put anything into the folder.
        selectionService.setSelection(new StructuredSelection(new FolderProject(project)));
        drmId.setText("1234");
        page.getDictionary();
        selectionService.setSelection(StructuredSelection.EMPTY);
        tickEnableDrm();
        page.getDictionary();
        assertEquals(0, project.list().length);
    }
}
