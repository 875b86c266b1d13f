/*
 * Event of type TYPE_AUTH_METHOD_SETUP pairing an integer method with its string value.
 */
package com.im.stealthtalk.jni.events.auth

import com.im.stealthtalk.jni.events.eJNIEvent

class eJNIEventAuthMethodSetup(
    val method: Int,
    val value: String
) : eJNIEvent(eJNIEvent.TYPE_AUTH_METHOD_SETUP)
