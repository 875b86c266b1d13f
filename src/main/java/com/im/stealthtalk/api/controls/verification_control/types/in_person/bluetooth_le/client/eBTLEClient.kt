/*
 * Runs the client side of an in-person Bluetooth LE exchange. It scans for a device advertising
 * serviceUUID, binds eBTLEService and connects to that device, then discovers services, reads the
 * partner's characteristic and writes its own UTF-8 string back. Scanner callbacks, the
 * ServiceConnection and the GATT and characteristic callbacks all advance one shared state field
 * through State, which passes only real changes to the weakly held owner. Each step is started
 * from the callback that ends the step before it. Init must run first to register the GATT
 * listener and start the scan; Done unregisters, stops the scan and unbinds if a bind was issued.
 */
package com.im.stealthtalk.api.controls.verification_control.types.in_person.bluetooth_le.client

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder

import com.im.stealthtalk.api.controls.verification_control.types.in_person.bluetooth_le.client.interfaces.eBTLECharacteristicInterface
import com.im.stealthtalk.api.controls.verification_control.types.in_person.bluetooth_le.client.interfaces.eBTLEGATTActionInterface
import com.im.stealthtalk.api.controls.verification_control.types.in_person.bluetooth_le.client.scaner.eBTLEScanner
import com.im.stealthtalk.api.controls.verification_control.types.in_person.bluetooth_le.client.scaner.eBluetoothScanResultListener
import com.im.stealthtalk.api.controls.verification_control.types.in_person.bluetooth_le.client.service.eBTLEGATTActionListener
import com.im.stealthtalk.api.controls.verification_control.types.in_person.bluetooth_le.client.service.eBTLEService
import com.im.stealthtalk.api.controls.verification_control.types.in_person.bluetooth_le.interfaces.eBTLEClientStateListener
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.eApplication
import com.im.stealthtalk.ui.utils.eUtilsUiThread

import java.lang.ref.WeakReference
import java.util.UUID

import kotlin.text.Charsets

