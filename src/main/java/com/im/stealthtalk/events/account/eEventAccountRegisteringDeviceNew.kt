/*
 * Event announcing a new device registration with its network, location, state, time and device
 * details; Location joins country and province, and Time formats registeringDT.
 */
package com.im.stealthtalk.events.account

import com.im.stealthtalk.events.eEvent
import com.im.stealthtalk.ui.utils.eTimestamp

class eEventAccountRegisteringDeviceNew(
    val ip: String,
    val country: String?,
    val province: String?,
    val state: Int,
    val registeringDT: Long,
    val deviceID: String,
    val deviceModel: String
) : eEvent(eEvent.EVENT_ACCOUNT_REGISTERING_DEVICE_NEW)
{
    fun Location(): String
    {
        val c = country.run { if (!isNullOrEmpty()) this else "" }
        val p = province.run { if (!isNullOrEmpty()) this else "" }
        // Example: country "X" and province "Y" give "X, Y"; a null country with "Y" gives "Y";
        // both null or empty give an empty string.
        return when
        {
            c.isNotEmpty() -> if (p.isNotEmpty()) "$c, $p" else c
            p.isNotEmpty() -> p
            else -> ""
        }
    }

    fun Time() = eTimestamp.TimestampFormattedFull(registeringDT)
}
