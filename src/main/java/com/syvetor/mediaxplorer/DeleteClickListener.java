/*
 * Confirmation handler that deletes the image shown in ActivityImages. It drops the database entry
 * for the image path, deletes the file, asks the platform to rescan media, removes the item from
 * the shared folder list and reloads the pager.
 */
package com.syvetor.mediaxplorer;

import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;

import com.syvetor.media.MediaUtils;
import com.syvetor.mediaxplorer.adapter.FolderItem;

import java.io.File;

class DeleteClickListener implements DialogInterface.OnClickListener {
	final ActivityImages owner;

	DeleteClickListener(ActivityImages activityImages) {
		this.owner = activityImages;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		// The database entry is removed before the file is checked, so it goes even when the file
		// is missing or cannot be deleted.
		this.owner.folderDatabase.deleteByHash(this.owner.imagePath);
		final FolderItem item = ActivityBase.folderItems.get(this.owner.currentPosition);
		File fdelete = new File(item.getFilePath());
		Uri rootUri = Uri.fromFile(fdelete);
		if (fdelete.exists()) {
			if (fdelete.delete()) {
				// Before KitKat a media-mounted broadcast triggers the rescan; later versions scan
				// only the deleted path.
				if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.KITKAT) {
					this.owner.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, rootUri));
				} else {
					MediaScannerConnection.scanFile(this.owner.getApplicationContext(), new String[]{item.getFilePath()},
							null, new DeleteScanCompletedListener(this));
				}
				ActivityBase.folderItems.remove(this.owner.currentPosition);
				// Stepping back keeps the position in range; e.g. deleting the last of 3 items at
				// position 2 leaves position 1, while deleting at 0 stays at 0 and shows the next
				// item.
				if (this.owner.currentPosition > 0) {
					this.owner.currentPosition -= 1;
				}
				MyApplication.setSlideshowItems(ActivityBase.folderItems);
				this.owner.contentPage.loadPages();
			} else {
				MediaUtils.showToast(this.owner.getBaseContext(),
						"Cannot delete file");
			}
		}
	}
}
