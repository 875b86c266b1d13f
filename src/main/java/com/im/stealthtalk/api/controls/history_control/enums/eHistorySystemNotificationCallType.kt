/*
 * Reads a call's outcome category from its stored Int code, -1 to 2. Any other code throws
 * IllegalArgumentException, and no conversion back to a code is defined.
 */
package com.im.stealthtalk.api.controls.history_control.enums

enum class eHistorySystemNotificationCallType {

  UNDEFINED,
  COMPLETED,
  MISSED,
  FAILED,
  ;

  companion object {
    @JvmStatic
    fun FromValue(value : Int ): eHistorySystemNotificationCallType {
      val _value= when (value) {
        -1 -> UNDEFINED
        0  -> COMPLETED
        1  -> MISSED
        2  -> FAILED
        else -> throw IllegalArgumentException("Can't convert value(" + value + ") to eHistorySystemNotificationCallType")
      }
      return _value
    }
  }
}
