/*
 * Carries one public int state; the no-argument constructor leaves it at 0, the other sets it
 * directly.
 */
package com.im.stealthtalk.jni.events.lobby;

import com.im.stealthtalk.jni.events.eJNIEvent;

public class eJNIEventLobbyStateUpdate extends eJNIEvent {
   public int state;

   public eJNIEventLobbyStateUpdate() {
      super(eJNIEvent.TYPE_LOBBY_STATE_UPDATE);
   }

   public eJNIEventLobbyStateUpdate(int state) {
      super(eJNIEvent.TYPE_LOBBY_STATE_UPDATE);
      this.state = state;
   }
}
