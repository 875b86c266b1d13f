/*
 * Signals an invalid phone at registration; it carries nothing beyond its type constant.
 */
package com.im.stealthtalk.jni.events.lobby;

import com.im.stealthtalk.jni.events.eJNIEvent;

public class eJNIEventLobbyRegisterPhoneInvalid extends eJNIEvent {
   public eJNIEventLobbyRegisterPhoneInvalid() {
      super(eJNIEvent.TYPE_LOBBY_REGISTER_PHONE_INVALID);
   }
}
