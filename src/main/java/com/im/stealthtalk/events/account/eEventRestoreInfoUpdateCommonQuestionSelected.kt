package com.im.stealthtalk.events.account

import com.im.stealthtalk.events.eEvent

/**
 * Carries the text of the chosen common question; id 1520.
 */
class eEventRestoreInfoUpdateCommonQuestionSelected(
    val question: String
) : eEvent(1520)
