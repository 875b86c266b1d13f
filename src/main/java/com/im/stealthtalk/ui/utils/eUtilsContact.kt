/*
 * Turns address-book data into what contact screens show. GetPropertyTitleLczToken sends a
 * property's group to one of the private per-group mappers, which turn a numeric type code into a
 * fixed key string or fall back to the caller's custom label, while GetPropertyIconRes picks the
 * group's icon. A verification type plus an authorized flag is mapped to localized state text and
 * to icon resources, and PhoneNumberFormat rewrites a leading 00 as +. Every method is a pure
 * lookup with no shared state, so calls can come in any order.
 */
package com.im.stealthtalk.ui.utils

import com.im.stealthtalk.R
import com.im.stealthtalk.api.controls.address_book_control.enums.eABPropertyGroupType
import com.im.stealthtalk.api.controls.address_book_control.types.eABRecordProperty
import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl
import com.im.stealthtalk.api.controls.verification_control.enums.eVerificationType

object eUtilsContact {
    /**
     * Maps an address type code to a key string; code 0 yields the caller's label as it is
     * (possibly null), and any code outside 0..3 yields null.
     */
    @JvmStatic
    private fun ContactAddressToText(type: Int, label: String?): String? {
        return when (type) {
            1 -> "acontact_info_address_type_home"
            2 -> "acontact_info_address_type_work"
            0 -> label
            3 -> "acontact_info_address_type_other"
            else -> null
        }
    }

    /**
     * Unlike the other mappers, the custom-label code here is 1, not 0, and the result is never
     * null: a missing label or an unknown code both give the plain key "email", so type 1 with
     * label null returns "email".
     */
    @JvmStatic
    private fun ContactEmailTypeToText(type: Int, label: String?): String {
        return when (type) {
            2 -> "acontact_info_email_type_home"
            3 -> "acontact_info_email_type_work"
            4 -> "acontact_info_email_type_other"
            5 -> "acontact_info_email_type_mobile"
            1 -> label ?: "email"
            else -> "email"
        }
    }

    /**
     * Event codes 1..3 map to fixed keys, 0 passes the label through, and anything else is null.
     */
    @JvmStatic
    private fun ContactEventToText(type: Int, label: String?): String? {
        return when (type) {
            1 -> "acontact_info_event_type_anniversary"
            0 -> label
            2 -> "acontact_info_event_type_other"
            3 -> "acontact_info_event_type_birthday"
            else -> null
        }
    }

    /**
     * Has no null branch of its own: every code other than 1, 2 and 3, including 0 and negative
     * values, returns the label, so the result is null only when the label is.
     */
    @JvmStatic
    private fun ContactImTypeToText(type: Int, label: String?): String? {
        return when (type) {
            1 -> "acontact_info_im_type_home"
            2 -> "acontact_info_im_type_work"
            3 -> "acontact_info_im_type_other"
            else -> label
        }
    }

    /**
     * Code 0 returns the label, 1 and 2 give fixed keys, and other codes give null.
     */
    @JvmStatic
    private fun ContactOrganisationToText(type: Int, label: String?): String? {
        return when (type) {
            0 -> label
            1 -> "acontact_info_organisation_type_work"
            2 -> "acontact_info_organisation_type_other"
            else -> null
        }
    }

    /**
     * Never returns null: code 0 uses the label but falls back to "phone", as does any unlisted
     * code such as 22 or -1. Codes 1 through 21 each map to their own key.
     */
    @JvmStatic
    private fun ContactPhoneTypeToText(type: Int, label: String?): String {
        return when (type) {
            2 -> "acontact_info_phone_type_mobile"
            1 -> "acontact_info_phone_type_home"
            3 -> "acontact_info_phone_type_work"
            12 -> "acontact_info_phone_type_main"
            9 -> "acontact_info_phone_type_car"
            10 -> "acontact_info_phone_type_company_main"
            4 -> "acontact_info_phone_type_fax_work"
            5 -> "acontact_info_phone_type_fax_home"
            13 -> "acontact_info_phone_type_fax_other"
            6 -> "acontact_info_phone_type_pager"
            7 -> "acontact_info_phone_type_other"
            18 -> "acontact_info_phone_type_pager_work"
            17 -> "acontact_info_phone_type_modile_work"
            19 -> "acontact_info_phone_type_assistant"
            8 -> "acontact_info_phone_type_callback"
            11 -> "acontact_info_phone_type_isdn"
            14 -> "acontact_info_phone_type_radio"
            15 -> "acontact_info_phone_type_telex"
            16 -> "acontact_info_phone_type_tty_ttd"
            20 -> "acontact_info_phone_type_mms"
            21 -> "acontact_info_phone_type_registered"
            0 -> label ?: "phone"
            else -> "phone"
        }
    }

