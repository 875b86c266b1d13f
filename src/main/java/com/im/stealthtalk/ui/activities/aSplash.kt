/*
 * Drives the launch screen while the core context and lobby state machines start up, then hands
 * off to the next screen. onCreate binds the views, either sets up an HTML animation in a WebView
 * or keeps the static logos, subscribes to the splash view model's LiveData streams and calls
 * Init. Each context or lobby state becomes a localized line in the status queue plus a short hint
 * code. Some lobby states and view-model signals launch another activity and finish this one.
 * StartInitFor records the calling activity so OnWorkingStart can return to it instead of the main
 * screen.
 */
package com.im.stealthtalk.ui.activities

import android.app.Activity
import android.app.ActivityManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Process
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider

import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.im.stealthtalk.R
import com.im.stealthtalk.analitics.eTracker
import com.im.stealthtalk.api.controls.lobby_control.enums.eContextState
import com.im.stealthtalk.api.controls.lobby_control.enums.eLobbyState
import com.im.stealthtalk.api.controls.lobby_control.enums.eUserMode
import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.eCore
import com.im.stealthtalk.ui.activities.account_create.aAccountCreate
import com.im.stealthtalk.ui.activities.account_create.aAccountCreateRegistration
import com.im.stealthtalk.ui.activities.settings.account.aSettingsAccountVPNAccessDenied
import com.im.stealthtalk.ui.custom_elements.alert_dialog.eAlertDialogClientUpdateRequired
import com.im.stealthtalk.ui.custom_elements.eStringQueue
import com.im.stealthtalk.ui.utils.eUtilsUiThread
import com.im.stealthtalk.ui.view_models.splash.eViewModelSplash
import com.im.stealthtalk.utils.eUtilsConst

class aSplash : AppCompatActivity() {
    /**
     * Created on first access, which is the apply block in onCreate; ViewModelProvider keys it to
     * this activity, so it survives configuration changes.
     */
    private val splashViewModel: eViewModelSplash by lazy {
        ViewModelProvider(this).get(eViewModelSplash::class.java)
    }

    private lateinit var layout: ConstraintLayout
    private lateinit var versionTextView: TextView
    private lateinit var statuses: eStringQueue
    private lateinit var realStateHint: TextView
    private lateinit var webView: WebView
    /**
     * Chooses the animated WebView splash over the static logo images; it comes from the
     * enterprise build flag and is not changed afterwards.
     */
    private var useAnimation = eUtilsConst.IsEnterprise
    /**
     * onStart runs again whenever the activity returns to the foreground, so this keeps the
     * animation page from being reloaded each time.
     */
    private var isAnimationShowed = false
    private lateinit var imageView: ImageView
    private lateinit var imageAdvancedView: ImageView
    /**
     * Set once the registration key-generation state is seen and never cleared here; while true,
     * the offline-work shortcuts in OnConnectionWait and OnOfflineWorkAvailable do not jump to the
     * working screen.
     */
    private var isAccountCreating = false

    /**
     * Runs on each localization event, so the label follows language changes; the chosen format
     * string needs one string placeholder, which receives vName.
     */
    private fun OnLocalizationUpdated() {
        val versionFormat: String = eLocalizationControl.Get(if (eUtilsConst.IsEnterprise) "about_version_enterprise" else "about_version")
        val vName: String = "1.16.74"
        versionTextView.setText(
            String.format(
                versionFormat,
                vName
            )
        )
    }

