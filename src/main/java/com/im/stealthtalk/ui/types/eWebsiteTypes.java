/*
 * Int codes 0 to 7 for website kinds, custom 0, other 7.
 */
package com.im.stealthtalk.ui.types;

public @interface eWebsiteTypes {
    int WT_CUSTOM = 0;
    int WT_HOMEPAGE = 1;
    int WT_BLOG = 2;
    int WT_PROFILE = 3;
    int WT_HOME = 4;
    int WT_WORK = 5;
    int WT_FTP = 6;
    int WT_OTHER = 7;
}
