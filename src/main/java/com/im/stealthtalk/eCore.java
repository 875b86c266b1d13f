/*
 * Central singleton that owns the control objects and connects Java with the native library loaded
 * in its static block. Init runs once: it builds the config and crash control, then waits for the
 * localization-updated event on eEventRouter. In that event it creates the remaining controls and
 * calls native JNIInit with the config and assets. On success it starts the controls in a fixed
 * order, then marks the core ready and sends eEventCoreInitialized. OnEventsRecv posts a message
 * to eNativeHandler, whose handler calls native JNIEventsGet on the handler's thread. EventRecv
 * passes an event to OnJNIEventHandle, which hands it to every control. Java sends events the
 * other way through EventPost and EventSend.
 */
package com.im.stealthtalk;

import android.content.res.AssetManager;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.i18n.phonenumbers.NumberParseException;
import com.im.stealthtalk.analitics.eTracker;
import com.im.stealthtalk.api.connectivity_manager.eConnectivityManager;
import com.im.stealthtalk.api.controls.account_control.eAccountControl;
import com.im.stealthtalk.api.controls.accounts.eAccountsCtrl;
import com.im.stealthtalk.api.controls.address_book_control.eAddressBookControl;
import com.im.stealthtalk.api.controls.auth_control.eAuthControl;
import com.im.stealthtalk.api.controls.billing.eBillingControl;
import com.im.stealthtalk.api.controls.billing.ePurchaseControl;
import com.im.stealthtalk.api.controls.call_control.eCallControl;
import com.im.stealthtalk.api.controls.crash_control.eCrashControl;
import com.im.stealthtalk.api.controls.feedback_control.eFeedbackControl;
import com.im.stealthtalk.api.controls.file_transfer.eFileTransferControl;
import com.im.stealthtalk.api.controls.history_control.eHistoryControl;
import com.im.stealthtalk.api.controls.in_app_notifications.eInAppNotificationsControl;
import com.im.stealthtalk.api.controls.invite_control.eCtrlInvite;
import com.im.stealthtalk.api.controls.lobby_control.eLobbyControl;
import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl;
import com.im.stealthtalk.api.controls.media_control.eMediaControl;
import com.im.stealthtalk.api.controls.notifications_control.eNotificationsControl;
import com.im.stealthtalk.api.controls.offline_control.eOfflineWorkControl;
import com.im.stealthtalk.api.controls.one_time_password.eCtrlOneTimePassword;
import com.im.stealthtalk.api.controls.permissions_control.ePermissionManager;
import com.im.stealthtalk.api.controls.sds_control.eSDSControl;
import com.im.stealthtalk.api.controls.settings_control.eSettingsControl;
import com.im.stealthtalk.api.controls.share.eShareControl;
import com.im.stealthtalk.api.controls.verification_control.eVerificationControl;
import com.im.stealthtalk.api.display.eDisplayStateListener;
import com.im.stealthtalk.api.eTypingTracker;
import com.im.stealthtalk.api.file_manager.eFileManager;
import com.im.stealthtalk.api.power_manager.ePowerManagerState;
import com.im.stealthtalk.api.types.eLog;
import com.im.stealthtalk.events.eEvent;
import com.im.stealthtalk.events.eEventCoreInitialized;
import com.im.stealthtalk.events.eEventListener;
import com.im.stealthtalk.events.eEventRouter;
import com.im.stealthtalk.jni.events.context.eJNIEventContextKDFHexedStringFromString;
import com.im.stealthtalk.jni.events.eJNIEvent;
import com.im.stealthtalk.ui.utils.eUtilsFonts;

import java.lang.ref.WeakReference;

public class eCore {

  /**
   * Created on first access by Get, and that single instance is returned afterwards.
   */
  private static eCore       core   = null;
  /**
   * Lifecycle flag: -1 before Init, 0 while waiting for the localization event, 1 once that event
   * has been handled. Init proceeds only from -1 and Done only from 1.
   */
  private static int         status = -1;                   // stopped

  static {
    // The shared C++ runtime is loaded before the API library; both loads happen the first time
    // eCore is used.
    System.loadLibrary("c++_shared");
    System.loadLibrary("stealthtalk_api");
  }

  /**
   * These static shortcuts go through Get, so they create the singleton if needed and then call
   * its native methods.
   */
  public static boolean EventPost(eJNIEvent event) {
    return Get().JNIEventPost(event);
  }