    /**
     * Maps a context state to a localization key and a short hint code. An empty key adds no
     * status line, but the hint is still replaced, and unlisted states clear it. For example,
     * WORKING queues the localized verify-device text and shows "5a".
     */
    private fun OnContextStateUpdate(state: eContextState) {
        eLog.DEBUG(TAG, "[OnContextStateUpdate] _state/${state}")

        var text = ""
        var _hint = ""
        when(state) {
            eContextState.OPENED -> {
                text = ""
                _hint ="c8"
            }
            eContextState.WORKING -> {
                text = "splash_start_status_verify_device"
                _hint = "5a"
            }
            eContextState.CONNECTION_LOCATE_REGION -> {
                text = "splash_start_status_granting_network_access"
                _hint = "e1"
            }
            eContextState.CONNECTION_TRANSPORT_INIT, eContextState.CONNECTION_WAIT_ESTABLISH -> {
                text = "splash_start_status_granting_network_access"
                _hint = "fe"
            }
            eContextState.SETTINGS_DATA_LOAD -> {
                text = ""
                _hint = "81"
            }
            eContextState.CRYPTO_DATA_LOAD -> {
                text = ""
                _hint = "d5"
            }
            eContextState.CRYPTO_REGISTRATION_KEYS_GENERATE -> {
                // A side effect: it marks that a new account is being made, which blocks the
                // offline shortcuts for the rest of this activity.
                isAccountCreating = true
                text = "splash_start_status_generating_crypto_keys"
                _hint = "e9"
            }
            eContextState.PREPARE_TO_WORK_COMPLETE -> {
                text = ""
                _hint = "ab"
            }
            eContextState.FAIL -> {
                text = ""
                _hint = "ft"
            }
            else -> {
                text = ""
                _hint = ""
            }
        }
        // Only non-empty keys are looked up and queued, so states with no text leave the existing
        // status lines untouched.
        if (text.length > 0) {
            eLog.DEBUG(TAG, "[OnContextStateUpdate] text/${eLocalizationControl.Get(text)}")
            statuses.Queue(eLocalizationControl.Get(text))
        }

        realStateHint.setText(_hint)
    }

    /**
     * Called from the lobby WAIT_CONNECTION state. It picks a message by connectivity: internet
     * available gives the session-keys text; otherwise an available interface gives the
     * no-internet text, and no interface gives the no-internet-no-interface text.
     */
    private fun OnConnectionWait() {
        eLog.DEBUG(TAG, "[OnConnectionWait] account size/${eCore.Get().AccountsCtrl().Accounts().size}")

        realStateHint.setText("c4")

        var text = if (eCore.IsInitialized() && eCore.Get().ConnectivityManager().IsInternetAvailable()) {
            "splash_start_status_generating_session_keys"
        } else {
            if (eCore.Get().ConnectivityManager().IsInterfaceAvailable()) {
                "inapp_notification_connecting_no_internet"
            } else {
                "inapp_notification_connecting_no_internet_no_interface"
            }
        }
        statuses.Queue(eLocalizationControl.Get(text))

        // With offline work enabled and more than one stored account, the app goes straight to the
        // working screen without waiting for the connection. For example, two accounts with
        // offlineWork true leave at once, while a single account keeps waiting. Account creation
        // in progress blocks this.
        if (eCore.Get().AccountsCtrl().Accounts().size > 1) {
            if (eCore.Get().SettingsControl().settingsAccount.offlineWork) {
                if (!isAccountCreating) {
                    OnWorkingStart()
                }
            }
        }
    }

