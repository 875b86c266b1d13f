/*
 * Declares one method, Translate, that maps any Object to a String.
 */
package com.welnotec.stealthtalk.translator;

public interface eTranslator {
    String Translate(Object obj);
}