  public static void EventRecv(eJNIEvent event) throws NumberParseException {
    Get().OnJNIEventHandle(event);
  }

  public static boolean EventSend(eJNIEvent event) {
    return Get().JNIEventSend(event);
  }

  public static eCore Get() {
    if (core == null) {
      core = new eCore();
    }
    return core;
  }

  public static boolean IsInitialized() {
    eLog.DEBUG("eCore", "[IsInitialized] " + (status == 1));
    return status == 1 ? true : false;
  }

  /**
   * Only posts an empty message; JNIEventsGet runs on the thread of the handler's looper, not the
   * caller's. nativeHandler is created in the localization branch of Init, so a call before that
   * throws a NullPointerException.
   */
  public static void OnEventsRecv() {
    eNativeHandler handler = Get().NativeHandler();
    Message        event   = handler.obtainMessage();
    event.sendToTarget();
  }

  /**
   * Shows a short toast through the application context.
   */
  public static void ShowAlarm(String _message) {
    Toast toast = Toast.makeText(eApplication.Instance(), _message, Toast.LENGTH_SHORT);
    toast.show();
  }

  /**
   * Looks up the localized text for the tag and shows it as a short toast.
   */
  public static void ShowAlarmTag(String _tag) {
    String message = eLocalizationControl.Get(_tag);
    ShowAlarm(message);
  }

  /**
   * Fields set to null here are created in Init (config, crashControl) or in its localization
   * branch, and their getters return null until then. Final fields exist from construction.
   */
  private eConfig                    config                      = null;
  private eDisplayStateListener      displayStateListener        = null;
  private eFileManager               fileManager                 = null;
  private final eLobbyControl         lobbyControl                = new eLobbyControl();
  private eSettingsControl           settingsControl             = null;
  private eCrashControl              crashControl                = null;
  private eAddressBookControl        addressBookControl          = null;
  private eAuthControl               authControl                 = null;
  private final eVerificationControl  verificationControl         = new eVerificationControl();
  private final eHistoryControl       historyControl              = new eHistoryControl();
  private eInAppNotificationsControl inAppNotificationsControl   = null;
  private final eCallControl          callControl                 = new eCallControl();
  private eSDSControl                sdsControl                  = null;
  private eFeedbackControl           feedbackControl             = null;
  private eMediaControl              mediaControl                = null;
  private final eNotificationsControl notificationControl         = new eNotificationsControl();
  private eLocalizationControl       lczControl                  = null;
  private eNativeHandler             nativeHandler               = null;
  private eBillingControl            billingControl              = null;
  private eAccountControl            accountControl              = null;
  private eCtrlInvite                inviteControl               = null;
  private eCtrlOneTimePassword       oneTimePasswordControl      = null;
  private eConnectivityManager       connectivityManager         = null;
  private final ePermissionManager    permissionManager           = new ePermissionManager();
  private final eFileTransferControl  fileTransferControl         = new eFileTransferControl();
  private final eShareControl         shareControl                = new eShareControl();
  private final ePurchaseControl      purchaseControl             = new ePurchaseControl();
  private final eTypingTracker        typingTracker               = new eTypingTracker();
  private final eAccountsCtrl         accountsCtrl                = new eAccountsCtrl();
  private final eOfflineWorkControl   offlineWorkControl          = new eOfflineWorkControl();

  public eAccountControl AccountControl() {
    return accountControl;
  }

  /**
   * Tears down the per-account state, then starts again only the file manager and the
   * verification, media, call and address book controls. The other controls stay stopped here.
   * Several of these fields are created in the localization branch of Init, so that branch must
   * have run first.
   */
  public void AccountUnload() {
    eLog.DEBUG("eCore", "[AccountUnload]");

    // unload done
    verificationControl.Done();
    mediaControl.Done();
    callControl.Done();
    addressBookControl.Clear();
    authControl.Done();
    lobbyControl.Done();
    notificationControl.Done();
    inAppNotificationsControl.Done();
    historyControl.Clear();
    accountControl.Done();
    fileTransferControl.Done();
    sdsControl.Done();
    shareControl.Done();
    offlineWorkControl.Done();

    eLog.DEBUG("eCore", "[AccountUnload] complete");

    // init load
    fileManager.Init();
    verificationControl.Init();
    mediaControl.Init();
    callControl.Init();
    addressBookControl.Init();
  }

