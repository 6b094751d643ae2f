package com.syvetor.mediaxplorer.adapter;

import android.view.View;

class FileThumbnailListener extends com.d.a.b.f.c {

    final FileGridAdapter owner;

    FileThumbnailListener(FileGridAdapter owner) {
        this.owner = owner;
    }

    /**
     * Empty override, so this callback does nothing for file thumbnails.
     */
    @Override
    public void a(String imageUri, View view, com.d.a.b.a.b failReason) {
    }
}
