/*
 * Receives media scanner callbacks for a multi-file scan and passes the scanned path and the
 * resulting uri, as one message, to MediaUtils.doNothing.
 */
package com.syvetor.mediaxplorer;

import android.media.MediaScannerConnection;
import android.net.Uri;

import com.syvetor.media.MediaUtils;

class BatchScanListener implements MediaScannerConnection.OnScanCompletedListener {
    final FolderDeleteListener parent;

    BatchScanListener(FolderDeleteListener parent) {
        this.parent = parent;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        MediaUtils.doNothing("Scanned path=" + path + " uri=" + uri);
    }
}
