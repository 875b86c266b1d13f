/*
 * Event carrying a uidTRI, a chat-lock flag, nullable typed text and a self-destruct timeout; all
 * fields stay mutable after construction.
 */
package com.im.stealthtalk.jni.events.history

import com.im.stealthtalk.jni.events.eJNIEvent
import com.im.stealthtalk.ui.utils.extentions.eExtensionsInt.INVALID_ID

class eJNIEventHistorySessionUserUIData: eJNIEvent {
    constructor(): super(1955) {}
    /**
     * Sets all four fields in one step; the no-argument form leaves them at INVALID_ID, false,
     * null and 0.
     */
    constructor(uidTRI: Int, isChatLocked: Boolean, typedText: String?,
            selfDestructTimeout: Int)
            : super(1955) {
        this.uidTRI = uidTRI
        this.isChatLocked = isChatLocked
        this.typedText = typedText
        this.selfDestructTimeout = selfDestructTimeout
    }

    var uidTRI = Int.INVALID_ID
    var isChatLocked = false
    var typedText: String? = null
    var selfDestructTimeout = 0
}
