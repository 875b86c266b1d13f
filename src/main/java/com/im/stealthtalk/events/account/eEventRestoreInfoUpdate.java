package com.im.stealthtalk.events.account;

import com.im.stealthtalk.events.eEvent;

public final class eEventRestoreInfoUpdate extends eEvent
{

   private final String          secretQuestion;
   private final String          emailMasked;


   //**********************************************************************************************
   // Initialization
   //**********************************************************************************************

   public eEventRestoreInfoUpdate(String secretQuestion, String emailMasked)
   {
      // Code 1517 is passed to eEvent; emailMasked is stored exactly as passed and is not masked
      // here.
      super(1517);

      this.secretQuestion = secretQuestion;
      this.emailMasked    = emailMasked;
   }


   //**********************************************************************************************
   // Properties
   //**********************************************************************************************

   public final String getEmailMasked()
   {
      return emailMasked;
   }


   public final String getSecretQuestion()
   {
      return secretQuestion;
   }
}
