package example;

import com.nokia.nde.templates.inapp.InappTemplateActivator;
import com.nokia.nde.templates.inapp.page.InappTemplateWizardPage;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import org.eclipse.core.resources.FolderProject;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.mtj.ui.templates.AbstractTemplateWizardPage;
import org.eclipse.osgi.launch.EquinoxFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.PlatformUI;
import org.osgi.framework.Constants;
import org.osgi.framework.launch.Framework;

/**
 * Plays the host's part for the plug-in com.nokia.nde.templates.inapp, as Eclipse
 * and MTJ's new-project wizard would: starts the plug-in in an OSGi framework,
 * makes the project folder named on the command line the selected project and
 * shows the template page in a wizard. Finish prints the page's dictionary.
 */
public class InappExample {

    /** MTJ's template step: the wizard page that hosts a template's page. */
    static class TemplateStep extends WizardPage {
        private final AbstractTemplateWizardPage templatePage;

        TemplateStep(AbstractTemplateWizardPage templatePage) {
            super("template"); //$NON-NLS-1$
            this.templatePage = templatePage;
            setTitle("MIDlet Template"); //$NON-NLS-1$
        }

        public void createControl(Composite parent) {
            Composite composite = new Composite(parent, SWT.NONE);
            templatePage.setWizard(getWizard());
            templatePage.createControl(composite);
            setControl(composite);
        }

        /**
         * Finish follows the template page: with DRM ticked and no id, it stays disabled.
         */
        public boolean isPageComplete() {
            return templatePage.isPageComplete();
        }
    }

    /** MTJ's new-project wizard, down to its template step. */
    static Wizard createWizard(AbstractTemplateWizardPage templatePage) {
        return new Wizard() {
            public void addPages() {
                addPage(new TemplateStep(templatePage));
            }

            public boolean performFinish() {
                // getDictionary is where the page makes its files, so Finish is what creates them.
                System.out.println("Dictionary: " + templatePage.getDictionary()); //$NON-NLS-1$
                return true;
            }
        };
    }

    /** The OSGi framework that Eclipse runs on, started. */
    static Framework startFramework() throws Exception {
        // A fresh storage folder, cleaned on first init, keeps runs from sharing installed
        // bundles.
        Framework framework = new EquinoxFactory().newFramework(Map.of(
            Constants.FRAMEWORK_STORAGE, Files.createTempDirectory("osgi").toString(), //$NON-NLS-1$
            Constants.FRAMEWORK_STORAGE_CLEAN, Constants.FRAMEWORK_STORAGE_CLEAN_ONFIRSTINIT));
        framework.start();
        return framework;
    }

    public static void main(String[] args) throws Exception {
        File folder = new File(args[0]);
        folder.mkdirs();
        // The page takes its project from this selection; with none, Finish creates nothing.
        PlatformUI.getWorkbench().getActiveWorkbenchWindow().getSelectionService()
            .setSelection(new StructuredSelection(new FolderProject(folder)));
        // The activator's start prints this preference; an unset proxyHost gives an empty one.
        PlatformUI.getPreferenceStore().setValue("-DproxyHost", System.getProperty("proxyHost", "")); //$NON-NLS-1$ //$NON-NLS-2$

        Framework framework = startFramework();
        // The activator is started by hand on the framework's context; start makes it getDefault,
        // stop clears that.
        InappTemplateActivator plugin = new InappTemplateActivator();
        plugin.start(framework.getBundleContext());
        Display display = Display.getDefault();
        // Blocks until the dialog closes, then stops what was started, in reverse order.
        new WizardDialog(null, createWizard(new InappTemplateWizardPage())).open();
        plugin.stop(framework.getBundleContext());
        framework.stop();
        display.dispose();
    }
}
