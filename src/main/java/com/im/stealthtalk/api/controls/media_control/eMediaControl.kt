/*
 * Connects the native core's media event stream to the Android audio and vibration services.
 * Native events enter through OnJNIEventHandle: focus requests and abandons go to
 * eMediaFocusManager, while bitrate and mute-switched events update local state and are
 * re-announced through eEventRouter. Outgoing requests (focus gain and loss, mute switch, volume
 * button) go to the core through eCore.EventSend. Init must run before use. Done reverses it by
 * stopping both helpers, dropping the vibrator, unregistering the ringer receiver and clearing
 * state.
 */
package com.im.stealthtalk.api.controls.media_control

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.util.SparseIntArray
import com.im.stealthtalk.eApplication
import com.im.stealthtalk.eCore
import com.im.stealthtalk.events.call.eEventMediaVoiceMuteSwitched
import com.im.stealthtalk.events.eEventRouter
import com.im.stealthtalk.events.media.eEventMediaOutputBitrateUpdate
import com.im.stealthtalk.jni.events.eJNIEvent
import com.im.stealthtalk.jni.events.media.eJNIEventMediaFocusAbandon
import com.im.stealthtalk.jni.events.media.eJNIEventMediaFocusGain
import com.im.stealthtalk.jni.events.media.eJNIEventMediaFocusGranted
import com.im.stealthtalk.jni.events.media.eJNIEventMediaFocusLoss
import com.im.stealthtalk.jni.events.media.eJNIEventMediaFocusRequest
import com.im.stealthtalk.jni.events.media.eJNIEventMediaOutputBitrateUpdate
import com.im.stealthtalk.jni.events.media.eJNIEventMediaVoiceMuteSwitch
import com.im.stealthtalk.jni.events.media.eJNIEventMediaVoiceMuteSwitched
import com.im.stealthtalk.jni.events.media.eJNIEventMediaVolumeButtonPressed
import com.im.stealthtalk.ui.utils.eUtilsAppServices

/**
 * Media control.
 * handles audio focus, voice mute, output bitrate, vibration
 * and volume button events.
 */
class eMediaControl {
    /**
     * Last output bitrate reported by the core through OnOutputBitrateUpdate. It starts at 0, and
     * neither Init nor Done resets it.
     */
    var bitrate = 0
        private set

    /**
     * @return bluetooth headset is on
     */
    fun IsBluetoothScoOn(): Boolean {
        // Queried from AudioManager on every call, with nothing cached here.
        return eUtilsAppServices.AudioManager().isBluetoothScoOn
    }

    /**
     * @return speakerphone is on
     */
    fun IsSpeakerphoneOn(): Boolean {
        return eUtilsAppServices.AudioManager().isSpeakerphoneOn
    }

    /**
     * @return mic is muted
     */
    var isVoiceMuted: Boolean = false
        /**
         * Changes only when the core's mute-switched event arrives, not when a switch is
         * requested. Init and Done reset it to false.
         */
        private set

    /**
     * Maps a media id to a stream type for StreamType. Init and Done clear it, and nothing in this
     * class adds entries.
     */
    private val mediaItems = SparseIntArray()
    /**
     * Non-null only between Init and Done, and only on devices that report a vibrator.
     */
    private var ringerModeChangedReceiver: BroadcastReceiver? = null
    /**
     * Remembers the last value passed to Vibrate so the ringer receiver can re-apply it.
     */
    var vibrateEnabled = false
        private set
    /**
     * Set in Init only when hasVibrator() is true. While it is null, Vibrate does nothing.
     */
    private var vibrator: Vibrator? = null

    /**
     * Both helpers get a back-reference to this control, and their Init and Done calls are driven
     * from here.
     */
    private val mediaButtonPressListener = eMediaButtonPressListener(this)
    private val focusManager = eMediaFocusManager(this)

    /**
     * close media control
     */
    fun Done() {
        mediaButtonPressListener.Done()
        focusManager.Done()

        vibrator = null

        isVoiceMuted = false

        // Inside run, this is the receiver itself. Nulling the field stops a second Done from
        // unregistering again, which Android rejects with IllegalArgumentException.
        ringerModeChangedReceiver?.run {
            eApplication.Instance().unregisterReceiver(this)
            ringerModeChangedReceiver = null
        }

        mediaItems.clear()
    }

    /**
     * @param id media id
     * @param streamType target stream type
     */
    fun FocusGain(id: Int, streamType: Int) {
        eCore.EventSend(eJNIEventMediaFocusGain(id, streamType))
    }

    /**
     * @param id media id
     * @param streamType target stream type
     */
    fun FocusLoss(id: Int, streamType: Int) {
        // eJNIEventMediaFocusLoss takes the stream type first, then the id, unlike
        // eJNIEventMediaFocusGain.
        eCore.EventSend(eJNIEventMediaFocusLoss(streamType, id))
    }

