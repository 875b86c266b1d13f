/*
 * Event with no payload; listeners receive only the EVENT_AUTHORIZATION_PASSWORD_SET type code and
 * never the password value itself.
 */
package com.im.stealthtalk.events.auth;

import com.im.stealthtalk.events.eEvent;

public final class eEventAuthorizationPasswordSet extends eEvent
{

   //**********************************************************************************************
   // Initialization
   //**********************************************************************************************

   public eEventAuthorizationPasswordSet()
   {
      super(eEvent.EVENT_AUTHORIZATION_PASSWORD_SET);
   }

}
