/*
 * Collects device, app, storage and screen facts into one object, which eCore builds during Init
 * and passes to native JNIInit. The static block runs on first use of the class and reads
 * resources through eApplication.Instance(), so the application must already be created. It fixes
 * the density, the item width fraction from a resource and a pixel width cap for items. The
 * constructor fills the per-instance fields from Build, secure settings, the package manager and
 * the default display, then logs each value.
 */
package com.im.stealthtalk;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.WindowManager;

import com.im.stealthtalk.api.types.eLog;
import com.im.stealthtalk.ui.utils.eUtilsAppServices;
import com.im.stealthtalk.ui.utils.eUtilsEnvironment;

import java.util.Locale;

public class eConfig {

  /**
   * Pixel width cap set once in the static block: 60% of the width in portrait, otherwise 70% of
   * the height. For example, a 1080-pixel-wide portrait screen gives 648, and a 720-pixel height
   * in landscape gives 504. Because it is static final, it keeps the orientation in force when the
   * class loaded and is not recomputed on rotation.
   */
  public final static int                    maxWidth;

  static {

    double width;

    TypedValue outValue = new TypedValue();
    // The resource is resolved into a TypedValue and read with getFloat, so it must hold a float
    // value.
    eApplication.Instance().getResources().getValue(R.integer.max_item_width_percent, outValue, true);
    maxItemWidthFraction = outValue.getFloat();

    final DisplayMetrics metrics = eApplication.Instance().getResources().getDisplayMetrics();
    density = metrics.density;

    if (eApplication.Instance().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
      width = metrics.widthPixels * 0.6;
    } else {
      width = metrics.heightPixels * 0.7;
    }

    // The cast truncates toward zero: 1079 * 0.6 = 647.4 becomes 647.
    maxWidth = (int) width;

  }

  public final String                        externalFolderPath;
  public final String                        internalStoragePath;
  public final String                        downloadsSystemPath;
  public final static float                  density;
  public final static float                  maxItemWidthFraction;
  public final String                        dbPath;
  public       String                        deviceName;
  public       String                        deviceModel;
  public       String                        deviceID;
  public       String                        deviceOSName;
  public       String                        deviceOSVersion;
  public       String                        deviceDesc;
  public       String                        bluetoothName;
  public       String                        appName;
  public       String                        appVersionNumber;
  public       float                         screenWidth                 = 0.f;
  public       float                         screenHeight                = 0.f;

  public eConfig() {

    externalFolderPath  = eUtilsEnvironment.PATH_STORAGE_EXTERNAL;
    internalStoragePath = eUtilsEnvironment.PATH_STORAGE_INTERNAL;
    downloadsSystemPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
    dbPath              = eUtilsEnvironment.PATH_DB;

    deviceModel     = Build.MODEL;
    // ANDROID_ID read as a string from secure settings; it is logged below with the other device
    // fields.
    deviceID        = Settings.Secure.getString(eApplication.Instance().getContentResolver(), Settings.Secure.ANDROID_ID);
    deviceOSName    = Build.VERSION.CODENAME;
    deviceOSVersion = Build.VERSION.RELEASE;
    deviceDesc      = String.format("%s/%s/%s", deviceName, deviceOSVersion, deviceModel);

    // If the package lookup fails, appName and appVersionNumber stay null and only a debug line is
    // logged.
    try {
      PackageInfo packageInfo = eApplication.Instance().getPackageManager().getPackageInfo(eApplication.Instance().getPackageName(), 0);
      appName          = packageInfo.packageName;
      appVersionNumber = packageInfo.versionName;
    } catch (PackageManager.NameNotFoundException e) {
      eLog.DEBUG(getClass().getSimpleName(), e.getLocalizedMessage());
    }

    deviceName      = bluetoothName;

    WindowManager wm = (WindowManager) eApplication.Instance().getSystemService(Context.WINDOW_SERVICE);
    Display display  = wm.getDefaultDisplay();
    DisplayMetrics metrics = new DisplayMetrics();
    display.getMetrics(metrics);
    // Screen size comes from the default display's metrics, not from the resource metrics used in
    // the static block.
    screenWidth  = (float)metrics.widthPixels;
    screenHeight = (float)metrics.heightPixels;

    eLog.DEBUG("CONFIG", String.format("deviceModel = %s", deviceModel));
    eLog.DEBUG("CONFIG", String.format("deviceID = %s", deviceID));
    eLog.DEBUG("CONFIG", String.format("deviceOSName = %s", deviceOSName));
    eLog.DEBUG("CONFIG", String.format("deviceOSVersion = %s", deviceOSVersion));
    eLog.DEBUG("CONFIG", String.format("deviceDesc = %s", deviceDesc));
    eLog.DEBUG("CONFIG", String.format("bluetoothName = %s", bluetoothName));
    eLog.DEBUG("CONFIG", String.format("appName = %s", appName));
    eLog.DEBUG("CONFIG", String.format("appVersionNumber = %s", appVersionNumber));
    eLog.DEBUG("CONFIG", String.format("screenWidth = %s", screenWidth));
    eLog.DEBUG("CONFIG", String.format("screenHeight = %s", screenHeight));
    // Logs densityDpi with %d, while the static density field holds the scale factor from the
    // resource metrics.
    eLog.DEBUG("CONFIG", String.format("density = %d", metrics.densityDpi));

    eLog.DEBUG("CONFIG", String.format("externalFolderPath = %s", externalFolderPath));
    eLog.DEBUG("CONFIG", String.format("internalStoragePath = %s", internalStoragePath));
    eLog.DEBUG("CONFIG", String.format("downloadsSystemPath = %s", downloadsSystemPath));
    eLog.DEBUG("CONFIG", String.format("dbPath = %s", dbPath));

    // Output sample rate is read from the audio manager property and only logged; the property can
    // come back null when the device does not report it.
    String rate = eUtilsAppServices.INSTANCE.AudioManager().getProperty(AudioManager.PROPERTY_OUTPUT_SAMPLE_RATE);
    eLog.DEBUG("CONFIG", String.format(Locale.getDefault(), "SAMPLE_RATE = %s", rate));
  }
}
