/*
 * Hosts the backup-creation flow inside a navigation host and switches screens as the view model's
 * state changes. OnViewCreated subscribes to the state and then calls Init, and each state goes to
 * OnStateUpdate. OnStateUpdate sends the intro and progress states to navigation-graph
 * destinations through Navigate. The navigation controller is looked up on the first navigation,
 * after the host fragment exists in the inflated layout.
 */
package com.im.stealthtalk.ui.activities.backup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.im.stealthtalk.R
import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.ui.activities.eActivity
import com.im.stealthtalk.ui.view_models.account_create.backup.eViewModelAccountBackupCreate

class aAccountBackupCreate: eActivity<eViewModelAccountBackupCreate>(eViewModelAccountBackupCreate::class.java) {
    companion object {
        private const val tag = "aAccountCreateBackupCreate"
    }

    /**
     * Null until the first Navigate call; Navigate treats null as the signal to set up the graph.
     */
    private var navController: NavController?

    init {
        navController = null
    }

    private fun Navigate(_destination: Int) {
        // On the first call the graph is loaded with the requested screen as its start
        // destination, instead of navigating to it. For example, if the first state is intro,
        // intro becomes the root, and a later progress state then navigates from intro to
        // progress.
        if (navController == null) {
            navController = (supportFragmentManager.findFragmentById(
                R.id.activity_with_navigation_controller_controller
            ) as NavHostFragment?)
                ?.navController
            navController?.apply {
                graph = navInflater
                    .inflate(R.navigation.nav_graph_backup_create)
                    .apply {
                        setStartDestination(_destination)
                    }
            }
        } else {
            // A repeated state for the screen already shown is ignored, so a re-emitted state does
            // not push a duplicate entry.
            if (navController?.currentDestination?.id != _destination) {
                navController?.navigate(_destination)
            }
        }
    }

    private fun OnStateUpdate(_state: eViewModelAccountBackupCreate.eState) {
        eLog.DEBUG(tag, "[OnStateUpdate] _state/$_state")
        when(_state) {
            // The Open and Complete states leave the current screen unchanged.
            eViewModelAccountBackupCreate.eState.eStateOpen -> {}
            eViewModelAccountBackupCreate.eState.eStateIntro -> {
                Navigate(R.id.nav_graph_account_backup_create_intro)
            }
            eViewModelAccountBackupCreate.eState.eStateProgress -> {
                Navigate(R.id.nav_graph_account_backup_create_progress)
            }
            eViewModelAccountBackupCreate.eState.eStateComplete -> {
            }
        }
    }

    override fun OnCreateView(
        _savedInstanceState: Bundle?,
        _container: ViewGroup,
        _layoutInflater: LayoutInflater
    ): View {
        FeaturesRemove(128)
        return _layoutInflater.inflate(R.layout.activity_with_navigation_controller, _container, false)
    }

    override fun OnLocalizationUpdated() {
        super.OnLocalizationUpdated()
        SetTitle(eLocalizationControl.Get("account_backup_create_toolbar_title"))
    }

    override fun OnViewCreated(_savedInstanceState: Bundle?, _contentView: View) {
        super.OnViewCreated(_savedInstanceState, _contentView)
        supportActionBar?.apply {
            setDisplayShowHomeEnabled(true)
            setDisplayHomeAsUpEnabled(true)
        }

        eLog.DEBUG(tag, "[OnViewCreated] ")

        GetViewModel().apply {
            ObserveState(this@aAccountBackupCreate) {
                OnStateUpdate(it)
            }
            Init()
        }
    }
}
