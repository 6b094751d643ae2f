/*
 * Passes only directories, so listFiles with this filter yields just the subfolders that a scan
 * recurses into.
 */
package com.syvetor.media;

import java.io.File;
import java.io.FileFilter;

/**
 * Accepts directories only, for the recursive folder scan.
 */
final class FolderFilter implements FileFilter
{
    @Override
    public boolean accept(File file)
    {
        return file.isDirectory();
    }
}
