/*
 * A file chooser filter that shows folders and the files with the given extensions.
 */
package GUI;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Filters a file chooser's listing. Every directory passes so the user can browse. A file passes
 * when its name ends in a dot plus one of the extensions, compared without case, so with "pr" both
 * "a.PR" and "b.pr" show. With no extensions only folders show.
 */
public class ExtensionFileFilter extends FileFilter {

    private String description;
    private String[] extensions;

    public ExtensionFileFilter(String description, String[] extensions) {
        this.description = description;
        this.extensions = extensions;
    }

    @Override
    public boolean accept(File f) {
        if (f.isDirectory()) {
            return true;
        }
        for (String ext : extensions) {
            if (f.getName().toLowerCase().endsWith("." + ext.toLowerCase())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String getDescription() {
        return description;
    }
}
