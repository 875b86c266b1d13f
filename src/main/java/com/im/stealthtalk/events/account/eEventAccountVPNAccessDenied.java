package com.im.stealthtalk.events.account;

import com.im.stealthtalk.events.eEvent;

public final class eEventAccountVPNAccessDenied extends eEvent
{

   //**********************************************************************************************
   // Initialization
   //**********************************************************************************************

   public eEventAccountVPNAccessDenied()
   {
      // Code 1521 is passed to eEvent; the event carries no data beyond this code.
      super(1521);
   }

}
