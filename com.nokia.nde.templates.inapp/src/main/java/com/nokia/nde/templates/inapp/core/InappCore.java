package com.nokia.nde.templates.inapp.core;

import java.io.File;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;

/**
 *Core functionality for InappTemplate project wizard
 */
public class InappCore {

    public InappCore() {
    }

    /**
     * This method used only when the DRM support is enabled. Creates a drm resource id
     * specified Project Directory.
     * @param _isDRMEnabled
     * @param drmResId
     * @throws CoreException
     */
    public void enableDRMSupport(boolean _isDRMEnabled, String drmResId)
			throws CoreException {
		/* Enable DRM support - passing the check box selection status */
		createDRMResourceIdFolder(_isDRMEnabled, drmResId);
	}
	/**
	 * This method used to create DRM ressource id based on parameters
	 * @param _isDRMEnabled
	 * @param drmResId
	 * @throws CoreException
	 */
	private void createDRMResourceIdFolder(boolean _isDRMEnabled, String drmResId) throws CoreException{
		boolean success = false;
		// With no current project nothing is created.
		IProject currentProject = new CurrentProject().getCurrentProject();
		if (currentProject != null) {

			String filePath = currentProject.getLocationURI().getPath();
			if (_isDRMEnabled){
				File resrcFile = new File(filePath + Messages.InappCore_Resource_Id_path + drmResId);
				// mkdirs returns false when the folder already exists or cannot be made; in both
				// cases no refresh runs and no error is raised.
				success = resrcFile.mkdirs();
				
				if (success) {
					try {
						// Folders made through java.io.File stay invisible to the workspace until
						// the project is refreshed.
						currentProject.refreshLocal(IResource.DEPTH_INFINITE, null);
					} catch (CoreException e) {
						throw e;
					}
				}
			}					
		}
	}
}
