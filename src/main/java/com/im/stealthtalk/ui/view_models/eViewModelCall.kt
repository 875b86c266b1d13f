/*
 * Shows the current call to the UI through LiveData streams, fed from the call and media controls
 * of eCore. Init takes the current call from CallControl, if there is one, and InitializeCall
 * copies its security flag, start time, participants, state, mute, direction, voice route,
 * Bluetooth availability and incoming-operation state into the fields and LiveData. After that,
 * OnEvent sends core events by ID to handlers that refresh the matching stream, and unknown IDs go
 * to the superclass. User actions such as Accept, Reject, Cancel, MuteToggle and SpeakerToggle
 * call the core controls directly. Every LiveData write uses setValue, so these handlers must run
 * on the main thread.
 */
package com.im.stealthtalk.ui.view_models

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.im.stealthtalk.api.controls.address_book_control.eABRecord
import com.im.stealthtalk.api.controls.call_control.enums.eCallDirection
import com.im.stealthtalk.api.controls.call_control.enums.eCallIncomingState
import com.im.stealthtalk.api.controls.call_control.enums.eCallOutgoingState
import com.im.stealthtalk.api.controls.call_control.enums.eCallState
import com.im.stealthtalk.api.controls.call_control.operations.eOperationCallIncoming
import com.im.stealthtalk.api.controls.call_control.types.eCall
import com.im.stealthtalk.api.controls.call_control.types.eCallParticipant
import com.im.stealthtalk.api.media.enums.eHeadsetState
import com.im.stealthtalk.api.media.enums.eVoiceRoute
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.eCore
import com.im.stealthtalk.events.call.eEventCallActiveDebugInfo
import com.im.stealthtalk.events.call.eEventCallIncomingStateUpdate
import com.im.stealthtalk.events.call.eEventCallOutgoingStateUpdate
import com.im.stealthtalk.events.call.eEventCallStateUpdate
import com.im.stealthtalk.events.call.eEventMediaBluetoothStateUpdate
import com.im.stealthtalk.events.call.eEventMediaSpeakerSwitched
import com.im.stealthtalk.events.call.eEventMediaVoiceMuteSwitched
import com.im.stealthtalk.events.eEvent
import java.util.Locale

open class eViewModelCall : eViewModel() {

    companion object {
    }

    /**
     * Null until Init or a state update finds a call in CallControl. Nothing here sets it back to
     * null, so after STOPPED it still holds the ended call.
     */
    private var call: eCall? = null

    private var callStartTime: Long = 0
    private var isCallSecure: Boolean = false
    private var isMuteOn: Boolean = false
    private var isSpeakerToggled: Boolean = false

    private val callStateLiveData: MutableLiveData<eCallState> =
        MutableLiveData<eCallState>(eCallState.IDLE)
    private val callDirectionLiveData: MutableLiveData<eCallDirection> =
        MutableLiveData<eCallDirection>(eCallDirection.UNDEFINED)
    private val callIncomingStateLiveData: MutableLiveData<eCallIncomingState> =
        MutableLiveData<eCallIncomingState>(eCallIncomingState.CREATED)
    private val callOutgoingStateLiveData: MutableLiveData<eCallOutgoingState> =
        MutableLiveData<eCallOutgoingState>(eCallOutgoingState.CREATED)

    /**
     * participantsLiveData wraps this same list instance. ParticipantsUpdate changes the list in
     * place and then reassigns it to notify observers, so observers always receive this one
     * mutable object.
     */
    private val participants: MutableList<eCallParticipant> = mutableListOf<eCallParticipant>()
    private val participantsLiveData: MutableLiveData<MutableList<eCallParticipant>> =
        MutableLiveData<MutableList<eCallParticipant>>(participants)

    private val participantToUpdate: MutableLiveData<eCallParticipant> =
        MutableLiveData<eCallParticipant>()

    private val isMuteOnLiveData: MutableLiveData<Boolean> = MutableLiveData<Boolean>(isMuteOn)
    private val voiceRouteLiveData: MutableLiveData<eVoiceRoute> =
        MutableLiveData<eVoiceRoute>(eVoiceRoute.NORMAL)
    private val debugInfoPartnerLiveData: MutableLiveData<String> = MutableLiveData<String>()
    private val debugInfoParticipantLiveData: MutableLiveData<String> = MutableLiveData<String>()
    private val outputBitrateLivaData: MutableLiveData<Int?> = MutableLiveData<Int?>()
    private val isAudioOptionsAvailablMutableLiveData: MutableLiveData<Boolean> =
        MutableLiveData<Boolean>(false)

