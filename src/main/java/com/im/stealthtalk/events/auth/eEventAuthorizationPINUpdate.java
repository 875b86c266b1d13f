/*
 * Event with no payload; listeners receive only the EVENT_AUTHORIZATION_PIN_UPDATE type code and
 * never the PIN value itself.
 */
package com.im.stealthtalk.events.auth;

import com.im.stealthtalk.events.eEvent;

public final class eEventAuthorizationPINUpdate extends eEvent
{

   //**********************************************************************************************
   // Initialization
   //**********************************************************************************************

   public eEventAuthorizationPINUpdate()
   {
      super(eEvent.EVENT_AUTHORIZATION_PIN_UPDATE);
   }

}
