/*
 * Holds one folder or media file for the adapters: name, child count, modification time, paths,
 * type, size and four flags. It also supplies the shared comparators used for sorting, formats the
 * size as text and looks up a MIME type from the file extension. Items can be sent through a
 * Parcel, and writeToParcel and the Parcel constructor must keep the same field order. The static
 * isDigit and readChunk helpers split names into digit and non-digit runs for
 * NaturalNameComparator.
 */
package com.syvetor.mediaxplorer.adapter;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;
import android.webkit.MimeTypeMap;

import java.text.DecimalFormat;
import java.util.Comparator;

public class FolderItem implements Parcelable, Cloneable{

    public static Comparator<FolderItem> NAME_COMPARATOR = new FolderNameComparator();
    public static Comparator<FolderItem> NAME_DESC_COMPARATOR = new FolderNameDescComparator();
    public static Comparator<FolderItem> NATURAL_NAME_COMPARATOR = new NaturalNameComparator();
    public static Comparator<FolderItem> NATURAL_NAME_DESC_COMPARATOR = new NaturalNameComparator2();
    public static Comparator<FolderItem> DATE_COMPARATOR = new DateComparator();
    public static Comparator<FolderItem> DATE_DESC_COMPARATOR = new DateDescComparator();
    public static Comparator<FolderItem> PATH_COMPARATOR = new PathComparator();
    public static Comparator<FolderItem> PATH_DESC_COMPARATOR = new PathDescComparator();
    public static Comparator<FolderItem> SIZE_COMPARATOR = new SizeComparator();
    /**
     * Orders by size, largest first, through FolderDateComparator.
     */
    public static Comparator<FolderItem> SIZE_DESC_COMPARATOR = new FolderDateComparator();

    private String name;
    private int count;
    private long modified;
    private String filePath;
    private String thumbPath;
    private Boolean hidden;
    private Boolean locked;
    private Boolean marked;
    private Boolean special;

    private String type;
    private long size;

    private String parentPath;

    /**
     * modified and size arrive boxed and are unboxed into primitives, so they must not be null.
     */
    public FolderItem(String name, Long modified, int count, String filePath, String parentPath, String thumbPath, String type, Boolean hidden, Boolean locked, Boolean marked, Boolean special, Long size) {
        this.name = name;
        this.count = count;
        this.modified = modified;
        this.filePath = filePath;
        this.thumbPath = thumbPath;

        this.hidden = hidden;
        this.locked =locked;
        this.marked = marked;
        this.special = special;

        this.type = type;
        this.parentPath = parentPath;
        this.size = size;
    }

    /**
     * size is fixed at 0, so getSizeText returns "0" for items made here.
     */
    public FolderItem(String name, Long modified, int count, String filePath, String parentPath, String thumbPath, String type, Boolean hidden, Boolean locked, Boolean marked, Boolean special) {
        this.name = name;
        this.count = count;
        this.modified = modified;
        this.filePath = filePath;
        this.thumbPath = thumbPath;

        this.hidden = hidden;
        this.locked =locked;
        this.marked = marked;
        this.special = special;

        this.type = type;
        this.parentPath = parentPath;
        this.size = 0;
    }

