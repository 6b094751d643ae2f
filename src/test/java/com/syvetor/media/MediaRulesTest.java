/*
 * Checks the media package's rules on real files in temporary directories under Robolectric, one
 * area per test, from folder scanning and listing to formatting, storage detection, thumbnail
 * decoding and fragment navigation. Each test builds its own tree with touch and reads results
 * through byName, so expectations are looked up by folder or file name rather than by position.
 */
package com.syvetor.media;

import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.ListFragment;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.core.decode.BaseImageDecoder;
import com.nostra13.universalimageloader.core.decode.ImageDecodingInfo;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.syvetor.mediaxplorer.ActivityMain;
import com.syvetor.mediaxplorer.R;
import com.syvetor.mediaxplorer.adapter.FileInfo;
import com.syvetor.mediaxplorer.adapter.FolderDatabase;
import com.syvetor.mediaxplorer.adapter.FolderItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MediaRulesTest {

    /**
     * Creates dir and its parents first, so callers can name nested folders such as Quiet/Inner
     * directly; every file gets the same three bytes, which is why sizes are checked as 3.
     */
    static File touch(File dir, String name) throws IOException {
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{1, 2, 3});
        }
        return file;
    }

    /**
     * A later item with the same name replaces an earlier one, so each tree keeps its folder and
     * file names distinct.
     */
    static Map<String, FolderItem> byName(Iterable<FolderItem> items) {
        Map<String, FolderItem> result = new HashMap<>();
        for (FolderItem item : items) {
            result.put(item.getName(), item);
        }
        return result;
    }

    @Test
    public void collectFoldersMarksHiddenLockedMarkedAndSpecialFolders() throws Exception {
        // The tree mixes media folders, a .txt file, .digi9mediax markers, a .nomedia parent, a
        // dot-named folder, a DCIM path and a folder with no files, so that each flag checked
        // below has a folder to show it.
        File root = Files.createTempDirectory("scan").toFile();
        touch(root, "top.png");
        touch(new File(root, "Plain"), "a.jpg");
        touch(new File(root, "Plain"), "b.jpeg");
        touch(new File(root, "Plain"), "notes.txt");
        touch(new File(root, "Marked"), "a.gif");
        touch(new File(root, "Marked"), "b.mp4");
        touch(new File(root, "Marked"), ".digi9mediax");
        touch(new File(root, "Empty"), ".digi9mediax");
        touch(new File(root, "Quiet"), ".nomedia");
        touch(new File(root, "Quiet/Inner"), "a.3gp");
        touch(new File(root, ".secret"), "a.jpg");
        touch(new File(root, "DCIM/Camera"), "a.bmp");
        new File(root, "NoMedia").mkdirs();

        // Six folders come back: the root, Plain, Marked, Empty, Inner and Camera. Quiet, DCIM,
        // .secret and NoMedia are not among them, while Empty is listed with only its marker in
        // it.
        Map<String, FolderItem> found = byName(MediaUtils.collectFolders(root.getPath(), 6));
        assertEquals(6, found.size());
        assertTrue(found.get(root.getName()).isSpecial());
        assertFalse(found.get("Plain").isSpecial());
        // notes.txt is not media, so Plain counts two of its three files.
        assertEquals(2, found.get("Plain").getCount());
        // The marker is not counted, which leaves a.gif and b.mp4.
        assertEquals(2, found.get("Marked").getCount());
        assertTrue(found.get("Marked").isMarked());
        // Empty holds no media, so its count is 0 and it gets no thumbnail path.
        assertEquals(0, found.get("Empty").getCount());
        assertEquals("", found.get("Empty").getThumbPath());
        // Inner has no .nomedia of its own but lies under Quiet, which has one, so Inner is
        // hidden; being hidden does not make it locked.
        assertTrue(found.get("Inner").isHidden());
        assertFalse(found.get("Inner").isLocked());
        assertTrue(found.get("Camera").isSpecial());
        // Camera's only media file, a.bmp, becomes its thumbnail, given as a full path.
        assertEquals(new File(root, "DCIM/Camera/a.bmp").getPath(), found.get("Camera").getThumbPath());
        // The scan also leaves one FolderDatabase row per folder found, looked up by the scanned
        // root path.
        assertEquals(6, new FolderDatabase(RuntimeEnvironment.getApplication()).findByLocation(root.getPath()).size());
    }

    @Test
    public void scanDepthAndMediaListing() throws Exception {
        File root = Files.createTempDirectory("depth").toFile();
        new File(root, "a/b/c").mkdirs();
        // getParentFile of a/b/.nomedia is a/b, so the marker lands in b and not in c.
        touch(new File(root, "a/b/.nomedia").getParentFile(), ".nomedia");
        // With 0 as the third argument the result holds two entries, and raising it to 1 adds one
        // more level of the a/b/c chain.
        assertEquals(2, MediaUtils.scanFolders(root, 0, 0, false).size());
        assertEquals(3, MediaUtils.scanFolders(root, 0, 1, false).size());
        boolean cHidden = false;
        // At a limit of 6 the whole chain is reached, and c counts as hidden through the .nomedia
        // in its parent b.
        for (FileInfo info : MediaUtils.scanFolders(root, 0, 6, false)) {
            if (info.getFile().getName().equals("c")) {
                cHidden = info.getHidden();
            }
        }
        assertTrue(cHidden);

        touch(root, "x.JPG");
        touch(root, "y.mp4");
        touch(root, ".digi9mediax");
        touch(root, "z.txt");
        // x.JPG passes despite its upper-case extension, while the marker and z.txt are dropped,
        // which leaves two entries.
        Map<String, FolderItem> files = byName(MediaUtils.listMediaFiles(root.getPath()));
        assertEquals(2, files.size());
        assertEquals("image", files.get("x.JPG").getType());
        assertEquals("video", files.get("y.mp4").getType());
        // Size is the file's byte length, here 3 from touch.
        assertEquals(3L, (long) files.get("y.mp4").getSize());
        // A folder that does not exist yields null rather than an empty list, so callers must
        // check for null.
        assertNull(MediaUtils.listMediaFiles(new File(root, "missing").getPath()));
    }

    @Test
    public void formattingHashingAndWriteProbe() throws Exception {
        // 3723000 ms is 3723 s, which is 1 hour, 2 minutes and 3 seconds, printed with two digits
        // each.
        assertEquals("01:02:03", MediaUtils.formatDuration(3723000));
        // With true the units step by 1000, so 999 stays in bytes and 1500 becomes 1.5 kB; with
        // false they step by 1024, so 1536 becomes 1.5 KiB.
        assertEquals("999 B", MediaUtils.formatFileSize(999, true));
        assertEquals("1.5 kB", MediaUtils.formatFileSize(1500, true));
        assertEquals("1.5 KiB", MediaUtils.formatFileSize(1536, false));
        // The hash comes back as 32 lower-case hex digits.
        assertEquals("0cc175b9c0f1b6a831c399e269772661", MediaUtils.md5("a"));

        File dir = Files.createTempDirectory("probe").toFile();
        // The probe succeeds on a writable directory, and the next line shows that it leaves no
        // file behind.
        assertTrue(MediaUtils.canWriteTo(dir.getPath()));
        assertEquals(0, dir.list().length);
        // Given the path of an existing regular file, the probe returns false.
        assertFalse(MediaUtils.canWriteTo(touch(dir, "file").getPath()));
    }

    @Test
    public void builtInPrimaryStorageIsListedAsInternalWhenMounted() {
        // hasExternalStorage follows the shadowed state: false while unmounted and true once
        // mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        assertFalse(StorageHelper.hasExternalStorage());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The primary directory is marked non-removable, so its volume is expected to be reported
        // as internal.
        ShadowEnvironment.setExternalStorageRemovable(Environment.getExternalStorageDirectory(), false);
        String primary = Environment.getExternalStorageDirectory().getPath();
        // volume stays null if no listed volume has the primary path, and the assertion below then
        // fails with a NullPointerException.
        StorageVolume volume = null;
        for (StorageVolume v : StorageVolumeScanner.findVolumes()) {
            if (v.path.equals(primary)) {
                volume = v;
            }
        }
        assertEquals(-1, volume.mountIndex);
        assertTrue(volume.internal);
        assertTrue(StorageHelper.hasExternalStorage());
    }

    static ImageDecodingInfo info(String uri) {
        // Describes a 20 by 20 FIT_INSIDE target that uses the same string as source and original
        // URI, with a size suffix added to the cache key.
        return new ImageDecodingInfo(uri.isEmpty() ? "" : uri + "_20x20", uri, uri, new ImageSize(20, 20), ViewScaleType.FIT_INSIDE,
                new BaseImageDownloader(RuntimeEnvironment.getApplication()), DisplayImageOptions.createSimple());
    }

    @Test
    public void imageDecoderRoutesVideosBitmapsAndOthers() throws Exception {
        ImageDecoder decoder = new ImageDecoder(new BaseImageDecoder(false));
        File dir = Files.createTempDirectory("decode").toFile();
        File video = touch(dir, "v.mp4");
        // The decoder drops eight characters of the URI, so the frame is asked for that path.
        ShadowMediaMetadataRetriever.addFrame(video.getPath().substring(1), -1, Bitmap.createBitmap(4, 2, Bitmap.Config.ARGB_8888));
        // The 4 by 2 frame is scaled to fit 20 by 20 with its 2 to 1 ratio kept, which gives 20 by
        // 10.
        Bitmap frame = decoder.decode(info("file://" + video.getPath()));
        assertEquals(20, frame.getWidth());
        assertEquals(10, frame.getHeight());

        File bmp = touch(dir, "b.bmp");
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(40, 20, java.awt.image.BufferedImage.TYPE_INT_RGB), "bmp", bmp);
        Bitmap scaled = decoder.decode(info("file://" + bmp.getPath()));
        // A 40 by 20 BMP must come back within 20 by 20, so it is scaled down.
        assertTrue(scaled.getWidth() <= 20 && scaled.getHeight() <= 20);
        // One already at the wanted size comes back as it was, not recycled.
        File fits = touch(dir, "f.bmp");
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(20, 10, java.awt.image.BufferedImage.TYPE_INT_RGB), "bmp", fits);
        assertFalse(decoder.decode(info("file://" + fits.getPath())).isRecycled());
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        // JpegCompressor returns the very instance it was given, which is checked by identity.
        assertSame(bitmap, new JpegCompressor().process(bitmap));

        File jpg = touch(dir, "j.jpg");
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(40, 20, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", jpg);
        // Other images go to the wrapped decoder, which keeps this one at its size.
        assertEquals(40, decoder.decode(info("file://" + jpg.getPath())).getWidth());
        // An empty URI gives null rather than an exception.
        assertNull(decoder.decode(info("")));
    }

    @Test
    public void navigatorKeepsABackStackOverItsRoot() {
        // The navigator gets the real activity's fragment manager and container id, so its
        // fragments are actually attached.
        ActivityMain main = Robolectric.setupActivity(ActivityMain.class);
        FragmentNavigator navigator = new FragmentNavigator(main.getSupportFragmentManager(), R.id.container);
        Fragment root = new Fragment();
        // replaceRoot adds no back stack entry, so the single entry counted after navigateTo is
        // that navigation's own.
        navigator.replaceRoot(root);
        assertSame(root, navigator.getCurrentFragment());
        ListFragment top = new ListFragment();
        navigator.navigateTo(top);
        // executePendingTransactions applies the commit before the count and the current fragment
        // are read.
        main.getSupportFragmentManager().executePendingTransactions();
        assertEquals(1, navigator.getBackStackCount());
        assertSame(top, navigator.getCurrentFragment());
        // No pending transactions are run here, so getCurrentFragment must already report the root
        // once popBackStack returns.
        navigator.popBackStack();
        assertSame(root, navigator.getCurrentFragment());
        navigator.navigateTo(new ListFragment());
        main.getSupportFragmentManager().executePendingTransactions();
        Fragment other = new Fragment();
        // Replacing the root also clears the entry left by the second navigateTo, and the
        // container then holds the new root.
        navigator.replaceRoot(other);
        assertEquals(0, navigator.getBackStackCount());
        assertSame(other, main.getSupportFragmentManager().findFragmentById(R.id.container));
    }
}
