/*
 * Keeps at most one current call and drives its lifecycle from native events and user actions.
 * Native events enter through OnJNIEventHandle and are first offered to the current eCall. Only
 * events that call does not consume are routed by type to the private On* handlers, which create,
 * establish, restart or end callCurrent. The public methods CallOutStart, CallInAccept,
 * CallActiveAttachUser and CallStop act on that same field and send requests to the native side
 * through eCore.EventSend. Init starts the cellular call state listener, and Done tears down both
 * the listener and any current call.
 */
package com.im.stealthtalk.api.controls.call_control

import com.im.stealthtalk.analitics.eTracker
import com.im.stealthtalk.api.controls.call_control.enums.eCallEndReason
import com.im.stealthtalk.api.controls.call_control.enums.eCallSource
import com.im.stealthtalk.api.controls.call_control.enums.eCallUserAttachResult
import com.im.stealthtalk.api.controls.call_control.enums.eCellularCallState
import com.im.stealthtalk.api.controls.call_control.gsm.eCellularCallStateListener
import com.im.stealthtalk.api.controls.call_control.types.eCall
import com.im.stealthtalk.api.controls.lobby_control.enums.eUserRightType
import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl
import com.im.stealthtalk.api.controls.permissions_control.ePermission
import com.im.stealthtalk.api.controls.permissions_control.ePermissionCheckListener
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.eCore
import com.im.stealthtalk.events.call.eEventCallActiveDebugInfo
import com.im.stealthtalk.events.eEventRouter
import com.im.stealthtalk.events.eEventTemp
import com.im.stealthtalk.jni.events.call.eJNIEventCallActiveDebugInfo
import com.im.stealthtalk.jni.events.call.eJNIEventCallActiveRestart
import com.im.stealthtalk.jni.events.call.eJNIEventCallCellularCallState
import com.im.stealthtalk.jni.events.call.eJNIEventCallEstablished
import com.im.stealthtalk.jni.events.call.eJNIEventCallInStarted
import com.im.stealthtalk.jni.events.call.eJNIEventCallOutStart
import com.im.stealthtalk.jni.events.call.eJNIEventCallOutStarted
import com.im.stealthtalk.jni.events.call.eJNIEventCallStop
import com.im.stealthtalk.jni.events.call.eJNIEventCallStopped
import com.im.stealthtalk.jni.events.context.eJNIEventContextIsActionPossible
import com.im.stealthtalk.jni.events.eJNIEvent
import com.im.stealthtalk.jni.events.temp.eJNIEventTemp
import com.im.stealthtalk.ui.recyclerviews.items.in_app_notification.items.eInAppNotificationItemBillingExpired

class eCallControl {

    /**
     * The single active call, or null when idle. Every creation path checks that it is null first.
     * Every path that ends a call calls Done on it before clearing the field.
     */
    private var callCurrent: eCall? = null
    /**
     * Lazy, so the first call to Init or Done is what constructs it. It receives this control as
     * its owner.
     */
    private val cellularCallListener: eCellularCallStateListener by lazy {
        eCellularCallStateListener(this)
    }

    /**
     * Forwards native call quality statistics, unchanged, to app subscribers; no call state is
     * read or changed.
     */
    private fun OnCallActiveDebugInfo(_ev: eJNIEventCallActiveDebugInfo) {
        eEventRouter.Send(
            eEventCallActiveDebugInfo(
                _ev.uidTRI,
                _ev.percLost,
                _ev.percSkipped,
                _ev.percDropped,
                _ev.lockCount,
                _ev.offset,
                _ev.filled,
                _ev.mode,
            )
        )
    }

    /**
     * Restores or refreshes the call after a native restart. With no current call, a new active
     * call is built only if the event lists at least one participant. With a current call, the
     * event is applied only when its callId matches, so a restart for another call is dropped.
     */
    private fun OnCallActiveRestart(_ev: eJNIEventCallActiveRestart) {
        val call = callCurrent
        if(call == null) {
            val participants = _ev.participants
            // A null or empty participant list means there is nothing to restore, so the control
            // stays idle.
            if(participants == null || participants.isEmpty())
                return
            callCurrent = eCall().apply {
                InitAsActive(
                    _ev.callId,
                    _ev.isOutgoing,
                    _ev.participants!!
                )
            }
        } else {
            if (call.callId != _ev.callId)
                return
            callCurrent!!.OnJNIEventCallActiveRestart(_ev.participants)
        }
    }

