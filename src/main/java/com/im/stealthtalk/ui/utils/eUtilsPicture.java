/*
 * Bitmap helpers for the chat UI: a two-pass stack blur, a rounded-corner mask with one squared
 * bottom corner, a circular crop, and a background task that compresses an outgoing image. The two
 * mask methods share one pattern: they clear a new ARGB_8888 canvas to transparent, paint an
 * opaque shape, then draw the source with SRC_IN so only pixels inside the shape survive. The blur
 * works on one pixel array: a horizontal pass fills separate r, g and b arrays, and a vertical
 * pass reads them back and writes the final pixels. The task hands its result, with the caller's
 * protection flag and period, to a listener when it completes.
 */
package com.im.stealthtalk.ui.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.AsyncTask;

import com.im.stealthtalk.R;
import com.im.stealthtalk.api.controls.sds_control.eSelfDestructPeriod;
import com.im.stealthtalk.api.file_manager.eFileImage;
import com.im.stealthtalk.eApplication;

public final class eUtilsPicture {
    /*Bitmap*/
    /**
     * Stack blur of the RGB channels of a copy of the bitmap; alpha is kept.
     * Returns null for a null bitmap or a radius below 1.
     */

    public static Bitmap Blur(Bitmap bitmap, int radius) {
        Bitmap returnBitmap = null;

        if (bitmap != null && radius >= 1) {
            // Blurs a mutable copy, so the caller's bitmap is left unchanged and the copy is what
            // gets returned.
            Bitmap argbBitmap = bitmap.copy(bitmap.getConfig(), true);

            final int argbBitmapWidth = argbBitmap.getWidth();
            final int argbBitmapHeight = argbBitmap.getHeight();

            final int argbBitmapWidthHeight = argbBitmapWidth * argbBitmapHeight;
            final int[] argbPixels = new int[argbBitmapWidthHeight];

            argbBitmap.getPixels(argbPixels, 0, argbBitmapWidth, 0, 0, argbBitmapWidth, argbBitmapHeight);

            final int argbBitmapWidth1 = argbBitmapWidth - 1;
            final int argbBitmapHeight1 = argbBitmapHeight - 1;

            // Window width is radius pixels on each side plus the centre, e.g. radius 2 gives 5.
            final int div = radius + radius + 1;

            final int[] r = new int[argbBitmapWidthHeight];
            final int[] g = new int[argbBitmapWidthHeight];
            final int[] b = new int[argbBitmapWidthHeight];

            int rsum, gsum, bsum, x, y, i, p, yp, yi, yw;

            // Caches the clamped index of the incoming pixel: column numbers in the horizontal
            // pass, then row offsets in the vertical pass, which overwrites them only after the
            // first pass is done.
            int[] vmin = new int[Math.max(argbBitmapWidth, argbBitmapHeight)];
            // Circular buffer of the div pixels currently in the window, one RGB triple per slot.
            int[][] stack = new int[div][3];

            // divsum becomes (radius+1)^2, the total of the triangular weights radius+1-|i|; for
            // radius 1 the weights are 1,2,1 and divsum is 4.
            int divsum = (div + 1) >> 1;

            divsum *= divsum;

            // Lookup table that turns a weighted sum into an average; the largest possible sum is
            // 255*divsum, which stays below the table size 256*divsum.
            final int[] dv = new int[256 * divsum];

            for (i = 0; i < 256 * divsum; i++) {
                dv[i] = i / divsum;
            }

            yw = yi = 0;

            final int radius1 = radius + 1;
            int r1, g1, b1, rout, rin, gout, gin, bout, bin, stackpointer;

            for (y = 0; y < argbBitmapHeight; y++) {
                // Per row, rsum is the weighted window sum, rout the sum of the centre and the
                // pixels to its left (weights about to drop), and rin the sum of the pixels to its
                // right (weights about to rise).
                rin = gin = bin = rout = gout = bout = rsum = gsum = bsum = 0;

                for (i = -radius; i <= radius; i++) {
                    // Offsets before the row start or past its end are clamped, so edge pixels
                    // repeat; with radius 2 at x=0 the window is p0,p0,p0,p1,p2.
                    p = argbPixels[yi + Math.min(argbBitmapWidth1, Math.max(i, 0))];

                    final int[] sir = stack[i + radius];

                    sir[0] = (p & 0xff0000) >> 16;
                    sir[1] = (p & 0x00ff00) >> 8;
                    sir[2] = (p & 0x0000ff);

                    final int rbs = radius1 - Math.abs(i);

                    rsum += sir[0] * rbs;
                    gsum += sir[1] * rbs;
                    bsum += sir[2] * rbs;

                    if (i > 0) {
                        rin += sir[0];
                        gin += sir[1];
                        bin += sir[2];
                    }
                    else {
                        rout += sir[0];
                        gout += sir[1];
                        bout += sir[2];
                    }
                }

                // The centre pixel sits in slot stackpointer, so slot (stackpointer - radius) mod
                // div holds the leftmost pixel, the next one to leave.
                stackpointer = radius;

                for (x = 0; x < argbBitmapWidth; x++) {
                    r[yi] = dv[rsum];
                    g[yi] = dv[gsum];
                    b[yi] = dv[bsum];

                    // Sliding one step lowers every left-half weight by one, so subtracting rout
                    // updates rsum; then the leftmost pixel leaves rout and its slot is reused for
                    // the incoming pixel.
                    rsum -= rout;
                    gsum -= gout;
                    bsum -= bout;

                    final int[] sir = stack[(stackpointer - radius + div) % div];

                    rout -= sir[0];
                    gout -= sir[1];
                    bout -= sir[2];

                    if (y == 0) {
                        // Computed on the first row only; every row has the same width, so later
                        // rows reuse it.
                        vmin[x] = Math.min(x + radius + 1, argbBitmapWidth1);
                    }
                    p = argbPixels[yw + vmin[x]];

                    sir[0] = (p & 0xff0000) >> 16;
                    sir[1] = (p & 0x00ff00) >> 8;
                    sir[2] = (p & 0x0000ff);

                    rin += sir[0];
                    gin += sir[1];
                    bin += sir[2];

                    // Adding rin raises every right-half weight by one, and the new pixel enters
                    // at weight 1.
                    rsum += rin;
                    gsum += gin;
                    bsum += bin;

                    stackpointer = (stackpointer + 1) % div;

                    // The pixel that becomes the new centre moves from the right-half sum to the
                    // left-half sum.
                    final int[] stackpointerData = stack[stackpointer % div];

                    rout += stackpointerData[0];
                    gout += stackpointerData[1];
                    bout += stackpointerData[2];

                    rin -= stackpointerData[0];
                    gin -= stackpointerData[1];
                    bin -= stackpointerData[2];

                    yi++;
                }

                yw += argbBitmapWidth;
            }

            for (x = 0; x < argbBitmapWidth; x++) {
                rin = gin = bin = rout = gout = bout = rsum = gsum = bsum = 0;
                // Starts radius rows above the top; Math.max clamps those rows to row 0.
                yp = -radius * argbBitmapWidth;

                for (i = -radius; i <= radius; i++) {
                    yi = Math.max(0, yp) + x;

                    final int[] sir = stack[i + radius];

                    sir[0] = r[yi];
                    sir[1] = g[yi];
                    sir[2] = b[yi];

                    final int rbs = radius1 - Math.abs(i);

                    rsum += r[yi] * rbs;
                    gsum += g[yi] * rbs;
                    bsum += b[yi] * rbs;

                    if (i > 0) {
                        rin += sir[0];
                        gin += sir[1];
                        bin += sir[2];
                    }
                    else {
                        rout += sir[0];
                        gout += sir[1];
                        bout += sir[2];
                    }

                    // Stops advancing at the last row, so window entries past the bottom repeat
                    // that row.
                    if (i < argbBitmapHeight1) {
                        yp += argbBitmapWidth;
                    }
                }

                yi = x;
                stackpointer = radius;

                // Each written pixel keeps its own alpha; because this pass takes blurred values
                // only from r, g and b, overwriting argbPixels in place does not disturb later
                // reads.
                for (y = 0; y < argbBitmapHeight; y++) {
                    // Preserve alpha channel: ( 0xff000000 & ( pix[yi] ) )
                    argbPixels[yi] = (0xff000000 & (argbPixels[yi])) | (dv[rsum] << 16) | (dv[gsum] << 8) | dv[bsum];

                    rsum -= rout;
                    gsum -= gout;
                    bsum -= bout;

                    final int[] sir = stack[(stackpointer - radius + div) % div];

                    rout -= sir[0];
                    gout -= sir[1];
                    bout -= sir[2];

                    if (x == 0) {
                        // Stores a row offset, not a row index: the clamped row times the width,
                        // added to x below.
                        vmin[y] = Math.min(y + radius1, argbBitmapHeight1) * argbBitmapWidth;
                    }

                    p = x + vmin[y];

                    sir[0] = r[p];
                    sir[1] = g[p];
                    sir[2] = b[p];

                    rin += sir[0];
                    gin += sir[1];
                    bin += sir[2];

                    rsum += rin;
                    gsum += gin;
                    bsum += bin;

                    stackpointer = (stackpointer + 1) % div;

                    final int[] stackpointerData = stack[stackpointer];

                    rout += stackpointerData[0];
                    gout += stackpointerData[1];
                    bout += stackpointerData[2];

                    rin -= stackpointerData[0];
                    gin -= stackpointerData[1];
                    bin -= stackpointerData[2];

                    yi += argbBitmapWidth;
                }
            }

            // Writes the result back into the copy, which was created mutable so this is allowed.
            argbBitmap.setPixels(argbPixels, 0, argbBitmapWidth, 0, 0, argbBitmapWidth, argbBitmapHeight);

            returnBitmap = argbBitmap;
        }

        return returnBitmap;
    }



