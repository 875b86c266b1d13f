package com.im.stealthtalk.api.display

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.eApplication
import com.im.stealthtalk.eCore
import com.im.stealthtalk.jni.events.context.eJNIEventScreenOff

/**
 * Tells the native core when the screen goes off (1101 eJNIEventScreenOff). Registered by eCore
 * after JNIInit and unregistered in eCore.Done.
 */
class eDisplayStateListener : BroadcastReceiver() {
    companion object {
        private const val TAG = "eDisplayStateListener"
    }

    /**
     * Unregistering a receiver that was never registered throws IllegalArgumentException; that
     * happens when JNIInit failed, so it is only logged.
     */
    fun Done() {
        try {
            eApplication
                .Instance()
                .unregisterReceiver(this)
        } catch (_ex: IllegalArgumentException) {
            eLog.DEBUG(TAG, _ex.localizedMessage)
        }
    }

    fun Init() {
        eLog.DEBUG(TAG, "[Init]")
        // ACTION_SCREEN_OFF reaches only receivers registered at runtime, never manifest ones, so
        // registration has to happen here.
        eApplication.Instance().registerReceiver(this, IntentFilter(Intent.ACTION_SCREEN_OFF))
    }

    override fun onReceive(_context: Context, _intent: Intent?) {
        // The intent is nullable in this signature; a null intent or any other action is ignored.
        if (_intent?.action == Intent.ACTION_SCREEN_OFF) {
            eLog.DEBUG(TAG, "[onReceive] screen off")
            eCore.EventSend(eJNIEventScreenOff())
        }
    }
}
