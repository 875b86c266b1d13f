/*
 * Holds the process-wide application object and runs startup. onCreate stores the instance in a
 * static field, starts logging, lifecycle tracking and the UI-thread, service, font and upload
 * helpers, then starts the core, while a background task fills in the phone number utility.
 * Background and foreground changes arrive through OnApplicationBackgroundMode, which passes the
 * new mode to the core at once. It delays the native "UI hidden" event by one second, so a quick
 * return to the foreground cancels it. Memory-trim callbacks are passed on to the native side as
 * events.
 */
package com.im.stealthtalk;

import android.app.Application;
import android.content.Context;
import android.os.AsyncTask;

import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.im.stealthtalk.analitics.eTracker;
import com.im.stealthtalk.api.controls.file_transfer.file_upload.eFileUploadManager;
import com.im.stealthtalk.api.types.eLog;
import com.im.stealthtalk.jni.events.background.eJNIEventBackgroundUIHidden;
import com.im.stealthtalk.jni.events.history.eJNIEventHistoryTrimMemory;
import com.im.stealthtalk.ui.utils.eUtilsAppServices;
import com.im.stealthtalk.ui.utils.eUtilsFonts;
import com.im.stealthtalk.ui.utils.eUtilsUiThread;
import com.im.stealthtalk.utils.eUtilsConst;

public class eApplication extends Application {

    /**
     * Set in onCreate; until then Instance returns null and ApplicationContext throws a
     * NullPointerException.
     */
    private static eApplication application;
    /**
     * Written by ePhoneNumberUtilTask on a background thread, so PhoneNumberUtil() returns null
     * until that task has run.
     */
    private static PhoneNumberUtil phoneNumberUtil;

    public static boolean isBackgroundMode = false;

    public static Context ApplicationContext() {
        return application.getApplicationContext();
    }

    public static eApplication Instance() {
        return application;
    }

    public static PhoneNumberUtil PhoneNumberUtil() {
        return phoneNumberUtil;
    }

    public void OnApplicationBackgroundMode(boolean _isBackgroundMode) {
        // Only a real change of mode is acted on, so repeated calls with the same value post no
        // duplicate callbacks or events.
        if (isBackgroundMode != _isBackgroundMode) {
            isBackgroundMode = _isBackgroundMode;
            eCore.Get().BackgroundModeUpdate(isBackgroundMode);

            if (isBackgroundMode == true) {
                eLog.DEBUG("eApplication", "[OnApplicationBackgroundMode] put callback");
                eUtilsUiThread.PostDelayed(backgroundModeEnabler, 1000);
            } else {
                eLog.DEBUG("eApplication", "[OnApplicationBackgroundMode] go foreground");
                // Removing the pending callback means a return within one second cancels the
                // delayed background event; the foreground event is sent at once instead.
                eUtilsUiThread.RemoveCallback(backgroundModeEnabler);
                eCore.EventSend(new eJNIEventBackgroundUIHidden(isBackgroundMode));
            }
        }
    }

    @Override
    public void onCreate() {

        // Assigned first because the helpers started below, and eConfig created by eCore.Init,
        // reach the application through Instance().
        application = this;

        eLog.Init();
        registerActivityLifecycleCallbacks(new eActivityLifecycleCallbacks(this));
        new ePhoneNumberUtilTask().execute();
        eUtilsUiThread.Init();
        eUtilsAppServices.INSTANCE.Init();
        eUtilsFonts.Init();
        eUtilsFonts.ConfigureFontScaling();
        eFileUploadManager.Initialize();
        if (eUtilsConst.INSTANCE.getIsMasterRelease()) eTracker.Init();

        // run core
        eCore.Get().Init();

        super.onCreate();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();

        eLog.DEBUG("eApplication", "[onLowMemory]");
    }

    @Override
    public void onTrimMemory(int _level) {
        super.onTrimMemory(_level);

        eLog.DEBUG("eApplication", "[onTrimMemory] _level/" + _level);
        eCore.EventSend(new eJNIEventHistoryTrimMemory(_level));
    }

    private static class ePhoneNumberUtilTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            phoneNumberUtil = PhoneNumberUtil.getInstance();
            return null;
        }
    }

    /**
     * Posted with a one-second delay when the app goes to the background; it runs on the UI thread
     * unless a return to the foreground removes it first.
     */
    private final Runnable backgroundModeEnabler = () -> {
        eLog.DEBUG("eApplication", "[OnApplicationBackgroundMode] go in background");
        eCore.EventSend(new eJNIEventBackgroundUIHidden(true));
    };
}
