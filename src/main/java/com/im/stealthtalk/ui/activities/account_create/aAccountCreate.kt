/*
 * Runs the account-creation flow: a view model publishes states and a cancellable flag, and this
 * activity turns each state into either a move inside a navigation graph or the start of another
 * activity. The navigation controller is set up lazily, so the first state to arrive chooses the
 * graph's start destination. Each destination change resets the action bar's title, visibility and
 * Up button. Going up from the first screens stops the view model's operation and then either
 * switches to the default account or finishes.
 */
package com.im.stealthtalk.ui.activities.account_create

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.fragment.NavHostFragment

import com.im.stealthtalk.R
import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.ui.activities.aMainActivity
import com.im.stealthtalk.ui.activities.backup.aAccountBackupRestore
import com.im.stealthtalk.ui.activities.eActivity
import com.im.stealthtalk.ui.view_models.account_create.eViewModelAccountCreate
import com.im.stealthtalk.ui.view_models.account_create.eViewModelAccountCreate.eState

class aAccountCreate : eActivity<eViewModelAccountCreate>(eViewModelAccountCreate::class.java) {
  /**
   * Null until a Navigate call finds the host fragment; NavigateUp treats null as "graph never set
   * up".
   */
  private var navController: NavController? = null
  private val destinationChangeListener = NavController.OnDestinationChangedListener { _, destination, _ ->
    OnDestinationChanged(destination)
  }
  /**
   * Starts false and changes only through the view model's observer; it is read when the
   * phone-number screen appears and when going up from the first screens.
   */
  private var isCreateCancellable = false

  private fun Navigate(_destinationID: Int) {
    val nc = navController
    // On the first call nothing is navigated: the graph is inflated with the requested destination
    // as its start, so if S_PHONE_NUMBER arrives first, the phone-number screen becomes the root
    // of the back stack.
    if (nc == null) {
      val navHostFragment =
        supportFragmentManager
          .findFragmentById(R.id.activity_with_navigation_controller_controller)
          as NavHostFragment?
      if (navHostFragment != null) {
        navController = navHostFragment.navController
        val graph =
          navController!!.navInflater.inflate(R.navigation.nav_graph_account_create).also {
            it.setStartDestination(_destinationID)
          }
        navController!!.graph = graph
        navController!!.addOnDestinationChangedListener(destinationChangeListener)
      }
    } else {
      // A repeated state for the screen already shown is ignored, so the same destination is not
      // pushed twice.
      if (nc.currentDestination?.id == _destinationID) {
        return
      }
      nc.navigate(_destinationID)
    }
  }

  private fun OnCreateCancellable(_isCancellable: Boolean) {
    eLog.DEBUG(TAG, "[OnCreateCancellable] _isCancellable/$_isCancellable")
    isCreateCancellable = _isCancellable
  }

  private fun OnDestinationChanged(_destination: NavDestination) {
    eLog.DEBUG(TAG, "[OnDestinationChanged] _destination/${_destination.id}")
    // The title is reset on every change, and only the permission branch replaces it below.
    SetTitle(eLocalizationControl.Get("aregistration_actionbar_title"))
    when (_destination.id) {
      R.id.nav_graph_account_create_pre_on_boarding,
      R.id.nav_graph_account_create_on_boarding -> {
        supportActionBar?.hide()
      }
      R.id.nav_graph_account_create_permission -> {
        supportActionBar?.also {
          it.show()
          it.setDisplayShowHomeEnabled(false)
          it.setDisplayHomeAsUpEnabled(false)
          SetTitle(eLocalizationControl.Get("account_create_permissions_allow"))
        }
      }
      R.id.nav_graph_account_create_phone_number -> {
        supportActionBar?.let {
          it.show()
          // The Up button shows here only while creation is cancellable, using the flag's value at
          // this moment; a later flag change does not update a screen that is already shown.
          it.setDisplayShowHomeEnabled(isCreateCancellable)
          it.setDisplayHomeAsUpEnabled(isCreateCancellable)
        }
      }
      R.id.nav_graph_account_create_countries -> {
        supportActionBar?.let {
          it.show()
          it.setDisplayShowHomeEnabled(true)
          it.setDisplayHomeAsUpEnabled(true)
        }
      }
    }
  }

