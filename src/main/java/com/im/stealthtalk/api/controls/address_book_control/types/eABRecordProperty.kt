/*
 * Holds one read-only record property: a group, an integer key with an optional name, and an
 * optional value.
 */
package com.im.stealthtalk.api.controls.address_book_control.types

import com.im.stealthtalk.api.controls.address_book_control.enums.eABPropertyGroupType

open class eABRecordProperty     //Установочные параметры
    (
    val group: eABPropertyGroupType,
    val key: Int,
    val keyName: String?,
    val value: String?
)
