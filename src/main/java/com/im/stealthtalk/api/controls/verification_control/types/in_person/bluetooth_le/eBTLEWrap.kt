/*
 * Drives an in-person key exchange over Bluetooth LE in one of two roles, an eBTLEClient or an
 * eBTLEServer. It translates each role's states into eBTLEVerificationState for a weakly held
 * listener. Both roles get the same payload, the serialized eVerificationInfo built from the own
 * signaling and media keys. InitAsClient or InitAsServer creates and starts a role,
 * VerificationInfoReceived returns what the active role received, and Done tears down both roles
 * and drops the listener.
 */
package com.im.stealthtalk.api.controls.verification_control.types.in_person.bluetooth_le

import android.bluetooth.BluetoothAdapter

import com.im.stealthtalk.api.controls.verification_control.types.in_person.bluetooth_le.client.eBTLEClient
import com.im.stealthtalk.api.controls.verification_control.types.in_person.bluetooth_le.interfaces.eBTLEClientStateListener
import com.im.stealthtalk.api.controls.verification_control.types.in_person.bluetooth_le.interfaces.eBTLEServerStateListener
import com.im.stealthtalk.api.controls.verification_control.types.in_person.bluetooth_le.server.eBTLEServer
import com.im.stealthtalk.api.controls.verification_control.types.in_person.enum_.eBTLEVerificationState
import com.im.stealthtalk.api.controls.verification_control.types.in_person.interfaces.eVerificationInPersonStateListener
import com.im.stealthtalk.api.controls.verification_control.types.in_person.types.eVerificationInfo
import com.im.stealthtalk.api.types.eLog

import java.lang.ref.WeakReference
import java.util.UUID

class eBTLEWrap(
    private val bluetoothAdapter: BluetoothAdapter,
    private val serviceUUID: UUID,
    private val ownSignalingKey: String?,
    private val ownMediaKey: String?,
    listener: eVerificationInPersonStateListener?
): eBTLEClientStateListener, eBTLEServerStateListener {
    /**
     * Weak, so the wrapper does not keep the listener alive; Done clears it so no further updates
     * are delivered.
     */
    private val owner = WeakReference<eVerificationInPersonStateListener>(listener)
    private var client: eBTLEClient? = null
    private var server: eBTLEServer? = null
    private val TAG = "eBTLEWrap"

    /**
     * The listener is cleared first, so no states reported while the roles shut down reach it.
     */
    fun Done() {
        owner.clear()
        client?.Done()
        client = null
        server?.Done()
        server = null
        eLog.DEBUG(TAG, "[eBTLEWrap] closed")
    }

    /**
     * The payload is serialized at this point; the client reads the partner's data first and then
     * writes this payload.
     */
    fun InitAsClient(isRemoveBoundRequired: Boolean): Boolean {
        client = eBTLEClient(
            this,
            bluetoothAdapter,
            isRemoveBoundRequired,
            serviceUUID,
            eVerificationInfo(ownSignalingKey, ownMediaKey).Serialize()
        )
        // False when the scan cannot start; in that case the client has already reported
        // FAIL_SCAN_START, which reaches the listener as FAIL_PARTNER_DEVICE_NOT_FOUND.
        return client!!.Init()
    }

    fun InitAsServer(): Boolean {
        eLog.DEBUG(TAG, "[StartAsServer]")
        server = eBTLEServer(
            this,
            bluetoothAdapter,
            serviceUUID,
            eVerificationInfo(ownSignalingKey, ownMediaKey).Serialize()
        )
        return server!!.Init()
    }

    override fun OnBTLEClientStateUpdate(_state: eBTLEClient.eState) {
        val state: eBTLEVerificationState
        // Client states without a case here (OPEN, SERVICE_BIND, DISCOVER_SERVICES, READ_START)
        // return early, so the listener is not notified of them.
        when (_state) {
            eBTLEClient.eState.SCANNING -> {
                state = eBTLEVerificationState.CLIENT_SCAN_START
            }
            eBTLEClient.eState.DEVICE_FOUND -> {
                state = eBTLEVerificationState.CLIENT_SCAN_COMPLETE
            }
            eBTLEClient.eState.COMPLETE -> {
                state = eBTLEVerificationState.EXCHANGE_COMPLETE
            }
            // A service disconnect reported through the ServiceConnection counts as failure, the
            // same as read, write or lookup failures.
            eBTLEClient.eState.SERVICE_DISCONNECTED,
            eBTLEClient.eState.FAIL_SERVICE_NOT_FOUND,
            eBTLEClient.eState.FAIL_SERVICE_DISCONNECTED,
            eBTLEClient.eState.FAIL_READ,
            eBTLEClient.eState.FAIL_WRITE -> {
                state = eBTLEVerificationState.FAIL
            }
            eBTLEClient.eState.FAIL_SCAN_START,
            eBTLEClient.eState.FAIL_DEVICE_NOT_FOUND -> {
                state = eBTLEVerificationState.FAIL_PARTNER_DEVICE_NOT_FOUND
            }
            eBTLEClient.eState.FAIL_REMOVE_BOND -> {
                state = eBTLEVerificationState.FAIL_PARTNER_DEVICE_BONDED
            }
            // Both roles report CONNECTED, DATA_READED and EXCHANGE_COMPLETE, so the listener sees
            // the same sequence whichever role is active.
            eBTLEClient.eState.SERVICE_CONNECTED -> {
                state = eBTLEVerificationState.CONNECTED
            }
            eBTLEClient.eState.WRITE_START -> {
                // The client enters WRITE_START only after a successful read, so this stands for
                // "data read"; for example, a read followed by a write gives DATA_READED and then
                // EXCHANGE_COMPLETE.
                state = eBTLEVerificationState.DATA_READED
            }
            else -> {
                return
            }
        }
        owner.get()?.OnVerificationInPersonStateUpdate(state)
    }

    override fun OnBTLEServerStateUpdate(_state: eBTLEServer.eState) {
        val state: eBTLEVerificationState
        when (_state) {
            eBTLEServer.eState.WAIT_CONNECTION -> {
                state = eBTLEVerificationState.SERVER_CONNECTION_WAIT
            }
            eBTLEServer.eState.CONNECTION_ESTABLISHED -> {
                state = eBTLEVerificationState.CONNECTED
            }
            eBTLEServer.eState.DATA_READ_BY_CLIENT -> {
                state = eBTLEVerificationState.DATA_READED
            }
            eBTLEServer.eState.DATA_WRITTEN_BY_CLIENT -> {
                state = eBTLEVerificationState.EXCHANGE_COMPLETE
            }
            eBTLEServer.eState.FAIL_START_ADVERTISING,
            eBTLEServer.eState.FAIL -> {
                state = eBTLEVerificationState.FAIL
            }
            else -> {
                return
            }
        }
        owner.get()?.OnVerificationInPersonStateUpdate(state)
    }

    fun VerificationInfoReceived(): String? {
        // A local copy allows the smart cast. The client takes precedence over the server, and the
        // result is null if neither role exists or nothing was received yet.
        val client = client
        if (client != null) {
            return client.ReceivedData()
        }
        return server?.ReceivedData()
    }
}
