/*
 * Int codes for messenger address kinds, custom 0 through other 3.
 */
package com.im.stealthtalk.ui.types;

public @interface eIMTypes {
    int TYPE_CUSTOM = 0;
    int TYPE_HOME = 1;
    int TYPE_WORK = 2;
    int TYPE_OTHER = 3;
}
