/*
 * Int codes for email kinds; unknown is 0, mobile 5.
 */
package com.im.stealthtalk.ui.types;

public @interface eEmailTypes {
    int TYPE_UNKNOWN = 0;
    int TYPE_CUSTOM = 1;
    int TYPE_HOME = 2;
    int TYPE_WORK = 3;
    int TYPE_OTHER = 4;
    int TYPE_MOBILE = 5;
}
