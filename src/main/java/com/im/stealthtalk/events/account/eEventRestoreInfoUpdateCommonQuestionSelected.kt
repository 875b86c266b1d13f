/*
 * Event carrying the common question text chosen while updating restore info.
 */
package com.im.stealthtalk.events.account

import com.im.stealthtalk.events.eEvent

class eEventRestoreInfoUpdateCommonQuestionSelected(
    val question: String
) : eEvent(eEvent.EVENT_ACCOUNT_RESTORE_INFO_UPDATE_COMMON_QUESTION_SELECTED)
