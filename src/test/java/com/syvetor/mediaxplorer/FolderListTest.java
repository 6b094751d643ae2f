/*
 * Robolectric tests of the main screen's folder list. Each test lays out image folders under the
 * base class's storage directory and starts the main activity through start(). It then drives the
 * screen by menu items, drawer rows, long presses and dialogs, and checks the listed names, the
 * files on disk and the rows of FolderDatabase. The list field is set by start() and read by
 * names() and folderMenu(), so start() must run first in every test. Results that arrive after an
 * action are awaited with waitUntil instead of being read at once.
 */
package com.syvetor.mediaxplorer;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.syvetor.mediaxplorer.adapter.FolderDatabase;
import com.syvetor.mediaxplorer.adapter.ListEntry;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FolderListTest extends AppTestBase {

    /**
     * Folder list returned by startMain. It is null until start() runs and is replaced on each
     * start, so after a restart it points at the new activity's view.
     */
    RecyclerView list;

    void start() throws InterruptedException {
        list = startMain();
    }

    /**
     * Text of each row's folderName view in the order shown, so sort checks compare against it
     * directly.
     */
    List<String> names() {
        return texts(list, R.id.folderName);
    }

    /**
     * Lets queued main-thread work finish first, then clicks the item and fails the test if the
     * click is not handled. It then waits until the list has an adapter and is visible again.
     */
    void folderMenu(int id) throws InterruptedException {
        idle();
        assertTrue(shadowOf(main).clickMenuItem(id));
        waitUntil(() -> list.getAdapter() != null && list.getVisibility() == View.VISIBLE);
    }

    /**
     * Depth-first search for the first EditText in a view tree, so a dialog's input is found by
     * type. It returns null when the tree has none.
     */
    static EditText editText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = editText(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void firstStartScansToTheSetDepthAndStoresTheFolders() throws Exception {
        // With depthscan "1" the scan reaches Beta/Gamma but not Beta/Gamma/Delta. The expected
        // rows are therefore Alpha with 2 images, then Gamma with 1; Beta holds no image itself
        // and gets no row.
        jpeg(new File(storage, "Alpha"), "a1.jpg");
        jpeg(new File(storage, "Alpha"), "a2.jpg");
        jpeg(new File(storage, "Beta/Gamma"), "g.jpg");
        jpeg(new File(storage, "Beta/Gamma/Delta"), "d.jpg");
        PreferenceManager.getDefaultSharedPreferences(org.robolectric.RuntimeEnvironment.getApplication())
                .edit().putString("depthscan", "1").commit();
        start();

        assertEquals("Internal Storage", main.toolbar.getTitle().toString());
        assertEquals(Arrays.asList("Alpha", "Gamma"), names());
        assertEquals(Arrays.asList("2", "1"), texts(list, R.id.folderNum));
        // Two stored rows under the storage path show that the scan result was saved, which the
        // restart below depends on.
        assertEquals(2, new FolderDatabase(main).findByLocation(storage.getPath()).size());

        // A later start lists the stored rows without scanning again.
        controller.pause().stop().destroy();
        // Epsilon exists only on disk, so it staying out of the second list is the point of the
        // check.
        jpeg(new File(storage, "Epsilon"), "e.jpg");
        start();
        assertEquals(Arrays.asList("Alpha", "Gamma"), names());
    }

    @Test
    public void drawerReloadsTheStorageAndOpensTheOtherScreens() throws Exception {
        jpeg(new File(storage, "Alpha"), "a.jpg");
        start();
        ListView drawer = (ListView) main.findViewById(R.id.navigation_list);
        // No second storage here: Location, Internal, General, Settings, Rate, About.
        assertEquals(6, drawer.getCount());

        jpeg(new File(storage, "Beta"), "b.jpg");
        // Clearing the stored rows means the count of 2 reached after the drawer click can only
        // come from a fresh scan that finds Beta.
        main.folderDatabase.clearLocation(storage.getPath());
        drawer.performItemClick(null, 1, 1);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);

        // Positions 3 to 5 are Settings, Rate and About. Each click is checked by taking the next
        // started intent, so the intents are consumed in click order.
        drawer.performItemClick(null, 3, 3);
        assertEquals(ActivitySettings.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        drawer.performItemClick(null, 4, 4);
        Intent rate = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=com.syvetor.mediaxplorer", rate.getDataString());
        drawer.performItemClick(null, 5, 5);
        assertEquals(ActivityAbout.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void secondStorageGetsItsOwnDrawerRow() throws Exception {
        // A device with an SD card: the app found a second storage at its start.
        File sd = java.nio.file.Files.createTempDirectory("sd").toFile();
        jpeg(new File(sd, "Camera"), "c.jpg");
        jpeg(new File(storage, "Alpha"), "a.jpg");
        ((MyApplication) org.robolectric.RuntimeEnvironment.getApplication()).externalStoragePath = sd.getPath();
        start();
        ListView drawer = (ListView) main.findViewById(R.id.navigation_list);
        assertEquals(7, drawer.getCount());
        drawer.performItemClick(null, 2, 2);
        // The adapter is already set from start(), so the wait must also look at the first name to
        // see the new storage's list arrive.
        waitUntil(() -> list.getAdapter() != null && "Camera".equals(names().get(0)));
        assertEquals("External Storage", main.toolbar.getTitle().toString());
        drawer.performItemClick(null, 1, 1);
        waitUntil(() -> list.getAdapter() != null && "Alpha".equals(names().get(0)));
    }

    @Test
    public void optionsSwitchViewHideHiddenSortAndRefresh() throws Exception {
        // b10 and b9 tell natural order from character order, and A1 gets a .nomedia file so it
        // counts as hidden. b9 gets an earlier modification time than the others, so sort3 puts it
        // first and sort4 last.
        jpeg(new File(storage, "b10"), "x.jpg");
        file(new File(storage, "b9"), "x.jpg", 10);
        new File(storage, "b9").setLastModified(1000000000000L);
        jpeg(new File(storage, "A1"), "x.jpg");
        new File(storage, "A1/.nomedia").createNewFile();
        start();
        assertEquals(Arrays.asList("A1", "b9", "b10"), names());
        assertTrue(main.toolbar.getMenu().findItem(R.id.main_menu_grid).isVisible());
        // sort7 is hidden on this screen, so only six orders are exercised here.
        assertFalse(main.toolbar.getMenu().findItem(R.id.main_menu_sort7).isVisible());

        folderMenu(R.id.main_menu_grid);
        assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        assertTrue(main.toolbar.getMenu().findItem(R.id.main_menu_list).isVisible());
        folderMenu(R.id.main_menu_list);
        assertEquals(1, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());

        // Hiding drops A1, the folder with .nomedia; showing again brings the count back to 3.
        folderMenu(R.id.main_menu_hidehidden);
        assertEquals(Arrays.asList("b9", "b10"), names());
        folderMenu(R.id.main_menu_showhidden);
        assertEquals(3, list.getAdapter().getItemCount());

        folderMenu(R.id.main_menu_sort2);
        // Descending natural order puts b10 before b9 because 10 > 9 as numbers, with A1 last. The
        // sort item's title then shows the chosen order's label.
        assertEquals(Arrays.asList("b10", "b9", "A1"), names());
        assertEquals(main.getString(R.string.action_sort_2), main.toolbar.getMenu().findItem(R.id.main_menu_sort).getTitle());
        folderMenu(R.id.main_menu_sort3);
        assertEquals("b9", names().get(0));
        folderMenu(R.id.main_menu_sort4);
        assertEquals("b9", names().get(2));
        folderMenu(R.id.main_menu_sort5);
        // Unlike sort1, b10 precedes b9 here, so this order compares character by character ('1'
        // before '9') rather than by numeric value.
        assertEquals(Arrays.asList("A1", "b10", "b9"), names());
        folderMenu(R.id.main_menu_sort6);
        assertEquals(Arrays.asList("b9", "b10", "A1"), names());
        folderMenu(R.id.main_menu_sort1);
        assertEquals(Arrays.asList("A1", "b9", "b10"), names());

        // C is created only after start(), so the count of 4 can only come from the refresh
        // rescanning the disk.
        jpeg(new File(storage, "C"), "x.jpg");
        folderMenu(R.id.main_menu_refresh);
        waitUntil(() -> list.getAdapter().getItemCount() == 4);
    }

    @Test
    public void longPressTogglesNomediaInAWritableFolder() throws Exception {
        jpeg(new File(storage, "Alpha"), "a.jpg");
        start();
        // The dialog's first choice depends on whether Alpha has a .nomedia file: "Add" before it
        // exists and "Remove" after.
        longPress(list, 0);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView choices = (ListView) dialog.findViewById(R.id.detaillistView);
        assertEquals("Add .nomedia", choices.getItemAtPosition(0));
        choices.performItemClick(null, 0, 0);
        assertTrue(new File(storage, "Alpha/.nomedia").exists());
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        // After the toggle, the file, the row's lock icon built from ic_lock_on and the stored
        // row's locked flag must all agree. The row is looked up by the folder's path.
        View lock = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.lock_image_view);
        assertEquals(View.VISIBLE, lock.getVisibility());
        assertEquals(R.drawable.ic_lock_on, shadowOf(((ImageView) lock).getDrawable()).getCreatedFromResId());
        assertTrue(main.folderDatabase.findByHash(new File(storage, "Alpha").getPath()).isLocked());

        longPress(list, 0);
        choices = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.detaillistView);
        assertEquals("Remove .nomedia", choices.getItemAtPosition(0));
        choices.performItemClick(null, 0, 0);
        assertFalse(new File(storage, "Alpha/.nomedia").exists());
    }

    @Test
    public void createFolderMakesTheFolderAndItsMarker() throws Exception {
        jpeg(new File(storage, "Alpha"), "a.jpg");
        start();
        // Create stays hidden until the static deleteEnabled flag is set and the menu is rebuilt.
        // Being static, the flag outlives this activity.
        assertFalse(main.toolbar.getMenu().findItem(R.id.main_menu_create).isVisible());
        ActivityBase.deleteEnabled = true;
        // invalidateOptionsMenu only schedules the rebuild; idle lets it run before visibility is
        // read.
        main.invalidateOptionsMenu();
        idle();
        assertTrue(main.toolbar.getMenu().findItem(R.id.main_menu_create).isVisible());

        folderMenu(R.id.main_menu_create);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText name = editText(dialog.getWindow().getDecorView());
        name.setText("Trips");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("Create Folder Success", ShadowToast.getTextOfLatestToast());
        // A successful create leaves a .digi9mediax file inside the new folder. The list update
        // arrives later, hence the wait.
        assertTrue(new File(storage, "Trips/.digi9mediax").exists());
        waitUntil(() -> names().contains("Trips"));

        folderMenu(R.id.main_menu_create);
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Reusing the existing name Alpha must give the "Folder Already Exist" toast instead of a
        // second folder.
        editText(dialog.getWindow().getDecorView()).setText("Alpha");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("Folder Already Exist", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cancelledScanNeverDeliversItsResult() throws Exception {
        jpeg(new File(storage, "Alpha"), "a.jpg");
        start();
        FolderListFragment fragment = (FolderListFragment) main.fragmentSwitcher.getCurrentFragment();
        // folders is cleared first, so any result this task delivered would set it again and fail
        // assertNull.
        fragment.folders = null;
        // The ListEntry for the storage path is kept as the task's input through a(), and the
        // fragment as its target through b(). The result is therefore handed to a(target, result)
        // on the main thread.
        com.b.a.a.a(new FolderScanTask().a(new ListEntry(true, storage.getPath(), 6)).b(fragment));
        com.b.a.a.b();
        // The sleep gives the worker thread time to finish, and idle runs anything it posted to
        // the main looper, so a delivered result would be seen by the assert.
        Thread.sleep(300);
        idle();
        assertNull(fragment.folders);

        // Submitted again without the call in between, the task does deliver Alpha's single
        // folder. This shows the earlier null was not a scan that found nothing.
        com.b.a.a.a(new FolderScanTask().a(new ListEntry(true, storage.getPath(), 6)).b(fragment));
        waitUntil(() -> fragment.folders != null && fragment.folders.size() == 1);
    }
}