    /**
     * The hidden, locked, marked and special flags all default to false.
     */
    public FolderItem(String name, Long modified, int count, String filePath, String parentPath, String thumbPath, String type, Long size) {
        this.name = name;
        this.count = count;
        this.modified = modified;
        this.filePath = filePath;
        this.thumbPath = thumbPath;

        this.hidden = false;
        this.locked = false;
        this.marked = false;
        this.special = false;

        this.type = type;
        this.parentPath = parentPath;
        this.size = size;
    }

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }

    public Long getModified() {
        return modified;
    }

    public String getFilePath() {
        return filePath;
    }

    /**
     * Compares from the literal, so a null type yields false instead of throwing.
     */
    public boolean isVideo() {
        if ("video".equals(type))
            return true;
        else
            return false;
    }

    @SuppressLint("DefaultLocale")
    public String getMimeType() {
        String result = "";
        // The path is lowercased so that an upper-case extension still matches the map:
        // "/sdcard/Clip.MP4" gives "mp4" and then "video/mp4". An unknown or missing extension
        // ends as "".
        String extension = MimeTypeMap.getFileExtensionFromUrl("file://" + filePath.toLowerCase());
        if (extension != null) {
            result = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        }
        if (result == null)
            result = "";
        return result;
    }

    public String getThumbPath() {
        return thumbPath;
    }


    public Boolean isHidden() {
        return hidden;
    }

    public Boolean isLocked() {
        return locked;
    }

    public void setLocked(Boolean locked) {
        this.locked = locked;
    }

    public Boolean isMarked() {
        return marked;
    }

    public Boolean isSpecial() {
        return special;
    }

    public String getType() {
        return type;
    }

    public String getParentPath() {
        return parentPath;
    }

    public Long getSize() {
        return size;
    }

    @Override
    public String toString() {
        return "name:"+name+" path="+filePath;
    }

    public String getSizeText() {
        String sizeText="0";
        if (size > 0) {
            String[] units = new String[] { "B", "KB", "MB", "GB", "TB" };
            // The unit is the whole part of log base 1024 of the size: 1536 gives
            // log10(1536)/log10(1024) ≈ 1.06, so index 1 (KB). 500 gives index 0 (B).
            int unitIndex = (int) (Math.log10(size) / Math.log10(1024));

            // At most one decimal with digit grouping: 1536 / 1024 = 1.5, which gives "1.5 KB".
            sizeText = new DecimalFormat("#,##0.#").format(size / Math.pow(1024, unitIndex))+" "+units[unitIndex];
        }
        return sizeText;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeInt(count);
        dest.writeLong(modified);
        dest.writeString(filePath);
        dest.writeString(thumbPath);
        // Flags are unboxed here and must be non-null; each is stored as byte 1 or 0.
        dest.writeByte((byte) (hidden ? 1 : 0));
        dest.writeByte((byte) (locked ? 1 : 0));
        dest.writeByte((byte) (marked ? 1 : 0));
        dest.writeByte((byte) (special ? 1 : 0));
        dest.writeString(type);
        dest.writeString(parentPath);
        dest.writeLong(size);
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them. Any non-zero flag byte becomes
     * true.
     */
    FolderItem(Parcel parcel) {
        name = parcel.readString();
        count = parcel.readInt();
        modified = parcel.readLong();
        filePath = parcel.readString();
        thumbPath = parcel.readString();
        hidden = parcel.readByte() != 0;
        locked = parcel.readByte() != 0;
        marked = parcel.readByte() != 0;
        special = parcel.readByte() != 0;
        type = parcel.readString();
        parentPath = parcel.readString();
        size = parcel.readLong();
    }

    /**
     * Only ASCII 0 to 9 count as digits; other Unicode digits are treated as text.
     */
    static final boolean isDigit(char c) {
        return c >= '0' && c <= '9';
    }

    // Reads a run of either only digits or only non-digits starting at position.
    static final String readChunk(String s, int length, int position) {
        // Requires position < length and always returns at least one character; for "img12b" at
        // position 3 the result is "12".
        char ch = s.charAt(position);
        StringBuilder sb = new StringBuilder();
        sb.append(ch);
        position++;

        if (isDigit(ch)) {
            while (position < length) {
                ch = s.charAt(position);
                if (!isDigit(ch)) {
                    break;
                }
                sb.append(ch);
                position++;
            }
        } else {
            while (position < length) {
                ch = s.charAt(position);
                if (isDigit(ch)) {
                    break;
                }
                sb.append(ch);
                position++;
            }
        }
        return sb.toString();
    }

    /**
     * Parcelable looks up this static CREATOR field to rebuild FolderItem instances.
     */
    public static final Creator<FolderItem> CREATOR = new FolderItemCreator();

}
