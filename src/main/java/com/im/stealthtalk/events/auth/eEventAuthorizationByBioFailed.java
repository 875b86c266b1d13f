/*
 * Event with no payload; listeners receive only the EVENT_AUTHORIZATION_BY_BIO_FAILED type code
 * and no details about the failure.
 */
package com.im.stealthtalk.events.auth;

import com.im.stealthtalk.events.eEvent;

public final class eEventAuthorizationByBioFailed extends eEvent
{

   //**********************************************************************************************
   // Initialization
   //**********************************************************************************************

   public eEventAuthorizationByBioFailed()
   {
      super(eEvent.EVENT_AUTHORIZATION_BY_BIO_FAILED);
   }

}