    /**
     * inits media control
     */
    fun Init() {
        // Starts the focus manager before the button listener, the reverse of the order in Done.
        focusManager.Init()
        mediaButtonPressListener.Init()

        eUtilsAppServices.Vibrator().run {
            if (hasVibrator()) {
                vibrator = this

                // On every ringer mode change, replays Vibrate with the stored flag so the pattern
                // stops in silent mode or resumes when sound returns.
                ringerModeChangedReceiver = object : BroadcastReceiver() {
                    override fun onReceive(_context: Context, _intent: Intent) {
                        if (android.media.AudioManager.RINGER_MODE_CHANGED_ACTION != _intent.action) return

                        Vibrate(vibrateEnabled)
                    }
                }

                eApplication.Instance().registerReceiver(
                        ringerModeChangedReceiver,
                        IntentFilter(android.media.AudioManager.RINGER_MODE_CHANGED_ACTION)
                )
            }
        }

        // Clears mute state and stored stream types so a restarted control starts clean.
        isVoiceMuted = false
        mediaItems.clear()
    }

    /**
     * media events handler
     * @param _ev event
     */
    fun OnJNIEventHandle(_ev: eJNIEvent) {
        // Event types not listed are ignored. Each Cast result is cast to the subtype expected for
        // its type.
        when (_ev.type) {
            eJNIEvent.TYPE_MEDIA_FOCUS_REQUEST -> OnFocusRequest(_ev.Cast() as eJNIEventMediaFocusRequest)
            eJNIEvent.TYPE_MEDIA_FOCUS_ABANDON -> OnFocusAbandon(_ev.Cast() as eJNIEventMediaFocusAbandon)
            eJNIEvent.TYPE_MEDIA_OUTCOME_BITRATE_UPDATE -> OnOutputBitrateUpdate(_ev.Cast() as eJNIEventMediaOutputBitrateUpdate)
            eJNIEvent.TYPE_MEDIA_VOICE_MUTE_SWITCHED -> OnVoiceMuteSwitched(_ev.Cast() as eJNIEventMediaVoiceMuteSwitched)
        }
    }

    /**
     * get stored stream type
     * @param id stream id
     * @return stream type or -1
     */
    fun StreamType(id: Int): Int {
        // SparseIntArray returns 0 for a missing key, so indexOfKey separates "absent" from a
        // stored 0. For example, on an empty map StreamType(5) gives -1.
        return if (mediaItems.indexOfKey(id) >= 0) mediaItems[id] else -1
    }

    /**
     * toggles microphone
     */
    fun VoiceMuteToggle(): Boolean {
        // Asks for the opposite of the current state. If isVoiceMuted is false, it sends a switch
        // to true. Returns whether the send succeeded; the flag itself flips only after the core
        // confirms.
        return VoiceMuteSwitch(!isVoiceMuted)
    }

    /**
     * called when volume button pressed
     */
    fun VolumeButtonPressed() {
        eCore.EventSend(eJNIEventMediaVolumeButtonPressed())
    }

    private fun FocusGranted(streamType: Int, granted: Boolean) {
        // The reply to a focus request is posted with EventPost rather than sent with EventSend.
        val ev = eJNIEventMediaFocusGranted(streamType, granted)
        eCore.EventPost(ev)
    }

    private fun OnFocusAbandon(ev: eJNIEventMediaFocusAbandon) {
        // Converts the core's stream type to the AudioManager constant before touching focus.
        val streamType = eMediaStreamTypes.StreamTypeToAudioManagersType(ev.streamType)
        focusManager.FocusAbandon(streamType)
    }

    private fun OnFocusRequest(ev: eJNIEventMediaFocusRequest) {
        val streamType = eMediaStreamTypes.StreamTypeToAudioManagersType(ev.streamType)
        val focused = focusManager.FocusRequest(streamType, ev.isTransient)
        // The reply carries the core's original stream type, not the converted one.
        FocusGranted(ev.streamType, focused)
    }

    private fun OnOutputBitrateUpdate(ev: eJNIEventMediaOutputBitrateUpdate) {
        bitrate = ev.bitrate
        // The event carries no value, so listeners read the bitrate property.
        eEventRouter.Send(eEventMediaOutputBitrateUpdate())
    }

    private fun OnVoiceMuteSwitched(ev: eJNIEventMediaVoiceMuteSwitched) {
        // also stores the new mute state before Send, so listeners that read isVoiceMuted see the
        // updated value.
        eEventRouter.Send(eEventMediaVoiceMuteSwitched(ev.on.also {
            isVoiceMuted = it
        }))
    }

    /**
     * The flag is stored even when vibration is cancelled for silent mode, so a later ringer
     * change can resume the pattern.
     */
    private fun Vibrate(on: Boolean) {
        vibrator?.run {
            vibrateEnabled = on
            if (on) {
                if (eUtilsAppServices.AudioManager().ringerMode == android.media.AudioManager.RINGER_MODE_SILENT) {
                    this@run.cancel()
                    return
                }

                // On API 26 and above, VibrationEffect is used. A repeat index of 0 loops the
                // whole pattern until cancel().
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    this@run.vibrate(VibrationEffect.createWaveform(VIBRATION_PATTERN, 0))
                } else {
                    this@run.vibrate(VIBRATION_PATTERN, 0)
                }
            } else {
                cancel()
            }
        }
    }

    private fun VoiceMuteSwitch(isOn: Boolean): Boolean {
        return eCore.EventSend(eJNIEventMediaVoiceMuteSwitch(isOn))
    }

    companion object {
        /**
         * Pattern of 0 ms delay, 300 ms vibration and 2000 ms pause, repeated.
         */
        private val VIBRATION_PATTERN = longArrayOf(0, 300, 2000)
    }
}
