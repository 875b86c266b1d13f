/*
 * Hosts a navigation graph and reacts to two of its destinations, an options page and a link page,
 * by changing the title and showing or hiding the up button. When the view model reports a
 * completed state, it opens the splash activity and closes itself.
 */
package com.im.stealthtalk.ui.activities.settings.account

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.findNavController

import com.im.stealthtalk.R
import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl
import com.im.stealthtalk.ui.activities.aSplash
import com.im.stealthtalk.ui.activities.eActivity
import com.im.stealthtalk.ui.view_models.settings.account.vpn_access_denied.eViewModelSettingsAccountVPNAccessDenied

class aSettingsAccountVPNAccessDenied : eActivity<eViewModelSettingsAccountVPNAccessDenied>(eViewModelSettingsAccountVPNAccessDenied::class.java) {
	companion object {
		@JvmStatic
		fun Start(_context: Context) {
			_context.startActivity(Intent(_context, aSettingsAccountVPNAccessDenied::class.java))
		}
	}

	private var navigationController: NavController? = null

	/**
	 * Only a true completion state acts: it opens the splash activity and finishes this one so it
	 * does not stay on the back stack. False is ignored.
	 */
	private fun OnCompleteStateUpdate(value: Boolean) {
		if (value) {
			startActivity(Intent(this, aSplash::class.java))

			finish()
		}
	}

	/**
	 * On the link destination, up pops back within the graph instead of leaving the activity.
	 * Elsewhere, or before the controller is set, the base handling runs.
	 */
	override fun NavigateUp() {
		navigationController?.apply {
			currentDestination?.apply {
				if (id == R.id.nav_graph_account_settings_vpn_access_denied_link) {
					navigationController!!.popBackStack()
					return
				}
			}
		}
		super.NavigateUp()
	}

	public override fun OnCreateView(bundle: Bundle?, _container: ViewGroup, _layoutInflater: LayoutInflater): View {
		FeaturesAdd(2)
		FeaturesRemove(128)
		return _layoutInflater.inflate(R.layout.activity_account_settings_vpn_access_denied, _container, false)
	}

	override fun OnViewCreated(bundle: Bundle?, _contentView: View) {
		super.OnViewCreated(bundle, _contentView)
		// The up arrow is hidden at first, and the destination listener turns it on only for the
		// link page.
		supportActionBar?.apply {
			setDisplayShowHomeEnabled(false)
			setDisplayHomeAsUpEnabled(false)
		}

		navigationController = findNavController(R.id.activity_account_settings_vpn_access_denied_nav_controller)

		navigationController?.addOnDestinationChangedListener(object : NavController.OnDestinationChangedListener {
			override fun onDestinationChanged(_controller: NavController, _destination: NavDestination, bundle: Bundle?) {
				when (_destination.id) {
					R.id.nav_graph_account_settings_vpn_access_denied_options -> {
						SetTitle(eLocalizationControl.Get("account_vpn_access_denied_title"))
						// When there is no action bar, the elvis return leaves the listener after
						// the title has already been set.
						supportActionBar?.apply {
							setDisplayShowHomeEnabled(false)
							setDisplayHomeAsUpEnabled(false)
						} ?: return
					}

					R.id.nav_graph_account_settings_vpn_access_denied_link -> {
						SetTitle("HyperID")
						supportActionBar?.apply {
							setDisplayShowHomeEnabled(true)
							setDisplayHomeAsUpEnabled(true)
						} ?: return
					}
				}
			}
		})

		GetViewModel().ObserveCompleteState(this) { value ->
			OnCompleteStateUpdate(value)
		}
	}
}
