/*
 * Treats -1 and null as invalid Long ids; every other value, including 0, counts as valid.
 */
package com.im.stealthtalk.ui.utils.extentions

object eExtensionLong {
    val Long.Companion.INVALID_ID : Long
        get() = -1L

    fun Long?.IsValidId() : Boolean =
        this != null && this != Long.INVALID_ID

    fun Long?.IsNotValidId() : Boolean =
        !IsValidId()

    fun IsValidId(_id: Long) : Boolean =
        _id.IsValidId()
}
