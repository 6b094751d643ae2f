/*
 * Dialog button handler that reads the text field and passes it unchanged, even when empty, to
 * ActivityMain.createFolder.
 */
package com.syvetor.mediaxplorer;

import android.content.DialogInterface;
import android.widget.EditText;

class RenameClickListener implements DialogInterface.OnClickListener {
	final ActivityMain owner;
	final EditText editText;

	RenameClickListener(ActivityMain activityMain, EditText editText) {
		this.owner = activityMain;
		this.editText = editText;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		this.owner.createFolder(this.editText.getText().toString());
	}
}
