package com.im.stealthtalk.api.controls.verification_control.types.qr.interfaces;

/**
 * Returning false tells the caller the code was not accepted.
 */
public interface eQRDataListener {
    /*
     * OnQRRecognized
     *
     * @Returns true if QR readed and processed successful
     */
    boolean OnQRRecognized(String QR);
}
