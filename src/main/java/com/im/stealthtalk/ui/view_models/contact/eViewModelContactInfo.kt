/*
 * Contact info view model with one action: it sends an invite for the currently bound address-book
 * record, tagged with the USER_INFO invite source.
 */
package com.im.stealthtalk.ui.view_models.contact

import com.im.stealthtalk.api.controls.address_book_control.eABRecord
import com.im.stealthtalk.api.controls.invite_control.eCtrlInvite
import com.im.stealthtalk.eCore
import com.im.stealthtalk.ui.view_models.eViewModelCallABRecord

class eViewModelContactInfo
    : eViewModelCallABRecord() {

    //------------------------------------------------------------------------------------------------------------------------------
    companion object {
    }

    //------------------------------------------------------------------------------------------------------------------------------
    fun OnInviteClick() {
        // Record() is null when no record is bound, and then nothing is sent.
        val tris: eABRecord? = Record()
        if (null != tris) {
            eCore.Get().InviteControl().Invite(
                tris,
                eCtrlInvite.eInviteSource.USER_INFO
            )
        }
    }
}
