/*
 * Bound service that holds one GATT client connection to a remote LE device. Connect stores the
 * owner, service UUID and device and opens the link with an eBTLEServiceCallback, which reports
 * progress only as broadcasts. ServicesDiscoverStart must finish, signalled by
 * ACTION_GATT_SERVICES_DISCOVERED, before CharacteristicRead or CharacteristicWrite can find the
 * stored service UUID among the discovered services. Problems detected synchronously go straight
 * to the weakly held owner through eBTLECharacteristicInterface, while read and write results
 * arrive later as broadcasts. Clients bind to get the instance through eLocalBinder, and unbinding
 * or Disconnect closes the connection and stops the service.
 */
package com.im.stealthtalk.api.controls.verification_control.types.in_person.bluetooth_le.client.service

import android.app.Service
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.content.Intent
import android.os.Binder
import android.os.IBinder

import com.im.stealthtalk.api.controls.verification_control.types.in_person.bluetooth_le.client.interfaces.eBTLECharacteristicInterface
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.utils.eUtilsConst

import java.lang.ref.WeakReference
import java.util.UUID

import kotlin.text.Charsets

class eBTLEService : Service()
{
    /**
     * Weak so the service does not keep the caller alive; it is null before Connect and after
     * Disconnect, and then no owner callbacks are made.
     */
    private var owner: WeakReference<eBTLECharacteristicInterface>? = null
    private var bluetoothGatt: BluetoothGatt? = null
    private var gattCallback: eBTLEServiceCallback? = null
    private var device: BluetoothDevice? = null
    /**
     * UUID of the remote GATT service that read and write look for; Connect sets it.
     */
    private var uuid: UUID? = null

    /**
     * Does nothing without a connection. A true from readCharacteristic means only that the
     * request was issued; the value comes later through onCharacteristicRead as an
     * ACTION_DATA_READ broadcast.
     */
    fun CharacteristicRead()
    {
        if (bluetoothGatt != null)
        {
            eLog.DEBUG(TAG, "[CharacteristicRead] start search service")
            // The services list stays empty until discovery has completed, so a call before then
            // ends in OnServiceNotFound.
            for (service in bluetoothGatt!!.services)
            {
                eLog.DEBUG(TAG, "[CharacteristicRead] service check UUID/${service.uuid}")
                if (service.uuid == uuid)
                {
                    eLog.DEBUG(TAG, "[CharacteristicRead] service found")
                    var characteristic = service.getCharacteristic(eUtilsConst.CHARACTERISTIC_READ_UUID)
                    if (characteristic != null)
                    {
                        eLog.DEBUG(TAG, "[CharacteristicRead] characteristic for read UUID/${characteristic.uuid}")
                        if (bluetoothGatt!!.readCharacteristic(characteristic))
                        {
                            eLog.DEBUG(TAG, "[CharacteristicRead] success!")
                            return
                        }
                        else
                        {
                            eLog.DEBUG(TAG, "[CharacteristicRead] failed!")
                            if (owner != null)
                            {
                                val recipient = owner!!.get()
                                recipient?.OnCharacteristicReadFailed()
                            }
                        }
                    }
                    else
                    {
                        eLog.DEBUG(TAG, "[CharacteristicRead] not found")
                        if (owner != null)
                        {
                            val recipient = owner!!.get()
                            recipient?.OnCharacteristicNotFound()
                        }
                    }
                }
            }

            if (owner != null)
            {
                val recipient = owner!!.get()
                recipient?.OnServiceNotFound()
            }
        }
    }

