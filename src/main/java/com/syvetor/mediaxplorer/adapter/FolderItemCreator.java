/*
 * Parcelable creator for FolderItem: it rebuilds an item through the package-private Parcel
 * constructor and allocates arrays of the requested size.
 */
package com.syvetor.mediaxplorer.adapter;

import android.os.Parcel;
import android.os.Parcelable;

final class FolderItemCreator implements Parcelable.Creator {

    public Object createFromParcel(Parcel parcel) {
        return fromParcel(parcel);
    }

    public Object[] newArray(int i) {
        return createArray(i);
    }

    public FolderItem fromParcel(Parcel parcel) {
        return new FolderItem(parcel);
    }

    public FolderItem[] createArray(int i) {
        return new FolderItem[i];
    }

}
