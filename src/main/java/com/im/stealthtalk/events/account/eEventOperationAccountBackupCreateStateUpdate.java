/*
 * Event with no payload that signals EVENT_OPERATION_ACCOUNT_BACKUP_CREATE_STATE_UPDATE; the new
 * state itself is not carried, so listeners must read it from elsewhere.
 */
package com.im.stealthtalk.events.account;

import com.im.stealthtalk.events.eEvent;

public final class eEventOperationAccountBackupCreateStateUpdate extends eEvent
{

   //**********************************************************************************************
   // Initialization
   //**********************************************************************************************

   public eEventOperationAccountBackupCreateStateUpdate()
   {
      super(eEvent.EVENT_OPERATION_ACCOUNT_BACKUP_CREATE_STATE_UPDATE);
   }

}
