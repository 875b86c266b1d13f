/*
 * Lists the states a context can be in and turns integer state codes back into them. FromValue
 * maps each code from 0 to 26 to one constant. The nested IntDef annotation lists the same 27
 * codes, so Android lint can flag literal arguments to FromValue that are outside that set.
 */
package com.im.stealthtalk.api.controls.lobby_control.enums

import androidx.annotation.IntDef

/**
 * Each code in FromValue currently equals the constant's ordinal, e.g. 21 is WORKING, the 22nd
 * constant. The mapping is written out by hand, so reordering constants does not change it. Adding
 * a constant needs its own branch and its own IntDef entry.
 */
enum class eContextState {

    OPENED,

    INIT,


    BILLING_DATA_LOAD,
    BILLING_DATA_CLEAR,

    SETTINGS_DATA_LOAD,
    SETTINGS_DATA_CLEAR,

    AB_DATA_LOAD,
    AB_DATA_CLEAR,

    CRYPTO_DATA_LOAD,
    CRYPTO_DATA_CLEAR,

    SDS_DATA_LOAD,
    SDS_DATA_CLEAR,

    HISTORY_DATA_LOAD,
    HISTORY_DATA_CLEAR,

    FILE_TRANSFER_DATA_LOAD,
    FILE_TRANSFER_DATA_CLEAR,

    CRYPTO_REGISTRATION_KEYS_GENERATE,

    PREPARE_TO_WORK_COMPLETE,


    CONNECTION_LOCATE_REGION,
    CONNECTION_TRANSPORT_INIT,
    CONNECTION_WAIT_ESTABLISH,


    WORKING,
    BILLING_DENY,
    BILLING_DENY_CLOSED,

    CLOSED,
    FAIL,
    DB_CORRUPTED;



    companion object {

        @JvmStatic
        fun FromValue(@eContextStateValues value: Int): eContextState {
            return when(value) {
                0                                 -> eContextState.OPENED
                1                                 -> eContextState.INIT

                2                                 -> eContextState.BILLING_DATA_LOAD
                3                                 -> eContextState.BILLING_DATA_CLEAR

                4                                 -> eContextState.SETTINGS_DATA_LOAD
                5                                 -> eContextState.SETTINGS_DATA_CLEAR

                6                                 -> eContextState.AB_DATA_LOAD
                7                                 -> eContextState.AB_DATA_CLEAR

                8                                 -> eContextState.CRYPTO_DATA_LOAD
                9                                 -> eContextState.CRYPTO_DATA_CLEAR

                10                                -> eContextState.SDS_DATA_LOAD
                11                                -> eContextState.SDS_DATA_CLEAR

                12                                -> eContextState.HISTORY_DATA_LOAD
                13                                -> eContextState.HISTORY_DATA_CLEAR

                14                                -> eContextState.FILE_TRANSFER_DATA_LOAD
                15                                -> eContextState.FILE_TRANSFER_DATA_CLEAR

                16                                -> eContextState.CRYPTO_REGISTRATION_KEYS_GENERATE

                17                                -> eContextState.PREPARE_TO_WORK_COMPLETE

                18                                -> eContextState.CONNECTION_LOCATE_REGION
                19                                -> eContextState.CONNECTION_TRANSPORT_INIT
                20                                -> eContextState.CONNECTION_WAIT_ESTABLISH

                21                                -> eContextState.WORKING

                22                                -> eContextState.BILLING_DENY
                23                                -> eContextState.BILLING_DENY_CLOSED

                24                                -> eContextState.CLOSED

                25                                -> eContextState.FAIL

                26                                -> eContextState.DB_CORRUPTED


                else -> throw IllegalArgumentException("Can't convert $value to eContextState")
            }
        }

    }


    /**
     * Keep this list in step with the branches of FromValue. A code listed here but missing there
     * compiles without a warning, yet throws when it is used.
     */
    @IntDef(value = [
        0,
        1,
        2,
        3,
        4,
        5,
        6,
        7,
        8,
        9,
        10,
        11,
        12,
        13,
        14,
        15,
        16,
        17,
        18,
        19,
        20,
        21,
        22,
        23,
        24,
        25,
        26
    ])
    /**
     * RUNTIME retention keeps the annotation in the class files, where reflection can read it.
     */
    @Retention(AnnotationRetention.RUNTIME)
    annotation class eContextStateValues
}
