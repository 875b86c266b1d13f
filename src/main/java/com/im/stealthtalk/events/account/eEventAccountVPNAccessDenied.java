/*
 * Event with no payload; listeners receive only the EVENT_ACCOUNT_VPN_ACCESS_DENIED type code and
 * no further data along with it.
 */
package com.im.stealthtalk.events.account;

import com.im.stealthtalk.events.eEvent;

public final class eEventAccountVPNAccessDenied extends eEvent
{

   //**********************************************************************************************
   // Initialization
   //**********************************************************************************************

   public eEventAccountVPNAccessDenied()
   {
      super(eEvent.EVENT_ACCOUNT_VPN_ACCESS_DENIED);
   }

}
