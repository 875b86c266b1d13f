/*
 * Converts between bytes and lowercase hex text. ToHex writes two digits per byte; FromHex takes
 * hex characters as bytes and turns each pair into one char, looking digits up in MAPPING, which
 * the static block fills from HEX_CHARS before either method can run.
 */
package com.im.stealthtalk.ui.utils;

import android.util.SparseIntArray;

public final class eHexUtils {
    /**
     * Maps each lowercase hex digit character to its value 0-15, filled once from HEX_CHARS so the
     * two tables agree.
     */
    private static final SparseIntArray MAPPING = new SparseIntArray(16);
    private static final char[] HEX_CHARS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    static {
        for (int i = 0; i < HEX_CHARS.length; i++) {
            MAPPING.put(HEX_CHARS[i], i);
        }
    }

    public static String ToHex(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return "";
        } else {
            char[] chars = new char[bytes.length * 2];
            for (int i = 0, j = 0; i < bytes.length; ) {
                System.out.println(i + " " + j);
                // High nibble first; the masks undo sign extension. Byte 0xA5 (-91) gives (0xA5 &
                // 0xF0) >>> 4 = 10 → 'a', then 0xA5 & 0xF = 5 → '5', so "a5".
                chars[j++] = HEX_CHARS[(bytes[i] & 0xF0) >>> 4];
                chars[j++] = HEX_CHARS[bytes[i++] & 0xF];
                j = i * 2;
            }
            return String.valueOf(chars);
        }
    }

    public static String FromHex(byte[] hex) {
        if (hex == null || hex.length == 0) {
            return "";
        } else {
            // With an odd length the trailing character is dropped.
            char[] chars = new char[hex.length / 2];
            for (int i = 0, j = 0; i + 1 < hex.length; i += 2) {
                // Characters missing from MAPPING, including uppercase A-F, read as 0 because
                // SparseIntArray.get returns 0 for absent keys; "4a" gives (4 << 4) | 10 = 74.
                chars[j] = (char) ((MAPPING.get(hex[i]) << 4) | MAPPING.get(hex[i + 1]));
                j++;
            }
            return String.valueOf(chars);
        }
    }
}
