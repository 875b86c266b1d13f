/*
 * Keeps the client-side state of one call: its id, direction, state, flags, timing and participant
 * list. One of the three InitAs methods registers the object with eEventRouter, fills the
 * participants and sets a state through State, which sends eEventCallStateUpdate. Native call
 * events then enter through OnJNIEventHandle, which dispatches by type to handlers that edit the
 * participant list, send participant events and drive the media service's extra sounds; address
 * book changes arrive through OnEvent. An incoming call is driven by an eOperationCallIncoming
 * that reports back through OnOperationComplete or OnOperationFail. Stop only moves the state to
 * STOPPED, while Done clears most fields, unregisters the object and returns the state to IDLE.
 */
package com.im.stealthtalk.api.controls.call_control.types

import android.content.Intent

import com.im.stealthtalk.api.controls.address_book_control.eABRecord
import com.im.stealthtalk.api.controls.call_control.enums.eCallActiveRestartingState
import com.im.stealthtalk.api.controls.call_control.enums.eCallActiveState
import com.im.stealthtalk.api.controls.call_control.enums.eCallDirection
import com.im.stealthtalk.api.controls.call_control.enums.eCallEndReason
import com.im.stealthtalk.api.controls.call_control.enums.eCallIncomingState
import com.im.stealthtalk.api.controls.call_control.enums.eCallOutgoingState
import com.im.stealthtalk.api.controls.call_control.enums.eCallState
import com.im.stealthtalk.api.controls.call_control.enums.eCallUserAttachResult
import com.im.stealthtalk.api.controls.call_control.operations.eOperationCallIncoming
import com.im.stealthtalk.api.controls.lobby_control.enums.eUserRightType
import com.im.stealthtalk.api.controls.notifications_control.notifications.call.eNotificationCallActive
import com.im.stealthtalk.api.controls.notifications_control.notifications.call.eNotificationCallIncoming
import com.im.stealthtalk.api.controls.notifications_control.notifications.call.eNotificationCallOutgoing
import com.im.stealthtalk.api.controls.notifications_control.notifications.eNotification
import com.im.stealthtalk.api.media.eMediaService
import com.im.stealthtalk.api.media.types.eCtrlCallAudioFocus
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.api.types.operation.eOperation
import com.im.stealthtalk.api.types.operation.eOperationOwner
import com.im.stealthtalk.eApplication
import com.im.stealthtalk.eCore
import com.im.stealthtalk.events.call.eEventCallActiveParticipantDelete
import com.im.stealthtalk.events.call.eEventCallOutgoingStateUpdate
import com.im.stealthtalk.events.call.eEventCallParticipantAdd
import com.im.stealthtalk.events.call.eEventCallParticipantsUpdate
import com.im.stealthtalk.events.call.eEventCallStateUpdate
import com.im.stealthtalk.events.eEvent
import com.im.stealthtalk.events.eEventABRecordUpdate
import com.im.stealthtalk.events.eEventListener
import com.im.stealthtalk.events.eEventRouter
import com.im.stealthtalk.jni.events.call.eJNICallParticipant
import com.im.stealthtalk.jni.events.call.eJNIEventCallActiveParticipantAdd
import com.im.stealthtalk.jni.events.call.eJNIEventCallActiveParticipantRemove
import com.im.stealthtalk.jni.events.call.eJNIEventCallActiveParticipantUpdate
import com.im.stealthtalk.jni.events.call.eJNIEventCallActiveStateUpdate
import com.im.stealthtalk.jni.events.call.eJNIEventCallActiveUserAttach
import com.im.stealthtalk.jni.events.call.eJNIEventCallIncomingStateUpdate
import com.im.stealthtalk.jni.events.call.eJNIEventCallOfflineCallId
import com.im.stealthtalk.jni.events.call.eJNIEventCallOutgoingStateUpdate
import com.im.stealthtalk.jni.events.call.eJNIEventCallParticipantsUpdate
import com.im.stealthtalk.jni.events.context.eJNIEventContextIsActionPossible
import com.im.stealthtalk.jni.events.eJNIEvent
import com.im.stealthtalk.ui.utils.eUtilsUiThread
import com.im.stealthtalk.ui.utils.extentions.eExtensionsInt

