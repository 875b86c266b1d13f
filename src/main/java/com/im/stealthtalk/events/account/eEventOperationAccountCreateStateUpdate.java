/*
 * Event with no payload that signals EVENT_OPERATION_ACCOUNT_CREATE_STATE_UPDATE; the new state is
 * not carried, so listeners must read it from elsewhere.
 */
package com.im.stealthtalk.events.account;

import com.im.stealthtalk.events.eEvent;

public final class eEventOperationAccountCreateStateUpdate extends eEvent
{

   //**********************************************************************************************
   // Initialization
   //**********************************************************************************************

   public eEventOperationAccountCreateStateUpdate()
   {
      super(eEvent.EVENT_OPERATION_ACCOUNT_CREATE_STATE_UPDATE);
   }

}
