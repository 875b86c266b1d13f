/*
 * Tracks the native context and lobby states and turns their JNI events into app events, analytics
 * and calls on other controls. OnJNIEventHandle first hands every event to the current operation,
 * if there is one, then dispatches it by type to a private handler. The lobby handler compares the
 * previous state with the new one before storing it, which drives the analytics, and it sends the
 * state update last. Either completion callback clears the operation. Done resets the states, the
 * retry timestamp and the account info but leaves the flags unchanged.
 */
package com.im.stealthtalk.api.controls.lobby_control

import com.im.stealthtalk.analitics.eTracker
import com.im.stealthtalk.api.controls.auth_control.enums.eAuthType
import com.im.stealthtalk.api.controls.lobby_control.enums.eContextState
import com.im.stealthtalk.api.controls.lobby_control.enums.eLobbyState
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.api.types.operation.eOperation
import com.im.stealthtalk.api.types.operation.eOperationOwner
import com.im.stealthtalk.eCore
import com.im.stealthtalk.events.eEventAccountUnloaded
import com.im.stealthtalk.events.eEventRouter
import com.im.stealthtalk.events.lobby.eEventBackgroundModeActivated
import com.im.stealthtalk.events.lobby.eEventContextClientVersionOutdate
import com.im.stealthtalk.events.lobby.eEventContextStateUpdate
import com.im.stealthtalk.events.lobby.eEventLobbyLoginAccountBlocked
import com.im.stealthtalk.events.lobby.eEventLobbyStateUpdate
import com.im.stealthtalk.jni.events.address_book.eJNIEventABRecordUpdateAvatar
import com.im.stealthtalk.jni.events.context.eJNIEventContextGCMRegister
import com.im.stealthtalk.jni.events.context.eJNIEventContextStateUpdate
import com.im.stealthtalk.jni.events.eJNIEvent
import com.im.stealthtalk.jni.events.lobby.eJNIEventLobbyAccountInfoUpdate
import com.im.stealthtalk.jni.events.lobby.eJNIEventLobbyReRegister
import com.im.stealthtalk.jni.events.lobby.eJNIEventLobbyStateUpdate
import com.im.stealthtalk.ui.recyclerviews.items.in_app_notification.items.eInAppNotificationItemBillingExpired
import com.im.stealthtalk.utils.eUtilsConst

class eLobbyControl : eOperationOwner {

    //region members
    private var analyticsReRegistration = true
    private var accountInfo : eLobbyAccountInfo? = null
    private val userActivityNotifier = eLobbyUserActivityNotifier()
    //endregion

    // region flags
    private var isVersionUpdateRequired = false
    /**
     * Becomes true once the context reports WORKING; neither a later state change nor Done sets it
     * back.
     */
    private var isContextCanWork = false
    // endregion

    // region state
    private var nextTryAvailableDT = 0L
    private var operation : eOperation? = null
    private var isFirstRegistration = false
    private var contextState = eContextState.OPENED
    private var lobbyState = eLobbyState.OPENED
    // endregion

    // region pivate jni events
    private fun OnJNIEventAccountInfoUpdate(_event : eJNIEventLobbyAccountInfoUpdate) {
        // Builds a new info object instead of updating the old one. It also copies the secret
        // question and masked email into the account control's restore info.
        val info = eLobbyAccountInfo()
        accountInfo = info
        info.apply {
            AuthMethodCurrent(eAuthType.FromValue(_event.authMethodCurrent))
            AuthTimeOff(_event.authTimeOff)
            EmailMasked(_event.emailMasked)
            SecretQuestion(_event.secretQuestion)
            eCore.Get().AccountControl().RestoreInfo().SecretQuestion(_event.secretQuestion)
            eCore.Get().AccountControl().RestoreInfo().Email(_event.emailMasked)
        }
    }

    private fun OnJNIEventAvatarUpdate(_event : eJNIEventABRecordUpdateAvatar) {
        if (eUtilsConst.IsNotValidId(_event.uid) && _event.avatarType == 0) {
            TODO("Own avatar update separately")
        }
    }

