package com.im.stealthtalk.api.controls.address_book_control.types

import com.im.stealthtalk.api.controls.address_book_control.enums.eABPropertyGroupType

/**
 * Immutable holder: all four fields are set once here and only read back; keyName and value may be
 * null.
 */
open class eABRecordProperty     //Установочные параметры
    (
    private val group: eABPropertyGroupType,
    private val key: Int,
    private val keyName: String?,
    private val value: String?
) {

    fun getGroup(): eABPropertyGroupType {
        return group
    }

    fun getKey(): Int {
        return key
    }

    fun getKeyName(): String? {
        return keyName
    }

    fun getValue(): String? {
        return value
    }
}
