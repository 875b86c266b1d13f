/*
 * Int codes for SIP address kinds, custom 0 through other 3.
 */
package com.im.stealthtalk.ui.types;

public @interface eSIPTypes {
    int SIP_CUSTOM = 0;
    int SIP_HOME = 1;
    int SIP_WORK = 2;
    int SIP_OTHER = 3;
}
