/*
 * Runs passcode setup as an activity in which the view model's state chooses the navigation
 * destination. OnViewCreated binds the navigation controller, subscribes to state and calls Init,
 * and closes the activity if Init fails. Each state moves to either the setup or the confirm
 * destination, or ends the activity on COMPLETE or FAIL. Unlike the recovery flow, this activity
 * runs no foreground service and never replaces the navigation graph.
 */
package com.im.stealthtalk.ui.activities.settings.authorization

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.navigation.NavController
import androidx.navigation.findNavController

import com.im.stealthtalk.R
import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.ui.activities.eActivity
import com.im.stealthtalk.ui.view_models.auth.eViewModelAuthorizationSetup
import com.im.stealthtalk.ui.view_models.auth.eViewModelAuthorizationSetup.eState

class aAuthorizationSetup : eActivity<eViewModelAuthorizationSetup>(eViewModelAuthorizationSetup::class.java) {
  /**
   * Up on the confirm destination returns to setup through the view model. Anywhere else it
   * cancels the flow and closes the activity.
   */
  override fun NavigateUp() {
    val graph = this.navigationController.getCurrentDestination();
    if(graph!=null && graph.getId()==R.id.nav_graph_authorization_setup_setup_confirm) {
      GetViewModel().ReturnToPasscodeSetup();
    } else {
      GetViewModel().Cancel();
      finish();
    }
  }
  
  override fun OnCreateView(bundle: Bundle?, _container: ViewGroup, _layoutInflater: LayoutInflater): View? {
    FeaturesAdd(2);
    FeaturesRemove(128);
    FeaturesRemove(4);
    eLog.DEBUG(TAG, "[OnCreateView]");
    val contentView = _layoutInflater.inflate(R.layout.activity_authorization_setup, _container, false);
    return contentView;
  }
  
  override fun OnLocalizationUpdated() {
    super.OnLocalizationUpdated();
    SetTitle(eLocalizationControl.Get("authorization_setup_activity_title"));
  }
  
  override fun OnViewCreated(bundle: Bundle?, _contentView: View) {
    super.OnViewCreated(bundle, _contentView);
    eLog.DEBUG(TAG, "[OnViewCreated]");
    val hostFragment = findNavController(R.id.activity_authorization_setup_nav_controller);
    // The controller must be assigned before ObserveState, because state updates navigate through
    // this lateinit field.
    navigationController = hostFragment;
    val vm = GetViewModel();
    vm.ObserveState(this) { OnStateUpdate(it) };
    // A false result from Init closes the activity at once.
    val status = vm.Init();
    if(!status) {
      eLog.DEBUG(TAG, "[OnViewCreated] VM init failed");
      finish();
    }
  }
  
  private final fun OnStateUpdate(_state: eViewModelAuthorizationSetup.eState) {
    eLog.DEBUG(TAG, "[OnStateUpdate] _state/"+_state);
    when(_state) {
      // Each state maps to one destination, so repeating a state navigates to that destination
      // again.
      eState.WAIT_AUTHORIZATION_SETUP -> navigationController.navigate(R.id.nav_graph_authorization_setup_setup);
      eState.WAIT_AUTHORIZATION_CONFIRM -> navigationController.navigate(R.id.nav_graph_authorization_setup_setup_confirm);
      // COMPLETE and FAIL both just close the activity; any other state leaves the screen
      // unchanged.
      eState.COMPLETE,eState.FAIL -> {
        finish();
      }
      else -> {}
    }
  }
  
  /**
   * This is assigned in OnViewCreated, and NavigateUp and OnStateUpdate rely on it being set.
   */
  private lateinit var navigationController: NavController;
  
  private val TAG = "aAuthorizationSetup";
}