    /**
     * An offline call first receives the event's callId through CallId, before the id comparison
     * below. A non-offline call whose id differs from the event's is left unchanged.
     */
    private fun OnCallEstablished(_ev: eJNIEventCallEstablished) {
        val call = callCurrent
        if (call != null) {
            if (call.isOffline) {
                call.CallId(_ev.callId)
            }
            if(call.callId == _ev.callId) {
                call.Establish()
            }
        }
    }

    /**
     * Creates an incoming call only when idle. A second incoming call while one exists is only
     * logged; nothing is sent back to the native side.
     */
    private fun OnCallInStarted(_ev: eJNIEventCallInStarted) {
        eLog.DEBUG("eCallControl", "[OnCallInStarted] callId/" + _ev.callId)
        if(callCurrent == null) {
            callCurrent = eCall()
            callCurrent!!.InitAsIncoming(
                _ev.callId,
                _ev.isSecure,
                _ev.participants,
                _ev.isOffline
            )
        } else {
            eLog.DEBUG("eCallControl", "Only one call allowed. Skip incoming call")
        }
    }

    /**
     * Creates an outgoing call when idle. If a call already exists and is offline,
     * NotImplementedError is thrown out of the event dispatch; otherwise the event is logged and
     * skipped.
     */
    private fun OnCallOutStarted(_ev: eJNIEventCallOutStarted) {
        if (callCurrent == null) {
            callCurrent = eCall()
            callCurrent!!.InitAsOutgoing(
                _ev.callId,
                _ev.isSecure,
                _ev.participants
            )
        } else {
            if (callCurrent!!.isOffline) {
                throw NotImplementedError()
            } else {
                eLog.DEBUG("eCallControl", "Only one call allowed. Skip outgoing call")
            }
        }
    }

    /**
     * Maps the native numeric cause to an eCallEndReason and shows a localized message for it. It
     * then stops and releases callCurrent only when the ids match. The message is shown even when
     * there is no call or the ids differ.
     */
    private fun OnCallStopped(_ev: eJNIEventCallStopped) {
        val reason = eCallEndReason.FromValue(_ev.cause)
        eLog.DEBUG("eCallControl", "[OnCallStopped] with cause $reason")
        // BY_SYSTEM and UNDEF share one message. Any reason not listed, for example BY_ME, yields
        // null, and no message is shown.
        val text = when (reason) {
            eCallEndReason.BY_PARTNER -> eLocalizationControl.Get("call_end_by_partner")
            eCallEndReason.BY_PARTNER_BUSY -> eLocalizationControl.Get("call_end_by_partner_busy")
            eCallEndReason.BY_TIMEOUT -> eLocalizationControl.Get("call_end_by_timeout")
            eCallEndReason.BY_DISCONNECT -> eLocalizationControl.Get("call_end_by_disconnect")
            eCallEndReason.BY_AUTH_DROPPED -> eLocalizationControl.Get("call_end_by_auth_dropped")
            eCallEndReason.BY_CELLULAR_CALL -> eLocalizationControl.Get("call_end_cellular_call")
            eCallEndReason.BY_SYSTEM,
            eCallEndReason.UNDEF -> eLocalizationControl.Get("call_end_by_system")
            eCallEndReason.BY_HAS_NO_RIGHTS -> eLocalizationControl.Get("billing_read_only_action_call")
            else -> null
        }

        text?.let {
            // A lack of rights posts a billing-expired in-app notification instead of an alarm, so
            // here the localized text only serves as the non-null trigger.
            if(reason == eCallEndReason.BY_HAS_NO_RIGHTS)
                eCore.Get().InAppNotificationsControl()?.NotificationPost(
                    eInAppNotificationItemBillingExpired()
                )
            else
                eCore.ShowAlarm(it)
        }

        // -3 appears in the log only, to stand for the absence of a current call.
        eLog.DEBUG("eCallControl", "[OnCallStopped] call current exist/${callCurrent != null}, id = ${callCurrent?.callId ?: -3}")

        // Stop records the reason on the call before Done releases it. Clearing the field
        // afterwards lets the next incoming or outgoing event create a new call.
        val call = callCurrent
        if (call != null) {
            if (call.callId == _ev.callId) {
                call.Stop(reason)
                call.Done()
                callCurrent = null
            }
        }
    }

