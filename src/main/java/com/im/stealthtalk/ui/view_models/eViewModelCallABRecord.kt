/*
 * Holds one address book record for a call screen in LiveData and keeps it current through update
 * and delete events. SetABRecord loads the record by uid from the core's address book. OnEvent
 * sends update and delete events to handlers, which act only when the event's uid matches the held
 * record, and passes any other event to the base class.
 */
package com.im.stealthtalk.ui.view_models

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import com.im.stealthtalk.api.controls.address_book_control.eABRecord
import com.im.stealthtalk.eCore
import com.im.stealthtalk.events.eEvent
import com.im.stealthtalk.events.eEventABRecordDelete
import com.im.stealthtalk.events.eEventABRecordUpdate

open class eViewModelCallABRecord : eViewModelCall()
{
/**
 * Null means no record is held: none was set, the lookup found nothing, or the record was deleted.
 */
private val recordLiveData = MutableLiveData<eABRecord?>(null)

private fun OnABRecordDelete(_recordDelete: eEventABRecordDelete)
{
    val record = recordLiveData.value
    if (record != null && _recordDelete.Uid() == record.Uid())
        recordLiveData.value = null
}

fun ObserveRecord(_owner: LifecycleOwner, _observer: Observer<eABRecord?>)
{
    recordLiveData.observe(_owner, _observer)
}

protected open fun OnABRecordUpdate(_recordUpdate: eEventABRecordUpdate)
{
    val record = recordLiveData.value

    val eventRecord = _recordUpdate.record
    // An update is ignored when no record is held or the uid differs, so updates only refresh a
    // record that was already chosen.
    if (record != null && eventRecord.Uid() == record.Uid())
        recordLiveData.value = eventRecord
}

override fun OnEvent(_event: eEvent)
{
    when (_event.ID())
    {
        // address book record update
        eEvent.EVENT_AB_RECORD_UPDATE   -> OnABRecordUpdate(_event.Cast())
        // address book record delete
        eEvent.EVENT_AB_RECORD_DELETE   -> OnABRecordDelete(_event.Cast())
        else  -> super.OnEvent(_event)
    }
}

fun Record(): eABRecord?
{
    return recordLiveData.value
}

open fun SetABRecord(_uid: Int): Boolean
{
    val record = recordLiveData.value
    // The same uid returns false with no change, so observers are not notified twice. A failed
    // lookup stores null and still returns true.
    if (record != null && record.Uid() == _uid)
        return false

    val newRecord = eCore.Get().AddressBookControl().Records().FindByUid(_uid)
    recordLiveData.value = newRecord
    return true
}
}
