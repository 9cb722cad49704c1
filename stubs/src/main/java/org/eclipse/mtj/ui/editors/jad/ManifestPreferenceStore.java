package org.eclipse.mtj.ui.editors.jad;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.eclipse.jface.preference.PreferenceStore;

/**
 * Stand-in for the store that MTJ's JAD editor keeps over a JAD file: one
 * attribute a line, "Name: value". It loads the file and saves it back in the
 * same form, the attributes in the file's order and new ones after them.
 */
public class ManifestPreferenceStore extends PreferenceStore implements IManifestPreferenceStore {

    private final File file;
    private final List<String> order = new ArrayList<String>();

    public ManifestPreferenceStore(File file) {
        this.file = file;
    }

    public void load() throws IOException {
        for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
            int colon = line.indexOf(':');
            if (colon > 0) {
                String name = line.substring(0, colon).trim();
                order.add(name);
                setValue(name, line.substring(colon + 1).trim());
            }
        }
    }

    public void save() throws IOException {
        List<String> names = Arrays.asList(preferenceNames());
        Set<String> ordered = new LinkedHashSet<String>(order);
        ordered.retainAll(names);
        ordered.addAll(names);
        try (PrintWriter out = new PrintWriter(file, StandardCharsets.UTF_8)) {
            for (String name : ordered) {
                out.println(name + ": " + getString(name)); //$NON-NLS-1$
            }
        }
    }
}
