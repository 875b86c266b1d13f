/*
 * Profile settings view model built on the personal-info base. Init delays the first
 * PersonalInfoUpdate until the context can work. PersonalInfoApply writes the name, surname and
 * inherited accountPicture to the current account, and does nothing when no account exists.
 */
package com.im.stealthtalk.ui.view_models.settings.account

import com.im.stealthtalk.eCore
import com.im.stealthtalk.ui.utils.eUtilsUiThread
import com.im.stealthtalk.ui.view_models.eViewModelFragmentAccountPersonalInfo

class eViewModelFragmentSettingsAccountProfile : eViewModelFragmentAccountPersonalInfo()
{
    // Properties region


    // Fields region


    // Private methods region


    // Public methods region
    fun Init()
    {
        eUtilsUiThread.PostWhenContextCanWork {
            PersonalInfoUpdate()
        }
    }

    override fun PersonalInfoApply(
        _name: String?,
        _surname: String?
    )
    {
        eCore.Get().AccountsCtrl().AccountCurrent()?.PersonalInfoUpdate(_name, _surname, accountPicture)
    }


    // Definitions region
    companion object
    {
    }
}
