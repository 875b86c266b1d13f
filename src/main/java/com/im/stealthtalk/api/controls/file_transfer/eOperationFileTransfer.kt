/*
 * Base for every file transfer operation: adds a fixed local id and a transfer id that subclasses
 * set (INVALID_ID until then); Cancel does nothing unless overridden.
 */
package com.im.stealthtalk.api.controls.file_transfer

import com.im.stealthtalk.api.types.operation.eOperation
import com.im.stealthtalk.api.types.operation.eOperationOwner
import com.im.stealthtalk.ui.utils.extentions.eExtensionsInt.INVALID_ID

abstract class eOperationFileTransfer(
    _owner: eOperationOwner,
    val id: Int
) : eOperation(_owner) {
    protected var transferId = Int.INVALID_ID
    fun TransferId() = transferId
    open fun Cancel() {}

    companion object
}
