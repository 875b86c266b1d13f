/*
 * Holds a secret question and an email. Each setter stores its value and then sends an
 * eEventRestoreInfoUpdate carrying both current fields through eEventRouter.
 */
package com.im.stealthtalk.api.controls.account_control.types;

import com.im.stealthtalk.events.account.eEventRestoreInfoUpdate;
import com.im.stealthtalk.events.eEventRouter;

public class eRestoreInfo
{
    private String secretQuestion;
    private String email;

    /**
     * Resets both fields without sending an update event.
     */
    public final void Clear()
    {
        secretQuestion = null;
        email = null;
    }

    private final void OnUpdated()
    {
        eEventRouter.Send(new eEventRestoreInfoUpdate(secretQuestion, email));
    }

    /**
     * True only when both strings are non-null and non-empty; for example, a question paired with
     * a null email gives false.
     */
    public final boolean IsAvailable()
    {
        return !(secretQuestion == null || secretQuestion.length() == 0 ||
                email == null || email.length() == 0);
    }

    public final String SecretQuestion()
    {
        return secretQuestion;
    }

    public final void SecretQuestion(String secretQuestion)
    {
        this.secretQuestion = secretQuestion;
        OnUpdated();
    }

    public final String Email()
    {
        return email;
    }

    public final void Email(String email)
    {
        this.email = email;
        OnUpdated();
    }
}
