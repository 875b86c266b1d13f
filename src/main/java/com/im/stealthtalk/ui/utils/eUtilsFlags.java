/*
 * Bit-flag tests and removal on int masks.
 */
package com.im.stealthtalk.ui.utils;

public class eUtilsFlags
{
    /**
     * True only when every bit of has is set, so a has of 0 is always true.
     */
    public static boolean Has(int all, int has)
    {
        return (all & has) == has;
    }

    public static int Remove(int all, int remove)
    {
        // XOR with all ones inverts remove, so an all of 1011 with a remove of 0010 gives 1001.
        return all & (remove ^ 0xFFFFFFFF);
    }
}
