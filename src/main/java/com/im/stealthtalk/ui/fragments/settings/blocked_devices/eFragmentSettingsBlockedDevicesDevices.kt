/*
 * Displays a caption and a read-only list of blocked devices, refilled from the view model's live
 * data on every emission. No action listener is attached, so this list only shows devices. Both
 * views are held in nullable fields, so caption and list updates are silently skipped while no
 * view has been bound.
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
import com.im.stealthtalk.ui.recyclerviews.eBlockedDevicesRecyclerView
import com.im.stealthtalk.ui.recyclerviews.items.blocked_devices.eBlockedDeviceRecyclerItem
import com.im.stealthtalk.ui.view_models.settings.account.eViewModelBlockedDevicesDevices

class eFragmentSettingsBlockedDevicesDevices
    : eFragment<Any, eViewModelBlockedDevicesDevices>
(
        null,
        eViewModelBlockedDevicesDevices::class.java
)
{
    // region [ Private data ]

    private var captionView: TextView? = null;
    // These are nullable rather than lateinit, so OnLocalizationUpdated or an update arriving
    // before onCreateView does nothing instead of throwing.
    private var blockedDevicesRecyclerView: eBlockedDevicesRecyclerView? = null;

    // endregion
    // region [ Overrides ]

    override fun OnLocalizationUpdated()
    {
        super.OnLocalizationUpdated();

        // If this runs before onCreateView, captionView is null and the caption stays unset until
        // OnLocalizationUpdated is called again.
        captionView?.text = eLocalizationControl.Get("settings_blocked_devices_devices_caption");
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        _container: ViewGroup?,
        _savedInstanceState: Bundle?
    ): View
    {
        val view = inflater.inflate(R.layout.fragment_settings_blocked_devices_devices,
                _container, false);

        captionView = view.findViewById(R.id.fragment_blocked_devices_devices_caption);
        blockedDevicesRecyclerView = view.findViewById(R.id.fragment_blocked_devices_devices_list);

        return view;
    }
    override fun onViewCreated(
        _view: View,
        _savedInstanceState: Bundle?
    )
    {
        super.onViewCreated(_view, _savedInstanceState);

        // Tied to viewLifecycleOwner, so the observer is removed with the view. A recreated view
        // is given the latest list on subscription.
        GetViewModel().GetBlockedDevicesLiveData().observe(viewLifecycleOwner) {
            devices -> OnBlockedDevicesUpdate(devices);
        }
    }

    // endregion
    // region [ Methods ]

    private fun OnBlockedDevicesUpdate(
        _devices: Collection<eBlockedDeviceRecyclerItem>
    )
    {
        // Clear-then-set makes each emission replace the shown items. An empty collection leaves
        // the list blank.
        blockedDevicesRecyclerView?.ItemsClear();
        blockedDevicesRecyclerView?.ItemsSet(_devices);
    }

    // endregion
}
