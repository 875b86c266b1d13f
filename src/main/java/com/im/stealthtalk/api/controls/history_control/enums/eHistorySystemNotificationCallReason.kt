/*
 * Describes why a call ended as missed or failed, read from Int codes grouped by tens: 0 for none,
 * 10 to 15 for missed and 20 to 22 for failed. ME and PARTNER pairs tell which side caused it.
 * IsMissed gives the category and Lcz the localized text. No conversion back to a code is defined.
 */
package com.im.stealthtalk.api.controls.history_control.enums

import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl

enum class eHistorySystemNotificationCallReason
{

  EMPTY,

  MISSED_BY_CANCELLED_ME,
  MISSED_BY_CANCELLED_PARTNER,

  MISSED_BY_LINE_BUSY_ME,
  MISSED_BY_LINE_BUSY_PARTNER,

  MISSED_BY_UNANSWERED_ME,
  MISSED_BY_UNANSWERED_PARTNER,

  FAILED_BY_SERVICE,

  FAILED_BY_CONNECTION_ME,
  FAILED_BY_CONNECTION_PARTNER;

  companion object {

    @JvmStatic
    fun FromValue(value : Int) : eHistorySystemNotificationCallReason {
      // Codes outside the listed ones, such as 16 or 23, throw IllegalArgumentException.
      val _value= when (value) {
        0  -> EMPTY
        10 -> MISSED_BY_CANCELLED_ME
        11 -> MISSED_BY_CANCELLED_PARTNER
        12 -> MISSED_BY_LINE_BUSY_ME
        13 -> MISSED_BY_LINE_BUSY_PARTNER
        14 -> MISSED_BY_UNANSWERED_ME
        15 -> MISSED_BY_UNANSWERED_PARTNER
        20 -> FAILED_BY_SERVICE
        21 -> FAILED_BY_CONNECTION_ME
        22 -> FAILED_BY_CONNECTION_PARTNER
        else -> throw IllegalArgumentException("Can't convert value(" + value + ") to eHistorySystemNotificationCallReason")
      }
      return _value
    }
  }

  // True only for the six entries with codes 10 to 15; EMPTY and the three FAILED entries give
  // false.
  fun IsMissed() : Boolean {
    return this == MISSED_BY_CANCELLED_ME ||
           this == MISSED_BY_CANCELLED_PARTNER ||
           this == MISSED_BY_LINE_BUSY_ME ||
           this == MISSED_BY_LINE_BUSY_PARTNER ||
           this == MISSED_BY_UNANSWERED_ME ||
           this == MISSED_BY_UNANSWERED_PARTNER
  }

  // Picks a localization key for each entry and resolves it through eLocalizationControl.Get.
  // EMPTY returns directly without a lookup.
  fun Lcz() : String {
    val key: String
    when (this) {
      EMPTY->return ""
      MISSED_BY_CANCELLED_ME ->key = "achat_system_notification_call_reason_cancelled_me"
      MISSED_BY_CANCELLED_PARTNER ->key = "achat_system_notification_call_reason_cancelled_partner"
      MISSED_BY_LINE_BUSY_ME ->key = "achat_system_notification_call_reason_line_busy_me"
      MISSED_BY_LINE_BUSY_PARTNER ->key = "achat_system_notification_call_reason_line_busy_partner"
      MISSED_BY_UNANSWERED_ME ->key = "achat_system_notification_call_reason_unanswered_me"
      MISSED_BY_UNANSWERED_PARTNER ->key = "achat_system_notification_call_reason_unanswered_partner"
      FAILED_BY_SERVICE ->key = "achat_system_notification_call_reason_service"
      FAILED_BY_CONNECTION_ME ->key = "achat_system_notification_call_reason_connection_me"
      FAILED_BY_CONNECTION_PARTNER ->key = "achat_system_notification_call_reason_connection_connection_partner"
    }
    val value = eLocalizationControl.Get(key)
    return value
  }

}
