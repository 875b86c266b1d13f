/*
 * Int codes for organisation kinds: custom 0, work 1, other 2.
 */
package com.im.stealthtalk.ui.types;

public @interface eOrganisationTypes {
    int OT_CUSTOM = 0;
    int OT_WORK = 1;
    int OT_OTHER = 2;
}
