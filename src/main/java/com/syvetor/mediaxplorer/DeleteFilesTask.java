/*
 * Deletes the files of a list of folder items and reports which succeeded: c runs deleteFiles on
 * the list, a passes the deleted list to ActivityMain.onFilesDeleted, and d reaches an empty
 * onPostDelete.
 */
package com.syvetor.mediaxplorer;

import com.syvetor.mediaxplorer.adapter.FolderItem;

import java.io.File;
import java.util.ArrayList;

class DeleteFilesTask extends com.b.a.f {

	@Override
	public void a(Object target, Object result) {
		removeItems((ActivityMain) target, (ArrayList) result);
	}

	@Override
	public Object c(Object params) {
		return deleteFiles((ArrayList) params);
	}

	@Override
	public void d(Object result) {
		onPostDelete((ArrayList) result);
	}

	public ArrayList<FolderItem> deleteFiles(ArrayList<FolderItem> itemsToDelete) {

		// Only items whose file existed and was removed are returned, so missing files and failed
		// deletes are left out of what the activity is told.
		ArrayList<FolderItem> deletedItems = new ArrayList<>();
		for (FolderItem item : itemsToDelete) {
			File fdelete = new File(item.getFilePath());
			if (fdelete.exists()) {
				if (fdelete.delete()) {
					deletedItems.add(item);
				}
			}
		}
		return deletedItems;
	}

	public void removeItems(ActivityMain owner, ArrayList<FolderItem> itemsToDelete) {
		owner.onFilesDeleted(itemsToDelete);
	}

	public void onPostDelete(ArrayList<FolderItem> itemsToDelete) {
	}
}
