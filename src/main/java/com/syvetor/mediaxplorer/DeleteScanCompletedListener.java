/*
 * Media scanner callback for the single-image delete; it only formats the scanned path and URI
 * into a message for MediaUtils.doNothing.
 */
package com.syvetor.mediaxplorer;

import android.media.MediaScannerConnection;
import android.net.Uri;

import com.syvetor.media.MediaUtils;

class DeleteScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {
	final DeleteClickListener owner;

	DeleteScanCompletedListener(DeleteClickListener deleteClickListener) {
		this.owner = deleteClickListener;
	}

	@Override
	public void onScanCompleted(String path, Uri uri) {
		MediaUtils.doNothing("Scanned path="
				+ path + " uri=" + uri);
	}
}
