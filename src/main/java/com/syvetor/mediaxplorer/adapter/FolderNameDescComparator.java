/*
 * Reverse name order: the arguments are swapped after lowercasing in the default locale, so "b"
 * sorts before "a" and "file9" before "file10".
 */
package com.syvetor.mediaxplorer.adapter;

import java.util.Comparator;
import java.util.Locale;

final class FolderNameDescComparator implements Comparator {

    public int compare(Object obj1, Object obj2) {
        return compareNamesDesc((FolderItem) obj1, (FolderItem) obj2);
    }

    public int compareNamesDesc(FolderItem file1, FolderItem file2) {
        return file2.getName().toLowerCase(Locale.getDefault()).compareTo(file1.getName().toLowerCase(Locale.getDefault()));
    }

}
