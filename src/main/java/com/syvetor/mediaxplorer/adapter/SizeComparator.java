/*
 * Comparator that puts FolderItem objects smallest first by calling compareTo on their getSize
 * values after casting both arguments.
 */
package com.syvetor.mediaxplorer.adapter;

import java.util.Comparator;

final class SizeComparator implements Comparator {

    public int compare(Object left, Object right)
    {
        return compareSizes((FolderItem)left, (FolderItem)right);
    }

    public int compareSizes(FolderItem item1, FolderItem item2)
    {
        return item1.getSize().compareTo(item2.getSize());
    }

    SizeComparator()
    {
    }
}