    /**
     * Forwards the native average capture packet period as an app event.
     */
    private fun OnTemp(_ev: eJNIEventTemp) {
        eEventRouter.Send(
            eEventTemp(
                _ev.avgCapturePacketPeriod
            )
        )
    }

    /**
     * Asks the current call to attach the user with the given native uid. The tracker event is
     * sent before the attach is tried, so it is recorded even when the attach fails. With no call,
     * nothing is tracked and FAIL_OTHER is returned.
     */
    fun CallActiveAttachUser(_uidTRI: Int): eCallUserAttachResult {
        if (callCurrent != null)
            eTracker.TrackSimpleEvent(
                if (callCurrent!!.isSecure)
                    eTracker.eAction.ST_CALL_ST_USR_ATCH_DONE
                else
                    eTracker.eAction.ST_CALL_SEC_USR_ATCH_DONE
            )
        return callCurrent?.UserAttachStart(_uidTRI) ?: eCallUserAttachResult.FAIL_OTHER
    }

    /**
     * Throws NullPointerException when no call exists, so HasCall must be true before this is
     * called.
     */
    fun CallCurrent(): eCall { return callCurrent!! }
    /**
     * Does nothing when idle.
     */
    fun CallInAccept() {
        if(callCurrent != null) {
            callCurrent!!.Accept()
        }
    }

    /**
     * Requests an outgoing call. It returns false only when the contact is found and the native
     * side reports that the preferred right, secure or regular, is not allowed. Every other path
     * returns true, including the alarm paths and a later permission refusal. So true means "not
     * refused for rights", not "call started".
     */
    fun CallOutStart(_uid: Int, _secure: Boolean, _source: eCallSource): Boolean {
        eLog.DEBUG("eCallControl", "[CallOutStart]")

        // An unknown uid skips the rights check entirely and goes on to the checks below.
        eCore.Get().AddressBookControl().Records().FindByUid(_uid)?.let { record ->

            val preferredRight = if (_secure)
                eUserRightType.CALL_INDIVIDUAL_SECURE
            else
                eUserRightType.CALL_INDIVIDUAL_REGULAR

            val preferredRightIsValid = eCore.EventSend(
                eJNIEventContextIsActionPossible(
                    record.UidTRI(),
                    preferredRight.ToValue()
                )
            )

            if (!preferredRightIsValid)
                return false
        }

        // Only one call at a time: an existing call shows an alarm, and the request ends here.
        if (callCurrent != null) {
            eCore.ShowAlarm(eLocalizationControl.Get("call_outgoing_impossible_has_call"))
            return true
        }
        if(!eCore.Get().LobbyControl().IsOnline()) {
            eCore.ShowAlarm(eLocalizationControl.Get("call_outgoing_impossible_no_internet"))
            return true
        }
        // The permission result arrives in a callback, so the contact is looked up again inside
        // it. This method never sets callCurrent itself; OnCallOutStarted does so when that native
        // event arrives.
        eCore.Get().PermissionManager().Check(ePermission.CALL, object: ePermissionCheckListener {
            override fun OnPermissionCheckResult(_permissions: ePermission, _result: Boolean) {
                if (_result) {
                    // A contact who is not a partner gets a tagged alarm. For a partner, the
                    // native start request is sent, and the start is tracked only if EventSend
                    // returns true.
                    eCore.Get().AddressBookControl().Records().FindByUid(_uid)?.let { rec ->
                        if (!rec.IsPartner())
                            eCore.ShowAlarmTag("user_not_partner")
                        else
                            if (eCore.EventSend(eJNIEventCallOutStart(rec.UidTRI(), _secure)))
                                TrackCallStartEvent(_secure, _source)
                            else
                                eLog.ERROR("eCallControl", "Call out start failed(JNI - rejected)")
                    }
                } else
                    eCore.ShowAlarm(eLocalizationControl.Get("call_outgoing_impossible_no_permission"))
            }
        })
        return true
    }

