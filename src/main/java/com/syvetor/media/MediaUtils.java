/*
 * Static helpers for formatting durations and sizes, showing centered toasts and scanning folders
 * for media. scanFolders walks subfolders to a depth limit and passes each folder's .nomedia
 * hidden state down to its children. collectFolders turns that list into FolderItem rows for
 * folders that hold media files and replaces that location's rows in FolderDatabase.
 * listMediaFiles lists a single folder's media without recursion. Marker-file checks, an MD5 hex
 * digest and a write probe complete the set.
 */
package com.syvetor.media;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Environment;
import android.view.Gravity;
import android.widget.Toast;

import com.syvetor.mediaxplorer.MyApplication;
import com.syvetor.mediaxplorer.adapter.FileInfo;
import com.syvetor.mediaxplorer.adapter.FolderDatabase;
import com.syvetor.mediaxplorer.adapter.FolderItem;

import java.io.File;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

@SuppressLint("DefaultLocale")
public class MediaUtils
{
    @SuppressLint("DefaultLocale")
    public static String formatDuration(int duration)
    {
        // Each field is the remainder after the larger unit: 3725000 ms gives 1 hour, 62-60 = 2
        // minutes and 3725-3720 = 5 seconds, so "01:02:05". Hours are not wrapped and run past two
        // digits above 99.
        return String.format("%02d:%02d:%02d",
                TimeUnit.MILLISECONDS.toHours(duration),
                TimeUnit.MILLISECONDS.toMinutes(duration) -
                        TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(duration)),
                TimeUnit.MILLISECONDS.toSeconds(duration) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(duration))
        );
    }

    @SuppressLint("DefaultLocale")
    public static String formatFileSize(long bytes, boolean si)
    {
        int unit = si ? 1000 : 1024;
        // Anything below one unit, negative counts included, is shown as whole bytes, e.g. "999 B"
        // with si.
        if (bytes < unit) return bytes + " B";
        // exp is the floor of the log in base unit: 1536 with 1024 gives about 1.06, so exp is 1.
        int exp = (int) (Math.log(bytes) / Math.log(unit));
        // exp picks the prefix letter, and binary units add "i": 1536 becomes "1.5 KiB", while
        // 1500 with si becomes "1.5 kB".
        String pre = (si ? "kMGTPE" : "KMGTPE").charAt(exp - 1) + (si ? "" : "i");
        // String.format uses the default locale, so the decimal separator can be a comma.
        return String.format("%.1f %sB", bytes / Math.pow(unit, exp), pre);
    }

    public static void showToast(Context context, String message)
    {
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);

        toast.show();
    }

    public static void showToastWithDuration(Context context, String message, boolean displayForShort)
    {
        Toast toast;

        if (displayForShort)
            toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        else
            toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);

        toast.show();
    }

    public static void doNothing(String message)
    {

    }

    /**
     * Scan folders recursively
     *
     * @param dir           root directory
     * @param level         current recursion level
     * @param max_levels    max recursion level
     * @param hidden_parent has a .nomedia flag
     * @return array of scanned files with hidden mark
     */
    public static ArrayList<FileInfo> scanFolders(File dir, int level, int max_levels, Boolean hidden_parent)
    {
        Boolean hidden_flag;
        ArrayList<FileInfo> scannedFiles = new ArrayList<>();
        // listFiles returns null when dir isn't a readable directory; the result is then empty,
        // and even the root isn't added.
        File[] subFolders = dir.listFiles(new FolderFilter());

        if (subFolders != null)
        {
            for (File subFolder : subFolders)
            {

                if (hidden_parent)
                {// no need to search, applies to all children
                    hidden_flag = true;
                } else
                {
                    // A .nomedia in this subfolder hides it and, through the recursive call below,
                    // every folder beneath it.
                    hidden_flag = hasNoMedia(subFolder);
                }

                scannedFiles.add(new FileInfo(subFolder, hidden_flag));

                // Levels start at 0, so max_levels 1 lists the root's children and grandchildren,
                // and 0 lists children only. Each folder comes before its descendants.
                if (level < max_levels)
                {
                    scannedFiles.addAll(scanFolders(subFolder, level + 1, max_levels, hidden_flag));
                }
            }

            if (level == 0)
            {
                // Only the top-level call adds the root, after all descendants, using the root's
                // own .nomedia state rather than hidden_parent.
                scannedFiles.add(new FileInfo(dir, hasNoMedia(dir)));
            }
        }

        return scannedFiles;
    }

    /**
     * Scan folders recursively and store the found folders in the folder database
     *
     * @param folder folder to scan
     * @param depth  max recursion level
     * @return array of folders
     */
    public static ArrayList<FolderItem> collectFolders(String folder, int depth)
    {
        // Looked up on each call and compared with each folder's absolute path to mark the public
        // DCIM folder as special.
        String PUBLIC_DCIM = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath();
        Boolean special = false;

        File dir = new File(folder);
        ArrayList<FolderItem> result = new ArrayList<>();
        //collect sub folders
        ArrayList<FileInfo> folders = scanFolders(dir, 0, depth, hasNoMedia(dir));

        try
        {
            for (FileInfo fi : folders)
            {

                File item = fi.getFile();
                // hidden comes from the scan, so it is also true for folders that sit under a
                // .nomedia ancestor.
                Boolean hidden = fi.getHidden();

                String fn = item.getName();
                // check if hidden
                if (fn.startsWith("."))
                {
                    //file is either hidden or is in a hidden folder ==> skip
                    continue;
                }

                // MediaFileFilter also accepts the marker file name, so filelist can hold it next
                // to real media.
                String[] filelist = item.list(new MediaFileFilter());
                if (filelist != null)
                {
                    int items_count = filelist.length;
                    if (items_count > 0)
                    {
                        String first_photo = "";
                        // dont_show checks only this folder's own .nomedia, unlike hidden, which
                        // also inherits from ancestors.
                        Boolean dont_show = hasNoMedia(item);
                        Boolean hasdigi = false;
                        special = false;

                        // A folder is special if it is the scanned root or the public DCIM folder,
                        // or if it is named camera, 100andro or 100media and its path contains
                        // dcim in any case.
                        if (item.getAbsolutePath().equals(dir.getAbsolutePath()))
                            special = true;
                        if (item.getAbsolutePath().equals(PUBLIC_DCIM))
                            special = true;
                        if (item.getName().equalsIgnoreCase("camera") &&
                                item.getAbsolutePath().toLowerCase().indexOf("dcim") >= 0)
                            special = true;
                        if (item.getName().equalsIgnoreCase("100andro") &&
                                item.getAbsolutePath().toLowerCase().indexOf("dcim") >= 0)
                            special = true;
                        if (item.getName().equalsIgnoreCase("100media") &&
                                item.getAbsolutePath().toLowerCase().indexOf("dcim") >= 0)
                            special = true;

                        hasdigi = hasDigiMarker(item);

                        if (hasdigi)
                        {
                            // Takes the marker out of the count, so two photos plus the marker
                            // report 2. A folder whose only match is the marker still gets a row,
                            // with count 0 and an empty first_photo.
                            items_count--;
                        }

                        for (String fn_item : filelist)
                        {
                            if (fn_item.equalsIgnoreCase(".digi9mediax") == false)
                            {
                                // The first name in list order that isn't the marker becomes the
                                // preview path.
                                first_photo = item.getAbsolutePath() + File.separator + fn_item;
                                break;
                            }
                        }

                        result.add(new FolderItem(fn,
                                item.lastModified(),
                                items_count,
                                item.getAbsolutePath(),
                                item.getParent(),
                                first_photo,
                                "folder", hidden, dont_show, hasdigi, special));
                    }
                }
            }
        } catch (Exception ex)
        {
        }

        // An exception in the loop above ends it, but the rows already built are still stored and
        // returned.
        Application application = (Application) MyApplication.getAppContext();
        FolderDatabase folderDatabase = new FolderDatabase(application);
        // The location's stored rows are cleared and rewritten only when the scan found something;
        // an empty result leaves them untouched.
        if (result.size() > 0)
        {
            folderDatabase.clearLocation(folder);
            folderDatabase.insertItems(result, folder);
        }

        // The database is opened and closed within each call, so no handle outlives it.
        folderDatabase.closeDatabase();

        return result;
    }

    /**
     * Lists the media files of a folder.
     *
     * @param folder folder to scan
     * @return array of found files, or null if the folder can't be listed
     */
    public static ArrayList<FolderItem> listMediaFiles(String folder)
    {
        File dir = new File(folder);
        ArrayList<FolderItem> result = new ArrayList<>();

        String currentPath = dir.getAbsolutePath();

        // A null listing makes the method return null rather than an empty list, so callers can
        // tell an unreadable folder from an empty one.
        File[] subfolders = dir.listFiles(new MediaListFilter());

        if (subfolders != null)
        {
            for (File fobj : subfolders)
            {
                String filename = fobj.getName();

                String postfix = filename.toLowerCase(Locale.getDefault());
                long filesize = fobj.length();
                String filetype = "image";
                if (postfix.endsWith(".mp4") || postfix.endsWith(".3gp"))
                {
                    filetype = "video";
                }

                // Each file gets count 0, the folder's path as parent, its own path as preview,
                // and its size in bytes; only .mp4 and .3gp are typed video.
                result.add(new FolderItem(filename,
                        fobj.lastModified(),
                        0,
                        fobj.getAbsolutePath(),
                        currentPath,
                        fobj.getAbsolutePath(),
                        filetype, filesize));
            }
        } else
        {
            result = null;
        }

        return result;
    }

    /**
     * Check if folder has .nomedia marker
     *
     * @param folder folder to check
     * @return true if has such marker
     */
    public static Boolean hasNoMedia(File folder)
    {
        // exists is also true for a directory named .nomedia, so a folder of that name hides its
        // parent too.
        if ((new File(folder, ".nomedia")).exists() == true)
        {
            return true;
        } else
        {
            return false;
        }
    }

    public static Boolean hasDigiMarker(File folder)
    {
        if ((new File(folder, ".digi9mediax")).exists() == true)
        {
            return true;
        } else
        {
            return false;
        }
    }

    public static Boolean hasDigiMarkerAt(String path)
    {
        return hasDigiMarker(new File(path));
    }

    public static final String md5(final String s)
    {
        try
        {
            // Create MD5 Hash
            MessageDigest digest = java.security.MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so non-ASCII input can hash differently
            // under another charset.
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();

            // Create Hex String
            StringBuilder hexString = new StringBuilder();
            for (byte aMessageDigest : messageDigest)
            {
                String h = Integer.toHexString(0xFF & aMessageDigest);
                // Pads single-digit bytes: 0x0A gives "a", stored as "0a", so a successful hash is
                // 32 hex characters.
                while (h.length() < 2)
                    h = "0" + h;
                hexString.append(h);
            }
            return hexString.toString();

        } catch (NoSuchAlgorithmException e)
        {
            e.printStackTrace();
        }
        // Reached only when MD5 is unavailable; the caller then gets an empty string.
        return "";
    }

    public static Boolean canWriteTo(String path)
    {
        Boolean result = false;
        // createNewFile returns false for a name that already exists, which would read as not
        // writable; the millisecond prefix makes a clash with an earlier probe unlikely.
        String fn = System.currentTimeMillis() + "dg9xx.tmp";
        File tempFn = new File(path + File.separator + fn);
        try
        {
            if (tempFn.createNewFile())
            {
                // The result of delete is ignored; success depends only on the file being created.
                tempFn.delete();

                result = true;
            }
        } catch (IOException ex)
        {
            result = false;
        }

        return result;
    }
}
