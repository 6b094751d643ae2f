/*
 * Tests of the splash screen's storage-permission flow. Without the permission it asks with
 * request code 112, then opens the main screen on grant, or shows a toast and finishes on denial.
 * When the permission is already held, it opens the main screen at once.
 */
package com.syvetor.mediaxplorer;

import android.Manifest;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTestBase {

    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Test
    public void grantedPermissionOpensTheMainScreen() {
        ActivitySplash splash = Robolectric.setupActivity(ActivitySplash.class);
        assertEquals(112, shadowOf(splash).getLastRequestedPermission().requestCode);
        // Robolectric records the permission request as a started activity with the
        // request-permissions action, so that intent is consumed before the result's own intent is
        // read.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(splash).getNextStartedActivity().getAction());

        // 0 is PackageManager.PERMISSION_GRANTED; the next test passes -1, PERMISSION_DENIED.
        splash.onRequestPermissionsResult(112, STORAGE, new int[]{0});
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(ActivityMain.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void deniedPermissionShowsAToastAndCloses() {
        ActivitySplash splash = Robolectric.setupActivity(ActivitySplash.class);
        // Draining the request intent empties the queue, so the later assertNull proves denial
        // started nothing.
        shadowOf(splash).getNextStartedActivity();
        splash.onRequestPermissionsResult(112, STORAGE, new int[]{-1});
        assertEquals("Permission Denied, cannot read files", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void heldPermissionOpensTheMainScreenAtOnce() {
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        ActivitySplash splash = Robolectric.setupActivity(ActivitySplash.class);
        assertEquals(ActivityMain.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
