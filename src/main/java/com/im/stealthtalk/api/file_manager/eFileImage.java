package com.im.stealthtalk.api.file_manager;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Base64;

import com.im.stealthtalk.api.types.eLog;
import com.im.stealthtalk.eApplication;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * An image file named by its URI. Compressed forms are returned as Base64 text (Base64.DEFAULT),
 * the form thumbnails travel in (eRecognizeFileTask results, decoded again by
 * eFragmentImageDetail).
 */
public class eFileImage {

    private static final String TAG = "eFileImage";

    /**
     * JPEG quality steps tried by CompressToString before the picture is made smaller.
     */
    private static final int QUALITY_MAX = 90;
    private static final int QUALITY_MIN = 30;
    private static final int QUALITY_STEP = 10;
    /**
     * Longer side a too-large file is decoded at before Compress makes it smaller, so a camera
     * photo is never decoded at full size.
     */
    private static final int COMPRESS_MAX_SIDE = 1920;

    protected final Uri uri;

    public eFileImage(Uri uri) {
        this.uri = uri;
    }

    /**
     * Power-of-two sample size that keeps both sides at or above the asked size; 1 when no size is
     * asked.
     */
    private static int SampleSize(int width, int height, int maxSize) {
        int sampleSize = 1;
        if (maxSize > 0) {
            // Example: 8000 x 6000 with maxSize 1920 gives 2, since halving once leaves 4000 x
            // 3000 but halving twice leaves 2000 x 1500, under 1920. Decode then scales 4000 x
            // 3000 to 1920 x 1440.
            while ((width / (sampleSize * 2) >= maxSize) && (height / (sampleSize * 2) >= maxSize)) {
                sampleSize *= 2;
            }
        }
        return sampleSize;
    }

    private byte[] Read() {
        try (InputStream in = eApplication.Instance().getContentResolver().openInputStream(uri)) {
            // openInputStream can return null instead of throwing; that is handled like an
            // unreadable file.
            if (in == null) {
                return null;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            // The whole file is held in memory: Decode reads it twice (bounds, then pixels), and
            // Compress may send it unchanged.
            return out.toByteArray();
        }
        catch (IOException | SecurityException e) {
            // A SecurityException comes when read permission for the URI is missing; it is logged,
            // and null is returned like any read failure.
            eLog.ERROR(TAG, "[Read] uri/" + uri + ", " + e.getLocalizedMessage());
            return null;
        }
    }

    /**
     * Decodes the image, scaled so that its longer side is at most maxSize pixels; maxSize 0 keeps
     * the full size. Null when the file can't be read or is not an image.
     */
    private Bitmap Decode(byte[] data, int maxSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Bounds pass: only the header is parsed and no pixels are allocated, so a non-image is
        // rejected cheaply.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        // A failed bounds decode leaves both sizes at -1.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }

        options.inJustDecodeBounds = false;
        // Sample sizes are powers of two and keep both sides at or above maxSize, so the exact fit
        // is left to GetAdjustBitmap.
        options.inSampleSize = SampleSize(options.outWidth, options.outHeight, maxSize);
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
        if (bitmap == null || maxSize <= 0) {
            return bitmap;
        }

        return GetAdjustBitmap(bitmap.getWidth(), bitmap.getHeight(), true, maxSize, maxSize, bitmap);
    }

    /**
     * The file itself when it already fits in maxBytes (a GIF keeps its animation), otherwise a
     * JPEG of the image (longer side at most COMPRESS_MAX_SIDE) made small enough by
     * CompressToString. Null when the file can't be read or
     * is too large and not an image.
     */
    public String Compress(int maxBytes) {
        byte[] data = Read();
        if (data == null) {
            return null;
        }

        // maxBytes bounds the raw bytes. The Base64 text returned is about a third longer, plus
        // the line breaks Base64.DEFAULT adds.
        if (data.length <= maxBytes) {
            return Base64.encodeToString(data, Base64.DEFAULT);
        }

        Bitmap bitmap = Decode(data, COMPRESS_MAX_SIDE);
        if (bitmap == null) {
            eLog.ERROR(TAG, "[Compress] not an image, uri/" + uri);
            return null;
        }

        return CompressToString(bitmap, maxBytes);
    }

    /**
     * JPEG of the bitmap in at most maxBytes: the quality is lowered step by step, and when the
     * lowest quality is still too large the picture is shrunk by a quarter and tried again.
     */
    public static String CompressToString(Bitmap bitmap, int maxBytes) {
        // One buffer serves every attempt; reset empties it before each one.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap current = bitmap;

        // The loop ends because each round cuts both sides to three quarters, so one side falls
        // under 16 after finitely many rounds.
        while (true) {
            // Qualities 90, 80, ..., 30: seven attempts per size.
            for (int quality = QUALITY_MAX; quality >= QUALITY_MIN; quality -= QUALITY_STEP) {
                out.reset();
                current.compress(Bitmap.CompressFormat.JPEG, quality, out);
                if (out.size() <= maxBytes) {
                    return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
                }
            }

            // Example: 1920 x 1440 becomes 1440 x 1080, then 1080 x 810; the pixel count falls to
            // 9/16 each round.
            int width = current.getWidth() * 3 / 4;
            int height = current.getHeight() * 3 / 4;
            // A picture this small that still does not fit is sent as it is.
            if (width < 16 || height < 16) {
                // out still holds the quality-30 attempt at the current size, so this result is
                // larger than maxBytes.
                return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
            }
            current = Bitmap.createScaledBitmap(current, width, height, true);
        }
    }

    /**
     * Scales the bitmap, whose size is width x height, down to fit within maxWidth x maxHeight,
     * keeping its aspect ratio; filter is passed to Bitmap.createScaledBitmap. A bitmap that
     * already fits is returned as it is.
     */
    public static Bitmap GetAdjustBitmap(int width, int height, boolean filter, int maxWidth, int maxHeight, Bitmap bitmap) {
        if (width <= maxWidth && height <= maxHeight) {
            return bitmap;
        }

        // Example: 4000 x 3000 into 1920 x 1920 gives scale min(0.48, 0.64) = 0.48, so 1920 x
        // 1440.
        float scale = Math.min((float) maxWidth / width, (float) maxHeight / height);
        // At least 1 pixel per side: a very thin image would otherwise round to 0, which
        // createScaledBitmap rejects.
        int newWidth = Math.max(1, Math.round(width * scale));
        int newHeight = Math.max(1, Math.round(height * scale));

        return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, filter);
    }

    /**
     * The decoded image, with its longer side at most maxSize pixels (0: full size), or null.
     */
    public Bitmap GetPreview(int maxSize) {
        byte[] data = Read();
        if (data == null) {
            return null;
        }
        return Decode(data, maxSize);
    }

    public Uri URI() {
        return uri;
    }
}
