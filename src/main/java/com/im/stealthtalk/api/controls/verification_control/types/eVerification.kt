/*
 * Tracks one verification session with a partner: its direction, partner record, own keys and
 * current state. The object registers itself with the event router when it is built. It reacts to
 * authorization and lobby updates until Done unregisters it. State changes that go through
 * State(_state) broadcast an eEventVerificationStateUpdate carrying the session id. User actions
 * send JNI events for start, accept, reject, close and complete. An outgoing session runs
 * InitAsOutgoing, then SendJNIOutgoingStart, then OutgoingStartResult, which assigns the id. An
 * incoming session gets its id in InitAsIncoming. Completion needs both sides, and COMPLETE is
 * reached only after both the local and the partner step.
 */
package com.im.stealthtalk.api.controls.verification_control.types

import com.im.stealthtalk.api.controls.address_book_control.eABRecord
import com.im.stealthtalk.api.controls.lobby_control.enums.eLobbyState
import com.im.stealthtalk.api.controls.notifications_control.notifications.eNotification
import com.im.stealthtalk.api.controls.notifications_control.notifications.verification.eNotificationVerificationCallActive
import com.im.stealthtalk.api.controls.notifications_control.notifications.verification.eNotificationVerificationIncoming
import com.im.stealthtalk.api.controls.verification_control.enums.eVerificationResult
import com.im.stealthtalk.api.controls.verification_control.enums.eVerificationStartResult
import com.im.stealthtalk.api.controls.verification_control.enums.eVerificationState
import com.im.stealthtalk.api.controls.verification_control.enums.eVerificationType
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.eCore
import com.im.stealthtalk.events.auth.eEventAuthorizationUpdate
import com.im.stealthtalk.events.eEvent
import com.im.stealthtalk.events.eEventListener
import com.im.stealthtalk.events.eEventRouter
import com.im.stealthtalk.events.lobby.eEventLobbyStateUpdate
import com.im.stealthtalk.events.verification.eEventVerificationStateUpdate
import com.im.stealthtalk.jni.events.verification.eJNIEventVerificationClose
import com.im.stealthtalk.jni.events.verification.eJNIEventVerificationComplete
import com.im.stealthtalk.jni.events.verification.eJNIEventVerificationInAccept
import com.im.stealthtalk.jni.events.verification.eJNIEventVerificationOutStart
import com.im.stealthtalk.jni.events.verification.eJNIEventVerificationReject
import com.im.stealthtalk.ui.recyclerviews.items.in_app_notification.items.eInAppNotificationItemBillingExpired
import com.im.stealthtalk.ui.recyclerviews.items.in_app_notification.items.eInAppNotificationItemVerificationCompleted

import java.util.UUID

/**
 * The type is fixed at construction and picks both the notification kind and the code sent with
 * the outgoing start.
 */
open class eVerification(private val type: eVerificationType) : eEventListener {

    /**
     * Stays -1 until OutgoingStartResult, InitAsIncoming or Id(_id) sets it, and every state
     * update event carries this value.
     */
    private var id: Int

    /**
     * Only InitAsIncoming sets this, so a fresh or outgoing session reports IsOutgoing() as true.
     */
    private var isIncoming: Boolean = false

    private var ownSignalingPublicKey: String? = null

    private var ownMediaPublicKey: String? = null

    /**
     * Looked up by partner uid; it can stay null for a BY_QR outgoing session.
     */
    private var partner: eABRecord? = null

    private var state: eVerificationState

    private var outgoingStartResult: eVerificationStartResult

    /**
     * Reject sets this to VR_CLOSED_BY_USER; Close sets the given result unless the state is
     * already COMPLETE.
     */
    private var verificationResult: eVerificationResult

    fun Id(): Int {
        return id
    }

    fun Id(_id: Int) {
        id = _id
    }

    fun OwnMediaPublicKey(): String? {
        return ownMediaPublicKey
    }

    fun OwnSignalingPublicKey(): String? {
        return ownSignalingPublicKey
    }

    fun Partner(): eABRecord? {
        return partner
    }

    fun State(): eVerificationState {
        return state
    }