/**
 * Implements eEventListener so the router can deliver address book updates, and eOperationOwner so
 * the incoming-call operation can report completion or failure back to this call.
 */
class eCall : eEventListener, eOperationOwner {

    /**
     * Both helpers are built before the init block, which calls Init on each; audioFocusControl
     * receives this call as its owner.
     */
    val mediaRoute = eCallMediaRoute()
    val audioFocusControl = eCtrlCallAudioFocus(this)

    /**
     * Holds -1 before any InitAs call and again after Done; OnJNIEventCallIdUpdate adopts a native
     * id only while eExtensionsInt.IsNotValidId reports this value as not valid.
     */
    var callId : Int = -1
        private set

    var state : eCallState = eCallState.IDLE
        private set

    var callDirection : eCallDirection = eCallDirection.UNDEFINED
        private set

    var callOutgoingState : eCallOutgoingState = eCallOutgoingState.CREATED
        private set

    /**
     * Exposed read-only through Participants(), which returns this same list, so callers see later
     * changes to it.
     */
    private val participants : MutableList<eCallParticipant> = mutableListOf()
    /**
     * Recomputed as participants.size >= 2 after each change to the list, so one partner gives
     * false and two give true.
     */
    var isGroup = false
        private set
    var isSecure = false
        private set

    var callStartTime = 0L
        private set

    var callActiveTimeStart = 0L
        private set

    /**
     * Set only by InitAsIncoming; CallId and Done clear it.
     */
    var isOffline = false
        private set

    /**
     * Establish starts media only while this is UNDEFINED, and OnJNIEventParticipantAdd plays no
     * join sound while it is RESTARTING_START.
     */
    private var restartingState = eCallActiveRestartingState.UNDEFINED

    private var isMediaServiceStopped = false

    /**
     * The incoming-call operation while one runs; OnOperationComplete and OnOperationFail set it
     * back to null.
     */
    var operation : eOperation? = null
        private set

    init {
        audioFocusControl.Init()
        mediaRoute.Init()
    }

    /**
     * Does nothing unless the current operation is an eOperationCallIncoming.
     */
    fun Accept() {
        eLog.DEBUG("eCall", "[Accept] ")
        // Copies the mutable property into a local val so the type check can smart-cast it.
        val operation = operation
        if (operation is eOperationCallIncoming) {
            operation.Accept()
        }
    }

    /**
     * A native id has now been assigned, so the call no longer counts as offline.
     */
    fun CallId(aCallId: Int) {
        callId = aCallId
        isOffline = false
    }

    /**
     * Stops the media service, unregisters from the router and clears the call fields.
     * restartingState, operation, callStartTime and callOutgoingState keep their values.
     */
    fun Done() {
        eLog.DEBUG("eCall", "[$callId][Done]")

        eMediaService.Instance()?.Stop()

        eEventRouter.Unregister(this)

        callId = -1
        isSecure = false
        isGroup = false

        callActiveTimeStart = 0
        isOffline = false
        callDirection = eCallDirection.UNDEFINED

        participants.clear()

        // Toggles only when voice is muted, so the mute is cleared rather than flipped on.
        if (eCore.Get().MediaControl()?.isVoiceMuted == true) {
            eCore.Get().MediaControl()?.VoiceMuteToggle()
        }

        if (audioFocusControl.IsAudioFocusGranted()) {
            // Passes whether the call ended while still ringing. state still holds its old value
            // here, which is why it is set to IDLE only on the last line.
            audioFocusControl.AudioFocusAbandon(state == eCallState.INCOMING)
        }

        mediaRoute.Done()

        state = eCallState.IDLE
    }

    /**
     * Stamps the active start time and moves to ACTIVE through State. Media Establish is posted
     * 300 ms later, and only when restartingState is UNDEFINED.
     */
    fun Establish() {
        eLog.DEBUG("eCall", "[Establish] restartingState/$restartingState")
        callActiveTimeStart = System.currentTimeMillis()
        State(eCallState.ACTIVE)
        if (restartingState == eCallActiveRestartingState.UNDEFINED) {
            eLog.DEBUG("eCall", "[Establish] media Establish")
            eUtilsUiThread.PostDelayed({
                eMediaService.Instance()?.Establish()
            }, 300L)
        }
    }

