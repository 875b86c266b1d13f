/*
 * Receives system phone-state broadcasts and passes the cellular call state (ringing, off-hook or
 * idle) on to an owning eCallControl. Init registers it on the application context and Done
 * unregisters it, so broadcasts arrive only between those two calls. The owner is held weakly, and
 * broadcasts are dropped once it has been collected.
 */
package com.im.stealthtalk.api.controls.call_control.gsm

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.telephony.TelephonyManager

import com.im.stealthtalk.api.controls.call_control.eCallControl
import com.im.stealthtalk.api.controls.call_control.enums.eCellularCallState
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.eApplication

import java.lang.ref.WeakReference

class eCellularCallStateListener(_owner: eCallControl) : BroadcastReceiver() {
    companion object {
        private const val TAG = "eCellularCallStateListener"
    }

    /**
     * Held weakly so that a registered receiver does not keep the call control alive.
     */
    private val owner = WeakReference(_owner)

    fun Done() {
        try {
            eApplication
                .Instance()
                .unregisterReceiver(this)
        } catch (_ex: IllegalArgumentException) {
            eLog.DEBUG(eCellularCallStateListener::class.java.simpleName, _ex.localizedMessage)
        }
    }

    fun Init() {
        eLog.DEBUG(TAG, "[Init]")
        val intentFilter = IntentFilter()
        intentFilter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
        eApplication.Instance().registerReceiver(this, intentFilter)
    }

    override fun onReceive(_context: Context, intent: Intent?) {
        // Broadcasts without a state extra carry nothing to report and are ignored.
        if (intent == null || !intent.hasExtra(TelephonyManager.EXTRA_STATE)) {
            return
        }

        val controlCall = owner.get()
        if (controlCall != null) {
            eLog.DEBUG(TAG, "[onReceive] state/" + intent.getStringExtra(TelephonyManager.EXTRA_STATE))
            val state = intent.getStringExtra(TelephonyManager.EXTRA_STATE)
            // A state string other than the three known ones returns from onReceive without
            // notifying the owner.
            controlCall.OnCallCellularStateUpdate(
                if (state == TelephonyManager.EXTRA_STATE_RINGING) eCellularCallState.RINGING
                else if (state == TelephonyManager.EXTRA_STATE_OFFHOOK) eCellularCallState.OFFHOOK
                else if (state == TelephonyManager.EXTRA_STATE_IDLE) eCellularCallState.IDLE
                else return
            )
        }
    }
}
