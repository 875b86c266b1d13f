/*
 * Rings and vibrates for an incoming verification until Stop is called. Start plays the default
 * ringtone in a loop only when the ringer is in normal mode and the owner's audio focus control
 * grants ringtone focus, and it vibrates in any mode except silent. Stop abandons ringtone focus,
 * releases the player and cancels vibration, so it can follow Start however far Start got. The
 * owner is held weakly, so focus steps are skipped once it is gone.
 */
package com.im.stealthtalk.api.controls.verification_control.types.call

import android.media.AudioAttributes
import android.media.AudioManager
import android.media.MediaPlayer
import android.media.RingtoneManager
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.eApplication
import com.im.stealthtalk.ui.utils.eUtilsAppServices
import java.lang.ref.WeakReference

class eCtrlVerificationIncomingRingtone(_owner: eVerificationCall)
{
    // Public
    fun Start()
    {
        eLog.DEBUG(TAG, "[IncomingCallRingtonePlayStart]")
        if (eUtilsAppServices.AudioManager().ringerMode == AudioManager.RINGER_MODE_NORMAL)
        {
            // If the owner or its focus control is gone, or focus is denied, no sound plays, but
            // the vibration below can still start.
            owner.get()?.audioFocusControl?.let {
                if (it.AudioFocusRequest(true))
                {
                    incomingCallRingtonePlayer = MediaPlayer()
                    // Playback begins only from this callback once prepareAsync finishes; here
                    // `it` is the player, not the focus control.
                    incomingCallRingtonePlayer!!.setOnPreparedListener {
                        eLog.DEBUG(TAG, "[IncomingCallRingtonePlayStart] start play")
                        it.start()
                    }
                    incomingCallRingtonePlayer!!.isLooping = true
                    // The legacy stream type is the ring stream, the same stream used for ringtone
                    // focus before API 26.
                    val playerAttrs = AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE).setLegacyStreamType(AudioManager.STREAM_RING).build()
                    incomingCallRingtonePlayer!!.setAudioAttributes(playerAttrs)

                    try
                    {
                        val soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE)
                        incomingCallRingtonePlayer!!.setDataSource(eApplication.Instance(), soundUri)
                        incomingCallRingtonePlayer!!.prepareAsync()
                    } catch (ex: Exception)
                    {
                        eLog.DEBUG(TAG, "ringtone player init failed/${ex.localizedMessage}")
                        for (streak in ex.stackTrace) eLog.ERROR(TAG, streak.toString())
                        // On setup failure the player is released and cleared, so Stop later skips
                        // it.
                        incomingCallRingtonePlayer!!.release()
                        incomingCallRingtonePlayer = null
                    }
                }
            }
        }

        // Covers both normal and vibrate ringer modes, so a phone set to vibrate gets vibration
        // without sound.
        if (eUtilsAppServices.AudioManager().ringerMode != AudioManager.RINGER_MODE_SILENT)
        {
            vibrator = eUtilsAppServices.Vibrator()!!
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            {
                // With pattern 0, 700, 500 and repeat index 0, vibration starts at once, runs 700
                // ms, pauses 500 ms, then loops from the start, giving a 1.2 s cycle until cancel.
                vibrator!!.vibrate(VibrationEffect.createWaveform(longArrayOf(0, 700, 500), 0))
                eLog.DEBUG(TAG, "[IncomingCallRingtonePlayStart][O][" + Build.VERSION.SDK_INT + "][Vibrate]")
            } else
            {
                vibrator!!.vibrate(longArrayOf(0, 700, 500), 0)
                eLog.DEBUG(TAG, "[IncomingCallRingtonePlayStart][Pre O][" + Build.VERSION.SDK_INT + "][Vibrate]")
            }
        }
        eLog.DEBUG(TAG, "[IncomingCallRingtonePlayStart] exit")
    }

    fun Stop()
    {
        eLog.DEBUG(TAG, "[IncomingCallRingtonePlayStop]")
        owner.get()?.audioFocusControl?.let {
            // Focus is abandoned even when Start never gained it.
            it.AudioFocusAbandon(true)
        }

        // The player is null when the ringer was not normal, focus was denied or setup failed.
        if (incomingCallRingtonePlayer != null)
        {
            incomingCallRingtonePlayer!!.stop()
            incomingCallRingtonePlayer!!.release()
            incomingCallRingtonePlayer = null
        }
        if (vibrator != null)
        {
            vibrator?.cancel()
            vibrator = null
        }
    }

    // Members
    private var incomingCallRingtonePlayer: MediaPlayer? = null
    private var vibrator: Vibrator? = null

    // Private
    private val owner: WeakReference<eVerificationCall>

    // Implementation
    init
    {
        this.owner = WeakReference<eVerificationCall>(_owner)
    }

    // Private
    companion object
    {
        private const val TAG = "eCtrlVerificationIncomingRingtone"
    }
}