    fun Type(): eVerificationType {
        return type
    }

    /**
     * Registering here means the instance receives router events from construction until Done is
     * called.
     */
    init {
        eEventRouter.Register(this)
        id = InvalidID
        state = eVerificationState.IDLE
        outgoingStartResult = eVerificationStartResult.SUCCESS
        verificationResult = eVerificationResult.UNDEFINED
    }

    /**
     * Enum constants are singletons, so the identity comparison behaves like equality.
     */
    fun IsState(_state: eVerificationState): Boolean {
        return state === _state
    }

    fun IsIncoming(): Boolean {
        return isIncoming
    }

    fun IsOutgoing(): Boolean {
        return !IsIncoming()
    }

    /**
     * Only authorization and lobby updates are handled; all other event ids are ignored.
     */
    override fun OnEvent(_event: eEvent) {
        when (_event.ID()) {

            // authorization update
            eEvent.EVENT_AUTHORIZATION_UPDATE -> OnEventAuthorizationStateUpdate(_event.Cast())

            // lobby state update
            eEvent.EVENT_LOBBY_STATE_UPDATE -> OnEventLobbyStateUpdate(_event.Cast())
        }
    }

    /**
     * True only for an outgoing session in OUTGOING, OUTGOING_CHECK_PERMISSION or
     * OUTGOING_PARTNER_ONLINE.
     */
    fun IsWaitStartAck(): Boolean {
        return (!IsIncoming() && (IsState(eVerificationState.OUTGOING) || IsState(eVerificationState.OUTGOING_CHECK_PERMISSION) || IsState(eVerificationState.OUTGOING_PARTNER_ONLINE)))
    }

    /**
     * Incoming states always produce the incoming notification, whatever the type. Otherwise only
     * BY_CALL produces one. For example, an IN_PERSON session in ESTABLISHED returns null.
     */
    fun NotificationUpdate(): eNotification? {
        eLog.DEBUG(TAG, "[NotificationUpdate] state/$state, type/$type")

        var notification: eNotification? = null

        if (IsState(eVerificationState.INCOMING) || IsState(eVerificationState.INCOMING_WAIT_CONNECTION)) {
            eLog.DEBUG(TAG, "[NotificationUpdate] incoming")
            notification = eNotificationVerificationIncoming(this)
        } else if (type === eVerificationType.BY_CALL) {
            eLog.DEBUG(TAG, "[NotificationUpdate] active")
            notification = eNotificationVerificationCallActive(this)
        }

        return notification
    }

    /**
     * OUTGOING is assigned directly, not through State, so no update event is sent for it. A
     * missing partner fails initialization (INIT_FAILED, with an event) unless the type is BY_QR,
     * which continues with a null partner.
     */
    open fun InitAsOutgoing(_partnerUidTRI: Int): Boolean {
        eLog.DEBUG(TAG, "[InitAsOutgoing] _partnerUidTRI/$_partnerUidTRI")
        state = eVerificationState.OUTGOING
        partner = eCore.Get().AddressBookControl().Records().FindByUidTRI(_partnerUidTRI)
        if (partner == null && type !== eVerificationType.BY_QR) {
            State(eVerificationState.INIT_FAILED)
            return false
        }
        return true
    }

    /**
     * The id is stored even on failure. SUCCESS leaves the state unchanged. Busy, already-exists
     * and billing failures notify the user, TO_INVALID and FROM_INVALID close silently, and every
     * failure ends in CLOSED.
     */
    open fun OutgoingStartResult(_id: Int, _bluetoothServiceUUID: UUID?, _result: eVerificationStartResult) {
        eLog.DEBUG(TAG, "[InitAsOutgoingComplete] _id/$_id, _bluetoothServiceUUID/$_bluetoothServiceUUID, _result/$_result")
        id = _id
        outgoingStartResult = _result
        if (_result != eVerificationStartResult.SUCCESS) {
            when (_result) {
                eVerificationStartResult.BILLING_HAS_NO_RIGHTS ->
                    eCore.Get().InAppNotificationsControl().NotificationPost(eInAppNotificationItemBillingExpired())

                eVerificationStartResult.DESTINATION_BUSY ->
                    eCore.ShowAlarmTag("verification_out_start_failed_busy")

                eVerificationStartResult.ALREADY_EXISTS ->
                    eCore.ShowAlarmTag("verification_out_start_failed_exists")

                else -> {}
            }
            State(eVerificationState.CLOSED)
        }
    }

