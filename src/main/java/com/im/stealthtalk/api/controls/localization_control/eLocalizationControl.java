/*
 * Keeps the process-wide active localization and the list of available ones, all in static fields.
 * Init starts a background gather of bundled raw resources (English always, Russian and Ukrainian
 * outside enterprise builds) plus any XML files under a "localizations" folder. When the gather
 * finishes, the saved language choice, or a default taken from the device locale, is loaded into a
 * temporary eLocalization. Only when that parse reports success does OnLocalizationLoaded promote
 * the temporary pair to current, store the language code and send an update event. A downloaded
 * bundle event extracts a zip and reruns the gather, which ends in the same load path.
 */
package com.im.stealthtalk.api.controls.localization_control;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Environment;
import android.webkit.MimeTypeMap;

import com.im.stealthtalk.R;
import com.im.stealthtalk.api.types.eLog;
import com.im.stealthtalk.eApplication;
import com.im.stealthtalk.eCore;
import com.im.stealthtalk.events.eEventRouter;
import com.im.stealthtalk.events.settings.eEventLocalizationUpdate;
import com.im.stealthtalk.jni.events.eJNIEvent;
import com.im.stealthtalk.ui.utils.eTimestamp;
import com.im.stealthtalk.ui.utils.eUtilsZIP;
import com.im.stealthtalk.utils.eUtilsConst;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

