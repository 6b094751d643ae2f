/*
 * Decodes tiles for the viewer: init opens a BitmapRegionDecoder on the URI's file path and
 * returns the full image size, and each decodeRegion call then decodes one rectangle until recycle
 * frees the decoder. init must run before the other methods, which share one lock so that a tile
 * decode never overlaps recycle.
 */
package com.syvetor.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;

/**
 * Decodes tiles of a large image file, given as a file:// URI, so the viewer can show it in parts.
 */
public class ImageRegionDecoder implements com.davemorrissey.labs.subscaleview.decoder.ImageRegionDecoder
{
    private BitmapRegionDecoder decoder;

    @Override
    public Point init(Context context, Uri uri) throws Exception
    {
        decoder = BitmapRegionDecoder.newInstance(uri.getPath(), false);
        return new Point(decoder.getWidth(), decoder.getHeight());
    }

    @Override
    public synchronized Bitmap decodeRegion(Rect sRect, int sampleSize)
    {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        // RGB_565 stores two bytes per pixel instead of ARGB_8888's four, which halves each tile's
        // memory but drops alpha.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        Bitmap bitmap = decoder.decodeRegion(sRect, options);
        if (bitmap == null)
        {
            throw new RuntimeException("Region decoder returned null bitmap");
        }
        return bitmap;
    }

    @Override
    public synchronized boolean isReady()
    {
        return decoder != null && !decoder.isRecycled();
    }

    @Override
    public synchronized void recycle()
    {
        decoder.recycle();
    }
}
