/*
 * Plugin lifecycle class. start keeps this instance as the shared singleton that getDefault
 * returns, then prints a value read from the workbench preference store. stop clears the singleton
 * before the superclass shuts down.
 */
package com.nokia.nde.templates.inapp;

import com.nokia.nde.templates.inapp.core.Messages;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * Activator which is used as a Plugin-Class
 */
public class InappTemplateActivator extends AbstractUIPlugin {

    /**
     * Plugin id, read from the message bundle
     */
    public static final String PLUGIN_ID = Messages.InappTemplateActivator_Plugin_Id;

    // The shared instance
    private static InappTemplateActivator plugin;

    
    public InappTemplateActivator() {
    }

    
    public void start(BundleContext context) throws Exception {
        super.start(context);
        // Assigned only after super.start succeeds, so getDefault returns null until this point
        // and again after stop.
        plugin = this;
        IPreferenceStore store = PlatformUI.getPreferenceStore();
	    String host = store.getString("-DproxyHost");
	    System.out.println("Host: "+host);	
    }

    
    public void stop(BundleContext context) throws Exception {
        // Cleared before super.stop so callers no longer receive the instance while it is shutting
        // down.
        plugin = null;
        super.stop(context);
    }

    public static InappTemplateActivator getDefault() {
        return plugin;
    }
}
