/*
 * Confirmation handler for multi-select delete: it collects the checked folder items, hands them
 * to the main activity's delete task and closes the action mode.
 */
package com.syvetor.mediaxplorer;

import android.content.DialogInterface;
import android.support.v7.view.ActionMode;

import com.syvetor.mediaxplorer.adapter.FolderItem;

import java.util.ArrayList;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
	final SelectionActionModeCallback owner;
	final ActionMode actionMode;

	DeleteConfirmListener(SelectionActionModeCallback selectionActionModeCallback,
			ActionMode actionMode) {
		this.owner = selectionActionModeCallback;
		this.actionMode = actionMode;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {

		ArrayList<FolderItem> itemsToDelete = new ArrayList<>();
		// The dialog's button index is overwritten and reused as the loop counter. The loop walks
		// the sparse checked array from its last index down, skips entries flagged false and maps
		// each key, used as an adapter position, to its item.
		i = this.owner.owner.checkedItems.size() - 1;
		while (i >= 0) {
			if (this.owner.owner.checkedItems.valueAt(i)) {
				itemsToDelete.add(this.owner.owner.folderFragment.imageAdapter.getItem(this.owner.owner.checkedItems.keyAt(i)));
			}
			i--;
		}
		this.owner.owner.startDeleteTask(itemsToDelete);
		this.actionMode.finish();
	}

}
