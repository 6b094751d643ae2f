/*
 * Tests of the settings and about screens. Settings rows are clicked by position and checked
 * through the toast, the image loader's memory cache and the started intent; the about screen's
 * first content view is read for its text.
 */
package com.syvetor.mediaxplorer;

import android.app.ApplicationErrorReport;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingsTest extends AppTestBase {

    @Test
    public void clearCacheAndReportCrash() {
        ActivitySettings settings = Robolectric.setupActivity(ActivitySettings.class);
        idle();
        ListView items = (ListView) settings.findViewById(android.R.id.list);
        // A 2x2 bitmap is cached first, so the emptiness check after row 3 shows the clear removed
        // something.
        ImageLoader.getInstance().getMemoryCache().put("key", Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888));

        items.performItemClick(null, 3, 3);
        assertEquals("cache cleared", ShadowToast.getTextOfLatestToast());
        assertTrue(ImageLoader.getInstance().getMemoryCache().keys().isEmpty());

        // Row 4 starts an ACTION_APP_ERROR intent whose report carries the package name and an
        // ArithmeticException thrown in onPreferenceClick.
        items.performItemClick(null, 4, 4);
        Intent report = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_APP_ERROR, report.getAction());
        ApplicationErrorReport crash = report.getParcelableExtra(Intent.EXTRA_BUG_REPORT);
        assertEquals("com.syvetor.mediaxplorer", crash.packageName);
        assertEquals("ArithmeticException", crash.crashInfo.exceptionClassName);
        assertEquals("onPreferenceClick", crash.crashInfo.throwMethodName);
    }

    @Test
    public void aboutShowsTheNameAndVersion() {
        ActivityAbout about = Robolectric.setupActivity(ActivityAbout.class);
        TextView text = (TextView) ((android.view.ViewGroup) about.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("Media Browser 1.0", text.getText().toString());
    }
}
