/*
 * Int codes for contact events; birthday is 3, not 1.
 */
package com.im.stealthtalk.ui.types;

public @interface eEventTypes {
    int ET_CUSTOM = 0;
    int ET_ANNIVERSARY = 1;
    int ET_OTHER = 2;
    int ET_BIRTHDAY = 3;
}
