/*
 * Orders items alphabetically by name, ignoring case by lowercasing both names in the default
 * locale. Comparison is plain string order, so "file10" sorts before "file9".
 */
package com.syvetor.mediaxplorer.adapter;

import java.util.Comparator;
import java.util.Locale;

final class FolderNameComparator implements Comparator {

    public int compare(Object obj1, Object obj2) {
        return compareNames((FolderItem) obj1, (FolderItem) obj2);
    }

    public int compareNames(FolderItem file1, FolderItem file2) {
        return file1.getName().toLowerCase(Locale.getDefault()).compareTo(file2.getName().toLowerCase(Locale.getDefault()));
    }
}