    /**
     * Sets up a call that is already active. Each participant is announced with
     * eEventCallParticipantAdd before the state changes, and the media service is started last.
     */
    fun InitAsActive(aCallId: Int, aIsOutgoing: Boolean, aParticipants: Collection<eJNICallParticipant>) {
        eEventRouter.Register(this)
        callId = aCallId
        aParticipants.forEach { jniParticipant ->
            participants.add(eCallParticipant(jniParticipant))
            eEventRouter.Send(eEventCallParticipantAdd(jniParticipant.uidTRI, jniParticipant.isAuthorized))
        }
        isGroup = participants.size >= 2
        callStartTime = System.currentTimeMillis()
        callDirection = if (aIsOutgoing) eCallDirection.OUTGOING else eCallDirection.INCOMING

        State(eCallState.ACTIVE)
        MediaServiceStart()
    }

    /**
     * A null participant collection is accepted and leaves the list empty. One
     * eEventCallParticipantsUpdate is sent for the whole batch, and it goes out before callId is
     * assigned.
     */
    fun InitAsIncoming(aCallId: Int, aIsSecure: Boolean, aParticipants: Collection<eJNICallParticipant>?, aIsOffline: Boolean) {
        eLog.DEBUG("eCall", "[InitAsIncoming] _callId/$aCallId")
        eEventRouter.Register(this)
        aParticipants?.forEach { jniParticipant ->
            val participant = eCallParticipant(jniParticipant)
            participants.add(participant)
        }
        eEventRouter.Send(eEventCallParticipantsUpdate())
        callId = aCallId
        isSecure = aIsSecure
        isOffline = aIsOffline
        isGroup = participants.size >= 2
        callStartTime = System.currentTimeMillis()
        callDirection = eCallDirection.INCOMING
        State(eCallState.INCOMING)

        // The operation is created with this call as its owner, so its result comes back through
        // OnOperationComplete or OnOperationFail; the media service is not started until then.
        operation = eOperationCallIncoming(this)
        operation?.Start()
    }

    fun InitAsOutgoing(aCallId: Int, aIsSecure: Boolean, aParticipants: Collection<eJNICallParticipant>?) {
        // The log shows the previous callId, because the new id is assigned further down.
        eLog.DEBUG("eCall", "[$callId][InitAsOutgoing] callId/$aCallId")
        eEventRouter.Register(this)
        aParticipants?.let {
            for (jniParticipant in it) {
                val participant = eCallParticipant(jniParticipant)
                participants.add(participant)
                eEventRouter.Send(
                    eEventCallParticipantAdd(jniParticipant.uidTRI, jniParticipant.isAuthorized))
            }
        }
        callActiveTimeStart = 0
        callStartTime = System.currentTimeMillis()
        callId = aCallId
        isSecure = aIsSecure
        isGroup = participants.size >= 2
        callDirection = eCallDirection.OUTGOING
        State(eCallState.OUTGOING)
        // Runs after State(OUTGOING) because MediaServiceStart reads the state into its
        // call_is_outgoing intent extra.
        MediaServiceStart()
    }

    fun IsIdle(): Boolean {
        return state == eCallState.IDLE
    }

    /**
     * Any state other than ACTIVE or OUTGOING, including IDLE and STOPPED, produces the
     * incoming-call notification.
     */
    fun NotificationUpdate(): eNotification? {
        eLog.DEBUG("eCall", "[$callId][NotificationUpdate][Call]")
        return when (state) {
            eCallState.ACTIVE ->
                eNotificationCallActive(this)
            eCallState.OUTGOING ->
                eNotificationCallOutgoing(this)
            else ->
                eNotificationCallIncoming(this)
        }
    }

    /**
     * Only address book record updates are handled; every other router event is ignored.
     */
    override fun OnEvent(aEvent: eEvent) {

        when (aEvent.ID()) {
            // address book record update
            eEvent.EVENT_AB_RECORD_UPDATE -> OnParticipantUpdate(aEvent.Cast<eEventABRecordUpdate>())
        }
    }

