/*
 * Event with no payload that signals EVENT_OPERATION_ACCOUNT_CREATE_VPN_UPDATE; no VPN details are
 * carried, so listeners must read them from elsewhere.
 */
package com.im.stealthtalk.events.account;

import com.im.stealthtalk.events.eEvent;

public final class eEventOperationAccountCreateVPNUpdate extends eEvent
{

   //**********************************************************************************************
   // Initialization
   //**********************************************************************************************

   public eEventOperationAccountCreateVPNUpdate()
   {
      super(eEvent.EVENT_OPERATION_ACCOUNT_CREATE_VPN_UPDATE);
   }

}
