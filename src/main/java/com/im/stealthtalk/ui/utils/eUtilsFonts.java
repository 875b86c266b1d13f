/*
 * Loads the app's typefaces from assets into static fields and caps the system font scale for the
 * UI. Init must run before the getters, which return null until then and again after Done clears
 * the fields. ConfigureFontScaling changes the application's resources in place, so it affects
 * text measured after the call.
 */
package com.im.stealthtalk.ui.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.util.DisplayMetrics;

import com.im.stealthtalk.api.types.eLog;
import com.im.stealthtalk.eApplication;
import com.im.stealthtalk.utils.eUtilsConst;

public final class eUtilsFonts
{
    private static Typeface robotoRegular;
    private static Typeface robotoMedium;
    private static Typeface robotoLight;
    private static Typeface robotoCondenced;
    private static Typeface notoSerifBoldItalic;
    private static Typeface notoSerifItalic;
    private static Typeface notoMono;

    public static final eUtilsFonts INSTANCE = new eUtilsFonts();

    private eUtilsFonts()
    {
    }

    /**
     * With a system scale of 1.3 and a density of 2, the scale becomes 1.15 and scaledDensity
     * becomes 2.3; a scale at or below 1.15 is kept as it is.
     */
    public static final void ConfigureFontScaling()
    {
        Context applicationContext = eApplication.Instance();
        Configuration configuration = applicationContext.getResources().getConfiguration();

        eLog.DEBUG("eUtilsFonts", "[ConfigureFontScaling] scale/" + configuration.fontScale);
        /* Setup fonts scaling for UI */
        final float maxFontScaling = 1.15f;

        if (configuration.fontScale > maxFontScaling)
        {
            // The Configuration returned by getResources is changed directly, then pushed back
            // with updateConfiguration together with the recomputed metrics.
            configuration.fontScale = maxFontScaling;
        }
        DisplayMetrics metrics = applicationContext.getResources().getDisplayMetrics();
        if (metrics != null)
        {
            // scaledDensity is what sp sizes scale by, so it is recomputed from the capped scale.
            metrics.scaledDensity = configuration.fontScale * metrics.density;
            applicationContext.getResources().updateConfiguration(configuration, metrics);
        }
    }

    /**
     * Drops all seven typeface references; after this call every getter returns null until Init
     * runs again.
     */
    public static final void Done()
    {
        robotoRegular = null;
        robotoMedium = null;
        robotoLight = null;
        robotoCondenced = null;
        notoSerifBoldItalic = null;
        notoSerifItalic = null;
        notoMono = null;
    }

    public static final Typeface GetNotoMonoFont()
    {
        return notoMono;
    }

    public static final Typeface GetNotoSerifBoldItalicFont()
    {
        return notoSerifBoldItalic;
    }

    public static final Typeface GetNotoSerifItalicFont()
    {
        return notoSerifItalic;
    }

    public static final Typeface GetRobotoCondencedFont()
    {
        return robotoCondenced;
    }

    public static final Typeface GetRobotoLightFont()
    {
        return robotoLight;
    }

    public static final Typeface GetRobotoMediumFont()
    {
        return robotoMedium;
    }

    public static final Typeface GetRobotoRegularFont()
    {
        return robotoRegular;
    }

    /**
     * Each call reloads every font from assets and replaces the cached typefaces.
     */
    public static final void Init()
    {
        AssetManager assets = eApplication.Instance().getAssets();
        // Enterprise builds put a different font in the medium slot, so GetRobotoMediumFont
        // returns that font instead of Roboto Medium.
        robotoMedium = Typeface.createFromAsset(assets, eUtilsConst.INSTANCE.getIsEnterprise() ? "fonts/FuturaMediumC.ttf" : "fonts/Roboto_Medium.ttf");
        robotoRegular = Typeface.createFromAsset(assets, "fonts/Roboto_Regular.ttf");
        robotoLight = Typeface.createFromAsset(assets, "fonts/Roboto_Light.ttf");
        robotoCondenced = Typeface.createFromAsset(assets, "fonts/Roboto-Condensed.ttf");
        notoSerifBoldItalic = Typeface.createFromAsset(assets, "fonts/NotoSerif_BoldItalic.ttf");
        notoSerifItalic = Typeface.createFromAsset(assets, "fonts/NotoSerif_Italic.ttf");
        notoMono = Typeface.createFromAsset(assets, "fonts/NotoMono-Regular.ttf");
    }
}
