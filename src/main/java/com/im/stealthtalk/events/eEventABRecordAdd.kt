/*
 * Event announcing an added address-book record, read through Record().
 */
package com.im.stealthtalk.events

import com.im.stealthtalk.api.controls.address_book_control.eABRecord

class eEventABRecordAdd(private val record: eABRecord) : eEvent(eEvent.EVENT_AB_RECORD_ADD) {
    fun Record() = record
}
