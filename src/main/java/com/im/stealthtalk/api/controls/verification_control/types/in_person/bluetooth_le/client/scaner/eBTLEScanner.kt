/*
 * Runs a time-limited Bluetooth LE scan filtered to one service UUID and reports the first
 * matching device to the listener. Start builds balanced-mode settings and a service-UUID filter,
 * starts the scan with a new eSearchCallback and schedules scanTimeout on the handler. Stop
 * cancels that timeout, stops the scan and drops the callback, and searchCallback being non-null
 * is what tells Stop a scan is running. Exactly one outcome reaches the listener per scan: the
 * first device through OnBluetoothScanDeviceFound, or OnBluetoothScanFinished after a scan failure
 * or the 20-second timeout.
 */
package com.im.stealthtalk.api.controls.verification_control.types.in_person.bluetooth_le.client.scaner

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.os.Handler
import android.os.ParcelUuid

import com.im.stealthtalk.api.types.eLog

import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean

class eBTLEScanner
(
    private val bluetoothAdapter: BluetoothAdapter,
    private val scanResultListener: eBluetoothScanResultListener
)
{
    private var searchCallback: eSearchCallback? = null
    // The no-argument Handler binds to the looper of the thread that builds the scanner, so
    // scanTimeout runs on that thread.
    private val handler = Handler()
    // In milliseconds for postDelayed: 20000 gives a 20-second scan limit.
    private  val SCAN_DURATION_LIMIT_TIMEOUT = 20000

    // Runs only if no device was found and Stop was not called first, because Stop removes this
    // Runnable from the handler.
    private val scanTimeout = Runnable{

        Stop()
        scanResultListener.OnBluetoothScanFinished()
    }

    // Scanning only starts when the adapter supports offloaded batching and filtering
    fun Start(_serviceUUID : UUID): Boolean
    {
        eLog.DEBUG(TAG, "[Start] uuid/$_serviceUUID")

        val scanSettings = ScanSettings.Builder()

        if(bluetoothAdapter.isOffloadedScanBatchingSupported)
        {
            eLog.DEBUG(TAG, "[Start] isOffloadedScanBatchingSupported")
            scanSettings.setScanMode(ScanSettings.SCAN_MODE_BALANCED)
            val filterList: MutableList<ScanFilter> = mutableListOf<ScanFilter>()
            if(bluetoothAdapter.isOffloadedFilteringSupported)
            {
                eLog.DEBUG(TAG, "[Start] isOffloadedFilteringSupported")
                val uid = ScanFilter.Builder().setServiceUuid(ParcelUuid(_serviceUUID)).build()
                filterList.add(uid)

                // A new callback for each Start, so its isDeviceFound flag begins false for every
                // scan.
                searchCallback = eSearchCallback()
                bluetoothAdapter.bluetoothLeScanner.startScan(filterList, scanSettings.build(), searchCallback)

                handler.postDelayed(scanTimeout, SCAN_DURATION_LIMIT_TIMEOUT.toLong())

                return true
            }
        }
        // Returning false means no scan was started and no timeout was posted.
        return false
    }

    fun Stop()
    {
        eLog.DEBUG(TAG, "[StopBT]")
        handler.removeCallbacks(scanTimeout)
        // Stop can run after the scan has already ended, for example from onScanFailed, and the
        // null check skips stopScan then.
        if(searchCallback != null)
        {
            bluetoothAdapter.bluetoothLeScanner.stopScan(searchCallback)
        }
        searchCallback = null
    }

    private inner class eSearchCallback : ScanCallback()
    {
        /**
         * getAndSet lets only the first result be reported, even when more results arrive before
         * stopScan takes effect.
         */
        private val isDeviceFound = AtomicBoolean(false)
        /**
         * Batched results are only logged; no device is reported from this path.
         */
        override fun onBatchScanResults(_results: MutableList<ScanResult>)
        {
            super.onBatchScanResults(_results)
            eLog.DEBUG(TAG, "[scanCallback][onBatchScanResults] results size / " + _results.size)
            for(result in _results)
            {
                eLog.DEBUG(TAG, "[scanCallback][onBatchScanResults] device/${result.device.name} (${result.device.address})")
            }
        }

        override fun onScanFailed(errorCode: Int) {

            Stop()
            scanResultListener.OnBluetoothScanFinished()
        }

        override fun onScanResult(_callbackType: Int, _result: ScanResult)
        {
            val device : BluetoothDevice = _result.device
            eLog.DEBUG(TAG, "[scanCallback][onScanResult] _callbackType/ $_callbackType ${device.address} ${device.name}")
            if(!isDeviceFound.getAndSet(true))
            {
                scanResultListener.OnBluetoothScanDeviceFound(device)
                // Stop also removes scanTimeout, so a found device is never followed by
                // OnBluetoothScanFinished.
                Stop()
            }
        }
    }

    private val TAG = "eBTLEScanner"
}
