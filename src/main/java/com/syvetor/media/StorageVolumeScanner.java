package com.syvetor.media;

import android.os.Environment;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.StringTokenizer;

/**
 * Best-effort scan that matches substrings against each /proc/mounts line.
 */
public class StorageVolumeScanner
{

    /**
     * Figure out where external storage locations are located.
     * This is "best effort", so it may not return all volumes, and it may
     * return volumes that are not directly accessible.
     *
     * @return list of all storage volumes.
     */
    public static ArrayList<StorageVolume> findVolumes()
    {
        ArrayList<StorageVolume> result = new ArrayList<>();

        // The primary external storage from Environment.getExternalStorageDirectory()
        // is returned even if it doesn't show up in /proc/mounts
        String firstPath = Environment.getExternalStorageDirectory().getPath();
        boolean firstInternal = !Environment.isExternalStorageRemovable();

        String state = Environment.getExternalStorageState();
        boolean firstMounted = state.equals(Environment.MEDIA_MOUNTED)
                || state.equals(Environment.MEDIA_MOUNTED_READ_ONLY);

        boolean firstReadOnly = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED_READ_ONLY);


        // Then we parse the output of /proc/mounts for further volumes
        BufferedReader bufferedReader = null;
        try
        {
            Set<String> paths = new HashSet<>();

            // Extra volumes are numbered from 1 in scan order; the primary volume always gets -1.
            int volumeCount = 1;
            bufferedReader = new BufferedReader(new FileReader("/proc/mounts"));

            String line;
            while ((line = bufferedReader.readLine()) != null)
            {
                // This is a cheap prefilter, so a match anywhere in the line passes, not only in
                // the fs-type field.
                if (line.contains("vfat") || line.contains("/mnt") || line.contains("sdcard"))
                {

                    // Fields are space separated: device, mount point, fs type, options.
                    StringTokenizer tokens = new StringTokenizer(line, " ");
                    String device = tokens.nextToken(); // device
                    String mountpoint = tokens.nextToken(); // mount point

                    // skip mount points that were already added
                    if (paths.contains(mountpoint))
                    {
                        continue;
                    }

                    tokens.nextToken(); // file system
                    String[] opts = tokens.nextToken().split(",");
                    // Only an exact "ro" option marks the volume as read-only.
                    boolean readonly = Arrays.asList(opts).contains("ro");


                    // The primary volume keeps its internal flag from Environment but takes
                    // read-only from the mount options.
                    if (mountpoint.equals(firstPath))
                    {
                        paths.add(firstPath);
                        result.add(new StorageVolume(firstPath, firstInternal, readonly, -1, device));
                    } else if (line.contains("/dev/block/vold"))
                    {
                        // These substrings reject the mount even on a vold device. The same list
                        // is repeated for the sdcard branch below.
                        if (!line.contains("/mnt/secure")
                                && !line.contains("/mnt/asec")
                                && !line.contains("/mnt/obb")
                                && !line.contains("/dev/mapper")
                                && !line.contains("/data/knox")
                                && !line.contains("/data/privatemode")
                                && !line.contains("tmpfs"))
                        {
                            paths.add(mountpoint);
                            result.add(new StorageVolume(mountpoint, false, readonly, volumeCount++, device));
                        }
                    } else if (line.contains("sdcard"))
                    {
                        if (!line.contains("/mnt/secure")
                                && !line.contains("/mnt/asec")
                                && !line.contains("/mnt/obb")
                                && !line.contains("/dev/mapper")
                                && !line.contains("/data/knox")
                                && !line.contains("/data/privatemode")
                                && !line.contains("tmpfs"))
                        {
                            paths.add(mountpoint);
                            result.add(new StorageVolume(mountpoint, false, readonly, volumeCount++, device));
                        }
                    }
                }
            }

            // add the primary external storage if it is mounted but wasn't found in /proc/mounts
            if (!paths.contains(firstPath) && firstMounted)
            {
                result.add(new StorageVolume(firstPath, firstInternal, firstReadOnly, -1, ""));
            }

        } catch (FileNotFoundException e)
        {
            e.printStackTrace();
        } catch (IOException e)
        {
            e.printStackTrace();
        } finally
        {
            // Closing happens in finally so the reader is released on every exit path.
            try
            {
                if (bufferedReader != null) bufferedReader.close();
            } catch (IOException ignored)
            {
            }
        }

        return result;
    }
}
