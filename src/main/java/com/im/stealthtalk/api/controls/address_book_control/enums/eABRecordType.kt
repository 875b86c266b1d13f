/*
 * Lists address-book record kinds and converts an integer to a kind by its declaration position.
 */
package com.im.stealthtalk.api.controls.address_book_control.enums

enum class eABRecordType
{
    LOCAL,

    DYNAMIC_CONTACT,

    DYNAMIC_SUPPORT;

    companion object {
        @JvmStatic
        fun FromValue(value: Int): eABRecordType {
            // Matching on ordinal means reordering constants changes meaning: 0 gives LOCAL, 2
            // gives DYNAMIC_SUPPORT, and 3 throws.
            for (t in values()) {
                if (t.ordinal == value)
                    return t
            }
            throw IllegalArgumentException("Can't cast $value to eABRecordType")
        }
    }
}
