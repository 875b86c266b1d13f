/*
 * Tracks wired and Bluetooth headset presence for a media service and steers the current call's
 * audio route to match. Wired plug events come through an eHeadsetBroadcastReceiver that calls
 * back OnHeadsetStateChanged, which stores the state and adjusts proximity handling. Bluetooth
 * presence is recounted from the audio manager's output device list, once at start and then on
 * each device add or remove callback. A change in Bluetooth presence reroutes an active call and
 * sends an eEventMediaBluetoothStateUpdate. The owning service must still be alive whenever a
 * receiver is registered or unregistered.
 */
package com.im.stealthtalk.api.media.types.headset_control

import android.media.AudioDeviceCallback
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.os.Handler
import android.os.Looper

import com.im.stealthtalk.api.media.eMediaService
import com.im.stealthtalk.api.media.enums.eHeadsetState
import com.im.stealthtalk.api.media.enums.eVoiceRoute
import com.im.stealthtalk.api.media.types.eCtrlProximity
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.eCore
import com.im.stealthtalk.events.call.eEventMediaBluetoothStateUpdate
import com.im.stealthtalk.events.eEventRouter
import com.im.stealthtalk.ui.utils.eUtilsAppServices

import java.lang.ref.WeakReference

class eCtrlCallHeadset(_owner: eMediaService) : eHeadsetBroadcastReceiver.eHeadsetStateListener {

    companion object

    /**
     * Held weakly so this controller does not keep the service alive; the methods that register or
     * unregister receivers dereference it with !! and throw if it has been collected.
     */
    private val owner: WeakReference<eMediaService>

    private var headsetState: eHeadsetState
    /**
     * Set only by HeadsetConfigureAndStart and null until then, which HeadsetStop checks before
     * unregistering.
     */
    private var headsetBroadcastReceiver: eHeadsetBroadcastReceiver?

    private var headsetBluetoothState: eHeadsetState
    private var headsetBluetoothBroadcastReceiver: eHeadsetBluetoothBroadcastReceiver?
    private val deviceListener = object : AudioDeviceCallback() {
        override fun onAudioDevicesAdded(addedDevices: Array<AudioDeviceInfo>) {
            HeadsetBluetoothStateUpdate()
        }

        override fun onAudioDevicesRemoved(removedDevices: Array<AudioDeviceInfo>) {
            HeadsetBluetoothStateUpdate()
        }
    }

    // (INITIALIZATION)
    init {
        this.owner = WeakReference(_owner)
        // Both headsets start as UNPLUGGED until the first recount or plug event reports
        // otherwise.
        this.headsetState = eHeadsetState.UNPLUGGED
        this.headsetBroadcastReceiver = null
        this.headsetBluetoothState = eHeadsetState.UNPLUGGED
        this.headsetBluetoothBroadcastReceiver = null
    }

    // (HEADSET BLUETOOTH)
    private fun HeadsetBluetoothStateUpdate() {
        // get state
        val stateNew =
            if (eUtilsAppServices.AudioManager()
                    .getDevices(AudioManager.GET_DEVICES_OUTPUTS)
                    .any { deviceInfo ->
                        deviceInfo.type == AudioDeviceInfo.TYPE_BLUETOOTH_A2DP ||
                                deviceInfo.type == AudioDeviceInfo.TYPE_BLUETOOTH_SCO
                    }
            )
                // PLUGGED if any output is a Bluetooth A2DP or SCO device; for example, a list
                // holding only the built-in speaker and earpiece gives UNPLUGGED.
                eHeadsetState.PLUGGED
            else
                eHeadsetState.UNPLUGGED

        // update
        eLog.DEBUG(
            "eCtrlCallHeadset",
            "[HeadsetBluetoothStateUpdate] headsetBluetoothState/" + headsetBluetoothState + ", stateNew/" + stateNew
        )
        // Repeated reports of the same state, such as two device callbacks for one connection,
        // stop here with no reroute and no event; an UNPLUGGED to PLUGGED change goes on below.
        if (headsetBluetoothState != stateNew) {
            headsetBluetoothState = stateNew
        } else {
            eLog.DEBUG(
                "eCtrlCallHeadset",
                "[HeadsetBluetoothStateUpdate] state/" + stateNew + " not changed"
            )
            return
        }

        val ctrlCall = eCore.Get().CallControl()
        // Without an active call only the event is sent and routing is left alone.
        if (ctrlCall.HasCall())
            // Reads the state just stored, so this is true exactly when stateNew is PLUGGED.
            if (IsBluetoothHeadsetConnected()) {
                eLog.DEBUG("eCtrlCallHeadset", "[HeadsetBluetoothStateUpdate] try start SCO")
                ctrlCall.CallCurrent().mediaRoute.MediaRouteUpdate(eVoiceRoute.BLUETOOTH_HEADSET)
            } else {
                eLog.DEBUG("eCtrlCallHeadset", "[HeadsetBluetoothStateUpdate] try stop SCO")
                ctrlCall.CallCurrent().mediaRoute.MediaRouteUpdate(eVoiceRoute.NORMAL)
            }

        // call event listeners
        eEventRouter.Send(eEventMediaBluetoothStateUpdate(headsetBluetoothState))
    }

