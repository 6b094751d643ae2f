/*
 * Turns taps on the folder list into navigation. A tap records the scroll position and the chosen
 * folder on the shared activity, and a long press opens the .nomedia dialog when storage is
 * writable.
 */
package com.syvetor.mediaxplorer;

import android.view.View;

import com.syvetor.mediaxplorer.adapter.FolderItem;
import com.syvetor.mediaxplorer.adapter.SimpleItemClickListener;

class FolderClickListener extends SimpleItemClickListener {
    final FolderListFragment parent;

    FolderClickListener(FolderListFragment parent) {
        this.parent = parent;
    }

    @Override
    public void onItemClick(View childView, int position) {
        FolderItem folder = parent.folderAdapter.getItem(position);
        // Stored in a static, so the next populateList in any instance scrolls back to this row.
        FolderListFragment.lastScrollPosition=parent.layoutManager.findFirstVisibleItemPosition();
        parent.activity.currentPosition = position;
        // Set before onPathChanged runs, because ImageFileFragment.loadImages reads currentItem as
        // the folder to show.
        parent.activity.currentItem = folder;
        parent.activity.onPathChanged(folder.getFilePath());
    }

    @Override
    public void onItemLongClick(View childView, int position) {
        if (parent.activity.canWrite) {
            FolderItem folder = parent.folderAdapter.getItem(position);
            parent.showFolderDialog(folder);
        }
    }
}
