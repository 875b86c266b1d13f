/*
 * Fills the inherited personal-info form's user name field from the view model. The observer is
 * registered for the view lifecycle before Init is called. Each update records the name as the
 * original value, rewrites the field and disables saving.
 */
package com.im.stealthtalk.ui.fragments.settings.account

import android.os.Bundle
import android.view.View
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.ui.fragments.eFragmentAccountPersonalInfo
import com.im.stealthtalk.ui.view_models.settings.account.eViewModelFragmentSettingsAccountProfile

class eFragmentSettingsAccountProfile  :
    eFragmentAccountPersonalInfo<eViewModelFragmentSettingsAccountProfile>(
        eViewModelFragmentSettingsAccountProfile::class.java
    )
{
    private fun OnUserNameUpdate( _userName: String? )
    {
        eLog.DEBUG(LOG_TAG, "[OnUserNameUpdate] " + _userName )
        firstNameOriginal = _userName

        userNameEdit?.setText(_userName)
        if ( _userName != null )
            // Posting defers moving the cursor until the view has taken the new text; the cursor
            // lands after the last character, e.g. index 5 for "abcde".
            userNameEdit?.post {
                userNameEdit?.setSelection(_userName.length)
            }

        SaveButtonEnabled(false)
    }

    override fun onViewCreated(_rootView: View, _savedInstanceState: Bundle?)
    {
        super.onViewCreated(_rootView, _savedInstanceState)

        GetViewModel().ObserveUserName( viewLifecycleOwner ) { userName ->
            OnUserNameUpdate( userName )
        }
        GetViewModel().Init()
    }

    companion object
    {
        private const val LOG_TAG = "eFragmentSettingsAccountProfile"
    }
}
