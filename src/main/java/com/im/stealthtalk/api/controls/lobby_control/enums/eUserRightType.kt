/*
 * Lists kinds of user permissions and gives each one a fixed integer code through ToValue. The
 * codes are grouped by tens: sending SDS 0–4, calls 10–13, verification 20–22, authorization 30
 * and group chat 40–44. No conversion from an integer back to a constant is defined here.
 */
package com.im.stealthtalk.api.controls.lobby_control.enums

enum class eUserRightType {
    SDS_REGULAR,
    SDS_REGULAR_SELF_DESTRUCT,
    SDS_SECURE,
    SDS_SECURE_SELF_DESTRUCT,
    SDS_UPDATE_OR_DELETE,

    CALL_INDIVIDUAL_REGULAR,
    CALL_INDIVIDUAL_SECURE,
    CALL_GROUP_REGULAR,
    CALL_GROUP_SECURE,

    VERIFICATION_CALL,
    VERIFICATION_QR,
    VERIFICATION_BLUETOOTH,

    AUTHORIZATION,

    // group
    GROUP_CHAT_CREATE,
    GROUP_CHAT_MANAGE,
    GROUP_CHAT_SDS_SEND,
    GROUP_CHAT_SDS_UPDATE_OR_DELETE,
    GROUP_CHAT_CALL;

    /**
     * The codes are written out by hand rather than taken from the ordinal, so reordering or
     * inserting constants leaves them unchanged. For example, AUTHORIZATION has ordinal 12 but
     * code 30.
     */
    fun ToValue(): Int {
        val value = when (this) {
            SDS_REGULAR -> 0
            SDS_REGULAR_SELF_DESTRUCT -> 1
            SDS_SECURE -> 2
            SDS_SECURE_SELF_DESTRUCT -> 3
            SDS_UPDATE_OR_DELETE -> 4

            CALL_INDIVIDUAL_REGULAR -> 10
            CALL_INDIVIDUAL_SECURE -> 11
            CALL_GROUP_REGULAR -> 12
            CALL_GROUP_SECURE -> 13

            VERIFICATION_CALL -> 20
            VERIFICATION_QR -> 21
            VERIFICATION_BLUETOOTH -> 22

            AUTHORIZATION -> 30

            GROUP_CHAT_CREATE -> 40
            GROUP_CHAT_MANAGE -> 41
            GROUP_CHAT_SDS_SEND -> 42
            GROUP_CHAT_SDS_UPDATE_OR_DELETE -> 43
            GROUP_CHAT_CALL -> 44
        }

        return value
    }

    companion object {
    }
}
