/*
 * Pairs an invitation ID with the address-book record it targets.
 */
package com.im.stealthtalk.api.controls.invite_control

import com.im.stealthtalk.api.controls.address_book_control.eABRecord

class eInvitationInfo(
        val id : Int,
        val target : eABRecord
)
