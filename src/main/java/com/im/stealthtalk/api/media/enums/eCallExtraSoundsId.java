/*
 * Identifies extra call sounds: ringing, group call start, joins, leaves, call end and lost
 * connection.
 */
package com.im.stealthtalk.api.media.enums;

public enum eCallExtraSoundsId {
      UNDEFINED
    , OUTGOING_RINGING
    , INITIATE_GROUP_CALL
    , CALL_END
    , USER_JOIN_GROUP_CALL_FAILED
    , USER_JOIN_GROUP_CALL_SUCCESS
    , USER_LEFT_GROUP_CALL
    , CONNECTION_LOST
}
