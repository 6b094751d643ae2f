/*
 * Sorts a copy of a folder item list with one of FolderItem's comparators, chosen by a numeric
 * mode.
 */
package com.syvetor.mediaxplorer.adapter;

import java.util.ArrayList;
import java.util.Collections;

public final class FolderItemSorter
{

    public FolderItemSorter()
    {
    }

    public static ArrayList<FolderItem> sortItems(ArrayList<FolderItem> items, int sortMode)
    {
        // Sorting a new list leaves the caller's list in its original order, though both lists
        // share the same item objects.
        ArrayList sorted = new ArrayList(items);
        // Odd modes 1 to 7 pick the plain comparator of a pair and even modes 2 to 8 pick its DESC
        // counterpart. Collections.sort is stable, so items that compare equal keep their input
        // order.
        switch(sortMode)
        {
        case 1:
            Collections.sort(sorted, FolderItem.NATURAL_NAME_COMPARATOR);
            break;
        case 2:
            Collections.sort(sorted, FolderItem.NATURAL_NAME_DESC_COMPARATOR);
            break;
        case 3:
            Collections.sort(sorted, FolderItem.DATE_COMPARATOR);
            break;
        case 4:
            Collections.sort(sorted, FolderItem.DATE_DESC_COMPARATOR);
            break;
        case 5:
            Collections.sort(sorted, FolderItem.PATH_COMPARATOR);
            break;
        case 6:
            Collections.sort(sorted, FolderItem.PATH_DESC_COMPARATOR);
            break;
        case 7:
            Collections.sort(sorted, FolderItem.SIZE_COMPARATOR);
            break;
        case 8:
            Collections.sort(sorted, FolderItem.SIZE_DESC_COMPARATOR);
            break;
        // Any other mode, including 0 or a negative value, falls back to NAME_COMPARATOR.
        default:
            Collections.sort(sorted, FolderItem.NAME_COMPARATOR);
            break;
        }
        return sorted;
    }
}
