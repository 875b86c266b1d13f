/*
 * Chooses and applies the voice route of a call through the system AudioManager: normal
 * (earpiece), speaker or Bluetooth SCO headset. Init registers with the event router and takes the
 * starting headset availability from the media service, and Done unregisters it. Bluetooth plug
 * events move the route automatically. Each route that is applied without an exception is
 * announced with eEventMediaSpeakerSwitched.
 */
package com.im.stealthtalk.api.controls.call_control.types

import com.im.stealthtalk.api.media.eMediaService
import com.im.stealthtalk.api.media.enums.eHeadsetState
import com.im.stealthtalk.api.media.enums.eVoiceRoute
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.events.call.eEventMediaBluetoothStateUpdate
import com.im.stealthtalk.events.call.eEventMediaSpeakerSwitched
import com.im.stealthtalk.events.eEvent
import com.im.stealthtalk.events.eEventListener
import com.im.stealthtalk.events.eEventRouter
import com.im.stealthtalk.ui.utils.eUtilsAppServices

class eCallMediaRoute : eEventListener {

    companion object {
        private const val TAG = "eCallMediaRoute"
    }

    /**
     * Set to false in Init when the media service or its headset control is missing.
     */
    var isBluetoothSCOAvailable = false
        private set

    var voiceRoute = eVoiceRoute.NORMAL
        private set

    /**
     * Plugging in a headset takes the route over only from NORMAL, so a chosen speaker stays.
     * Unplugging falls back to NORMAL only when the route is the headset.
     */
    private fun OnEventBluetoothHeadsetStateUpdate(_event: eEventMediaBluetoothStateUpdate) {
        when (_event.state) {
            eHeadsetState.PLUGGED -> {
                this.isBluetoothSCOAvailable = true
                when (this.voiceRoute) {
                    eVoiceRoute.NORMAL -> {
                        this.MediaRouteUpdate(eVoiceRoute.BLUETOOTH_HEADSET)
                    }
                    else -> {}
                }
            }
            eHeadsetState.UNPLUGGED -> {
                this.isBluetoothSCOAvailable = false
                when (this.voiceRoute) {
                    eVoiceRoute.BLUETOOTH_HEADSET -> {
                        this.MediaRouteUpdate(eVoiceRoute.NORMAL)
                    }
                    else -> {}
                }
            }
            else -> {}
        }
    }

    fun Done() {
        eEventRouter.Unregister(this)
    }

    fun Init() {
        eEventRouter.Register(this)
        val mediaService = eMediaService.Instance()
        this.isBluetoothSCOAvailable = mediaService?.HeadsetControl()?.IsBluetoothHeadsetConnected() ?: false
    }

    // Switches away from the speaker when it is on, otherwise to the speaker
    fun MediaRouteUpdate(): Boolean {
        eLog.DEBUG(TAG, "[MediaRouteUpdate]")
        // The choice follows the live AudioManager speaker flag, not voiceRoute. With the speaker
        // on and a headset available, the result is BLUETOOTH_HEADSET. With the speaker off, the
        // result is SPEAKER whatever the Bluetooth state is.
        return this.MediaRouteUpdate(
            if (eUtilsAppServices.AudioManager().isSpeakerphoneOn) {
                if (this.isBluetoothSCOAvailable) eVoiceRoute.BLUETOOTH_HEADSET
                else eVoiceRoute.NORMAL
            } else {
                eVoiceRoute.SPEAKER
            }
        )
    }

    fun MediaRouteUpdate(_voiceRoute: eVoiceRoute): Boolean {
        eLog.DEBUG(TAG, "[MediaRouteUpdate] $_voiceRoute")

        // voiceRoute is stored before the audio calls, so it holds the requested route even if
        // those calls throw.
        this.voiceRoute = _voiceRoute
        val audioManager = eUtilsAppServices.AudioManager()
        try {
            when (this.voiceRoute) {
                eVoiceRoute.NORMAL -> {
                    audioManager.setBluetoothScoOn(false)
                    audioManager.isSpeakerphoneOn = false
                    audioManager.stopBluetoothSco()
                }

                eVoiceRoute.SPEAKER -> {
                    audioManager.setBluetoothScoOn(false)
                    audioManager.isSpeakerphoneOn = true
                    audioManager.stopBluetoothSco()
                }

                eVoiceRoute.BLUETOOTH_HEADSET -> {
                    audioManager.setBluetoothScoOn(true)
                    audioManager.isSpeakerphoneOn = false
                    audioManager.startBluetoothSco()
                }

                else -> {}
            }
            // Skipped when an audio call throws, so listeners hear only of routes that were
            // applied.
            eEventRouter.Send(eEventMediaSpeakerSwitched(_voiceRoute))

            return true

        } catch (_ex: Exception) {
            eLog.DEBUG(TAG, "[MediaRouteUpdate] " + _ex.localizedMessage)

            // Both paths return true, and the exception is only logged.
            return true
        }
    }

    override fun OnEvent(_event: eEvent) {
        when (_event.ID()) {
            // Only Bluetooth headset state events are handled, and all other event IDs are
            // ignored.
            eEvent.EVENT_MEDIA_BLUETOOTH_STATE_UPDATE -> this.OnEventBluetoothHeadsetStateUpdate(_event.Cast() as eEventMediaBluetoothStateUpdate)
            else -> {}
        }
    }
}