  private fun OnStateUpdate(_state: eState) {
    eLog.DEBUG(TAG, "[OnStateUpdate] _state/$_state")
    when (_state) {
      eState.S_PRE_ONBOARDING -> {
        Navigate(R.id.nav_graph_account_create_pre_on_boarding)
      }
      eState.S_ONBOARDING -> {
        Navigate(R.id.nav_graph_account_create_on_boarding)
      }
      eState.S_PHONE_NUMBER -> {
        Navigate(R.id.nav_graph_account_create_phone_number)
      }
      // These states leave this activity in place and open another one over it, while S_COMPLETE
      // opens the main activity and finishes this one.
      eState.S_REGISTRATION -> {
        Intent(this@aAccountCreate, aAccountCreateRegistration::class.java).also {
          startActivity(it)
        }
      }
      eState.S_OBTAIN_VPN -> {
        Intent(this@aAccountCreate, aAccountCreateVirtualPhoneNumber::class.java).also {
          startActivity(it)
        }
      }
      eState.S_BACKUP_RESTORE -> {
        Intent(this@aAccountCreate, aAccountBackupRestore::class.java).also {
          startActivity(it)
        }
      }
      eState.S_COMPLETE -> {
        aMainActivity.Start(this@aAccountCreate)
        finish()
      }
      else -> {}
    }
  }

  override fun IsAuthorizationRequestPossible() = false

  override fun NavigateUp() {
    eLog.DEBUG(TAG, "[NavigateUp] isCreateCancellable/$isCreateCancellable")
    // Destinations not listed, such as the permission screen, make Up do nothing.
    when (navController?.currentDestination?.id) {
      R.id.nav_graph_account_create_pre_on_boarding,
      R.id.nav_graph_account_create_on_boarding,
      R.id.nav_graph_account_create_phone_number -> {
        // The operation is stopped first, whichever way the branch below goes.
        GetViewModel().OperationStop()
        if (isCreateCancellable) {
          eLog.DEBUG(TAG, "[NavigateUp] switch to default account")
          GetViewModel().SwitchToDefaultAccount()
        } else {
          eLog.DEBUG(TAG, "[NavigateUp] operation stop")
          finish()
        }
      }
      R.id.nav_graph_account_create_countries -> {
        navController?.popBackStack()
      }
      // A null destination means no graph was set, so the base class handles Up.
      null -> {
        super.NavigateUp()
      }
    }
  }

  override fun OnCreateView(
    _savedInstanceState: Bundle?,
    _container: ViewGroup,
    _layoutInflater: LayoutInflater): View {
    FeaturesRemove(128)
    return _layoutInflater
        .inflate(
          R.layout.activity_with_navigation_controller,
          _container,
          false)
  }

  override fun OnLocalizationUpdated() {
    super.OnLocalizationUpdated()
    SetTitle(eLocalizationControl.Get("aregistration_actionbar_title"))
  }

  override fun OnViewCreated(_savedInstanceState: Bundle?, _contentView: View) {
    super.OnViewCreated(_savedInstanceState, _contentView)
    supportActionBar?.setDisplayShowHomeEnabled(true)
    supportActionBar?.setDisplayHomeAsUpEnabled(true)
    eLog.DEBUG(TAG, "[OnViewCreated] ")
    // Both observers are attached before Init runs, and if Init returns false the activity closes
    // at once.
    GetViewModel().let {
      it.ObserveState(this) { state -> OnStateUpdate(state) }
      it.ObserveCreateCancellable(this) { isCancellable -> OnCreateCancellable(isCancellable) }
      if (!it.Init()) {
        eLog.DEBUG(TAG, "[OnViewCreated] viewModel Init failed")
        finish()
      }
    }
  }

  override fun onNewIntent(_intent: Intent?) {
    eLog.DEBUG(TAG, "[onNewIntent] ")
    super.onNewIntent(_intent)
  }

  companion object {
    private const val TAG = "aAccountCreate"

    @JvmStatic
    fun Start(_context: Context) {
      Intent(_context, aAccountCreate::class.java)
        .addFlags(
          Intent.FLAG_ACTIVITY_CLEAR_TOP or
          Intent.FLAG_ACTIVITY_CLEAR_TASK)
        .also { _context.startActivity(it) }
    }
  }
}
