package com.syvetor.mediaxplorer;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.syvetor.media.MediaUtils;
import com.syvetor.mediaxplorer.adapter.FolderItem;

class VideoClickListener implements View.OnClickListener {
	final ImagePagerAdapter adapter;

	VideoClickListener(ImagePagerAdapter imagePagerAdapter) {
		this.adapter = imagePagerAdapter;
	}

	@Override
	public void onClick(View view) {
		// The item is taken at the fragment's current position, which PagePageChangeListener keeps
		// in step with the selected page.
		FolderItem item = this.adapter.items.get(this.adapter.owner.currentPosition);
		Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("file://" + item.getFilePath()));
		// setDataAndType replaces the constructor's data and adds the MIME type; setType alone
		// would clear the data.
		i.setDataAndType(Uri.parse("file://" + item.getFilePath()), "video/*");
		try {
			adapter.owner.startActivity(i);
		} catch (ActivityNotFoundException exc) {
			MediaUtils
					.showToast(adapter.owner.activity, "There's no app available to view the video.");
		}
	}
}