public class eLocalizationControl
{
    /**
     * Replaced whole when a gather completes, so lookups see the old list until then.
     */
    private static eLocalizationsInfo localizationsInfo = new eLocalizationsInfo();
    // DATA --------------------------------------------------------------------
    private static String localizationLanguageISOTmp;
    private static eLocalization localizationTmp;
    private static String localizationLanguageISOCurrent;
    private static eLocalization localizationCurrent;
    // INTERFACE ---------------------------------------------------------------
    public interface eLocalizationInitListener
    {
        void OnInitialized();
    }
    /**
     * Notified after the next load finishes, successful or not, then cleared so it fires once.
     */
    private static eLocalizationInitListener localizationInitListener = null;
    // DECLARATIONS ------------------------------------------------------------
    private static class eLocalizationsInfoGatherer extends AsyncTask<Void, Void ,Void>
    {
        private final eLocalizationsInfo gathered = new eLocalizationsInfo();
        @Override
        protected Void doInBackground(Void... _params)
        {
            // English is added first and always, so the "en" fallback of
            // DefaultLocalizationForLanguage always has an entry.
            gathered.add(new eLocalizationInfo(R.raw.en, "en"));
            if(!eUtilsConst.INSTANCE.getIsEnterprise())
            {
                gathered.add(new eLocalizationInfo(R.raw.ru, "ru"));
                gathered.add(new eLocalizationInfo(R.raw.uk, "uk"));
            }
            ArrayList < File > localizationsDownloadedFiles = new ArrayList < > ();
            File dirAppFiles = eApplication.Instance().getExternalFilesDir(Environment.DIRECTORY_DCIM);
            // getExternalFilesDir returns null when external storage is unavailable, and the app
            // data directory is used instead; otherwise the parent of the app's DCIM folder is
            // used, the app's external files root.
            String dirAppFilesString =  (dirAppFiles == null ? eApplication.Instance().getApplicationInfo().dataDir : dirAppFiles.getParent());
            FindFiles(dirAppFilesString + '/' + "localizations", localizationsDownloadedFiles);
            for (File file: localizationsDownloadedFiles)
            {
                // Each XML file, found at any depth, gets its language from its file name, for
                // example "de.xml" becomes "de".
                eLocalizationInfo localizationInfo = new eLocalizationInfo(file);
                gathered.add(localizationInfo);
            }
            return null;
        }
        @Override
        protected void onPostExecute(Void _result)
        {
            super.onPostExecute(_result);
            // onPostExecute runs on the main thread, so the list swap and the load that follows
            // happen there.
            localizationsInfo = gathered;
            eLocalizationControl.OnLocalizationInfoGathered();
        }
    }
    // PRIVATE LOGIC -----------------------------------------------------------
    private boolean ExtractLocalizations()
    {
        String localizationsZipFilePathString = eCore.Get().Config().externalFolderPath + "/lBundle/localization_bundle.zip";
        String localizationsDirFilePathString = eCore.Get().Config().externalFolderPath + "/localizations";
        File localizationsBundleFile = new File(localizationsZipFilePathString);
        boolean extractLocalizations = eUtilsZIP.INSTANCE.Extract(localizationsZipFilePathString, localizationsDirFilePathString);
        // The zip is deleted whether or not extraction succeeded; only the extraction result is
        // returned.
        localizationsBundleFile.delete();
        return extractLocalizations;
    }
    //--------------------------------------------------------------------------
    private static void FindFiles(String _dirFilePathString, ArrayList _files)
    {
        File dirFile = new File(_dirFilePathString);
        File[] scannedFiles;
        // A missing directory adds nothing, and listFiles returns null on an I/O error, which is
        // also skipped.
        if (dirFile.exists())
        {
            scannedFiles = dirFile.listFiles();
            if (scannedFiles != null)
            {
                for (File scannedFile : scannedFiles)
                {
                    if (scannedFile.isFile())
                    {
                        // The extension comes from the path string; non-XML files are skipped and
                        // subdirectories are searched recursively.
                        if (MimeTypeMap.getFileExtensionFromUrl(scannedFile.getAbsolutePath()).equalsIgnoreCase("xml"))
                        {
                            _files.add(scannedFile);
                        }
                    }
                    else
                    {
                        FindFiles(scannedFile.getAbsolutePath(), _files);
                    }
                }
            }
        }
    }
    //--------------------------------------------------------------------------
    private static String DefaultLocalizationForLanguage(String _languageISO)
    {
        // Maps a device language to a code that has an entry. "ru" and "uk" fall back to "en" when
        // their entry is absent, as in an enterprise build, and any other language such as "de"
        // gives "en".
        if(_languageISO.equalsIgnoreCase("en"))
        {
            return "en";
        }
        if(_languageISO.equalsIgnoreCase("ru"))
        {
            return localizationsInfo.FindByLanguageISO("ru") != null ? "ru" : "en";
        }
        else if(_languageISO.equalsIgnoreCase("uk"))
        {
            return localizationsInfo.FindByLanguageISO("uk") != null ? "uk" : "en";
        }
        else
        {
            return "en";
        }
    }
    // PUBLIC LOGIC ------------------------------------------------------------
    public static void Init()
    {
        eLog.DEBUG("[eLocalizationControl]", "[Init] ");
        // Each run builds a fresh list that replaces the shared one when the gather completes.
        new eLocalizationsInfoGatherer().execute();
    }
    //--------------------------------------------------------------------------
    public static String LanguageCurrent()
    {
        // Null before the first successful load or when the list lacks the code. The name is given
        // in the current locale, so "ru" under a Russian locale reads "русский".
        eLocalizationInfo localizationInfo = localizationsInfo.FindByLanguageISO(eLocalizationControl.localizationLanguageISOCurrent);
        String result = null;
        if(localizationInfo != null)
        {
            result = localizationInfo.LanguageDisplay(LocaleCurrent());
        }
        return result;
    }
    //--------------------------------------------------------------------------
    public static ArrayList < String > LanguagesAvailable()
    {
        // Display names without duplicates, so a downloaded file and a bundled resource for the
        // same language show once.
        return localizationsInfo.Languages(LocaleCurrent());
    }
    //--------------------------------------------------------------------------
    public static Locale LocaleCurrent()
    {
        // Null before the first successful load; callers then get display names in the device
        // default locale.
        eLocalizationInfo localizationInfo = localizationsInfo.FindByLanguageISO(eLocalizationControl.localizationLanguageISOCurrent);
        Locale result = null;
        if(localizationInfo != null)
        {
            result = localizationInfo.Locale();
        }
        return result;
    }
    //--------------------------------------------------------------------------
    protected static void LocalizationLoad(String _languageISO)
    {
        // An unknown code is ignored, and nothing loads or changes; when both exist, the
        // downloaded file is chosen over the bundled resource.
        eLocalizationInfo localizationInfo = localizationsInfo.FindByLanguageISO(_languageISO);
        if (localizationInfo != null)
        {
            eLocalizationControl.localizationLanguageISOTmp = localizationInfo.LanguageISO();
            localizationTmp = null;
            localizationTmp = new eLocalization(localizationInfo.LocalizationInputStream());
            localizationTmp.Load();
        }
    }
    //--------------------------------------------------------------------------
    public void OnJNIEventHandle(eJNIEvent event)
    {
        // 2100: localization bundle downloaded
        if(event.type == eJNIEvent.TYPE_LOCALIZATION_DOWNLOADED)
        {
            OnJNIEventLocalizationDownloaded(event);
        }
    }
    //--------------------------------------------------------------------------
    private void OnJNIEventLocalizationDownloaded(eJNIEvent event) {
        // The gather reruns only after a successful extraction, and it ends by reloading the saved
        // language so the new strings take effect.
        if (ExtractLocalizations()) { //extract
            new eLocalizationsInfoGatherer().execute();
        }
    }
    //--------------------------------------------------------------------------
    private static void OnLocalizationInfoGathered()
    {
        SharedPreferences sharedPreferences = eApplication.Instance().getSharedPreferences("localization_prefs", Context.MODE_PRIVATE);
        // Null on the first run, before any load has stored a choice.
        eLocalizationControl.localizationLanguageISOCurrent = sharedPreferences.getString("localization_prefs_current", null);
        // With no saved choice the device language decides; for example a device set to "uk" in an
        // enterprise build loads "en".
        LocalizationLoad((eLocalizationControl.localizationLanguageISOCurrent == null? DefaultLocalizationForLanguage(Locale.getDefault().getLanguage().toLowerCase(Locale.getDefault())) : eLocalizationControl.localizationLanguageISOCurrent) );
    }
    //--------------------------------------------------------------------------
    public static void OnLocalizationLoaded(boolean _success)
    {
        eLog.DEBUG("[eLocalizationControl]", "[OnLocalizationLoaded] _success/" + _success);
        // On failure the current localization and code stay as they were, but the listener is
        // still notified.
        if(_success)
        {
            eLocalizationControl.localizationCurrent = null;
            eLocalizationControl.localizationLanguageISOCurrent = null;
            eLog.DEBUG("TEST", "[OnLocalizationParsed] localizationLanguageISOTmp/ " + localizationLanguageISOTmp);
            eLocalizationControl.localizationLanguageISOCurrent = eLocalizationControl.localizationLanguageISOTmp;
            eLocalizationControl.localizationCurrent = eLocalizationControl.localizationTmp;
            localizationLanguageISOTmp = null;
            localizationTmp = null;
            // apply writes asynchronously; the next gather reads this code back as the saved
            // choice.
            eApplication.Instance().getSharedPreferences("localization_prefs", Context.MODE_PRIVATE)
                    .edit()
                    .putString("localization_prefs_current", eLocalizationControl.localizationLanguageISOCurrent)
                    .apply();
            eTimestamp.INSTANCE.CheckFormat();
            // Subscribers of the update event refresh their text after the timestamp format check.
            eEventRouter.Send(new eEventLocalizationUpdate());
        }
        if(localizationInitListener != null)
        {
            localizationInitListener.OnInitialized();
            localizationInitListener = null;
        }
    }
    //--------------------------------------------------------------------------
    public static void Update(String _localizationLanguageDisplay)
    {
        // Expects a display name as LanguagesAvailable produced it, in the current locale, and
        // maps it back to a language code.
        eLocalizationInfo localizationInfo = localizationsInfo.FindByLanguageDisplay(_localizationLanguageDisplay);
        if (localizationInfo != null)
        {
            LocalizationLoad(localizationInfo.LanguageISO());
        }
    }
    //--------------------------------------------------------------------------
    public static String Get(String _localizationKey)
    {
        // Returns "" before any load, but null for a key missing from a loaded localization.
        String _result = "";
        if (eLocalizationControl.localizationCurrent != null)
        {
            _result = eLocalizationControl.localizationCurrent.Get(_localizationKey);
        }
        return _result;
    }
    //--------------------------------------------------------------------------
    public static eLocalization GetLocalization()
    {
        return localizationCurrent;
    }
}
