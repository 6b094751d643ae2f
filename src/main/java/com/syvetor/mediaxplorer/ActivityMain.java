/*
 * Runs the main screen: a navigation drawer of storage roots and app pages, a root folder list,
 * and an image grid for one folder, swapped in through fragmentSwitcher. onCreate puts the folder
 * list in place as root and builds the drawer. onPathChanged pushes an image fragment and locks
 * the drawer, and onBackPressed pops it and unlocks the drawer again. atRootLevel records which
 * level is showing; it steers the options menu, the home button and the preference keys that view
 * and sort choices are saved under. The internalStorage flag set from the drawer picks the root
 * path that refresh, folder creation and loading use.
 */
package com.syvetor.mediaxplorer;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.ListView;

import com.syvetor.media.MediaUtils;
import com.syvetor.mediaxplorer.adapter.FolderItem;
import com.syvetor.mediaxplorer.adapter.NavDrawerAdapter;
import com.syvetor.mediaxplorer.adapter.NavDrawerEntry;
import com.syvetor.mediaxplorer.adapter.NavDrawerItem;
import com.syvetor.mediaxplorer.adapter.SimpleListItem;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class ActivityMain extends ActivityBase {

	/**
	 * Drawer entries in display order. Row positions matter: onResume checks row 1 for internal
	 * and row 2 for external, because row 0 is the "Location" header.
	 */
	protected ArrayList<NavDrawerEntry> navItems;
	NavigationView navigationView;
	protected ListView navList;
	protected ActionBarDrawerToggle drawerToggle;
	Activity activity;
	/**
	 * Root fragment, made once in onCreate. Every drawer storage click, refresh, create and root
	 * sort reuses it.
	 */
	private FolderListFragment folderLoader;
	/**
	 * Replaced by a new instance on each onPathChanged and null until the first folder opens. Menu
	 * code that reads it is reached only when atRootLevel is false, which also only happens in
	 * onPathChanged.
	 */
	ImageFileFragment folderFragment;
	SparseBooleanArray checkedItems;
	/**
	 * Start position handed to the slideshow. Nothing in this class changes it from 0.
	 */
	int imagePosition = 0;
	DrawerLayout drawerLayout;
	private ProgressDialog progressDialog;
	/**
	 * Set to false by onPathChanged and back to true when back pops the image fragment.
	 */
	Boolean atRootLevel = true;
	/**
	 * Starts at 0, so the first back press at root always lands on the toast branch: 0 + 5000 is
	 * far below the current clock.
	 */
	private long lastBackPressTime;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		
		// Looked up before selectItem below, which closes the drawer through this field.
		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		navigationView = (NavigationView) findViewById(R.id.navigation_view);
		folderLoader = FolderListFragment.newInstance();
		selectItem(folderLoader);
		setupToolbar();
	}
	
	protected void selectItem(BaseFragment fragment) {
		fragmentSwitcher.replaceRoot(fragment);
		drawerLayout.closeDrawers();
	}

	protected void setupToolbar() {
		// Without a drawer layout, neither drawerToggle nor the drawer list is created.
		if (drawerLayout != null) {
            drawerToggle = new ActionBarDrawerToggle(
                    this,                  /* host Activity */
                    drawerLayout,         /* DrawerLayout object */
                    R.string.drawer_open,  /* "open drawer" description */
                    R.string.drawer_close  /* "close drawer" description */
            );

            // The toggle must hear open and close events to animate its indicator and keep
            // syncState correct.
            drawerLayout.setDrawerListener(drawerToggle);

            populateNavigation();
        }
	}

	private void populateNavigation() {
		navItems = new ArrayList<NavDrawerEntry>();

        // Navigation Drawer section
        navItems.add(SimpleListItem.create(100, "Location"));
        // With no external root, only one storage row is added, and internalStorage is forced true
        // so onResume checks that row.
        if (externalStoragePath == null) {
        	internalStorage = true;
            navItems.add(NavDrawerItem.create(101, getResources().getText(R.string.menu_internal).toString(), "ic_storage_phone", true, this));
        } else {
            navItems.add(NavDrawerItem.create(101, getResources().getText(R.string.menu_internal).toString(), "ic_storage_phone", true, this));
            navItems.add(NavDrawerItem.create(102, getResources().getText(R.string.menu_external).toString(), "ic_storage_sd", true, this));
        }

        navItems.add(SimpleListItem.create(200, "General"));
        navItems.add(NavDrawerItem.create(201, "Settings", "ic_settings", false, this));
        navItems.add(NavDrawerItem.create(202, "Rate this app", "ic_stars_black", false, this));
        navItems.add(NavDrawerItem.create(203, "About", "ic_info_outline_black", false, this));

        navList = (ListView)findViewById(R.id.navigation_list);
        navList.setAdapter(new NavDrawerAdapter(this, R.layout.navdrawer_item, navItems));
        // Single choice keeps exactly one drawer row checked, so checking the storage row in
        // onResume unchecks the other.
        navList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        navList.setOnItemClickListener(new DrawerItemClickListener(this));
        
	}
	
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Sync the toggle state after onRestoreInstanceState has occurred.
        if (drawerLayout != null) drawerToggle.syncState();
    }
    
    public void openDrawer() {
    	drawerLayout.openDrawer(Gravity.LEFT);
    }
    
	@Override
	public void onResume() {
		super.onResume();
		if (internalStorage) {
			// Row 1 is the internal storage row and row 2 the external one, counted after the
			// header at row 0.
			navList.setItemChecked(1, true);
			navList.setSelection(1);
		} else {
			navList.setItemChecked(2, true);
			navList.setSelection(2);
		}
	}
	
	@Override
	public void onDestroy(){
		super.onDestroy();
		com.b.a.a.b();
	}

	@Override
	public void onPathChanged(String cachedPath) {
		
		// Entering a folder: the saved image position restarts at 0 for the new folder.
		atRootLevel = false;
		prefEditor.putInt("img_position", 0); // reset
		prefEditor.commit();
		
        // Replaces the drawer icon with an up arrow and locks the drawer closed, so the home
        // button acts as back (see onOptionsItemSelected).
        drawerToggle.setDrawerIndicatorEnabled(false);
        drawerToggle.setHomeAsUpIndicator(getDrawerToggleDelegate().getThemeUpIndicator());
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        
        // The shared slideshow list is dropped only when a different folder opens. A slideshow
        // therefore never starts with the previous folder's images, while reopening the same
        // folder keeps them.
        if (!cachedPath.equals(this.cachedPath)) {
        	this.cachedPath = cachedPath;
        	MyApplication.setSlideshowItems(null);
        }
		// Each visit gets a fresh fragment, and folderFragment always points at the one on top.
		ActivityMain.this.folderFragment  = ImageFileFragment.newInstance();
		fragmentSwitcher.navigateTo(ActivityMain.this.folderFragment);
	}

    @Override
    public void onBackPressed() {
    	if (fragmentSwitcher.getCurrentFragment() == folderFragment) {
            // Stops the folder's pending load before its fragment is popped.
            folderFragment.cancelLoad();
            atRootLevel = true;
            fragmentSwitcher.popBackStack();
            // Rebuilds the menu for root, since onCreateOptionsMenu reads atRootLevel, and then
            // restores the drawer icon and unlocks the drawer.
            invalidateOptionsMenu();
            drawerToggle.setDrawerIndicatorEnabled(true);
            drawerToggle.syncState();
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        } else {
        	// Two presses within 5 s are needed to exit. For example, a press at 10,000 ms stores
        	// that time; a press at 13,000 ms finishes the app because 15,000 > 13,000. A press at
        	// 16,000 ms shows the toast again and restarts the window.
        	if (lastBackPressTime + 5000 > System.currentTimeMillis()) {
        		this.finish();
        	} else {
        		MediaUtils.showToastWithDuration(this, "Press again to exit", true);
        		lastBackPressTime = System.currentTimeMillis();
        	}
        }
    }
	
	protected void onNavItemClick(int itemId) {
		switch(itemId) {
		case 101: 
			// Switching storage root resets the saved scroll position so the new list starts at
			// the top, then reloads folders for the chosen root.
			internalStorage = true;
			FolderListFragment.lastScrollPosition = 0; 
			folderLoader.loadFolders(); 
			break;
		case 102: 
			internalStorage = false;
			FolderListFragment.lastScrollPosition = 0; 
			folderLoader.loadFolders(); 
			break;
		case 201:
			Intent intent = new Intent(this, ActivitySettings.class);
			startActivity(intent);
			break;
		case 202:
			// Tries the store app's URI scheme first. If no app handles it, the catch opens the
			// same listing as a web page.
			Uri uri = Uri.parse("market://details?id=" + getPackageName());
			Intent openLink = new Intent(Intent.ACTION_VIEW, uri); 
	        // From Lollipop the store opens as its own document in recents; earlier it is cleared
	        // when this task is reset.
	        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { 
	            openLink.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT); 
	        } else { 
	            openLink.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
	        	} 
	        try 
	        { 
	            startActivity(openLink); 
	        } 
	        catch (ActivityNotFoundException e) { 
	            startActivity(new Intent(Intent.ACTION_VIEW, 
	                Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName()))); 
	        } 
			break;
		case 203:
			// Reuses the intent variable declared in case 201, which shares the switch's scope.
			intent = new Intent(this, ActivityAbout.class);
			startActivity(intent);
			break;
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu){
		// Stays 1 when listShown is false. In that case nothing is inflated and the menu is left
		// empty.
		int sortOrder = 1;
		// Called again on every invalidateOptionsMenu, so the old items are cleared before
		// inflating.
		menu.clear();
		if (listShown && atRootLevel) {
			// Root level: each setting shows only the action that switches to the other state. In
			// list mode only "grid" is visible, and with hidden files included only "hide hidden"
			// is visible.
			isListView = preferences.getBoolean("isListView", true);
			includeHidden = preferences.getBoolean("includeHidden", true);
			getMenuInflater().inflate(R.menu.main,menu);
			menu.findItem(R.id.main_menu_create).setVisible(deleteEnabled);
			menu.findItem(R.id.main_menu_grid).setVisible(isListView);
			menu.findItem(R.id.main_menu_list).setVisible(!isListView);
			menu.findItem(R.id.main_menu_hidehidden).setVisible(includeHidden);
			menu.findItem(R.id.main_menu_showhidden).setVisible(!includeHidden);
			menu.findItem(R.id.main_menu_sort7).setVisible(false);
			menu.findItem(R.id.main_menu_sort8).setVisible(false);
			menu.findItem(R.id.main_menu_slideshow).setVisible(false);
			menu.findItem(R.id.main_menu_refresh).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
			sortOrder = preferences.getInt("foldersortorder", 1);
		} else if (listShown && !atRootLevel) {
			sortOrder = preferences.getInt("filessortorder", 1);
			isListView = preferences.getBoolean("folderisListView", false);
			getMenuInflater().inflate(R.menu.main,menu);
			// Inside a folder, slideshow appears only with two or more images. Sort 5–6 are hidden
			// and 7–8 shown, the reverse of root.
			if (folderFragment.images != null && folderFragment.images.size() > 1) {
				menu.findItem(R.id.main_menu_slideshow).setVisible(true);
			} else {
				menu.findItem(R.id.main_menu_slideshow).setVisible(false);
			}
			menu.findItem(R.id.main_menu_create).setVisible(false);
			menu.findItem(R.id.main_menu_grid).setVisible(isListView);
			menu.findItem(R.id.main_menu_list).setVisible(!isListView);
			menu.findItem(R.id.main_menu_refresh).setVisible(false);
			menu.findItem(R.id.main_menu_hidehidden).setVisible(false);
			menu.findItem(R.id.main_menu_showhidden).setVisible(false);
			menu.findItem(R.id.main_menu_sort5).setVisible(false);
			menu.findItem(R.id.main_menu_sort6).setVisible(false);
			menu.findItem(R.id.main_menu_sort7).setVisible(true);
			menu.findItem(R.id.main_menu_sort8).setVisible(true);
		}
		if (listShown) {
			// The sort item's title shows the current order. A stored value outside 1–8 leaves the
			// inflated title as it is.
			switch (sortOrder) {
			case 1:
				menu.findItem(R.id.main_menu_sort).setTitle(getResources().getString(R.string.action_sort_1));
				break;
			case 2:
				menu.findItem(R.id.main_menu_sort).setTitle(getResources().getString(R.string.action_sort_2));
				break;
			case 3:
				menu.findItem(R.id.main_menu_sort).setTitle(getResources().getString(R.string.action_sort_3));
				break;
			case 4:
				menu.findItem(R.id.main_menu_sort).setTitle(getResources().getString(R.string.action_sort_4));
				break;
			case 5: 
				menu.findItem(R.id.main_menu_sort).setTitle(getResources().getString(R.string.action_sort_5));
				break;
			case 6:
				menu.findItem(R.id.main_menu_sort).setTitle(getResources().getString(R.string.action_sort_6));
				break;
			case 7:
				menu.findItem(R.id.main_menu_sort).setTitle(getResources().getString(R.string.action_sort_7));
				break;
			case 8: 
				menu.findItem(R.id.main_menu_sort).setTitle(getResources().getString(R.string.action_sort_8));
				break;
			}
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
    	switch(item.getItemId()){
    	// The same home button opens the drawer at root and acts as back inside a folder, matching
    	// the indicator set in onPathChanged.
    	case android.R.id.home:
			if (atRootLevel) {
				openDrawer();
				drawerToggle.syncState();
			} else {
            	onBackPressed();
            }
			break;
    	case R.id.main_menu_slideshow: 
			Intent intent = new Intent(this, ActivityImages.class);
			Bundle bundle = new Bundle();
			// The image list travels through the static slot in MyApplication, not through the
			// bundle; the bundle carries only the path, the flag and the start position.
			MyApplication.setSlideshowItems(folderFragment.images);
			bundle.putString("path", cachedPath);
			bundle.putBoolean("isSlideShow", true);
			bundle.putInt("position", imagePosition);
			intent.putExtras(bundle);
			startActivity(intent);
    		break;
    	case R.id.main_menu_refresh:
			if (internalStorage) {
				// Clears the cached entries for the current root before reloading, so loadFolders
				// rebuilds the list rather than reusing them.
				folderDatabase.clearLocation(internalStoragePath);
			} else {
				folderDatabase.clearLocation(externalStoragePath);
			}
			FolderListFragment.lastScrollPosition = 0; 
			folderLoader.loadFolders(); 
    		break;
    	case R.id.main_menu_create:
    		AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setTitle("Create New Folder");
            alert.setMessage("Enter Folder Name");

            // Set an EditText view to get user input 
            final EditText input = new EditText(this);
            // Prefilled name. The Ok listener receives the field itself, so it reads whatever text
            // is in it when pressed.
            input.setText("New Folder");
            alert.setView(input);

            alert.setPositiveButton("Ok", new RenameClickListener(this, input));

            alert.setNegativeButton("Cancel", new CancelClickListener(this));

            alert.show();
    		break;
        case R.id.main_menu_hidehidden:
        	// The field and the saved preference are both set. onCreateOptionsMenu rereads the
        	// preference, so the saved value is the one that counts on the next rebuild.
        	includeHidden = false;
    		prefEditor.putBoolean("includeHidden", false);
    		prefEditor.commit();
    		invalidateOptionsMenu();
    		FolderListFragment.lastScrollPosition = 0;
    		folderLoader.populateList();
        	break;
    	case R.id.main_menu_showhidden:
        	includeHidden = true;
    		prefEditor.putBoolean("includeHidden", true);
    		prefEditor.commit();
    		invalidateOptionsMenu();
    		FolderListFragment.lastScrollPosition = 0;
    		folderLoader.populateList();
        	break;
        case R.id.main_menu_grid:
        	// Grid and list are stored under separate keys per level, "isListView" for folders and
        	// "folderisListView" inside a folder, so each level keeps its own layout.
        	if (atRootLevel) {
        		prefEditor.putBoolean("isListView", false);
        		prefEditor.commit();
        		invalidateOptionsMenu();
        		folderLoader.loadFolders();
        	} else {
        		prefEditor.putBoolean("folderisListView", false);
        		prefEditor.commit();
        		invalidateOptionsMenu();
        		folderFragment.showImages();
        	}
        	break;
        case R.id.main_menu_list:
        	if (atRootLevel) {
        		prefEditor.putBoolean("isListView", true);
        		prefEditor.commit();
        		invalidateOptionsMenu();
        		folderLoader.populateList();
        	} else {
        		prefEditor.putBoolean("folderisListView", true);
        		prefEditor.commit();
        		invalidateOptionsMenu();
        		folderFragment.showImages();
        	}
        	break;
        case R.id.main_menu_sort1:
        	// Sort 1–4 apply to whichever level is showing and save under that level's key. Sort
        	// 5–6 are saved only at root and 7–8 only inside a folder, matching what
        	// onCreateOptionsMenu shows. At the other level they only change selectedSortOrder.
        	selectedSortOrder = 1;
        	if (atRootLevel) {
        		prefEditor.putInt("foldersortorder", selectedSortOrder);
        		prefEditor.commit();
        		invalidateOptionsMenu();
        		FolderListFragment.lastScrollPosition = 0;
        		folderLoader.populateList();
        	} else {
        		prefEditor.putInt("filessortorder", selectedSortOrder);
        		prefEditor.commit();
        		invalidateOptionsMenu();
        		folderFragment.showImages();
        	}
			break;
        case R.id.main_menu_sort2:
			selectedSortOrder = 2;
			if (atRootLevel) {
        		prefEditor.putInt("foldersortorder", selectedSortOrder);
        		prefEditor.commit();
        		invalidateOptionsMenu();
        		FolderListFragment.lastScrollPosition = 0;
        		folderLoader.populateList();
        	} else {
        		prefEditor.putInt("filessortorder", selectedSortOrder);
        		prefEditor.commit();
        		invalidateOptionsMenu();
        		folderFragment.showImages();
        	}
        	break;
        case R.id.main_menu_sort3:
        	selectedSortOrder = 3;
			if (atRootLevel) {
        		prefEditor.putInt("foldersortorder", selectedSortOrder);
        		prefEditor.commit();
        		invalidateOptionsMenu();
        		FolderListFragment.lastScrollPosition = 0;
        		folderLoader.populateList();
        	} else {
        		prefEditor.putInt("filessortorder", selectedSortOrder);
        		prefEditor.commit();
        		invalidateOptionsMenu();
        		FolderListFragment.lastScrollPosition = 0;
        		folderFragment.showImages();
        	}
        	break;
        case R.id.main_menu_sort4:
        	selectedSortOrder = 4;
			if (atRootLevel) {
        		prefEditor.putInt("foldersortorder", selectedSortOrder);
        		prefEditor.commit();
        		invalidateOptionsMenu();
        		FolderListFragment.lastScrollPosition = 0;
        		folderLoader.populateList();
        	} else {
        		prefEditor.putInt("filessortorder", selectedSortOrder);
        		prefEditor.commit();
        		invalidateOptionsMenu();
        		folderFragment.showImages();
        	}
        	break;
        case R.id.main_menu_sort5:
        	selectedSortOrder = 5;
			if (atRootLevel) {
        		prefEditor.putInt("foldersortorder", selectedSortOrder);
        		prefEditor.commit();
        		invalidateOptionsMenu();
        		FolderListFragment.lastScrollPosition = 0;
        		folderLoader.populateList();
        	}
        	break;
        case R.id.main_menu_sort6:
        	selectedSortOrder = 6;
			if (atRootLevel) {
        		prefEditor.putInt("foldersortorder", selectedSortOrder);
        		prefEditor.commit();
        		invalidateOptionsMenu();
        		FolderListFragment.lastScrollPosition = 0;
        		folderLoader.populateList();
        	}
        	break;
        case R.id.main_menu_sort7:
        	selectedSortOrder = 7;
			if (!atRootLevel) {
        		prefEditor.putInt("filessortorder", selectedSortOrder);
        		prefEditor.commit();
        		invalidateOptionsMenu();
        		folderFragment.showImages();
        	}
        	break;
        case R.id.main_menu_sort8:
        	selectedSortOrder = 8;
			if (!atRootLevel) {
        		prefEditor.putInt("filessortorder", selectedSortOrder);
        		prefEditor.commit();
        		invalidateOptionsMenu();
        		folderFragment.showImages();
        	}
        	break;
        default:
        	// Unhandled items go to the base class, and its answer is returned.
        	result = super.onOptionsItemSelected(item);
    	}
    	return result;
    }
	
	@Override
	protected int getLayoutResId() {
		return R.layout.activity_main;
	}

	@Override
	public void startSelectionMode() {
		// The callback holds this activity, so selection actions can call back into it.
		actionMode = startSupportActionMode(new SelectionActionModeCallback(this));
	}

	/**
	 * Needs actionMode from startSelectionMode. For example, with 3 images selected the title
	 * reads "3 selected".
	 */
	public void updateActionModeTitle() {
		actionMode.setTitle(String.valueOf(folderFragment.imageAdapter.getSelectedCount()) + " selected");
	}

	void createFolder(String folderName) {
		File f;
		String path = "", message = "";
		// New folders are made directly under the root chosen in the drawer.
		if (internalStorage) {
			path = internalStoragePath;
		} else {
			path = externalStoragePath;
		}
		f = new File(path + File.separator + folderName);
		// An existing name is reported and left untouched. A failed mkdir (for example, no write
		// access) gets its own message.
		if (f.exists()) {
			message = "Folder Already Exist";
		}
		else if (f.mkdir()) {
			// Creates a marker file inside the new folder right after mkdir.
			File noMediaFile = new File(f.getPath() + "/" + ".digi9mediax");
			try {
				FolderItem folderItem = new FolderItem(f.getName(), f.lastModified(), 0, f.getAbsolutePath(), f.getParent(), "", "folder", false, false, true, false);
				noMediaFile.createNewFile();
				message = "Create Folder Success";
				// Adds the folder to the database under its root, so the reload lists it without a
				// rescan.
				folderDatabase.insertItem(folderItem, path); 
				folderLoader.loadFolders();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			message = "Create Folder Failed";
		}
		// The toast is shown on every path, whatever message was set.
		MediaUtils.showToastWithDuration(this, message, true);
	}

	void onFilesDeleted(ArrayList<FolderItem> folderItems) {
        if (folderItems.size() > 0) {
            String[] filenames = new String[folderItems.size()];
            int count = 0;
            // Collects each deleted path for the media scan while removing the item from the
            // fragment's list, which relies on FolderItem equality.
            for (FolderItem folderItem: folderItems) {
                filenames[count] = folderItem.getFilePath();
                folderFragment.images.remove(folderItem);
                count++;
            }
            // Republishes the shortened list so a slideshow started later skips the deleted files,
            // then redraws the grid.
            MyApplication.setSlideshowItems(folderFragment.images);
            folderFragment.showImages();
            // Below KitKat, the media index is refreshed by a broadcast for the parent folder of
            // the first item. From KitKat, each deleted path is scanned on its own.
            Uri fileUri = Uri.fromFile(new File(folderItems.get(0).getParentPath()));
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, fileUri));
            } else {
                MediaScannerConnection.scanFile(this.getApplicationContext(), filenames, null, new MainScanCompletedListener(this));
            }
        }
        // Dismissed even for an empty list. This relies on startDeleteTask having created the
        // dialog.
        progressDialog.dismiss();
    }
	
	void startDeleteTask(ArrayList<FolderItem> folderItems) {
        // A new dialog is made for every delete so that onFilesDeleted always has one to
        // dismiss.
        progressDialog = new ProgressDialog(this);
        progressDialog.setIndeterminate(false);
        progressDialog.setMessage("Deleting files");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();

        com.b.a.a.a(new DeleteFilesTask().a(folderItems).b(this));
    }
}
