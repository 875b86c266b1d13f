/*
 * Decodes a Bitmap from a string whose characters each carry one byte, turning it back into bytes
 * as ISO-8859-1. Returns null when cancelled, when given null, or when BitmapFactory cannot decode
 * the data.
 */
package com.im.stealthtalk.ui.utils.async_tasks;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.im.stealthtalk.ui.utils.async_tasks.generic.eAsyncTask;

import kotlin.text.Charsets;

public class eImageDecodeTask extends eAsyncTask <Void, Void, Bitmap>
{
    private final String imageISO8859;

	public eImageDecodeTask(final String imageISO8859)
	{
		this.imageISO8859 = imageISO8859;
	}

	@Override
	protected Bitmap doInBackground(Void... voids)
	{
		if (isCancelled() || imageISO8859 == null)
			return null;
		return BitmapFactory.decodeByteArray(imageISO8859.getBytes(Charsets.ISO_8859_1), 0, imageISO8859.length());
	}
}
