package org.eclipse.ui.plugin;

import org.osgi.framework.BundleContext;

/**
 * Stand-in for the workbench's base class of UI plug-ins: the framework calls
 * start when it starts the plug-in's bundle and stop when it stops it.
 */
public abstract class AbstractUIPlugin {

    public void start(BundleContext context) throws Exception {
    }

    /**
     * Empty here; AbstractUIPlugin's stop saves the plug-in's preferences.
     */
    public void stop(BundleContext context) throws Exception {
    }
}
