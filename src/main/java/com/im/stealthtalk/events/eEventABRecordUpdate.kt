/*
 * Event announcing an updated address-book record to listeners.
 */
package com.im.stealthtalk.events

import com.im.stealthtalk.api.controls.address_book_control.eABRecord

class eEventABRecordUpdate(
    val record: eABRecord
) : eEvent(eEvent.EVENT_AB_RECORD_UPDATE)
