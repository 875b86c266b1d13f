/*
 * Holds the input state of a conversation screen: whether it is secure, the typed draft text and
 * the self-destruct timeout.
 */
package com.im.stealthtalk.api.controls.history_control.types

import com.im.stealthtalk.api.types.eLog

class eUIData(var isSecure: Boolean, var typedText: String?, var selfDestructTimeout: Int) {

    /**
     * Overwrites all three values at once, so callers must pass the current value for any field
     * they do not mean to change.
     */
    fun Update(isSecure: Boolean, typedText: String?, selfDestructTimeout: Int)
    {
        eLog.DEBUG("eUIData", "[Update] isSecure/$isSecure, typedText/$typedText, selfDestructTimeout/$selfDestructTimeout")
        this.isSecure = isSecure
        this.typedText = typedText
        this.selfDestructTimeout = selfDestructTimeout
    }

    companion object
}
