/*
 * Declares an empty abstract class with no members.
 */
package com.im.stealthtalk.ui.activities.verification

abstract class `aVerificationIncoming$$ExternalSyntheticApiModelOutline0`
