/*
 * Callbacks that report failing to find a GATT service or characteristic, or failing to read or
 * write it.
 */
package com.im.stealthtalk.api.controls.verification_control.types.in_person.bluetooth_le.client.interfaces;

public interface eBTLECharacteristicInterface {
    void OnServiceNotFound();
    void OnCharacteristicNotFound();
    void OnCharacteristicReadFailed();
    void OnCharacteristicWriteFailed();
}
