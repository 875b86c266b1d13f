/*
 * Reads the content kind of an SDS item from an Int code 0 to 4; other codes throw
 * IllegalArgumentException.
 */
package com.im.stealthtalk.api.controls.history_control.enums

enum class eSDSType {

  TEXT,
  IMAGE,
  FILE,
  GIF,
  LOCATION;

  companion object {

    @JvmStatic
    fun FromValue(value : Int): eSDSType {
      val _value= when (value) {
        0 -> TEXT
        1 -> IMAGE
        2 -> FILE
        3 -> GIF
        4 -> LOCATION
        else -> throw IllegalArgumentException("Can't convert value(" + value + ") to eSDSType")
      }
      return _value
    }
  }
}
