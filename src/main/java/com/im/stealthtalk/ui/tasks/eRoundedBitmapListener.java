/*
 * Callback that receives a bitmap after it has been rounded.
 */
package com.im.stealthtalk.ui.tasks;

import android.graphics.Bitmap;

public interface eRoundedBitmapListener {
    void OnBitmapRounded(Bitmap rounded);
}
