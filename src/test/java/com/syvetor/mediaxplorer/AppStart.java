/*
 * Boots the app along the path a device takes and prints what the main screen ends up showing, so
 * the app can be tried on a chosen tree of media. The optional tree is copied into storage before
 * any activity starts. Then the splash's permission prompt is granted, ActivityMain is started
 * from the splash's next intent, and the toolbar title and each folder row's name and count are
 * printed before the activity is torn down.
 */
package com.syvetor.mediaxplorer;

import android.Manifest;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.stream.Stream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app under Robolectric, its host here, as the launcher does (see README):
 * mvn -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false -Dfolder=DIR
 */
public class AppStart extends AppTestBase {

    @Test
    public void start() throws Exception {
        // Copied into the storage root that MyApplication.detectStorage found.
        String folder = System.getProperty("folder");
        // Without the property, the app starts on whatever the storage directory already holds.
        if (folder != null) {
            Path source = Paths.get(folder);
            try (Stream<Path> files = Files.walk(source)) {
                for (Path path : (Iterable<Path>) files::iterator) {
                    // Files.walk lists a directory before its contents, so each target directory
                    // exists before files are copied into it; the source root itself resolves to
                    // storage.
                    Path target = storage.toPath().resolve(source.relativize(path).toString());
                    if (Files.isDirectory(path)) {
                        Files.createDirectories(target);
                    } else {
                        // No replace option is given, so a file already present at the target
                        // makes the copy throw.
                        Files.copy(path, target);
                    }
                }
            }
        }

        ActivitySplash splash = Robolectric.setupActivity(ActivitySplash.class);
        // The splash's first intent is the permission prompt; the user answers it with "allow".
        shadowOf(splash).getNextStartedActivity();
        // The grant is recorded before the result callback runs, and the 0 in the results is
        // PERMISSION_GRANTED; 112 is passed as the request code.
        shadowOf(splash.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        splash.onRequestPermissionsResult(112, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{0});
        // The intent the splash starts next leads to ActivityMain, which is built from that intent
        // and so receives its extras.
        controller = Robolectric.buildActivity(ActivityMain.class, shadowOf(splash).getNextStartedActivity()).setup();
        main = controller.get();

        RecyclerView list = folderList();
        System.out.println(main.toolbar.getTitle());
        List<String> names = texts(list, R.id.folderName);
        List<String> counts = texts(list, R.id.folderNum);
        // names and counts both have one entry per adapter item, so the same index pairs them, and
        // rows without a bound view print as null.
        for (int i = 0; i < names.size(); i++) {
            System.out.println(names.get(i) + " (" + counts.get(i) + ")");
        }
        // Pausing, stopping and destroying runs the activity's teardown before the run ends.
        controller.pause().stop().destroy();
    }
}
