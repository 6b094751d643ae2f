/*
 * Gives each UI test a fresh app state, plus helpers that act like a user on Robolectric's paused
 * main looper. resetAppState runs before every test: it resets the statics that survive between
 * tests and points storage at the app's internal storage path. Subclasses then create media there
 * with jpeg and file, start ActivityMain with startMain or openFolder, and drive it with tap,
 * longPress and menu. Background work is awaited by waitUntil, which alternates short sleeps with
 * draining the main looper so that results posted from worker threads get delivered.
 */
package com.syvetor.mediaxplorer;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the app's tests share: the storage the app found, small media files made in it, waiting
 * honestly for background work, and a user's taps on list rows.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected File storage;

    @Before
    public void resetAppState() {
        // Robolectric keeps the app's statics between tests of one sandbox.
        ActivityBase.deleteEnabled = false;
        // Every test starts with deletion off, internal storage chosen, both scan times at zero
        // and no cached path, folder list, current item or slideshow items, so no earlier test's
        // scan is reused.
        ActivityBase.internalStorage = true;
        ActivityBase.lastInternalScanTime = 0;
        ActivityBase.lastExternalScanTime = 0;
        ActivityBase.cachedPath = null;
        ActivityBase.folderItems = null;
        ActivityBase.currentItem = null;
        MyApplication.setSlideshowItems(null);
        FolderListFragment.lastScrollPosition = 0;
        // storage is the internal storage path that MyApplication reports, and mkdirs makes sure
        // it exists before tests put files in it.
        storage = new File(((MyApplication) RuntimeEnvironment.getApplication()).getInternalStoragePath());
        storage.mkdirs();
    }

    /** Writes a small real JPEG of the given size, with EXIF bytes after SOI when given. */
    protected static File jpeg(File dir, String name, int width, int height, byte[] app1) throws IOException {
        dir.mkdirs();
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(width, height,
                java.awt.image.BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", bytes);
        byte[] data = bytes.toByteArray();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The first two bytes are the SOI marker, and app1 is written unchanged after them, so
            // it must already be a complete segment with its own marker and length.
            out.write(data, 0, 2);
            if (app1 != null) {
                out.write(app1);
            }
            out.write(data, 2, data.length - 2);
        }
        return file;
    }

    protected static File jpeg(File dir, String name) throws IOException {
        // The default is an 8 by 6 image with no extra segment.
        return jpeg(dir, name, 8, 6, null);
    }

    protected static File file(File dir, String name, int size) throws IOException {
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The content is exactly size zero bytes and no real media, so anything that reads its
            // media data needs shadowed metadata, as openFolder adds for c.mp4.
            out.write(new byte[size]);
        }
        return file;
    }

    protected static void idle() {
        // Runs every task that is due now on the paused main looper, including tasks posted from
        // worker threads.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper and lets the worker threads run until the condition holds. */
    protected static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // Polls up to 400 times with 20 ms sleeps, about 8 seconds, and idles the looper after
        // each sleep; the final idle and check turn a timeout into a timed out failure.
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
        idle();
        assertTrue("timed out", condition.getAsBoolean());
    }

    protected static void tap(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so
        // position must be on screen.
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        long now = SystemClock.uptimeMillis();
        // A down and an up 10 ms apart, two pixels inside the row's top-left corner in the list's
        // coordinates, register as a tap rather than a long press.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, row.getX() + 2, row.getY() + 2, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, row.getX() + 2, row.getY() + 2, 0));
        idle();
    }

    protected static void longPress(RecyclerView list, int position) {
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, row.getX() + 2, row.getY() + 2, 0));
        // Advancing the looper clock by a second between down and up lets the long-press timeout
        // fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 1000, MotionEvent.ACTION_UP, row.getX() + 2, row.getY() + 2, 0));
        idle();
    }

    /** The text of one view of each row on screen, in order. */
    protected static List<String> texts(RecyclerView list, int viewId) {
        idle();
        List<String> result = new ArrayList<>();
        // Iterates adapter items rather than child views and records null for any item with no
        // bound holder, so the result's size always equals the item count.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            result.add(holder == null ? null : ((TextView) holder.itemView.findViewById(viewId)).getText().toString());
        }
        return result;
    }

    protected ActivityMain main;
    protected File folder;

    protected ActivityController<ActivityMain> controller;

    /** Starts the main screen and waits for its folder list. */
    RecyclerView startMain() throws InterruptedException {
        // setup drives the activity through create, start and resume and makes it visible.
        controller = Robolectric.buildActivity(ActivityMain.class).setup();
        main = controller.get();
        return folderList();
    }

    /** Waits until the main screen shows its folder list. */
    RecyclerView folderList() throws InterruptedException {
        RecyclerView folders = (RecyclerView) main.findViewById(R.id.recycler_view);
        // Waits for both an adapter and VISIBLE, because the view exists before either is true.
        waitUntil(() -> folders.getAdapter() != null && folders.getVisibility() == View.VISIBLE);
        return folders;
    }

    /** Starts the main screen on a folder of two images and a video, and opens the folder. */
    RecyclerView openFolder() throws Exception {
        folder = new File(storage, "Pics");
        // The modified times put b oldest at 1000000, c at 2000000 and a newest at 3000000, so
        // date order differs from name order.
        jpeg(folder, "a.jpg").setLastModified(3000000L);
        jpeg(folder, "b.jpg", 300, 300, null).setLastModified(1000000L);
        File video = file(folder, "c.mp4", 40000);
        video.setLastModified(2000000L);
        // What the media framework reads from a real video: its size, length and a frame.
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "4");
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "4");
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_BITRATE, "800000");
        ShadowMediaMetadataRetriever.addFrame(video.getPath(), 1000000, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        // Tapping row 0 opens Pics, which must therefore be the first folder row.
        tap(startMain(), 0);
        // The folder fragment's adapter is awaited before its list is looked up.
        waitUntil(() -> main.folderFragment.imageAdapter != null);
        return files();
    }

    RecyclerView files() {
        idle();
        // The list is looked up again after idling, so callers get the view the fragment currently
        // shows.
        return (RecyclerView) main.folderFragment.getView().findViewById(R.id.recycler_view);
    }

    List<String> fileNames() {
        return texts(files(), R.id.fileName);
    }

    void menu(int id) {
        idle();
        // clickMenuItem returns false when the menu has no enabled item with that id, which fails
        // the assertion.
        assertTrue(shadowOf(main).clickMenuItem(id));
        idle();
    }
}
