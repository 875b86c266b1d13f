/*
 * Pairs a country's ISO code with its phone code, both strings.
 */
package com.im.stealthtalk.api.controls.accounts.types

data class eCountryRecord(
    val iso: String,
    val phoneCode: String
)
