/*
 * Lists the self-destruct timers a message can carry, each with a localization token, its length
 * in seconds and an integer code that eSDSControl passes to the native core. ToValue and FromValue
 * convert between a constant and that code, and FromValue throws IllegalArgumentException for any
 * code that has no constant. SDP_NEVER is the only constant with 0 seconds, and eSDSControl
 * compares against it to choose a right that has no self-destruct.
 */
package com.im.stealthtalk.api.controls.sds_control

enum class eSelfDestructPeriod {
    SDP_NEVER {
        override fun LczToken(): String {
            return "achat_self_destruct_timing_short_never"
        }

        override fun SecondsToDestroy(): Long {
            return 0
        }

        override fun ToValue(): Int {
            return SDP_NEVER_VALUE
        }
    },
    SDP_5_SEC {
        override fun LczToken(): String {
            return "achat_self_destruct_timing_short_5_sec"
        }

        override fun SecondsToDestroy(): Long {
            return 5
        }

        override fun ToValue(): Int {
            return SDP_5_SEC_VALUE
        }
    },
    SDP_1_MIN {
        override fun LczToken(): String {
            return "achat_self_destruct_timing_short_1_min"
        }

        override fun SecondsToDestroy(): Long {
            return 60
        }

        override fun ToValue(): Int {
            return SDP_1_MIN_VALUE
        }
    },
    SDP_5_MIN {
        override fun LczToken(): String {
            return "achat_self_destruct_timing_short_5_min"
        }

        override fun SecondsToDestroy(): Long {
            // 5 * 60 = 300 seconds.
            return 5 * 60
        }

        override fun ToValue(): Int {
            return SDP_5_MIN_VALUE
        }
    },
    SDP_30_MIN {
        override fun LczToken(): String {
            return "achat_self_destruct_timing_short_30_min"
        }

        override fun SecondsToDestroy(): Long {
            return 30 * 60
        }

        override fun ToValue(): Int {
            return SDP_30_MIN_VALUE
        }
    },
    SDP_1_HOUR {
        override fun LczToken(): String {
            return "achat_self_destruct_timing_short_1_hour"
        }

        override fun SecondsToDestroy(): Long {
            return 60 * 60
        }

        override fun ToValue(): Int {
            return SDP_1_HOUR_VALUE
        }
    },
    SDP_6_HOUR {
        override fun LczToken(): String {
            return "achat_self_destruct_timing_short_6_hour"
        }

        override fun SecondsToDestroy(): Long {
            // 60 * 60 * 6 = 21600 seconds.
            return 60 * 60 * 6
        }

        override fun ToValue(): Int {
            return SDP_6_HOUR_VALUE
        }
    },
    SDP_12_HOUR {
        override fun LczToken(): String {
            return "achat_self_destruct_timing_short_12_hour"
        }

        override fun SecondsToDestroy(): Long {
            return 60 * 60 * 12
        }

        override fun ToValue(): Int {
            return SDP_12_HOUR_VALUE
        }
    },
    SDP_1_DAY {
        override fun LczToken(): String {
            return "achat_self_destruct_timing_short_1_day"
        }

        override fun SecondsToDestroy(): Long {
            // 60 * 60 * 24 = 86400 seconds, the longest period listed.
            return 60 * 60 * 24
        }

        override fun ToValue(): Int {
            return SDP_1_DAY_VALUE
        }
    };

    /**
     * Every constant overrides all three methods, so a new constant also needs its own code below
     * and a FromValue branch.
     */
    abstract fun LczToken(): String
    abstract fun SecondsToDestroy(): Long
    abstract fun ToValue(): Int
    companion object {
        /**
         * The codes do not follow declaration order: SDP_1_DAY is 6 while SDP_6_HOUR is 7 and
         * SDP_12_HOUR is 8. So ordinal cannot stand in for ToValue, and the existing numbers must
         * not be renumbered because they cross into native events.
         */
        private const val SDP_NEVER_VALUE = 0
        private const val SDP_5_SEC_VALUE = 1
        private const val SDP_1_MIN_VALUE = 2
        private const val SDP_5_MIN_VALUE = 3
        private const val SDP_30_MIN_VALUE = 4
        private const val SDP_1_HOUR_VALUE = 5
        private const val SDP_6_HOUR_VALUE = 7
        private const val SDP_12_HOUR_VALUE = 8
        private const val SDP_1_DAY_VALUE = 6
        @JvmStatic
        fun FromValue(_value: Int): eSelfDestructPeriod {
            // Round trip example: SDP_6_HOUR.ToValue() gives 7, and FromValue(7) gives SDP_6_HOUR
            // back. FromValue(9) or FromValue(-1) reaches the else branch and throws.
            return when (_value) {
                SDP_NEVER_VALUE -> SDP_NEVER
                SDP_5_SEC_VALUE -> SDP_5_SEC
                SDP_1_MIN_VALUE -> SDP_1_MIN
                SDP_5_MIN_VALUE -> SDP_5_MIN
                SDP_30_MIN_VALUE -> SDP_30_MIN
                SDP_1_HOUR_VALUE -> SDP_1_HOUR
                SDP_12_HOUR_VALUE -> SDP_12_HOUR
                SDP_6_HOUR_VALUE -> SDP_6_HOUR
                SDP_1_DAY_VALUE -> SDP_1_DAY
                else -> throw IllegalArgumentException("Can't cast _value/$_value to eSelfDestructPeriod")
            }
        }
    }
}
