/*
 * Runs a Bluetooth LE peripheral that advertises one service UUID and hosts a GATT server. Through
 * that server a nearby client reads the string passed in as dataToSend and writes its own string
 * back, which is kept in receivedData. Init starts advertising and then opens the server. Results
 * from the advertiser and from the GATT callbacks arrive on Bluetooth callback threads, move the
 * private eState value, and each real change is posted to the UI thread for the weakly held
 * listener. Done detaches the listener before tearing everything down, so no later transition
 * reaches it.
 */
package com.im.stealthtalk.api.controls.verification_control.types.in_person.bluetooth_le.server

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattServer
import android.bluetooth.BluetoothGattServerCallback
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothProfile
import android.bluetooth.le.AdvertiseCallback
import android.bluetooth.le.AdvertiseData
import android.bluetooth.le.AdvertiseSettings
import android.bluetooth.le.BluetoothLeAdvertiser
import android.os.ParcelUuid

import com.im.stealthtalk.api.controls.verification_control.types.in_person.bluetooth_le.interfaces.eBTLEServerStateListener
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.eApplication
import com.im.stealthtalk.ui.utils.eUtilsAppServices
import com.im.stealthtalk.ui.utils.eUtilsUiThread
import com.im.stealthtalk.utils.eUtilsConst

import java.lang.ref.WeakReference
import java.util.UUID

/**
 * Runtime permission checks are suppressed, so every Bluetooth call here assumes the caller
 * already holds the needed permissions; dataToSend is captured by the GATT callback and served on
 * each read of the read characteristic.
 */