    /**
     * Works like OnContextStateUpdate but for lobby states, and some states route away instead of
     * showing text. The hint is set after the when block, so it replaces any hint that a helper
     * called inside a branch has set.
     */
    private fun OnLobbyStateUpdate(state: eLobbyState) {
        eLog.DEBUG(TAG, "[OnLobbyStateUpdate] _state/${state}")

        var text = ""
        var _hit = ""
        when (state) {
            eLobbyState.OPENED -> {
                text = ""
                _hit = "c8"
            }
            eLobbyState.SYSTEM_INFO_LOAD -> {
                text = ""
                _hit = "b6"
            }
            eLobbyState.PERSONAL_INFO_LOAD -> {
                text = ""
                _hit = "8e"
            }
            eLobbyState.STARTED -> {
                text = "splash_start_status_stealth_network_validation"
                _hit = "8d"
            }
            eLobbyState.WAIT_CONNECTION -> {
                text = ""
                OnConnectionWait()
                _hit = ""
            }
            eLobbyState.LOGIN -> {
                text = "splash_start_status_account_validation"
                _hit = "19"
            }
            eLobbyState.WAIT_LOGIN_ACK -> {
                text = ""
                _hit = "b1"
            }
            eLobbyState.CLIENT_PROTOCOL_VERSION_CHECK -> {
                text = "splash_start_status_establishing_secure_channel"
                _hit = "5d"
            }
            eLobbyState.CLIENT_PROTOCOL_VERSION_CHECK_WAIT_ACK -> {
                text = ""
                _hit = "95"
            }
            eLobbyState.CLIENT_PROTOCOL_VERSION_CHECK_COMPLETE -> {
                text = ""
                _hit = "bb"
            }
            eLobbyState.CLIENT_PROTOCOL_VERSION_CHECK_FAILED -> {
                text = ""
                _hit = "10"
            }
            eLobbyState.START_FAILED -> {
                text = ""
                _hit = "14"
            }
            eLobbyState.DATA_CLEAN_COMPLETE -> {
                text = ""
                _hit = "b5"
            }
            eLobbyState.SYSTEM_INFO_DELETE -> {
                text = ""
                _hit = "ec"
            }
            eLobbyState.PERSONAL_INFO_DELETE -> {
                text = ""
                _hit = "d6"
            }
            eLobbyState.DATA_CLEAN_FAILED -> {
                text = ""
                _hit = "1a"
            }
            // All six registration-phase states lead to the registration screen;
            // OnRegistrationStart checks isFinishing, so a run of these states starts it only
            // once.
            eLobbyState.WAIT_REGISTER_INFO,
            eLobbyState.WAIT_REGISTER_ACK,
            eLobbyState.WAIT_REGISTER_APPROVE_CODE,
            eLobbyState.WAIT_REGISTER_APPROVE_CODE_ACK,
            eLobbyState.REGISTRATION_REQUEST_AUTH,
            eLobbyState.REGISTRATION_WAIT_AUTH_SETUP -> {
                text = ""
                OnRegistrationStart()
                _hit = ""
            }
            // Leaves for the working screen; OnWorkingStart has no isFinishing check of its own.
            eLobbyState.CONNECTION_ESTABLISHED -> {
                text = ""
                OnWorkingStart()
                _hit = ""
            }
            else -> {
                text = ""
                _hit = ""
            }
        }
        if (text.length > 0) {
            eLog.DEBUG(TAG, "[OnLobbyStateUpdate] text/${eLocalizationControl.Get(text)}")
            statuses.Queue(eLocalizationControl.Get(text))
        }

        realStateHint.setText(_hit)
    }

    /**
     * Waits 500 ms on the UI thread before opening the personal-info screen and finishing.
     */
    private fun OnPersonalInfoRequest() {
        eUtilsUiThread.PostDelayed({
            startActivity(Intent(this@aSplash, aPersonalInfo::class.java))
            finish()
        }, 500)
    }

    /**
     * Only a true value acts; false updates from the observer are ignored.
     */
    private fun OnAccountVPNAccessDenied(_on: Boolean) {
        if (_on) {
            aSettingsAccountVPNAccessDenied.Start(this)
            finish()
        }
    }

    /**
     * Shows the dialog but does not finish, so the splash stays behind it.
     */
    private fun OnClientVersionUpdateRequired(_on: Boolean) {
        eLog.DEBUG(TAG, "[OnClientVersionUpdateRequired] _on/${_on}")
        if (_on) {
            val dialog = eAlertDialogClientUpdateRequired()
            dialog.show(supportFragmentManager, null)
        }
    }

    /**
     * On true, replaces the splash with the account-creation flow.
     */
    private fun OnAccountCreateStart(_start: Boolean) {
        eLog.DEBUG(TAG, "[OnAccountCreateStart] _start/${_start}")
        if (_start) {
            aAccountCreate.Start(this)
            finish()
        }
    }

    /**
     * Same guard as the offline shortcut in OnConnectionWait: availability alone does not leave
     * the splash while an account is being created.
     */
    private fun OnOfflineWorkAvailable(isAvailable: Boolean) {
        eLog.DEBUG(TAG, "[OnOfflineWorkAvailable] _isOfflineAvailable/${isAvailable}")
        if (isAvailable) {
            if (!isAccountCreating) {
                OnWorkingStart()
            }
        }
    }

