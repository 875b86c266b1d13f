/*
 * Downloads an image from a URL on a background thread and decodes it into a Bitmap. On the main
 * thread it then scales the image to fit a square of the avatar icon dimension while keeping its
 * aspect ratio, and hands the result to the listener with the item uid that was passed as the
 * second argument. When decoding yields no bitmap, the listener gets false and null instead.
 */
package com.im.stealthtalk.ui.utils.url_preview;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.AsyncTask;

import com.im.stealthtalk.R;
import com.im.stealthtalk.api.types.eLog;
import com.im.stealthtalk.eApplication;

import java.io.InputStream;
import java.net.URL;

public class eURLImageDownloadTask extends AsyncTask<String, Void, Bitmap>
{
    private eURLImageLoadCompleteListener callback = null;
    /**
     * Set in doInBackground and read later in onPostExecute; it stays -1 until the task runs.
     */
    private int itemUid = -1;

    public eURLImageDownloadTask( eURLImageLoadCompleteListener Callback)
    {
        callback = Callback;
    }
    @Override
    protected Bitmap doInBackground(String... args)
    {
        Bitmap ret = null;
        String imageUrl = args[0];
        // Expects args[0] to be the image URL and args[1] the item uid as a decimal integer
        // string.
        itemUid = Integer.parseInt(args[1]);

        try {
            InputStream in = new URL(imageUrl).openStream();
            // decodeStream returns null when the data is not a decodable image, which leads to the
            // failure callback below.
            ret = BitmapFactory.decodeStream(in);
        } catch( Exception exception )
        {
            eLog.DEBUG(getClass().getSimpleName(), exception.getLocalizedMessage());
        }
        return ret;
    }
    @Override
    protected void onPostExecute(Bitmap image)
    {
        if( image != null )
        {
            int imageWidth = image.getWidth();
            int imageHeight = image.getHeight();

            int viewSize = (int)eApplication.Instance().getResources().getDimension(R.dimen.icon_contact_view_call_avatar_dimension);

            float NewWidth = viewSize;
            float NewHeight = viewSize;

            // Example: a 400x200 image with a 100 px view gives scaleWidth 0.25 and scaleHeight
            // 0.5; the smaller value, 0.25, is used on both axes, which yields 100x50.
            float scaleWidth = ( NewWidth / imageWidth);
            float scaleHeight = ( NewHeight / imageHeight);

            // keep the aspect ratio by using the smaller scale on both axes
            if( scaleWidth < scaleHeight ) {
                scaleHeight = scaleWidth;
            } else {
                scaleWidth = scaleHeight;
            }
            Matrix matrix = new Matrix();
            matrix.postScale(scaleWidth, scaleHeight);

            // createBitmap may return the same object when the matrix changes nothing, so the
            // source is recycled only when a new bitmap was made, to keep the result usable.
            Bitmap resizedImage = Bitmap.createBitmap(image, 0, 0, imageWidth, imageHeight, matrix, false);
            if( resizedImage != image ) {
                image.recycle();
            }

            callback.OnURLImageLoadComplete( true, itemUid, resizedImage);
        } else {
            callback.OnURLImageLoadComplete( false, itemUid, null);
        }
    }
}
