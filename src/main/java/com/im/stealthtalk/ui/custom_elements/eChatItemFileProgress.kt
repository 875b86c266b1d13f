/*
 * Shows a file transfer's status on a chat item with a central icon, a progress bar, a pending
 * indicator and a circular background, all inflated from chat_item_file_progress. The constructor
 * reads colours and the incoming flag from style attributes. StateUpdate maps an
 * eFileTransferState to an icon, a tint, the pending indicator's visibility and the progress bar,
 * and several states pick different icons for incoming and outgoing transfers. ProgressUpdate only
 * shows the bar and sets its value, leaving the icon and tint as the last StateUpdate set them.
 */
package com.im.stealthtalk.ui.custom_elements

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar

import androidx.core.content.ContextCompat

import com.google.android.material.imageview.ShapeableImageView
import com.im.stealthtalk.R
import com.im.stealthtalk.api.controls.file_transfer.enums.eFileTransferState
import com.im.stealthtalk.api.types.eLog

class eChatItemFileProgress :FrameLayout
{
    companion object
    {
        private const val TAG = "eChatItemFileProgress"
    }

    // These views are nullable because findViewById returns null for an id missing from the
    // layout; every use goes through a safe call, so a missing view is skipped.
    private var iconView: ImageView? = null
    private var progressView: ProgressBar? = null
    private var pendingView: ImageView? = null
    private var backgroundView: ShapeableImageView? = null
    // Both colours stay black unless a style attribute sets them, and StateUpdate tints the icon
    // with one or the other.
    private var activeColor = Color.BLACK
    private var inactiveColor = Color.BLACK
    // Chooses between the incoming and outgoing icons for several states in StateUpdate.
    private var isIncoming = false

    @JvmOverloads
    constructor(_context: Context, set: AttributeSet? = null, defStyle: Int = 0) : super(_context, set, defStyle)
    {
        val inflater = LayoutInflater.from(context)
        val v = inflater.inflate(R.layout.chat_item_file_progress, this)

        iconView = v.findViewById(R.id.chat_item_file_progress_central_icon)
        progressView = v.findViewById(R.id.chat_item_file_progress_progress)
        pendingView = v.findViewById(R.id.chat_item_file_progress_pending)
        backgroundView = v.findViewById(R.id.chat_item_file_progress_background)

        // R.style.eChatItemFileProgress supplies defaults for attributes that neither the XML nor
        // the defStyle theme attribute provides.
        val styleAttr = _context.obtainStyledAttributes(set, R.styleable.eChatItemFileProgress, defStyle, R.style.eChatItemFileProgress)
        try {
            // Each attribute is applied only when present, so the fallback colour passed to
            // getColor is not used for a missing attribute; a missing attribute leaves the field
            // black and the view tints unchanged.
            if (styleAttr.hasValue(R.styleable.eChatItemFileProgress_activeColor))
            {
                activeColor = styleAttr.getColor(R.styleable.eChatItemFileProgress_activeColor, ContextCompat.getColor(_context, R.color.chat_message_file_incoming_text))
                progressView?.progressTintList = ColorStateList.valueOf(activeColor)
                iconView?.imageTintList = ColorStateList.valueOf(activeColor)
            }

            if (styleAttr.hasValue(R.styleable.eChatItemFileProgress_inactiveColor))
            {
                inactiveColor = styleAttr.getColor(R.styleable.eChatItemFileProgress_inactiveColor, ContextCompat.getColor(_context, R.color.chat_message_file_incoming_disabled))
                pendingView?.imageTintList = ColorStateList.valueOf(inactiveColor)
            }

            if (styleAttr.hasValue(R.styleable.eChatItemFileProgress_isIncoming))
            {
                isIncoming = styleAttr.getBoolean(R.styleable.eChatItemFileProgress_isIncoming, false)
            }

            if (styleAttr.hasValue(R.styleable.eChatItemFileProgress_backgroundCircleColor))
            {
                val backgroundColor = styleAttr.getColor(R.styleable.eChatItemFileProgress_backgroundCircleColor, ContextCompat.getColor(_context, R.color.primary_icon))
                backgroundView?.setImageDrawable(ColorDrawable(backgroundColor))
            }
        }
        finally
        {
            // Recycling in finally returns the TypedArray even if reading an attribute throws.
            styleAttr.recycle()
        }
    }

