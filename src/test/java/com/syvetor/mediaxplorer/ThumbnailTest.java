/*
 * Tests that thumbnails replace their placeholder in a folder's file grid and on the folder list,
 * including a video whose thumbnail file cannot be written to the cache.
 */
package com.syvetor.mediaxplorer;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.syvetor.media.MediaUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static org.junit.Assert.assertTrue;

public class ThumbnailTest extends AppTestBase {

    static boolean loaded(ImageView view) {
        // The placeholder is 24 pixels wide; the test's images are not.
        return view.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth() != 24;
    }

    @Test
    public void folderRowAndFileCellsGetTheirThumbnails() throws Exception {
        openFolder();
        ImageView cell = (ImageView) files().findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.thumbnail);
        waitUntil(() -> loaded(cell));

        // A video cell's thumbnail is made from a frame and kept in the cache directory.
        File video = new File(folder, "c.mp4");
        // The cache file is named by MediaUtils.md5 of the lower-cased video path, so paths
        // differing only in case map to the same file.
        assertTrue(new File(main.getCacheDir(), MediaUtils.md5(video.getPath().toLowerCase())).isFile());

        // Back on the folder list, the folder's row shows its first image.
        main.onBackPressed();
        ImageView row = (ImageView) folderList().findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.fd_Icon1);
        waitUntil(() -> loaded(row));
    }

    @Test
    public void videoCellWhoseThumbnailCannotBeCachedStillShowsTheFrame() throws Exception {
        // A folder stands where the video's thumbnail would be cached.
        File video = new File(storage, "Pics/c.mp4");
        // Cell 2 is c.mp4. It must still show a bitmap other than the placeholder even though
        // storing its thumbnail at that name cannot succeed.
        new File(RuntimeEnvironment.getApplication().getCacheDir(), MediaUtils.md5(video.getPath().toLowerCase())).mkdirs();
        openFolder();
        assertTrue(loaded((ImageView) files().findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.thumbnail)));
    }
}