    fun HeadsetBluetoothConfigureAndStart() {
        eLog.DEBUG("eCtrlCallHeadset", "[HeadsetBluetoothConfigureAndStart]")
        val uService = eUtilsAppServices
        // When off-call SCO is unavailable nothing is registered and the Bluetooth state keeps its
        // value, UNPLUGGED after construction; otherwise the initial state is computed first, then
        // the callback is registered on the main looper so later recounts run on the main thread.
        if (uService.AudioManager().isBluetoothScoAvailableOffCall) {
            eLog.DEBUG(
                "eCtrlCallHeadset",
                "[HeadsetBluetoothConfigureAndStart] isBluetoothScoAvailableOffCall TRUE"
            )

            // (initial state)
            HeadsetBluetoothStateUpdate()

            // (registers a callback for notification of
            // when audio devices are connected or disconnected)
            uService.AudioManager().registerAudioDeviceCallback(
                deviceListener,
                Handler(Looper.getMainLooper())
            )
        }
    }

    fun HeadsetBluetoothStop() {
        eLog.DEBUG("eCtrlCallHeadset", "[HeadsetBluetoothStop]")
        if (headsetBluetoothBroadcastReceiver != null)
            headsetBluetoothBroadcastReceiver!!.Stop(owner.get()!!)

        val uService = eUtilsAppServices
        // The SCO flag is cleared before SCO audio is stopped; with no active call these two audio
        // manager changes are all that happens.
        uService.AudioManager().isBluetoothScoOn = false
        uService.AudioManager().stopBluetoothSco()

        // An active call falls back to NORMAL routing whatever the current Bluetooth state is.
        if (eCore.Get().CallControl().HasCall())
            eCore.Get().CallControl().CallCurrent().mediaRoute
                .MediaRouteUpdate(eVoiceRoute.NORMAL)
    }

    // (HEADSET)
    private fun HeadsetStateUpdate(_headsetState: eHeadsetState) {
        eLog.DEBUG("eCtrlCallHeadset", "[HeadsetStateUpdate]")
        // Only stores the value; proximity handling is done by the caller, OnHeadsetStateChanged.
        headsetState = _headsetState
    }

    fun HeadsetConfigureAndStart() {
        eLog.DEBUG("eCtrlCallHeadset", "[HeadsetConfigureAndStart]")
        // Each call replaces the stored receiver with a new one, so HeadsetStop unregisters only
        // the latest.
        headsetBroadcastReceiver = eHeadsetBroadcastReceiver(this)
        headsetBroadcastReceiver!!.Start(owner.get()!!)
    }

    fun HeadsetStop() {
        eLog.DEBUG("eCtrlCallHeadset", "[HeadsetStop]")
        if (headsetBroadcastReceiver != null)
            headsetBroadcastReceiver!!.Stop(owner.get()!!)

        // Also removes the device callback added by HeadsetBluetoothConfigureAndStart, so
        // Bluetooth recounts end here too.
        eUtilsAppServices.AudioManager().unregisterAudioDeviceCallback(deviceListener)
    }

    fun IsBluetoothHeadsetConnected(): Boolean = headsetBluetoothState == eHeadsetState.PLUGGED

    fun IsHeadsetPlugged(): Boolean = headsetState == eHeadsetState.PLUGGED

    // (LISTENER)
    override fun OnHeadsetStateChanged(_stateNew: eHeadsetState) {
        eLog.DEBUG("eCtrlCallHeadset", "[OnHeadsetStateChanged]")
        // The state is stored before the owner check, so IsHeadsetPlugged stays current even if
        // the service is gone.
        HeadsetStateUpdate(_stateNew)

        // get proximity control
        val ctrlProximity: eCtrlProximity
            = owner.get()?.ProximityControl() ?: return

        // check proximity
        if (IsHeadsetPlugged() && ctrlProximity.IsHeld())
            // Plugging a headset while the proximity control is held releases it; unplugging
            // leaves a held control in place.
            ctrlProximity.Release()

        // Runs after both plug and unplug events.
        ctrlProximity.IsProximityNear(false)
    }
}
