/*
 * Sends invitations for address-book records to the native layer and tracks each one until its
 * acknowledgement arrives. Invite stores the invitation under a fresh ID only after the send
 * succeeds. The matching ack event removes the entry and runs the UI invite step when the ack
 * reports success.
 */
package com.im.stealthtalk.api.controls.invite_control

import android.util.SparseArray

import com.im.stealthtalk.analitics.eTracker
import com.im.stealthtalk.api.controls.address_book_control.eABRecord
import com.im.stealthtalk.eCore
import com.im.stealthtalk.jni.events.eJNIEvent
import com.im.stealthtalk.jni.events.invite.eJNIEventInvite
import com.im.stealthtalk.jni.events.invite.eJNIEventInviteAck
import com.im.stealthtalk.ui.utils.eUtilsInvite

class eCtrlInvite {
    //region public types
    enum class eInviteSource {
        CONTACT_LIST,
        USER_INFO
    }
    //endregion

    //region private members
    private val invitations : SparseArray<eInvitationInfo> = SparseArray()
    /**
     * It is incremented before use, so the first invitation gets ID 0.
     */
    private var idGenerator : Int = -1
    //endregion

    //region private
    private fun HasInvitation(_target : eABRecord) : Boolean {
        for (i in 0 until invitations.size())
            // Records are compared by reference, so a different record object for the same contact
            // does not count as already invited.
            if (invitations[invitations.keyAt(i)].target === _target)
                return true
        return false
    }
    //endregion

    //region private jni events
    private fun OnJNIEventInviteAck(_ev : eJNIEventInviteAck) {
        // Only an ack for a still-tracked ID triggers the invite step. The entry is dropped either
        // way, so a failed invite can be sent again.
        if (_ev.success && invitations[_ev.id] != null)
            eUtilsInvite.Invite()
        invitations.remove(_ev.id)
    }
    //endregion

    //region public
    fun Invite(_target : eABRecord, _source : eInviteSource) {
        // Records without a phone number are skipped, as are targets whose invitation is still
        // waiting for its ack.
        if (!HasInvitation(_target) && _target.PhoneNumber() != null) {
            val id = ++idGenerator
            if (eCore.EventSend(eJNIEventInvite(id, _target.PhoneNumber()!!, _target.FullName().toString()))) {
                when (_source) {
                    eInviteSource.CONTACT_LIST -> eTracker.TrackSimpleEvent(eTracker.eAction.ST_INVITE_CLIST)
                    eInviteSource.USER_INFO -> eTracker.TrackSimpleEvent(eTracker.eAction.ST_INVITE_USR_INFO)
                    else -> {}
                }
                eTracker.TrackSimpleEvent(eTracker.eAction.ST_INVITE_CLICK)
                val invitation = eInvitationInfo(id, _target)
                invitations.put(id, invitation)
            }
        }
    }

    fun OnJNIEventHandle(_ev : eJNIEvent) {
        when (_ev.type) {
            eJNIEvent.TYPE_INVITE_ACK -> OnJNIEventInviteAck(_ev.Cast<eJNIEventInviteAck>())
        }
    }
    //endregion

}