  public eAccountsCtrl AccountsCtrl() {
    return accountsCtrl;
  }

  public eAddressBookControl AddressBookControl() {
    return addressBookControl;
  }

  public eAuthControl AuthControl() {
    return authControl;
  }

  /**
   * The null check covers calls that come before authControl is created in Init's localization
   * branch; eApplication calls this on every mode change.
   */
  public void BackgroundModeUpdate(final boolean _isBackgroundMode) {
    if (authControl != null) {
      authControl.getAuthRequestControl().BackgroundModeUpdate(_isBackgroundMode);
    }
  }

  public eBillingControl BillingControl() {
    return billingControl;
  }

  public eCallControl CallControl() {
    return callControl;
  }

  public eConfig Config() {
    return config;
  }

  public eConnectivityManager ConnectivityManager() {
    return connectivityManager;
  }

  public eCrashControl CrashControl() {
    return crashControl;
  }

  /**
   * Does nothing unless status is 1. Shuts down the native side first, then the Java controls, and
   * releases fonts last. status is left unchanged.
   */
  public void Done() {
    eLog.DEBUG("eCore", "[Done]");

    if (status != 1) {
      return;
    }

    JNIDone();
    fileManager.Done();
    displayStateListener.Done();
    verificationControl.Done();
    mediaControl.Done();
    callControl.Done();
    addressBookControl.Done();
    authControl.Done();
    lobbyControl.Done();
    notificationControl.Done();
    connectivityManager.Done();
    inAppNotificationsControl.Done();
    offlineWorkControl.Done();

    eLog.DEBUG("eCore", "[Done] complete");

    eUtilsFonts.Done();
  }

  public eFeedbackControl FeedbackControl() {
    return feedbackControl;
  }

  public eFileManager FileManager() {
    return fileManager;
  }

  public eFileTransferControl FileTransferControl() {
    return fileTransferControl;
  }

  public eHistoryControl HistoryControl() {
    return historyControl;
  }

  public eInAppNotificationsControl InAppNotificationsControl() {
    return inAppNotificationsControl;
  }

  /**
   * Only the first call, made while status is -1, goes on; later calls return at once.
   */
  public void Init() {
    if (status != -1) {
      return;
    }

    eLog.DEBUG(getClass().getSimpleName(), "[Init] ");

    status = 0;

    eLocalizationControl.Init();

    // First use of eConfig here runs its static block, which reads the application resources.
    config = new eConfig();

    crashControl = new eCrashControl();
    crashControl.Init();

    eEventRouter.Register(new eEventListener() {
      @Override
      public void OnEvent(eEvent event) {
        switch (event.ID()) {
          case eEvent.EVENT_SETTINGS_LOCALIZATION_UPDATED : {

            // Everything OnJNIEventHandle dereferences is created before JNIInit, so these objects
            // exist before any native event reaches it.
            displayStateListener = new eDisplayStateListener();
            addressBookControl   = new eAddressBookControl();
            settingsControl      = new eSettingsControl();
            authControl          = new eAuthControl();
            sdsControl           = new eSDSControl();
            feedbackControl      = new eFeedbackControl();
            mediaControl         = new eMediaControl();
            lczControl           = new eLocalizationControl();
            fileManager          = new eFileManager();
            nativeHandler        = new eNativeHandler(eCore.this);
            billingControl       = new eBillingControl();
            accountControl       = new eAccountControl();
            inviteControl        = new eCtrlInvite();
            inAppNotificationsControl = new eInAppNotificationsControl();
            oneTimePasswordControl    = new eCtrlOneTimePassword();
            connectivityManager       = new eConnectivityManager();

            // init jni core
            if (JNIInit(config, eApplication.Instance().getAssets())) {

              // manual calling of initialization
              purchaseControl.Init();
              // Reached only when JNIInit returns true; otherwise the controls above stay created
              // but not started. Start order runs from purchaseControl through
              // fileTransferControl, and the power manager state helper is started last.
              authControl.Init();
              notificationControl.Init();
              fileManager.Init();
              verificationControl.Init();
              mediaControl.Init();
              callControl.Init();
              displayStateListener.Init();
              addressBookControl.Init();
              connectivityManager.Init();
              fileTransferControl.Init();

              new ePowerManagerState().Init();
            } // JNIInit

            // Set even when JNIInit returned false, so IsInitialized reports true either way.
            status = 1;

            // Asks Firebase Messaging for the current token without blocking and hands it to the
            // lobby control on success; no failure listener is attached.
            FirebaseMessaging.getInstance().getToken().addOnSuccessListener((newToken) -> eCore.Get().LobbyControl().FirebaseTokenUpdate(newToken));

            // The listener removes itself, so this branch runs once. eEventCoreInitialized is sent
            // only after status is 1.
            eEventRouter.Unregister(this);
            eEventRouter.Send(new eEventCoreInitialized());

          }
          default:
            break;
        }
      }
    }); // eEventRouter.Register
  }

