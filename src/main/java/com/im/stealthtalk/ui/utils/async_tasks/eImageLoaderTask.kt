/*
 * Builds a preview bitmap for one URI off the calling thread by delegating to
 * eFileImage.GetPreview with maxSize, which defaults to 0.
 */
package com.im.stealthtalk.ui.utils.async_tasks

import android.graphics.Bitmap
import android.net.Uri

import com.im.stealthtalk.api.file_manager.eFileImage
import com.im.stealthtalk.ui.utils.async_tasks.generic.eAsyncTask

class eImageLoaderTask @JvmOverloads constructor(private val uri: Uri, private val maxSize: Int = 0) : eAsyncTask<Void, Void, Bitmap?>() {
    override fun doInBackground(vararg _params: Void?): Bitmap? {
        return eFileImage(uri).GetPreview(maxSize)
    }
}
