/*
 * Bitmap processor that JPEG-encodes the bitmap at quality 40 into an in-memory stream, then
 * returns the same bitmap object it received.
 */
package com.syvetor.media;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class JpegCompressor implements com.nostra13.universalimageloader.core.process.BitmapProcessor
{

    @Override
    public Bitmap process(Bitmap bitmap)
    {
        bitmap.compress(Bitmap.CompressFormat.JPEG, 40, new ByteArrayOutputStream());

        return bitmap;
    }
}
