/*
 * Holds one row of the recent conversations list and turns raw message data into the short preview
 * text that row shows. ContentUpdate reads the flags and fields set on the item (isSecure,
 * historyItemType, isImage, isGif, fileName), so these must be set before it is called. Its checks
 * run in a fixed priority: secure, location, text or image data, then file name. Image and GIF
 * payloads are decoded through eImageDataUnserializer to find a caption. File names go from
 * extension to MIME type to eMediaFileType.
 */
package com.im.stealthtalk.api.controls.history_control.types

import android.webkit.MimeTypeMap
import com.im.stealthtalk.api.controls.history_control.enums.eHistoryItemType
import com.im.stealthtalk.api.controls.history_control.enums.eHistorySystemNotificationCallReason
import com.im.stealthtalk.api.controls.history_control.enums.eHistorySystemNotificationCallType
import com.im.stealthtalk.api.controls.history_control.enums.eHistorySystemNotificationType
import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.ui.recycler_view_generic.eRecyclerItem
import com.im.stealthtalk.ui.utils.eMediaFileType
import com.im.stealthtalk.ui.utils.eUtilsFile

class eRecentItem(
    val abRecordUid: Int,
    var historyItemType: eHistoryItemType = eHistoryItemType.UNDEFINED,

    var dt: Long = 0L,
    var unreadCount: Int = 0,

    var fileName: String? = null,
    var isIncome: Boolean = false,
    var isSecure: Boolean = false,
    var isImage: Boolean = false,
    var isGif: Boolean = false,

    var systemNotificationType: eHistorySystemNotificationType = eHistorySystemNotificationType.UNDEFINED,
    var callIsVerification: Boolean = false,
    var callIsGroup: Boolean = false,
    var callType: eHistorySystemNotificationCallType = eHistorySystemNotificationCallType.UNDEFINED,
    var callDuration: Long = 0L,
    var participantsCount: Int = 0,
    var callReason: eHistorySystemNotificationCallReason = eHistorySystemNotificationCallReason.EMPTY,

    var isTyping: Boolean = false,
) : eRecyclerItem {
    /**
     * Only ContentUpdate writes this, so the preview text always reflects the last call.
     */
    var content: String? = null; private set

    fun ContentUpdate(content: String?) {
        eLog.DEBUG("eRecentItem", "[ContentUpdate][${abRecordUid}] fileName/${fileName}")

        // Secure and location checks come first, so a secure item never shows its text or file
        // name, whatever else is set.
        this.content = if (isSecure) {
            eLog.DEBUG("eRecentItem", "[ContentUpdate][${abRecordUid}] secure message")
            eLocalizationControl.Get("efragment_recent_sds_secured")
        } else if (historyItemType == eHistoryItemType.LOCATION) {
            eLocalizationControl.Get("efragment_recent_msg_type_location")
        } else if (content != null) {
            eLog.DEBUG("eRecentItem", "[ContentUpdate][${abRecordUid}] content exist")

            // For image or GIF items, content is read as serialized image data, with an optional
            // caption after a ':'.
            if (isGif || isImage) {
                eLog.DEBUG("eRecentItem", "[ContentUpdate][${abRecordUid}] content gif or image as text")

                val imageDataUnserializer = eImageDataUnserializer(content)

                // IsValid is true when the content is non-null and a first part was read from it.
                if (imageDataUnserializer.IsValid())
                {
                    // A decoded caption wins over the generic image or GIF label.
                    if (imageDataUnserializer.Caption() != null)
                    {
                        imageDataUnserializer.Caption()
                    }
                    else {
                        if (!isGif) {
                            eLocalizationControl.Get("recent_item_sds_image")
                        } else {
                            eLocalizationControl.Get("recent_item_sds_gif")
                        }
                    }
                }
                else {
                    if (isGif) {
                        eLocalizationControl.Get("recent_item_sds_image")
                    } else {
                        eLocalizationControl.Get("recent_item_sds_gif")
                    }
                }
            } else {
                eLog.DEBUG("eRecentItem", "[ContentUpdate][${abRecordUid}] content simple message")
                // Plain messages show their text unchanged.
                content
            }
        } else if (fileName != null) {
            eLog.DEBUG("eRecentItem", "[ContentUpdate][${abRecordUid}] fileName exist")
            // fileName is a mutable property, so the smart cast from the null check above does not
            // hold and !! is needed.
            val fileExtension = eUtilsFile.FileExtension(fileName!!)
            if (fileExtension != null) {
                eLog.DEBUG("eRecentItem", "[ContentUpdate][${abRecordUid}] file extension/${fileExtension}")
                // getMimeTypeFromExtension returns null for extensions it does not know.
                val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension)
                val type = eMediaFileType.GetFileTypeForMimeType(mimeType)
                // Many image and video formats collapse into one localized label each; any type
                // not listed falls back to the unknown-file label.
                val text = when (type) {
                    eMediaFileType.IMAGE_ALL,
                    eMediaFileType.JPG,
                    eMediaFileType.JPEG,
                    eMediaFileType.PNG,
                    eMediaFileType.BMP,
                    eMediaFileType.WBMP,
                    eMediaFileType.WEBP ->
                        eLocalizationControl.Get("efragment_recent_file_type_image")

                    eMediaFileType.VIDEO_ALL,
                    eMediaFileType.MPEG,
                    eMediaFileType.MPG,
                    eMediaFileType.MP4,
                    eMediaFileType.M4V,
                    eMediaFileType.V_3GP,
                    eMediaFileType.V_3GPP,
                    eMediaFileType.V_3G2,
                    eMediaFileType.V_3GPP2,
                    eMediaFileType.MKV,
                    eMediaFileType.WEBM,
                    eMediaFileType.AVI ->
                    eLocalizationControl.Get("efragment_recent_file_type_video")

                    eMediaFileType.GIF ->
                        eLocalizationControl.Get("efragment_recent_file_type_gif")

                    eMediaFileType.PDF ->
                        eLocalizationControl.Get("efragment_recent_file_type_pdf")

                    else ->
                        eLocalizationControl.Get("efragment_recent_file_type_unknown")
                }

                text
            } else {
                eLog.DEBUG("eRecentItem", "[ContentUpdate][${abRecordUid}] file extension not extracted from file name")
                eLocalizationControl.Get("efragment_recent_file_type_unknown")
            }
        } else {
            // With no content and no file name, the previous preview is kept, so passing null
            // never clears it.
            this.content
        }

        eLog.DEBUG("eRecentItem", "[ContentUpdate][${abRecordUid}] content/${this.content}")
    }

    companion object
}
