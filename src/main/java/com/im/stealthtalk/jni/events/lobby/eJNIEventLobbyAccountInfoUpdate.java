/*
 * Mutable account info event: both int fields start at 0 and both strings at null until callers
 * fill them in directly.
 */
package com.im.stealthtalk.jni.events.lobby;

import com.im.stealthtalk.jni.events.eJNIEvent;

public class eJNIEventLobbyAccountInfoUpdate extends eJNIEvent {
   public int authMethodCurrent = 0;
   public int authTimeOff = 0;
   public String secretQuestion = null;
   public String emailMasked = null;

   public eJNIEventLobbyAccountInfoUpdate() {
      super(eJNIEvent.TYPE_LOBBY_ACCOUNT_INFO_UPDATE);
   }
}
