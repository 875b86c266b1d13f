/*
 * Event with no payload; listeners receive only the EVENT_AUTHORIZATION_REQUIRED type code and no
 * further data along with it.
 */
package com.im.stealthtalk.events.auth;

import com.im.stealthtalk.events.eEvent;

public final class eEventAuthorizationRequired extends eEvent
{

   //**********************************************************************************************
   // Initialization
   //**********************************************************************************************

   public eEventAuthorizationRequired()
   {
      super(eEvent.EVENT_AUTHORIZATION_REQUIRED);
   }

}