    private fun OnJNIEventBackgroundModeActivated() = eEventRouter.Send(eEventBackgroundModeActivated())

    private fun OnJNIEventClientVersionOutdate() = eEventRouter.Send(eEventContextClientVersionOutdate())

    private fun OnJNIEventContextReadOnlyAction() = eCore.Get().InAppNotificationsControl().NotificationPost(eInAppNotificationItemBillingExpired())

    private fun OnJNIEventContextStateUpdate(_event : eJNIEventContextStateUpdate) {
        contextState = eContextState.FromValue(_event.state)
        eLog.DEBUG("eLobbyControl", "Context state change to ${contextState}")
        if (contextState == eContextState.WORKING)
            isContextCanWork = true
        eEventRouter.Send(eEventContextStateUpdate(contextState))
    }

    private fun OnJNIEventLobbyStateUpdate(_event : eJNIEventLobbyStateUpdate) {
        val state = eLobbyState.FromValue(_event.state)
        eLog.WARNING("eLobbyControl", "Lobby state change to $state")

        when {
            // lobbyState still holds the previous state here. Example: a move from
            // WAIT_REGISTER_APPROVE_CODE_ACK to REGISTRATION_WAIT_AUTH_SETUP clears
            // analyticsReRegistration, so a later move from WAIT_REGISTER_REGISTERED to
            // CONNECTION_ESTABLISHED tracks no ST_RE_REGISTER. When the previous state matches
            // this first branch, the second branch is skipped even if the new state is
            // CONNECTION_ESTABLISHED.
            lobbyState == eLobbyState.WAIT_REGISTER_APPROVE_CODE_ACK -> if (state == eLobbyState.REGISTRATION_WAIT_AUTH_SETUP) analyticsReRegistration = false
            // A move to the online state is tracked by the state it came from. After
            // WAIT_LOGIN_ACK it counts as LOGIN. After WAIT_REGISTER_REGISTERED or
            // WAIT_ACCOUNT_RESTORE_INFO_CHECK it counts as a re-registration, but only while that
            // is still allowed.
            state == eLobbyState.CONNECTION_ESTABLISHED -> when (lobbyState) {
                eLobbyState.WAIT_LOGIN_ACK -> eTracker.TrackSimpleEvent(eTracker.eAction.LOGIN)
                eLobbyState.WAIT_REGISTER_REGISTERED,
                eLobbyState.WAIT_ACCOUNT_RESTORE_INFO_CHECK -> if (analyticsReRegistration) eTracker.TrackSimpleEvent(eTracker.eAction.ST_RE_REGISTER)
                else -> {}
            }
        }

        // Reaching REGISTRATION_WAIT_AUTH_SETUP marks a first registration, and WAIT_CONNECTION
        // asks the connectivity manager to resolve the connection.
        if (state == eLobbyState.REGISTRATION_WAIT_AUTH_SETUP) isFirstRegistration = true
        else if (state == eLobbyState.WAIT_CONNECTION) eCore.Get().ConnectivityManager().ResolveConnection()
        lobbyState = state
        // PERSONAL_INFO_DELETE clears the address book and the history. A failed protocol check
        // sets the update-required flag and sends the same outdate event as the context
        // version-outdate JNI event.
        if (lobbyState == eLobbyState.PERSONAL_INFO_DELETE) {
            eCore.Get().AddressBookControl().Clear()
            eCore.Get().HistoryControl().Clear()
        }
        else if(lobbyState == eLobbyState.CLIENT_PROTOCOL_VERSION_CHECK_FAILED) {
            isVersionUpdateRequired = true
            eEventRouter.Send(eEventContextClientVersionOutdate())
        }
        // The update is sent last, so listeners that call LobbyState() already see the new value.
        eEventRouter.Send(eEventLobbyStateUpdate(lobbyState))
    }

