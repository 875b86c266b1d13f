/*
 * Lists the states of a verification session: idle or failed init, the outgoing and incoming setup
 * steps with their permission checks, then established, completion, decline, close and connection
 * failure.
 */
package com.im.stealthtalk.api.controls.verification_control.enums;

public enum eVerificationState {
      IDLE
    , INIT_FAILED

    , OUTGOING
    , OUTGOING_CHECK_PERMISSION
    , OUTGOING_CHECK_PERMISSION_FAILED
    , OUTGOING_WAIT_PARTNER_ONLINE
    , OUTGOING_PARTNER_ONLINE
    , OUTGOING_START_FAILED
    , INCOMING
    , INCOMING_CHECK_PERMISSION
    , INCOMING_CHECK_PERMISSION_FAILED
    , INCOMING_WAIT_CONNECTION
    , ACCEPT_WAIT_AUTHORIZATION
    , ESTABLISHED
    , COMPLETE_BY_ME
    , COMPLETE_BY_PARTNER
    , COMPLETE
    , DECLINED_BY_ME
    , DECLINED_BY_PARTNER
    , CLOSED
    , FAIL_CONNECTION
}
