/*
 * Shows the folders of the chosen storage volume in a RecyclerView. loadFolders shows folders
 * cached in FolderDatabase at once through populateList. It starts a FolderScanTask when none are
 * cached or when the last scan of that volume is more than 300 seconds old, and
 * FolderScanTask.applyFolders writes a scan result into folders and calls populateList.
 * populateList filters, sorts and binds the list and attaches one FolderClickListener, which
 * navigates on a tap and opens showFolderDialog on a long press. The fragment shares listShown,
 * canWrite, the scan times and the preferences with the activity.
 */
package com.syvetor.mediaxplorer;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.syvetor.media.MediaUtils;
import com.syvetor.mediaxplorer.adapter.FolderItem;
import com.syvetor.mediaxplorer.adapter.FolderItemSorter;
import com.syvetor.mediaxplorer.adapter.FolderListAdapter;
import com.syvetor.mediaxplorer.adapter.GestureItemTouchListener;
import com.syvetor.mediaxplorer.adapter.ListEntry;

import java.util.ArrayList;

public class FolderListFragment extends BaseFragment {

    private FrameLayout fragmentContainer;
    private RecyclerView recyclerView;
    private LinearLayout progressContainer;
    /**
     * Rebuilt by each populateList; FolderClickListener reads folders from it by position.
     */
    public FolderListAdapter folderAdapter;
    /**
     * The list as loaded, before filtering and sorting; while it is null, populateList shows
     * nothing.
     */
    ArrayList<FolderItem> folders;
    /**
     * Null until the first populateList, which is why onConfigurationChanged checks it before
     * changing the span.
     */
    GridLayoutManager layoutManager;
    private GestureItemTouchListener touchListener;
    /**
     * Static, so one value is shared by all instances and outlives this fragment;
     * FolderClickListener writes it and populateList reads it.
     */
    public static int lastScrollPosition = 0;

    public static FolderListFragment newInstance() {
        FolderListFragment fragment = new FolderListFragment();
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        fragmentContainer = (FrameLayout) rootView.findViewById(R.id.fragment);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        progressContainer = (LinearLayout) rootView.findViewById(R.id.progresscontainer);
        // Clears any adapter so nothing stale shows before loadFolders runs in onStart.
        recyclerView.setAdapter(null);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_list;
    }

    @Override
    public void onActivityCreated(Bundle state) {
        super.onActivityCreated(state);
    }

    @Override
    public void onStart() {
        super.onStart();
        MediaUtils.doNothing("FragmenFolderList onStart");
        // Runs on every start, so returning to this fragment reloads the list and may rescan.
        loadFolders();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int nCols;
        // Defaults to true here and in populateList, so both choose the same column-count
        // resource.
        Boolean isListView = Boolean.valueOf(activity.preferences.getBoolean("isListView", true));
        if (isListView) {
            nCols = getResources().getInteger(R.integer.list_rows);
        } else {
            nCols = getResources().getInteger(R.integer.grid_rows);
        }
        // Only an existing manager is changed; populateList later builds a new one from the
        // resources.
        if (layoutManager != null) {
            layoutManager.setSpanCount(nCols);
        }
    }

    public void loadFolders() {
        // listShown stays false while loading and is set again in populateList; the options
        // menu is rebuilt after each change.
        activity.listShown = false;
        activity.invalidateOptionsMenu();
        recyclerView.setVisibility(View.GONE);
        progressContainer.setVisibility(View.VISIBLE);
        recyclerView.setAdapter(null);

        String storagePath;
        int depth;
        // Stored as a string, so parseInt throws NumberFormatException if the value is not a
        // number; the depth defaults to 6.
        depth = Integer.parseInt(activity.preferences.getString("depthscan", "6"));
        if (activity.internalStorage) {
            storagePath = activity.internalStoragePath;
            activity.actionBar.setTitle(getResources().getText(R.string.menu_internal));
        } else {
            storagePath = activity.externalStoragePath;
            activity.actionBar.setTitle(getResources().getText(R.string.menu_external));
        }
        // Recomputed on each load; FolderClickListener and showFolderDialog read it to allow
        // .nomedia changes.
        activity.canWrite = MediaUtils.canWriteTo(storagePath);
        ListEntry folderEntry = new ListEntry(activity.internalStorage, storagePath, depth);
        // Null means there is no cached entry for this path, which forces the scan in the else
        // branch.
        folders = folderDatabase.findByLocation(storagePath);
        com.b.a.a.b();
        MediaUtils.doNothing("FragmenFolderList setChannel activity.canWrite="+activity.canWrite);
        if (folders != null) {
            populateList();
            Boolean shouldUpdate = false;
            // rescan in the background at most every five minutes per storage
            if (activity.internalStorage) {
                // Example: 301000 ms since the last scan gives 301, which is over 300, so a rescan
                // starts; 300999 ms truncates to 300, so it does not.
                shouldUpdate = (System.currentTimeMillis() - activity.lastInternalScanTime) / 1000 > 300;
            } else {
                shouldUpdate = (System.currentTimeMillis() - activity.lastExternalScanTime) / 1000 > 300;
            }
            if (shouldUpdate) {
                // The time is stamped before the task starts, so another load within the window
                // does not start a second scan.
                if (activity.internalStorage) {
                    activity.lastInternalScanTime = System.currentTimeMillis();
                } else {
                    activity.lastExternalScanTime = System.currentTimeMillis();
                }
                com.b.a.a.a(new FolderScanTask().a(folderEntry));
            }
        } else {
            // Nothing is cached, so the progress view stays up; unlike the rescan branch, this
            // chain also passes the fragment through b.
            if (activity.internalStorage) {
                activity.lastInternalScanTime = System.currentTimeMillis();
            } else {
                activity.lastExternalScanTime = System.currentTimeMillis();
            }
            com.b.a.a.a(new FolderScanTask().a(folderEntry).b(this));
       }
    }

