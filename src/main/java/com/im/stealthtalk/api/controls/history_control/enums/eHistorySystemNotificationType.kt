/*
 * Reads the kind of system notification in a history item from its stored Int code. Codes run from
 * -1 to 5, plus 10 for CALL. Anything else, including 6 to 9, throws IllegalArgumentException.
 */
package com.im.stealthtalk.api.controls.history_control.enums

enum class eHistorySystemNotificationType {

  UNDEFINED,
  PARTNER_RE_REGISTER,
  PARTNER_VERIFICATION_COMPLETE,
  PARTNER_VERIFICATION_DROP,
  PARTNER_LOGO_UPDATE,
  PARTNER_NAME_UPDATE,
  PARTNER_PAYED,
  CALL;

  companion object {
    @JvmStatic
    fun FromValue(value : Int ): eHistorySystemNotificationType {
      val _value= when (value) {
        -1 -> UNDEFINED
        0  -> PARTNER_RE_REGISTER
        1  -> PARTNER_VERIFICATION_COMPLETE
        2  -> PARTNER_VERIFICATION_DROP
        3  -> PARTNER_LOGO_UPDATE
        4  -> PARTNER_NAME_UPDATE
        5  -> PARTNER_PAYED
        10 -> CALL
        else -> throw IllegalArgumentException("Can't convert value(" + value + ") to eHistorySystemNotificationType")
      }
      return _value
    }
  }
}
