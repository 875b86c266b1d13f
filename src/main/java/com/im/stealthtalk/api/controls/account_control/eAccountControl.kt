package com.im.stealthtalk.api.controls.account_control

import com.im.stealthtalk.api.controls.account_control.enums.eAccountRegisteringDeviceState
import com.im.stealthtalk.api.controls.account_control.types.eOperationRestoreInfoSetup
import com.im.stealthtalk.api.controls.account_control.types.eOperationRestoreInfoUpdate
import com.im.stealthtalk.api.controls.account_control.types.eRestoreInfo
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.api.types.operation.eOperation
import com.im.stealthtalk.api.types.operation.eOperationOwner
import com.im.stealthtalk.eCore
import com.im.stealthtalk.events.account.eEventAccountRegisteringDeviceBlockAck
import com.im.stealthtalk.events.account.eEventAccountRegisteringDeviceNew
import com.im.stealthtalk.events.account.eEventAccountRegisteringDeviceSkipAck
import com.im.stealthtalk.events.account.eEventAccountRegisteringDeviceUnblockAck
import com.im.stealthtalk.events.account.eEventAccountRegisteringDevicesGetAckAlerts
import com.im.stealthtalk.events.account.eEventAccountRegisteringDevicesGetAckBlockedDeviceBlock
import com.im.stealthtalk.events.account.eEventAccountRegisteringDevicesGetAckBlockedDeviceSkip
import com.im.stealthtalk.events.account.eEventAccountRegisteringDevicesGetAckBlockedDevices
import com.im.stealthtalk.events.account.eEventAccountRestoreInfoSet
import com.im.stealthtalk.events.eEventRouter
import com.im.stealthtalk.jni.events.account.eJNIEventAccountRegisteringDeviceBlock
import com.im.stealthtalk.jni.events.account.eJNIEventAccountRegisteringDeviceBlockAck
import com.im.stealthtalk.jni.events.account.eJNIEventAccountRegisteringDeviceNew
import com.im.stealthtalk.jni.events.account.eJNIEventAccountRegisteringDeviceSkip
import com.im.stealthtalk.jni.events.account.eJNIEventAccountRegisteringDeviceSkipAck
import com.im.stealthtalk.jni.events.account.eJNIEventAccountRegisteringDeviceUnblockAck
import com.im.stealthtalk.jni.events.account.eJNIEventAccountRegisteringDevicesGet
import com.im.stealthtalk.jni.events.account.eJNIEventAccountRegisteringDevicesGetAck
import com.im.stealthtalk.jni.events.account.eJNIEventAccountRestoreInfoUpdate
import com.im.stealthtalk.jni.events.eJNIEvent
import com.im.stealthtalk.ui.recyclerviews.items.alerts.eDeviceRecyclerItem

/**
 * Keeps the account's restore info (secret question and masked e-mail), runs at most one
 * restore-info setup or update operation at a time, and handles the devices that register on the
 * account (list, new-device alerts, block and skip).
 */
class eAccountControl : eOperationOwner {

    companion object {
        private const val TAG = "eAccountControl"
    }

    private var operation: eOperation? = null
    private val restoreInfo = eRestoreInfo()
    /**
     * Devices with a block or skip request sent, by device id, until the native side acknowledges
     * it.
     */
    private val devicesBlockPending = HashMap<String, eDeviceRecyclerItem>()
    private val devicesSkipPending = HashMap<String, eDeviceRecyclerItem>()

    // region private jni events

    private fun OnJNIEventDeviceBlockAck(_event: eJNIEventAccountRegisteringDeviceBlockAck) {
        eLog.DEBUG(TAG, "[OnJNIEventDeviceBlockAck] deviceId/${_event.deviceId}")
        eEventRouter.Send(eEventAccountRegisteringDeviceBlockAck(_event.deviceId))
        devicesBlockPending.remove(_event.deviceId)?.let { device ->
            eEventRouter.Send(eEventAccountRegisteringDevicesGetAckBlockedDeviceBlock(device))
        }
    }

