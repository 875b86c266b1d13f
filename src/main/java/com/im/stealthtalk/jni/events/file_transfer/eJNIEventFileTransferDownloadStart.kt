/*
 * Immutable download-start event whose ids, non-null file name and Long byte size are all fixed at
 * construction.
 */
package com.im.stealthtalk.jni.events.file_transfer

import com.im.stealthtalk.jni.events.eJNIEvent

class eJNIEventFileTransferDownloadStart(
    val id: Int,
    val partnerUidTRI: Int,
    val fileTransferId: Int,
    val historyItemUid: Int,
    val fileName: String,
    val fileSize: Long
) :
    eJNIEvent(
        eJNIEvent.TYPE_DOWNLOAD_START
    )
