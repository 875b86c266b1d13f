/*
 * Listens for wired headset plug broadcasts and reports the plug state to one weakly held
 * listener. Start and Stop register and unregister the receiver on the given context, and once the
 * listener has been collected, broadcasts are ignored.
 */
package com.im.stealthtalk.api.media.types.headset_control

import android.content.BroadcastReceiver
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.IntentFilter

import com.im.stealthtalk.api.media.enums.eHeadsetState

import java.lang.ref.WeakReference

class eHeadsetBroadcastReceiver(_headsetStateListener: eHeadsetStateListener) : BroadcastReceiver() {

    interface eHeadsetStateListener {
        fun OnHeadsetStateChanged(_stateNew: eHeadsetState)
    }

    private val headsetStateListener: WeakReference<eHeadsetStateListener>

    init {
        this.headsetStateListener = WeakReference(_headsetStateListener)
    }

    /**
     * This action is a sticky broadcast, so registering also delivers the last plug state at once.
     */
    fun Start(_owner: ContextWrapper) {
        // registers this context with the given IntentFilter
        _owner.registerReceiver(this, IntentFilter(Intent.ACTION_HEADSET_PLUG))
    }

    fun Stop(_owner: ContextWrapper) {
        _owner.unregisterReceiver(this)
    }

    override fun onReceive(_context: Context, _intent: Intent) {
        // get listener
        val notifier: eHeadsetStateListener?
            = headsetStateListener.get() ?: return

        // update
        if ("android.intent.action.HEADSET_PLUG" == _intent.action) {
            // check plug state
            val stateValue = _intent.getIntExtra("state", 0)
            // Values other than 0 and 1 are ignored; the value is used as an enum ordinal, so 0
            // picks the first declared eHeadsetState constant and 1 the second.
            if ((stateValue == 0) || (stateValue == 1))
                notifier?.OnHeadsetStateChanged(eHeadsetState.values()[stateValue])
        }
    }
}
