/*
 * Receives Bluetooth scan results: a device that was found, and the end of the scan.
 */
package com.im.stealthtalk.api.controls.verification_control.types.in_person.bluetooth_le.client.scaner;

import android.bluetooth.BluetoothDevice;

public interface eBluetoothScanResultListener {
    void OnBluetoothScanDeviceFound(BluetoothDevice device);
    void OnBluetoothScanFinished();
}
