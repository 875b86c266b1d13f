/*
 * Immutable upload-start event fixing at construction the file name and cache folder, file type,
 * optional caption and thumbnail, a secure flag and a self-destruct period.
 */
package com.im.stealthtalk.jni.events.file_transfer

import com.im.stealthtalk.jni.events.eJNIEvent

class eJNIEventFileTransferUploadStart(
    val id: Int,
    val partnerUidTRI: Int,
    val caption: String?,
    val fileName: String,
    val fileCacheFolderName: String,
    val fileType: Int,
    val fileThumbnailData: String?,
    val isSecure: Boolean,
    val selfDestructPeriod: Int
) :
    eJNIEvent(
        eJNIEvent.TYPE_FILE_TRANSFER_UPLOAD_START
    )