    /**
     * The send returns false when it fails, and then the session moves to INIT_FAILED.
     */
    fun SendJNIOutgoingStart(_partnerUidTRI: Int, _btUUID: String?, _btName: String?) {
        if (!eCore.EventSend(eJNIEventVerificationOutStart(_partnerUidTRI, _btUUID, _btName, type.ToValue()))) {
            eLog.ERROR(TAG, "VerificationOutCallStart failed")
            State(eVerificationState.INIT_FAILED)
        }
    }

    /**
     * The id and the incoming flag are set before the partner lookup, so a failed session still
     * has its id and counts as incoming.
     */
    open fun InitAsIncoming(_id: Int, _partnerUidTRI: Int): Boolean {
        eLog.DEBUG(TAG, "[InitAsIncoming] _id/$_id, _partnerUidTRI/$_partnerUidTRI")
        id = _id
        partner = eCore.Get().AddressBookControl().Records().FindByUidTRI(_partnerUidTRI)
        isIncoming = true
        if (partner != null) {
            State(eVerificationState.INCOMING)
        } else {
            State(eVerificationState.INIT_FAILED)
            return false
        }
        return true
    }

    /**
     * If the user is not authorized, the session waits in ACCEPT_WAIT_AUTHORIZATION, and
     * OnEventAuthorizationStateUpdate calls this again once authorized. A successful send does not
     * change the state here.
     */
    open fun Accept() {
        eLog.DEBUG(TAG, "[Accept]")
        if (eCore.Get().AuthControl().IsAuthorized()) {
            if (!eCore.EventSend(eJNIEventVerificationInAccept())) {
                eLog.ERROR(TAG, "Can't accept incoming verification")
            }
        } else {
            State(eVerificationState.ACCEPT_WAIT_AUTHORIZATION)
        }
    }

    /**
     * The session ends in CLOSED even when the reject event cannot be sent.
     */
    open fun Reject() {
        eLog.DEBUG(TAG, "[Reject]")
        verificationResult = eVerificationResult.VR_CLOSED_BY_USER
        if (!eCore.EventSend(eJNIEventVerificationReject())) {
            eLog.ERROR(TAG, "Can't reject incoming verification")
        }
        State(eVerificationState.CLOSED)
    }

    /**
     * Has no effect once COMPLETE. Only VR_CLOSED_BY_USER notifies the native side; other results,
     * such as partner or transport closes, are recorded and closed locally.
     */
    open fun Close(_result: eVerificationResult) {
        eLog.DEBUG(TAG, "[Close] with _result/$_result")
        if (!IsState(eVerificationState.COMPLETE)) {
            verificationResult = _result
            if (_result === eVerificationResult.VR_CLOSED_BY_USER) {
                eLog.DEBUG(TAG, "[CloseByMe] Send Close to JNI")
                if (!eCore.EventSend(eJNIEventVerificationClose())) {
                    eLog.ERROR(TAG, "[CloseByMe] Can't process")
                }
            }
            State(eVerificationState.CLOSED)
        }
    }

    /**
     * Stores the session's own keys, which are then readable through OwnSignalingPublicKey and
     * OwnMediaPublicKey.
     */
    open fun Establish(_signalingPublicKey: String?, _mediaPublicKey: String?) {
        eLog.DEBUG(TAG, "[Establish]")
        ownSignalingPublicKey = _signalingPublicKey
        ownMediaPublicKey = _mediaPublicKey
        State(eVerificationState.ESTABLISHED)
    }

