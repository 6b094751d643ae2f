package com.syvetor.mediaxplorer.adapter;

import android.view.View;

class FolderThumbnailListener extends com.d.a.b.f.c {

    final FolderListAdapter owner;

    FolderThumbnailListener(FolderListAdapter owner) {
        this.owner = owner;
    }

    /**
     * Empty override, so this callback does nothing for folder thumbnails.
     */
    @Override
    public void a(String imageUri, View view, com.d.a.b.a.b failReason) {
    }
}