    /*Bitmap Chat*/

    /**
     * Corner Chat SDS Image
     */

    public static Bitmap ChatImageCornerBitmap(Bitmap bitmap, boolean isRight) {
        if (bitmap == null) {
            return null;
        }

        // The output keeps the source size; ARGB_8888 gives the cut corners a transparent
        // background.
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        Rect src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());

        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);

        // Clears the canvas to fully transparent so pixels outside the mask stay empty.
        canvas.drawARGB(0, 0, 0, 0);

        // Corner radius is read in pixels from a dimension resource through the application
        // instance.
        float r = eApplication.Instance().getResources().getDimension(R.dimen.chat_sds_image_round_corner_radius);
        // Paints the mask with the paint's default opaque colour; only its alpha matters for the
        // SRC_IN draw below.
        canvas.drawRoundRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), r, r, paint);

        float left = 0, top = 0, right = 0, bottom = 0;

        // Fill the bottom quarter on the given side so that corner stays square
        if (isRight) {
            // Halves use integer division: a 101-pixel-wide bitmap gets the square from x 50 to
            // 101.
            left = bitmap.getWidth() / 2;
            top = bitmap.getHeight() / 2;
            right = bitmap.getWidth();
            bottom = bitmap.getHeight();
        }
        else {
            left = 0;
            top = bitmap.getHeight() / 2;
            right = bitmap.getWidth() / 2;
            bottom = bitmap.getHeight();
        }

        canvas.drawRect(left, top, right, bottom, paint);

        // SRC_IN keeps the source only where the mask is painted, scaled by the mask's alpha, so
        // anti-aliased corner edges fade out.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        canvas.drawBitmap(bitmap, src, src, paint);

        return output;
    }

    public static Bitmap CircleBitmap(Bitmap bitmap, int diameter) {
        // The bitmap must not be null here. Input of any other size is stretched to diameter by
        // diameter without filtering, so its aspect ratio is not kept.
        if (bitmap.getWidth() != diameter || bitmap.getHeight() != diameter) {
            bitmap = Bitmap.createScaledBitmap(bitmap, diameter, diameter, false);
        }

        Bitmap outputBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(outputBitmap);
        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());

        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);

        canvas.drawARGB(0, 0, 0, 0);

        // Circle centred in the square with a radius of half the height; everything outside it
        // stays transparent.
        canvas.drawCircle(bitmap.getWidth() / 2, bitmap.getHeight() / 2, bitmap.getHeight() / 2, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        canvas.drawBitmap(bitmap, rect, rect, paint);

        return outputBitmap;
    }

    /**
     * Runs image compression off the main thread; the flag and period given to the constructor are
     * passed unchanged to the listener along with the result.
     */
    public static class eChatImageOutgoingCreateThumb extends AsyncTask<Uri, Void, String> {
        public interface eChatImageOutgoingCreateThumbCompleteListener {
            public abstract void OnThumbCreateComplete(boolean isProtected, eSelfDestructPeriod sdsPeriod, String fileTmpCompressPath);
        }

        private boolean mThumbEventInfoIsProtected = false;
        private eSelfDestructPeriod mThumbEventInfoSdsPeriod = null;
        private eChatImageOutgoingCreateThumbCompleteListener mThumbEventListener = null;

        public eChatImageOutgoingCreateThumb(boolean isProtected, eSelfDestructPeriod sdsPeriod, eChatImageOutgoingCreateThumbCompleteListener thumbEventListener){
            mThumbEventInfoIsProtected = isProtected;
            mThumbEventInfoSdsPeriod = sdsPeriod;
            mThumbEventListener = thumbEventListener;
        }

        @Override
        protected String doInBackground(Uri... params) {
            String returnValue = null;

            // Only the first Uri passed to execute is used.
            Uri uri = params[0];

            if (uri != null) {
                // Passes 1024 * 300 = 307200 to Compress; the string it returns is what the
                // listener receives as the compressed file path.
                returnValue = (new eFileImage(uri)).Compress(1024 * 300);
            }

            return returnValue;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // onPostExecute runs on the main thread; a null result, from a null Uri or from
            // Compress, skips the listener, so the caller gets no callback at all.
            if (result != null) {
                if (mThumbEventListener != null) {
                    mThumbEventListener.OnThumbCreateComplete(mThumbEventInfoIsProtected, mThumbEventInfoSdsPeriod, result);
                }
            }
        }
    }
}
