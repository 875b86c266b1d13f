/*
 * Lists the reasons an upload can be cancelled and converts each one to and from a fixed integer
 * code: the failure reasons take -6 to -1, NONE is 0 and INVALID is 1.
 */
package com.im.stealthtalk.api.controls.file_transfer.file_upload.enums

enum class eFileUploadCancelReason{
    ANOTHER_APPLICATION,
    UNSUPPORTED_RESOURCE_PROTOCOL,
    SIZE_LIMIT_REACHED,
    INVALID_CHECKSUM,
    FILE_CORRUPTION,
    USER_CANCEL,
    NONE,
    INVALID;
//============================================================================================================================================
    fun ToValue(): Int {
        // Inverse of FromValue: SIZE_LIMIT_REACHED gives -4, and FromValue(-4) gives
        // SIZE_LIMIT_REACHED back.
        return when(this){
            ANOTHER_APPLICATION -> -6
            UNSUPPORTED_RESOURCE_PROTOCOL -> -5
            SIZE_LIMIT_REACHED -> -4
            INVALID_CHECKSUM -> -3
            FILE_CORRUPTION -> -2
            USER_CANCEL -> -1
            NONE -> 0
            INVALID -> 1
        }
    }
//============================================================================================================================================
    companion object {
        @JvmStatic
        fun FromValue(_value:Int): eFileUploadCancelReason {
            // Any code outside -6 to 1, such as 2 or -7, throws IllegalArgumentException instead
            // of falling back to a default.
            return when(_value){
                -6 -> ANOTHER_APPLICATION
                -5 -> UNSUPPORTED_RESOURCE_PROTOCOL
                -4 -> SIZE_LIMIT_REACHED
                -3 -> INVALID_CHECKSUM
                -2 -> FILE_CORRUPTION
                -1 -> USER_CANCEL
                0 -> NONE
                1 -> INVALID
                else -> throw IllegalArgumentException("Can't convert value($_value) to eFileUploadCancelReason")
            }
        }
    }
}
