/*
 * Int codes for address kinds, custom 0 through other 3.
 */
package com.im.stealthtalk.ui.types;

public @interface eAddressTypes {
    int AT_CUSTOM = 0;
    int AT_HOME = 1;
    int AT_WORK = 2;
    int AT_OTHER = 3;
}