    public void populateList() {
        Boolean isListView;
        isListView = activity.preferences.getBoolean("isListView", true);
        // Either branch builds a new list, so the folders field stays as loaded and hidden folders
        // can return when the preference changes.
        Boolean includeHidden = activity.preferences.getBoolean("includeHidden", true);
        int sortOrder = activity.preferences.getInt("foldersortorder", 1);
        if (folders != null) {
            int nCols;
            ArrayList<FolderItem> validatedFolders;
            if(includeHidden) {
                validatedFolders = new ArrayList<FolderItem>(folders);
            } else {
                validatedFolders = new ArrayList<FolderItem>();
                for(int index = 0; index < folders.size(); index++) {
                    FolderItem fileItem = folders.get(index);
                    if (!fileItem.isHidden()) {
                        validatedFolders.add(fileItem);
                    }
                }
            }
            ArrayList<FolderItem> allFolders = FolderItemSorter.sortItems(validatedFolders, sortOrder);
            if (isListView) {
                nCols = getResources().getInteger(R.integer.list_rows);
                folderAdapter = new FolderListAdapter(allFolders, R.layout.folder_list);
            } else {
                nCols = getResources().getInteger(R.integer.grid_rows);
                folderAdapter = new FolderListAdapter(allFolders, R.layout.folder_grid);
            }
            // A new manager each time; its span comes from list_rows or grid_rows, matching the
            // folder_list or folder_grid item layout chosen above.
            layoutManager = new GridLayoutManager(activity, nCols);
            recyclerView.setLayoutManager(layoutManager);
            // The listener of an earlier populateList is removed, so only one stays attached.
            recyclerView.removeOnItemTouchListener(touchListener);
            touchListener = new GestureItemTouchListener(activity, new FolderClickListener(this));
            recyclerView.addOnItemTouchListener(touchListener);
            recyclerView.setAdapter(folderAdapter);
            recyclerView.setVisibility(View.VISIBLE);
            // Restores the first visible position that FolderClickListener saved before the last
            // navigation.
            recyclerView.scrollToPosition(lastScrollPosition);
            progressContainer.setVisibility(View.GONE);
            activity.listShown = true;
            activity.invalidateOptionsMenu();
        }
    }

    public void showFolderDialog(FolderItem folder) {
        ArrayList<String> items = new ArrayList<String>();
        // isLocked decides which label is offered: true offers removal, false offers adding.
        Boolean hasNomedia = folder.isLocked();
        // Without write access the list stays empty, so the dialog shows only the folder name.
        if (activity.canWrite) {
            if (hasNomedia) {
                items.add("Remove .nomedia");
            } else {
                items.add("Add .nomedia");
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = activity.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.detail_dialog, null);
        builder.setView(dialogView);
        builder.setTitle(folder.getName());
        ListView list = (ListView) dialogView.findViewById(R.id.detaillistView);
        list.setAdapter(new ArrayAdapter<String>(activity, R.layout.item_text, items));
        AlertDialog dialog = builder.create();
        // The listener gets the same items list and this dialog, so it can read the chosen label
        // and dismiss the dialog.
        list.setOnItemClickListener(new FolderDeleteListener(this, items, hasNomedia, folder, dialog));
        dialog.show();
    }
}
