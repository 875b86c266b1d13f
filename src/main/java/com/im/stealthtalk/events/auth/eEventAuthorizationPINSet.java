/*
 * Event with no payload; listeners receive only the EVENT_AUTHORIZATION_PIN_SET type code and
 * never the PIN value itself.
 */
package com.im.stealthtalk.events.auth;

import com.im.stealthtalk.events.eEvent;

public final class eEventAuthorizationPINSet extends eEvent
{

   //**********************************************************************************************
   // Initialization
   //**********************************************************************************************

   public eEventAuthorizationPINSet()
   {
      super(eEvent.EVENT_AUTHORIZATION_PIN_SET);
   }

}