    /**
     * setValue stores the bytes on the local characteristic, and writeCharacteristic sends them;
     * if either returns false the owner gets OnCharacteristicWriteFailed. Confirmation arrives
     * later as ACTION_DATA_WRITTEN.
     */
    fun CharacteristicWrite(_data: ByteArray) {
        if (bluetoothGatt != null)
        {
            eLog.DEBUG(TAG, "[CharacteristicWrite] start search service")
            for (service in bluetoothGatt!!.services)
            {
                eLog.DEBUG(TAG, "[CharacteristicWrite] service check UUID/${service.uuid}")
                if (service.uuid == uuid)
                {
                    eLog.DEBUG(TAG, "[CharacteristicWrite] service found")
                    var characteristic = service.getCharacteristic(eUtilsConst.CHARACTERISTIC_WRITE_UUID)
                    if (characteristic != null)
                    {
                        if (characteristic.setValue(_data)) {
                            if (bluetoothGatt!!.writeCharacteristic(characteristic))
                            {
                                // The bytes are decoded as UTF-8 only for this log line.
                                eLog.DEBUG(TAG, "[CharacteristicWrite] success! data/${String(_data, Charsets.UTF_8)}")
                                return
                            }
                        }
                        eLog.DEBUG(TAG, "[CharacteristicWrite] failed!")
                        if (owner != null) {
                            val recipient = owner!!.get()
                            recipient?.OnCharacteristicWriteFailed()
                        }
                    }
                    else
                    {
                        eLog.DEBUG(TAG, "[CharacteristicWrite] not found")
                        if (owner != null)
                        {
                            val recipient = owner!!.get()
                            recipient?.OnCharacteristicNotFound()
                        }
                    }
                }
            }
            if (owner != null) {
                val recipient = owner!!.get()
                recipient?.OnServiceNotFound()
            }
        }
    }

    /**
     * A true result means only that connectGatt returned a handle; whether the link comes up is
     * reported later as ACTION_GATT_CONNECTED or ACTION_GATT_DISCONNECTED.
     */
    fun Connect(_owner: eBTLECharacteristicInterface, _uuid: UUID, _device: BluetoothDevice): Boolean
    {
        owner = WeakReference(_owner)
        device = _device
        uuid = _uuid
        // The service is passed as the Context the callback uses to send its broadcasts.
        gattCallback = eBTLEServiceCallback(this)
        eLog.DEBUG(TAG, "[Connect] Trying to create a new connection. BluetoothDevice.TRANSPORT_LE")
        // autoConnect false makes a direct connection attempt, and TRANSPORT_LE forces LE on
        // dual-mode devices.
        bluetoothGatt = device!!.connectGatt(this, false, gattCallback!!, BluetoothDevice.TRANSPORT_LE)

        return bluetoothGatt != null
    }

    fun Disconnect()
    {
        eLog.DEBUG(TAG, "[Disconnect]")
        if (bluetoothGatt != null)
        {
            // Disconnects the link first, then close releases the GATT client.
            bluetoothGatt!!.disconnect()
            bluetoothGatt!!.close()
        }
        bluetoothGatt = null
        gattCallback = null
        device = null
        owner = null

        // For a bound service, stopSelf takes effect only once no client remains bound.
        stopSelf()
    }

    fun ServicesDiscoverStart(): Boolean
    {
        // Discovery is asynchronous: true means it started, and its result comes through
        // onServicesDiscovered.
        return bluetoothGatt != null && bluetoothGatt!!.discoverServices()
    }

    override fun onBind(_intent: Intent): IBinder
    {
        return binder
    }

    /**
     * Unbinding tears down the connection, so a client's GATT session lasts only as long as its
     * binding.
     */
    override fun onUnbind(_intent: Intent): Boolean
    {
        Disconnect()

        return super.onUnbind(_intent)
    }

    private val TAG = "eBTLEService"

    private val binder = eLocalBinder()

    /**
     * Works only within the same process: it hands the caller the service object itself.
     */
    inner class eLocalBinder : Binder()
    {
        val service: eBTLEService
        get() = this@eBTLEService
    }

    companion object
    {
        // These strings must match between eBTLEServiceCallback, which sends them, and
        // eBTLEGATTActionListener's filter.
        const val ACTION_GATT_CONNECTED: String = "com.app.stealthtalk.bt.le.ACTION_GATT_CONNECTED"
        const val ACTION_GATT_DISCONNECTED: String = "com.app.stealthtalk.bt.le.ACTION_GATT_DISCONNECTED"
        const val ACTION_GATT_ERROR: String = "com.app.stealthtalk.bt.le.ACTION_GATT_ERROR"
        const val ACTION_GATT_SERVICES_DISCOVERED: String = "com.app.stealthtalk.bt.le.ACTION_GATT_SERVICES_DISCOVERED"
        const val ACTION_DATA_WRITTEN: String = "com.app.stealthtalk.bt.le.ACTION_DATA_WRITTEN"
        const val ACTION_DATA_READ: String = "com.app.stealthtalk.bt.le.ACTION_DATA_READ"

        const val EXTRA_DATA_RAW: String = "com.app.stealthtalk.bt.le.EXTRA_DATA_RAW"
        const val EXTRA_UUID_CHAR: String = "com.app.stealthtalk.bt.le.EXTRA_UUID_CHAR"
    }
}