    // No range check here; ProgressBar clamps the value to its own min and max.
    fun ProgressUpdate(_progress: Int = 0)
    {
        eLog.DEBUG(TAG, "[ProgressUpdate] _progress/$_progress")
        progressView?.let {
            it.visibility = View.VISIBLE
            it.progress = _progress
        }
    }

    fun StateUpdate(_state: eFileTransferState, _progress: Int = 0)
    {
        iconView?.let {
            // The when is an expression over the enum with no else branch, so a new
            // eFileTransferState constant will not compile until it is mapped here.
            it.setImageResource(
                when (_state)
                {
                    eFileTransferState.INVALID,
                    eFileTransferState.UPLOADING_CANCELLED,
                    eFileTransferState.EXPIRED -> R.drawable.ic_chat_file_progress_warning

                    // For example, an outgoing upload shows cancel, while an incoming one shows
                    // warning.
                    eFileTransferState.UPLOADING -> if (isIncoming) R.drawable.ic_chat_file_progress_warning else R.drawable.ic_chat_file_progress_cancel
                    eFileTransferState.UPLOADED -> if (isIncoming) R.drawable.ic_chat_file_progress_downloading else R.drawable.ic_chat_file_progress_encrypted
                    eFileTransferState.UPLOADING_SUSPENDED -> if (isIncoming) R.drawable.ic_chat_file_progress_warning else R.drawable.ic_chat_file_progress_retry

                    eFileTransferState.DOWNLOADING -> if (isIncoming) R.drawable.ic_chat_file_progress_cancel else R.drawable.ic_chat_file_progress_encrypted
                    eFileTransferState.DOWNLOADED,
                    eFileTransferState.DOWNLOADED_AND_EXPORTED -> R.drawable.ic_chat_file_progress_encrypted

                    eFileTransferState.DOWNLOADING_SUSPENDED -> if (isIncoming) R.drawable.ic_chat_file_progress_retry else R.drawable.ic_chat_file_progress_downloading
                    eFileTransferState.EXTRACTED -> R.drawable.ic_chat_file_progress_decrypting
                }
            )
        }

        // An incoming UPLOADING_SUSPENDED also shows the warning icon, but it falls to the else
        // branch, so the pending view is hidden and the icon keeps the active tint.
        if ((_state == eFileTransferState.INVALID) ||
            (_state == eFileTransferState.UPLOADING_CANCELLED) ||
            (_state == eFileTransferState.EXPIRED) ||
            ((_state == eFileTransferState.UPLOADING) && isIncoming))
        {
            pendingView?.visibility = View.VISIBLE
            iconView?.imageTintList = ColorStateList.valueOf(inactiveColor)
        }
        else
        {
            pendingView?.visibility = View.GONE
            iconView?.imageTintList = ColorStateList.valueOf(activeColor)
        }

        // Finished states force 100 whatever _progress is; for example, DOWNLOADING with 40 shows
        // 40, while DOWNLOADED with 40 shows 100.
        progressView?.let {
            when (_state)
            {
                eFileTransferState.UPLOADING,
                eFileTransferState.DOWNLOADING -> {
                    it.visibility = View.VISIBLE
                    it.progress = _progress
                }

                eFileTransferState.UPLOADED,
                eFileTransferState.DOWNLOADED,
                eFileTransferState.DOWNLOADED_AND_EXPORTED,
                eFileTransferState.EXTRACTED -> {
                    it.visibility = View.VISIBLE
                    it.progress = 100
                }

                else -> {
                    // Covers INVALID, UPLOADING_CANCELLED, EXPIRED and both suspended states.
                    it.visibility = View.GONE
                }
            }
        }
    }
}
