/*
 * Base for chat message items. It holds delivery state, timestamps and self-destruct settings, and
 * keeps the history time dtLast in step with the send time. It also computes the seconds left
 * before self-destruct and swaps in a placeholder view type for hidden protected content. Update
 * replaces the mutable fields together and recomputes dtLast, so subclasses that extend Update
 * call it first.
 */
package com.im.stealthtalk.ui.recyclerviews.chat.items.base

import com.im.stealthtalk.api.controls.sds_control.eSelfDestructPeriod
import com.im.stealthtalk.api.controls.verification_control.enums.eVerificationType
import com.im.stealthtalk.ui.recyclerviews.chat.enums.eChatMessageState

abstract class eChatItemMessage(
    _type: Int,
    _uidTRI: Int,
    var state: eChatMessageState,
    _uid: Int,
    val sdsId: Int,
    var text: String?,
    var isProtected: Boolean, // for protection caption StealthTalk
    var selfDestructPeriod: eSelfDestructPeriod,
    var dtSent: Long,
    var dtDelivered: Long,
    var dtRead: Long,
    val partnerWasAuthorized: Boolean,
    val partnerVerification: eVerificationType
) : eChatItemHistory(_type, _uidTRI, dtRead, _uid) {
    /**
     * Only when set together with isProtected does GetViewType return a placeholder view type.
     */
    var isContentHidden = false

    init {
        UpdateDTLast()
    }

    /**
     * dtLast starts as dtRead, passed up to eChatItemHistory; a positive dtSent replaces it, and
     * if it is still 0 the current time in seconds is used. On Update with dtSent 0 the earlier
     * dtLast is kept.
     */
    private fun UpdateDTLast() {
        if (dtSent > 0) {
            dtLast = dtSent
        }
        if (dtLast == 0L) dtLast = System.currentTimeMillis() / 1000 // last resort
    }

    /**
     * Seconds left before self-destruct, counted from the read time: dtRead 1000, a 60-second
     * period and now 1030 give 30. Unread messages or SDP_NEVER keep the deadline at 0, so the
     * result is minus the current time.
     */
    open fun CalculateDurationToDestruct(): Long {
        var timeToDestruct: Long = 0
        if (state == eChatMessageState.SDS_STATE_READ && selfDestructPeriod != eSelfDestructPeriod.SDP_NEVER) {
            timeToDestruct = dtRead + selfDestructPeriod.SecondsToDestroy()
        }
        return timeToDestruct - System.currentTimeMillis() / 1000
    }

    override fun GetViewType(): Int {
        var viewType = super.GetViewType()
        // hidden protected content is shown with a placeholder view type
        if (isContentHidden && isProtected) {
            when (viewType) {
                // Base view types 2, 3, 10, 100, 12 and 13 map to placeholder 6, and every other
                // type maps to 7.
                2, 3, 10, 100, 12, 13 -> {
                    viewType = 6
                }
                else -> {
                    viewType = 7
                }
            }
        }
        return viewType
    }

    fun IsSelfDestruct(): Boolean {
        return selfDestructPeriod != eSelfDestructPeriod.SDP_NEVER
    }

    /**
     * Replaces all mutable message fields at once and recomputes dtLast afterwards, so dtLast
     * follows the new dtSent.
     */
    fun Update(
        _state: eChatMessageState,
        _text: String?,
        _isProtected: Boolean,
        _selfDestructPeriod: eSelfDestructPeriod,
        _dtSent: Long,
        _dtDelivered: Long,
        _dtRead: Long
    ) {
        state = _state
        isProtected = _isProtected
        selfDestructPeriod = _selfDestructPeriod
        dtSent = _dtSent
        dtDelivered = _dtDelivered
        dtRead = _dtRead
        text = _text
        UpdateDTLast()
    }

    companion object
}
