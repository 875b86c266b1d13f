/*
 * Event with no payload; listeners receive only the EVENT_ACCOUNT_RESTORE_INFO_SET type code and
 * no further data along with it.
 */
package com.im.stealthtalk.events.account;

import com.im.stealthtalk.events.eEvent;

public final class eEventAccountRestoreInfoSet extends eEvent
{

   //**********************************************************************************************
   // Initialization
   //**********************************************************************************************

   public eEventAccountRestoreInfoSet()
   {
      super(eEvent.EVENT_ACCOUNT_RESTORE_INFO_SET);
   }

}
