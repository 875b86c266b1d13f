/*
 * Immutable event of type EVENT_ACCOUNT_RESTORE_INFO_UPDATE that carries a secret question and an
 * email string, both set once in the constructor and exposed through final getters.
 */
package com.im.stealthtalk.events.account;

import com.im.stealthtalk.events.eEvent;

public final class eEventRestoreInfoUpdate extends eEvent
{

   /**
    * Both fields are final and stored exactly as passed, so null values are kept and returned
    * unchanged by the getters.
    */
   private final String          secretQuestion;
   /**
    * Holds whatever string the caller supplies; no masking is applied in this class.
    */
   private final String          emailMasked;


   //**********************************************************************************************
   // Initialization
   //**********************************************************************************************

   public eEventRestoreInfoUpdate(String secretQuestion, String emailMasked)
   {
      super(eEvent.EVENT_ACCOUNT_RESTORE_INFO_UPDATE);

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
