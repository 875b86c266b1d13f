/*
 * Data-free event tagged with the last-user-activity-update type; its arrival alone is the
 * message.
 */
package com.im.stealthtalk.jni.events.lobby;

import com.im.stealthtalk.jni.events.eJNIEvent;

public class eJNIEventLobbyUserActivityUpdate extends eJNIEvent {
   public eJNIEventLobbyUserActivityUpdate() {
      super(eJNIEvent.TYPE_LOBBY_LAST_USER_ACTIVITY_UPDATE);
   }
}
