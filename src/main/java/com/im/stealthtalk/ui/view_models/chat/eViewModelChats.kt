/*
 * Tracks the partner record of an open chat and turns core events into LiveData: the record, its
 * typing flag, offline mode and a close signal. PartnerUpdate selects the partner by uid. Later
 * update and delete events are matched by Uid, and session-close events by UidTRI. A cleared
 * history, a closed session or a record that is no longer a partner sets the close signal to true.
 * Events not handled here go to the call view model base.
 */
package com.im.stealthtalk.ui.view_models.chat

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import com.im.stealthtalk.api.controls.address_book_control.eABRecord
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.eCore
import com.im.stealthtalk.events.eEvent
import com.im.stealthtalk.events.eEventABRecordDelete
import com.im.stealthtalk.events.eEventABRecordUpdate
import com.im.stealthtalk.events.eEventOfflineUpdate
import com.im.stealthtalk.events.history.eEventHistorySessionClose
import com.im.stealthtalk.ui.view_models.eViewModelCall

class eViewModelChats : eViewModelCall()
{
    companion object
    {
        private const val TAG = "eViewModelChats"
    }

    // ----------------------------------------------------------------------------------------------------------------

    private var partnerABRecord : eABRecord? = null

    // ----------------------------------------------------------------------------------------------------------------

    private val uiCloseLiveData : MutableLiveData< Boolean > = MutableLiveData( false )
    /**
     * Holds null before PartnerUpdate runs, after a failed lookup and after the partner is
     * deleted.
     */
    private val recordLiveData : MutableLiveData< eABRecord? > = MutableLiveData< eABRecord? >()
    private val typingLiveData : MutableLiveData< Boolean > = MutableLiveData< Boolean >( false )
    private val offlineModeLiveData : MutableLiveData< Boolean > = MutableLiveData< Boolean >( false )

    // ----------------------------------------------------------------------------------------------------------------

    fun GetABRecordLiveData() : LiveData< eABRecord? > = recordLiveData

    fun TypingLiveData() : LiveData< Boolean > = typingLiveData

    fun UiCloseLiveData() : LiveData< Boolean > = uiCloseLiveData

    // ----------------------------------------------------------------------------------------------------------------

    fun ObserveOfflineWork( _owner: LifecycleOwner, _observer: Observer< Boolean > )
    {
        offlineModeLiveData.observe( _owner, _observer )
    }

    // ----------------------------------------------------------------------------------------------------------------

    private fun OnABRecordUpdate( _event: eEventABRecordUpdate )
    {
        // With no partner selected, the safe call gives null and the update is ignored. The held
        // record instance is published again, not the event's record.
        if ( partnerABRecord?.Uid() == _event.record.Uid() )
        {
            recordLiveData.value = partnerABRecord

            typingLiveData.value = partnerABRecord!!.IsTyping()

            // A record that is no longer a partner closes the chat screen.
            if ( partnerABRecord!!.IsPartner() == false )
            {
                uiCloseLiveData.value = true
            }
        }
    }

    private fun OnEventOfflineWork( _event: eEventOfflineUpdate )
    {
        eLog.DEBUG( TAG, "[OnEventOfflineWork] state/${ _event.isOffline }" )

        offlineModeLiveData.value = _event.isOffline
    }

    private fun OnEventSessionClose( _event: eEventHistorySessionClose )
    {
        // Matches by UidTRI, while the update and delete handlers compare Uid.
        if ( partnerABRecord?.UidTRI() == _event.uidTRI )
        {
            uiCloseLiveData.value = true
        }
    }

    private fun OnHistoryCleared()
    {
        // Closes the screen on any history-cleared event, without checking the partner.
        uiCloseLiveData.value = true
    }

    private fun OnRecordDelete( _event: eEventABRecordDelete )
    {
        if ( partnerABRecord?.Uid() == _event.Uid() )
        {
            // Clears the partner so later events stop matching, and observers receive null.
            partnerABRecord = null

            recordLiveData.value = partnerABRecord
        }
    }

    // ----------------------------------------------------------------------------------------------------------------

    override fun OnEvent( _event: eEvent )
    {
        when( _event.ID() )
        {
            eEvent.EVENT_AB_RECORD_DELETE -> OnRecordDelete( _event.Cast() )
            eEvent.EVENT_AB_RECORD_UPDATE -> OnABRecordUpdate( _event.Cast() )
            eEvent.EVENT_OFFLINE_WORK -> OnEventOfflineWork( _event.Cast() )
            eEvent.EVENT_HISTORY_SESSION_CLOSE -> OnEventSessionClose( _event.Cast() )
            eEvent.EVENT_CONTEXT_HISTORY_CLEARED -> OnHistoryCleared()
            else -> super.OnEvent( _event )
        }
    }

    fun PartnerUpdate( _partnerABRecordUidNew: Int )
    {
        eLog.DEBUG( TAG, "[PartnerUpdate] _partnerABRecordUidNew/$_partnerABRecordUidNew" )

        // Reloads only when the uid changes. For example, with partner uid 7, PartnerUpdate(7)
        // emits nothing, while PartnerUpdate(9) looks up record 9.
        if ( partnerABRecord == null || partnerABRecord!!.Uid() != _partnerABRecordUidNew )
        {
            eLog.DEBUG( TAG, "[PartnerUpdate] update partner" )

            // The lookup can return null; observers then get a null record and typing false.
            partnerABRecord = eCore.Get().AddressBookControl().Records().FindByUid( _partnerABRecordUidNew )

            recordLiveData.value = partnerABRecord
            typingLiveData.value = partnerABRecord?.IsTyping() ?: false
        }
    }
}
