package org.eclipse.core.resources;

/**
 * Stand-in for a project of the Eclipse workspace.
 */
public interface IProject extends IResource {
}
