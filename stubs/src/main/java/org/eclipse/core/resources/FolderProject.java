package org.eclipse.core.resources;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Status;

/**
 * Stand-in for a project of the Eclipse workspace: a folder on disk. What the
 * workspace knows of it is what the last refreshLocal found in the folder.
 */
public class FolderProject implements IProject {

    private final File folder;
    private final List<File> members = new ArrayList<File>();

    public FolderProject(File folder) {
        this.folder = folder.getAbsoluteFile();
    }

    public IProject getProject() {
        return this;
    }

    public URI getLocationURI() {
        return folder.toURI();
    }

    /**
     * The monitor is ignored in this stub; Eclipse reports refresh progress to it.
     */
    public void refreshLocal(int depth, IProgressMonitor monitor) throws CoreException {
        members.clear();
        try (Stream<Path> paths = Files.walk(folder.toPath(), depth == DEPTH_INFINITE ? Integer.MAX_VALUE : depth)) {
            paths.skip(1).forEach(path -> members.add(path.toFile()));
        } catch (IOException e) {
            throw new CoreException(Status.error("Cannot refresh " + folder, e)); //$NON-NLS-1$
        }
    }

    /** The files and folders that the last refresh found. */
    public List<File> getMembers() {
        return members;
    }
}
