/*
 * Event of type EVENT_ACCOUNT_REGISTERING_DEVICE_BLOCK_ACK that carries one device ID string, set
 * in the constructor and read back through DeviceID.
 */
package com.im.stealthtalk.events.account;

import com.im.stealthtalk.events.eEvent;

public class eEventAccountRegisteringDeviceBlockAck extends eEvent
{

   private String deviceID;


   public eEventAccountRegisteringDeviceBlockAck(String deviceID)
   {
      super(eEvent.EVENT_ACCOUNT_REGISTERING_DEVICE_BLOCK_ACK);
      this.deviceID = deviceID;
   }


   public String DeviceID()
   {
      return deviceID;
   }

}
