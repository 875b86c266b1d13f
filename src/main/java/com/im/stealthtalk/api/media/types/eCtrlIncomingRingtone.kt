/*
 * Rings and vibrates for an incoming call according to the device ringer mode. In normal mode it
 * requests audio focus from the owning call and, only when focus is granted, loops the default
 * ringtone through a MediaPlayer that is prepared asynchronously. Normal and vibrate modes both
 * start a repeating vibration; silent mode does neither. Stop abandons focus, releases the player
 * if one exists and cancels vibration, so it works whether or not Start created a player.
 */
package com.im.stealthtalk.api.media.types

import android.media.AudioAttributes
import android.media.AudioManager
import android.media.MediaPlayer
import android.media.RingtoneManager
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import com.im.stealthtalk.api.controls.call_control.types.eCall
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.eApplication
import com.im.stealthtalk.ui.utils.eUtilsAppServices
import java.lang.ref.WeakReference

class eCtrlIncomingRingtone(_owner: eCall)
{
    companion object {
        private const val TAG = "eCtrlIncomingRingtone"
    }

    /**
     * Through the weak reference, once the call object is collected, no focus is requested and no
     * ringtone plays.
     */
    private val owner: WeakReference<eCall?> = WeakReference(_owner)
    private var incomingCallRingtonePlayer : MediaPlayer? = null

    fun Start()
    {
        eLog.DEBUG(TAG,"[Start]")
        val ringerMode = eUtilsAppServices.AudioManager().ringerMode

        if (ringerMode == AudioManager.RINGER_MODE_NORMAL) {
            if (owner.get()?.audioFocusControl?.AudioFocusRequest(true) == true) {
                incomingCallRingtonePlayer = MediaPlayer()
                incomingCallRingtonePlayer?.let { ringtonePlayer ->
                    ringtonePlayer.setOnPreparedListener { mediaPlayer ->
                        eLog.DEBUG(TAG,"[Start][setOnPreparedListener] start play")
                        mediaPlayer.start()
                    }
                    ringtonePlayer.isLooping = true

                    val attrBuilder = AudioAttributes.Builder()
                    attrBuilder.setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
                    attrBuilder.setLegacyStreamType(AudioManager.STREAM_RING)
                    ringtonePlayer.setAudioAttributes(attrBuilder.build())

                    // setDataSource and prepareAsync can throw. In that case the player is
                    // released and the field is cleared so that Stop does not touch it.
                    try {
                        val ringToneUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE)
                        ringtonePlayer.setDataSource(
                            eApplication.Instance(),
                            ringToneUri)
                        ringtonePlayer.prepareAsync()
                    } catch (e: Exception) {
                        eLog.DEBUG(TAG, "[Start] ringtone player init failed/${e.localizedMessage}")
                        for (elem in e.stackTrace) eLog.ERROR(TAG, elem.toString())
                        ringtonePlayer.release()
                        incomingCallRingtonePlayer = null
                    }
                }
            }
        }

        if (ringerMode == AudioManager.RINGER_MODE_VIBRATE || ringerMode == AudioManager.RINGER_MODE_NORMAL)
        {
            val vibrator : Vibrator = eUtilsAppServices.Vibrator()

            val SDK_INT = Build.VERSION.SDK_INT
            // VibrationEffect exists from Android O onward; older versions use the deprecated
            // overload with the same pattern.
            if (SDK_INT >= Build.VERSION_CODES.O) {
                // The values alternate off and on, starting with off: wait 100 ms, vibrate 700,
                // pause 500, vibrate 50, pause 700, vibrate 500. A repeat index of 0 restarts the
                // pattern from the beginning until cancel is called.
                vibrator.vibrate(
                        VibrationEffect.createWaveform(
                                longArrayOf(100, 700, 500, 50, 700, 500), 0
                        )
                )
                eLog.DEBUG(TAG,"[Start][O][$SDK_INT][Vibrate]")
            } else {
                vibrator.vibrate(longArrayOf(100, 700, 500, 50, 700, 500), 0)
                eLog.DEBUG(TAG,"[Start][Pre O][$SDK_INT][Vibrate]")
            }
        }
        eLog.DEBUG(TAG,"[Start] complete")
    }

    fun Stop()
    {
        eLog.DEBUG(TAG,"[Stop]")
        // Focus is abandoned even when Start never obtained it.
        owner.get()?.audioFocusControl?.AudioFocusAbandon(true)

        if (incomingCallRingtonePlayer != null) {
            incomingCallRingtonePlayer!!.stop()
            incomingCallRingtonePlayer!!.release()
            incomingCallRingtonePlayer = null
        }

        eUtilsAppServices.Vibrator().cancel()
    }
}
