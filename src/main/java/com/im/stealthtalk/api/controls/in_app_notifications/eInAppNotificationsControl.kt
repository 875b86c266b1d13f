/*
 * Keeps the in-app notifications keyed by ID and reports each change through the event router.
 * Posting an item replaces any entry with the same ID. A self-destructing item also gets a delayed
 * UI-thread runnable, which later calls the public remove and so sends the removed event. A timer
 * and its notification share one key, so removal always cancels the pending runnable before
 * dropping the item. Done cancels every pending runnable and empties both arrays.
 */
package com.im.stealthtalk.api.controls.in_app_notifications

import android.util.SparseArray

import com.im.stealthtalk.R
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.events.eEventRouter
import com.im.stealthtalk.events.in_app_notifications.eEventInAppNotificationPosted
import com.im.stealthtalk.events.in_app_notifications.eEventInAppNotificationRemoved
import com.im.stealthtalk.events.in_app_notifications.eEventInAppNotificationUpdated
import com.im.stealthtalk.ui.recyclerviews.items.in_app_notification.items.eInAppNotificationRecyclerItem
import com.im.stealthtalk.ui.utils.eUtilsUiThread

class eInAppNotificationsControl {

    //region members
    private val notifications : SparseArray<eInAppNotificationRecyclerItem> = SparseArray()
    /**
     * Pending auto-removal runnables, keyed by the same notification ID as notifications; there is
     * at most one per ID.
     */
    private val timers : SparseArray<eRunnableTimer> = SparseArray()
    //endregion

    //region private
    private fun NotificationRemove(_id : Int, _notify : Boolean) : Boolean {
        // The timer is cancelled first so that a runnable from an earlier post cannot remove a
        // notification being re-posted with the same ID.
        var index = timers.indexOfKey(_id)
        if (index >= 0) {
            val timer = timers.valueAt(index)
            timers.removeAt(index)
            eUtilsUiThread.RemoveCallback(timer)
        }
        index = notifications.indexOfKey(_id)
        if (index >= 0) {
            notifications.removeAt(index)
            if (_notify)
                eEventRouter.Send(eEventInAppNotificationRemoved(_id))
            // Returning true tells NotificationPost that the item already existed, so it sends an
            // updated event instead of a posted one.
            return true
        }
        return false
    }
    //endregion

    //region public
    fun Done() {
        for (i in 0 until timers.size()) {
            val id = timers.keyAt(i)
            eUtilsUiThread.RemoveCallback(timers.valueAt(i))
        }
        timers.clear()
        notifications.clear()
    }

    fun NotificationPost(_notification : eInAppNotificationRecyclerItem) {
        eLog.DEBUG("eInAppNotificationsControl", "[NotificationPost] id/" + _notification.ID() + " type/" + _notification::class.java.simpleName)
        // Removes without sending a removed event; the returned flag decides which event is sent
        // at the end.
        val updating = NotificationRemove(_notification.ID(), false)
        notifications.put(_notification.ID(), _notification)
        if (_notification.IsSelfDestruct()) {
            val timer = eRunnableTimer(_notification.ID())
            timers.put(_notification.ID(), timer)
            // Example delays: billing-expired stays 60 s, restore-info-not-set and
            // battery-restriction stay 6 s, and any other self-destructing item stays 2 s.
            eUtilsUiThread.PostDelayed(timer,
                    if (_notification.ID() == R.id.inapp_notification_billing_expired)
                        60000L
                    else if (_notification.ID() == R.id.inapp_notification_restore_info_not_set || _notification.ID() == R.id.inapp_notification_battery_restriction)
                        6000L
                    else
                        2000L)
        }
        eEventRouter.Send(if (updating) eEventInAppNotificationUpdated(_notification) else eEventInAppNotificationPosted(_notification))
    }

    fun NotificationRemove(_id : Int) {
        eLog.DEBUG("eInAppNotificationsControl", "[NotificationRemove] id/" + _id)
        NotificationRemove(_id, true)
    }

    /**
     * Returns the live internal array, not a copy, so callers see later posts and removals.
     */
    fun Notifications() : SparseArray<eInAppNotificationRecyclerItem> {
        return notifications
    }

    fun OnNetworkChange() {
        for (i in 0 until notifications.size()) {
            val notification = notifications.valueAt(i)!!
            if (notification.ID() == R.id.inapp_notification_connecting)
                eEventRouter.Send(eEventInAppNotificationUpdated(notification))
        }
    }
    //endregion

    //region private types
    private inner class eRunnableTimer(private val id : Int) : Runnable {
        override fun run() {
            NotificationRemove(id)
        }

    }
    //endregion

    companion object

}
