/*
 * Error reasons for QR verification: a wrong code, or already verified.
 */
package com.im.stealthtalk.api.controls.verification_control.types.qr.enums;

public enum eVerificationQRError {
    WRONG_QR
    , ALREADY_VERIFIED;
}
