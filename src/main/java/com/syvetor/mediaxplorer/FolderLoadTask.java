/*
 * Lists one folder's media files on a background thread and hands the list to its
 * ImageFileFragment on the UI thread. doInBackground delegates to loadFolderItems. onPostExecute
 * stores the result in the fragment, publishes it as the shared slideshow list and redraws.
 * reportProgress is an empty hook for progress updates.
 */
package com.syvetor.mediaxplorer;

import android.os.AsyncTask;

import com.syvetor.media.MediaUtils;
import com.syvetor.mediaxplorer.adapter.FolderItem;

import java.util.ArrayList;

class FolderLoadTask extends AsyncTask<String, Integer, ArrayList<FolderItem>> {
    final ImageFileFragment owner; // update the parent app when loading is complete
    long startTime = 0;

    FolderLoadTask(ImageFileFragment parent) {
        super();
        this.owner = parent;
    }

    @Override
    protected ArrayList<FolderItem> doInBackground(String... filenames) {
        return loadFolderItems(filenames);
    }

    @Override
    protected void onPostExecute(ArrayList<FolderItem> result) {
        applyResults(result);
    }

    @Override
    protected void onProgressUpdate(Integer... progress) {
        reportProgress(progress);
    }

    protected ArrayList<FolderItem> loadFolderItems(String... filenames) {
        startTime = System.currentTimeMillis();
        // Only the first argument is read. Running the task with no paths throws
        // ArrayIndexOutOfBoundsException here, on the worker thread.
        ArrayList<FolderItem> result = MediaUtils.listMediaFiles(filenames[0]);
        return result;
    }

    protected void reportProgress(Integer... progress) {
    }

    protected void applyResults(final ArrayList<FolderItem> folderItems){
        // Runs on the UI thread, so the fragment's list is replaced before showImages reads it.
        owner.images = folderItems;
        MyApplication.setSlideshowItems(owner.images);
        owner.showImages();
    }
}