    /**
     * Replaces the participant list without sending any participant events, recomputes isGroup,
     * then calls Establish, which sets ACTIVE and may start media depending on restartingState.
     */
    fun OnJNIEventCallActiveRestart(aParticipants: Collection<eJNICallParticipant>?) {
        eLog.DEBUG("eCall", "[$callId][OnJNIRestart]")
        participants.clear()
        aParticipants?.forEach { jniParticipant ->
            participants.add(eCallParticipant(jniParticipant))
        }
        isGroup = participants.size >= 2
        Establish()
    }

    /**
     * Returns the Boolean of the matching handler, or false for event types this call does not
     * handle.
     */
    fun OnJNIEventHandle(aEvent: eJNIEvent): Boolean {

        return when (aEvent.type) {
            eJNIEvent.TYPE_CALL_ACTIVE_PARTICIPANT_ADD -> OnJNIEventParticipantAdd(aEvent.Cast<eJNIEventCallActiveParticipantAdd>())
            eJNIEvent.TYPE_CALL_ACTIVE_PARTICIPANT_REMOVE -> OnJNIEventParticipantRemove(aEvent.Cast<eJNIEventCallActiveParticipantRemove>())
            eJNIEvent.TYPE_CALL_ACTIVE_PARTICIPANT_UPDATE -> OnJNIEventParticipantUpdate(aEvent.Cast<eJNIEventCallActiveParticipantUpdate>())
            eJNIEvent.TYPE_CALL_ACTIVE_STATE_UPDATE -> OnJNIEventCallActiveStateUpdate(aEvent.Cast<eJNIEventCallActiveStateUpdate>())
            eJNIEvent.TYPE_CALL_INCOMING_STATE_UPDATE -> OnJNIEventCallIncomingStateUpdate(aEvent.Cast<eJNIEventCallIncomingStateUpdate>())
            eJNIEvent.TYPE_CALL_OUTGOING_STATE_UPDATE -> OnJNIEventCallOutgoingStateUpdate(aEvent.Cast<eJNIEventCallOutgoingStateUpdate>())
            eJNIEvent.TYPE_CALL_OFFLINE_APPLY_CALL_ID -> OnJNIEventCallIdUpdate(aEvent.Cast<eJNIEventCallOfflineCallId>())
            eJNIEvent.TYPE_CALL_PARTICIPANTS_UPDATE -> OnJNIEventParticipantsUpdate(aEvent.Cast<eJNIEventCallParticipantsUpdate>())
            else -> false
        }
    }

    /**
     * Reacts only to ESTABLISHED for this call's id and assigns state directly, sending the same
     * event that State would. It returns false in every case.
     */
    private fun OnJNIEventCallActiveStateUpdate(aEvent: eJNIEventCallActiveStateUpdate): Boolean {

        if ((callId == aEvent.callId) &&
            (eCallActiveState.FromValue(aEvent.state) == eCallActiveState.ESTABLISHED)) {
            state = eCallState.ACTIVE
            eEventRouter.Send(eEventCallStateUpdate(state))
        }

        return false
    }

    /**
     * Keeps an existing valid id and adopts the event's id otherwise. It returns true in every
     * case.
     */
    private fun OnJNIEventCallIdUpdate(aEvent: eJNIEventCallOfflineCallId): Boolean {
        eLog.DEBUG("eCall", "[OnCallIdUpdate]")

        if (eExtensionsInt.IsNotValidId(callId)) {
            eLog.DEBUG("eCall", "[OnCallIdUpdate] setup call Id")
            callId = aEvent.callId
        }
        return true
    }

    /**
     * Forwards the decoded incoming state to the operation when one is running, and returns true
     * even when there is none.
     */
    private fun OnJNIEventCallIncomingStateUpdate(aEvent: eJNIEventCallIncomingStateUpdate): Boolean {

        val operation = operation
        if (operation is eOperationCallIncoming) {
            operation.OnJNIEventStateUpdate(eCallIncomingState.FromValue(aEvent.state))
        }

        return true
    }