    /**
     * Returns to the activity named by StartInitFor when the launch intent carries it; otherwise
     * opens the main activity. Each path finishes the splash.
     */
    private fun OnWorkingStart() {
        eLog.DEBUG(TAG, "[OnWorkingStart]")
        val startIntent = intent
        val token = startIntent.getParcelableExtra<PendingIntent>(EXTRA_NEXT_ACTIVITY_TOKEN)
        // The class name is honoured only when the PendingIntent token's creator package equals
        // this app's package. A missing token, or one made by another package, gives null and the
        // default main screen.
        val className: String? = if (token?.creatorPackage == packageName) startIntent.getStringExtra(EXTRA_NEXT_ACTIVITY) else null
        if (className != null) {
            try {
                val cls = Class.forName(className)
                val intent = Intent(this, cls)
                val args = startIntent.getBundleExtra(EXTRA_NEXT_ACTIVITY_ARGS)
                if (args != null) {
                    // replaceExtras swaps in the saved bundle as the new intent's whole extras
                    // set.
                    intent.replaceExtras(args)
                }
                // Both values are copied as they are; absent extras give null, leaving the intent
                // with no action or type.
                intent.setAction(startIntent.getStringExtra(EXTRA_NEXT_ACTIVITY_ACTION))
                intent.setType(startIntent.getStringExtra(EXTRA_NEXT_ACTIVITY_TYPE))

                startActivity(intent)
                finish()
                return
            } catch (e: ClassNotFoundException) {
                eLog.ERROR(TAG, "[OnWorkingStart]", e)
            }
        }

        startActivity(Intent(this@aSplash, aMainActivity::class.java))
        finish()
    }

    private fun OnRegistrationStart() {
        eLog.DEBUG(TAG, "[OnRegistrationStart]")
        if (!isFinishing) {
            startActivity(Intent(this@aSplash, aAccountCreateRegistration::class.java))
            finish()
        }
    }

    private fun OnUserModeUpdate(mode: eUserMode?) {
        if (mode != null) {
            if (mode.IsBlocked()) {
                startActivity(Intent(this@aSplash, aUserModeBlocked::class.java))
                finish()
            }
        }
    }

    /**
     * Looks up this process's name by matching its pid in the running-process list; returns null
     * if the list is null or has no match.
     */
    private fun ProcessName(context: Context): String? {
        val manager = context.getSystemService(ACTIVITY_SERVICE) as ActivityManager

        val runningProcess = manager.getRunningAppProcesses()
        return runningProcess?.find { it.pid == Process.myPid() }?.processName
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        eLog.DEBUG(TAG, "[onCreate] action/${intent?.action}")
        super.onCreate(savedInstanceState)

        // Views must be bound before the observers are attached below, because every state
        // callback writes to them.
        setContentView(R.layout.activity_splash)
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)

        layout = findViewById(R.id.activity_splash_layout)
        versionTextView = findViewById(R.id.fragment_splash_version)
        statuses = findViewById(R.id.fragment_splash_status_queue)
        realStateHint = findViewById(R.id.fragment_splash_real_state)
        webView = findViewById(R.id.fragment_splash_webView)
        imageView = findViewById(R.id.activity_splash_st_logo)
        imageAdvancedView = findViewById(R.id.activity_splash_st_logo_advanced)

        versionTextView.setTextColor(ContextCompat.getColor(this, R.color.secondary_text))
        realStateHint.setTextColor(ContextCompat.getColor(this, R.color.secondary_text))

