/*
 * Forwards the name and surname entered on the registration personal-info screen, together with
 * the inherited accountPicture, to the current account's registration sub-operation.
 */
package com.im.stealthtalk.ui.view_models.account_create.register

import com.im.stealthtalk.api.controls.accounts.operations.eOperationAccountCreateRegistration
import com.im.stealthtalk.eCore
import com.im.stealthtalk.ui.view_models.eViewModelFragmentAccountPersonalInfo

class eViewModelFragmentRegistrationPersonalInfo : eViewModelFragmentAccountPersonalInfo() {
    //= vars ==========================================================================================
    // nill

    //= methods =======================================================================================
    override fun PersonalInfoApply(_name: String?, _surname: String?) {
        eCore
            .Get()
            .AccountsCtrl()
            .AccountCurrent()
            ?.OperationCreate()
            ?.subOperation
            .let {
                // The let is not a safe call, so it also runs on a null chain; the type check
                // filters out null as well as any other kind of sub-operation.
                if(it is eOperationAccountCreateRegistration) {
                    it.PersonalInfoApply(_name, _surname, accountPicture)
                }
            }
    }
}
