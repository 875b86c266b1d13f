/*
 * Turns the screen off while the phone is held to the ear during a call. If the device has a
 * proximity sensor, Init registers this object as its listener and creates a proximity-screen-off
 * wake lock. onSensorChanged acquires that lock when an object comes near and releases it when the
 * object moves away. Events are ignored while a wired headset is plugged, the speakerphone is on,
 * or a Bluetooth headset is connected with SCO active. Done releases the lock and unregisters the
 * listener.
 */
package com.im.stealthtalk.api.media.types

import android.annotation.SuppressLint
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.PowerManager
import com.im.stealthtalk.api.media.eMediaService
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.ui.utils.eUtilsAppServices
import java.lang.ref.WeakReference
import kotlin.math.min

class eCtrlProximity (_owner: eMediaService) : SensorEventListener
{
    companion object {
        private const val TAG = "eCtrlProximity"
    }

    private var owner = WeakReference(_owner)

    private var isProximityNear = false
    // Stops Init from creating a second lock and registering a second time until Done resets the
    // flag.
    private var isProximityConfigure = false
    private var proximityWakelock: PowerManager.WakeLock? = null

    fun Done()
    {
        eLog.DEBUG(TAG, "[SensorProximityDone]")
        if (proximityWakelock?.isHeld == true) proximityWakelock!!.release()

        // Unregistering is attempted only when the sensor exists, which matches the condition in
        // Init.
        eUtilsAppServices.SensorManager().let { _sensorManager ->
            if (_sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY) != null) {
                _sensorManager.unregisterListener(this)
            }
        }

        isProximityConfigure = false
    }

    fun Init()
    {
        eLog.DEBUG(TAG, "[Init]")

        if (isProximityConfigure) return
        eUtilsAppServices.apply {
            SensorManager().let { _sensorManager ->
                val sensor = _sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY)
                if (sensor != null) {
                    proximityWakelock =
                        PowerManager().newWakeLock(
                            PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK,
                            "com.app.stealthtalk:call.proximity"
                        )

                    _sensorManager.registerListener (
                        this@eCtrlProximity,
                        sensor,
                        SensorManager.SENSOR_DELAY_NORMAL
                    )
                    isProximityConfigure = true
                }
            }
        }
    }

    fun IsHeld(): Boolean
    {
        return proximityWakelock?.isHeld == true
    }

    // Overwrites the remembered state that the next sensor event is compared against. For example,
    // setting false while the phone is near makes the next near reading acquire the lock again.
    fun IsProximityNear(_isNear: Boolean)
    {
        isProximityNear = _isNear
    }

    fun Release() {
        // The !! throws if Init never created the lock, as happens on a device without a proximity
        // sensor.
        proximityWakelock!!.release()
    }

    override fun onAccuracyChanged(_sensor: Sensor, _accuracy: Int) { }

    @SuppressLint("WakelockTimeout")
    override fun onSensorChanged(_event: SensorEvent) {
        eLog.DEBUG(TAG, "[onSensorChanged]")

        if (_event.sensor.type == Sensor.TYPE_PROXIMITY) {
            val eBtHeadsetControl = owner.get()?.HeadsetControl()
            eLog.DEBUG(TAG, "[onSensorChanged] " +
                    "isBluetoothConnected/${eBtHeadsetControl?.IsBluetoothHeadsetConnected()} " +
                    "isScoOn/${eUtilsAppServices.AudioManager().isBluetoothScoOn}")

            // These early returns leave isProximityNear unchanged while audio is routed away from
            // the earpiece.
            if ((owner.get()?.HeadsetControl()?.IsHeadsetPlugged() == true)) return
            if (eUtilsAppServices.AudioManager().isSpeakerphoneOn) return

            if (owner.get()?.HeadsetControl()?.IsBluetoothHeadsetConnected() == true && eUtilsAppServices.AudioManager().isBluetoothScoOn) return

            // The near threshold is 3 or the sensor's maximum range, whichever is smaller. With a
            // maximum of 5, readings below 3 count as near. A binary sensor with a maximum of 1
            // counts as near only for readings below 1.
            val newIsNear : Boolean = _event.values[0] < min(3f, _event.sensor.maximumRange)
			
            eLog.DEBUG(TAG,"[onSensorChanged] isProximityNear/$isProximityNear, newIsNear/$newIsNear")
            // The lock is touched only on a change of state, so each acquire is matched by one
            // release.
            if (newIsNear != isProximityNear) {
                eLog.DEBUG(TAG,"proximity now is near/$newIsNear")
                isProximityNear = newIsNear
                when (newIsNear) {
                    true -> {
                        if (proximityWakelock != null) proximityWakelock!!.acquire()
                    }
                    false -> {
                        // With this flag, the screen stays off until the sensor no longer reports
                        // a near object.
                        if (proximityWakelock != null) proximityWakelock!!.release(PowerManager.RELEASE_FLAG_WAIT_FOR_NO_PROXIMITY)
                    }
                }
            }
        }
    }
}
