/*
 * Says whether the partner in partnerUidTRI is typing; both constructor parameters have defaults.
 */
package com.im.stealthtalk.jni.events.address_book

import com.im.stealthtalk.jni.events.eJNIEvent
import com.im.stealthtalk.ui.utils.extentions.eExtensionsInt.INVALID_ID

class eJNIEventABUserTypingStateUpdate(
    var partnerUidTRI: Int = Int.INVALID_ID,
    var isTyping: Boolean = false
) : eJNIEvent(eJNIEvent.TYPE_AB_USER_TYPING_STATE_UPDATE)
