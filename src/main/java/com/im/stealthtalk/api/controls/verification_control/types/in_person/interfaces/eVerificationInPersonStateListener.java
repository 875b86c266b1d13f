/*
 * Receives in-person verification progress as eBTLEVerificationState values.
 */
package com.im.stealthtalk.api.controls.verification_control.types.in_person.interfaces;

import com.im.stealthtalk.api.controls.verification_control.types.in_person.enum_.eBTLEVerificationState;

public interface eVerificationInPersonStateListener {
    void OnVerificationInPersonStateUpdate(eBTLEVerificationState state);
}