    private fun OnJNIEventDeviceNew(_event: eJNIEventAccountRegisteringDeviceNew) {
        eLog.DEBUG(TAG, "[OnJNIEventDeviceNew] deviceID/${_event.deviceID}")
        eEventRouter.Send(
            eEventAccountRegisteringDeviceNew(
                _event.ip,
                _event.country,
                _event.province,
                _event.state,
                _event.registeringDT,
                _event.deviceID,
                _event.deviceModel
            )
        )
    }

    private fun OnJNIEventDeviceSkipAck(_event: eJNIEventAccountRegisteringDeviceSkipAck) {
        eLog.DEBUG(TAG, "[OnJNIEventDeviceSkipAck] deviceId/${_event.deviceId}")
        eEventRouter.Send(eEventAccountRegisteringDeviceSkipAck(_event.deviceId))
        devicesSkipPending.remove(_event.deviceId)?.let { device ->
            eEventRouter.Send(eEventAccountRegisteringDevicesGetAckBlockedDeviceSkip(device))
        }
    }

    private fun OnJNIEventDeviceUnblockAck(_event: eJNIEventAccountRegisteringDeviceUnblockAck) {
        eLog.DEBUG(TAG, "[OnJNIEventDeviceUnblockAck] deviceId/${_event.deviceId}")
        eEventRouter.Send(eEventAccountRegisteringDeviceUnblockAck(_event.deviceId))
    }

    /**
     * One event per device: a device still waiting for the user's decision is an alert, a blocked
     * or unblocked one belongs to the devices list.
     */
    private fun OnJNIEventDevicesGetAck(_event: eJNIEventAccountRegisteringDevicesGetAck) {
        eLog.DEBUG(TAG, "[OnJNIEventDevicesGetAck] deviceID/${_event.deviceID}, state/${_event.state}")
        if (eAccountRegisteringDeviceState.values()[_event.state] == eAccountRegisteringDeviceState.ACCOUNT_REGISTERING_DEVICE_STATE_NEW) {
            eEventRouter.Send(
                eEventAccountRegisteringDevicesGetAckAlerts(
                    _event.ip,
                    _event.country,
                    _event.province,
                    _event.state,
                    _event.registeringDT,
                    _event.deviceID,
                    _event.deviceModel
                )
            )
        } else {
            eEventRouter.Send(
                eEventAccountRegisteringDevicesGetAckBlockedDevices(
                    _event.ip,
                    _event.country,
                    _event.province,
                    _event.state,
                    _event.stateChangeDT,
                    _event.deviceID,
                    _event.deviceModel
                ).also { it.registeringDT = _event.registeringDT }
            )
        }
    }

    private fun OnJNIEventRestoreInfoUpdate(_event: eJNIEventAccountRestoreInfoUpdate) {
        eLog.DEBUG(TAG, "[OnJNIEventRestoreInfoUpdate]")
        restoreInfo.SecretQuestion(_event.secretQuestion)
        restoreInfo.Email(_event.emailMasked)
    }

    // endregion

    // region public

    fun BlockedDevice(_device: eDeviceRecyclerItem) {
        eLog.DEBUG(TAG, "[BlockedDevice] deviceID/${_device.DeviceID()}")
        if (eCore.EventSend(eJNIEventAccountRegisteringDeviceBlock(_device.DeviceID())))
            devicesBlockPending[_device.DeviceID()] = _device
        else
            eLog.ERROR(TAG, "[BlockedDevice] can't send device block")
    }

    fun DeviceSkip(_device: eDeviceRecyclerItem) {
        eLog.DEBUG(TAG, "[DeviceSkip] deviceID/${_device.DeviceID()}")
        if (eCore.EventSend(eJNIEventAccountRegisteringDeviceSkip(_device.DeviceID())))
            devicesSkipPending[_device.DeviceID()] = _device
        else
            eLog.ERROR(TAG, "[DeviceSkip] can't send device skip")
    }