    /**
     * If no call is attached yet, this attaches the current one first. A state event that arrives
     * before the call was known therefore still runs the full InitializeCall.
     */
    private fun CallStateUpdate(_state: eCallState) {
        eLog.DEBUG("eViewModelCall", "[CallStateUpdate]" + _state)

        if (this.call == null) {
            if (eCore.Get().CallControl().HasCall()) {
                call = eCore.Get().CallControl().CallCurrent()
                InitializeCall()
            }
        }
        if (this.call != null) {
            // _state is posted before the branch on call!!.state. The STOPPED branch then
            // overwrites it, and an inactive observer receives only that latest value.
            this.callStateLiveData.setValue(_state);

            when (call!!.state) {
                eCallState.OUTGOING, eCallState.INCOMING -> {
                    this.callStartTime = call!!.callStartTime;
                }

                // SCO availability is read again on entering ACTIVE, so the audio options shown
                // match the route at connection time.
                eCallState.ACTIVE -> {
                    isAudioOptionsAvailablMutableLiveData.value =
                        call!!.mediaRoute.isBluetoothSCOAvailable
                }

                eCallState.STOPPED -> {
                    // A LiveData observer counts as active only while its lifecycle is at least
                    // STARTED. With no active observer, for example a backgrounded screen, the
                    // final value becomes STOPPED_BACKGROUND instead of STOPPED.
                    if (this.callStateLiveData.hasActiveObservers())
                        this.callStateLiveData.value = eCallState.STOPPED
                    else this.callStateLiveData.value = eCallState.STOPPED_BACKGROUND
                }

                else -> {}
            }

        }


    }

    private fun InitializeCall() {
        eLog.DEBUG(
            "eViewModelCall",
            "[InitializeCall] call/" + call?.callId + " direction/" + call?.callDirection
        )

        call?.let { eCall ->
            this.isCallSecure = eCall.isSecure
            // Both callers assign call from CallCurrent() just before this, so this reads the same
            // call's start time.
            this.callStartTime = eCore.Get().CallControl().CallCurrent().callStartTime

            this.ParticipantsUpdate(eCall.Participants())
            // call is already non-null here, so CallStateUpdate skips its attach branch and does
            // not re-enter InitializeCall.
            this.CallStateUpdate(eCall.state)

            // MediaControl() can be null, and in that case mute is shown as off.
            this.MuteStateUpdate(eCore.Get().MediaControl()?.isVoiceMuted ?: false)
            this.callDirectionLiveData.value = eCall.callDirection
            this.voiceRouteLiveData.value = eCall.mediaRoute.voiceRoute

            eLog.DEBUG(
                "eViewModelCall",
                "[InitializeCall] isBTAvailable/" + eCall.mediaRoute.isBluetoothSCOAvailable
            )
            this.isAudioOptionsAvailablMutableLiveData.value =
                eCall.mediaRoute.isBluetoothSCOAvailable

            val op = eCall.operation
            // Only an incoming operation seeds the incoming state. The outgoing state keeps its
            // CREATED default until an outgoing-state event arrives.
            if (op != null && op is eOperationCallIncoming)
                this.callIncomingStateLiveData.value = op.state
        }

    }

    private fun MuteStateUpdate(_isOn: Boolean) {
        eLog.DEBUG("eViewModelCall", "[MuteStateUpdate] " + isMuteOn + " => " + _isOn)
        this.isMuteOn = _isOn

        this.isMuteOnLiveData.value = _isOn
    }

    /**
     * Any headset state other than PLUGGED sets the flag to false.
     */
    private fun OnBluetoothStateUpdate(_event: eEventMediaBluetoothStateUpdate) {
        //если блютуз аутущен в системе
        this.isAudioOptionsAvailablMutableLiveData.value =
            _event.state == eHeadsetState.PLUGGED;
    }

    private fun OnCallIncomingStateUpdate(_event: eEventCallIncomingStateUpdate) {
        eLog.DEBUG("eViewModelCall", "[OnCallIncomingStateUpdate] state/" + _event.state)
        this.callIncomingStateLiveData.value = _event.state;
    }

    private fun OnCallOutgoingStateUpdate(_event: eEventCallOutgoingStateUpdate) {
        eLog.DEBUG("eViewModelCall", "[OnCallOutgoingStateUpdate] state/" + _event.state)
        this.callOutgoingStateLiveData.value = _event.state
    }

