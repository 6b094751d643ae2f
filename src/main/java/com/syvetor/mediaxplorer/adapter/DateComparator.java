/*
 * Comparator that puts FolderItem objects oldest first by comparing their getModified values;
 * compare casts both arguments to FolderItem and hands them to compareDates.
 */
package com.syvetor.mediaxplorer.adapter;

import java.util.Comparator;

final class DateComparator implements Comparator {

    public int compare(Object left, Object right)
    {
        return compareDates((FolderItem)left, (FolderItem)right);
    }

    public int compareDates(FolderItem item1, FolderItem item2)
    {
        return item1.getModified().compareTo(item2.getModified());
    }

    DateComparator()
    {
    }
}
