/*
 * Rounds a bitmap off the main thread with Android's AsyncTask. doInBackground passes the stored
 * original and size to eUtilsPicture.CircleBitmap, and onPostExecute hands the result to the
 * listener on the UI thread. The listener is held only through a WeakReference, so the result is
 * dropped if the listener is gone or the task was cancelled.
 */
package com.im.stealthtalk.ui.tasks;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.im.stealthtalk.ui.utils.eUtilsPicture;

import java.lang.ref.WeakReference;

public class eRoundedBitmapTask extends AsyncTask<Integer, Void, Bitmap> {
    public interface eRoundedBitmapTaskListener {
        void OnRoundedBitmapTaskComplete(eRoundedBitmapTask task, Bitmap scaled);
    }

    private Bitmap original;
    private int size;
    private WeakReference listener = null;

    public eRoundedBitmapTask(Bitmap original, int size, eRoundedBitmapTaskListener listener) {
        this.original = original;
        this.size = size;
        this.listener = new WeakReference(listener);
    }

    @Override
    protected Bitmap doInBackground(Integer... params) {
        // The Integer params given to execute are ignored, and the size comes from the
        // constructor.
        return eUtilsPicture.CircleBitmap(original, size);
    }

    @Override
    protected void onPostExecute(Bitmap rounded) {
        if (isCancelled()) return;

        eRoundedBitmapTaskListener roundedListener = (eRoundedBitmapTaskListener) listener.get();

        if (roundedListener == null) return;

        roundedListener.OnRoundedBitmapTaskComplete(this, rounded);
    }
}
