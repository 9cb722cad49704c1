package org.eclipse.core.resources;

import java.net.URI;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Stand-in for a workspace resource of the Eclipse workspace, which only a
 * started Eclipse provides.
 */
public interface IResource {

    /** Refresh the resource and all that lies below it. */
    int DEPTH_INFINITE = 2;

    IProject getProject();

    URI getLocationURI();

    void refreshLocal(int depth, IProgressMonitor monitor) throws CoreException;
}
