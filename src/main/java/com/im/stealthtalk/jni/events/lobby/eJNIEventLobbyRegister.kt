package com.im.stealthtalk.jni.events.lobby

import com.im.stealthtalk.jni.events.eJNIEvent

/**
 * Events Starting 12xx are lobby events (in contrast to chat events)
 */
class eJNIEventLobbyRegister(val countryCode: String, val isVirtual:Boolean, val phoneNumber: String)
    :eJNIEvent(eJNIEvent.TYPE_LOBBY_REGISTER){
}
