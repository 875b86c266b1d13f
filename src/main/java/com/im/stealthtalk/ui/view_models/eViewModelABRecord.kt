/*
 * Extends the base view model to follow one address-book record, the partner, and publish it as
 * LiveData. SetABRecord and SetABRecordByUidTRI load the record from eCore's address book when the
 * requested id differs from the one held. After that, update and delete events for the same Uid
 * replace or clear it, and all other events go to the base class. Every write sets partnerABRecord
 * and recordLiveData together, so the two always match.
 */
package com.im.stealthtalk.ui.view_models

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.im.stealthtalk.api.controls.address_book_control.eABRecord
import com.im.stealthtalk.eCore
import com.im.stealthtalk.events.eEvent
import com.im.stealthtalk.events.eEventABRecordDelete
import com.im.stealthtalk.events.eEventABRecordUpdate

open class eViewModelABRecord : eViewModel() {
    companion object {
        private const val TAG = "eViewModelABRecord"
    }
    //topics
    private val recordLiveData : MutableLiveData<eABRecord?> = MutableLiveData(null)
    //members
    protected var partnerABRecord  : eABRecord? = null
        private set

    private fun OnABRecordDelete(_event: eEventABRecordDelete) {
        // Events for other records are ignored; a matching delete clears both the field and the
        // LiveData to null.
        if(partnerABRecord != null &&
           _event.Uid()  == partnerABRecord!!.Uid())
        {
            partnerABRecord = null
            recordLiveData.value = null
        }
    }

    private fun OnABRecordUpdate(_event: eEventABRecordUpdate) {
        //AB Record update event
        if (partnerABRecord != null &&
            _event
                .record
                .Uid() == partnerABRecord!!
                .Uid()
        ) {
            // The event's record replaces the held one, so observers receive the newer object.
            partnerABRecord = _event.record
            recordLiveData.value = partnerABRecord
        }
    }

    fun ABRecordLiveData()  = recordLiveData as LiveData<eABRecord?>

    override fun OnEvent(_event: eEvent) {
        when (_event.ID()) {
            eEvent.EVENT_AB_RECORD_UPDATE -> OnABRecordUpdate(_event.Cast() as eEventABRecordUpdate)
            eEvent.EVENT_AB_RECORD_DELETE -> OnABRecordDelete(_event.Cast() as eEventABRecordDelete)
            else -> {
                // The base class handles every other event ID.
                super.OnEvent(_event)
            }
        }
    }

    protected open fun SetABRecord( _uid: Int ) : Boolean {
        // Returns false and keeps the current record when that Uid is already held. Otherwise it
        // loads the record and returns true, even when the lookup result is null.
        if(partnerABRecord == null ||
            partnerABRecord!!.Uid() != _uid
        ) {
            partnerABRecord = eCore
                .Get()
                .AddressBookControl()
                .Records()
                .FindByUid(_uid)

            recordLiveData.value = partnerABRecord
            return true
        }
        return false
    }

    protected open fun SetABRecordByUidTRI(_uidTRI: Int) : Boolean {
        // Works like SetABRecord but matches and looks up by UidTRI; update and delete events
        // still match on Uid.
        if(partnerABRecord == null ||
            partnerABRecord!!.UidTRI() != _uidTRI
        ) {
            partnerABRecord = eCore
                .Get()
                .AddressBookControl()
                .Records()
                .FindByUidTRI( _uidTRI )

            recordLiveData.value = partnerABRecord
            return true
        }

        return false
    }
}
