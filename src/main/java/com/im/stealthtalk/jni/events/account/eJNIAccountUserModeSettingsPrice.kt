/*
 * Mutable holder for a months count and a Float cost; monthsCount starts at Int.INVALID_ID and
 * cost at zero until assigned.
 */
package com.im.stealthtalk.jni.events.account

import com.im.stealthtalk.ui.utils.extentions.eExtensionsInt.INVALID_ID

class eJNIAccountUserModeSettingsPrice {

    var monthsCount = Int.INVALID_ID
    var cost = 0.0f
}
