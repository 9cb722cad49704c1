package com.nokia.nde.templates.inapp.core;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.PlatformUI;

/**
 * Gives the project of the workbench's current selection.
 */
public class CurrentProject {

    /**
     * @return the project of the first selected element, a resource or something
     *         that adapts to one, or null when there is no such selection
     */
    public IProject getCurrentProject() {
        ISelection selection = PlatformUI.getWorkbench().getActiveWorkbenchWindow()
            .getSelectionService().getSelection();
        // Any selection that is not structured, such as a text selection, falls through and gives
        // null.
        if (selection instanceof IStructuredSelection) {
            Object element = ((IStructuredSelection) selection).getFirstElement();
            IResource resource = null;
            // Only the first element counts, so in a multi-selection the other elements are
            // ignored.
            if (element instanceof IResource) {
                resource = (IResource) element;
            } else if (element instanceof IAdaptable) {
                // The adapter may return null, which is handled by the null check below.
                resource = ((IAdaptable) element).getAdapter(IResource.class);
            }
            if (resource != null) {
                return resource.getProject();
            }
        }
        return null;
    }
}
