/*
 * Displays a caption and a list of device items. Each item's block or "it was me" action goes
 * straight to the view model. The list is redrawn whenever the view model's live data emits. Views
 * are bound in onCreateView, and the action listener and observer are attached in onViewCreated.
 * Because captionView is lateinit, OnLocalizationUpdated must only run once onCreateView has bound
 * it.
 */
package com.im.stealthtalk.ui.fragments.settings.blocked_devices

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.im.stealthtalk.R
import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl
import com.im.stealthtalk.ui.fragments.eFragment
import com.im.stealthtalk.ui.recyclerviews.eDevicesRecyclerView
import com.im.stealthtalk.ui.recyclerviews.items.alerts.eDeviceRecyclerItem
import com.im.stealthtalk.ui.view_models.settings.account.eViewModelBlockedDevicesAlert

class eFragmentSettingsBlockedDevicesAlert
    : eFragment<Any, eViewModelBlockedDevicesAlert>
(
        null,
        eViewModelBlockedDevicesAlert::class.java
)
{
    // region [ Private data ]

    private lateinit var captionView: TextView;
    // Both views are lateinit and assigned only in onCreateView, so touching them any earlier
    // throws UninitializedPropertyAccessException.
    private lateinit var devicesRecyclerView: eDevicesRecyclerView;

    // endregion
    // region [ Overrides ]

    override fun OnLocalizationUpdated()
    {
        super.OnLocalizationUpdated();

        // Unlike a nullable field, this throws if called before onCreateView rather than silently
        // skipping the caption.
        captionView.text = eLocalizationControl.Get("settings_blocked_devices_alerts_caption");
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        _container: ViewGroup?,
        _savedInstanceState: Bundle?
    ): View
    {
        val view = inflater.inflate(R.layout.fragment_settings_blocked_devices_alert,
                _container, false);

        captionView = view.findViewById(R.id.fragment_blocked_devices_caption);
        devicesRecyclerView = view.findViewById(R.id.fragment_blocked_devices);

        return view;
    }
    override fun onViewCreated(
        _view: View,
        _savedInstanceState: Bundle?
    )
    {
        super.onViewCreated(_view, _savedInstanceState);

        // The listener only forwards the tapped item to the view model and leaves the list alone.
        // Any resulting change reaches the screen only through the observer below.
        devicesRecyclerView.SetActionListener(object : eDevicesRecyclerView.eActionListener
        {
            override fun OnBlock(_device: eDeviceRecyclerItem)
            {
                GetViewModel().BlockDevice(_device);
            }

            override fun OnItWasMe(_device: eDeviceRecyclerItem)
            {
                GetViewModel().ItWasMe(_device);
            }
        });

        // Observing with viewLifecycleOwner ends the subscription when the view is destroyed. A
        // recreated view gets a fresh observer, and LiveData hands it the latest value, so the
        // list is refilled.
        GetViewModel().GetBlockedDevicesLiveData().observe(viewLifecycleOwner) {
                it: Collection<eDeviceRecyclerItem> ->

            OnDevicesUpdate(it);
        }
    }


    // endregion
    // region [ Methods ]

    private fun OnDevicesUpdate(
        _devices: Collection<eDeviceRecyclerItem>
    )
    {
        // Clearing before setting makes each emission replace what is shown. An empty collection
        // therefore leaves the list empty.
        devicesRecyclerView.ItemsClear();
        devicesRecyclerView.ItemsSet(_devices);
    }

    // endregion
}
