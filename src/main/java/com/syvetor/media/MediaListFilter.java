/*
 * Chooses which entries of one folder are listed as media: directories and the .digi9mediax
 * marker, matched in any case, are rejected before MediaFileFilter is asked with the parent
 * directory and the name.
 */
package com.syvetor.media;

import java.io.File;
import java.io.FileFilter;

/**
 * Accepts the media files that MediaFileFilter accepts, leaving out the marker file and
 * directories.
 */
final class MediaListFilter implements FileFilter
{
    private final MediaFileFilter mediaFilter = new MediaFileFilter();

    @Override
    public boolean accept(File file)
    {
        return !file.isDirectory()
                && !file.getName().equalsIgnoreCase(".digi9mediax")
                && mediaFilter.accept(file.getParentFile(), file.getName());
    }
}
