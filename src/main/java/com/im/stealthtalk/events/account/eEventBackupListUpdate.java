/*
 * Event with no payload; listeners receive only the EVENT_BACKUP_LIST_UPDATE type code and must
 * fetch any list contents elsewhere.
 */
package com.im.stealthtalk.events.account;

import com.im.stealthtalk.events.eEvent;

public final class eEventBackupListUpdate extends eEvent
{

   //**********************************************************************************************
   // Initialization
   //**********************************************************************************************

   public eEventBackupListUpdate()
   {
      super(eEvent.EVENT_BACKUP_LIST_UPDATE);
   }

}
