/*
 * Load listener for FolderListAdapter thumbnails. Failures are ignored, so the display options'
 * fallback drawable stays in place.
 */
package com.syvetor.mediaxplorer.adapter;

import android.view.View;

class FolderThumbnailListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {

    final FolderListAdapter owner;

    FolderThumbnailListener(FolderListAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {
    }
}
