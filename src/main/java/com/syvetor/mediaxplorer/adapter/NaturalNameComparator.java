/*
 * Natural-order name comparator: names are lowercased in the default locale, and
 * FolderItem.readChunk splits them into runs of digits and non-digits. The runs are then compared
 * pair by pair.
 */
package com.syvetor.mediaxplorer.adapter;

import java.util.Comparator;
import java.util.Locale;

final class NaturalNameComparator implements Comparator {

    public int compare(Object obj1, Object obj2) {
        return compareNatural((FolderItem) obj1, (FolderItem) obj2);
    }


    // Compares names chunk by chunk, ordering digit runs by numeric value.
    public int compareNatural(FolderItem file1, FolderItem file2) {
        String s1 = file1.getName().toLowerCase(Locale.getDefault());
        String s2 = file2.getName().toLowerCase(Locale.getDefault());
        int length1 = s1.length();
        int length2 = s2.length();

        int pos1 = 0, pos2 = 0, result = 0;
        while (pos1 < length1 && pos2 < length2) {
            String chunk1 = FolderItem.readChunk(s1, length1, pos1);
            pos1 += chunk1.length();

            String chunk2 = FolderItem.readChunk(s2, length2, pos2);
            pos2 += chunk2.length();

            if (FolderItem.isDigit(chunk1.charAt(0)) && FolderItem.isDigit(chunk2.charAt(0))) {
                // For two digit runs, the longer run is greater, so "file10" sorts after "file9"
                // with sizeDiff 1. Equal lengths compare digit by digit, and leading zeros count,
                // so "01" sorts after "1".
                int sizeDiff = chunk1.length() - chunk2.length();
                if (sizeDiff != 0) {
                    return sizeDiff;
                }
                for (int i = 0; i < chunk1.length(); i++) {
                    if ((result = chunk1.charAt(i) - chunk2.charAt(i)) != 0) {
                        return result;
                    }
                }
            } else if ((result = chunk1.compareTo(chunk2)) != 0) {
                return result;
            }
        }
        // Reached when one name runs out with every chunk equal, so the shorter name sorts first:
        // "img" comes before "img2".
        return ((length1 - length2));
    }
}
