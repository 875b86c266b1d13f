/*
 * Builds a list of recycler items from three account device events: blocked-device entries, block
 * acks and skip acks. Each handler turns its event into an eBlockedDeviceRecyclerItem and sends it
 * through one method, which appends it to the list and republishes. Items are only appended, never
 * removed or deduplicated, so a device reported twice appears twice.
 */
package com.im.stealthtalk.ui.view_models.settings.account;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.im.stealthtalk.events.account.eEventAccountRegisteringDevicesGetAckBlockedDeviceBlock;
import com.im.stealthtalk.events.account.eEventAccountRegisteringDevicesGetAckBlockedDeviceSkip;
import com.im.stealthtalk.events.account.eEventAccountRegisteringDevicesGetAckBlockedDevices;
import com.im.stealthtalk.events.eEvent;
import com.im.stealthtalk.ui.recyclerviews.items.blocked_devices.eBlockedDeviceRecyclerItem;
import com.im.stealthtalk.ui.view_models.eViewModel;

import java.util.Collection;
import java.util.LinkedList;

public class eViewModelBlockedDevicesDevices extends eViewModel
{
    private Collection                  blockedDevicesRecyclerItems = new LinkedList();
    /**
     * Observers hold this same list; each item added in place sets it again to notify them.
     */
    private final MutableLiveData blockedDevicesLiveData      = new MutableLiveData<>(blockedDevicesRecyclerItems);

    /**
     * The list is changed in place and then set again on the LiveData. Without that setValue,
     * observers would not learn of the addition, because the held object never changes.
     */
    private void OnReceivedBlockedDevice(eBlockedDeviceRecyclerItem blockedDevice)
    {
        blockedDevicesRecyclerItems.add(blockedDevice);
        blockedDevicesLiveData.setValue(blockedDevicesRecyclerItems);
    }

    public LiveData<Collection<eBlockedDeviceRecyclerItem>> GetBlockedDevicesLiveData()
    {
        return blockedDevicesLiveData;
    }

    /**
     * Block and skip acks take the name and time from the event's nested device, while state and
     * info come from the event itself.
     */
    protected void OnBlockedDevicesBlockReceived(eEventAccountRegisteringDevicesGetAckBlockedDeviceBlock event)
    {
        OnReceivedBlockedDevice(new eBlockedDeviceRecyclerItem(event.GetDevice().Device(), event.GetState(), event.MakeInfo(), event.GetDevice().Time()));
    }

    /**
     * The entry event carries its fields directly: name, state, info and state-change time.
     */
    protected void OnBlockedDevicesReceived(eEventAccountRegisteringDevicesGetAckBlockedDevices event)
    {
        OnReceivedBlockedDevice(new eBlockedDeviceRecyclerItem(event.Name(), event.State(), event.Info(), event.StateChangeDT()));
    }

    @Override
    public void OnEvent(eEvent event)
    {
        // The base handler sees every event first, and IDs not listed below are left to it alone.
        super.OnEvent(event);
        switch (event.ID())
        {
            case eEvent.EVENT_ACCOUNT_REGISTERING_DEVICES_GET_ACK_BLOCKED_DEVICES:
                OnBlockedDevicesReceived((eEventAccountRegisteringDevicesGetAckBlockedDevices)event.Cast());
                break;
            case eEvent.EVENT_ACCOUNT_REGISTERING_DEVICES_GET_ACK_BLOCKED_DEVICE_BLOCK:
                OnBlockedDevicesBlockReceived((eEventAccountRegisteringDevicesGetAckBlockedDeviceBlock)event.Cast());
                break;
            case eEvent.EVENT_ACCOUNT_REGISTERING_DEVICES_GET_ACK_BLOCKED_DEVICE_SKIP:
                OnSkippedDevicesReceived((eEventAccountRegisteringDevicesGetAckBlockedDeviceSkip)event.Cast());
                break;
        }
    }

    /**
     * Built the same way as the block ack, so block and skip entries differ only in the state and
     * info their events supply.
     */
    protected void OnSkippedDevicesReceived(eEventAccountRegisteringDevicesGetAckBlockedDeviceSkip event)
    {
        OnReceivedBlockedDevice(new eBlockedDeviceRecyclerItem(event.GetDevice().Device(), event.GetState(), event.MakeInfo(), event.GetDevice().Time()));
    }
}
