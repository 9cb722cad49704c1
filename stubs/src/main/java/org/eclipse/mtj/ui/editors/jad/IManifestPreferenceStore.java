package org.eclipse.mtj.ui.editors.jad;

/**
 * Stand-in for MTJ's store of a JAD file's attributes, which the JAD editor
 * hands to its pages.
 */
public interface IManifestPreferenceStore {

    String[] preferenceNames();

    String getString(String name);

    void setToDefault(String name);
}
