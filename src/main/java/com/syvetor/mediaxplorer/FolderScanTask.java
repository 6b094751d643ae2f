/*
 * Wraps a folder scan. c passes a ListEntry's path and depth to MediaUtils.collectFolders through
 * scanFolders, and a hands the resulting list to a FolderListFragment, which it fills and redraws.
 * startTime is set by scanFolders, and the elapsed time is measured from that point.
 */
package com.syvetor.mediaxplorer;

import com.syvetor.media.MediaUtils;
import com.syvetor.mediaxplorer.adapter.FolderItem;
import com.syvetor.mediaxplorer.adapter.ListEntry;

import java.util.ArrayList;

class FolderScanTask extends com.b.a.f {

    /**
     * Set at the start of scanFolders and read by applyFolders and reportElapsed.
     */
    long startTime = 0;

    @Override
    public void a(Object parent, Object result) {
        applyFolders((FolderListFragment)parent, (ArrayList<FolderItem>)result);
    }

    @Override
    public Object c(Object param) {
        return scanFolders((ListEntry)param);
    }

    @Override
    public void d(Object result) {
        reportElapsed((ArrayList<FolderItem>) result);
    }

    public ArrayList<FolderItem> scanFolders(ListEntry param) {
        MediaUtils.doNothing("FragmenFolderList scanTask doLongOperation");
        startTime = System.currentTimeMillis();
        ArrayList<FolderItem> collectedItems = MediaUtils.collectFolders(param.path, param.depth);
        return collectedItems;
    }

    public void reportElapsed(ArrayList<FolderItem> result) {
        Long elapsed = ( System.currentTimeMillis() - startTime ) / 1000;
    }

    public void applyFolders(FolderListFragment parent, ArrayList<FolderItem> result) {
        // Integer division gives whole seconds: 1999 ms gives 1 and shows no toast, while 2000 ms
        // gives 2 and shows one.
        Long elapsed = ( System.currentTimeMillis() - startTime ) / 1000;
        MediaUtils.doNothing("FragmenFolderList scan finished in " + elapsed + " seconds");
        if (elapsed > 1) {
            MediaUtils.showToast(parent.activity,"scan finished in " + elapsed + " seconds");
        }
        MediaUtils.doNothing("result="+result.size());
        // Replaces the fragment's list in memory without writing FolderDatabase; populateList then
        // filters, sorts and rebinds it.
        parent.folders = result;
        parent.populateList();
    }
}
