/*
 * Int codes 0 to 21 for phone number kinds, with custom at 0. Fields of an annotation type are
 * implicitly public static final, so callers read them as ePhoneTypes.TYPE_MOBILE.
 */
package com.im.stealthtalk.ui.types;

public @interface ePhoneTypes {
    int TYPE_CUSTOM = 0;
    int TYPE_HOME = 1;
    int TYPE_MOBILE = 2;
    int TYPE_WORK = 3;

    int TYPE_FAX_WORK = 4;
    int TYPE_FAX_HOME = 5;
    int TYPE_PAGER = 6;
    int TYPE_OTHER = 7;
    int TYPE_CALLBACK = 8;
    int TYPE_CAR = 9;
    int TYPE_COMPANY_MAIN = 10;
    int TYPE_ISDN = 11;
    int TYPE_MAIN = 12;
    int TYPE_OTHER_FAX = 13;
    int TYPE_RADIO = 14;
    int TYPE_TELEX = 15;
    int TYPE_TTY_TDD = 16;
    int TYPE_WORK_MOBILE = 17;
    int TYPE_WORK_PAGER = 18;

    int TYPE_ASSISTANT = 19;
    int TYPE_MMS = 20;
    int TYPE_REGISTERED_IN_TRUST = 21;
}
