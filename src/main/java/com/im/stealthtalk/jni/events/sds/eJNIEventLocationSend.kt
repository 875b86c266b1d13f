/*
 * Event carrying string coordinates, a protection flag and a self-destruct period, typed as
 * location forward.
 */
package com.im.stealthtalk.jni.events.sds

import com.im.stealthtalk.jni.events.eJNIEvent

class eJNIEventLocationSend(
    val uidTRI: Int,
    val latitude: String,
    val longitude: String,
    val isProtected: Boolean,
    val selfDestructPeriod: Int
) :
    eJNIEvent(eJNIEvent.TYPE_LOCATION_FORWARD)
