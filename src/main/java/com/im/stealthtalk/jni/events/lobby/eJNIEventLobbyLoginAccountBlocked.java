/*
 * Carries no data; its only content is the login-account-blocked type passed to the superclass.
 */
package com.im.stealthtalk.jni.events.lobby;

import com.im.stealthtalk.jni.events.eJNIEvent;

public class eJNIEventLobbyLoginAccountBlocked extends eJNIEvent {
   public eJNIEventLobbyLoginAccountBlocked() {
      super(eJNIEvent.TYPE_LOBBY_LOGIN_ACCOUNT_BLOCKED);
   }
}
