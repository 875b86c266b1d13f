/*
 * Builds the displayed participant list for the current call and tracks whether the call has room
 * for one more participant. Init captures the current call and the account's participant limit,
 * then builds the list. Later participant update, add and delete events rebuild the list from that
 * same captured call. Each rebuild replaces the whole list in LiveData and refreshes the count
 * that IsPossibleToAddNewParticipant compares with the limit.
 */
package com.im.stealthtalk.ui.view_models.call

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import com.im.stealthtalk.api.controls.call_control.types.eCall
import com.im.stealthtalk.api.controls.lobby_control.enums.eUserMode
import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.eCore
import com.im.stealthtalk.events.eEvent
import com.im.stealthtalk.ui.recyclerviews.items.call.eCallActiveParticipantItem
import com.im.stealthtalk.ui.view_models.eViewModel

class eViewModelFragmentCallActiveParticipantsManage : eViewModel()
{
    /**
     * This is set only in Init; if no call existed then, it stays null and every later rebuild
     * returns at once.
     */
    private var call: eCall? = null
    private val participantsLiveData = MutableLiveData<List<eCallActiveParticipantItem>?>(null)

    // workaround to disable possibility to add more participants
    // TODO: review and refactor, that class should know as less as possible about call control
    private var usersCountMax = -1
    /**
     * Both counters start at -1, so before Init finds a call, IsPossibleToAddNewParticipant
     * compares -1 < -2 and returns false.
     */
    private var participantsCount = -1

    private fun OnParticipantsUpdate()
    {
        eLog.DEBUG(LOG_TAG, "[OnParticipantsUpdate]")

        if (call == null) return

        val participantsList = mutableListOf<eCallActiveParticipantItem>()
        participantsCount = call!!.Participants().count()

        for (participant in call!!.Participants())
        {
            // The name is the first name, the last name, or both joined by a space; for example,
            // first name "Ann" with an empty last name gives "Ann".
            var participantName: String? = null
            if (!participant.firstName.isNullOrEmpty())
                participantName = participant.firstName.toString()
            if (!participant.lastName.isNullOrEmpty())
                participantName = if (participantName == null) participant.lastName.toString()
                                  else participantName + " " + participant.lastName

            // If the participant has no name, the address book record with the same uidTRI
            // supplies its full name, and the localized placeholder is used when there is none.
            if (participantName.isNullOrEmpty())
            {
                val record = eCore.Get().AddressBookControl().Records().FindByUidTRI(participant.uidTRI)

                if (record?.FullName() == null)
                    participantName = eLocalizationControl.Get("call_active_participant_name_empty")
                else
                    participantName = record.FullName().toString()
            }

            eLog.DEBUG(
                LOG_TAG, "[OnParticipantsUpdate] isOnlineByMedia/${participant.isOnlineByMedia}" +
                        ", isOnlineBySignaling/${participant.isOnlineBySignaling}"
            )

            // Attaching takes precedence; otherwise the status is active only when online by both
            // media and signaling, so media online with signaling offline shows reconnecting.
            val participantStatus = eLocalizationControl.Get(
                if (participant.isAttaching)
                {
                    "call_active_participant_status_attaching"
                }
                else if (participant.isOnlineByMedia && participant.isOnlineBySignaling)
                {
                    "call_active_participant_status_active"
                }
                else
                {
                    "call_active_participant_status_reconnecting"
                })

            eLog.DEBUG(
                LOG_TAG, "[OnParticipantsUpdate] add participant [${participant.uidTRI}] $participantName" +
                        " - $participantStatus, logo/${participant.logo?.size}"
            )

            // The status must be non-null here; the user mode comes from the address book and
            // defaults to BLOCKED when no record matches the uidTRI.
            val participantItem = eCallActiveParticipantItem(
                participant.uidTRI,
                participantName,
                participant.logo,
                participantStatus!!,
                eCore.Get().AddressBookControl().Records().FindByUidTRI(participant.uidTRI)?.UserMode() ?: eUserMode.BLOCKED
            )

            participantsList.add(participantItem)
        }

        // Observers always receive the complete rebuilt list, never a partial change.
        participantsLiveData.value = participantsList
    }

    fun Init()
    {
        eLog.DEBUG(LOG_TAG, "[Init]")

        if (!eCore.IsInitialized() ||
            !eCore.Get().CallControl().HasCall())
            return;

        eLog.DEBUG(LOG_TAG, "[Init] has call")

        // Calling Init again captures whatever call is current at that moment and rebuilds the
        // list from it.
        call = eCore.Get().CallControl().CallCurrent()

        // workaround to disable possibility to add more participants
        // TODO: review and refactor, that class should know as less as possible about call control
        usersCountMax = eCore.Get().AccountsCtrl().MaxCallParticipants()

        OnParticipantsUpdate()
    }

    /**
     * With a limit of 4, two listed participants give 2 < 3, which is true; three give 3 < 3,
     * which is false.
     */
    fun IsPossibleToAddNewParticipant(): Boolean
    {
        // workaround to disable possibility to add more participants
        // TODO: review and refactor, that class should know as less as possible about call control
        return participantsCount < usersCountMax - /* -1 as we haven't participant for ourself on the list */ 1
    }

    fun ObserveParticipants(
        _owner: LifecycleOwner,
        _observer: Observer<List<eCallActiveParticipantItem>?>)
    {
        participantsLiveData.observe(_owner, _observer)
    }

    /**
     * Any other event is ignored here and is not passed to the base OnEvent.
     */
    override fun OnEvent(_event: eEvent)
    {
        // 501..503: participant events
        when (_event.ID())
        {
            eEvent.EVENT_CALL_PARTICIPANTS_UPDATE,
            eEvent.EVENT_CALL_PARTICIPANT_ADD,
            eEvent.EVENT_CALL_PARTICIPANT_DELETE ->
            {
                OnParticipantsUpdate()
            }
        }
    }

    companion object
    {
        private const val LOG_TAG = "eViewModelFragmentCallActiveParticipantsManage"
    }
}
