/*
 * Tests of the full-screen viewer opened from a folder's file grid. openViewer taps a cell and
 * builds ActivityImages from the intent the main activity started. Menu items are then clicked
 * through viewerMenu, and their effects are read from started intents, the details dialog and the
 * pager. The viewer field must be set before viewerMenu, detailLines or chosen run. The main
 * looper is advanced by fixed spans of simulated time, which lets the slideshow test step page by
 * page.
 */
package com.syvetor.mediaxplorer;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ViewerTest extends AppTestBase {

    ActivityImages viewer;

    /** An APP1 segment whose EXIF names a camera maker and model, an f-number and an ISO. */
    static byte[] exif() {
        // 108 bytes in all: the 2-byte APP1 marker, then a length of 106 that counts everything
        // after the marker, as JPEG segment lengths do.
        ByteBuffer b = ByteBuffer.allocate(108);
        b.putShort((short) 0xFFE1).putShort((short) 106).put("Exif\0\0".getBytes(StandardCharsets.US_ASCII));
        // Big-endian TIFF header. Every offset below counts from the "MM" at buffer byte 10, and
        // the first directory starts 8 bytes in.
        b.put("MM".getBytes(StandardCharsets.US_ASCII)).putShort((short) 42).putInt(8);
        b.putShort((short) 3);
        // Maker and model are 5-byte ASCII values (text plus NUL), too long to fit in an entry.
        // They point to offsets 50 and 55, just past this 3-entry directory (8 + 2 + 36 + 4 = 50).
        // The third entry points to the sub-directory at 60.
        b.putShort((short) 271).putShort((short) 2).putInt(5).putInt(50);
        b.putShort((short) 272).putShort((short) 2).putInt(5).putInt(55);
        b.putShort((short) 34665).putShort((short) 4).putInt(1).putInt(60);
        b.putInt(0);
        b.put("Acme\0Cam1\0".getBytes(StandardCharsets.US_ASCII));
        b.putShort((short) 2);
        // The f-number is a rational at offset 90 (60 + 2 + 24 + 4), stored as 28/10, which the
        // details dialog shows as f/2.8. The ISO of 100 fits inside its own entry, padded to four
        // bytes.
        b.putShort((short) 33437).putShort((short) 5).putInt(1).putInt(90);
        b.putShort((short) 34855).putShort((short) 3).putInt(1).putShort((short) 100).putShort((short) 0);
        b.putInt(0);
        b.putInt(28).putInt(10);
        return b.array();
    }

    /** Taps an item of the opened folder, as a user does, and starts the viewer it asks for. */
    void openViewer(int position) {
        tap(files(), position);
        viewer = Robolectric.buildActivity(ActivityImages.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // One second of simulated time lets the viewer's posted and delayed work run before the
        // test reads it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    void viewerMenu(int id) {
        assertTrue(shadowOf(viewer).clickMenuItem(id));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    List<String> detailLines() {
        ListAdapter lines = ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.detaillistView)).getAdapter();
        List<String> result = new ArrayList<>();
        for (int i = 0; i < lines.getCount(); i++) {
            result.add((String) lines.getItem(i));
        }
        return result;
    }

    /**
     * Share and set-as go through a chooser, so the intent to check is the chooser's EXTRA_INTENT;
     * reading it also consumes the viewer's next started intent.
     */
    Intent chosen() {
        return shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void viewerPagesSharesShowsDetailsPlaysAndSetsAs() throws Exception {
        openFolder();
        // b.jpg is written after openFolder as a 300x300 image carrying the segment from exif(),
        // whose values the detail lines check.
        jpeg(folder, "b.jpg", 300, 300, exif());
        openViewer(1);
        assertEquals("b.jpg", viewer.actionBar.getTitle());
        assertFalse(shadowOf(viewer).getOptionsMenu().findItem(R.id.view_menu_delete).isVisible());

        viewerMenu(R.id.view_menu_share);
        Intent share = chosen();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(Uri.parse("file://" + new File(folder, "b.jpg")), share.getParcelableExtra(Intent.EXTRA_STREAM));

        viewerMenu(R.id.view_menu_detail);
        List<String> lines = detailLines();
        assertTrue(lines.toString(), lines.contains("Width : 300"));
        assertTrue(lines.contains("Aperture : f/2.8"));
        assertTrue(lines.contains("ISO : 100"));
        assertTrue(lines.contains("Model : Cam1"));
        assertTrue(lines.contains("Brand : Acme"));
        ShadowDialog.getLatestDialog().dismiss();

        viewerMenu(R.id.view_menu_useas);
        Intent useAs = chosen();
        assertEquals(Intent.ACTION_ATTACH_DATA, useAs.getAction());
        assertEquals("image/jpeg", useAs.getType());

        // Page 2 is c.mp4. idle lets the page change run before the title and the play item are
        // read.
        viewer.contentPage.viewPager.setCurrentItem(2);
        idle();
        assertEquals("c.mp4", viewer.actionBar.getTitle());
        assertTrue(shadowOf(viewer).getOptionsMenu().findItem(R.id.view_menu_play).isVisible());
        viewerMenu(R.id.view_menu_play);
        Intent play = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals("video/*", play.getType());
        assertEquals(Uri.fromFile(new File(folder, "c.mp4")), play.getData());
        // The page view found by the tag "vke2" has a video overlay whose click starts a view
        // intent for the same file as the play item.
        viewer.contentPage.viewPager.findViewWithTag("vke2").findViewById(R.id.videoverlay).performClick();
        assertEquals(Uri.fromFile(new File(folder, "c.mp4")), shadowOf(viewer).getNextStartedActivity().getData());
        viewerMenu(R.id.view_menu_detail);
        assertTrue(detailLines().contains("Duration : 00:00:02"));
    }

    @Test
    public void deleteInTheViewerRemovesTheFileAndStepsBack() throws Exception {
        ActivityBase.deleteEnabled = true;
        openFolder();
        openViewer(2);
        viewerMenu(R.id.view_menu_delete);
        // Delete asks for confirmation in a support-library dialog; the positive button runs the
        // removal.
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(new File(folder, "c.mp4").exists());
        // Removing item 2 of three leaves two in the static folderItems list and moves the viewer
        // back to position 1, b.jpg.
        assertEquals(2, ActivityBase.folderItems.size());
        assertEquals(1, viewer.currentPosition);
        assertEquals("b.jpg", viewer.actionBar.getTitle());
    }

    @Test
    public void viewerOpensAVideoWhoseFrameCannotBeRead() throws Exception {
        openFolder();
        // No frame can be read from the video any more, as from a damaged file.
        ShadowMediaMetadataRetriever.reset();
        // Only opening and the title are required here; nothing about the shown frame is checked.
        openViewer(2);
        assertEquals("c.mp4", viewer.actionBar.getTitle());
    }

    @Test
    public void slideshowsAdvanceByTheDelayAndStopAtTheStartWithoutLoop() throws Exception {
        // The 2000 ms delay with looping off means a page change on every second one-second step
        // below.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("slideshowdelay", "2000").putBoolean("slideshowloop", false).commit();
        openFolder();
        assertTrue(shadowOf(main).clickMenuItem(R.id.main_menu_slideshow));
        viewer = Robolectric.buildActivity(ActivityImages.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ImagePagerFragment pager = viewer.contentPage;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(pager.slideshowRunning);
        assertEquals(0, pager.viewPager.getCurrentItem());
        // Trace: the page stays for two steps before moving, 0, 1, 2. After the last page it
        // returns to 0 and, without looping, stops there, which the assertFalse after the loop
        // checks.
        for (int expected : new int[]{0, 1, 1, 2, 2, 0}) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals(expected, pager.viewPager.getCurrentItem());
        }
        assertFalse(pager.slideshowRunning);

        // From the viewer's own menu, with looping, it runs on past the first page.
        PreferenceManager.getDefaultSharedPreferences(viewer).edit().putBoolean("slideshowloop", true).commit();
        viewerMenu(R.id.view_menu_slideshow);
        assertTrue(pager.slideshowRunning);
        // Six seconds at 2000 ms per page is three moves across three pages, ending on page 0 with
        // the show still running.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(0, pager.viewPager.getCurrentItem());
        assertTrue(pager.slideshowRunning);
        // Clicking the same item again stops the show.
        viewerMenu(R.id.view_menu_slideshow);
        assertFalse(pager.slideshowRunning);
    }
}
