/*
 * Comparator that puts FolderItem objects in descending path order, lowercasing both paths with
 * the default locale and comparing the second item's path against the first's.
 */
package com.syvetor.mediaxplorer.adapter;

import java.util.Comparator;
import java.util.Locale;

final class PathDescComparator implements Comparator
{

    public int compare(Object left, Object right)
    {
        return comparePathsDescending((FolderItem)left, (FolderItem)right);
    }

    public int comparePathsDescending(FolderItem item1, FolderItem item2)
    {
        return item2.getFilePath().toLowerCase(Locale.getDefault()).compareTo(item1.getFilePath().toLowerCase(Locale.getDefault()));
    }

    PathDescComparator()
    {
    }
}
