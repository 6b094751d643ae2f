/*
 * Media scanner callback for the main activity; it only formats the scanned path and URI into a
 * message for MediaUtils.doNothing.
 */
package com.syvetor.mediaxplorer;

import android.media.MediaScannerConnection;
import android.net.Uri;

import com.syvetor.media.MediaUtils;

class MainScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {
	final ActivityMain owner;

	MainScanCompletedListener(ActivityMain activityMain) {
		this.owner = activityMain;
	}

	@Override
	public void onScanCompleted(String path, Uri uri) {
		MediaUtils.doNothing("Scanned path="
				+ path + " uri=" + uri);
	}
}
