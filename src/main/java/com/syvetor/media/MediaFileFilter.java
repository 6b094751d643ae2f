/*
 * Accepts a name if, lowercased, it ends in one of the listed image or video extensions or equals
 * the marker name .digi9mediax; the directory argument is ignored.
 */
package com.syvetor.media;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Locale;

final class MediaFileFilter implements FilenameFilter
{
    @Override
    public boolean accept(File dir, String filename)
    {
        String s = filename.toLowerCase(Locale.getDefault());
        return s.equalsIgnoreCase(".digi9mediax")
                || s.endsWith(".jpg")
                || s.endsWith(".jpeg")
                || s.endsWith(".gif")
                || s.endsWith(".png")
                || s.endsWith(".bmp")
                || s.endsWith(".mp4")
                || s.endsWith(".3gp");
    }
}
