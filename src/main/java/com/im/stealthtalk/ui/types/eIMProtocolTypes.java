/*
 * Int codes 0 to 9 for instant-messaging protocols. Custom is last at 9 here, while in the other
 * type sets in this package custom is 0.
 */
package com.im.stealthtalk.ui.types;

public @interface eIMProtocolTypes {
    int IM_PROTOCOL_AIM = 0;
    int IM_PROTOCOL_MSN = 1;
    int IM_PROTOCOL_YAHOO = 2;
    int IM_PROTOCOL_SKYPE = 3;
    int IM_PROTOCOL_QQ = 4;
    int IM_PROTOCOL_GOOGLE_TALK = 5;
    int IM_PROTOCOL_ICQ = 6;
    int IM_PROTOCOL_JABBER = 7;
    int IM_PROTOCOL_NETMEETING = 8;
    int IM_PROTOCOL_CUSTOM = 9;
}
