/*
 * Converts the four call action states to and from the Int constants in the companion. Int values
 * carry the eHistoryItemCallActionTypeValue annotation so lint can check they are one of those
 * constants.
 */
package com.im.stealthtalk.api.controls.history_control.enums

import androidx.annotation.IntDef

enum class eHistoryItemCallActionType {

  UNDEFINED,
  MISSED,
  DROPPED,
  FINISHED;

  @eHistoryItemCallActionTypeValue
  fun ToValue() : Int {
    var value = HISTORY_CALL_ACTION_UNDEFINED
    when (this) {
      UNDEFINED -> value = HISTORY_CALL_ACTION_UNDEFINED
      MISSED -> value = HISTORY_CALL_ACTION_MISSED
      DROPPED -> value = HISTORY_CALL_ACTION_DROPPED
      FINISHED -> value = HISTORY_CALL_ACTION_FINISHED
    }
    return value
  }

  companion object {

    /**
     * Unlike the other history enums, an unknown value does not throw: FromValue(7) returns
     * UNDEFINED, as does FromValue(-1).
     */
    @JvmStatic
    fun FromValue(@eHistoryItemCallActionTypeValue value : Int): eHistoryItemCallActionType {
      var _value = UNDEFINED
      when (value) {
        HISTORY_CALL_ACTION_UNDEFINED -> _value = UNDEFINED
        HISTORY_CALL_ACTION_MISSED -> _value = MISSED
        HISTORY_CALL_ACTION_DROPPED -> _value = DROPPED
        HISTORY_CALL_ACTION_FINISHED -> _value = FINISHED
        else -> _value = UNDEFINED
      }
      return _value
    }
    const val HISTORY_CALL_ACTION_UNDEFINED = -1
    const val HISTORY_CALL_ACTION_MISSED = 0
    const val HISTORY_CALL_ACTION_DROPPED = 1
    const val HISTORY_CALL_ACTION_FINISHED = 2
  }

  /**
   * Lists the only accepted constants; RUNTIME retention keeps the annotation in compiled classes.
   */
  @IntDef( HISTORY_CALL_ACTION_UNDEFINED, HISTORY_CALL_ACTION_MISSED, HISTORY_CALL_ACTION_DROPPED, HISTORY_CALL_ACTION_FINISHED  )
  @Retention(AnnotationRetention.RUNTIME)
  annotation class eHistoryItemCallActionTypeValue
}
