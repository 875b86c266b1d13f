/*
 * Callback for a downloaded, resized image: true with the bitmap, or false with null, together
 * with the item id.
 */
package com.im.stealthtalk.ui.utils.url_preview;

import android.graphics.Bitmap;

public interface eURLImageLoadCompleteListener
{
    void OnURLImageLoadComplete( boolean Success, int messageId, Bitmap image);
}
