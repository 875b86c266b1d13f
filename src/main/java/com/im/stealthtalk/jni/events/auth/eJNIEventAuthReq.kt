/*
 * Same shape as method setup, tagged TYPE_AUTH_REQ, plus a biometric flag.
 */
package com.im.stealthtalk.jni.events.auth

import com.im.stealthtalk.jni.events.eJNIEvent

class eJNIEventAuthReq(
    val method: Int,
    val value: String,
    val isBiometric: Boolean
) : eJNIEvent(eJNIEvent.TYPE_AUTH_REQ)
