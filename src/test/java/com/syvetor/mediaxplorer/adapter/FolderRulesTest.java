/*
 * Unit tests of the adapter package's folder logic under Robolectric: FolderItemSorter's numbered
 * orders, FolderItem's natural-name comparators, size text and Parcel round trip, and
 * FolderDatabase's storage keyed by path. item() builds items that differ only in name, time, path
 * and size, so each order can be traced from those four fields.
 */
package com.syvetor.mediaxplorer.adapter;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FolderRulesTest {

    /**
     * Count is 0, parent "/p" and type "image". The path is passed twice, as the file path and as
     * the thumb path.
     */
    static FolderItem item(String name, long modified, String path, long size) {
        return new FolderItem(name, modified, 0, path, "/p", path, "image", size);
    }

    static List<String> names(ArrayList<FolderItem> items) {
        List<String> result = new ArrayList<>();
        for (FolderItem item : items) {
            result.add(item.getName());
        }
        return result;
    }

    @Test
    public void sorterAppliesEachOrderAndFallsBackToPlainName() {
        // Trace data: img10 (time 2000, path /b, size 30), img9 (3000, /c, 10), Img1 (1000, /a,
        // 20). Order 1 is natural by name and 2 its reverse; 3 and 4 follow time, with Img1 at
        // 1000 first in 3. Orders 5 and 6 give Img1, img10, img9, which is both path and
        // plain-name order. Orders 7 and 8 follow size: img9 10, Img1 20, img10 30.
        ArrayList<FolderItem> items = new ArrayList<>(Arrays.asList(
                item("img10", 2000, "/b", 30), item("img9", 3000, "/c", 10), item("Img1", 1000, "/a", 20)));
        assertEquals(Arrays.asList("Img1", "img9", "img10"), names(FolderItemSorter.sortItems(items, 1)));
        assertEquals(Arrays.asList("img10", "img9", "Img1"), names(FolderItemSorter.sortItems(items, 2)));
        assertEquals(Arrays.asList("Img1", "img10", "img9"), names(FolderItemSorter.sortItems(items, 3)));
        assertEquals(Arrays.asList("img9", "img10", "Img1"), names(FolderItemSorter.sortItems(items, 4)));
        assertEquals(Arrays.asList("Img1", "img10", "img9"), names(FolderItemSorter.sortItems(items, 5)));
        assertEquals(Arrays.asList("img9", "img10", "Img1"), names(FolderItemSorter.sortItems(items, 6)));
        assertEquals(Arrays.asList("img9", "Img1", "img10"), names(FolderItemSorter.sortItems(items, 7)));
        assertEquals(Arrays.asList("img10", "Img1", "img9"), names(FolderItemSorter.sortItems(items, 8)));
        // Any other order compares whole names as text, so "img10" comes before "img9".
        assertEquals(Arrays.asList("Img1", "img10", "img9"), names(FolderItemSorter.sortItems(items, 0)));
        // The caller's list keeps its order.
        assertEquals("img10", items.get(0).getName());
    }

    @Test
    public void naturalOrderComparesDigitRunsByLengthThenDigitsIgnoringCase() {
        // Each pair is low then high. Digit runs compare by length, then digit by digit, so 2 < 10
        // and 7 < 007. A name that is a prefix of the other comes first, and letters ignore case
        // (abc < ABD).
        String[][] ascending = {{"a2", "a10"}, {"x7y", "x007y"}, {"a", "a1"}, {"abc", "ABD"}, {"p1q2", "p1q3"}};
        for (String[] pair : ascending) {
            FolderItem low = item(pair[0], 0, "", 0);
            FolderItem high = item(pair[1], 0, "", 0);
            assertTrue(pair[0], FolderItem.NATURAL_NAME_COMPARATOR.compare(low, high) < 0);
            // The descending comparator must give the opposite sign for every pair.
            assertTrue(pair[0], FolderItem.NATURAL_NAME_DESC_COMPARATOR.compare(low, high) > 0);
        }
        // Names differing only in case compare equal in both directions.
        assertEquals(0, FolderItem.NATURAL_NAME_COMPARATOR.compare(item("File5", 0, "", 0), item("file5", 0, "", 0)));
        assertEquals(0, FolderItem.NATURAL_NAME_DESC_COMPARATOR.compare(item("File5", 0, "", 0), item("file5", 0, "", 0)));
    }

    @Test
    public void sizeTextAndParcelRoundTrip() {
        // Zero gives a bare "0", and 1023 bytes shows grouped digits with B. 1536 is 1.5 KB and 5
        // * 1024 * 1024 is 5 MB, so units step by 1024 and whole values show no decimals.
        assertEquals("0", item("a", 0, "", 0).getSizeText());
        assertEquals("1,023 B", item("a", 0, "", 1023).getSizeText());
        assertEquals("1.5 KB", item("a", 0, "", 1536).getSizeText());
        assertEquals("5 MB", item("a", 0, "", 5L * 1024 * 1024).getSizeText());

        // The flags read back as hidden, locked, marked and special in that order, followed by the
        // size.
        FolderItem original = new FolderItem("n", 1234L, 7, "/x/n.jpg", "/x", "/x/t.jpg", "video", true, false, true, false, 99L);
        Parcel parcel = Parcel.obtain();
        original.writeToParcel(parcel, 0);
        // The parcel is rewound because reading starts at the current position, which writing left
        // at the end.
        parcel.setDataPosition(0);
        FolderItem copy = FolderItem.CREATOR.createFromParcel(parcel);
        assertEquals(Arrays.asList("n", 1234L, 7, "/x/n.jpg", "/x", "/x/t.jpg", "video", true, false, true, false, 99L),
                Arrays.asList(copy.getName(), copy.getModified(), copy.getCount(), copy.getFilePath(), copy.getParentPath(),
                        copy.getThumbPath(), copy.getType(), copy.isHidden(), copy.isLocked(), copy.isMarked(),
                        copy.isSpecial(), copy.getSize()));
        // The MIME type follows the extension regardless of case (.MP4 gives video/mp4). An
        // unknown extension gives an empty string, not null.
        assertEquals("video/mp4", item("v", 0, "/x/V.MP4", 0).getMimeType());
        assertEquals("", item("v", 0, "/x/v.unknownext", 0).getMimeType());
    }

    @Test
    public void folderDatabaseStoresFindsUpdatesAndDeletes() {
        FolderDatabase db = new FolderDatabase(RuntimeEnvironment.getApplication());
        // A location with no rows gives null, not an empty list, which the later assertNull calls
        // rely on.
        assertNull(db.findByLocation("/nowhere"));
        // This constructor takes no size; A's flags read back as locked and special.
        FolderItem a = new FolderItem("A", 1500000000000L, 3, "/s/A", "/s", "/s/A/1.jpg", "folder", false, true, false, true);
        db.insertItems(new ArrayList<>(Arrays.asList(a, item("B", 0, "/s/B", 3L << 30))), "/s");
        assertEquals(2, db.findByLocation("/s").size());
        // 3L << 30 is 3,221,225,472, above the int maximum of 2,147,483,647, so the size has to
        // survive storage as a long.
        assertEquals(3L << 30, (long) db.findByHash("/s/B").getSize());
        FolderItem stored = db.findByHash("/s/A");
        assertEquals(Arrays.asList("A", 1500000000000L, 3, "/s/A/1.jpg", true, true),
                Arrays.asList(stored.getName(), stored.getModified(), stored.getCount(), stored.getThumbPath(),
                        stored.isLocked(), stored.isSpecial()));

        // Both updates return true only when a row exists for the path; /s/none has none, so both
        // give false.
        assertTrue(db.setNoMedia("/s/A", false));
        assertFalse(db.findByHash("/s/A").isLocked());
        assertFalse(db.setNoMedia("/s/none", true));
        assertTrue(db.updateCountAndImage("/s/A", 9, "/s/A/9.jpg"));
        assertEquals(9, db.findByHash("/s/A").getCount());
        assertFalse(db.updateCountAndImage("/s/none", 1, ""));

        // Saving a known path moves its row to the new location.
        db.insertItem(a, "/t");
        // After the move, /s keeps only B. Deleting /s/A then leaves /t without rows, so
        // findByLocation gives null, and a second delete of the same path returns false.
        assertEquals(1, db.findByLocation("/s").size());
        assertTrue(db.deleteByHash("/s/A"));
        assertFalse(db.deleteByHash("/s/A"));
        assertNull(db.findByLocation("/t"));
        // Removes B, the last row under /s.
        db.clearLocation("/s");
        assertNull(db.findByLocation("/s"));
    }
}
