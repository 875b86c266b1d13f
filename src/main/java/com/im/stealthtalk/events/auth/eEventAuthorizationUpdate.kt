/*
 * Carries the current and previous authorization flags, an eBruteForceResult and a
 * nextTryAvailableDT value in an event tagged EVENT_AUTHORIZATION_UPDATE.
 */
package com.im.stealthtalk.events.auth

import com.im.stealthtalk.api.controls.eBruteForceResult
import com.im.stealthtalk.events.eEvent

class  eEventAuthorizationUpdate(
    val isAuthorized: Boolean,
    val wasAuthorized: Boolean,
    val bruteForceResult: eBruteForceResult,
    val nextTryAvailableDT: Long
) :
    eEvent(
        eEvent.EVENT_AUTHORIZATION_UPDATE
    )
