/*
 * Describes one available localization: either a bundled raw resource with a given language code,
 * or a downloaded XML file whose code comes from its file name. It gives the Locale used for
 * display names and opens a new input stream on request, which eLocalization then reads and
 * closes.
 */
package com.im.stealthtalk.api.controls.localization_control;

import com.im.stealthtalk.api.types.eLog;
import com.im.stealthtalk.eApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.Locale;

public class eLocalizationInfo
{
    // DATA --------------------------------------------------------------------
    protected boolean basedOnLoadedFile = false;
    protected File localizationFile = null;
    protected int localizationRawId = -1;
    protected String languageISO = null;
    protected Locale locale = null;
    // CONSTRUCTOR -------------------------------------------------------------
    public eLocalizationInfo(int _localizationRawId, String _languageISO)
    {
        localizationRawId = _localizationRawId;
        languageISO = _languageISO;
        // For example "ru" gives a Locale whose display language under English is "Russian".
        locale = new Locale(languageISO);
    }
    //--------------------------------------------------------------------------
    public eLocalizationInfo(File _localizationFile)
    {
        basedOnLoadedFile = true;
        localizationFile = _localizationFile;
        String localizationFileName = localizationFile.getName();
        // The last dot splits off the extension, so "pt.xml" gives "pt" and "a.b.xml" gives "a.b".
        int strIndexOfDot = localizationFileName.lastIndexOf(".");
        // With no dot, or a name such as ".xml" where the dot is first, the code and locale stay
        // null.
        if(strIndexOfDot > 0)
        {
            languageISO = localizationFileName.substring(0, strIndexOfDot);
            locale = new Locale(languageISO);
        }
    }
    // LOGIC -------------------------------------------------------------------
    public boolean BasedOnLoadedFile()
    {
        return basedOnLoadedFile;
    }
    //--------------------------------------------------------------------------
    public String LanguageDisplay(Locale _locale)
    {
        // With a null locale, the name is given in the device default locale.
        return _locale != null ? locale.getDisplayLanguage(_locale) : locale.getDisplayLanguage();
    }
    //--------------------------------------------------------------------------
    public String LanguageISO()
    {
        return languageISO;
    }
    //--------------------------------------------------------------------------
    public Locale Locale()
    {
        return locale;
    }
    //--------------------------------------------------------------------------
    public InputStream LocalizationInputStream()
    {
        // Each call opens a new stream that the caller must close; null when the file cannot be
        // opened.
        InputStream inputStream = null;
        if(basedOnLoadedFile)
        {
            try
            {
                inputStream = new FileInputStream(localizationFile);
            }
            catch (FileNotFoundException exception)
            {
                eLog.INSTANCE.DEBUG(getClass().getSimpleName(), exception.getLocalizedMessage());
            }
        }
        else
        {
            inputStream = eApplication.Instance().getResources().openRawResource(localizationRawId);
        }
        return inputStream;
    }
}
