/*
 * Accepts file names that end in common image or video extensions, ignoring case;
 * FolderDeleteListener uses it to pick which files to rescan.
 */
package com.syvetor.mediaxplorer;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Locale;

class ImageFileFilter implements FilenameFilter {

    final FolderDeleteListener parent;

    ImageFileFilter(FolderDeleteListener parent) {
        this.parent = parent;
    }

    @Override
    public boolean accept(File dir, String name) {
        // Lowercasing first lets a name such as PHOTO.JPG match .jpg.
        String filename = name.toLowerCase(Locale.getDefault());
        return filename.endsWith(".jpg") || filename.endsWith(".jpeg")
                || filename.endsWith(".gif") || filename.endsWith(".png")
                || filename.endsWith(".bmp") || filename.endsWith(".mp4")
                || filename.endsWith(".3gp");
    }
}