    /**
     * A partner success after COMPLETE_BY_ME gives COMPLETE; otherwise it gives
     * COMPLETE_BY_PARTNER. A partner failure gives DECLINED_BY_PARTNER in any state.
     */
    fun CompleteByPartner(_success: Boolean) {
        eLog.DEBUG(TAG, "[CompleteByPartner]")
        State(if (_success)
            if (IsState(eVerificationState.COMPLETE_BY_ME))
                eVerificationState.COMPLETE
            else
                eVerificationState.COMPLETE_BY_PARTNER
        else
            eVerificationState.DECLINED_BY_PARTNER)
    }

    /**
     * The local result and keys are sent before the state changes, and the state changes even if
     * the send fails. It mirrors CompleteByPartner, so whichever side finishes second reaches
     * COMPLETE.
     */
    open fun CompleteByMe(_success: Boolean, _signalingPublicKey: String, _mediaPublicKey: String) {
        eLog.DEBUG(TAG, "[CompleteByMe] _success/$_success")
        if (!eCore.EventSend(eJNIEventVerificationComplete(_success, _signalingPublicKey, _mediaPublicKey))) {
            eLog.ERROR(TAG, "[CompleteByMe] Can't process")
        }
        State(if (_success)
            if (IsState(eVerificationState.COMPLETE_BY_PARTNER))
                eVerificationState.COMPLETE
            else
                eVerificationState.COMPLETE_BY_ME
        else
            eVerificationState.DECLINED_BY_ME)
    }

    /**
     * Success matters only from COMPLETE_BY_ME, which moves to COMPLETE and posts the completed
     * notification; success in any other state does nothing. Failure always gives
     * DECLINED_BY_PARTNER.
     */
    open fun Completed(_success: Boolean) {
        eLog.DEBUG(TAG, "[Completed] _success/$_success")
        if (_success && IsState(eVerificationState.COMPLETE_BY_ME)) {
            State(eVerificationState.COMPLETE)
            eCore.Get().InAppNotificationsControl().NotificationPost(eInAppNotificationItemVerificationCompleted(type, _success))
        }

        if (!_success) {
            State(eVerificationState.DECLINED_BY_PARTNER)
        }
    }

    /**
     * Call this last: after it, the session no longer gets authorization or lobby events, and its
     * verification notification is cancelled.
     */
    open fun Done() {
        eLog.DEBUG(TAG, "[Done]")
        eEventRouter.Unregister(this)
        eCore.Get().NotificationsControl().CancelVerification()
    }

    /**
     * An incoming session waiting for a connection becomes INCOMING once the lobby reports
     * CONNECTION_ESTABLISHED; other lobby states are ignored.
     */
    private fun OnEventLobbyStateUpdate(_event: eEventLobbyStateUpdate) {
        if (IsState(eVerificationState.INCOMING_WAIT_CONNECTION) && _event.state === eLobbyState.CONNECTION_ESTABLISHED) {
            State(eVerificationState.INCOMING)
        }
    }

    /**
     * An event is sent only when the state actually changes. The exception is
     * ACCEPT_WAIT_AUTHORIZATION, which is re-broadcast each time it is set again. For example,
     * calling Accept twice while unauthorized sends two events, so listeners can prompt for
     * authorization again.
     */
    fun State(_state: eVerificationState) {
        eLog.DEBUG(TAG, "[State] change $state => $_state")
        if (state !== _state) {
            eLog.DEBUG(TAG, "[State] apply change")
            state = _state
            eEventRouter.Send(eEventVerificationStateUpdate(id, state))
        } else if (IsState(eVerificationState.ACCEPT_WAIT_AUTHORIZATION)) {
            eLog.DEBUG(TAG, "[State] send force to show auth dlg")
            eEventRouter.Send(eEventVerificationStateUpdate(id, state))
        }
    }

    /**
     * Retries the pending Accept only when the session is waiting and the update reports it as
     * authorized.
     */
    private fun OnEventAuthorizationStateUpdate(_event: eEventAuthorizationUpdate) {
        if (IsState(eVerificationState.ACCEPT_WAIT_AUTHORIZATION) && _event.isAuthorized) {
            Accept()
        }
    }

    companion object {

        private const val TAG = "eVerification"

        /**
         * Marks a session whose id has not been assigned yet.
         */
        private const val InvalidID = -1
    }
}
