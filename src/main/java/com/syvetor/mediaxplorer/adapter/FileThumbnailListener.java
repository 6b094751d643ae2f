/*
 * Load listener for FileGridAdapter thumbnails. Failures are ignored, so the display options'
 * fallback drawable stays in place.
 */
package com.syvetor.mediaxplorer.adapter;

import android.view.View;

class FileThumbnailListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {

    final FileGridAdapter owner;

    FileThumbnailListener(FileGridAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {
    }
}
