/*
 * Shared base for the app's activities, holding static state such as the folder list, current item
 * and storage paths that every activity in the process sees. onCreate fills the instance fields
 * from the application, a new folder database and the default preferences. It then inflates the
 * subclass layout from getLayoutResId, builds the fragment navigator on R.id.container, and sets
 * up the toolbar if the layout has one. The order matters: setContentView must run before the view
 * lookups, and fragmentManager must be set before initFragmentSwitcher.
 */
package com.syvetor.mediaxplorer;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.LayoutRes;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.ActionMode;
import android.support.v7.widget.Toolbar;
import android.widget.FrameLayout;

import com.syvetor.media.FragmentNavigator;
import com.syvetor.mediaxplorer.adapter.FolderDatabase;
import com.syvetor.mediaxplorer.adapter.FolderItem;

import java.util.ArrayList;

public abstract class ActivityBase extends AppCompatActivity implements SharedPreferences.OnSharedPreferenceChangeListener {

  /**
   * Static, so one list is shared by all activities; ActivityImages replaces it with the slideshow
   * items.
   */
  static public ArrayList<FolderItem> folderItems;
  static public FolderItem            currentItem;
  public static        long lastInternalScanTime = 0;
  public static        long lastExternalScanTime = 0;
  public static        Boolean             internalStorage          = true;
  public static        Boolean             deleteEnabled            = false;
  public static        String              internalStoragePath;
  public static        String              externalStoragePath;
  public static String cachedPath      = null;
  /**
   * Index into folderItems of the item on screen; ActivityImages reads it from the "position"
   * extra.
   */
  protected             int                           currentPosition = 0;
  public                int                           selectedSortOrder = 1;
  public FolderDatabase folderDatabase;
  public ActionMode actionMode = null;
  protected ActionBar actionBar;
  protected SharedPreferences         preferences;
  SharedPreferences.Editor prefEditor;
  protected FragmentManager           fragmentManager;
  public FragmentNavigator fragmentSwitcher;
  public Toolbar toolbar;
  MyApplication app;
  Boolean       includeHidden = true;
  Boolean listShown = false;
  Boolean isListView;
  Boolean canWrite = false;
  FrameLayout   contentContainer;
  FrameLayout   mainLayout;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    app = (MyApplication) getApplication();
    folderDatabase = new FolderDatabase(getApplicationContext());

    preferences = PreferenceManager.getDefaultSharedPreferences(this);
    prefEditor = preferences.edit();

    externalStoragePath = app.getExternalStoragePath();
    internalStoragePath = app.getInternalStoragePath();

    fragmentManager = getSupportFragmentManager();

    // Must come before the findViewById calls here and in setupToolbar, which find nothing until a
    // layout is set.
    setContentView(getLayoutResId());

    contentContainer = (FrameLayout) findViewById(R.id.container);

    initFragmentSwitcher();
    setupToolbar();
  }

  @LayoutRes
  protected abstract int getLayoutResId();

  private void setupToolbar() {

    toolbar = (Toolbar) findViewById(R.id.toolbar);
    // Layouts without R.id.toolbar skip this, leaving actionBar unset here.
    if (toolbar != null) {
      setSupportActionBar(toolbar);
      // Get a support ActionBar corresponding to this toolbar
      actionBar = getSupportActionBar();

      // Enable the Up button
      actionBar.setDisplayHomeAsUpEnabled(true);
      actionBar.setHomeButtonEnabled(true);
      actionBar.setDisplayShowHomeEnabled(true);
    }
  }

  protected void initFragmentSwitcher() {
    // Keeps a navigator that is already assigned; otherwise creates one that puts fragments into
    // R.id.container.
    if (fragmentSwitcher == null) {
      fragmentSwitcher = new FragmentNavigator(fragmentManager, R.id.container);
    }
  }

  public abstract void onPathChanged(String path);

  public void startSelectionMode() {
  }
  /**
   * Does nothing here; subclasses override it to react to preference changes.
   */
  @Override public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
  }
}
