/*
 * Names the lobby states, which blank lines group into start-up, data cleaning, protocol check,
 * login and registration, connection outcome, and later steps. FromValue maps codes 0 to 32 to the
 * 33 constants in declaration order, so each code equals the ordinal; for example, 24 gives
 * CONNECTION_ESTABLISHED. Unlike eContextState, no IntDef constrains the argument, so a wrong code
 * shows up only at run time.
 */
package com.im.stealthtalk.api.controls.lobby_control.enums

/**
 * Codes are assigned by hand in FromValue, not taken from the ordinal. Inserting a constant in the
 * middle leaves the existing codes unchanged, but the new constant needs its own branch.
 */
enum class eLobbyState {

    OPENED,

    PERSONAL_INFO_LOAD,
    SYSTEM_INFO_LOAD,

    STARTED,
    START_FAILED,


    PERSONAL_INFO_DELETE,
    SYSTEM_INFO_DELETE,

    DATA_CLEAN_COMPLETE,
    DATA_CLEAN_FAILED,


    WAIT_CONNECTION,


    CLIENT_PROTOCOL_VERSION_CHECK,
    CLIENT_PROTOCOL_VERSION_CHECK_WAIT_ACK,
    CLIENT_PROTOCOL_VERSION_CHECK_COMPLETE,
    CLIENT_PROTOCOL_VERSION_CHECK_FAILED,


    LOGIN,
    WAIT_LOGIN_ACK,
    REGISTER,
    WAIT_REGISTER_INFO,
    WAIT_REGISTER_ACK,
    WAIT_REGISTER_APPROVE_CODE,
    WAIT_REGISTER_APPROVE_CODE_ACK,
    REGISTRATION_REQUEST_AUTH,
    REGISTRATION_WAIT_AUTH_SETUP,
    WAIT_REGISTER_REGISTERED,




    CONNECTION_ESTABLISHED,

    CONNECTION_ESTABLISH_FAIL_TEMPORARY,
    CONNECTION_ESTABLISH_FAIL_REGISTER,
    CONNECTION_ESTABLISH_FAILED,



    WAIT_ACCOUNT_RESTORE_INFO_CHECK,

    AD_COMPANY_GET,
    WAIT_AD_COMPANY_GET_ACK,




    REGISTRATION_WAIT_PERSONAL_INFO,
    LOGIN_WAIT_PERSONAL_INFO;





    companion object {

        @JvmStatic
        fun FromValue(value:Int): eLobbyState {
            return when(value) {
                0
                    -> OPENED
                1
                    -> PERSONAL_INFO_LOAD
                2
                    -> SYSTEM_INFO_LOAD
                3
                    -> STARTED
                4
                    -> START_FAILED
                5
                    -> PERSONAL_INFO_DELETE
                6
                    -> SYSTEM_INFO_DELETE

                7
                    -> DATA_CLEAN_COMPLETE
                8
                    -> DATA_CLEAN_FAILED

                9
                    -> WAIT_CONNECTION
                10
                    -> CLIENT_PROTOCOL_VERSION_CHECK
                11
                    -> CLIENT_PROTOCOL_VERSION_CHECK_WAIT_ACK
                12
                    -> CLIENT_PROTOCOL_VERSION_CHECK_COMPLETE
                13
                    -> CLIENT_PROTOCOL_VERSION_CHECK_FAILED

                // Codes 14 to 23 cover the login and registration steps. Codes 24 to 27 are the
                // connection outcomes.
                14
                    -> LOGIN
                15
                    -> WAIT_LOGIN_ACK
                16
                    -> REGISTER

                17
                    -> WAIT_REGISTER_INFO
                18
                    -> WAIT_REGISTER_ACK
                19
                    -> WAIT_REGISTER_APPROVE_CODE
                20
                    -> WAIT_REGISTER_APPROVE_CODE_ACK
                21
                    -> REGISTRATION_REQUEST_AUTH
                22
                    -> REGISTRATION_WAIT_AUTH_SETUP
                23
                    -> WAIT_REGISTER_REGISTERED

                24
                    -> CONNECTION_ESTABLISHED
                25
                    -> CONNECTION_ESTABLISH_FAIL_TEMPORARY
                26
                    -> CONNECTION_ESTABLISH_FAIL_REGISTER
                27
                    -> CONNECTION_ESTABLISH_FAILED

                28
                    -> WAIT_ACCOUNT_RESTORE_INFO_CHECK
                29
                    -> AD_COMPANY_GET
                30
                    -> WAIT_AD_COMPANY_GET_ACK

                31
                    -> REGISTRATION_WAIT_PERSONAL_INFO
                32
                    -> LOGIN_WAIT_PERSONAL_INFO
                else
                         -> throw IllegalArgumentException("Can't convert $value to eLobbyState")
            }
        }

    }
}
