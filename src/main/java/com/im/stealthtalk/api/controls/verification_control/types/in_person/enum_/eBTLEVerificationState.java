/*
 * States of in-person Bluetooth LE verification: client scanning, server waiting, connection, data
 * read, completed exchange, and the failure outcomes.
 */
package com.im.stealthtalk.api.controls.verification_control.types.in_person.enum_;

public enum eBTLEVerificationState {
     CLIENT_SCAN_START
    , CLIENT_SCAN_COMPLETE
    , SERVER_CONNECTION_WAIT
    , CONNECTED
    , DATA_READED
    , EXCHANGE_COMPLETE
    , FAIL_PARTNER_DEVICE_NOT_FOUND
    , FAIL_PARTNER_DEVICE_BONDED
    , FAIL
}