    /**
     * Returns true only when the event's id matches this call; the decoded state is sent on the
     * router.
     */
    private fun OnJNIEventCallOutgoingStateUpdate(aEvent: eJNIEventCallOutgoingStateUpdate): Boolean {

        if (callId == aEvent.callId) {
            eEventRouter.Send(eEventCallOutgoingStateUpdate(eCallOutgoingState.FromValue(aEvent.state)))
            return true
        } else {
            return false
        }
    }

    /**
     * Uses uidTRI as the key. For a participant who is already listed, nothing is added: a pending
     * attach is only finished, with a ParticipantAdd(false) sound if it was still attaching.
     */
    private fun OnJNIEventParticipantAdd(aEvent: eJNIEventCallActiveParticipantAdd): Boolean {
        eLog.DEBUG("eCall", "[OnJNIEventParticipantAdd] uidTRI/" + aEvent.uidTRI + " and _firstName/" + aEvent.firstName + " and _lastName/" + aEvent.lastName + ", _isAttaching/" + aEvent.isAttaching + ", logo/" + aEvent.logo?.size)

        val existedParticipant = participants.firstOrNull { participant ->
            participant.uidTRI == aEvent.uidTRI
        }
        if (existedParticipant != null) {
            if (existedParticipant.isAttaching) {
                eMediaService.Instance()?.ExtraSoundControl()?.ParticipantAdd(false)
            }
            existedParticipant.isAttaching = false
            eEventRouter.Send(eEventCallParticipantsUpdate())
            eLog.DEBUG("eCall", "[OnJNIEventParticipantAdd] Participant duplicate " + aEvent.uidTRI)
            return true
        }

        eLog.DEBUG("eCall", "[OnJNIEventParticipantAdd] new participant add")
        val participant = eCallParticipant(
            aEvent.uidTRI,
            aEvent.firstName,
            aEvent.lastName,
            aEvent.logo,
            aEvent.isAuthorized,
            aEvent.isAttaching
        )
        participants.add(participant)
        isGroup = participants.size >= 2
        eEventRouter.Send(eEventCallParticipantAdd(participant.uidTRI, participant.isAuthorized))

        eLog.DEBUG("eCall", "[OnJNIEventParticipantAdd] add user")

        // No join sound is played while a restart is starting; the participant is still added and
        // announced.
        if (restartingState != eCallActiveRestartingState.RESTARTING_START) {
            eLog.DEBUG("eCall", "[OnJNIEventParticipantAdd] add user - play sound")
            eMediaService.Instance()?.ExtraSoundControl()?.ParticipantAdd(aEvent.isAttaching)
        }

        return true
    }

    /**
     * removeAll drops every entry with the uidTRI. Only a real removal recomputes isGroup and
     * sends the delete event.
     */
    private fun OnJNIEventParticipantRemove(aEvent: eJNIEventCallActiveParticipantRemove): Boolean {

        eLog.DEBUG("eCall", "[ParticipantRemove] uidTRI(" + aEvent.uidTRI + ")")
        val isRemoved = participants.removeAll { participant -> participant.uidTRI == aEvent.uidTRI }

        if (isRemoved) {
            eLog.DEBUG("eCall", "[OnJNIEventParticipantUpdate] pemove participant")
            isGroup = participants.size >= 2
            eEventRouter.Send(eEventCallActiveParticipantDelete(aEvent.uidTRI))
            // A remaining participant counts as online here only when both the signaling and the
            // media flags are true.
            val anyOnline = participants.any { participant ->
                participant.isOnlineBySignaling && participant.isOnlineByMedia
            }
            if (anyOnline) {
                eLog.DEBUG("eCall", "[OnJNIEventParticipantUpdate] at least one online - continue call")
                eMediaService.Instance()?.ExtraSoundControl()?.ConnectionStateUpdate(true)
            } else {
                eLog.DEBUG("eCall", "[OnJNIEventParticipantUpdate] all is offline")
                eMediaService.Instance()?.ExtraSoundControl()?.ConnectionStateUpdate(false)
                // When nobody remaining is online, this returns before ParticipantRemove, so the
                // leave sound is skipped. For example, if the one partner left in a call is
                // offline by signaling, only ConnectionStateUpdate(false) plays.
                return true
            }
            eMediaService.Instance()?.ExtraSoundControl()?.ParticipantRemove(aEvent.isAttaching)

        }

        return true
    }

