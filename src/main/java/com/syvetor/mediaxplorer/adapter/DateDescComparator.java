/*
 * Comparator that puts FolderItem objects newest first: compareDatesDescending swaps the two items
 * before comparing their getModified values, and compare casts both arguments to FolderItem.
 */
package com.syvetor.mediaxplorer.adapter;

import java.util.Comparator;

final class DateDescComparator implements Comparator {

    public int compare(Object left, Object right)
    {
        return compareDatesDescending((FolderItem)left, (FolderItem)right);
    }

    public int compareDatesDescending(FolderItem item1, FolderItem item2)
    {
        return item2.getModified().compareTo(item1.getModified());
    }

    DateDescComparator()
    {
    }
}
