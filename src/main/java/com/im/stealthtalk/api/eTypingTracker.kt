/*
 * Turns keystrokes in one open chat into typing-started and typing-stopped events for the chat
 * partner. ChatAttach sets the partner and subscribes to lobby events. TypingStarted sends a
 * started event once per burst and restarts a delayed stop runnable on each call, so the stop
 * event goes out only after input pauses. TypingFinished or ChatDetach sends the stop at once, and
 * lobby state changes drop or resend the typing state when the connection goes offline or returns.
 */
package com.im.stealthtalk.api

import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.eCore
import com.im.stealthtalk.events.eEvent
import com.im.stealthtalk.events.eEventListener
import com.im.stealthtalk.events.eEventRouter
import com.im.stealthtalk.jni.events.address_book.eJNIEventABUserTypingStateUpdate
import com.im.stealthtalk.ui.utils.eUtilsUiThread
import com.im.stealthtalk.ui.utils.extentions.eExtensionsInt
import com.im.stealthtalk.ui.utils.extentions.eExtensionsInt.INVALID_ID

class eTypingTracker : eEventListener {

    companion object

    // variables
    private var isTyping: Boolean
    private var partnerUidTRI: Int
    private val typingCancelEventSender: Runnable

    // construction
    init {
        isTyping = false
        partnerUidTRI = Int.INVALID_ID
        // Shared by the timer and TypingFinished; it sends stop only for a valid partner while
        // online, but clears isTyping in every case.
        typingCancelEventSender = Runnable {
            if (eExtensionsInt.IsValidId(partnerUidTRI) &&
                eCore.Get().LobbyControl().IsOnline()
            ) {
                if (!eCore.EventSend(
                        eJNIEventABUserTypingStateUpdate(
                            partnerUidTRI,
                            false
                        )
                    )
                ) {
                    eLog.ERROR(
                        _sender = "eTypingTracker",
                        _msg = "[typingCancelEventSender] JNI failed"
                    )
                }
            }
            isTyping = false
        }
    }

    // functions
    fun ChatAttach(_partnerUidTRI: Int) {
        eLog.DEBUG(
            _sender = "eTypingTracker",
            _msg = "[ChatAttach][$_partnerUidTRI]"
        )
        partnerUidTRI = _partnerUidTRI
        isTyping = false
        eEventRouter.Register(this)
    }

    fun ChatDetach() {
        eLog.DEBUG(
            _sender = "eTypingTracker",
            _msg = "[ChatDetach][$partnerUidTRI]"
        )
        // Unsubscribing first keeps lobby events from resending; the partner is invalidated only
        // after TypingFinished, which needs it to send the stop.
        eEventRouter.Unregister(this)
        TypingFinished()
        partnerUidTRI = Int.INVALID_ID
    }

    override fun OnEvent(_event: eEvent) {
        when (_event.ID()) {
            eEvent.EVENT_LOBBY_STATE_UPDATE -> OnEventLobbyStateUpdate()
        }
    }

    fun OnEventLobbyStateUpdate() {
        if (!eCore.Get().LobbyControl().IsOnline()) {
            // Offline: the pending stop is dropped and nothing is sent, since the lobby is down.
            eUtilsUiThread.RemoveCallback(typingCancelEventSender)
            isTyping = false
        } else if (isTyping) {
            if (!eCore.EventSend(
                    eJNIEventABUserTypingStateUpdate(
                        partnerUidTRI,
                        true
                    )
                )
            ) {
                eLog.ERROR(
                    _sender = "eTypingTracker",
                    _msg = "[typingCancelEventSender] JNI failed"
                )
            }
        }
    }

    fun TypingFinished() {
        eLog.DEBUG(
            _sender = "eTypingTracker",
            _msg = "[TypingFinished][$partnerUidTRI]"
        )
        if (isTyping) {
            eUtilsUiThread.RemoveCallback(typingCancelEventSender)
            typingCancelEventSender.run()
        }
    }

    fun TypingStarted() {
        eLog.DEBUG(
            _sender = "eTypingTracker",
            _msg = "[TypingStarted][$partnerUidTRI][$isTyping]"
        )
        if (isTyping) {
            eUtilsUiThread.RemoveCallback(typingCancelEventSender)
        } else {
            if (eCore.Get().LobbyControl().IsOnline()) {
                if (eExtensionsInt.IsValidId(partnerUidTRI)) {
                    if (!eCore.EventSend(
                            eJNIEventABUserTypingStateUpdate(
                                partnerUidTRI,
                                true
                            )
                        )
                    ) {
                        eLog.ERROR(
                            _sender = "eTypingTracker",
                            _msg = "[typingCancelEventSender] JNI failed"
                        )
                    }
                }
            }
            // Set even when offline or without a partner, so a later lobby-online event can still
            // resend the started state.
            isTyping = true
        }
        // Each call reposts the stop; with calls at 0 and 3000, the first post is removed at 3000,
        // so the stop fires at 8000.
        eUtilsUiThread.PostDelayed(
            typingCancelEventSender,
            5000
        )
    }
}