    /**
     * Needs a non-empty participant list, since first() would throw otherwise, and a current call
     * for the id. Text for the first participant goes to the partner stream and all other text
     * goes to the participant stream. The default locale is used, so with percLost 2.5 the line
     * contains "l:2.5%", or "l:2,5%" in locales with a decimal comma.
     */
    private fun OnDebugInfo(_info: eEventCallActiveDebugInfo) {
        if (this.participants.isNotEmpty() && eCore.Get().CallControl().HasCall()) {
            val sDebugInfoText: String = String.format(
                Locale.getDefault(),
                "id:%d l:%.1f%% s:%.1f%% d:%.1f%% jo:%dms jl:%d jf:%d jm:%d",
                eCore.Get().CallControl().CallCurrent().callId,
                _info.percLost,
                _info.percSkipped,
                _info.percDropped,
                _info.offset,
                _info.lockCount,
                _info.filled,
                _info.mode
            )
            ((if (this.participants.first().uidTRI == _info.uidTRI) this.debugInfoPartnerLiveData else this.debugInfoParticipantLiveData)).setValue(
                sDebugInfoText
            )
        }
    }

    private fun OnMediaOutputBitrateUpdate() {
        // Posts null when MediaControl is unavailable, which is why the stream is typed Int?.
        outputBitrateLivaData.setValue(eCore.Get().MediaControl()?.bitrate)
    }

    /**
     * Does nothing before a call is attached. Otherwise it reloads the full list from the call
     * instead of applying a single change.
     */
    private fun OnParticipantsUpdate() {
        call?.let { eCall ->
            ParticipantsUpdate(eCall.Participants())
        }
    }

    private fun OnSpeakerUpdate(_switched: eEventMediaSpeakerSwitched) {
        SpeakerModeUpdate(_switched.voiceDirection)
    }

    private fun OnVoiceMuteUpdate(_switched: eEventMediaVoiceMuteSwitched) {
        MuteStateUpdate(_switched.on)
    }

    private fun ParticipantsUpdate(_participants: List<eCallParticipant>) {
        this.participants.clear()
        this.participants.addAll(_participants)

        eLog.DEBUG("eViewModelCall", "[ParticipantsUpdate] participants size is ${participants.size}")

        // Notify observers with the updated list
        this.participantsLiveData.value = participants
    }

    private fun SpeakerModeUpdate(_voiceRoute: eVoiceRoute) {
        eLog.DEBUG("eViewModelCall", "[SpeakerModeUpdate] " + _voiceRoute)
        this.voiceRouteLiveData.value = _voiceRoute
    }

    fun Accept() {
        eLog.DEBUG("eViewModelCall", "[Accept]")
        eCore.Get().CallControl().CallInAccept()
    }

    /**
     * This method, Cancel and Reject all end the call the same way, through CallStop.
     */
    fun AuthorizationRequestRejected() {
        eCore.Get().CallControl().CallStop()
    }

    /**
     * Returns 0 both when no call is attached and when the attached call has stopped.
     */
    fun CallActiveTimeStart(): Long = call?.let {
        if (it.state != eCallState.STOPPED) it.callActiveTimeStart else 0L
    } ?: 0L

    fun CallStartTime(): Long = this.callStartTime

    fun Cancel() {
        eLog.DEBUG("eViewModelCall", "[Cancel]")
        eCore.Get().CallControl().CallStop()
    }

    fun DebugInfoParticipantLiveData(): LiveData<String> = this.debugInfoParticipantLiveData
    fun DebugInfoPartnerLiveData(): LiveData<String> = this.debugInfoPartnerLiveData

    /**
     * Always returns true. If there is no call yet, the attachment happens later in
     * CallStateUpdate on the first state event.
     */
    open fun Init(): Boolean {
        eLog.DEBUG("eViewModelCall", "[Init]")

        if (eCore.Get().CallControl().HasCall()) {
            call = eCore.Get().CallControl().CallCurrent()
            InitializeCall()
        }

        return true
    }

    fun IsAudioOptionsAvailableLiveData(): LiveData<Boolean> = isAudioOptionsAvailablMutableLiveData
    fun IsCallSecure(): Boolean = this.isCallSecure

    /**
     * One participant gives false, and two or more give true.
     */
    fun IsGroup(): Boolean =
        this.participants.size >= 2


    fun IsOffline(): Boolean {
        return eCore.Get().OfflineWorkControl().IsOffline()
    }

    fun MuteOnLiveData(): LiveData<Boolean> = this.isMuteOnLiveData

    fun MuteToggle() {
        eCore.Get().MediaControl()?.VoiceMuteToggle()
    }

