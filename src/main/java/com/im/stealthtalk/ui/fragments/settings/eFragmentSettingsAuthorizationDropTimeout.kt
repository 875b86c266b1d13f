/*
 * Lists every eAuthDropTimeout value as a row, checks the one equal to the stored dropAuthTimeout,
 * and reports taps to the host's eActionListener. onCreateView finds the recycler and adds its
 * divider decoration. onViewCreated then attaches the click and check listeners and adds the
 * items, so it relies on the recycler field set earlier. The fragment only reports the tapped
 * value and never writes the setting itself.
 */
package com.im.stealthtalk.ui.fragments.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.im.stealthtalk.R
import com.im.stealthtalk.api.controls.settings_control.enums.eAuthDropTimeout
import com.im.stealthtalk.eCore
import com.im.stealthtalk.ui.fragments.eFragment
import com.im.stealthtalk.ui.recycler_view_generic.eSimpleDividerItemDecoration
import com.im.stealthtalk.ui.recycler_view_generic.listeners.eItemClickActionListener
import com.im.stealthtalk.ui.recyclerviews.eSimpleRecyclerView
import com.im.stealthtalk.ui.recyclerviews.items.settings.eRecyclerItemAuthDropTimeout
import com.im.stealthtalk.ui.view_models.eViewModel

class eFragmentSettingsAuthorizationDropTimeout : eFragment<eFragmentSettingsAuthorizationDropTimeout.eActionListener, eViewModel>(eActionListener::class.java, eViewModel::class.java)
{
	/**
	 * Assigned in onCreateView. Any use before that throws, because the property is lateinit.
	 */
	private lateinit var authTimeoutRecyclerView: eSimpleRecyclerView<eRecyclerItemAuthDropTimeout>

	interface eActionListener
	{
		fun OnAuthTimeoutSelected(_authTimeout: eAuthDropTimeout)
	}

	override fun onCreateView(_inflater: LayoutInflater, _container: ViewGroup?, _savedInstanceState: Bundle?): View
	{
		return _inflater.inflate(R.layout.fragment_settings_list, _container, false).apply()
		{
			// recycler view
			authTimeoutRecyclerView = this.findViewById(R.id.fragment_settings_list)

			// item decorations
			authTimeoutRecyclerView.addItemDecoration(eSimpleDividerItemDecoration(authTimeoutRecyclerView.context, true))
		}
	}

	override fun onViewCreated(_view: View, _savedInstanceState: Bundle?)
	{
		super.onViewCreated(_view, _savedInstanceState)

		// set click listener
		authTimeoutRecyclerView.SetItemClickActionListener(object : eItemClickActionListener<eRecyclerItemAuthDropTimeout>
														   {
															   // Passes the tapped row's timeout to the listener
															   // and leaves saving it to the host.
															   override fun OnItemClick(_position: Int, _item: eRecyclerItemAuthDropTimeout) {GetActionListener().OnAuthTimeoutSelected(_authTimeout = _item.AuthDropTimeout())}
														   })

		// set up check
		authTimeoutRecyclerView.SetCheckActionListener{it.AuthDropTimeout() == eCore.Get().SettingsControl().settingsApplication.dropAuthTimeout}

		// set up items
		for(timeout in eAuthDropTimeout.values())
		{
			// One row is added per enum constant, in declaration order.
			authTimeoutRecyclerView.ItemAdd(eRecyclerItemAuthDropTimeout(authDropTimeOut = timeout))
		}
	}
}
