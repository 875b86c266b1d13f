/*
 * Holds the display size of a chat message's media preview. Once a preview file exists,
 * PreviewExtracted measures it, as a GIF through GifDrawable or otherwise through bitmap bounds.
 * It then scales the size so the longer side matches the placeholder limit for that orientation,
 * and marks the preview extracted. PreviewRemoved reverses this by zeroing the size and calling
 * DropInternalState, so subclasses can clear their own cached data. Listeners for preview events
 * are registered with the history control, keyed by this item.
 */
package com.im.stealthtalk.ui.recyclerviews.chat.items.base

import android.graphics.BitmapFactory
import android.net.Uri

import com.im.stealthtalk.api.controls.sds_control.eSelfDestructPeriod
import com.im.stealthtalk.api.controls.verification_control.enums.eVerificationType
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.eCore
import com.im.stealthtalk.ui.recyclerviews.chat.enums.eChatMessageState
import com.im.stealthtalk.ui.utils.eUtilsEnvironment
import com.im.stealthtalk.ui.utils.eUtilsFile

import java.io.File

import pl.droidsonroids.gif.GifDrawable

abstract class eChatItemMessageWithPreview(
    type: Int,
    uidTRI: Int,
    _state: eChatMessageState,
    uid: Int,
    sdsId: Int,
    message: String?,
    isProtected: Boolean,
    _selfDestructPeriod: eSelfDestructPeriod,
    timeSent: Long,
    timeReceived: Long,
    timeRead: Long,
    partnerWasAuthorized: Boolean,
    _partnerVerification: eVerificationType
) : eChatItemMessage(type, uidTRI,
    _state, uid, sdsId, message, isProtected,
    _selfDestructPeriod, timeSent, timeReceived, timeRead,
    partnerWasAuthorized, _partnerVerification) {
    /**
     * TAG labels every log line this class writes.
     */
    companion object {
    // * PRIVATE STATIC *
    private const val TAG = "eChatItemMessageWithPreview"
}


    /**
     * The listener is handed to the history control together with this item rather than kept in a
     * field here.
     */
    fun PreviewListenerAdd(_listener: (Any) -> Unit) {
        eCore.Get().HistoryControl().ItemPreviewListenerAdd(this, _listener)
    }

    // * INTERNAL PROPERTIES *
    var isPreviewExtracted: Boolean = false;        private set
    /**
     * Height and width stay 0 until a measurement succeeds, and return to 0 on PreviewRemoved.
     */
    var previewHeight = 0;                          private set
    var previewWidth = 0;                           private set

    // * PROTECTED VIRTUAL METHODS *
    protected open fun DropInternalState() { /* Overwrite */ }

    /**
     * GIFs are measured by GifDrawable's intrinsic size, and any other file is treated as a bitmap
     * and measured by its bounds only. Neither path throws: a failure is logged and the previous
     * size and flag are kept.
     */
    fun PreviewExtracted(_previewFile: File) {
        if (eUtilsFile.IsGif(Uri.fromFile(_previewFile))) { CalculateGifParameters(_previewFile); }
        else { CalculateImageParameters(_previewFile); }
    }

    fun PreviewRemoved() {
        eLog.DEBUG(TAG, "[PreviewRemoved][${getUidTRI()}] itemUid/${itemUid}")

        isPreviewExtracted = false
        previewHeight = 0
        previewWidth = 0

        // This runs after the base fields are reset, so an override sees the item already in its
        // no-preview state.
        DropInternalState()
    }

    // * PRIVATE *
    private fun CalculateGifParameters(file: File) {
        // The longer side is the constraint. A GIF 300 wide by 600 high uses placeholderMaxHeight
        // divided by 600, and both sides are multiplied by that coefficient so the aspect ratio is
        // kept. A square GIF takes the width branch.
        try {
            val gifDrawable = GifDrawable(file.path)
            val constraintSide = if (gifDrawable.intrinsicHeight > gifDrawable.intrinsicWidth) { eUtilsEnvironment.placeholderMaxHeight } else { eUtilsEnvironment.placeholderMaxWidth }
            val coefficient = constraintSide / (if (gifDrawable.intrinsicHeight > gifDrawable.intrinsicWidth) { gifDrawable.intrinsicHeight } else { gifDrawable.intrinsicWidth })

            previewHeight = (gifDrawable.intrinsicHeight * coefficient).toInt()
            previewWidth = (gifDrawable.intrinsicWidth * coefficient).toInt()
            // Only the success path sets the flag; an exception leaves the flag and the sizes as
            // they were.
            isPreviewExtracted = true

            eLog.DEBUG(TAG, "[CalculateGifParameters][${getUidTRI()}] itemUid/${itemUid} previewHeight/$previewHeight, previewWidth/$previewWidth")

        } catch (ex: Exception) {
            eLog.ERROR(TAG, "[CalculateGifSides] create gif failed/${ex.localizedMessage}")
        }
    }

    private fun CalculateImageParameters(file: File) {
        try {
            val bitmapOptions = BitmapFactory.Options()
            // inJustDecodeBounds makes decodeFile fill only outHeight and outWidth without
            // allocating the pixel data, so measuring a large photo stays cheap; the returned
            // bitmap is ignored.
            bitmapOptions.inJustDecodeBounds = true
            BitmapFactory.decodeFile(file.path, bitmapOptions)
            val constraintSide = if (bitmapOptions.outHeight > bitmapOptions.outWidth) { eUtilsEnvironment.placeholderMaxHeight } else { eUtilsEnvironment.placeholderMaxWidth }
            // This uses the same longer-side scaling as the GIF path: for an image 1200 wide by
            // 800 high the width branch applies, so the coefficient is placeholderMaxWidth divided
            // by 1200.
            val coefficient = constraintSide / (if (bitmapOptions.outHeight > bitmapOptions.outWidth) { bitmapOptions.outHeight } else { bitmapOptions.outWidth })

            previewHeight = (bitmapOptions.outHeight * coefficient).toInt()
            previewWidth = (bitmapOptions.outWidth * coefficient).toInt()
            isPreviewExtracted = true

            eLog.DEBUG(TAG, "[CalculateImageParameters][${getUidTRI()}] itemUid/${itemUid} previewHeight/$previewHeight, previewWidth/$previewWidth")

        } catch (ex: Exception) {
            eLog.ERROR(TAG, "[CalculateImageParameters] create image failed/${ex.localizedMessage}")
        }
    }
}
