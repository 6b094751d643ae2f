/*
 * Shows the media items of the folder stored in activity.currentItem as a list or a grid.
 * loadImages runs on each resume and either reuses the list kept in MyApplication or starts a
 * FolderLoadTask on the folder path. showImages, called directly when the list is reused, sorts
 * and binds the items, stores the count and first thumbnail in FolderDatabase, and attaches an
 * ImageClickListener. toggleSelection keeps the adapter's selection, each item's check icon and
 * the activity's action mode in step. A running load is cancelled on pause and on destroy.
 */
package com.syvetor.mediaxplorer;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.syvetor.media.MediaUtils;
import com.syvetor.mediaxplorer.adapter.FileGridAdapter;
import com.syvetor.mediaxplorer.adapter.FolderItem;
import com.syvetor.mediaxplorer.adapter.FolderItemSorter;
import com.syvetor.mediaxplorer.adapter.GestureItemTouchListener;

import java.util.ArrayList;

public class ImageFileFragment extends BaseFragment {

    private FrameLayout fragmentContainer;
    private RecyclerView recyclerView;
    private LinearLayout progressContainer;
    private GridLayoutManager layoutManager;
    FileGridAdapter imageAdapter;
    /**
     * Null until loaded; after showImages it holds the sorted list, which ImageClickListener hands
     * to MyApplication.
     */
    public ArrayList<FolderItem> images;
    /**
     * Path of the folder being shown; set in loadImages and passed to ActivityImages and
     * FolderDatabase.
     */
    String path;
    /**
     * Stays null unless a load had to read the folder, which is why cancelLoad checks it.
     */
    FolderLoadTask loadTask;
    private FolderItem currentFolder;
    private GestureItemTouchListener touchListener;

    public static ImageFileFragment newInstance() {
        ImageFileFragment fragment = new ImageFileFragment();
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        fragmentContainer = (FrameLayout) rootView.findViewById(R.id.fragment);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        progressContainer = (LinearLayout) rootView.findViewById(R.id.progresscontainer);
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
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, pairing with cancelLoad in onPause.
        loadImages();
        if (activity.actionMode != null) {
            // The title restarts at zero after the reload while action mode stays open.
            activity.actionMode.setTitle("0 selected");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        cancelLoad();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        cancelLoad();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int nCols = 1;
        // Defaults to grid, while FolderListFragment's isListView defaults to list.
        Boolean isListView = activity.preferences.getBoolean("folderisListView", false);
        if (isListView) {
            nCols = getResources().getInteger(R.integer.images_list_rows);
        } else {
            nCols = getResources().getInteger(R.integer.images_grid_rows);
        }
        if (layoutManager != null) {
            layoutManager.setSpanCount(nCols);
        }
    }

    public void loadImages() {
        activity.listShown = false;
        // Requires activity.currentItem to be set, as FolderClickListener does before navigating;
        // a null item throws here.
        currentFolder = activity.currentItem;
        activity.actionBar.setTitle(currentFolder.getName());
        path = currentFolder.getFilePath();
        recyclerView.setVisibility(View.GONE);
        progressContainer.setVisibility(View.VISIBLE);
        activity.invalidateOptionsMenu();
        // A list stored in MyApplication is reused without reading the folder; only when none is
        // stored does FolderLoadTask run on path.
        images = MyApplication.getSlideshowItems();
        if (images == null) {
            loadTask = new FolderLoadTask(this);
            loadTask.execute(path);
        } else {
            showImages();
        }
    }

    public void cancelLoad() {
        if(loadTask != null) {
            // Called from onPause and onDestroy; it does nothing if no task was ever created.
            loadTask.cancel(true);
        }
    }

    public void showImages() {
        int nCols = 1;
        Boolean isListView = activity.preferences.getBoolean("folderisListView", false);
        int sortOrder = activity.preferences.getInt("filessortorder", 1);
        // A null or empty list takes the else branch.
        if (images != null && images.size() > 0) {
            // Sorted before binding, so index 0 below is the first item in filessortorder (default
            // 1).
            images = FolderItemSorter.sortItems(images, sortOrder);
            if (isListView) {
                nCols = getResources().getInteger(R.integer.images_list_rows);
                imageAdapter = new FileGridAdapter(images, R.layout.files_list);
            } else {
                nCols = getResources().getInteger(R.integer.images_grid_rows);
                imageAdapter = new FileGridAdapter(images, R.layout.files_grid);
            }
            layoutManager = new GridLayoutManager(activity, nCols);
            recyclerView.setLayoutManager(layoutManager);
            // The listener of an earlier showImages is removed, so only one stays attached.
            recyclerView.removeOnItemTouchListener(touchListener);
            touchListener = new GestureItemTouchListener(activity, new ImageClickListener(this));
            recyclerView.addOnItemTouchListener(touchListener);
            recyclerView.setAdapter(imageAdapter);
            recyclerView.setVisibility(View.VISIBLE);
            progressContainer.setVisibility(View.GONE);
            activity.listShown = true;
            // The scroll position comes from the img_position preference (default 0), not from
            // this fragment.
            int position = activity.preferences.getInt("img_position", 0);
            recyclerView.scrollToPosition(position);
            activity.invalidateOptionsMenu();
            // Stores the item count and the first sorted item's thumbnail as the folder's record,
            // keyed by path.
            folderDatabase.updateCountAndImage(path, images.size(), images.get(0).getThumbPath());
        } else {
            // Nothing to show: the empty RecyclerView replaces the progress view.
            recyclerView.setAdapter(null);
            recyclerView.setVisibility(View.VISIBLE);
            progressContainer.setVisibility(View.GONE);
            // A folder with nothing to show keeps a record with count 0 and an empty thumbnail
            // only when hasDigiMarkerAt is true for its path; otherwise deleteByHash is called
            // with the path.
            if(MediaUtils.hasDigiMarkerAt(path)) {
                folderDatabase.updateCountAndImage(path, 0, "");
            } else {
                folderDatabase.deleteByHash(path);
            }
        }
    }

    /**
     * Flips one item's selection and keeps the action mode in step: the first selection starts it
     * via startSelectionMode, and clearing the last one finishes it.
     */
    final void toggleSelection(int position, View childView) {
        // Read before toggling, so the icon shows the new state: a selected item hides its icon
        // and an unselected one shows it.
        Boolean imageSelected = imageAdapter.isSelected(position);
        ImageView selectedIcon = (ImageView) childView.findViewById(R.id.selected);
        if(imageSelected) {
            selectedIcon.setVisibility(View.GONE);
        } else {
            selectedIcon.setVisibility(View.VISIBLE);
        }
        imageAdapter.toggleSelection(position);
        // Counted after the toggle. Example: a sole selected item toggled off gives 0, so a
        // running action mode is finished.
        boolean hasCheckedItems = imageAdapter.getSelectedCount() > 0;
        if (hasCheckedItems && activity.actionMode == null) {
            activity.startSelectionMode();
        } else if (!hasCheckedItems && activity.actionMode != null) {
            activity.actionMode.finish();
        }
        // Checked again after a start or finish, so the menu and title are updated only while
        // action mode is set.
        if (activity.actionMode != null) {
            activity.actionMode.invalidate();
            activity.actionMode.setTitle(String.valueOf(imageAdapter.getSelectedCount()) + " selected");
        }
    }

}
