/*
 * Event that wraps one device list item and always reports the BLOCKED state; MakeInfo builds
 * two-line display text from the item's ID, address and location.
 */
package com.im.stealthtalk.events.account;

import com.im.stealthtalk.api.controls.account_control.enums.eAccountRegisteringDeviceState;
import com.im.stealthtalk.events.eEvent;
import com.im.stealthtalk.ui.recyclerviews.items.alerts.eDeviceRecyclerItem;

public class eEventAccountRegisteringDevicesGetAckBlockedDeviceBlock extends eEvent
{

   private final eAccountRegisteringDeviceState state;
   private final eDeviceRecyclerItem device;


   public eEventAccountRegisteringDevicesGetAckBlockedDeviceBlock(eDeviceRecyclerItem device)
   {
      super(eEvent.EVENT_ACCOUNT_REGISTERING_DEVICES_GET_ACK_BLOCKED_DEVICE_BLOCK);
      // The state is fixed here regardless of the item's own data.
      state = eAccountRegisteringDeviceState.ACCOUNT_REGISTERING_DEVICE_STATE_BLOCKED;
      this.device = device;
   }


   public eDeviceRecyclerItem GetDevice()
   {
      return device;
   }


   public eAccountRegisteringDeviceState GetState()
   {
      return state;
   }


   public String MakeInfo()
   {
      String location = device.Location();
      String ip = device.Ip();
      String deviceID = device.DeviceID();

      if (location != null && location.isEmpty() == false)
         return deviceID + "\n" + ip + " (" + location + ")";
      else
         return deviceID + "\n" + ip;
   }

}
