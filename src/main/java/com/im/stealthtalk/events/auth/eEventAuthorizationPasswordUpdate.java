/*
 * Event with no payload; listeners receive only the EVENT_AUTHORIZATION_PASSWORD_UPDATE type code
 * and never the password value itself.
 */
package com.im.stealthtalk.events.auth;

import com.im.stealthtalk.events.eEvent;

public final class eEventAuthorizationPasswordUpdate extends eEvent
{

   //**********************************************************************************************
   // Initialization
   //**********************************************************************************************

   public eEventAuthorizationPasswordUpdate()
   {
      super(eEvent.EVENT_AUTHORIZATION_PASSWORD_UPDATE);
   }

}
