/*
 * Image decoder for Universal Image Loader that routes each request by the end of its image key.
 * The key first loses any trailing _WxH size suffix. Keys ending in .mp4 or .3gp are decoded from
 * a video frame, and keys ending in .bmp are opened as a URL. Every other key goes to the wrapped
 * BaseImageDecoder with the request unchanged. Both custom paths scale their bitmap to fit inside
 * the request's target size.
 */
package com.syvetor.media;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Locale;

public class ImageDecoder implements com.nostra13.universalimageloader.core.decode.ImageDecoder
{
    private final com.nostra13.universalimageloader.core.decode.BaseImageDecoder decoder;

    public ImageDecoder(com.nostra13.universalimageloader.core.decode.BaseImageDecoder decoder)
    {
        if (decoder == null) throw new NullPointerException("Image decoder can't be null");

        this.decoder = decoder;
    }

    @Override
    public Bitmap decode(com.nostra13.universalimageloader.core.decode.ImageDecodingInfo imageDecodingInfo) throws IOException
    {
        Bitmap result = null;

        // A null or empty key returns null without touching the wrapped decoder.
        if (TextUtils.isEmpty(imageDecodingInfo.getImageKey()))
        {
            return null;
        }

        String imageUri = imageDecodingInfo.getImageKey();
        // The suffix must go before the extension checks, because "a.mp4_200x200" would otherwise
        // end in digits and fall through to the default decoder.
        Uri contextImageUri = Uri.parse(stripSizeSuffix(imageUri));

        if (isVideoUri(contextImageUri))
        {
            String videoFile = contextImageUri.toString().substring(8);

            result = loadVideoFrame(imageDecodingInfo.getTargetSize().getWidth(), imageDecodingInfo.getTargetSize().getHeight(), videoFile);
        } else if (isBmpUri(contextImageUri))
        {
            String bmpFile = contextImageUri.toString();

            // The full key, scheme included, goes to java.net.URL; a key with no scheme makes new
            // URL throw MalformedURLException, which loadFromUrl catches and turns into null.
            result = loadFromUrl(imageDecodingInfo.getTargetSize().getWidth(), imageDecodingInfo.getTargetSize().getHeight(), bmpFile);
        } else
        {
            // The stripping above only changed the local copy used for routing; the decoding info
            // passed here is the original.
            result = decoder.decode(imageDecodingInfo);
        }

        return result;
    }

    /**
     * Returns null if the stream can't be opened or decoded. The original bitmap is recycled after
     * scaling, unless scaling returned it as it was.
     */
    public static Bitmap loadFromUrl(int targetWidth, int targetHeight, String fn)
    {
        Bitmap originalBitmap = null;
        try
        {
            URL url = new URL(fn);
            URLConnection conn = url.openConnection();

            InputStream stream = conn.getInputStream();
            // decodeStream returns null for data it can't decode, which ends in the same null
            // return as a failed connection.
            originalBitmap = BitmapFactory.decodeStream(stream);
            stream.close();
        } catch (IOException e)
        {
            e.printStackTrace();
        }

        if (originalBitmap == null)
        {
            return null;
        }

        Bitmap result = scaleBitmap(originalBitmap, targetWidth, targetHeight);
        if (result != originalBitmap) originalBitmap.recycle();

        return result;
    }

    public static Bitmap loadVideoFrame(int targetWidth, int targetHeight, String path)
    {
        Bitmap result = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try
        {
            retriever.setDataSource(path);
            // A negative time lets the retriever return any frame it considers representative,
            // instead of one at a set position.
            result = retriever.getFrameAtTime(-1);
        } catch (IllegalArgumentException e)
        {
            // no frame available
        } catch (RuntimeException ex)
        {
            // no frame available
        } finally
        {
            try
            {
                // release sits in finally so the retriever is freed on both success and failure;
                // its own errors are swallowed so they can't replace the result.
                retriever.release();
            } catch (IOException | RuntimeException ex)
            {
            }
        }

        if (result != null)
        {
            Bitmap origBitmap = result;

            result = scaleBitmap(origBitmap, targetWidth, targetHeight);

            if (result != origBitmap) origBitmap.recycle();
        }

        return result;
    }

    private boolean isVideoUri(Uri uri)
    {
        return uri.toString().toLowerCase(Locale.getDefault()).endsWith(".mp4") || uri.toString().toLowerCase(Locale.getDefault()).endsWith(".3gp");
    }

    private boolean isBmpUri(Uri uri)
    {
        return uri.toString().toLowerCase(Locale.getDefault()).endsWith(".bmp");
    }

    private static Bitmap scaleBitmap(Bitmap bitmap, int wantedWidth, int wantedHeight)
    {
        int bwidth = bitmap.getWidth();
        int bheight = bitmap.getHeight();

        float widthRatio = (float) wantedWidth / bwidth;
        float heightRatio = (float) wantedHeight / bheight;

        // The smaller ratio fits the whole image inside the target box with its aspect kept: a
        // 400x200 bitmap aimed at 100x100 gets ratios 0.25 and 0.5, takes 0.25 and becomes 100x50.
        float bratio = Math.min(widthRatio, heightRatio);

        int targetWidth = (int) (bratio * bwidth);
        int targetHeight = (int) (bratio * bheight);

        Bitmap result = Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, false);

        return result;
    }

    /**
     * Removes size suffix from URI
     *
     * @param imageUri URI with size suffix
     * @return origin URI without size suffix
     */
    private String stripSizeSuffix(String imageUri)
    {
        // Only a final _<digits>x<digits> is removed: "/a/b.jpg_120x80" becomes "/a/b.jpg", while
        // "/a/b_120x80.jpg" stays as it is.
        return imageUri.replaceFirst("_\\d+x\\d+$", "");
    }
}
