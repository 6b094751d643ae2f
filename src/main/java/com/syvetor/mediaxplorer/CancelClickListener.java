/*
 * Dialog button listener whose click does nothing; it keeps a reference to the main activity
 * without reading it.
 */
package com.syvetor.mediaxplorer;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
	final ActivityMain owner;

	CancelClickListener(ActivityMain activityMain) {
		this.owner = activityMain;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
	}
}
