/*
 * Event with no payload; listeners receive only the EVENT_ACCOUNT_REMOVED type code and learn
 * nothing else from it.
 */
package com.im.stealthtalk.events.account;

import com.im.stealthtalk.events.eEvent;

public final class eEventAccountRemoved extends eEvent
{

   //**********************************************************************************************
   // Initialization
   //**********************************************************************************************

   public eEventAccountRemoved()
   {
      super(eEvent.EVENT_ACCOUNT_REMOVED);
   }

}
