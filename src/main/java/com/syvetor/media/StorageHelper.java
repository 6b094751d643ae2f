/*
 * Reports whether primary external storage is mounted by comparing Environment's state string with
 * MEDIA_MOUNTED, so any other state, read-only included, gives false.
 */
package com.syvetor.media;

import android.os.Environment;

public class StorageHelper
{
    /**
     * True when the primary external storage is mounted.
     */
    public static boolean hasExternalStorage()
    {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
