package com.d.a.c;

import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.core.imageaware.NonViewAware;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SizeArithmeticTest {

    static ImageSize size(int width, int height) {
        return new ImageSize(width, height);
    }

    @Test
    public void targetSizeFallsBackPerDimension() {
        ImageSize result = a.a(new NonViewAware(size(0, 50), ViewScaleType.CROP), size(300, 400));
        assertEquals(300, result.getWidth());
        assertEquals(50, result.getHeight());
    }

    @Test
    public void sampleSizesFollowTheScaleTypeAndTheCap() {
        assertEquals(2, a.a(size(4000, 3000), size(1000, 1000), ViewScaleType.FIT_INSIDE, true));
        assertEquals(4, a.a(size(4000, 3000), size(1000, 1000), ViewScaleType.FIT_INSIDE, false));
        assertEquals(3, a.a(size(4000, 3000), size(1000, 1000), ViewScaleType.CROP, false));
        assertEquals(1, a.a(size(2000, 1500), size(3000, 200), ViewScaleType.CROP, true));
        assertEquals(2, a.a(size(2000, 1500), size(900, 200), ViewScaleType.CROP, true));
        assertEquals(1, a.a(size(100, 100), size(1000, 1000), ViewScaleType.FIT_INSIDE, false));
        // The cap is at least 2048 on each side.
        assertEquals(3, a.a(size(5000, 100), size(5000, 100), ViewScaleType.FIT_INSIDE, false));
        assertEquals(4, a.a(size(5000, 100), size(5000, 100), ViewScaleType.FIT_INSIDE, true));
        assertEquals(3, a.a(size(5000, 100)));
    }

    @Test
    public void scaleRatiosFitOrCropAndStretchOnlyWhenAsked() {
        assertEquals(0.25f, a.b(size(4000, 3000), size(1000, 1000), ViewScaleType.FIT_INSIDE, false), 0.0001f);
        assertEquals(1333f / 4000f, a.b(size(4000, 3000), size(1000, 1000), ViewScaleType.CROP, false), 0.0001f);
        assertEquals(1f, a.b(size(100, 100), size(200, 200), ViewScaleType.FIT_INSIDE, false), 0.0001f);
        assertEquals(2f, a.b(size(100, 100), size(200, 200), ViewScaleType.FIT_INSIDE, true), 0.0001f);
    }
}
