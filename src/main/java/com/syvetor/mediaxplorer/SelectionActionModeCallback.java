/*
 * Action mode callback for multi-selecting items in the main activity's folder grid. Creating the
 * mode inflates the context menu and shows Delete only when ActivityBase.deleteEnabled is set.
 * Each action click first copies the adapter's selection into ActivityMain.checkedItems, which the
 * share branch and DeleteConfirmListener then read. Select all and deselect change the selection
 * and refresh the title, share sends the checked files, and delete asks for confirmation. Ending
 * the mode clears the selection and the activity's reference to the mode.
 */
package com.syvetor.mediaxplorer;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.syvetor.media.MediaUtils;
import com.syvetor.mediaxplorer.adapter.FolderItem;

import java.io.File;
import java.util.ArrayList;

public class SelectionActionModeCallback implements ActionMode.Callback {
	final ActivityMain owner;

	public SelectionActionModeCallback(ActivityMain activityMain) {
		owner = activityMain;
	}

	@Override
	public boolean onCreateActionMode(android.support.v7.view.ActionMode mode, Menu menu) {
		MenuInflater inflater = mode.getMenuInflater();
		inflater.inflate(R.menu.context_menu, menu);
		final MenuItem item = menu.findItem(R.id.menu_delete);
		if (ActivityBase.deleteEnabled) {
			item.setVisible(true);
		} else {
			item.setVisible(false);
		}
		return true;
	}

	@Override
	public boolean onPrepareActionMode(android.support.v7.view.ActionMode mode, Menu menu) {
		// Returning false tells the framework the menu was not changed.
		return false;
	}

	@Override
	public boolean onActionItemClicked(final android.support.v7.view.ActionMode mode, MenuItem item) {
		boolean handled = false;
		// Refreshed on every action click, so share, delete and DeleteConfirmListener work on the
		// adapter's current selection.
		owner.checkedItems = owner.folderFragment.imageAdapter.getSelectedItems();
		switch (item.getItemId()) {
			case R.id.menu_select_all:
				owner.folderFragment.imageAdapter.selectAll();
				owner.updateActionModeTitle();
				handled = true;
				break;

			case R.id.menu_deselect:
				owner.folderFragment.imageAdapter.clearSelection();
				owner.updateActionModeTitle();
				handled = true;
				break;

			case R.id.menu_share:
				// size counts every key in the sparse array, including those stored as false; the
				// loop below skips those.
				if (owner.checkedItems.size() > 1) {

					Intent sendIntent = new Intent();
					sendIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
					sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Share Via noMedia Xplorer");
					ArrayList<Uri> imageUris = new ArrayList<Uri>();
					int iCount = owner.checkedItems.size() - 1;
					boolean imagesOkay = true;
					boolean vidsOkay = true;
					FolderItem fi;
					while (iCount >= 0) {
						if (owner.checkedItems.valueAt(iCount)) {
							fi = owner.folderFragment.imageAdapter.getItem(owner.checkedItems.keyAt(iCount));
							if (fi.isVideo()) {
								imagesOkay = false;
							} else {
								vidsOkay = false;
							}
							String imageUri = fi.getFilePath();
							imageUris.add(Uri.fromFile(new File(imageUri)));
						}
						iCount--;
					}
					sendIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
					sendIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
					sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Share Via noMedia Xplorer");
					if (imagesOkay) {
						sendIntent.setType("image/*");
					} else if (vidsOkay) {
						sendIntent.setType("video/*");
					} else {
						sendIntent.setType("*/*");
					}
					// With no app to receive the intent, startActivity throws
					// ActivityNotFoundException, which becomes a toast.
					try {
						owner.startActivity(Intent.createChooser(sendIntent, "Share With.."));
					} catch (ActivityNotFoundException exc) {
						MediaUtils.showToast(owner.activity, "No Application to share items");
					}
				} else if (owner.checkedItems.size() == 1) {
					// A single item is sent with ACTION_SEND and a file URI built from its path.
					FolderItem fi = owner.folderFragment.imageAdapter.getItem(owner.checkedItems.keyAt(0));
					String imageUri = "file://" + fi.getFilePath();
					String type = fi.getType() == "video" ? "video/*" : "image/*";
					Intent sendIntent = new Intent(Intent.ACTION_SEND);
					sendIntent.setType(type);
					sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(imageUri));
					try {
						owner.startActivity(Intent.createChooser(sendIntent, "Share With.."));
					} catch (ActivityNotFoundException exc) {
						MediaUtils.showToast(owner.activity,
								"No Application to share item");
					}
				}
				// The mode ends after the share action, even when nothing was checked.
				mode.finish();
				handled=true;
				break;

			case R.id.menu_delete:
				// With nothing selected no dialog opens, but the click still counts as handled.
				if (owner.checkedItems.size() > 0) {
					// The No button has no listener, so it only dismisses the dialog.
					new AlertDialog.Builder(owner.activity)
							.setTitle("Delete")
							.setMessage("Do you really want to delete selected item(s)?")
							.setIcon(android.R.drawable.ic_dialog_alert)
							.setPositiveButton(android.R.string.yes,
									new DeleteConfirmListener(this, mode))
							.setNegativeButton(android.R.string.no, null).show();
				}
				handled = true;
				break;
			default:
				break;
		}
		return handled;
	}

	@Override
	public void onDestroyActionMode(android.support.v7.view.ActionMode mode) {
		// Runs however the mode ends, so the grid never keeps a selection without the mode.
		owner.folderFragment.imageAdapter.clearSelection();
		owner.actionMode = null;
	}
}
