/*
 * Comparator that puts FolderItem objects in ascending path order, ignoring case by lowercasing
 * both paths with the device's default locale before String.compareTo.
 */
package com.syvetor.mediaxplorer.adapter;

import java.util.Comparator;
import java.util.Locale;

final class PathComparator implements Comparator
{

    public int compare(Object left, Object right)
    {
        return comparePaths((FolderItem)left, (FolderItem)right);
    }

    public int comparePaths(FolderItem item1, FolderItem item2)
    {
        return item1.getFilePath().toLowerCase(Locale.getDefault()).compareTo(item2.getFilePath().toLowerCase(Locale.getDefault()));
    }

    PathComparator()
    {
    }
}
