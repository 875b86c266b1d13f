/*
 * Turns BluetoothGattCallback events for the connection opened by eBTLEService.Connect into
 * broadcasts on the given context, which eBTLEGATTActionListener receives. A successful read,
 * write or service discovery becomes ACTION_DATA_READ, ACTION_DATA_WRITTEN or
 * ACTION_GATT_SERVICES_DISCOVERED, and a failed read or write becomes ACTION_GATT_ERROR. Connect
 * and disconnect state changes map to the matching actions. Characteristic events carry the
 * characteristic UUID, and reads also carry its string value, so the receiver can tell which
 * characteristic each event concerns.
 */
package com.im.stealthtalk.api.controls.verification_control.types.in_person.bluetooth_le.client.service

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothProfile
import android.content.Context
import android.content.Intent

import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.eApplication

class eBTLEServiceCallback(private val context: Context) : BluetoothGattCallback()
{
    override fun onCharacteristicRead(_gatt: BluetoothGatt, _characteristic: BluetoothGattCharacteristic, _status: Int)
    {
        eLog.DEBUG(TAG, "[eBTLEServiceCallback][onCharacteristicRead] _status/$_status")
        if (_status == BluetoothGatt.GATT_SUCCESS)
        {
            eLog.DEBUG(TAG, "[eBTLEServiceCallback][onCharacteristicRead] GATT_SUCCESS")
            BroadcastUpdate(eBTLEService.ACTION_DATA_READ, _characteristic)
        }
        else
        {
            eLog.DEBUG(TAG, "[eBTLEServiceCallback][onCharacteristicRead] fail!")
            BroadcastUpdate(eBTLEService.ACTION_GATT_ERROR)
        }
    }

    override fun onCharacteristicWrite(_gatt: BluetoothGatt, _characteristic: BluetoothGattCharacteristic, _status: Int)
    {
        eLog.DEBUG(TAG, "[eBTLEServiceCallback][onCharacteristicWrite] _status/$_status")
        if (_status == BluetoothGatt.GATT_SUCCESS) {
            BroadcastUpdate(eBTLEService.ACTION_DATA_WRITTEN, _characteristic)
        }
        else
        {
            BroadcastUpdate(eBTLEService.ACTION_GATT_ERROR)
        }
    }

    override fun onConnectionStateChange(_gatt: BluetoothGatt, _status: Int, _newState: Int)
    {
        // The empty value is never sent: any state other than connected or disconnected returns
        // before BroadcastUpdate. _status is not checked, so a link that drops with an error
        // status still yields ACTION_GATT_DISCONNECTED.
        var intentAction = ""
        eLog.DEBUG(TAG, "[onConnectionStateChange] _status/$_status, _newState/$_newState")
        when(_newState)
        {
            BluetoothProfile.STATE_CONNECTED ->
            {
                intentAction = eBTLEService.ACTION_GATT_CONNECTED
                eLog.DEBUG(TAG, "[onConnectionStateChange] Connected to GATT server.")
            }

            BluetoothProfile.STATE_DISCONNECTED ->
            {
                intentAction = eBTLEService.ACTION_GATT_DISCONNECTED
                eLog.DEBUG(TAG, "[onConnectionStateChange] Disconnected from GATT server.")
            }

            else -> return
        }

        BroadcastUpdate(intentAction)
    }

    override fun onServicesDiscovered(_gatt: BluetoothGatt, _status: Int)
    {
        eLog.DEBUG(TAG, "[onServicesDiscovered]")
        if (_status == BluetoothGatt.GATT_SUCCESS) {
            BroadcastUpdate(eBTLEService.ACTION_GATT_SERVICES_DISCOVERED)
        }
        else
        {
            // A failed discovery is only logged; no broadcast is sent, so listeners get no event
            // for it.
            eLog.WARNING(TAG, "[onServicesDiscovered] _status: $_status")
        }
    }

    /**
     * Used for state and error events, which carry no extras.
     */
    private fun BroadcastUpdate(_action: String)
    {
        eLog.DEBUG(TAG, "[BroadcastUpdate]")
        val intent = Intent(_action)
        context.sendBroadcast(intent)
    }



    private fun BroadcastUpdate(_action: String, _characteristic: BluetoothGattCharacteristic) {

        eLog.DEBUG(TAG, "[BroadcastUpdate]")

        val destination = Intent(_action)
        // setPackage limits delivery to receivers in this app.
        destination.setPackage(eApplication.Instance().packageName)

        destination.putExtra(eBTLEService.EXTRA_UUID_CHAR, _characteristic.uuid.toString())
        eLog.DEBUG(TAG, "[BroadcastUpdate] EXTRA_UUID_CHAR/" + _characteristic.uuid)
        if (eBTLEService.ACTION_DATA_READ == _action)
        {
            // Reads the cached value as text from offset 0; a null or empty result leaves
            // EXTRA_DATA_RAW out, so getStringExtra on the receiving side returns null.
            val dataRaw = _characteristic.getStringValue(0)
            if (dataRaw != null && dataRaw.isNotEmpty())
            {
                destination.putExtra(eBTLEService.EXTRA_DATA_RAW, dataRaw)
            }
        }
        context.sendBroadcast(destination)
    }

    private val TAG = "eBTLEServiceCallback"
}