    /**
     * Codes 1 through 14 each have a key; 0 returns the label and any other code returns null.
     */
    @JvmStatic
    private fun ContactRelationsToText(type: Int, label: String?): String? {
        return when (type) {
            3 -> "acontact_info_relation_type_child"
            5 -> "acontact_info_relation_type_father"
            8 -> "acontact_info_relation_type_mother"
            9 -> "acontact_info_relation_type_parent"
            2 -> "acontact_info_relation_type_brother"
            13 -> "acontact_info_relation_type_sister"
            14 -> "acontact_info_relation_type_spouse"
            10 -> "acontact_info_relation_type_partner"
            1 -> "acontact_info_relation_type_assistant"
            6 -> "acontact_info_relation_type_friend"
            7 -> "acontact_info_relation_type_manager"
            12 -> "acontact_info_relation_type_relative"
            11 -> "acontact_info_relation_type_referred_by"
            4 -> "acontact_info_relation_type_domestic_partner"
            0 -> label
            else -> null
        }
    }

    /**
     * Same shape as the address mapper: 1..3 give fixed keys, 0 gives the label, anything else
     * gives null.
     */
    @JvmStatic
    private fun ContactSIPToText(type: Int, label: String?): String? {
        return when (type) {
            1 -> "acontact_info_sip_type_home"
            2 -> "acontact_info_sip_type_work"
            0 -> label
            3 -> "acontact_info_sip_type_other"
            else -> null
        }
    }

    /**
     * Codes 1 through 7 map to keys, 0 maps to the label, and any other code maps to null.
     */
    @JvmStatic
    private fun ContactWebsiteToText(type: Int, label: String?): String? {
        return when (type) {
            4 -> "acontact_info_website_type_home"
            5 -> "acontact_info_website_type_work"
            1 -> "acontact_info_website_type_homepage"
            3 -> "acontact_info_website_type_profile"
            6 -> "acontact_info_website_type_ftp"
            2 -> "acontact_info_website_type_blog"
            0 -> label
            7 -> "acontact_info_website_type_other"
            else -> null
        }
    }

    /**
     * Unlike the title mappers, this resolves its keys through eLocalizationControl.Get and
     * returns display text. NOT_VERIFIED gives one text whatever Authorized is, and IN_PERSON
     * shares BY_QR's texts. The when has no else, so adding an eVerificationType value stops this
     * from compiling until a branch is added.
     */
    @JvmStatic
    fun StateToString(_verificationType: eVerificationType, Authorized: Boolean): String {
        return when (_verificationType) {
            eVerificationType.NOT_VERIFIED -> {
                eLocalizationControl.Get("verification_state_not_verified_not_authorized")
            }
            eVerificationType.BY_CALL -> {
                if (Authorized)
                    eLocalizationControl.Get("verification_state_verified_by_call_authorized")
                else
                    eLocalizationControl.Get("verification_state_verified_by_call_not_authorized")
            }
            eVerificationType.IN_PERSON, eVerificationType.BY_QR -> {
                if (Authorized)
                    eLocalizationControl.Get("verification_state_verified_by_person_authorized")
                else
                    eLocalizationControl.Get("verification_state_verified_by_person_not_authorized")
            }
        }

    }

    /**
     * The drawable depends on the type alone: the three verified types share one icon and
     * NOT_VERIFIED has its own.
     */
    @JvmStatic
    fun VerificationStateIcon(_verificationType: eVerificationType, Authorized: Boolean): Int {
        return when (_verificationType) {
            eVerificationType.NOT_VERIFIED -> {
                R.drawable.verification_state_stroked_not_trusted
            }
            eVerificationType.BY_CALL -> {
                R.drawable.verification_state_auth_call
            }
            eVerificationType.IN_PERSON -> {
                R.drawable.verification_state_auth_call
            }
            eVerificationType.BY_QR -> {
                R.drawable.verification_state_auth_call
            }
        }
    }

    /**
     * Groups without an icon, including any not listed, leave the ID at 0, which Android never
     * assigns to a real resource, so callers can test for 0.
     */
    @JvmStatic
    fun GetPropertyIconRes(_type: eABPropertyGroupType): Int {

        var iconResourceID = 0

        when (_type) {
            eABPropertyGroupType.DCPT_PHONE -> iconResourceID = R.drawable.user_info_call
            eABPropertyGroupType.DCPT_EMAIL -> iconResourceID = R.drawable.user_info_email
            eABPropertyGroupType.DCPT_IM -> iconResourceID = R.drawable.user_info_im
            eABPropertyGroupType.DCPT_ADDRESS -> iconResourceID = R.drawable.user_info_address
            eABPropertyGroupType.DCPT_WEBSITE -> iconResourceID = R.drawable.user_info_website
            eABPropertyGroupType.DCPT_SIP -> iconResourceID = R.drawable.user_info_sip
            eABPropertyGroupType.DCPT_RELATIONS -> iconResourceID = R.drawable.user_info_relations
            eABPropertyGroupType.DCPT_NOTE -> iconResourceID = R.drawable.user_info_note
            eABPropertyGroupType.DCPT_ORGANISATION -> iconResourceID = R.drawable.user_info_organization
            eABPropertyGroupType.DCPT_EVENT -> iconResourceID = R.drawable.user_info_event
            else -> {
            }
        }
        return iconResourceID
    }

