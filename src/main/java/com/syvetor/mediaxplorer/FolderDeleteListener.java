/*
 * Handles a choice in the folder dialog by adding or removing the folder's .nomedia file. It
 * mirrors the new state into the FolderItem and the FolderDatabase, asks the media scanner to
 * rescan, and reloads the folder list. The dialog is dismissed on every path.
 */
package com.syvetor.mediaxplorer;

import android.media.MediaScannerConnection;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.syvetor.media.MediaUtils;
import com.syvetor.mediaxplorer.adapter.FolderItem;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

class FolderDeleteListener implements AdapterView.OnItemClickListener {

    final Boolean hasNomedia;
    final AlertDialog dialog;
    final ArrayList items;
    final FolderItem folder;
    final FolderListFragment fragment;

    FolderDeleteListener(FolderListFragment parent, ArrayList items, Boolean hasNomedia, FolderItem folder, AlertDialog dialog) {
        this.fragment = parent;
        this.items = items;
        this.hasNomedia = hasNomedia;
        this.folder = folder;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String choice = (String) items.get(position);
        // Both sides are string literals, which Java interns, so == matches the labels that
        // showFolderDialog adds; a label built at runtime would take the else branch.
        if (choice == "Add .nomedia" || choice == "Remove .nomedia") {
            boolean result = false;
            File nomedia;
            // hasNomedia is the state when the dialog opened: true deletes the file and false
            // creates it. createNewFile returns false if the file already exists, which leads to
            // the failure toast.
            if (hasNomedia) {
                nomedia = new File(folder.getFilePath() + "/.nomedia");
                result = nomedia.delete();
            } else {
                nomedia = new File(folder.getFilePath(), ".nomedia");
                try {
                    result = nomedia.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (result) {
                folder.setLocked(Boolean.valueOf(!hasNomedia));
                fragment.folderDatabase.setNoMedia(folder.getFilePath(), !hasNomedia);
                File[] imageFiles = new File(folder.getFilePath()).listFiles(new ImageFileFilter(this));
                String[] toBeScanned = new String[imageFiles.length];
                int j = 0;
                for (File file : imageFiles) {
                    toBeScanned[j++] = file.getAbsolutePath();
                }
                // Adding .nomedia scans only that file. Removing it rescans every media file
                // matched by ImageFileFilter, so those files are scanned again.
                if (!hasNomedia) {
                    MediaScannerConnection.scanFile(fragment.activity, new String[] {nomedia.getPath()},
                            null, new SingleFileScanListener(this));
                } else {
                    MediaScannerConnection.scanFile(fragment.activity, toBeScanned,
                            null, new BatchScanListener(this));
                }
                // Reloads through loadFolders, which reads the folder list from FolderDatabase
                // after setNoMedia has updated it.
                fragment.loadFolders();
            } else {
                MediaUtils.showToast(fragment.activity,"failed");
            }
            dialog.dismiss();
        } else {
            dialog.dismiss();
        }
    }


}
