/*
 * Collects devices reported by two account device events into a map keyed by device ID and
 * publishes the map's values through LiveData. Both event types become recycler items and are
 * inserted by ID, so a repeated ID replaces the earlier entry. BlockDevice and ItWasMe remove an
 * item, republish, and then report the choice to the account control. Both do nothing for an ID
 * that is not in the map.
 */
package com.im.stealthtalk.ui.view_models.settings.account;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.im.stealthtalk.eCore;
import com.im.stealthtalk.events.account.eEventAccountRegisteringDeviceNew;
import com.im.stealthtalk.events.account.eEventAccountRegisteringDevicesGetAckAlerts;
import com.im.stealthtalk.events.eEvent;
import com.im.stealthtalk.ui.recyclerviews.items.alerts.eDeviceRecyclerItem;
import com.im.stealthtalk.ui.view_models.eViewModel;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class eViewModelBlockedDevicesAlert extends eViewModel
{
    private Map                  blockedDevicesMap      = new HashMap<>();
    /**
     * Holds the map's live values view; each put and remove sets it again to notify observers.
     */
    private final MutableLiveData blockedDevicesLiveData = new MutableLiveData<>(blockedDevicesMap.values());

    /**
     * Builds an item from the ack-alert event's time, device, IP, location and ID; putting by ID
     * means a second alert for the same device overwrites the first rather than adding a row.
     */
    private void OnBlockedDeviceReceived(eEventAccountRegisteringDevicesGetAckAlerts event)
    {
        eDeviceRecyclerItem device = new eDeviceRecyclerItem(event.Time(), event.Device(), event.Ip(), event.Location(), event.DeviceID());
        blockedDevicesMap.put(device.DeviceID(), device);
        blockedDevicesLiveData.setValue(blockedDevicesMap.values());
    }

    /**
     * Same insertion as the ack-alert handler, but it reads the new-device event's getter-named
     * fields instead.
     */
    private void OnBlockedDeviceReceivedNew(eEventAccountRegisteringDeviceNew event)
    {
        eDeviceRecyclerItem device = new eDeviceRecyclerItem(event.Time(), event.getDeviceModel(), event.getIp(), event.Location(), event.getDeviceID());
        blockedDevicesMap.put(device.DeviceID(), device);
        blockedDevicesLiveData.setValue(blockedDevicesMap.values());
    }

    public void BlockDevice(eDeviceRecyclerItem device)
    {
        Object object = blockedDevicesMap.remove(device.DeviceID());
        // An absent ID returns early, so acting twice on the same item republishes and reports it
        // only once.
        if (object == null) return;
        blockedDevicesLiveData.setValue(blockedDevicesMap.values());
        // The map and LiveData are updated before the account control is told, so the list shrinks
        // whatever that call does.
        eCore.Get().AccountControl().BlockedDevice(device);
    }

    public LiveData<Collection<eDeviceRecyclerItem>> GetBlockedDevicesLiveData()
    {
        return blockedDevicesLiveData;
    }

    @Override
    public void OnEvent(eEvent event)
    {
        // The base handler runs first for every event, and then the two device event IDs are
        // handled here.
        super.OnEvent(event);
        switch (event.ID())
        {
            case eEvent.EVENT_ACCOUNT_REGISTERING_DEVICES_GET_ACK_ALERTS:
                OnBlockedDeviceReceived((eEventAccountRegisteringDevicesGetAckAlerts)event.Cast());
                break;
            case eEvent.EVENT_ACCOUNT_REGISTERING_DEVICE_NEW:
                OnBlockedDeviceReceivedNew((eEventAccountRegisteringDeviceNew)event.Cast());
                break;
        }
    }

    /**
     * Mirrors BlockDevice, including the early return for an unknown ID, but reports the device as
     * skipped rather than blocked.
     */
    public void ItWasMe(eDeviceRecyclerItem device)
    {
        Object object = blockedDevicesMap.remove(device.DeviceID());
        if (object == null) return;
        blockedDevicesLiveData.setValue(blockedDevicesMap.values());
        eCore.Get().AccountControl().DeviceSkip(device);
    }
}
