/*
 * Callbacks for GATT client events: connection changes, errors, service discovery, and finished
 * reads, which deliver data as a string, and finished writes.
 */
package com.im.stealthtalk.api.controls.verification_control.types.in_person.bluetooth_le.client.interfaces;

public interface eBTLEGATTActionInterface {
    void OnGattActionConnected();
    void OnGattActionDisconnected();
    void OnGattActionError();
    void OnGattActionServicesDiscovered();
    void OnGattActionDataRead(String data);
    void OnGattActionDataWritten();
}
