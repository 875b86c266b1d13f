/*
 * Text span that applies a font loaded from the app's assets under fonts/ to both measuring and
 * drawing, so the two agree. Loaded typefaces go into a static LruCache of twelve entries keyed by
 * font name and shared by every span, so later spans for the same font reuse it.
 */
package com.im.stealthtalk.ui.utils;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;
import android.util.LruCache;

import com.im.stealthtalk.eApplication;

public final class eTypefaceSpan extends MetricAffectingSpan
{
    private static LruCache typefaceCache = new LruCache(12);
    private Typeface typeface;

    public eTypefaceSpan(String fontName)
    {
        typeface = (Typeface) typefaceCache.get(fontName);
        if (typeface == null)
        {
            typeface = Typeface.createFromAsset(eApplication.Instance().getAssets(), String.format("fonts/%s", fontName));

            // Only non-null results are cached, so a load that returns null is tried again by the
            // next span.
            if (typeface != null)
                typefaceCache.put(fontName, typeface);
        }
    }

    @Override
    public void updateDrawState(TextPaint p)
    {
        p.setTypeface(typeface);
        // Adds subpixel positioning while keeping the paint's other flags.
        p.setFlags(p.getFlags() | Paint.SUBPIXEL_TEXT_FLAG);
    }

    @Override
    public void updateMeasureState(TextPaint p)
    {
        p.setTypeface(typeface);
        p.setFlags(p.getFlags() | Paint.SUBPIXEL_TEXT_FLAG);
    }
}
