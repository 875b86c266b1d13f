/*
 * Singleton helper that maps a Boolean to 1 for true and to 0 for false or null.
 */
package com.im.stealthtalk.ui.utils.extentions;

public final class eExtensionBoolean
{
    public static final eExtensionBoolean INSTANCE = new eExtensionBoolean();
    private eExtensionBoolean() {}
    public final int ToInt(Boolean value) {
        return value != null && value ? 1 : 0;
    }
}
