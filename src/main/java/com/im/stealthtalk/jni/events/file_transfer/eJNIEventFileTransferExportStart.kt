/*
 * Immutable export-start event; every field, including the non-null file name, is set at
 * construction.
 */
package com.im.stealthtalk.jni.events.file_transfer

import com.im.stealthtalk.jni.events.eJNIEvent

class eJNIEventFileTransferExportStart(
    val id: Int,
    val transferId: Int,
    val partnerUidTRI: Int,
    val historyItemUid: Int,
    val fileName: String,
) :
    eJNIEvent(
        eJNIEvent.TYPE_DOWNLOAD_EXPORT_START
    )
