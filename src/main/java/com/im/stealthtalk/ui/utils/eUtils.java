/*
 * Static helpers that find a child view by resource id inside a given parent and read or change
 * its text, image, typeface or visibility. Each one does nothing, or returns an empty string, when
 * either the parent or the child is null, so callers need no null checks of their own.
 */
package com.im.stealthtalk.ui.utils;

import android.content.res.Resources;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class eUtils
{
    /**
     * Returns "" rather than null when the parent is null or no child has that id.
     */
    public static String GetText(View view, int resId)
    {
        String  result = "";

        if(view != null) {
            TextView textView = (TextView) view.findViewById(resId);
            if(textView != null) {
                result = textView.getText().toString();
            }
        }

        return result;
    }

    /**
     * The third argument is passed to setImageResource, so it must be a drawable resource id.
     */
    public static void SetImage(View view, int resId, int typeface)
    {
        if(view!=null)
        {
            ImageView image = (ImageView)view.findViewById(resId);
            if(image != null)
            {
                image.setImageResource(typeface);
            }
        }
    }

    public static void SetText(View view, int resId, String text)
    {
        if(view != null) {
            TextView textView = (TextView) view.findViewById(resId);
            if(textView != null)
            {
                textView.setText(text);
            }
        }
    }

    /**
     * A null child from findViewById goes to the TextView overload, which ignores it.
     */
    public static void SetTypeface(View view, int resId, Typeface typeface)
    {
        if(view!=null)
        {
            TextView textView = (TextView)view.findViewById(resId);
            eUtils.SetTypeface(textView, typeface);
        }
    }

    public static void SetTypeface(TextView textView, Typeface typeface)
    {
        if(textView!=null)
        {
            textView.setTypeface(typeface);
        }
    }

    public static void SetVisibility(View view, int resId, int visibility)
    {
        if(view != null)
        {
            View child = view.findViewById(resId);
            if(child != null)
            {
                child.setVisibility(visibility);
            }
        }
    }

    /**
     * Uses the system display density and truncates toward zero, so 10 dp at density 2.625 gives
     * 26.25, returned as 26.
     */
    public static int dpToPx(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
