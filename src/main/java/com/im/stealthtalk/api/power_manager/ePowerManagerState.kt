package com.im.stealthtalk.api.power_manager

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.PowerManager

import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.eApplication
import com.im.stealthtalk.eCore
import com.im.stealthtalk.jni.events.power_manager.eDozeModeStateChanged
import com.im.stealthtalk.ui.utils.eUtilsAppServices

/**
 * Tells the native core when the device enters or leaves doze mode (600 eDozeModeStateChanged).
 * eCore creates it after JNIInit and keeps no reference, so the receiver stays registered on the
 * application for the life of the process.
 */
class ePowerManagerState : BroadcastReceiver() {
    companion object {
        private const val TAG = "ePowerManagerState"
    }

    fun Init() {
        eLog.DEBUG(TAG, "[Init]")
        // This broadcast reaches only receivers registered at runtime, so it can't be declared in
        // the manifest.
        eApplication.Instance().registerReceiver(this, IntentFilter(PowerManager.ACTION_DEVICE_IDLE_MODE_CHANGED))
    }

    override fun onReceive(_context: Context, _intent: Intent?) {
        if (_intent?.action == PowerManager.ACTION_DEVICE_IDLE_MODE_CHANGED) {
            // The intent carries no state; the current mode is read from PowerManager when the
            // broadcast arrives.
            val isDozeMode = eUtilsAppServices.PowerManager().isDeviceIdleMode
            eLog.DEBUG(TAG, "[onReceive] doze mode/$isDozeMode")
            eCore.EventSend(eDozeModeStateChanged(isDozeMode))
        }
    }
}
