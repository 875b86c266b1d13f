package com.im.stealthtalk.api.controls.localization_control.enums

/**
 * A language as the settings screen shows it: the display name that
 * eLocalizationControl.LanguageCurrent() returns. The set is open (downloaded localizations add
 * languages), so it is the name itself rather than a closed enum.
 */
typealias eLanguagesEnum = String