  public eCtrlInvite InviteControl() {
    return inviteControl;
  }

  public native boolean JNIEventPost(eJNIEvent event);

  public native boolean JNIEventSend(eJNIEvent event);

  public native void JNIEventsGet();

  public eLobbyControl LobbyControl() {
    return lobbyControl;
  }

  public eMediaControl MediaControl() {
    return mediaControl;
  }

  public eNotificationsControl NotificationsControl() {
    return notificationControl;
  }

  public eOfflineWorkControl OfflineWorkControl() {
    return offlineWorkControl;
  }

  /**
   * Events of the hexed-string context type only update the tracker ID and reach no control. Every
   * other event goes to each control in the listed order, whether or not it handles that type. If
   * one control throws, those later in the list do not get the event.
   */
  public void OnJNIEventHandle(eJNIEvent event) throws NumberParseException {
    if (event.type == eJNIEvent.TYPE_CONTEXT_KDF_HEXED_STRING_FROM_STRING) {
      final eJNIEventContextKDFHexedStringFromString kdfEvent = event.Cast();
      eTracker.IDUpdate(kdfEvent.getValue());
      return;
    }

    crashControl.OnJNIEventHandle(event);
    lobbyControl.OnJNIEventHandle(event);
    settingsControl.OnJNIEventHandle(event);
    addressBookControl.OnJNIEventHandle(event);
    authControl.OnJNIEventHandle(event);
    verificationControl.OnJNIEventHandle(event);
    historyControl.OnJNIEventHandle(event);
    callControl.OnJNIEventHandle(event);
    mediaControl.OnJNIEventHandle(event);
    notificationControl.OnJNIEventHandle(event);
    lczControl.OnJNIEventHandle(event);
    billingControl.OnJNIEventHandle(event);
    accountControl.OnJNIEventHandle(event);
    inviteControl.OnJNIEventHandle(event);
    oneTimePasswordControl.OnJNIEventHandle(event);
    fileTransferControl.OnJNIEventHandle(event);
    purchaseControl.OnJNIEventHandle(event);
    accountsCtrl.OnJNIEventHandle(event);
  }

  public eCtrlOneTimePassword OneTimePasswordControl() {
    return oneTimePasswordControl;
  }

  public ePermissionManager PermissionManager() {
    return permissionManager;
  }

  public ePurchaseControl PurchaseControl() {
    return purchaseControl;
  }

  public eSDSControl SDSControl() {
    return sdsControl;
  }

  public eSettingsControl SettingsControl() {
    return settingsControl;
  }

  public eShareControl ShareControl() {
    return shareControl;
  }

  public eTypingTracker TypingTracker() {
    return typingTracker;
  }

  public eVerificationControl VerificationControl() {
    return verificationControl;
  }

  private native void JNIDone();

  private native boolean JNIInit(eConfig _config, AssetManager _assetManager);

  private eNativeHandler NativeHandler() {
    return nativeHandler;
  }

  /**
   * Holds the core through a WeakReference, so the handler by itself does not keep eCore
   * reachable.
   */
  private static class eNativeHandler extends Handler {

    protected final WeakReference owner;

    /**
     * super() binds the handler to the looper of the thread that creates it, which is the thread
     * delivering the localization event in Init.
     */
    private eNativeHandler(eCore _core) {
      super();
      owner = new WeakReference(_core);
    }

    /**
     * Every message, whatever it holds, triggers one native fetch of the pending events.
     */
    @Override
    public void handleMessage(Message msg) {
      eCore core = (eCore) owner.get();
      core.JNIEventsGet();
    }
  }
}
