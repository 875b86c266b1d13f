/*
 * Queries the device owner's profile, asking for the display name and photo thumbnail URI, on an
 * AsyncTask through the application's ContentResolver. Start creates and executes a new task. Stop
 * cancels it without interrupting and drops the reference. Calling Start twice without Stop
 * overwrites the field, and the earlier task keeps running.
 */
package com.im.stealthtalk.api.controls.address_book_control.unused;

import android.content.ContentResolver;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.ContactsContract;

import com.im.stealthtalk.eApplication;

import java.util.ArrayList;

public class eProfileLoader
{
    private eProfileLoaderTask task;

    public eProfileLoader ()
    {
        super();
    }

    public void Start ()
    {
        // A new task is needed for each Start because an AsyncTask can be executed only once.
        task = new eProfileLoaderTask();
        task.execute();
    }

    public void Stop ()
    {
        if (task != null)
        {
            // With false, a running doInBackground is allowed to finish; onCancelled then runs
            // instead of onPostExecute.
            task.cancel(false);
            task = null;
        }
    }

    //--declarations----------------------------------------------------------------------------------------------
    private static class eProfileLoaderTask extends AsyncTask<Void, Void, Void>
    {
        private final String PROJECTION[] = {
                ContactsContract.Profile.DISPLAY_NAME,
                ContactsContract.Profile.PHOTO_THUMBNAIL_URI };

        boolean cancelled = false;

        @Override
        protected Void doInBackground (final Void... params)
        {
            ArrayList<String> projection = new ArrayList<String>();
            for (int i = 0; i < PROJECTION.length; i++)
            {
                if (projection.indexOf(PROJECTION[i]) == -1)
                {
                    projection.add(PROJECTION[i]);
                }
            }

            final ContentResolver resolver = eApplication.Instance().getContentResolver();
            final Cursor cursor = resolver.query(ContactsContract.Profile.CONTENT_URI, PROJECTION, null, null, null);

            // The query can return null, for example when the provider is unavailable; there is
            // then no cursor to close.
            if (cursor == null)
            {
                return null;
            }

            if (cursor.moveToFirst())
            {
                cursor.getColumnIndex(ContactsContract.Profile.DISPLAY_NAME);
                cursor.getColumnIndex(ContactsContract.Profile.PHOTO_THUMBNAIL_URI);

                while (cursor.moveToNext())
                {

                }
            }
            cursor.close();

            return null;
        }

        @Override
        protected void onCancelled ()
        {
            // Runs on the UI thread after cancellation, before the base handler.
            cancelled = true;
            super.onCancelled();
        }

        @Override
        protected void onPostExecute (final Void avoid)
        {
        }
    }
}
