/*
 * Maps each address-book property group to a fixed integer code and back. ToValue and FromValue
 * are inverses for every group, and FromValue turns any code it does not know into UNDEF instead
 * of failing.
 */
package com.im.stealthtalk.api.controls.address_book_control.enums

enum class eABPropertyGroupType {
    UNDEF,
    DCPT_PHONE,
    DCPT_EMAIL,
    DCPT_IM,
    DCPT_WEBSITE,
    DCPT_ORGANISATION,
    DCPT_ADDRESS,
    DCPT_SIP,
    DCPT_RELATIONS,
    DCPT_NOTE,
    DCPT_EVENT,
    DCPT_GROUP;

    /**
     * The when has no else branch, so adding a constant without giving it a code here stops
     * compilation.
     */
    fun ToValue(): Int {
        return when (this) {
            UNDEF -> VALUE_UNDEF
            DCPT_PHONE -> VALUE_DCPT_PHONE
            DCPT_EMAIL -> VALUE_DCPT_EMAIL
            DCPT_IM -> VALUE_DCPT_IM
            DCPT_WEBSITE -> VALUE_DCPT_WEBSITE
            DCPT_ORGANISATION -> VALUE_DCPT_ORGANISATION
            DCPT_ADDRESS -> VALUE_DCPT_ADDRESS
            DCPT_SIP -> VALUE_DCPT_SIP
            DCPT_RELATIONS -> VALUE_DCPT_RELATIONS
            DCPT_NOTE -> VALUE_DCPT_NOTE
            DCPT_EVENT -> VALUE_DCPT_EVENT
            DCPT_GROUP -> VALUE_DCPT_GROUP
        }
    }

    companion object {
        /**
         * Codes do not equal ordinals: DCPT_PHONE has ordinal 1 but code 0, so code plus one gives
         * the ordinal. Replacing these codes with ordinal would shift every stored value.
         */
        const val VALUE_UNDEF = -1
        const val VALUE_DCPT_PHONE = 0
        const val VALUE_DCPT_EMAIL = 1
        const val VALUE_DCPT_IM = 2
        const val VALUE_DCPT_WEBSITE = 3
        const val VALUE_DCPT_ORGANISATION = 4
        const val VALUE_DCPT_ADDRESS = 5
        const val VALUE_DCPT_SIP = 6
        const val VALUE_DCPT_RELATIONS = 7
        const val VALUE_DCPT_NOTE = 8
        const val VALUE_DCPT_EVENT = 9
        const val VALUE_DCPT_GROUP = 10
        @JvmStatic
        fun FromValue(value : Int): eABPropertyGroupType {
            // There is no explicit branch for VALUE_UNDEF, so -1 reaches else and gives UNDEF.
            // Out-of-range codes such as 11 or -5 also give UNDEF and never throw.
            return when (value) {
                VALUE_DCPT_PHONE -> DCPT_PHONE
                VALUE_DCPT_EMAIL -> DCPT_EMAIL
                VALUE_DCPT_IM -> DCPT_IM
                VALUE_DCPT_WEBSITE -> DCPT_WEBSITE
                VALUE_DCPT_ORGANISATION -> DCPT_ORGANISATION
                VALUE_DCPT_ADDRESS -> DCPT_ADDRESS
                VALUE_DCPT_SIP -> DCPT_SIP
                VALUE_DCPT_RELATIONS -> DCPT_RELATIONS
                VALUE_DCPT_NOTE -> DCPT_NOTE
                VALUE_DCPT_EVENT -> DCPT_EVENT
                VALUE_DCPT_GROUP -> DCPT_GROUP
                else -> UNDEF
            }
        }
    }
}
