/*
 * Binds the shared account personal info screen to the registration view model class and adds no
 * behaviour of its own.
 */
package com.im.stealthtalk.ui.fragments.registration

import com.im.stealthtalk.ui.fragments.eFragmentAccountPersonalInfo
import com.im.stealthtalk.ui.view_models.account_create.register.eViewModelFragmentRegistrationPersonalInfo

class eFragmentRegistrationPersonalInfo : eFragmentAccountPersonalInfo<eViewModelFragmentRegistrationPersonalInfo>(
    eViewModelFragmentRegistrationPersonalInfo::class.java
) {

    companion object

}
