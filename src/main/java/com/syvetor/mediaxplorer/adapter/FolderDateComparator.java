/*
 * Orders FolderItems by size, largest first, by comparing the second item's size with the first's.
 */
package com.syvetor.mediaxplorer.adapter;

import java.util.Comparator;

final class FolderDateComparator implements Comparator {

    public int compare(Object obj1, Object obj2) {
        return compareSizesDescending((FolderItem) obj1, (FolderItem) obj2);
    }

    public int compareSizesDescending(FolderItem file1, FolderItem file2) {
        return file2.getSize().compareTo(file1.getSize());
    }
}