    /**
     * Applies the authorization and media state to a listed participant and ends any pending
     * attach. The connection sound update still runs when the uidTRI is not listed.
     */
    private fun OnJNIEventParticipantUpdate(aEvent: eJNIEventCallActiveParticipantUpdate): Boolean {
        eLog.DEBUG("eCall", "[OnJNIEventParticipantUpdate] uidTRI/" + aEvent.uidTRI + " and _isAuthorized/" + aEvent.isAuthorized + " and _isOnlineByMedia/" + aEvent.isOnlineByMedia)

        val participant = participants.firstOrNull { participant ->
            participant.uidTRI == aEvent.uidTRI
        }
        if (participant != null){
            eLog.DEBUG("eCall", "[OnJNIEventParticipantUpdate] apply")
            participant.isAuthorized = aEvent.isAuthorized
            participant.isOnlineByMedia = aEvent.isOnlineByMedia
            participant.isAttaching = false
            eEventRouter.Send(eEventCallParticipantsUpdate())
        }

        // This check uses only isOnlineByMedia, while OnJNIEventParticipantRemove also requires
        // isOnlineBySignaling.
        if (participants.any { participant -> participant.isOnlineByMedia }) {
            eLog.DEBUG("eCall", "[OnJNIEventParticipantUpdate] at least one online - continue call")
            eMediaService.Instance()?.ExtraSoundControl()?.ConnectionStateUpdate(true)
        }else {
            eLog.DEBUG("eCall", "[OnJNIEventParticipantUpdate] all is offline")
            eMediaService.Instance()?.ExtraSoundControl()?.ConnectionStateUpdate(false)
        }

        return true
    }

    private fun OnJNIEventParticipantsUpdate(aEvent: eJNIEventCallParticipantsUpdate): Boolean {
        eLog.DEBUG("eCall", "[OnJNIEventParticipantsUpdate] ")

        // Replaces the whole participant list only for a matching call id. isGroup is
        // recomputed here.
        return if (callId == aEvent.callId) {
            participants.clear()
            aEvent.participants?.forEach { jniParticipant ->
                participants.add(eCallParticipant(jniParticipant))
            }
            isGroup = participants.size >= 2
            eEventRouter.Send(eEventCallParticipantsUpdate())
            true
        } else {
            false
        }
    }

    /**
     * Matches the address book record to a participant by UidTRI and copies its authorization and
     * online state into that participant. A record for someone outside the call changes nothing.
     */
    private fun OnParticipantUpdate(aEvent: eEventABRecordUpdate) {
        eLog.DEBUG("eCall", "[OnParticipantUpdate]")

        val participant = participants.firstOrNull { participant ->
            participant.uidTRI == aEvent.record.UidTRI()
        }
        if (participant != null) {
            participant.isAuthorized = aEvent.record.IsAuthorized()
            participant.isOnlineBySignaling = aEvent.record.IsOnline()
            eLog.DEBUG("eCall", "[OnParticipantUpdate] found isAuthorized/" + participant.isAuthorized + ", isOnlineBySignaling/" + participant.isOnlineBySignaling + ", isOnlineByMedia/" + participant.isOnlineByMedia)
            eEventRouter.Send(eEventCallParticipantsUpdate())
        }
    }

    /**
     * Any operation result clears operation. When an incoming call completes, this also stamps the
     * active start time, cancels the call notification and starts the media service.
     */
    override fun OnOperationComplete(aOperation: eOperation) {
        eLog.DEBUG("eCall", "[OnOperationComplete] ${aOperation.javaClass.simpleName}")
        if (aOperation is eOperationCallIncoming) {
            callActiveTimeStart = System.currentTimeMillis()
            eCore.Get()?.NotificationsControl()?.CancelCall()
            MediaServiceStart()
        }

        operation = null
    }

