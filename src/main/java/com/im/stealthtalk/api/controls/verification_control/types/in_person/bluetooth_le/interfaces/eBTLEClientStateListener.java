/*
 * Receives state updates from the Bluetooth LE client as values of the client's eState enum.
 */
package com.im.stealthtalk.api.controls.verification_control.types.in_person.bluetooth_le.interfaces;

import com.im.stealthtalk.api.controls.verification_control.types.in_person.bluetooth_le.client.eBTLEClient;

public interface eBTLEClientStateListener {
    void OnBTLEClientStateUpdate(eBTLEClient.eState state);
}
