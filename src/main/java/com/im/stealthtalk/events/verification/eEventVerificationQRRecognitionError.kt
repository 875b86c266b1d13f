/*
 * Event under EVENT_VERIFICATION_QR_RECOGNITION_ERROR that carries one eVerificationQRError value,
 * fixed at construction and read by listeners.
 */
package com.im.stealthtalk.events.verification

import com.im.stealthtalk.api.controls.verification_control.types.qr.enums.eVerificationQRError
import com.im.stealthtalk.events.eEvent

class eEventVerificationQRRecognitionError constructor(val error: eVerificationQRError): eEvent(
    eEvent.EVENT_VERIFICATION_QR_RECOGNITION_ERROR) {
}