    /**
     * A failed operation only clears the reference; the state and media are left as they are.
     */
    override fun OnOperationFail(aOperation: eOperation) {
        eLog.DEBUG("eCall", "[OnOperationFail] ${aOperation.javaClass.simpleName}")
        operation = null
    }

    fun Participants(): List<eCallParticipant> {
        return participants
    }

    /**
     * Looks up the first participant in the address book. Returns null when the list is empty or
     * when no record matches.
     */
    fun Partner(): eABRecord? {
        if (participants.isNotEmpty()) {
            return eCore.Get().AddressBookControl().Records().FindByUidTRI(participants[0].uidTRI)
        }
        return null
    }

    /**
     * Acts only while the state is INCOMING and the incoming operation still exists.
     */
    fun RingingStop() {
        if (state == eCallState.INCOMING) {
            val operation = operation
            if (operation is eOperationCallIncoming) {
                operation.StopRinging()
            }
        }
    }

    /**
     * Each state change through here is logged and broadcast. Done and
     * OnJNIEventCallActiveStateUpdate assign state directly instead; Done sends no event.
     */
    fun State(aState: eCallState) {
        eLog.DEBUG("eCall", "[$callId]State changed $state => $aState")
        state = aState
        eEventRouter.Send(eEventCallStateUpdate(state))
    }

    /**
     * A ringing incoming call is rejected through its operation first. The media service is then
     * stopped and the state set to STOPPED; the fields are left for Done to clear.
     */
    fun Stop(aReason: eCallEndReason) {
        eLog.DEBUG("eCall", "[$callId][Stop] $aReason")

        val operation = operation
        if (operation is eOperationCallIncoming) {
            operation.Reject()
        }

        eMediaService.Instance()?.Stop()

        isMediaServiceStopped = true

        State(eCallState.STOPPED)
    }

    /**
     * Runs three checks in order. A uidTRI already in the call fails at once, then the native
     * permission check is tried, then the native attach request. Only the first and last failures
     * show an alarm.
     */
    fun UserAttachStart(aUidTRI : Int) : eCallUserAttachResult {
        if (participants.any { participant -> participant.uidTRI == aUidTRI }) {
            eCore.ShowAlarm("[$callId] User already in call")
            return eCallUserAttachResult.FAIL_OTHER
        }

        // For example, a secure call checks the CALL_GROUP_SECURE right for the user being added.
        val actionToCheck = if(isSecure) eUserRightType.CALL_GROUP_SECURE else eUserRightType.CALL_GROUP_REGULAR

        if (!eCore.EventSend(eJNIEventContextIsActionPossible(aUidTRI, actionToCheck.ToValue()))){
            return eCallUserAttachResult.FAIL_ACTION_RESTRICTED
        }

        if (eCore.EventSend(eJNIEventCallActiveUserAttach(callId, aUidTRI))) {
            return eCallUserAttachResult.SUCCESS
        } else {
            eCore.ShowAlarm("[$callId] Can't attach user")
            return eCallUserAttachResult.FAIL_OTHER
        }
    }

    /**
     * When a media service instance exists and is still stopping, this retries every 50 ms until
     * the instance is gone and then starts a new one. When the existing instance is not stopping,
     * nothing happens.
     */
    private fun MediaServiceStart() {

        val mediaService = eMediaService.Instance()
        if (mediaService != null) {
            eLog.DEBUG("eCall", "[$callId][MediaServiceStart] eMediaService already started")
            if (eMediaService.Instance()?.IsStopping() == true){
                eLog.DEBUG("eCall", "[$callId][MediaServiceStart] eMediaService retry to start")
                eUtilsUiThread.PostDelayed({
                    MediaServiceStart()
                }, 50)
            }
            return
        }

        val mediaServiceIntent = Intent(eApplication.Instance().applicationContext, eMediaService::class.java)
        // The extra is read from the current state, so callers must set the state before calling
        // this method.
        mediaServiceIntent.putExtra("com.app.stealthtalk.media_service.call_is_outgoing", state == eCallState.OUTGOING)
        eApplication.ApplicationContext().startService(mediaServiceIntent)
    }

    companion object
}
