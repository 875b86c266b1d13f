package com.im.stealthtalk.ui.view_models.in_app_notifications

import android.util.SparseArray

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.im.stealthtalk.eCore
import com.im.stealthtalk.events.eEvent
import com.im.stealthtalk.events.in_app_notifications.eEventInAppNotificationPosted
import com.im.stealthtalk.events.in_app_notifications.eEventInAppNotificationRemoved
import com.im.stealthtalk.events.in_app_notifications.eEventInAppNotificationUpdated
import com.im.stealthtalk.ui.recyclerviews.items.in_app_notification.items.eInAppNotificationRecyclerItem
import com.im.stealthtalk.ui.view_models.eViewModel

/**
 * View model that exposes the in-app notification list once at construction and relays posted,
 * updated and removed notifications as separate UI events.
 */
class eViewModelInApp : eViewModel() {
    //
    // Private data.
    //

    private val inAppNotificationsLiveData = MutableLiveData<SparseArray<eInAppNotificationRecyclerItem>>()

    //
    // LiveData UI events.
    //

    private val inAppNotificationPostedUiEvent = MutableLiveData<eInAppNotificationRecyclerItem>()
    private val inAppNotificationUpdatedUiEvent = MutableLiveData<eInAppNotificationRecyclerItem>()
    private val inAppNotificationRemovedUiEvent = MutableLiveData<Int>()

    //
    // Constructor.
    //

    init {
        val inAppNotificationsControl = eCore.Get().InAppNotificationsControl()

        // When no control is returned the list LiveData stays unset, so observers get no initial
        // value.
        if (null != inAppNotificationsControl) {
            // The list is only seeded here; later changes reach observers through the three UI
            // events, not through this LiveData.
            inAppNotificationsLiveData.value = inAppNotificationsControl.Notifications()
        }
    }

    //
    // Private methods - event handlers.
    //

    private fun OnInAppNotificationPosted(_event: eEventInAppNotificationPosted) {
        inAppNotificationPostedUiEvent.value = _event.GetInAppNotification()
    }

    private fun OnInAppNotificationRemoved(_event: eEventInAppNotificationRemoved) {
        // Removal carries only the id, not the notification object.
        inAppNotificationRemovedUiEvent.value = _event.GetInAppNotificationId()
    }

    private fun OnInAppNotificationUpdated(_event: eEventInAppNotificationUpdated) {
        inAppNotificationUpdatedUiEvent.value = _event.GetInAppNotification()
    }


    //
    // Public accessors.
    //

    fun GetInAppNotificationPostedUiEvent(): LiveData<eInAppNotificationRecyclerItem> {
        return inAppNotificationPostedUiEvent
    }
    fun GetInAppNotificationRemovedUiEvent(): LiveData<Int> {
        return inAppNotificationRemovedUiEvent
    }
    fun GetInAppNotificationUpdatedUiEvent(): LiveData<eInAppNotificationRecyclerItem> {
        return inAppNotificationUpdatedUiEvent
    }
    fun GetInAppNotificationsLiveData(): LiveData<SparseArray<eInAppNotificationRecyclerItem>> {
        return inAppNotificationsLiveData
    }


    //
    // eViewModel override methods.
    //

    override fun OnEvent(_event: eEvent) {
        // Ids 1700, 1701 and 1702 map to posted, updated and removed; any other id goes to the
        // base class, so a mismatched id is silently passed on.
        when (_event.ID()) {
            eEvent.EVENT_IN_APP_NOTIFICATION_POSTED -> {
                OnInAppNotificationPosted(_event.Cast())
            }
            eEvent.EVENT_IN_APP_NOTIFICATION_UPDATED -> {
                OnInAppNotificationUpdated(_event.Cast())
            }
            eEvent.EVENT_IN_APP_NOTIFICATION_REMOVED -> {
                OnInAppNotificationRemoved(_event.Cast())
            }
            else -> {
                super.OnEvent(_event)
            }
        }
    }


    //
    // Methods.
    //

    fun RemoveItem(_notificationId: Int) {
        // Removal goes through the control; the UI learns of it only when the removed event comes
        // back.
        eCore.Get().InAppNotificationsControl().NotificationRemove(_notificationId)
    }
}