    fun ObserveCallIncomingState(
        _owner: LifecycleOwner,
        _observer: Observer<eCallIncomingState>
    ) =
        this.callIncomingStateLiveData.observe(_owner, _observer)

    fun ObserveCallOutgoingState(
        _owner: LifecycleOwner,
        _observer: Observer<eCallOutgoingState>
    ) = this.callOutgoingStateLiveData.observe(_owner, _observer)

    fun ObserveCallState(_owner: LifecycleOwner, _observer: Observer<eCallState>) {
        eLog.DEBUG("eViewModelCall", "[ObserveCallState] " + this)
        this.callStateLiveData.observe(_owner, _observer)
    }


    fun ObserveVoiceRoute(_owner: LifecycleOwner, _observer: Observer<eVoiceRoute>) =
        this.voiceRouteLiveData.observe(_owner, _observer)

    /**
     * Subclasses can override this to react to call-state events. They must call super, or the
     * state stream stops updating.
     */
    protected open fun OnCallStateUpdate(_event: eEventCallStateUpdate) {
        CallStateUpdate(_event.callState)
    }

    /**
     * Participant update, add and delete events all lead to the same full reload in
     * OnParticipantsUpdate.
     */
    override fun OnEvent(_event: eEvent) {
        when (_event.ID()) {
            eEvent.EVENT_CALL_STATE_UPDATE -> this.OnCallStateUpdate(_event.Cast<eEventCallStateUpdate>())
            eEvent.EVENT_CALL_PARTICIPANTS_UPDATE,
            eEvent.EVENT_CALL_PARTICIPANT_ADD,
            eEvent.EVENT_CALL_PARTICIPANT_DELETE -> this.OnParticipantsUpdate()

            eEvent.EVENT_CALL_ACTIVE_DEBUG_INFO -> this.OnDebugInfo(_event.Cast<eEventCallActiveDebugInfo>())

            eEvent.EVENT_MEDIA_SPEAKER_SWITCHED -> this.OnSpeakerUpdate(_event.Cast<eEventMediaSpeakerSwitched>())

            eEvent.EVENT_MEDIA_OUTPUT_BITRATE_UPDATE -> this.OnMediaOutputBitrateUpdate()

            eEvent.EVENT_MEDIA_VOICE_MUTE_SWITCHED -> this.OnVoiceMuteUpdate(_event.Cast<eEventMediaVoiceMuteSwitched>())

            eEvent.EVENT_MEDIA_BLUETOOTH_STATE_UPDATE -> this.OnBluetoothStateUpdate(_event.Cast<eEventMediaBluetoothStateUpdate>())

            eEvent.EVENT_CALL_INCOMING_STATE_UPDATE -> this.OnCallIncomingStateUpdate(
                _event.Cast<eEventCallIncomingStateUpdate>()
            )

            eEvent.EVENT_CALL_OUTGOING_STATE_UPDATE -> this.OnCallOutgoingStateUpdate(
                _event.Cast<eEventCallOutgoingStateUpdate>()
            )
            else -> {
                super.OnEvent(_event)
            }
        }
    }

    fun OutputBitrateLivaData(): LiveData<Int?> = outputBitrateLivaData

    fun ParticipantToUpdateLiveData(): LiveData<eCallParticipant> = this.participantToUpdate

    fun Participants(): List<eCallParticipant> = this.participants

    fun ParticipantsLiveData(): LiveData<MutableList<eCallParticipant>> = this.participantsLiveData

    /**
     * Returns null for an empty list. Otherwise it returns whatever the address-book lookup by the
     * first participant's uidTRI returns.
     */
    fun Partner(): eABRecord? =
        if (this.participants.size == 0)
            null
        else eCore.Get().AddressBookControl().Records().FindByUidTRI(participants.get(0).uidTRI)

    /**
     * Requires at least one participant, because an empty list throws IndexOutOfBoundsException.
     */
    fun PartnerUidTRI(): Int = this.participants[0].uidTRI

    fun Reject() {
        eLog.DEBUG("eViewModelCall", "[Reject]")
        eCore.Get().CallControl().CallStop()
    }

    /**
     * Does nothing without a call. It calls MediaRouteUpdate with no route argument, while the
     * overload below passes an explicit route.
     */
    fun SpeakerToggle() {
        call?.let { eCall ->
            eCall.mediaRoute?.MediaRouteUpdate()
        }
    }

    fun SpeakerToggle(_voiceDirection: eVoiceRoute) {
        isSpeakerToggled = true

        call?.let { eCall ->
            eCall.mediaRoute?.MediaRouteUpdate(_voiceDirection)
        }
    }
}
