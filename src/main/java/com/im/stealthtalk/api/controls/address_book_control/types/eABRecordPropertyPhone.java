/*
 * A phone property of an address-book record that also stores a search key derived from its value.
 * The key is the value formatted by eUtilsContact.PhoneNumberFormat, then trimmed, then stripped
 * of everything except digits and dots.
 */
package com.im.stealthtalk.api.controls.address_book_control.types;

import com.im.stealthtalk.api.controls.address_book_control.enums.eABPropertyGroupType;
import com.im.stealthtalk.ui.utils.eUtilsContact;

import kotlin.text.Regex;
import kotlin.text.StringsKt;

public final class eABRecordPropertyPhone extends eABRecordProperty
{
    private final String phoneNumberForSearch;

    public eABRecordPropertyPhone(int id, String name, String value)
    {
        super(eABPropertyGroupType.DCPT_PHONE, id, name, value);

        String phoneNumberFormat = eUtilsContact.PhoneNumberFormat(value);
        String searchNumber = null;
        if (phoneNumberFormat != null)
        {
            CharSequence trim = StringsKt.trim(phoneNumberFormat);
            if (trim != null)
            {
                // keep only digits and dots
                searchNumber = new Regex("[^\\d.]").replace(trim, "");
            }
        }
        // Stays null when formatting returns null; a formatted value such as "+1 (555) 010-2000"
        // becomes "15550102000".
        this.phoneNumberForSearch = searchNumber;
    }

    public final String getPhoneNumberForSearch()
    {
        return this.phoneNumberForSearch;
    }
}
