/*
 * Requests and releases Android audio focus for one call, with separate focus requests for the
 * voice stream and for the ringtone. Init() builds the AudioFocusRequest objects used on API 26
 * and later. AudioFocusRequest() and AudioFocusAbandon() pick the call or ringtone variant by a
 * flag, and the older API path passes the two listener objects directly. Losing focus either ends
 * the current call through the core call control or stops ringing on the owning call, and both
 * cases clear the shared granted flag.
 */
package com.im.stealthtalk.api.media.types

import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Build
import android.os.Handler
import android.os.Looper

import com.im.stealthtalk.api.controls.call_control.types.eCall
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.eCore
import com.im.stealthtalk.ui.utils.eUtilsAppServices

import java.lang.ref.WeakReference

/**
 * Holds the owning call only weakly, so the ringtone listener does nothing once that call is gone.
 */
class eCtrlCallAudioFocus(_owner: eCall) {

    /**
     * Set by AudioManagerConfigureForCall() and cleared by either listener. The ringtone request
     * never sets it.
     */
    private var isAudioFocusGranted: Boolean

    /**
     * Holds an AudioFocusRequest, stored as Any?, only after Init() runs on API 26 and later.
     * Otherwise it stays null.
     */
    private var audioFocusRequest: Any?

    private var audioFocusRequestRingtone: Any?

    private var owner: WeakReference<eCall?>

    //***********************************************************************************************
    //                 LISTENERS
    //***********************************************************************************************

    private val onFocusChangeListener = AudioManager.OnAudioFocusChangeListener { _focusChange ->
        eLog.DEBUG(TAG, "[onFocusChangeListener] changed to $_focusChange")
        // A transient loss also ends the call, not only a permanent one.
        if (_focusChange == AudioManager.AUDIOFOCUS_LOSS || _focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
            isAudioFocusGranted = false
            eCore.Get()?.CallControl()?.CallStop()
        }
    }

    private val onFocusChangeListenerRingtone = AudioManager.OnAudioFocusChangeListener { _focusChange ->
        eLog.DEBUG(TAG, "[onFocusChangeListenerRingtone] changed to $_focusChange")
        // Only a permanent loss stops the ringing. Transient losses are logged and ignored.
        if (_focusChange == AudioManager.AUDIOFOCUS_LOSS) {
            isAudioFocusGranted = false
            owner.get()?.RingingStop()
        }
    }

    //***********************************************************************************************
    //                 METHODS
    //***********************************************************************************************

    fun AudioFocusAbandon(_isForRingtone: Boolean) {
        // Abandoning must pass the same request or listener object used when requesting, which the
        // fixed fields and the val listeners provide.
        val sdkVersion = Build.VERSION.SDK_INT
        val result: Int
        val log: String
        if (sdkVersion >= Build.VERSION_CODES.O) {
            log = "[AudioFocusAbandon][O]["
            // On API 26 and later this needs Init() to have run, since a null request fails the
            // non-null cast.
            result = eUtilsAppServices.AudioManager().abandonAudioFocusRequest((if (_isForRingtone) audioFocusRequestRingtone else audioFocusRequest) as AudioFocusRequest)
        }
        else {
            log = "[AudioFocusAbandon][Pre O]["
            result = eUtilsAppServices.AudioManager().abandonAudioFocus(if (_isForRingtone) onFocusChangeListenerRingtone else onFocusChangeListener)
        }
        eLog.DEBUG(TAG, "$log$sdkVersion] _isForRingtone/$_isForRingtone, result/$result")
    }

    fun AudioFocusRequest(_isForRingtone: Boolean): Boolean {
        eLog.DEBUG(TAG, "[AudioFocusRequest] _isForRingtone/$_isForRingtone")
        val sdkVersion = Build.VERSION.SDK_INT
        var result: Int
        val log: String
        if (sdkVersion >= Build.VERSION_CODES.O) {
            log = "[AudioFocusRequest][O]["
            result = eUtilsAppServices.AudioManager().requestAudioFocus((if (_isForRingtone) audioFocusRequestRingtone else audioFocusRequest) as AudioFocusRequest)
        }
        else {
            log = "[AudioFocusRequestForEstablish][Pre O]["
            // Older APIs take the stream directly: STREAM_RING for the ringtone and
            // STREAM_VOICE_CALL for the call, both with full gain.
            result = if (_isForRingtone) eUtilsAppServices.AudioManager().requestAudioFocus(onFocusChangeListenerRingtone, AudioManager.STREAM_RING, AudioManager.AUDIOFOCUS_GAIN)
            else eUtilsAppServices.AudioManager().requestAudioFocus(onFocusChangeListener, AudioManager.STREAM_VOICE_CALL, AudioManager.AUDIOFOCUS_GAIN)
        }
        eLog.DEBUG(TAG, "$log$sdkVersion] _isForRingtone/$_isForRingtone, result/$result")
        // Only AUDIOFOCUS_REQUEST_GRANTED yields true. Any other result, such as a failed request,
        // yields false.
        return result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED
    }

    fun AudioManagerConfigureForCall() {
        eLog.DEBUG(TAG, "[AudioManagerConfigureForCall]")
        eUtilsAppServices.AudioManager()
        // Requests voice-call focus and records the outcome, which IsAudioFocusGranted() later
        // reports.
        isAudioFocusGranted = AudioFocusRequest(false)
        if (!isAudioFocusGranted) eLog.ERROR(TAG, "[AudioManagerConfigureForCall] failed")
        eLog.DEBUG(TAG, "[AudioManagerConfigureForCall] focus granted / $isAudioFocusGranted")
    }

    fun Init() {
        // Builds both requests with full gain, and focus changes are delivered on the main looper.
        // Below API 26 nothing is built, and the request methods use the listener-based calls
        // instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            audioFocusRequest = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                .setAudioAttributes(AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION).build())
                .setOnAudioFocusChangeListener(onFocusChangeListener, Handler(Looper.getMainLooper()))
                .build()
            audioFocusRequestRingtone = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                .setAudioAttributes(AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE).build())
                .setOnAudioFocusChangeListener(onFocusChangeListenerRingtone, Handler(Looper.getMainLooper()))
                .build()
        }
    }

    fun IsAudioFocusGranted(): Boolean { return isAudioFocusGranted
    }

    //***********************************************************************************************
    //                 INIT
    //***********************************************************************************************

    init {
        isAudioFocusGranted = false
        audioFocusRequest = null
        audioFocusRequestRingtone = null
        // Weak, so this helper does not keep the call object alive.
        owner = WeakReference<eCall?>(_owner)
    }

    companion object {
        //*******************************************************************************************
        //                 PROPERTIES
        //*******************************************************************************************
        //---------------------------------------------------------------------------
        //                 PROPERTIES CONSTANTS
        //---------------------------------------------------------------------------
        private const val TAG = "eCtrlCallAudioFocus"
    }
}
