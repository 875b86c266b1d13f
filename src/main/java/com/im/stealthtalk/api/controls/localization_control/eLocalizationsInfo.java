/*
 * A list of localization entries, searched by language code or by the display name in the current
 * locale, and listed as unique display names for a language picker.
 */
package com.im.stealthtalk.api.controls.localization_control;

import java.util.ArrayList;
import java.util.Locale;

public class eLocalizationsInfo extends ArrayList < eLocalizationInfo >
{
    // LOGIC -------------------------------------------------------------------
    // A file-based entry takes precedence over a bundled resource with the same language
    public eLocalizationInfo FindByLanguageDisplay(String _languageDisplay)
    {
        eLocalizationInfo localizationInfoResource = null;
        for (eLocalizationInfo localizationInfo: this)
        {
            // The name is computed in the current locale, so the argument must be in that
            // language; case is ignored.
            if(localizationInfo.LanguageDisplay(eLocalizationControl.LocaleCurrent()).equalsIgnoreCase(_languageDisplay))
            {
                if(localizationInfo.BasedOnLoadedFile())
                {
                    return localizationInfo;
                }
                else
                {
                    localizationInfoResource = localizationInfo;
                }
            }
        }
        // With no file entry matched, the last matching resource is returned, or null if none
        // matched.
        return localizationInfoResource;
    }
    //--------------------------------------------------------------------------
    public eLocalizationInfo FindByLanguageISO(String _languageISO)
    {
        eLocalizationInfo localizationInfoResource = null;
        for (eLocalizationInfo localizationInfo: this)
        {
            // A null argument never matches, so the result is then null.
            if(localizationInfo.LanguageISO().equalsIgnoreCase(_languageISO))
            {
                if(localizationInfo.BasedOnLoadedFile())
                {
                    return localizationInfo;
                }
                else
                {
                    localizationInfoResource = localizationInfo;
                }
            }
        }
        return localizationInfoResource;
    }
    //--------------------------------------------------------------------------
    public ArrayList < String > Languages(Locale _locale)
    {
        ArrayList < String > languages = new ArrayList < > ();
        for (eLocalizationInfo localizationInfo: this)
        {
            String language = localizationInfo.LanguageDisplay(_locale);
            // Keeps first-seen order and drops repeated names.
            if(!languages.contains(language))
            {
                languages.add(language);
            }
        }
        return languages;
    }
}
