/*
 * Maps history item kinds to stored Int codes and back. The codes skip 2 and 4, so ToValue and
 * FromValue must be changed together.
 */
package com.im.stealthtalk.api.controls.history_control.enums

enum class eHistoryItemType {

  UNDEFINED,
  SDS,
  SYSTEM,
  FILE,
  MEDIA,
  LOCATION;

  fun ToValue() : Int {
    var value = -1
    when (this) {
      UNDEFINED -> value = -1
      SDS -> value = 0
      SYSTEM -> value = 1
      FILE -> value = 3
      MEDIA -> value = 5
      LOCATION -> value = 6
    }
    return value
  }

  companion object {

    @JvmStatic
    fun FromValue(value : Int): eHistoryItemType {
      // Any code with no kind, such as 2 or 4, throws IllegalArgumentException instead of falling
      // back to UNDEFINED.
      val _value= when (value) {
        -1 -> UNDEFINED
        0  -> SDS
        1  -> SYSTEM
        3  -> FILE
        5  -> MEDIA
        6  -> LOCATION
        else -> throw IllegalArgumentException("Can't convert value(" + value + ") to eHistoryItemType")
      }
      return _value
    }
  }
}
