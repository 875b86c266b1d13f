/*
 * Encodes a Java string to a UTF-8 byte array, returning null for null input.
 */
package com.im.stealthtalk.ui.utils;

import java.nio.charset.Charset;

public final class eUtilsCodepage
{
    public  static byte[] UTF16ToUTF8(String source)
    {
        byte[]      result = null;
        String      codePage = "UTF-8";

        // The result also stays null if the runtime reports UTF-8 as unsupported.
        if(Charset.isSupported(codePage) == true) {
            result = source != null ? source.getBytes(Charset.forName(codePage)) : null;
        }
        return result;
    }

}
