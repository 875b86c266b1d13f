/*
 * Classifies a file by media kind and converts each kind to and from a stable integer code.
 */
package com.im.stealthtalk.api.controls.file_transfer.enums

enum class eFileType {
    UNRECOGNIZED,
    IMAGE,
    GIF,
    SOUND,
    VIDEO,
    PDF,
    ;

    /**
     * Inverse of FromValue. For example, VIDEO gives 4, and FromValue(4) gives VIDEO back.
     */
    fun ToValue() : Int = when (this) {
        UNRECOGNIZED -> 0
        IMAGE -> 1
        GIF -> 2
        SOUND -> 3
        VIDEO -> 4
        PDF -> 5
    }

    companion object {
        @JvmStatic
        fun FromValue(aValue: Int): eFileType = when (aValue) {
            0 -> UNRECOGNIZED
            1 -> IMAGE
            2 -> GIF
            3 -> SOUND
            4 -> VIDEO
            5 -> PDF

            else -> throw IllegalArgumentException("Can't convert value($aValue) to eFileType")
        }
    }
}
