/*
 * Holds one device alert's display strings and device ID, each exposed through a getter.
 */
package com.im.stealthtalk.ui.recyclerviews.items.alerts

import com.im.stealthtalk.ui.recycler_view_generic.eRecyclerItem

class eDeviceRecyclerItem(private val time:String,
                          private val device:String,
                          private val ip:String,
                          private val location:String,
                          private val deviceID:String) : eRecyclerItem
{
    // Always 0, so all device alert rows share one view type and one holder layout.
    override fun GetViewType(): Int = 0
    fun Time(): String = time
    fun Device(): String = device
    fun Ip(): String = ip
    fun Location(): String = location
    fun DeviceID(): String = deviceID
}
