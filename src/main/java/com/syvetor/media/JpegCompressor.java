package com.syvetor.media;

import android.graphics.Bitmap;

/**
 * Returns the same Bitmap instance it receives.
 */
public class JpegCompressor implements com.d.a.b.g.a
{

    @Override
    public Bitmap a(Bitmap bitmap)
    {
        bitmap.compress(Bitmap.CompressFormat.JPEG, 40, null);

        return bitmap;
    }
}
