/*
 * Masks text for a password field: every character is shown as the fixed character 0xA78F except
 * the last, which stays readable, while length and subSequence come straight from the real text.
 */
package com.im.stealthtalk.ui.fragments.authorization;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

public class eCustomPasswordTransformationMethod extends PasswordTransformationMethod
{
    @Override
    public CharSequence getTransformation(CharSequence source, View view)
    {
        return new PasswordCharSequence(source);
    }

    private static class PasswordCharSequence implements CharSequence
    {
        private CharSequence source;

        private PasswordCharSequence(CharSequence source)
        {
            this.source = source;
        }

        @Override
        public char charAt(int i)
        {
            // For source "abc" (length 3), charAt(2) returns 'c' and charAt(0) and charAt(1)
            // return the mask, so only the newest typed character shows.
            if (i == (source.length() - 1))
            {
                return source.charAt(i);
            }
            else
            {
                return 0xA78F;
            }
        }

        @Override
        public int length()
        {
            return source.length();
        }

        @Override
        public CharSequence subSequence(int start, int end)
        {
            return source.subSequence(start, end);
        }
    }
}
