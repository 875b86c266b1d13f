/*
 * Event of type EVENT_ACCOUNT_REGISTERING_DEVICE_SKIP_ACK that carries one device ID string, set
 * in the constructor and read back through DeviceID.
 */
package com.im.stealthtalk.events.account;

import com.im.stealthtalk.events.eEvent;

public class eEventAccountRegisteringDeviceSkipAck extends eEvent
{

   private String deviceID;


   public eEventAccountRegisteringDeviceSkipAck(String deviceID)
   {
      super(eEvent.EVENT_ACCOUNT_REGISTERING_DEVICE_SKIP_ACK);
      this.deviceID = deviceID;
   }


   public String DeviceID()
   {
      return deviceID;
   }

}
