/*
 * Event tagged TYPE_VERIFICATION_QR_ACCEPTED with a public verificationId and the partner's phone
 * number and name. These read 0 and null until assigned directly.
 */
package com.im.stealthtalk.jni.events.verification;

import com.im.stealthtalk.jni.events.eJNIEvent;

public class eJNIEventVerificationQRAccepted extends eJNIEvent {

	public int verificationId;

	public String partnerPhoneNumber;
	public String partnerName;

	public eJNIEventVerificationQRAccepted() {
		super(eJNIEvent.TYPE_VERIFICATION_QR_ACCEPTED);
	}

}