    /**
     * Returns a key string, not localized text, chosen first by group and then by type code.
     * DCPT_NOTE gives one fixed key whatever type and label are, and an unlisted group gives an
     * empty string. Null comes back only when a group's mapper returns null, for example
     * DCPT_ADDRESS with type 9.
     */
    @JvmStatic
    fun GetPropertyTitleLczToken(_group: eABPropertyGroupType, type: Int, label: String?): String? {

        var title: String? = null

        when (_group) {
            eABPropertyGroupType.DCPT_PHONE -> title = ContactPhoneTypeToText(type, label)
            eABPropertyGroupType.DCPT_EMAIL -> title = ContactEmailTypeToText(type, label)
            eABPropertyGroupType.DCPT_IM -> title = ContactImTypeToText(type, label)
            eABPropertyGroupType.DCPT_ADDRESS -> title = ContactAddressToText(type, label)
            eABPropertyGroupType.DCPT_WEBSITE -> title = ContactWebsiteToText(type, label)
            eABPropertyGroupType.DCPT_SIP -> title = ContactSIPToText(type, label)
            eABPropertyGroupType.DCPT_RELATIONS -> title = ContactRelationsToText(type, label)
            eABPropertyGroupType.DCPT_NOTE -> title = "acontact_info_notes"
            eABPropertyGroupType.DCPT_ORGANISATION -> title =
                ContactOrganisationToText(type, label)
            eABPropertyGroupType.DCPT_EVENT -> title = ContactEventToText(type, label)
            else -> title = ""
        }
        return title
    }

    /**
     * Passes the property's group, key and keyName to the overload above as group, type code and
     * label. The elvis only hands a null result straight through, so both overloads return the
     * same value.
     */
    @JvmStatic
    fun GetPropertyTitleLczToken(_property: eABRecordProperty): String? {

        val title: String = eUtilsContact.GetPropertyTitleLczToken(
            _property.group,
            _property.key,
            _property.keyName
        ) ?: return null

        return title
    }

    /**
     * Shows the authorization drawable only when Authorized is true and the type is not BY_QR.
     * Every other case, including BY_QR with Authorized true, gets the transparent color resource.
     */
    @JvmStatic
    fun AuthorizationStateIconSmall(
        _verificationType: eVerificationType,
        Authorized: Boolean
    ): Int {
        return when (_verificationType) {
            eVerificationType.NOT_VERIFIED -> {
                if (Authorized) R.drawable.ic_authorization else R.color.transparent
            }
            eVerificationType.BY_CALL -> {
                if (Authorized) R.drawable.ic_authorization else R.color.transparent
            }
            eVerificationType.IN_PERSON -> {
                if (Authorized) R.drawable.ic_authorization else R.color.transparent
            }
            eVerificationType.BY_QR -> {
                R.color.transparent
            }
        }
    }

    /**
     * Returns the same ID as the small variant for every input, case for case.
     */
    @JvmStatic
    fun AuthorizationStateIconBig(_verificationType: eVerificationType, Authorized: Boolean): Int {
        return when (_verificationType) {
            eVerificationType.NOT_VERIFIED -> {
                if (Authorized) R.drawable.ic_authorization else R.color.transparent
            }
            eVerificationType.BY_CALL -> {
                if (Authorized) R.drawable.ic_authorization else R.color.transparent
            }
            eVerificationType.IN_PERSON -> {
                if (Authorized) R.drawable.ic_authorization else R.color.transparent
            }
            eVerificationType.BY_QR -> {
                R.color.transparent
            }
        }
    }

    /**
     * Null stays null. Only strings longer than two characters that start with 00 are changed:
     * "0049301234" becomes "+49301234", while "00" itself and "+49..." come back unchanged.
     */
    @JvmStatic
    fun PhoneNumberFormat(_number: String?): String? {

        var result: String? = null

        if (_number != null) {

            result = _number

            if (_number.length > 2 && _number.startsWith("00", true))
                result = "+" + _number.substring(2)
        }
        return result
    }
}
