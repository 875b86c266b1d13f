/*
 * Holds a user mode behind a getter and setter; it reads 2, not 0, when the setter is never
 * called.
 */
package com.im.stealthtalk.jni.events.lobby;

import com.im.stealthtalk.jni.events.eJNIEvent;

public final class eJNIEventLobbyUserModeUpdate extends eJNIEvent {
   private int userMode = 2;

   public final int getUserMode() {
      return this.userMode;
   }

   public final void setUserMode(int userMode) {
      this.userMode = userMode;
   }

   public eJNIEventLobbyUserModeUpdate() {
      super(eJNIEvent.TYPE_LOBBY_USER_MODE);
   }
}
