package com.im.stealthtalk.ui.utils.async_tasks;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.im.stealthtalk.api.file_manager.eFileImage;
import com.im.stealthtalk.eCore;
import com.im.stealthtalk.ui.utils.async_tasks.generic.eAsyncTask;
import com.im.stealthtalk.ui.utils.eUtilsPicture;

import kotlin.text.Charsets;

/**
 * Class eImageChatDecodeTask
 * This class is used for android the bitmap decoding task, when need to make process the
 * decoded android bitmap image with specifics that the image needs with a rounded edges and ..
 */
public class eImageChatDecodeTask extends eAsyncTask <Void, Void, Bitmap>
{
	/**
	 * whether the image belongs to an outgoing message; passed on when rounding the corners
	 */
    private final boolean isOutgoing;

	/**
	 * this field used for holding the image byte array string
	 */
    private final String imageISO8859;

	/**
	 * constructor with params : image byte string and isOutgoing status
 	 * @param imageISO8859  : the image byte as string
	 * @param isOutgoing : boolean isOutgoing status
	 */
	public eImageChatDecodeTask(final String imageISO8859, boolean isOutgoing)
	{
		this.isOutgoing = isOutgoing;
		this.imageISO8859 = imageISO8859;
	}

	@Override
	protected Bitmap doInBackground(Void... voids)
	{
		if (isCancelled())
			return null;

		// The string holds raw image bytes, one char per byte in ISO-8859-1, so its length equals
		// the byte count. Decoding returns null for bytes that are not an image.
		final Bitmap proccessedBitmapImage = BitmapFactory.decodeByteArray(this.imageISO8859.getBytes(Charsets.ISO_8859_1), 0, this.imageISO8859.length());

		if (proccessedBitmapImage == null)
			return null;

		// For example, a 1080 px screen gives a width of 756 and a height limit of 1134.
		final int mDesiredWidth = Math.round((float) (eCore.Get().Config().screenWidth * 0.7));
		final int mDesiredHeigth = Math.round((float) (mDesiredWidth * 1.5));

		// Scaling is done only when either side exceeds its limit; smaller images keep their own
		// size and only get their corners rounded.
		if (proccessedBitmapImage.getHeight() > mDesiredHeigth || proccessedBitmapImage.getWidth() > mDesiredWidth) {
			Bitmap adjustedBitmapProc = eFileImage.GetAdjustBitmap(proccessedBitmapImage.getWidth(), proccessedBitmapImage.getHeight(), false, mDesiredWidth, mDesiredHeigth, proccessedBitmapImage);

			Bitmap corneredBitmapProc = eUtilsPicture.ChatImageCornerBitmap(adjustedBitmapProc, isOutgoing);

			// The decoded bitmap is recycled after the corner step has produced the bitmap that is
			// returned.
			proccessedBitmapImage.recycle();

			return corneredBitmapProc;
		}
		else
		{
			Bitmap corneredBitmapProc = eUtilsPicture.ChatImageCornerBitmap(proccessedBitmapImage, isOutgoing);

			proccessedBitmapImage.recycle();

			return corneredBitmapProc;
		}
	}
}
