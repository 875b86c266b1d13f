/*
 * Turns Bluetooth headset connection changes and SCO audio state changes into PLUGGED or UNPLUGGED
 * reports for one listener. Start registers the receiver for both actions on a context, and Stop
 * unregisters it and clears the listener reference. Start rebuilds that reference from a second
 * weak reference kept since construction, so a stopped receiver can be started again. Because the
 * listener is held only weakly, broadcasts are ignored once it has been collected.
 */
package com.im.stealthtalk.api.media.types.headset_control

import android.bluetooth.BluetoothHeadset
import android.bluetooth.BluetoothProfile
import android.content.BroadcastReceiver
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager

import com.im.stealthtalk.api.media.enums.eHeadsetState
import com.im.stealthtalk.api.types.eLog

import java.lang.ref.WeakReference

class eHeadsetBluetoothBroadcastReceiver(_headsetBluetoothStateListener: eHeadsetBluetoothStateListener) :
    BroadcastReceiver() {

    interface eHeadsetBluetoothStateListener {
        fun OnHeadsetBluetoothStateChanged(_stateNew: eHeadsetState)
    }

    companion object

    private var headsetBluetoothStateListener: WeakReference<eHeadsetBluetoothStateListener>
    /**
     * Stop never clears this one; it is the source from which Start restores the active reference.
     */
    private val headsetBluetoothStateListenerInitial = WeakReference(_headsetBluetoothStateListener)

    init {
        this.headsetBluetoothStateListener = WeakReference(_headsetBluetoothStateListener)
    }

    fun Start(_context: ContextWrapper) {
        eLog.DEBUG("eHeadsetBluetoothBroadcastReceiver", "[Start]")

        // registers this context with the given IntentFilter
        val intentFilter = IntentFilter()
        intentFilter.addAction(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED)
        intentFilter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED)
        // Needed because Stop clears the active reference; without this a restarted receiver would
        // drop every broadcast.
        headsetBluetoothStateListener = WeakReference(headsetBluetoothStateListenerInitial.get())
        _context.registerReceiver(this, intentFilter)
    }

    fun Stop(_context: ContextWrapper) {
        eLog.DEBUG("eHeadsetBluetoothBroadcastReceiver", "[Stop]")

        // unregister
        _context.unregisterReceiver(this)
        headsetBluetoothStateListener.clear()
    }

    override fun onReceive(_context: Context, _intent: Intent) {
        // If the listener was collected or cleared by Stop, the broadcast is ignored.
        val notifier = headsetBluetoothStateListener.get() ?: return
        if (BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED == _intent.action) {
            // A missing extra counts as disconnected, and only STATE_CONNECTED gives PLUGGED, so
            // connecting and disconnecting both report UNPLUGGED.
            val stateValue: Int =
                _intent.getIntExtra(BluetoothProfile.EXTRA_STATE, BluetoothProfile.STATE_DISCONNECTED)

            eLog.DEBUG("eHeadsetBluetoothBroadcastReceiver", "[onReceive] stateValue/" + stateValue)

            // update state for listener
            val state = if (stateValue == BluetoothProfile.STATE_CONNECTED)
                eHeadsetState.PLUGGED
            else
                eHeadsetState.UNPLUGGED

            notifier.OnHeadsetBluetoothStateChanged(state)
        } else if (AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED == _intent.action) {
            val state = _intent.getIntExtra(
                AudioManager.EXTRA_SCO_AUDIO_STATE,
                AudioManager.SCO_AUDIO_STATE_DISCONNECTED
            )
            // The previous SCO state is only logged and plays no part in the result.
            eLog.DEBUG(
                "eHeadsetBluetoothBroadcastReceiver",
                "ACTION_SCO_AUDIO_STATE_UPDATED state/" +
                        state + ", statePrevValue/" +
                        _intent.getIntExtra(
                            AudioManager.EXTRA_SCO_AUDIO_PREVIOUS_STATE,
                            AudioManager.SCO_AUDIO_STATE_DISCONNECTED
                        )
            )

            // update state for listener
            val stateUpdate: eHeadsetState
            // Only a connected SCO link reports PLUGGED; connecting, error or a missing extra all
            // report UNPLUGGED.
            if (AudioManager.SCO_AUDIO_STATE_CONNECTED == state)
                stateUpdate = eHeadsetState.PLUGGED
            else
                stateUpdate = eHeadsetState.UNPLUGGED


            // notify
            val listener = headsetBluetoothStateListener.get()
            // Reads the reference again instead of reusing notifier; a null result skips the
            // report.
            listener?.OnHeadsetBluetoothStateChanged(stateUpdate)
        }
    }
}
