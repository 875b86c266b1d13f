/*
 * Bundles eight call debug values under EVENT_CALL_ACTIVE_DEBUG_INFO; every field is optional,
 * with uidTRI defaulting to -1 and the rest to zero.
 */
package com.im.stealthtalk.events.call

import com.im.stealthtalk.events.eEvent

class  eEventCallActiveDebugInfo(
    val uidTRI: Int = -1,
    val percLost: Float = 0f,
    val percSkipped: Float = 0f,
    val percDropped: Float = 0f,
    val lockCount: Int = 0,
    val offset: Int = 0,
    val filled: Int = 0,
    val mode: Int = 0
) :
    eEvent(
        eEvent.EVENT_CALL_ACTIVE_DEBUG_INFO
    )
