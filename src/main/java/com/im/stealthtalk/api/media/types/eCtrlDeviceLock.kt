/*
 * Keeps the CPU running during a call through a partial wake lock that is acquired without a
 * timeout. Each Lock call creates a new lock and stores it in the field, replacing the previous
 * one. Unlock releases the stored lock only while it is held.
 */
package com.im.stealthtalk.api.media.types

import android.annotation.SuppressLint
import android.os.PowerManager
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.ui.utils.eUtilsAppServices

class eCtrlDeviceLock
{
    companion object {
        private const val TAG = "eCtrlDeviceLock"
        private const val WAKE_LOCK_TAG = "com.app.stealthtalk:wake_lock.call"
    }

    private var deviceWakelock : PowerManager.WakeLock? = null

    @SuppressLint("WakelockTimeout")
    fun Lock()
    {
        eLog.DEBUG(TAG, "[DeviceLock]")

        deviceWakelock = eUtilsAppServices.PowerManager().newWakeLock(
            PowerManager.PARTIAL_WAKE_LOCK,
            WAKE_LOCK_TAG
        )
        deviceWakelock?.acquire()
    }

    fun Unlock()
    {
        eLog.DEBUG(TAG, "[DeviceUnlock]")
        if (deviceWakelock != null) {
            if (deviceWakelock!!.isHeld) deviceWakelock!!.release()
        }
    }
}