class eBTLEClient(
    _owner: eBTLEClientStateListener,
    _bluetoothAdapter: BluetoothAdapter,
    private val isRemoveBoundRequired: Boolean,
    private val serviceUUID: UUID,
    private val dataToSend: String
) : eBluetoothScanResultListener, eBTLEGATTActionInterface,
    eBTLECharacteristicInterface {
    enum class eState {
        OPEN, SCANNING, DEVICE_FOUND, SERVICE_BIND, SERVICE_CONNECTED, DISCOVER_SERVICES, READ_START, WRITE_START, COMPLETE, SERVICE_DISCONNECTED,
        FAIL_SCAN_START, FAIL_DEVICE_NOT_FOUND, FAIL_SERVICE_NOT_FOUND, FAIL_READ, FAIL_WRITE, FAIL_SERVICE_DISCONNECTED, FAIL_REMOVE_BOND
    }

    /**
     * Held weakly so the client does not keep its listener alive; after Done clears it, later
     * callbacks still change state but report to no one.
     */
    private val owner: WeakReference<eBTLEClientStateListener> = WeakReference(_owner)
    private val scanner = eBTLEScanner(_bluetoothAdapter, this)
    private var partnerDevice: BluetoothDevice? = null
    private var receivedData: String? = null
    private val gattActionListener = eBTLEGATTActionListener(this)
    private var bluetoothLeService: eBTLEService? = null
    private var state: eState = eState.OPEN
    /**
     * Set only after bindService has been called, so Done unbinds only a connection that was
     * bound; Android's unbindService throws IllegalArgumentException for a connection that was
     * never registered.
     */
    private var isServiceBonded = false

    private val TAG = "eBTLEClient"

    private val bluetoothLEServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(_componentName: ComponentName, _serviceBinder: IBinder) {
            eLog.DEBUG(
                TAG,
                "[ServiceConnection][onServiceConnected] _componentName/${_componentName.className}"
            )
            // Only the service's local binder is used; any other binder leaves the state at
            // SERVICE_BIND.
            if (_serviceBinder is eBTLEService.eLocalBinder) {
                bluetoothLeService = (_serviceBinder as eBTLEService.eLocalBinder).service
                // partnerDevice is assigned before the bind is posted, so it is set here. A false
                // return from Connect is only logged, and the state still moves to
                // SERVICE_CONNECTED.
                if (!bluetoothLeService!!.Connect(this@eBTLEClient, serviceUUID, partnerDevice!!)) {
                    eLog.DEBUG(
                        TAG,
                        "[ServiceConnection][onServiceConnected] Connect failed!"
                    )
                }
                State(eState.SERVICE_CONNECTED)
            }
        }

        override fun onServiceDisconnected(_componentName: ComponentName) {
            eLog.DEBUG(
                TAG,
                "[ServiceConnection][onServiceDisconnected] _componentName/${_componentName.className}"
            )
            bluetoothLeService?.Disconnect()
            bluetoothLeService = null
            State(eState.SERVICE_DISCONNECTED)
        }
    }

    /**
     * Repeated states are dropped, so the owner hears each change once; for example, FAIL_READ
     * followed by another FAIL_READ notifies only once.
     */
    private fun State(_state: eState) {
        if (state != _state) {
            eLog.DEBUG(TAG, "[State] $state => $_state")
            state = _state
            owner.get()?.OnBTLEClientStateUpdate(state)
        }
    }

    fun Done() {
        owner.clear()
        gattActionListener.Unregister()
        scanner.Stop()
        if (isServiceBonded) {
            eApplication.Instance().unbindService(bluetoothLEServiceConnection)
        }
    }

    fun Init(): Boolean {
        gattActionListener.Register()
        return if (scanner.Start(serviceUUID)) {
            State(eState.SCANNING)
            true
        } else {
            State(eState.FAIL_SCAN_START)
            false
        }
    }

    //
    // eBluetoothScanResultListener
    //

    override fun OnBluetoothScanDeviceFound(_device: BluetoothDevice) {
        eLog.DEBUG(
            TAG,
            "[OnBluetoothDeviceFound] device name/${_device.name}, MAC address/${_device.address}, bond state/${_device.bondState}"
        )
        // Only a result that arrives while SCANNING is taken; after DEVICE_FOUND or a failure,
        // later results are ignored.
        if (state == eState.SCANNING) {
            // When bond removal is required, a device in any bond state other than BOND_NONE fails
            // the run; the scan is not stopped on this path.
            if (isRemoveBoundRequired && _device.bondState != BluetoothDevice.BOND_NONE) {
                State(eState.FAIL_REMOVE_BOND)
            } else {
                partnerDevice = _device

                State(eState.DEVICE_FOUND)

                scanner.Stop()

                // start GATT connection
                OnBluetoothScanFinished()
            }
        }
    }

    override fun OnBluetoothScanFinished() {
        eLog.DEBUG(TAG, "[eBTLEWrap] OnBluetoothScanFinished")
        // Reached from the device-found path and from the scanner itself; any state other than
        // DEVICE_FOUND here, such as SCANNING with no match, ends as FAIL_DEVICE_NOT_FOUND.
        if (state == eState.DEVICE_FOUND) {
            eLog.DEBUG(TAG, "[eBTLEWrap] OnBluetoothScanFinished bind service")
            // The bind is posted to run 500 ms later, and the state stays DEVICE_FOUND until it
            // runs.
            eUtilsUiThread.PostDelayed({
                eLog.DEBUG(TAG, "[OnBluetoothScanFinished] bind service delayed")
                State(eState.SERVICE_BIND)
                eApplication.Instance().bindService(
                    Intent(eApplication.Instance(), eBTLEService::class.java),
                    bluetoothLEServiceConnection,
                    Context.BIND_AUTO_CREATE
                )
                isServiceBonded = true
            }, 500L)
        } else {
            State(eState.FAIL_DEVICE_NOT_FOUND)
        }
    }

    //
    // eBTLECharacteristicInterface
    //

    override fun OnCharacteristicNotFound() {
        eLog.DEBUG(TAG, "[OnCharacteristicNotFound]")
        State(eState.FAIL_SERVICE_NOT_FOUND)
    }

    override fun OnCharacteristicReadFailed() {
        eLog.DEBUG(TAG, "[OnCharacteristicReadFailed]")
        State(eState.FAIL_READ)
    }

    override fun OnCharacteristicWriteFailed() {
        eLog.DEBUG(TAG, "[OnCharacteristicWriteFailed]")
        State(eState.FAIL_WRITE)
    }

    //
    // eBTLEGATTActionInterface
    //

    override fun OnGattActionConnected() {
        eLog.DEBUG(TAG, "[OnGattActionConnected]")
        // Discovery results come back as OnGattActionServicesDiscovered, which starts the read, or
        // as OnServiceNotFound, which fails the run.
        State(eState.DISCOVER_SERVICES)
        bluetoothLeService?.ServicesDiscoverStart()
    }

    override fun OnGattActionDataRead(_data: String?) {
        eLog.DEBUG(TAG, "[OnGattActionDataRead] _data/$_data")
        if (_data != null) {
            // The partner's data is stored before anything is written. A null read fails with
            // FAIL_READ and dataToSend is never written.
            receivedData = _data
            State(eState.WRITE_START)
            bluetoothLeService?.CharacteristicWrite(dataToSend.toByteArray(Charsets.UTF_8))
        } else {
            State(eState.FAIL_READ)
        }
    }

    override fun OnGattActionDataWritten() {
        eLog.DEBUG(TAG, "[OnGattActionDataWritten]")
        // Reached only after the write is confirmed, so by this point receivedData already holds
        // the partner's data.
        State(eState.COMPLETE)
    }

    override fun OnGattActionDisconnected() {
        eLog.DEBUG(TAG, "[OnGattActionDisconnected]")
        State(eState.FAIL_SERVICE_DISCONNECTED)
    }

    /**
     * Errors are only logged and leave the state unchanged.
     */
    override fun OnGattActionError() {
        eLog.DEBUG(TAG, "[OnGattActionError]")
    }

    override fun OnGattActionServicesDiscovered() {
        eLog.DEBUG(TAG, "[OnGattActionServicesDiscovered]")
        State(eState.READ_START)
        bluetoothLeService?.CharacteristicRead()
    }

    override fun OnServiceNotFound() {
        eLog.DEBUG(TAG, "[OnServiceNotFound]")
        State(eState.FAIL_SERVICE_NOT_FOUND)
    }

    //
    // public
    //

    fun ReceivedData(): String? {
        // Null until a non-null read arrives; a failure after that does not clear it.
        return receivedData
    }
}
