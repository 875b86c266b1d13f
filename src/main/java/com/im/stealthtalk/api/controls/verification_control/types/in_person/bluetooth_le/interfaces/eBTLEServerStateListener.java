/*
 * Receives state updates from the Bluetooth LE server as values of the server's eState enum.
 */
package com.im.stealthtalk.api.controls.verification_control.types.in_person.bluetooth_le.interfaces;

import com.im.stealthtalk.api.controls.verification_control.types.in_person.bluetooth_le.server.eBTLEServer;

public interface eBTLEServerStateListener {
    void OnBTLEServerStateUpdate(eBTLEServer.eState state);
}
