package example;

import com.nokia.nde.ui.editors.jad.form.pages.NokiaSpecJADEditorPage;
import com.nokia.nde.ui.util.ModelUtil;

import java.io.File;
import java.io.IOException;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.URIConverter;
import org.eclipse.mtj.ui.editors.jad.ManifestPreferenceStore;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;

/**
 * Plays the part of MTJ's JAD editor for the plug-in com.nokia.nde.ui: opens the
 * JAD file named on the command line in the editor's store and shows the Nokia
 * specific page on it. Save (the button or Ctrl+S) has the page save into the
 * store and writes the store back to the file.
 */
public class JadEditorExample {

    /**
     * Resolves the plug-in's platform:/plugin URIs to its jar or classes folder, as
     * the Eclipse platform would.
     */
    static void mapPluginRoot() {
        // The jar or classes folder that ModelUtil was loaded from.
        String root = ModelUtil.class.getProtectionDomain().getCodeSource().getLocation().toString();
        // A jar's entries are reached only through a jar: URI ending in "!/".
        URIConverter.URI_MAP.put(URI.createURI("platform:/plugin/com.nokia.nde.ui/"), //$NON-NLS-1$
            URI.createURI(root.endsWith(".jar") ? "jar:" + root + "!/" : root)); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
    }

    /** Opens the page on the JAD store of the file in the given composite. */
    static NokiaSpecJADEditorPage open(ManifestPreferenceStore store, File file, Composite parent) {
        NokiaSpecJADEditorPage page = new NokiaSpecJADEditorPage();
        page.init(store, file::getName);
        page.createPartControl(parent);
        return page;
    }

    public static void main(String[] args) throws IOException {
        mapPluginRoot();
        File file = new File(args[0]);
        ManifestPreferenceStore store = new ManifestPreferenceStore(file);
        // Loaded before the page opens, since the page's table shows the store's entries.
        store.load();

        Display display = Display.getDefault();
        Shell shell = new Shell(display);
        shell.setText(file.getName());
        shell.setLayout(new GridLayout());
        Composite editor = new Composite(shell, SWT.NONE);
        editor.setLayout(new FillLayout());
        editor.setLayoutData(new GridData(GridData.FILL_BOTH));
        NokiaSpecJADEditorPage page = open(store, file, editor);

        Button save = new Button(shell, SWT.PUSH);
        save.setText("&Save"); //$NON-NLS-1$
        Listener saver = event -> {
            // One listener serves the button and a display-wide key filter; && binds tighter, so
            // this is a button click or Ctrl+S (MOD1 is Command on macOS).
            if (event.type == SWT.Selection || (event.stateMask & SWT.MOD1) != 0 && event.keyCode == 's') {
                // The page writes into the store first; saving the store before that would write
                // old values.
                page.doSave(null);
                try {
                    store.save();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        };
        save.addListener(SWT.Selection, saver);
        // A display filter sees Ctrl+S whichever control has focus.
        display.addFilter(SWT.KeyDown, saver);

        shell.setSize(640, 400);
        shell.open();
        while (!shell.isDisposed()) {
            if (!display.readAndDispatch()) {
                display.sleep();
            }
        }
        display.dispose();
    }
}
