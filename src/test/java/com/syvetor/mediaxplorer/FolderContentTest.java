/*
 * Drives the folder screen end to end through AppTestBase's openFolder fixture. Pics holds a.jpg,
 * b.jpg and c.mp4 with distinct dates and sizes, so each sort order chosen from the toolbar menu
 * yields a recognizable sequence. One test covers listing, the layout toggles, sorting, the stored
 * folder count and the two-step exit on back. The other covers selection counts, share intents for
 * one video and for several images, and deleting two items after confirming.
 */
package com.syvetor.mediaxplorer;

import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FolderContentTest extends AppTestBase {

    /**
     * main.actionMode must be non-null here, so a selection has to be open before this is called.
     */
    void action(int id) {
        main.actionMode.getMenu().performIdentifierAction(id, 0);
        idle();
    }

    @Test
    public void openFolderListsItsMediaSortedAndBackReturns() throws Exception {
        // Order 4 is stored before the folder opens, so the first listing uses it: a, c, b is
        // newest first by the modified times that openFolder sets.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putInt("filessortorder", 4).commit();
        RecyclerView files = openFolder();
        assertEquals("Pics", main.toolbar.getTitle().toString());
        assertEquals(Arrays.asList("a.jpg", "c.mp4", "b.jpg"), fileNames());
        // The grid starts at three columns; the list layout drops it to one.
        assertEquals(3, ((GridLayoutManager) files.getLayoutManager()).getSpanCount());
        View videoOverlay = files.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.videoverlay);
        assertEquals(View.VISIBLE, videoOverlay.getVisibility());
        // Inside a folder the menu hides sort 5 and shows sort 8.
        assertFalse(main.toolbar.getMenu().findItem(R.id.main_menu_sort5).isVisible());
        assertTrue(main.toolbar.getMenu().findItem(R.id.main_menu_sort8).isVisible());

        menu(R.id.main_menu_list);
        assertEquals(1, ((GridLayoutManager) files().getLayoutManager()).getSpanCount());
        menu(R.id.main_menu_grid);
        assertEquals(3, ((GridLayoutManager) files().getLayoutManager()).getSpanCount());
        menu(R.id.main_menu_sort1);
        assertEquals(Arrays.asList("a.jpg", "b.jpg", "c.mp4"), fileNames());
        menu(R.id.main_menu_sort2);
        assertEquals(Arrays.asList("c.mp4", "b.jpg", "a.jpg"), fileNames());
        // Sort 3 is oldest first: b at 1000000, c at 2000000, a at 3000000.
        menu(R.id.main_menu_sort3);
        assertEquals(Arrays.asList("b.jpg", "c.mp4", "a.jpg"), fileNames());
        // Sorts 7 and 8 give a, b, c and its reverse, which for these three files matches name
        // order.
        menu(R.id.main_menu_sort7);
        assertEquals(Arrays.asList("a.jpg", "b.jpg", "c.mp4"), fileNames());
        menu(R.id.main_menu_sort8);
        assertEquals(Arrays.asList("c.mp4", "b.jpg", "a.jpg"), fileNames());
        // The last order chosen is saved back under filessortorder.
        assertEquals(8, PreferenceManager.getDefaultSharedPreferences(main).getInt("filessortorder", 0));
        // The folder's stored row now carries the count and the first item as its thumbnail.
        assertEquals(3, main.folderDatabase.findByHash(folder.getPath()).getCount());

        // Back from the folder returns to the root level, where the container again holds
        // fragmentSwitcher's current fragment.
        main.onBackPressed();
        idle();
        assertTrue(main.atRootLevel);
        assertSame(main.fragmentSwitcher.getCurrentFragment(), main.fragmentManager.findFragmentById(R.id.container));
        // At the root, the first back press only shows the toast and the second one finishes the
        // activity.
        main.onBackPressed();
        assertEquals("Press again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void selectionCountsSharesAndDeletes() throws Exception {
        // resetAppState turns deletion off, so it is switched on here before the screen starts.
        ActivityBase.deleteEnabled = true;
        RecyclerView files = openFolder();
        longPress(files, 0);
        assertEquals("1 selected", main.actionMode.getTitle());
        // Once selection mode is open, a tap selects the row instead of opening it, so no activity
        // is started.
        tap(files, 1);
        assertEquals("2 selected", main.actionMode.getTitle());
        assertNull(shadowOf(main).getNextStartedActivity());
        action(R.id.menu_select_all);
        assertEquals("3 selected", main.actionMode.getTitle());
        action(R.id.menu_deselect);
        assertEquals("0 selected", main.actionMode.getTitle());

        // Deselect leaves the mode open at zero, so this long press selects row 2, c.mp4, on its
        // own.
        longPress(files(), 2);
        action(R.id.menu_share);
        Intent send = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("video/*", send.getType());
        assertEquals(Uri.parse("file://" + new File(folder, "c.mp4")), send.getParcelableExtra(Intent.EXTRA_STREAM));
        // Sharing ends the action mode.
        assertNull(main.actionMode);

        longPress(files(), 0);
        longPress(files(), 1);
        action(R.id.menu_share);
        send = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        assertEquals("image/*", send.getType());
        ArrayList<Uri> uris = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(Arrays.asList(Uri.fromFile(new File(folder, "b.jpg")), Uri.fromFile(new File(folder, "a.jpg"))), uris);

        longPress(files(), 0);
        longPress(files(), 2);
        action(R.id.menu_delete);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Waits for a.jpg to vanish and the fragment's images to drop to one; rows 0 and 2 were
        // a.jpg and c.mp4, so only b.jpg remains.
        waitUntil(() -> !new File(folder, "a.jpg").exists() && main.folderFragment.images.size() == 1);
        assertTrue(new File(folder, "b.jpg").exists());
        assertFalse(new File(folder, "c.mp4").exists());
        assertEquals(Arrays.asList("b.jpg"), fileNames());
    }
}
