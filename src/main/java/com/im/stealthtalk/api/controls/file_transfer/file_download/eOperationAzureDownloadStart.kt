/*
 * Defines a download-start operation that carries an optional DownloadManager id. When the base
 * Start succeeds, it posts OnStateStarting to the UI thread.
 */
package com.im.stealthtalk.api.controls.file_transfer.file_download

import com.im.stealthtalk.api.types.operation.eOperation
import com.im.stealthtalk.api.types.operation.eOperationOwner
import com.im.stealthtalk.ui.utils.eUtilsUiThread
import com.im.stealthtalk.ui.utils.extentions.eExtensionLong
import com.im.stealthtalk.ui.utils.extentions.eExtensionLong.INVALID_ID

/**
 * The DownloadManager id defaults to INVALID_ID when none is given.
 */
class eOperationAzureDownloadStart (_owner: eOperationOwner, private val downloadManagerId: Long = Long.INVALID_ID) : eOperation(_owner)  {

    companion object {
    }

    private fun OnStateStarting() {
        if (eExtensionLong.IsValidId(downloadManagerId)) {
        }
    }

    /**
     * When the base Start refuses, this returns false and posts nothing.
     */
    override fun Start() : Boolean {
        if (super.Start()) {
            eUtilsUiThread.Post { OnStateStarting() }
            return true
        }

        return false
    }

}