    /**
     * Sends the stop request to the native side first, then stops the call locally with BY_ME and
     * clears it. If a TYPE_CALL_STOPPED for the same id arrives afterwards, OnCallStopped finds no
     * call and only shows its message.
     */
    fun CallStop() {
        eLog.DEBUG("eCallControl", "[CallStop]")
        callCurrent?.let {
            eLog.DEBUG("eCallControl", "[CallStop] call exists")
            val callId = it.callId
            eCore.EventSend(eJNIEventCallStop(callId))
            eLog.DEBUG("eCallControl", "[CallStop] jni event processed")
            it.Stop(eCallEndReason.BY_ME)
            it.Done()
            callCurrent = null
        }
    }

    /**
     * Shutdown path: releases any call without calling Stop on it and without sending a stop
     * request to the native side.
     */
    fun Done() {
        cellularCallListener.Done()
        callCurrent?.Done()
        callCurrent = null
    }

    fun HasCall(): Boolean { return callCurrent != null }
    /**
     * Constructs the lazy listener on first access and starts it.
     */
    fun Init() {
        eLog.DEBUG("eCallControl", "[Init] ")
        cellularCallListener.Init()
    }

    /**
     * Passes a cellular call state change to the native side as its numeric value; local call
     * state is not touched here.
     */
    fun OnCallCellularStateUpdate(_state: eCellularCallState) {
        eLog.DEBUG("eCallControl", "[OnCallCellularStateUpdate] _state/${_state}")
        eCore.EventSend(eJNIEventCallCellularCallState(_state.ToValue()))
    }

    fun OnJNIEventHandle(_ev: eJNIEvent) {
        // events not consumed by the active call are handled here, keyed by native event type
        if(callCurrent == null || (callCurrent != null && !callCurrent!!.OnJNIEventHandle(_ev)))
            // Unknown types match no branch and are ignored. Handlers may set or clear
            // callCurrent, so the next event is offered to whichever call is current at that time.
            when(_ev.type) {
                eJNIEvent.TYPE_TEMP -> { OnTemp(_ev.Cast()) }
                eJNIEvent.TYPE_CALL_IN_STARTED -> { OnCallInStarted(_ev.Cast()) }
                eJNIEvent.TYPE_CALL_ESTABLISHED -> { OnCallEstablished(_ev.Cast()) }
                eJNIEvent.TYPE_CALL_OUT_STARTED -> { OnCallOutStarted(_ev.Cast()) }
                eJNIEvent.TYPE_CALL_STOPPED -> { OnCallStopped(_ev.Cast()) }
                eJNIEvent.TYPE_CALL_ACTIVE_DEBUG_INFO -> { OnCallActiveDebugInfo(_ev.Cast()) }
                eJNIEvent.TYPE_CALL_ACTIVE_RESTART -> { OnCallActiveRestart(_ev.Cast()) }
            }
    }

    /**
     * Maps the source and the secure flag to a tracker action. UNKNOWN returns early; any other
     * source besides the four listed throws IllegalStateException.
     */
    fun TrackCallStartEvent(_secure: Boolean, _source: eCallSource) {
        if(_source == eCallSource.UNKNOWN)
            return
        val action = if (_secure)
            when (_source) {
                eCallSource.CONTACT_LIST -> eTracker.eAction.ST_CALL_ST_CLIST
                eCallSource.CONTACT_LIST_CONTEXT -> eTracker.eAction.ST_CALL_ST_CLIST_CNTX
                eCallSource.USER_INFO -> eTracker.eAction.ST_CALL_ST_USR_INFO
                eCallSource.USER_CHAT -> eTracker.eAction.ST_CALL_ST_USR_CHAT
                else -> throw IllegalStateException()
            }
        else when (_source) {
            eCallSource.CONTACT_LIST -> eTracker.eAction.ST_CALL_SEC_CLIST
            eCallSource.CONTACT_LIST_CONTEXT -> eTracker.eAction.ST_CALL_SEC_CLIST_CNTX
            eCallSource.USER_INFO -> eTracker.eAction.ST_CALL_SEC_USR_INFO
            eCallSource.USER_CHAT -> eTracker.eAction.ST_CALL_SEC_USR_CHAT
            else -> throw IllegalStateException()
        }
        eTracker.TrackSimpleEvent(action)
    }

    companion object
}
