package com.d.a.c;

import android.opengl.GLES10;

import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;

/**
 * Keeps a size cap read from the GL texture limit and uses it to bound decode sample factors and
 * scale ratios.
 */
public final class a
{
    private static ImageSize a;

    /**
     * Runs once at class load. If the query leaves 0, Math.max still gives a 2048 x 2048 cap, so
     * the cap is never below 2048.
     */
    static
    {
        // 3379 is GL_MAX_TEXTURE_SIZE
        int maxTextureSize[] = new int[1];
        GLES10.glGetIntegerv(3379, maxTextureSize, 0);
        int maxSize = Math.max(maxTextureSize[0], 2048);
        a = new ImageSize(maxSize, maxSize);
    }

    /**
     * Each dimension falls back to defaultSize on its own when the target reports zero or a
     * negative value.
     */
    public static ImageSize a(com.nostra13.universalimageloader.core.imageaware.ImageAware target, ImageSize defaultSize)
    {
        int width = target.getWidth();
        if(width <= 0)
        {
            width = defaultSize.getWidth();
        }
        int height = target.getHeight();
        if(height <= 0)
        {
            height = defaultSize.getHeight();
        }
        return new ImageSize(width, height);
    }

    /**
     * For FIT_INSIDE, scale doubles until both halves fit; for CROP, it stops once either half
     * fits. For example, 4000x3000 into 1000x1000 with FIT_INSIDE gives 2. Results below 1 are
     * raised to 1, then capped by the GL limit.
     */
    public static int a(ImageSize srcSize, ImageSize targetSize, ViewScaleType scaleType, boolean powerOfTwo)
    {
        int srcWidth = srcSize.getWidth();
        int srcHeight = srcSize.getHeight();
        int targetWidth = targetSize.getWidth();
        int targetHeight = targetSize.getHeight();
        int scale = 1;
        switch(scaleType)
        {
        case FIT_INSIDE:
            if(powerOfTwo)
            {
                int halfWidth = srcWidth / 2;
                int halfHeight = srcHeight / 2;
                for(scale = 1; halfWidth / scale > targetWidth || halfHeight / scale > targetHeight; scale *= 2) { }
            } else
            {
                scale = Math.max(srcWidth / targetWidth, srcHeight / targetHeight);
            }
            break;

        case CROP:
            if(powerOfTwo)
            {
                int halfWidth = srcWidth / 2;
                int halfHeight = srcHeight / 2;
                for(scale = 1; halfWidth / scale > targetWidth && halfHeight / scale > targetHeight; scale *= 2) { }
            } else
            {
                scale = Math.min(srcWidth / targetWidth, srcHeight / targetHeight);
            }
            break;

        default:
            scale = 1;
            break;
        }
        if(scale < 1)
        {
            scale = 1;
        }
        return a(srcWidth, srcHeight, scale, powerOfTwo);
    }

    /**
     * Raises scale by 1 or doubles it until both dimensions fit the cap.
     */
    private static int a(int width, int height, int scale, boolean powerOfTwo)
    {
        int maxWidth = a.getWidth();
        int maxHeight = a.getHeight();
        for(; width / scale > maxWidth || height / scale > maxHeight; scale = !powerOfTwo ? scale + 1 : scale * 2) { }
        return scale;
    }

    /**
     * Smallest factor that fits the cap, rounded up: a width of 5000 against 2048 gives 3.
     */
    public static int a(ImageSize size)
    {
        int width = size.getWidth();
        int height = size.getHeight();
        int maxWidth = a.getWidth();
        int maxHeight = a.getHeight();
        return Math.max((int)Math.ceil((float)width / (float)maxWidth), (int)Math.ceil((float)height / (float)maxHeight));
    }

    /**
     * Matches one axis of the target and keeps the aspect ratio on the other. For example,
     * 4000x3000 into 1000x1000 with FIT_INSIDE gives 1000x750, so the result is 0.25.
     */
    public static float b(ImageSize srcSize, ImageSize targetSize, ViewScaleType scaleType, boolean stretch)
    {
        int srcWidth = srcSize.getWidth();
        int srcHeight = srcSize.getHeight();
        int targetWidth = targetSize.getWidth();
        int targetHeight = targetSize.getHeight();
        float widthRatio = (float)srcWidth / (float)targetWidth;
        float heightRatio = (float)srcHeight / (float)targetHeight;
        if(scaleType == ViewScaleType.FIT_INSIDE && widthRatio >= heightRatio || scaleType == ViewScaleType.CROP && widthRatio < heightRatio)
        {
            targetHeight = (int)((float)srcHeight / widthRatio);
        } else
        {
            targetWidth = (int)((float)srcWidth / heightRatio);
        }
        if(!stretch && targetWidth < srcWidth && targetHeight < srcHeight || stretch && targetWidth != srcWidth && targetHeight != srcHeight)
        {
            return (float)targetWidth / (float)srcWidth;
        }
        return 1.0F;
    }
}
