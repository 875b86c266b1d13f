/*
 * Data-free final event whose only content is the re-register type constant.
 */
package com.im.stealthtalk.jni.events.lobby;

import com.im.stealthtalk.jni.events.eJNIEvent;

public final class eJNIEventLobbyReRegister extends eJNIEvent {
   public eJNIEventLobbyReRegister() {
      super(eJNIEvent.TYPE_LOBBY_RE_REGISTER);
   }
}