@SuppressLint("MissingPermission")
class eBTLEServer(
    _owner: eBTLEServerStateListener,
    private val bluetoothAdapter: BluetoothAdapter,
    private val serviceUUID: UUID,
    dataToSend: String
) {
    /**
     * Each value is set from one place only: WAIT_CONNECTION on advertising success,
     * FAIL_START_ADVERTISING on advertising failure, CONNECTION_ESTABLISHED on connect,
     * DATA_READ_BY_CLIENT once the last byte of dataToSend is served, DATA_WRITTEN_BY_CLIENT after
     * an execute-write request, and FAIL on disconnect or on a read past the end.
     */
    enum class eState {
        OPEN,
        WAIT_CONNECTION,
        CONNECTION_ESTABLISHED,
        DATA_READ_BY_CLIENT,
        DATA_WRITTEN_BY_CLIENT,
        FAIL_START_ADVERTISING,
        FAIL
    }

    /**
     * Starts at OPEN and is written only through State(), which ignores repeats of the current
     * value.
     */
    private var state: eState = eState.OPEN
    /**
     * A weak reference keeps this server from holding the listener alive; Done() clears it so that
     * pending or later updates are dropped.
     */
    private val owner: WeakReference<eBTLEServerStateListener?>

    private val TAG = "eBTLEServer"

    /**
     * Both handles stay null until the matching start call succeeds and are reset to null by the
     * matching stop, so stopping twice is harmless.
     */
    private var bluetoothLeAdvertiser: BluetoothLeAdvertiser? = null
    private var gattServer: BluetoothGattServer? = null
    /**
     * Null until the first accepted write; each later write to the write characteristic is
     * appended to it.
     */
    private var receivedData: String? = null

    // MARK: -- Advertising
    private val advertiseCallback = object : AdvertiseCallback() {
        // The error code is only logged; the state becomes FAIL_START_ADVERTISING while the GATT
        // server opened by Init stays open until Done().
        override fun onStartFailure(_errorCode: Int) {
            eLog.DEBUG(TAG, "[AdvertiseCallback][onStartFailure] Peripheral Advertise Failed: ${_errorCode}")
            OnAdvertisingStartFailed(_errorCode)
        }

        // Success of the asynchronous start request is reported only here, since AdvertisingStart
        // returns true before the outcome is known.
        override fun onStartSuccess(_settingsInEffect: AdvertiseSettings) {
            eLog.DEBUG(TAG, "[AdvertiseCallback][onStartSuccess] GATT Server Ready")
            OnAdvertisingStarted()
        }
    }

    // MARK: -- GATT server callback
    @SuppressLint("WrongConstant")
    private val gattServerCallback = object : BluetoothGattServerCallback() {
        // Serves dataToSend from the requested offset on the read characteristic and refuses every
        // other characteristic; the state moves once the client has been sent the tail of the
        // string.
        override fun onCharacteristicReadRequest(
            _device: BluetoothDevice,
            _requestId: Int,
            _offset: Int,
            _characteristic: BluetoothGattCharacteristic
        ) {
            super.onCharacteristicReadRequest(_device, _requestId, _offset, _characteristic)
            eLog.DEBUG(TAG, "[onCharacteristicReadRequest] ${_characteristic.uuid}, requestId/${_requestId}, offset/${_offset}")

            if(eUtilsConst.CHARACTERISTIC_READ_UUID == _characteristic.uuid) {      // client reads our data
                // An offset equal to the length is still accepted and answered with an empty
                // payload; only a larger one gets GATT_INVALID_OFFSET. With 30 characters, offset
                // 31 is refused and the state becomes FAIL.
                if(_offset > dataToSend.length) {
                    val responseResult = gattServer?.sendResponse(_device, _requestId, BluetoothGatt.GATT_INVALID_OFFSET, _offset, null)
                    eLog.DEBUG(TAG, "[onCharacteristicReadRequest] ANY responseResult/${responseResult}, requestId/${_requestId}, offset/${_offset}")

                    State(eState.FAIL)
                }
                else {
                    val datafrom = dataToSend.substring(_offset)
                    eLog.DEBUG(TAG, "[onCharacteristicReadRequest] dataForSend/${datafrom}")
                    val data = dataToSend.substring(_offset).toByteArray()
                    val responseResult = gattServer?.sendResponse(_device, _requestId, BluetoothGatt.GATT_SUCCESS, _offset, data)
                    eLog.DEBUG(TAG, "[onCharacteristicReadRequest] CHARACTERISTIC_READ responseResult/${responseResult}")

                    // Completion check: with 30 characters, a read at offset 22 sends 8 bytes, 22
                    // + 8 >= 30, so DATA_READ_BY_CLIENT is set; a read at offset 0 returning all
                    // 30 bytes reaches it at once.
                    if(_offset + data.size >= dataToSend.length)
                        State(eState.DATA_READ_BY_CLIENT)
                }
            }
            else {      // any other characteristic is not readable
                // Any other characteristic, including the write characteristic despite its read
                // property, is answered with status 2 and no data, and the state is left
                // unchanged.
                val responseResult = gattServer?.sendResponse(_device, _requestId, 2, _offset, null)
                eLog.DEBUG(TAG, "[onCharacteristicReadRequest] ANY responseResult/${responseResult}, requestId/${_requestId}, offset/${_offset}")
            }
        }

        // Accepts data only on the write characteristic, for both plain and prepared writes; the
        // offset is echoed back but not used to place the chunk.
        override fun onCharacteristicWriteRequest(
            _device: BluetoothDevice,
            _requestId: Int,
            _characteristic: BluetoothGattCharacteristic,
            _preparedWrite: Boolean,
            _responseNeeded: Boolean,
            _offset: Int,
            _value: ByteArray
        ) {
            super.onCharacteristicWriteRequest(_device, _requestId, _characteristic, _preparedWrite, _responseNeeded, _offset, _value)
            eLog.DEBUG(TAG, "[onCharacteristicWriteRequest] ${_characteristic.uuid}")
            eLog.DEBUG(TAG, "[onCharacteristicWriteRequest] _value/${String(_value)}")

            eLog.DEBUG(TAG, "[onCharacteristicWriteRequest] _offset/${_offset}")
            eLog.DEBUG(TAG, "[onCharacteristicWriteRequest] _requestId/${_requestId}")
            eLog.DEBUG(TAG, "[onCharacteristicWriteRequest] _preparedWrite/${_preparedWrite}")
            eLog.DEBUG(TAG, "[onCharacteristicWriteRequest] _responseNeeded/${_responseNeeded}")
            eLog.DEBUG(TAG, "[onCharacteristicWriteRequest] _value/${String(_value)}")

            if(eUtilsConst.CHARACTERISTIC_WRITE_UUID == _characteristic.uuid) {       // client sent its data
                // Chunks are concatenated in arrival order, so a client sending "ab" then "cd"
                // leaves "abcd"; a chunk delivered twice is appended twice.
                receivedData = if(receivedData == null) String(_value) else receivedData + String(_value)
                eLog.DEBUG(TAG, "[onCharacteristicWriteRequest] receivedData/${receivedData}")

                // The response echoes the received value back with success, and is sent only when
                // the client asked for one.
                if (_responseNeeded) {
                    val responseResult = gattServer?.sendResponse(_device, _requestId, BluetoothGatt.GATT_SUCCESS, _offset, _value)
                    eLog.DEBUG(TAG, "[onCharacteristicWriteRequest] CHARACTERISTIC_WRITE_UUID responseResult/${responseResult}")
                }
            }
            else {
                // Writes to any other characteristic are refused with GATT_WRITE_NOT_PERMITTED
                // when a response is expected, and are dropped silently otherwise.
                if (_responseNeeded) {
                    val responseResult = gattServer?.sendResponse(_device, _requestId, BluetoothGatt.GATT_WRITE_NOT_PERMITTED, _offset, null)
                    eLog.DEBUG(TAG, "[onCharacteristicWriteRequest] responseResult/${responseResult}")
                }
            }
        }

        // Only connected and disconnected are acted on; a disconnect always sets FAIL, even after
        // the data exchange finished, and connecting or disconnecting states are only logged.
        override fun onConnectionStateChange(_device: BluetoothDevice, _status: Int, _newState: Int) {
            super.onConnectionStateChange(_device, _status, _newState)
            eLog.DEBUG(TAG, "[onConnectionStateChange] ${GetStatusDescription(_status)} |||| ${GetStateDescription(_newState)}")

            when (_newState) {
                BluetoothProfile.STATE_CONNECTED -> {
                    eLog.DEBUG(TAG, "[onConnectionStateChange] device connected ${_device.address}")
                    OnGattActionConnected()
                }
                BluetoothProfile.STATE_DISCONNECTED -> {
                    eLog.DEBUG(TAG, "[onConnectionStateChange] device disconnected ${_device.address}")
                    OnGattActionDisconnected()
                }
            }
        }

        // Descriptor reads and writes are only logged; no response is sent from this class.
        override fun onDescriptorReadRequest(
            _device: BluetoothDevice,
            _requestId: Int,
            _offset: Int,
            _descriptor: BluetoothGattDescriptor
        ) {
            super.onDescriptorReadRequest(_device, _requestId, _offset, _descriptor)
            eLog.DEBUG(TAG, "[onDescriptorReadRequest] ${_descriptor.uuid}")
        }

        override fun onDescriptorWriteRequest(
            _device: BluetoothDevice,
            _requestId: Int,
            _descriptor: BluetoothGattDescriptor,
            _preparedWrite: Boolean,
            _responseNeeded: Boolean,
            _offset: Int,
            _value: ByteArray
        ) {
            super.onDescriptorWriteRequest(_device, _requestId, _descriptor, _preparedWrite, _responseNeeded, _offset, _value)
            eLog.DEBUG(TAG, "[onDescriptorWriteRequest] ${_descriptor.uuid}")
        }

        // This is the only place that reports DATA_WRITTEN_BY_CLIENT, so a client using only plain
        // writes never triggers it.
        override fun onExecuteWrite(_device: BluetoothDevice, _requestId: Int, _execute: Boolean) {
            super.onExecuteWrite(_device, _requestId, _execute)
            eLog.DEBUG(TAG, "[onExecuteWrite] _requestId/${_requestId}, _execute/${_execute}")
            eLog.DEBUG(TAG, "[onExecuteWrite] receivedData/${receivedData}")

            // A success response with an empty payload is sent only when the client commits; on
            // cancel no response is sent.
            if(_execute) {
                val responseResult = gattServer?.sendResponse(_device, _requestId, BluetoothGatt.GATT_SUCCESS, 0, ByteArray(0))
                eLog.DEBUG(TAG, "[onExecuteWrite] responseResult/${responseResult}")
            }

            // Runs whether or not the client committed, so a cancelled prepared write still sets
            // DATA_WRITTEN_BY_CLIENT with whatever receivedData holds.
            OnGattActionDataWritten()
        }

        override fun onMtuChanged(_device: BluetoothDevice, _mtu: Int) {
            super.onMtuChanged(_device, _mtu)
            eLog.DEBUG(TAG, "[onMtuChanged] ${_mtu}")
        }

        override fun onNotificationSent(_device: BluetoothDevice, _status: Int) {
            super.onNotificationSent(_device, _status)
            eLog.DEBUG(TAG, "[onNotificationSent] ${_status}")
        }

        override fun onPhyRead(_device: BluetoothDevice, _txPhy: Int, _rxPhy: Int, _status: Int) {
            super.onPhyRead(_device, _txPhy, _rxPhy, _status)
            eLog.DEBUG(TAG, "[onPhyRead]")
        }

        override fun onPhyUpdate(_device: BluetoothDevice, _txPhy: Int, _rxPhy: Int, _status: Int) {
            super.onPhyUpdate(_device, _txPhy, _rxPhy, _status)
            eLog.DEBUG(TAG, "[onPhyUpdate]")
        }

        // The result of addService from ServerStart completes here asynchronously and is only
        // logged; a failing status does not change the state.
        override fun onServiceAdded(_status: Int, service: BluetoothGattService) {
            super.onServiceAdded(_status, service)
            eLog.DEBUG(TAG, "[onServiceAdded] ${service.uuid}")
        }

        // Used only to make the connection-change log readable; values outside the four profile
        // states show the raw number.
        private fun GetStateDescription(_newState: Int): String {
            return when (_newState) {
                BluetoothProfile.STATE_CONNECTED -> "Connected"
                BluetoothProfile.STATE_CONNECTING -> "Connecting"
                BluetoothProfile.STATE_DISCONNECTED -> "Disconnected"
                BluetoothProfile.STATE_DISCONNECTING -> "Disconnecting"
                else -> "Unknown State $_newState"
            }
        }

        private fun GetStatusDescription(_status: Int): String {
            return when (_status) {
                BluetoothGatt.GATT_SUCCESS -> "SUCCESS"
                else -> "Unknown Status $_status"
            }
        }
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////////////
    ///////////////////////////////////////////////////////////////////////////////////////////////////////
    ///////////////////////////////////////////////////////////////////////////////////////////////////////

    init {
        // The listener is held only weakly, so the caller must keep its own strong reference for
        // updates to keep arriving.
        owner = WeakReference(_owner)
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////////////
    ///////////////////////////////////////////////////////////////////////////////////////////////////////
    ///////////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * public interface
     */

    fun Done() {
        // Clearing the owner first makes any update still queued on the UI thread find no
        // listener; the server is then closed and advertising stopped.
        eLog.DEBUG(TAG, "[Done]")

        owner.clear()

        ServerStop()
        AdvertisingStop()
    }

    fun Init(): Boolean {
        eLog.DEBUG(TAG, "[Init]")

        // Short-circuit order matters: if no advertiser is available the GATT server is never
        // opened, but if advertising was requested and the server fails to open, advertising keeps
        // running until Done().
        return AdvertisingStart() && ServerStart()
    }

    /**
     * Returns the concatenation of all accepted writes so far, or null if none arrived yet.
     */
    fun ReceivedData(): String? {
        return receivedData
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////////////
    ///////////////////////////////////////////////////////////////////////////////////////////////////////
    ///////////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * private methods
     */

    // MARK: -- Advertising

    private fun AdvertisingStart(): Boolean {
        eLog.DEBUG(TAG, "[AdvertisingStart]")

        // The adapter can return no advertiser, for example while Bluetooth is off; returning
        // false then lets Init fail immediately.
        val advertiser = bluetoothAdapter.bluetoothLeAdvertiser
        if(advertiser == null)
            return false
        bluetoothLeAdvertiser = advertiser

        // A timeout of 0 advertises with no time limit, and connectable advertising is required so
        // a client can open a GATT connection.
        val settings = AdvertiseSettings.Builder()
            .setAdvertiseMode(AdvertiseSettings.ADVERTISE_MODE_BALANCED)
            .setConnectable(true)
            .setTxPowerLevel(AdvertiseSettings.ADVERTISE_TX_POWER_MEDIUM)
            .setTimeout(0)
            .build()

        // Only the service UUID is advertised, so a scanning client can filter for this service.
        val advertiseData = AdvertiseData.Builder()
            .addServiceUuid(ParcelUuid(serviceUUID))
            .build()

        // The same advertiseCallback instance must be passed to stopAdvertising later, because the
        // platform identifies the advertising set by it.
        bluetoothLeAdvertiser!!.startAdvertising(settings, advertiseData, advertiseCallback)

        // True only means the request was issued; the real outcome arrives in advertiseCallback.
        return true
    }

    private fun AdvertisingStop() {
        eLog.DEBUG(TAG, "[AdvertisingStop]")

        bluetoothLeAdvertiser?.stopAdvertising(advertiseCallback)
        bluetoothLeAdvertiser = null
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////////////
    ///////////////////////////////////////////////////////////////////////////////////////////////////////
    ///////////////////////////////////////////////////////////////////////////////////////////////////////

    private fun OnAdvertisingStartFailed(_errorCode: Int) {
        eLog.ERROR(TAG, "[OnAdvertisingStartFailed] _errorCode/${_errorCode}")

        State(eState.FAIL_START_ADVERTISING)
    }

    private fun OnAdvertisingStarted() {
        State(eState.WAIT_CONNECTION)
    }

    private fun OnGattActionConnected() {
        State(eState.CONNECTION_ESTABLISHED)
    }

    private fun OnGattActionDataWritten() {
        State(eState.DATA_WRITTEN_BY_CLIENT)
    }

    private fun OnGattActionDisconnected() {
        State(eState.FAIL)
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////////////
    ///////////////////////////////////////////////////////////////////////////////////////////////////////
    ///////////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * util methods
     */

    // MARK: -- GATT server
    private fun ServerStart(): Boolean {
        eLog.DEBUG(TAG, "[ServerStart]")

        // Opens the server with the application context and routes every client request to
        // gattServerCallback.
        val server = eUtilsAppServices.BluetoothManager().openGattServer(eApplication.Instance(), gattServerCallback)
        if(server == null)
            return false
        gattServer = server

        val service = BluetoothGattService(serviceUUID, BluetoothGattService.SERVICE_TYPE_PRIMARY)

        // The write characteristic also carries read properties, but read requests for it are
        // refused by the callback.
        val writeCharacteristic = BluetoothGattCharacteristic(
            eUtilsConst.CHARACTERISTIC_WRITE_UUID,
            BluetoothGattCharacteristic.PROPERTY_READ or BluetoothGattCharacteristic.PROPERTY_WRITE,
            BluetoothGattCharacteristic.PERMISSION_READ or BluetoothGattCharacteristic.PERMISSION_WRITE
        )

        // The read characteristic is the one whose reads are answered with dataToSend.
        val readCharacteristic = BluetoothGattCharacteristic(
            eUtilsConst.CHARACTERISTIC_READ_UUID,
            BluetoothGattCharacteristic.PROPERTY_NOTIFY or BluetoothGattCharacteristic.PROPERTY_READ,
            BluetoothGattCharacteristic.PERMISSION_READ
        )

        // The read characteristic is added first; if either add fails the service is not
        // registered and the open server is kept until ServerStop.
        if(service.addCharacteristic(readCharacteristic)
            && service.addCharacteristic(writeCharacteristic)) {
            eLog.DEBUG(TAG, "[ServerStart] add characteristic success")

            // Returns whether registration was accepted; the final result comes later in
            // onServiceAdded.
            return gattServer!!.addService(service)
        }
        else {
            eLog.DEBUG(TAG, "[ServerStart] failed")

            return false
        }
    }

    private fun ServerStop() {
        eLog.DEBUG(TAG, "[ServerStop]")

        // Closing releases the server and stops any further GATT callbacks for this instance.
        gattServer?.close()
        gattServer = null
    }

    // MARK: -- state handling
    private fun State(_state: eState) {
        // Repeated reports of the same state, such as several reads at the end offset, produce
        // only one listener update.
        if(state != _state) {
            eLog.DEBUG(TAG, "[State] $state => $_state")

            state = _state

            // The posted block reads state when it runs on the UI thread, not the value passed in,
            // so two quick transitions can both deliver the later state.
            val that = this
            eUtilsUiThread.Post {
                val listener = that.owner.get()
                // After Done() or once the listener has been collected, the update is silently
                // dropped.
                if (listener != null) {
                    listener.OnBTLEServerStateUpdate(that.state)
                }
            }
        }
    }
}
