/*
 * Reports that the user has viewed the permission description, but only when the active
 * verification is an in-person one. If there is no active verification, or it has another type,
 * Proceed does nothing.
 */
package com.im.stealthtalk.ui.view_models.verification.verification_in_person

import com.im.stealthtalk.api.controls.verification_control.enums.eVerificationType
import com.im.stealthtalk.api.controls.verification_control.types.in_person.eVerificationInPerson
import com.im.stealthtalk.eCore
import com.im.stealthtalk.ui.view_models.eViewModel

class eViewModelFragmentVerificationInPersonPermission : eViewModel() {

    // -- methods --
    fun Proceed() {
        if (eCore.Get().VerificationControl().HasActiveVerification() &&
            eCore.Get().VerificationControl().Verification().Type() == eVerificationType.IN_PERSON
        ) {
            val verification = eCore.Get().VerificationControl().Verification()
            (verification as eVerificationInPerson).PermissionViewed()
        }
    }
}
