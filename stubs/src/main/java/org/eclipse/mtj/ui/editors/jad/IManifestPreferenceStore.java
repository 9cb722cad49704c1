package org.eclipse.mtj.ui.editors.jad;

import org.eclipse.jface.preference.IPersistentPreferenceStore;

/**
 * Stand-in for MTJ's store of a JAD file's attributes, which the JAD editor
 * hands to its pages: a preference store that is saved to the file.
 */
public interface IManifestPreferenceStore extends IPersistentPreferenceStore {

    String[] preferenceNames();
}
