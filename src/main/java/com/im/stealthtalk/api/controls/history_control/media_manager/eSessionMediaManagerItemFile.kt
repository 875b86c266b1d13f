/*
 * Extends the media item with a file name and a transfer id, which together give the path where
 * the exported file goes.
 */
package com.im.stealthtalk.api.controls.history_control.media_manager

import com.im.stealthtalk.ui.utils.eUtilsEnvironment
import java.io.File

class eSessionMediaManagerItemFile(uidTRI: Int, sdsId: Int, itemUid: Int, isSecure: Boolean, isOutgoing: Boolean, dtSent: Long, fileSize: Long, isVideo: Boolean, val fileName: String, val fileTransferId: Int) : eSessionMediaManagerItem(uidTRI, sdsId, itemUid, isSecure, isOutgoing, dtSent, fileSize, isVideo)
{
    /**
     * The path is external storage, then cache/extracted, then the transfer id, then only the last
     * segment of fileName, so "docs/a.pdf" becomes "a.pdf".
     */
    val fileExportedPath = String.format("%s%s%s%s%s%s%s", eUtilsEnvironment.PATH_STORAGE_EXTERNAL, File.separator, "cache/extracted", File.separator, fileTransferId, File.separator, File(fileName).name)
}
