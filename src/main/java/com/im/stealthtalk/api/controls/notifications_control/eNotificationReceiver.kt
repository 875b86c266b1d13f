/*
 * Handles broadcasts fired by the app's notification actions for messages, calls, verification and
 * billing. Register subscribes this receiver at application level for a fixed set of action
 * strings, and Unregister removes it. Each delivery first collapses the status bar panel, then
 * maps the action to a call on the matching eCore control. Most branches tolerate eCore.Get()
 * returning null through safe calls.
 */
package com.im.stealthtalk.api.controls.notifications_control

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.eApplication
import com.im.stealthtalk.eCore
import com.im.stealthtalk.ui.activities.aChat
import com.im.stealthtalk.ui.utils.eUtilsUiThread
import com.im.stealthtalk.ui.utils.extentions.eExtensionsInt

/**
 * receiver that handles click actions from message/call/verification/billing notifications
 */
class eNotificationReceiver : BroadcastReceiver() {
    /**
     * Calls StatusBarManager.collapsePanels by reflection, since the method is not part of the
     * public SDK.
     */
    private fun CloseStatusBar() {
        val service = eApplication.Instance().getSystemService("statusbar")
        try {
            val statusbarManager = Class.forName("android.app.StatusBarManager")
            val collapse = statusbarManager.getMethod("collapsePanels")
            collapse.invoke(service)
        } catch (ex: Exception) {
            eLog.DEBUG(
                    "[CloseStatusBar]", ex.localizedMessage
            )
        }
    }

    /**
     * Stops the call first, then removes the ongoing call notification.
     */
    private fun OnCallEnd() {
        eCore.Get()?.run {
            CallControl().CallStop()
            NotificationsControl().CancelCall()
        }
    }

    /**
     * Runs the same two steps as OnCallEnd for a declined incoming call.
     */
    private fun OnCallIncomingReject() {
        eCore.Get()?.run {
            CallControl().CallStop()
            NotificationsControl().CancelCall()
        }
    }

    private fun OnCallMute() {
        eCore.Get()?.run {
            // Toggles the microphone. The visible mute state changes only when the core confirms
            // the switch.
            MediaControl()?.VoiceMuteToggle()
        }
    }

    private fun OnCallSpeaker() {
        // Re-evaluates the media route of the current call, and only does so when a call exists.
        if (eCore.Get().CallControl().HasCall()) {
            eCore.Get().CallControl().CallCurrent().mediaRoute.MediaRouteUpdate()
        }
    }

    private fun OnMessageReply(context: Context, intent: Intent) {
        eLog.DEBUG("eNotificationReceiver", "[OnMessageReply]")
        val uid = eNotificationUtils.GetUid(intent)

        // An invalid uid makes the reply action do nothing.
        if (eExtensionsInt.IsValidId(uid)) {
            eLog.DEBUG("eNotificationReceiver", "[OnMessageReply] uid/$uid")
            Intent(context, aChat::class.java).also {
                it.putExtra("bundle_extra_id", uid)
                // bundle_extra_id carries the user id, while bundle_extra_uid is explicitly set to
                // INVALID_ID.
                it.putExtra("bundle_extra_uid", with(eExtensionsInt) { Int.INVALID_ID })
                // NEW_TASK is required because the receiver's context is not an Activity.
                // CLEAR_TOP brings an existing aChat to the front instead of stacking another one.
                it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                context.startActivity(it)
            }

            eCore.Get()?.run {
                // The user's notifications are cleared only after the chat has been opened.
                NotificationsControl()?.CancelUserSds(uid)
            }
        }
    }

    /**
     * register notification receiver
     */
    fun Register() {
        // onReceive only ever sees the actions added here. The incoming-accept action is
        // registered and handled even though no private helper exists for it.
        val filter = IntentFilter().also {
            it.addAction("com.app.stealthtalk.notification.message.reply")
            it.addAction("com.app.stealthtalk.notification.message.clear")
            it.addAction("com.app.stealthtalk.notification.call.mute")
            it.addAction("com.app.stealthtalk.notification.call.speaker")
            it.addAction("com.app.stealthtalk.notification.call.end")
            it.addAction("com.app.stealthtalk.notification.call.incoming.accept")
            it.addAction("com.app.stealthtalk.notification.call.incoming.reject")
            it.addAction("com.app.stealthtalk.notification.verification.call.end")
            it.addAction("com.app.stealthtalk.notification.verification.reject")
            it.addAction("com.app.stealthtalk.notification.verification.accept")
            it.addAction("com.app.stealthtalk.notification.billing.info")
            it.addAction("com.app.stealthtalk.notification.billing.activate")
        }
        // On API 33 and above, RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            eApplication.Instance().registerReceiver(this, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            eApplication.Instance().registerReceiver(this, filter)
        }
    }

    /**
     * unsubscribe notification receiver
     */
    fun Unregister() {
        // Android throws IllegalArgumentException if this runs without a matching Register.
        eApplication.Instance().unregisterReceiver(this)
    }

    override fun onReceive(_context: Context, _intent: Intent) {
        // Intents without an action are ignored before the status bar is touched.
        val action = _intent.action ?: return

        // Every recognised or unrecognised action collapses the notification shade first.
        CloseStatusBar()

        when (action) {
            "com.app.stealthtalk.notification.message.reply" -> {
                OnMessageReply(_context, _intent)
            }
            "com.app.stealthtalk.notification.message.clear" -> {
                eCore.Get()?.run {
                    NotificationsControl()?.CancelAllSds()
                }
            }
            "com.app.stealthtalk.notification.call.mute" -> {
                OnCallMute()
                return
            }
            "com.app.stealthtalk.notification.call.incoming.accept" -> {
                eCore.Get()?.run {
                    CallControl()?.CallInAccept()
                }
            }
            "com.app.stealthtalk.notification.call.incoming.reject" -> {
                OnCallIncomingReject()
            }
            "com.app.stealthtalk.notification.verification.reject" -> {
                eCore.Get()?.run {
                    VerificationControl()?.VerificationReject()
                }
            }
            "com.app.stealthtalk.notification.verification.accept" -> {
                eCore.Get()?.run {
                    VerificationControl()?.VerificationAccept()
                }
            }
            "com.app.stealthtalk.notification.verification.call.end" -> {
                eCore.Get()?.run {
                    VerificationControl()?.VerificationClose()
                }
            }
            "com.app.stealthtalk.notification.call.speaker" -> {
                OnCallSpeaker()
                return
            }
            "com.app.stealthtalk.notification.call.end" -> {
                OnCallEnd()
                return
            }
            "com.app.stealthtalk.notification.billing.info" -> {
                // Billing actions are not run inside onReceive but are queued through
                // PostWhenContextCanWork.
                eUtilsUiThread.PostWhenContextCanWork(Runnable {
                    eCore.Get()?.BillingControl()?.run {
                        NotificationActionInfo()
                    }
                })
            }
            "com.app.stealthtalk.notification.billing.activate" -> {
                eUtilsUiThread.PostWhenContextCanWork(Runnable {
                    eCore.Get()?.BillingControl()?.run {
                        NotificationActionActivate()
                    }
                })
            }
        }
    }

    companion object
}
