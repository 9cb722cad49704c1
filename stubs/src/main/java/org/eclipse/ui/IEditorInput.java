package org.eclipse.ui;

/**
 * Stand-in for the workbench's editor input: what an editor has open, here the
 * JAD file of MTJ's JAD editor.
 */
public interface IEditorInput {

    /**
     * Only getName here; the workbench's IEditorInput also declares exists, getToolTipText and
     * more.
     */
    String getName();
}
