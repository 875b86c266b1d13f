/*
 * Event carrying one device record with its numeric state and the time of its last state change.
 * Accessors turn these fields into display text, an enum state and a formatted timestamp.
 */
package com.im.stealthtalk.events.account;

import com.im.stealthtalk.api.controls.account_control.enums.eAccountRegisteringDeviceState;
import com.im.stealthtalk.events.eEvent;
import com.im.stealthtalk.ui.utils.eTimestamp;

public class eEventAccountRegisteringDevicesGetAckBlockedDevices extends eEvent
{

   public long   registeringDT;
   public String ip;
   public String country;
   public String province;
   public int    state;
   public long   stateChangeDT;
   public String deviceID;
   public String deviceModel;


   /**
    * State comes before stateChangeDT in the argument list, and registeringDT is not among the
    * parameters, so it keeps its default value.
    */
   public eEventAccountRegisteringDevicesGetAckBlockedDevices(String ip, String country, String province, int state, long stateChangeDT,
                                                              String deviceID, String deviceModel)
   {
      super(eEvent.EVENT_ACCOUNT_REGISTERING_DEVICES_GET_ACK_BLOCKED_DEVICES);

      this.ip           = ip;
      this.country      = country;
      this.province     = province;
      this.state        = state;
      this.stateChangeDT = stateChangeDT;
      this.deviceID     = deviceID;
      this.deviceModel  = deviceModel;
   }


   public String Info()
   {
      String location = "";

      if (country != null && country.isEmpty() == false)
         location = country;

      if (location.isEmpty() == false && province != null && province.isEmpty() == false)
         location += ", " + province;
      else if (province != null && province.isEmpty() == false)
         location = province;

      return deviceID + "\n" + ip + "\n" + location;
   }


   public String Name()
   {
      return deviceModel;
   }


   /**
    * Maps the raw int by enum ordinal, so it must lie in 0 to values().length - 1, otherwise
    * ArrayIndexOutOfBoundsException is thrown.
    */
   public eAccountRegisteringDeviceState State()
   {
      return eAccountRegisteringDeviceState.values()[state];
   }


   public String StateChangeDT()
   {
      return eTimestamp.INSTANCE.TimestampFormattedFull(stateChangeDT);
   }

}
