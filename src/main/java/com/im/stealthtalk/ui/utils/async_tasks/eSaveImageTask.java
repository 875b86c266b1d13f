/*
 * Writes a Bitmap as a PNG to the file path of a Uri in the background and reports success as a
 * Boolean. On an IOException the file is removed and FALSE is returned.
 */
package com.im.stealthtalk.ui.utils.async_tasks;

import android.graphics.Bitmap;
import android.net.Uri;

import com.im.stealthtalk.ui.utils.async_tasks.generic.eAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class eSaveImageTask extends eAsyncTask <Void, Void, Boolean>
{
	private final Uri destination;
	private final Bitmap bitmap;

	public eSaveImageTask(Bitmap bitmap, Uri destination)
	{
		this.bitmap = bitmap;
		this.destination = destination;
	}

	/**
	 * Removes the destination file if it exists, so a partly written image is not left behind.
	 */
	private void TryDeleteFile()
	{
		final File imageFile = new File(destination.getPath());
		if (imageFile.exists())
			imageFile.delete();
	}

	@Override
	protected Boolean doInBackground(Void... voids)
	{
		try (OutputStream outputStream = new FileOutputStream(destination.getPath()))
		{
			if (isCancelled()) {
				return Boolean.FALSE;
			}
			// PNG is lossless, so the quality value of 100 does not change the output.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
			if (isCancelled()) {
				TryDeleteFile();
			}
			return Boolean.TRUE;
		}
		catch (IOException e) {
			TryDeleteFile();
			return Boolean.FALSE;
		}
	}
}
