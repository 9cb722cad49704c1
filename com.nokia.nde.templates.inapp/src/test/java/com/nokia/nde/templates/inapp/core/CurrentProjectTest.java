/*
 * Checks CurrentProject against the shared workbench selection service: each test sets a
 * selection, then asks a new CurrentProject for the project. A FolderProject is its own project,
 * so the same instance comes back whether it is selected directly or reached through an
 * IAdaptable. An empty selection and a plain string both give null.
 */
package com.nokia.nde.templates.inapp.core;

import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.io.File;

import org.eclipse.core.resources.FolderProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.PlatformUI.SelectionService;
import org.junit.jupiter.api.Test;

class CurrentProjectTest {

    private final SelectionService selectionService = PlatformUI.getWorkbench().getActiveWorkbenchWindow()
        .getSelectionService();

    @Test
    void givesTheProjectOfTheSelectedResourceOrOfWhatAdaptsToOne() {
        FolderProject project = new FolderProject(new File("target"));
        selectionService.setSelection(new StructuredSelection(project));
        assertSame(project, new CurrentProject().getCurrentProject());

        // The adaptable answers only for IResource, so the lookup goes through getAdapter and not
        // through the instanceof IResource branch.
        selectionService.setSelection(new StructuredSelection(new IAdaptable() {
            public <T> T getAdapter(Class<T> adapter) {
                return adapter == IResource.class ? adapter.cast(project) : null;
            }
        }));
        assertSame(project, new CurrentProject().getCurrentProject());
    }

    @Test
    void givesNullWithoutASelectedResource() {
        selectionService.setSelection(StructuredSelection.EMPTY);
        assertNull(new CurrentProject().getCurrentProject());
        // A String is neither IResource nor IAdaptable, so resource stays null and the method
        // falls through to null.
        selectionService.setSelection(new StructuredSelection("not a resource"));
        assertNull(new CurrentProject().getCurrentProject());
    }
}