        eLog.DEBUG(TAG, "[onCreate] useAnimation/${useAnimation}")
        // A separate WebView data directory is required for each non-main process
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val processName = ProcessName(this)
            if (processName != null) {
                val packageName = applicationContext.packageName
                // The main process is named after the package, so only other processes get a
                // directory suffix.
                if (packageName != processName) {
                    WebView.setDataDirectorySuffix(processName)
                }
            }
        }

        // Animation mode hides both logo images and lays a transparent WebView over the default
        // background.
        if (useAnimation) {
            webView.setLayerType(WebView.LAYER_TYPE_HARDWARE, null)
            // Returns true to consume long presses, so no selection or context menu appears over
            // the animation.
            webView.setOnLongClickListener { v: View? -> true }
            webView.setVisibility(View.VISIBLE)
            webView.setBackgroundColor(Color.TRANSPARENT)
            webView.settings.javaScriptEnabled = true
            webView.settings.defaultTextEncodingName = Charsets.UTF_8.name()
            webView.settings.setDomStorageEnabled(false)
            webView.settings.setSupportMultipleWindows(false)
            webView.settings.loadWithOverviewMode = true
            webView.settings.useWideViewPort = true
            webView.settings.domStorageEnabled = true

            layout.setBackgroundResource(R.color.background_default)

            imageView.setVisibility(View.GONE)
            imageAdvancedView.setVisibility(View.GONE)
        } else {
            webView.setVisibility(View.GONE)
        }

        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.black))

        // Register comes first and Init last, so every subscription is in place before the view
        // model starts; Unregister in onDestroy pairs with Register.
        splashViewModel.apply {
            eLog.DEBUG(TAG, "[onCreate] init view model")
            Register()
            ObserveClientVersionUpdateRequired(this@aSplash, { OnClientVersionUpdateRequired(it) })
            GetContextStateLiveData().observe(this@aSplash, { OnContextStateUpdate(it) })
            GetLobbyStateLiveData().observe(this@aSplash, { OnLobbyStateUpdate(it) })
            GetLczEventData().observe(this@aSplash, { OnLocalizationUpdated() })
            ObserveUserMode(this@aSplash, { OnUserModeUpdate(it) })
            ObservePersonalInfoRequest(this@aSplash, { OnPersonalInfoRequest() })
            ObserveAccountVPNAccessDenied(this@aSplash, { OnAccountVPNAccessDenied(it) })
            ObserveAccountCreateStart(this@aSplash, { OnAccountCreateStart(it) })
            ObserveOfflineWork(this@aSplash, { OnOfflineWorkAvailable(it) })
            Init()
        }

        eTracker.TrackSimpleEvent(eTracker.eAction.ST_SPLASH_START)

        eLog.DEBUG(TAG, "[onCreate]")
    }

    override fun onStart() {
        eLog.DEBUG(TAG, "[onStart]")

        val intent = intent
        // The success listener is empty, so the lookup has no visible effect in this class.
        FirebaseDynamicLinks.getInstance()
                .getDynamicLink(intent)
                .addOnSuccessListener(this) { }

        eLog.DEBUG(TAG, "[onStart] useAnimation/${useAnimation}, isAnimationShowed/${isAnimationShowed}")

        if (useAnimation) {
            if (!isAnimationShowed) {
                // Loads the splash page bundled in the app's assets; it relies on JavaScript,
                // which is enabled in onCreate.
                webView.loadUrl("file:///android_asset/splash.html")
                isAnimationShowed = true
            }
        }

        super.onStart()
    }

    override fun onDestroy() {
        // Releases what Register set up in onCreate before the activity is destroyed.
        splashViewModel.Unregister()
        super.onDestroy()
    }

    companion object {
        private const val TAG = "aSplash"
        private const val EXTRA_NEXT_ACTIVITY = "com.app.stealthtalk.EXTRA_NEXT_ACTIVITY"
        private const val EXTRA_NEXT_ACTIVITY_ACTION = "com.app.stealthtalk.EXTRA_NEXT_ACTIVITY_ACTION"
        private const val EXTRA_NEXT_ACTIVITY_TYPE = "com.app.stealthtalk.EXTRA_NEXT_ACTIVITY_TYPE"
        private const val EXTRA_NEXT_ACTIVITY_ARGS = "com.app.stealthtalk.EXTRA_NEXT_ACTIVITY_ARGS"
        private const val EXTRA_NEXT_ACTIVITY_TOKEN = "com.app.stealthtalk.EXTRA_NEXT_ACTIVITY_TOKEN"

        @JvmStatic
        fun StartInitFor(_activity: Activity, _nextActivityAction: String?, _nextActivityType: String?, _nextActivityArgs: Bundle?) {
            val intent = Intent(_activity, aSplash::class.java)
            intent.putExtra(EXTRA_NEXT_ACTIVITY, _activity.javaClass.canonicalName)
            intent.putExtra(EXTRA_NEXT_ACTIVITY_ACTION, _nextActivityAction)
            intent.putExtra(EXTRA_NEXT_ACTIVITY_TYPE, _nextActivityType)
            intent.putExtra(EXTRA_NEXT_ACTIVITY_ARGS, _nextActivityArgs)
            // FLAG_IMMUTABLE exists only from API 23, so older releases pass no flags.
            val tokenFlags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_IMMUTABLE else 0
            intent.putExtra(EXTRA_NEXT_ACTIVITY_TOKEN, PendingIntent.getActivity(_activity, 0, Intent(_activity, aSplash::class.java), tokenFlags))
            _activity.startActivity(intent)
        }

        const val EXTRA_SETTING_OFFLINE_WORK_SKIP: String = "extra_setting_offline_work_skip"
    }
}
