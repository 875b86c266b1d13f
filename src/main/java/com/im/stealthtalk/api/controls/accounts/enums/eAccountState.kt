/*
 * Maps integer codes 0 to 14 to the stages of bringing an account up, from OPEN through database,
 * crypto key, transport and login steps to ESTABLISHED, plus two failure states.
 */
package com.im.stealthtalk.api.controls.accounts.enums

enum class eAccountState {
    OPEN,
    DB_INIT,
    DB_LOAD,
    DB_CLEAR,
    GENERATE_OWN_CRYPTO_KEYS,
    TRANSPORT_CREATE,
    TRANSPORT_WAIT_CRYPTO_CHANNEL_ESTABLISH,
    TRANSPORT_CONNECTION_CHECK,
    AD_COMPANY_CHECK,
    PERSONAL_INFO_CHECK,
    LOGIN,
    CREATE,
    ESTABLISHED,
    FAIL,
    /**
     * The trailing comma before the semicolon is legal Kotlin and adds no constant.
     */
    FAIL_VERSION_CHECK,;

    companion object {
        @JvmStatic
        fun FromValue(_value: Int): eAccountState {
            // Codes follow declaration order one for one, so 12 is ESTABLISHED and 14 is
            // FAIL_VERSION_CHECK.
            when(_value) {
                0 -> return OPEN
                1 -> return DB_INIT
                2 -> return DB_LOAD
                3 -> return DB_CLEAR
                4 -> return GENERATE_OWN_CRYPTO_KEYS
                5 -> return TRANSPORT_CREATE
                6 -> return TRANSPORT_WAIT_CRYPTO_CHANNEL_ESTABLISH
                7 -> return TRANSPORT_CONNECTION_CHECK
                8 -> return AD_COMPANY_CHECK
                9 -> return PERSONAL_INFO_CHECK
                10 -> return LOGIN
                11 -> return CREATE
                12 -> return ESTABLISHED
                13 -> return FAIL
                14 -> return FAIL_VERSION_CHECK
            }
            // Any code outside 0 to 14 throws IllegalArgumentException.
            throw IllegalArgumentException("Can't convert value/$_value to eAccountState")
        }
    }
}