    private fun OnJNIEventLoginAccountBlocked() = eEventRouter.Send(eEventLobbyLoginAccountBlocked())
    // endregion

    // region public
    fun ContextState() = contextState

    /**
     * Resets only the states, the retry timestamp and the account info; the version, can-work and
     * first-registration flags and any operation keep their values.
     */
    fun Done() {
        contextState = eContextState.OPENED
        lobbyState = eLobbyState.OPENED
        nextTryAvailableDT = 0
        accountInfo = null
    }

    fun FirebaseTokenUpdate(_token : String) {
        eCore.EventSend(eJNIEventContextGCMRegister(_token))
    }

    fun HasOperation() = operation != null
    fun IsContextCanWork() = isContextCanWork
    fun IsOnline() = lobbyState == eLobbyState.CONNECTION_ESTABLISHED
    fun IsVersionUpdateRequired() = isVersionUpdateRequired

    fun LastUserActivityTimestampUpdate() {
        userActivityNotifier.SetUIActivity()
        // The auth request step is skipped when the auth control or its request control is null.
        eCore.Get().AuthControl()?.authRequestControl?.LastUserActivityTimestampUpdate()
    }

    fun LobbyState() = lobbyState

    fun NextTryAvailableDT() = nextTryAvailableDT

    fun OnJNIEventHandle(_ev : eJNIEvent) {
        // The operation sees each event before this control's own handlers, and both may act on
        // the same event. Event types not listed below reach only the operation.
        if (operation != null)
            operation!!.OnJNIEventHandle(_ev)
        when (_ev.type) {
            eJNIEvent.TYPE_LOBBY_LOGIN_ACCOUNT_BLOCKED -> OnJNIEventLoginAccountBlocked()
            eJNIEvent.TYPE_AB_RECORD_UPDATE_AVATAR -> OnJNIEventAvatarUpdate(_ev.Cast())
            eJNIEvent.TYPE_BACKGROUND_MODE_ACTIVATED -> OnJNIEventBackgroundModeActivated()
            eJNIEvent.TYPE_CONTEXT_STATE_UPDATE -> OnJNIEventContextStateUpdate(_ev.Cast<eJNIEventContextStateUpdate>())
            eJNIEvent.TYPE_CONTEXT_CLIENT_VERSION_OUTDATE -> OnJNIEventClientVersionOutdate()
            eJNIEvent.TYPE_CONTEXT_READ_ONLY_ACTION_PREVENTED -> OnJNIEventContextReadOnlyAction()
            eJNIEvent.TYPE_LOBBY_ACCOUNT_INFO_UPDATE -> OnJNIEventAccountInfoUpdate(_ev.Cast<eJNIEventLobbyAccountInfoUpdate>())
            eJNIEvent.TYPE_LOBBY_STATE_UPDATE -> OnJNIEventLobbyStateUpdate(_ev.Cast<eJNIEventLobbyStateUpdate>())
        }
    }

    /**
     * Either outcome releases the operation, so HasOperation returns false afterwards.
     */
    override fun OnOperationComplete(_operation: eOperation) {
        eLog.DEBUG("eLobbyControl", "[OnOperationComplete] _operation/${_operation::class.java.simpleName}")
        operation = null
    }

    override fun OnOperationFail(_operation: eOperation) {
        eLog.DEBUG("eLobbyControl", "[OnOperationFail] _operation/${_operation::class.java.simpleName}")
        operation = null
    }

    /**
     * Throws if no operation is set, so check HasOperation first.
     */
    fun Operation() = operation!!

    fun ReRegister() {
        // The account is unloaded and the unload event sent only when the native side accepted the
        // re-register request.
        if (eCore.EventSend(eJNIEventLobbyReRegister())) {
            eCore.Get().AccountUnload()
            eEventRouter.Send(eEventAccountUnloaded())
        }
        else
            eLog.ERROR("eLobbyControl", "[ReRegister] sent failed")
    }
    // endregion

    companion object

}
