/*
 * Ties the generic restore-info question check fragment to a specific view model type, passing its
 * class to the superclass, which does all of the work.
 */
package com.im.stealthtalk.ui.fragments.authorization.refactoring;

import com.im.stealthtalk.ui.fragments.settings.restore_info._generic.eFragmentRestoreInfoQuestionCheckGeneric;
import com.im.stealthtalk.ui.view_models.auth.eViewModelAuthorizationForgotCheckQuestion;

public final class eFragmentAuthorizationForgotCheckQuestion extends eFragmentRestoreInfoQuestionCheckGeneric<eViewModelAuthorizationForgotCheckQuestion>
{
    public eFragmentAuthorizationForgotCheckQuestion()
    {
        super(eViewModelAuthorizationForgotCheckQuestion.class);
    }
}
