/*
 * Event with no payload that signals EVENT_OPERATION_ACCOUNT_BACKUP_CREATE_PROGRESS_UPDATE; the
 * progress value itself is not carried, so listeners must read it from elsewhere.
 */
package com.im.stealthtalk.events.account;

import com.im.stealthtalk.events.eEvent;

public final class eEventOperationAccountBackupCreateProgressUpdate extends eEvent
{

   //**********************************************************************************************
   // Initialization
   //**********************************************************************************************

   public eEventOperationAccountBackupCreateProgressUpdate()
   {
      super(eEvent.EVENT_OPERATION_ACCOUNT_BACKUP_CREATE_PROGRESS_UPDATE);
   }

}
