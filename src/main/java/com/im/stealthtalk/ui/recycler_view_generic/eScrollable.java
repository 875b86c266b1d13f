package com.im.stealthtalk.ui.recycler_view_generic;

/** Scrolls to a fraction of the content and returns the hint for the reached position. <br>
 * */
public
interface eScrollable { String ScrollToFraction(float fraction); }
