package com.im.stealthtalk.events.account;

import com.im.stealthtalk.events.eEvent;

public class eEventAccountRegisteringDeviceSkipAck extends eEvent
{

   private String deviceID;


   public eEventAccountRegisteringDeviceSkipAck(String deviceID)
   {
      // Code 1515 identifies the skip acknowledgement.
      super(1515);
      this.deviceID = deviceID;
   }


   public String DeviceID()
   {
      return deviceID;
   }

}
