/*
 * A received text message item that adds a one-shot animation flag to eChatItemMessage.
 * AnimationRequest sets the flag, IsAnimationRequested reports it, and AnimationComplete clears
 * it, so a caller can run an animation once per request. The flag starts false and is not cleared
 * by reading it.
 */
package com.im.stealthtalk.ui.recyclerviews.chat.items.incoming

import com.im.stealthtalk.api.controls.sds_control.eSelfDestructPeriod
import com.im.stealthtalk.api.controls.verification_control.enums.eVerificationType
import com.im.stealthtalk.ui.recyclerviews.chat.enums.eChatMessageState
import com.im.stealthtalk.ui.recyclerviews.chat.items.base.eChatItemMessage

class eChatItemMsgTextIncoming constructor(
    uidTRI: Int, _state: eChatMessageState, uid: Int, sdsId: Int,
    text: String?, isProtected: Boolean, _selfDestructPeriod: eSelfDestructPeriod,
    timeSent: Long, timeReceived: Long, timeRead: Long, partnerWasAuthorized: Boolean,
    _partnerVerification: eVerificationType
) : eChatItemMessage(
    2, uidTRI, _state, uid, sdsId, text, isProtected, _selfDestructPeriod, timeSent, timeReceived,
    timeRead, partnerWasAuthorized, _partnerVerification
) {
    /**
     * Private flag, so the three methods below are the only way to change or read it.
     */
    private var isAnimationRequired: Boolean = false

    fun AnimationRequest() {
        isAnimationRequired = true
    }

    /**
     * Without this call, IsAnimationRequested keeps returning true and the animation would be
     * requested again.
     */
    fun AnimationComplete() {
        isAnimationRequired = false
    }

    fun IsAnimationRequested(): Boolean {
        return isAnimationRequired
    }
}
