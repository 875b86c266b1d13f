/*
 * Holds the alert device items and looks them up by device ID. Both methods scan from the start
 * and stop at the first match, so with duplicate IDs only the earliest one counts.
 */
package com.im.stealthtalk.ui.recyclerviews.items.alerts

class eBlockedDevicesAlertListItems : ArrayList<eDeviceRecyclerItem>()
{
    fun Find(_deviceID: String): eDeviceRecyclerItem?
    {
        forEach {
            if (it.DeviceID() == _deviceID)
                return it
        }
        return null
    }

    fun Delete(_deviceID: String): Int
    {
        val listIter = listIterator()
        while (listIter.hasNext())
        {
            val cur = listIter.next()
            if (cur.DeviceID() == _deviceID)
                return listIter.previousIndex()
        }
        return -1
    }
}
