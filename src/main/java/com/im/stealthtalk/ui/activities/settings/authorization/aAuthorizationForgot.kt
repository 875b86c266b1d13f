/*
 * Runs the forgotten-passcode recovery screen as an activity whose steps are driven by the view
 * model's state. Once the view is created, the navigation controller is bound and state is
 * observed. Each state then either loads the recovery graph, moves to the approve-code, passcode
 * setup or confirm destination, or closes the activity. A foreground service runs only between the
 * approve-code step and the passcode setup step. Up navigation depends on the current destination,
 * so the navigation controller must be set before NavigateUp or any state update runs.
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
import com.im.stealthtalk.ui.activities.eActivityWithForegroundService
import com.im.stealthtalk.ui.view_models.auth.eViewModelAuthorizationForgot
import com.im.stealthtalk.ui.view_models.auth.eViewModelAuthorizationForgot.eState

class aAuthorizationForgot : eActivityWithForegroundService<eViewModelAuthorizationForgot>(eViewModelAuthorizationForgot::class.java) {
  override fun GetNotificationTitleLczToken(): String { return "authorization_service_notification_title"; }
  
  override fun GetNotificationContentLczToken(): String { return "authorization_service_notification_content"; }
  
  /**
   * The service is not started with the activity; OnStateUpdate starts it on
   * WAIT_EMAIL_APPROVE_CODE and stops it on WAIT_AUTHORIZATION_SETUP.
   */
  override fun isServiceStartAutomatically(): Boolean { return false; }
  
  override fun IsAuthorizationRequestPossible(): Boolean { return false; }
  
  /**
   * On the confirm destination, Up sends the view model back to passcode setup, and the new state
   * drives navigation. From any other destination, or when there is no destination, the flow is
   * stopped and the activity closes.
   */
  override fun NavigateUp() {
    val graph = this.navigationController.getCurrentDestination();
    if(graph!=null && graph.getId()==R.id.nav_graph_authorization_forgot_passcode_setup_confirm) {
      GetViewModel().ReturnToPasscodeSetup();
    } else {
      GetViewModel().Stop();
      finish();
    }
  }
  
  override fun OnCreateView(bundle: Bundle?, _container: ViewGroup, _layoutInflater: LayoutInflater): View? {
    FeaturesAdd(2);
    FeaturesRemove(128);
    FeaturesRemove(4);
    eLog.DEBUG("aAuthorizationForgot", "[OnCreateView]");
    // The view is not attached here (attachToRoot is false); it is returned so the caller can
    // place it in _container.
    val contentView = _layoutInflater.inflate(R.layout.activity_authorization_forgot, _container, false);
    return contentView;
  }
  
  override fun OnLocalizationUpdated() {
    super.OnLocalizationUpdated();
    SetTitle(eLocalizationControl.Get("authorization_forgot_activity_title"));
  }
  
  override fun OnViewCreated(bundle: Bundle?, _contentView: View) {
    super.OnViewCreated(bundle, _contentView);
    eLog.DEBUG("aAuthorizationForgot", "[OnViewCreated]");
    // The controller is stored before observing state because OnStateUpdate reads
    // navigationController, and the lateinit field would throw if it were still unset.
    val hostFragment = findNavController(R.id.activity_authorization_forgot_nav_controller);
    navigationController = hostFragment;
    val vm = GetViewModel();
    vm.ObserveState(this) { OnStateUpdate(it) };
    // If Init reports failure, the activity closes right after the observer was registered.
    val status = vm.Init();
    if(!status) {
      eLog.DEBUG("aAuthorizationForgot", "[OnViewCreated] VM init failed");
      finish();
    }
  }
  
  private final fun OnStateUpdate(_state: eViewModelAuthorizationForgot.eState) {
    eLog.DEBUG("aAuthorizationForgot", "[OnStateUpdate] _state/"+_state);
    when(_state) {
      eState.WAIT_QUESTION_ANSWER -> {
        // The graph is inflated and set only in this state, so the flow starts from the graph's
        // start destination. Later states navigate by destination IDs inside this graph.
        val graph = navigationController.getNavInflater().inflate(R.navigation.nav_graph_authorization_forgot);
        navigationController.setGraph(graph);
      }
      eState.WAIT_EMAIL_APPROVE_CODE -> {
        // The service is started before moving to the approve-code destination and stays running
        // until passcode setup begins.
        ServiceStart();
        navigationController.navigate(R.id.nav_graph_authorization_forgot_check_approve_code);
      }
      eState.WAIT_AUTHORIZATION_SETUP -> {
        ServiceStop();
        navigationController.navigate(R.id.nav_graph_authorization_forgot_passcode_setup);
      }
      eState.WAIT_AUTHORIZATION_CONFIRM -> {
        navigationController.navigate(R.id.nav_graph_authorization_forgot_passcode_setup_confirm);
      }
      // Success and failure both end the activity in the same way; other states cause no change
      // here.
      eState.COMPLETE,eState.FAIL -> {
        finish();
      }
      else -> {}
    }
  }
  
  /**
   * This is set in OnViewCreated. Reading it earlier, in NavigateUp or OnStateUpdate, throws
   * UninitializedPropertyAccessException.
   */
  private lateinit var navigationController: NavController;
  
  public companion object {
  }
}
