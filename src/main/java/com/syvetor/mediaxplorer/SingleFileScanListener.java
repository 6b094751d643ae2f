/*
 * Receives the media scanner callback for the single .nomedia file and passes path and uri, as one
 * message, to MediaUtils.doNothing.
 */
package com.syvetor.mediaxplorer;

import android.media.MediaScannerConnection;
import android.net.Uri;

import com.syvetor.media.MediaUtils;

class SingleFileScanListener implements MediaScannerConnection.OnScanCompletedListener {
    final FolderDeleteListener parent;

    SingleFileScanListener(FolderDeleteListener parent) {
        this.parent = parent;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        MediaUtils.doNothing("Scanned path=" + path + " uri=" + uri);
    }
}
