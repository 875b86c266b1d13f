/*
 * Shows the in-app notification list and handles taps on its items. The view model drives the list
 * through four channels: a full snapshot that replaces every item, plus separate post, remove and
 * update events, each forwarded by a stored Observer to the recycler view. Tapping the
 * restore-info item sets a pending flag and opens an authorization dialog. The next authorized
 * update then starts restore setup, unless the view model first reports the wait abandoned.
 */
package com.im.stealthtalk.ui.fragments

import android.content.Intent
import android.os.Bundle
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import com.im.stealthtalk.R
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.events.auth.eEventAuthorizationUpdate
import com.im.stealthtalk.ui.activities.settings.account.aSettingsAccount
import com.im.stealthtalk.ui.activities.settings.account.aSettingsBilling
import com.im.stealthtalk.ui.activities.settings.restore_info.aRestoreInfoSetup
import com.im.stealthtalk.ui.recyclerviews.eInAppNotificationRecyclerView
import com.im.stealthtalk.ui.recyclerviews.items.in_app_notification.items.eInAppNotificationRecyclerItem
import com.im.stealthtalk.ui.utils.eUtilsAuthorization
import com.im.stealthtalk.ui.view_models.in_app_notifications.eViewModelInApp

class eFragmentInAppNotifications :
  eFragment<Any, eViewModelInApp>(null, eViewModelInApp::class.java),
  eInAppNotificationRecyclerView.eActionListener {
  
  companion object {
    @JvmStatic
    fun NewInstance(): eFragmentInAppNotifications {
      return eFragmentInAppNotifications()
    }
  }
  
  private val TAG: String = "eFragmentInAppNotifications"
  
  private lateinit var inAppNotificationRecyclerView: eInAppNotificationRecyclerView
  
  /**
   * True from a restore-info tap until an authorized update or an abandon signal arrives, so only
   * a wait this fragment started can launch restore setup.
   */
  private var waitAuthForRestoreInfoSet = false
  
  /**
   * Only true clears the pending wait and tells the view model to drop it; false is ignored.
   */
  private fun OnAuthorizationWaitAbandon(_bAbandon: Boolean) {
    if (_bAbandon) {
      waitAuthForRestoreInfoSet = false
      
      GetViewModel().AuthorizationWaitDrop()
    }
  }
  
  private fun OnNotificationPosted(_item: eInAppNotificationRecyclerItem) {
    inAppNotificationRecyclerView.ItemAdd(_item)
  }
  
  private fun OnNotificationRemoved(_notificationID: Int) {
    // FindById yields a position, and any negative value means the item is not shown, so the event
    // is ignored. After a removal every remaining item is refreshed.
    inAppNotificationRecyclerView.FindById(_notificationID).takeIf { it >= 0 }?.let {
      inAppNotificationRecyclerView.run {
        ItemRemove(it)
        ItemsUpdateAll()
      }
    }
  }
  
  private fun OnNotificationUpdated(_item: eInAppNotificationRecyclerItem) {
    // Replaces the item at its current position; an update for an item not in the list does not
    // add it.
    inAppNotificationRecyclerView.FindById(_item.ID()).takeIf { it >= 0 }?.let {
      inAppNotificationRecyclerView.ItemSet(it, _item)
    }
  }
  
  private fun OnNotificationsUpdate(_array: SparseArray<eInAppNotificationRecyclerItem>) {
    inAppNotificationRecyclerView.ItemsSet(_array)
  }
  
  /**
   * Kept in fields so the exact instances registered with observeForever can be removed again in
   * onDestroyView.
   */
  private val addObserver = Observer<eInAppNotificationRecyclerItem> { OnNotificationPosted(it) }
  private val deleteObserver = Observer<Int> { OnNotificationRemoved(it) }
  private val updateObserver = Observer<eInAppNotificationRecyclerItem> { OnNotificationUpdated(it) }
  private val updateAllObserver = Observer<SparseArray<eInAppNotificationRecyclerItem>> { OnNotificationsUpdate(it) }
  
  override fun OnAuthorizationUpdate(_authorizationUpdate: eEventAuthorizationUpdate) {
    super.OnAuthorizationUpdate(_authorizationUpdate)
    
    // Authorization updates with no pending restore-info tap, or still unauthorized, start nothing
    // and leave the flag as it is.
    if (waitAuthForRestoreInfoSet &&
        _authorizationUpdate.isAuthorized
    ) {
      waitAuthForRestoreInfoSet = false
      
      eLog.DEBUG(TAG, "[OnAuthorizationUpdate] start restore setup")
      
      aRestoreInfoSetup.Start(requireActivity())
    }
  }
  
  override fun OnInAppNotificationClick(_item: eInAppNotificationRecyclerItem) {
    // Each handled ID reaches the removal below; any other ID returns early and its item stays
    // listed.
    when (_item.ID()) {
      R.id.inapp_notification_restore_info_not_set -> {
        waitAuthForRestoreInfoSet = true
        eUtilsAuthorization.AuthorizationStartDialog(this, true)
      }
      R.id.inapp_notification_billing_expired -> {
        aSettingsBilling.Start(requireContext())
      }
      R.id.inapp_notification_one_time_password -> {
        Intent(requireContext(), aSettingsAccount::class.java).also {
          it.putExtra(
            "com.app.stealthtalk.settings.otp_request", true
          )
          context?.startActivity(it)
        }
      }
      R.id.inapp_notification_battery_restriction -> {
        // nothing to open, the notification is only dismissed
      }
      else -> {
        return
      }
    }
    
    // Removal is requested from the view model rather than done on the recycler view directly.
    GetViewModel().RemoveItem(_item.ID())
  }
  
  override fun onCreateView(
    _inflater: LayoutInflater,
    _container: ViewGroup?,
    _savedInstanceState: Bundle?
  ): View? {
    return _inflater.inflate(R.layout.fragment_in_app_notifications, _container, false).also {
      inAppNotificationRecyclerView =
        it.findViewById(R.id.fragment_in_app_notifications_recycler_view)
      inAppNotificationRecyclerView.SetActionListener(this)
    }
  }
  
  override fun onDestroyView() {
    super.onDestroyView()
    
    // These four were registered with observeForever, which is not tied to any lifecycle. Without
    // this removal they would keep feeding the recycler view of a destroyed view.
    GetViewModel().GetInAppNotificationsLiveData().removeObserver(updateAllObserver)
    GetViewModel().GetInAppNotificationPostedUiEvent().removeObserver(addObserver)
    GetViewModel().GetInAppNotificationRemovedUiEvent().removeObserver(deleteObserver)
    GetViewModel().GetInAppNotificationUpdatedUiEvent().removeObserver(updateObserver)
  }
  
  override fun onViewCreated(_view: View, _savedInstanceState: Bundle?) {
    super.onViewCreated(_view, _savedInstanceState)
    
    // Bound to viewLifecycleOwner, so it is released with the view; the four below are paired by
    // hand with onDestroyView.
    GetViewModel().AuthorizationWaitAbandonLiveData().observe(viewLifecycleOwner, this::OnAuthorizationWaitAbandon)
    
    GetViewModel().GetInAppNotificationsLiveData().observeForever(updateAllObserver)
    
    GetViewModel().GetInAppNotificationPostedUiEvent().observeForever(addObserver)
    
    GetViewModel().GetInAppNotificationRemovedUiEvent().observeForever(deleteObserver)
    
    GetViewModel().GetInAppNotificationUpdatedUiEvent().observeForever(updateObserver)
  }
}
