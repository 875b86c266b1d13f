/*
 * Event carrying one device registration record: address, country, province, state, registration
 * time, device ID and model. Its accessors turn the raw fields into display text, joining the
 * location parts and formatting the time.
 */
package com.im.stealthtalk.events.account;

import com.im.stealthtalk.events.eEvent;
import com.im.stealthtalk.ui.utils.eTimestamp;

public class eEventAccountRegisteringDevicesGetAckAlerts extends eEvent
{

   public String ip;
   public String country;
   public String province;
   public long   registeringDT;
   public int    state;
   public String deviceID;
   public String deviceModel;


   /**
    * The parameter order differs from the field order: state comes before registeringDT, so
    * callers must pass them in that order.
    */
   public eEventAccountRegisteringDevicesGetAckAlerts(String ip, String country, String province, int state, long registeringDT,
                                                        String deviceID, String deviceModel)
   {
      super(eEvent.EVENT_ACCOUNT_REGISTERING_DEVICES_GET_ACK_ALERTS);

      this.ip          = ip;
      this.country     = country;
      this.province    = province;
      this.state       = state;
      this.registeringDT = registeringDT;
      this.deviceID    = deviceID;
      this.deviceModel = deviceModel;
   }


   public String Device()
   {
      return deviceModel;
   }


   public String DeviceID()
   {
      return deviceID;
   }


   public String Ip()
   {
      return ip;
   }


   /**
    * Uses country, then appends ", province" when both are present, uses the province alone when
    * only it is present, and falls back to "Unknown"; e.g. country "" and province "Bavaria" gives
    * "Bavaria", and both empty gives "Unknown".
    */
   public String Location()
   {
      String location = "";

      if (country != null && country.isEmpty() == false)
         location = country;

      if (location.isEmpty() == false && province != null && province.isEmpty() == false)
         location += ", " + province;
      else if (province != null && province.isEmpty() == false)
         location = province;

      if (location == null || location.isEmpty()) location = "Unknown";

      return location;
   }


   public String Time()
   {
      return eTimestamp.INSTANCE.TimestampFormattedFull(registeringDT);
   }

}
