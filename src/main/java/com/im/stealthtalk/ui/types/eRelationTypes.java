/*
 * Int codes 0 to 14 for contact relations: custom 0, then alphabetical from assistant to spouse.
 */
package com.im.stealthtalk.ui.types;

public @interface eRelationTypes {
    int RT_CUSTOM = 0;
    int RT_ASSISTANT = 1;
    int RT_BROTHER = 2;
    int RT_CHILD = 3;
    int RT_DOMESTIC_PARTNER = 4;
    int RT_FATHER = 5;
    int RT_FRIEND = 6;
    int RT_MANAGER = 7;
    int RT_MOTHER = 8;
    int RT_PARENT = 9;
    int RT_PARTNER = 10;
    int RT_REFERRED_BY = 11;
    int RT_RELATIVE = 12;
    int RT_SISTER = 13;
    int RT_SPOUSE = 14;
}
