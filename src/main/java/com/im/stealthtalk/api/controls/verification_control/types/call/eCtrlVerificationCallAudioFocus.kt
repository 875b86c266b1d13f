/*
 * Holds audio focus for a verification call, with one focus request for the voice call and a
 * separate one for the incoming ringtone. On API 26 and later, Init builds both AudioFocusRequest
 * objects and must run before any request or abandon, because those paths cast the stored
 * requests. Older releases pass the matching listener and stream type straight to AudioManager
 * instead. AudioManagerConfigureForCall requests call focus and records the outcome, which
 * IsAudioFocusGranted reports and either listener clears on loss. Losing call focus stops the call
 * through the core's call control, while losing ringtone focus for good closes the owning
 * verification as rejected.
 */
package com.im.stealthtalk.api.controls.verification_control.types.call

import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Build
import android.os.Handler
import com.im.stealthtalk.api.controls.verification_control.enums.eVerificationResult
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.eCore
import com.im.stealthtalk.ui.utils.eUtilsAppServices
import java.lang.ref.WeakReference

/**
 * The owning verification call is kept only through a weak reference, so this control does not
 * keep it alive.
 */
class eCtrlVerificationCallAudioFocus(_owner: eVerificationCall)
{
    // Public
    fun AudioFocusAbandon(_isForRingtone: Boolean)
    {
        var result = 0

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            val audioManager = eUtilsAppServices.AudioManager()
            // _isForRingtone picks which of the two requests built by Init to abandon; both fields
            // start as null, so on this release the cast needs Init to have run first.
            result = audioManager.abandonAudioFocusRequest(if (_isForRingtone) audioFocusRequestRingtone as AudioFocusRequest else audioFocusRequest as AudioFocusRequest)
            eLog.DEBUG(TAG, "[AudioFocusAbandon][O][" + Build.VERSION.SDK_INT + "] _isForRingtone/" + _isForRingtone + ", result/" + result)
        } else
        {
            val audioManager = eUtilsAppServices.AudioManager()
            // Before API 26 focus is abandoned by listener, so this must be the same listener
            // object that was passed when focus was requested.
            result = audioManager.abandonAudioFocus(if (_isForRingtone) onFocusChangeListenerRingtone else onFocusChangeListener)
            eLog.DEBUG(TAG, "[AudioFocusAbandon][Pre O][" + Build.VERSION.SDK_INT + "] _isForRingtone/" + _isForRingtone + ", result/" + result)
        }
    }

    fun AudioFocusRequest(_isForRingtone: Boolean): Boolean
    {
        // Starts as failed, so any branch that does not set it reports focus as not granted.
        var result = AudioManager.AUDIOFOCUS_REQUEST_FAILED

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            val audioManager = eUtilsAppServices.AudioManager()
            result = audioManager.requestAudioFocus(if (_isForRingtone) audioFocusRequestRingtone as AudioFocusRequest else audioFocusRequest as AudioFocusRequest)
            eLog.DEBUG(TAG, "[AudioFocusRequest][O][" + Build.VERSION.SDK_INT + "] _isForRingtone/" + _isForRingtone + ", result/" + result)
        } else
        {
            val audioManager = eUtilsAppServices.AudioManager()
            // Ringtone focus goes on the ring stream and call focus on the voice-call stream, both
            // asking for full, non-transient gain.
            result = if (_isForRingtone) audioManager.requestAudioFocus(onFocusChangeListenerRingtone, AudioManager.STREAM_RING, AudioManager.AUDIOFOCUS_GAIN) else audioManager.requestAudioFocus(onFocusChangeListener, AudioManager.STREAM_VOICE_CALL, AudioManager.AUDIOFOCUS_GAIN)

            eLog.DEBUG(TAG, "[AudioFocusRequestForEstablish][Pre O][" + Build.VERSION.SDK_INT + "] _isForRingtone/" + _isForRingtone + ", result/" + result)
        }

        // Only AUDIOFOCUS_REQUEST_GRANTED counts; a failed or delayed answer yields false.
        val granted = result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED
        return granted
    }

    fun AudioManagerConfigureForCall()
    {
        eLog.DEBUG(TAG, "[AudioManagerConfigureForCall]")
        val audioManager = eUtilsAppServices.AudioManager()
        // Only call focus updates the stored flag; requesting ringtone focus leaves it unchanged,
        // though the ringtone listener clears it on loss.
        isAudioFocusGranted = AudioFocusRequest(false)
        if (!isAudioFocusGranted)
        {
            eLog.ERROR(TAG, "[AudioManagerConfigureForCall] failed")
        }
        eLog.DEBUG(TAG, "[AudioManagerConfigureForCall] focus granted / $isAudioFocusGranted")
    }

    fun Init()
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            val requestBuilder = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)

            var audioAttrs = AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION).build()
            requestBuilder.setAudioAttributes(audioAttrs)
            // A Handler built with no arguments binds to the calling thread's Looper, so focus
            // callbacks run on that thread and Init must be called on a thread that has one.
            requestBuilder.setOnAudioFocusChangeListener(onFocusChangeListener, Handler())
            audioFocusRequest = requestBuilder.build()

            val requestBuilderRingtone = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
            // Same gain type but ringtone usage, so the system treats ringing apart from the voice
            // call.
            audioAttrs = AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE).build()
            requestBuilderRingtone.setAudioAttributes(audioAttrs)
            requestBuilderRingtone.setOnAudioFocusChangeListener(onFocusChangeListenerRingtone, Handler())
            audioFocusRequestRingtone = requestBuilderRingtone.build()
        }
    }

    fun IsAudioFocusGranted(): Boolean
    {
        return isAudioFocusGranted
    }

    // Members
    private var owner: WeakReference<eVerificationCall>

    /**
     * Typed as Any? so the field can exist on releases without AudioFocusRequest; only Init sets
     * it, and only on API 26 and later.
     */
    private var audioFocusRequest: Any? = null
    private var audioFocusRequestRingtone: Any? = null
    /**
     * Holds the result of the last call-focus request until a focus loss clears it.
     */
    private var isAudioFocusGranted = false

    // Implementation
    init
    {
        this.owner = WeakReference<eVerificationCall>(_owner)
    }

    private val onFocusChangeListener = AudioManager.OnAudioFocusChangeListener { focusChange ->
        eLog.DEBUG(TAG, "[OnAudioFocusChange][Call] changed to $focusChange")
        // Gains and duck-able losses match no branch and leave the state untouched.
        when (focusChange)
        {
        // Focus lost, temporarily or for good: stop the call
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT, AudioManager.AUDIOFOCUS_LOSS->
            {
                this@eCtrlVerificationCallAudioFocus.isAudioFocusGranted = false
                // If no core instance is available, only the flag is cleared and the call keeps
                // running.
                val core: eCore? = eCore.Get()
                if (core != null)
                {
                    core.CallControl()?.CallStop()
                }
            }
        }
    }

    private val onFocusChangeListenerRingtone = AudioManager.OnAudioFocusChangeListener { focusChange ->
        eLog.DEBUG(TAG, "[OnAudioFocusChange][Ringtone] changed to $focusChange")
        when (focusChange)
        {
        // Focus lost for good: reject the verification
            AudioManager.AUDIOFOCUS_LOSS->
            {
                this@eCtrlVerificationCallAudioFocus.isAudioFocusGranted = false
                // A transient loss is ignored here, so a brief interruption does not reject the
                // verification; if the owner is already gone, nothing is closed.
                this@eCtrlVerificationCallAudioFocus.owner.get()?.Close(eVerificationResult.VR_REJECTED_BY_USER)
            }
        }
    }

    // Private
    companion object
    {
        private const val TAG = "eCtrlVerificationCallAudioFocus"
    }
}
