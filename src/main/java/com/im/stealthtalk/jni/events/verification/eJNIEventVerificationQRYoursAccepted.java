/*
 * Event tagged TYPE_VERIFICATION_QR_YOURS_ACCEPTED with the same fields as the QR-accepted event:
 * a verificationId plus the partner's phone number and name, 0 and null until assigned.
 */
package com.im.stealthtalk.jni.events.verification;

import com.im.stealthtalk.jni.events.eJNIEvent;

public class eJNIEventVerificationQRYoursAccepted extends eJNIEvent {

	public int verificationId;

	public String partnerPhoneNumber;
	public String partnerName;

	public eJNIEventVerificationQRYoursAccepted() {
		super(eJNIEvent.TYPE_VERIFICATION_QR_YOURS_ACCEPTED);
	}
}