    /**
     * Stops the running operation and forgets the account's restore info and pending device
     * requests.
     */
    fun Done() {
        operation?.Stop()
        operation = null
        restoreInfo.Clear()
        devicesBlockPending.clear()
        devicesSkipPending.clear()
    }

    /**
     * The devices arrive one by one as native events 2308.
     */
    fun GetBlockedDevices() {
        eLog.DEBUG(TAG, "[GetBlockedDevices]")
        if (!eCore.EventSend(eJNIEventAccountRegisteringDevicesGet()))
            eLog.ERROR(TAG, "[GetBlockedDevices] can't send devices get")
    }

    fun HasOperation(): Boolean {
        return operation != null
    }

    fun OnJNIEventHandle(_event: eJNIEvent) {
        // The running operation sees every native event before this class handles it.
        operation?.OnJNIEventHandle(_event)

        when (_event.type) {
            eJNIEvent.TYPE_ACCOUNT_REGISTERING_DEVICE_NEW -> OnJNIEventDeviceNew(_event.Cast())
            eJNIEvent.TYPE_ACCOUNT_REGISTERING_DEVICE_BLOCK_ACK -> OnJNIEventDeviceBlockAck(_event.Cast())
            eJNIEvent.TYPE_ACCOUNT_REGISTERING_DEVICE_UNBLOCK_ACK -> OnJNIEventDeviceUnblockAck(_event.Cast())
            eJNIEvent.TYPE_ACCOUNT_REGISTERING_DEVICE_SKIP_ACK -> OnJNIEventDeviceSkipAck(_event.Cast())
            eJNIEvent.TYPE_ACCOUNT_REGISTERING_DEVICES_GET_ACK -> OnJNIEventDevicesGetAck(_event.Cast())
            eJNIEvent.TYPE_ACCOUNT_RESTORE_INFO_UPDATE -> OnJNIEventRestoreInfoUpdate(_event.Cast())
        }
    }

    /**
     * A finished setup or update leaves its question and masked e-mail as the account's restore
     * info.
     */
    override fun OnOperationComplete(_operation: eOperation) {
        eLog.DEBUG(TAG, "[OnOperationComplete] _operation/${_operation::class.java.simpleName}")
        if (operation === _operation) operation = null

        if (_operation is eOperationRestoreInfoSetup) {
            restoreInfo.SecretQuestion(_operation.Question())
            restoreInfo.Email(_operation.EmailMasked())
            eEventRouter.Send(eEventAccountRestoreInfoSet())
        } else if (_operation is eOperationRestoreInfoUpdate) {
            restoreInfo.SecretQuestion(_operation.Question())
            restoreInfo.Email(_operation.Email())
        }
    }

    override fun OnOperationFail(_operation: eOperation) {
        eLog.DEBUG(TAG, "[OnOperationFail] _operation/${_operation::class.java.simpleName}")
        if (operation === _operation) operation = null
    }

    /**
     * Throws when no operation is running; check HasOperation first.
     */
    fun Operation(): eOperation {
        return operation!!
    }

    fun RestoreInfo(): eRestoreInfo {
        return restoreInfo
    }

    /**
     * Starts a restore-info setup unless another operation runs; the operation is then current.
     */
    fun RestoreInfoSetup(_isSkipAvailable: Boolean): Boolean {
        if (HasOperation()) {
            return false
        }
        // The operation is stored before Start so that events it handles during Start reach it
        // through this object.
        val operation = eOperationRestoreInfoSetup(this, _isSkipAvailable)
        this.operation = operation
        if (!operation.Start()) {
            operation.Stop()
            return false
        }
        return true
    }

    /**
     * Starts a restore-info update, which needs restore info to exist, unless another operation
     * runs.
     */
    fun RestoreInfoUpdate(): Boolean {
        if (HasOperation() || !restoreInfo.IsAvailable()) {
            return false
        }
        val operation = eOperationRestoreInfoUpdate(this, restoreInfo.SecretQuestion()!!, restoreInfo.Email()!!)
        this.operation = operation
        if (!operation.Start()) {
            operation.Stop()
            return false
        }
        return true
    }

    // endregion
}
