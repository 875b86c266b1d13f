/*
 * Runs restoring an account from a backup: a navigation host whose screens follow the view model's
 * state, plus an SMS listener that can supply the phone approval code. OnViewCreated starts the
 * SMS User Consent listener, subscribes to state, and calls Init, finishing at once if Init
 * returns false. OnStateUpdate maps each state to a destination and also starts or stops the
 * foreground service and the SMS listener; completion or user cancellation finishes the activity.
 * A consent broadcast launches the system consent prompt, and an accepted message is parsed for a
 * six-digit code that is passed to PhoneNumberApprove.
 */
package com.im.stealthtalk.ui.activities.backup

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.im.stealthtalk.R
import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.ui.activities.eActivityWithForegroundService
import com.im.stealthtalk.ui.view_models.account_create.backup.eViewModelAccountBackupRestore
import java.util.regex.Pattern

class aAccountBackupRestore : eActivityWithForegroundService<eViewModelAccountBackupRestore>(
    eViewModelAccountBackupRestore::class.java) {

    companion object {
        private val tag = aAccountBackupRestore::class.java.simpleName
        /**
         * Matches the first run of six digits; within a longer run it takes the first six, so
         * "1234567" yields "123456".
         */
        private val pattern = Pattern.compile("(\\d{6})")
    }
    private var navController: NavController?

    init {
        navController = null
    }

    /**
     * Returns null for a null body, a body shorter than six characters, or one naming none of the
     * three fixed names (compared case-insensitively). Otherwise it returns the first six-digit
     * group, or null if there is none. For example, a message with one of those names and "code
     * 482913" yields "482913".
     */
    private fun ApproveCodeParse(_messageBody: String?): String? {
        _messageBody?.let {
            if (it.length >= 6 && (it.contains("StealthTalk", true) || it.contains("AeraGlobal", true)
                || it.contains("EveTalk", true))) {
                val matcher = pattern.matcher(it)
                if (matcher.find()) {
                    return matcher.group(0)
                }
            }
        }
        return null
    }

    private fun Navigate(_destination: Int) {
        // On the first call the restore graph is inflated with the requested screen as its start
        // destination. After that, it navigates only when that screen is not already the current
        // one.
        if (navController == null) {
            navController = (supportFragmentManager.findFragmentById(
                R.id.activity_with_navigation_controller_controller
            ) as NavHostFragment?)
                ?.navController
            navController?.apply {
                graph = navInflater
                    .inflate(R.navigation.nav_graph_backup_restore)
                    .apply {
                        setStartDestination(_destination)
                    }
            }
        } else {
            if (navController?.currentDestination?.id != _destination) {
                navController?.navigate(_destination)
            }
        }
    }

    private fun OnStateUpdate(_state: eViewModelAccountBackupRestore.eState) {
        eLog.DEBUG(tag, "[OnStateUpdate] _state/${_state.name}")
        when (_state) {
            eViewModelAccountBackupRestore.eState.S_INTRO -> {
                Navigate(R.id.nav_graph_account_backup_restore_intro)
            }
            // The code-approval states start the foreground service explicitly, because
            // isServiceStartAutomatically returns false.
            eViewModelAccountBackupRestore.eState.S_APPROVE_CODE -> {
                ServiceStart()
                Navigate(R.id.nav_graph_account_backup_restore_approve_code)
            }
            eViewModelAccountBackupRestore.eState.S_PROGRESS -> {
                Navigate(R.id.nav_graph_account_backup_restore_progress)
            }
            eViewModelAccountBackupRestore.eState.S_AUTH_CHECK -> {
                // Once past the code step, the service and the SMS listener are stopped. Both
                // AUTH_CHECK and AUTH_SET do this, so a second stop ends in the catch inside
                // SmsListenerStop.
                ServiceStop()
                SmsListenerStop()
                Navigate(R.id.nav_graph_account_backup_restore_auth_check)
            }
            eViewModelAccountBackupRestore.eState.S_AUTH_SET -> {
                ServiceStop()
                SmsListenerStop()
                Navigate(R.id.nav_graph_account_backup_restore_auth_set)
            }
            eViewModelAccountBackupRestore.eState.S_AUTH_SET_CONFIRM -> {
                Navigate(R.id.nav_graph_account_backup_restore_auth_set_confirm)
            }
            eViewModelAccountBackupRestore.eState.S_RESTORE_INFO_APPROVE_CODE -> {
                ServiceStart()
                Navigate(R.id.nav_graph_account_backup_restore_restore_info_check_email)
            }
            eViewModelAccountBackupRestore.eState.S_COMPLETE,
            eViewModelAccountBackupRestore.eState.S_FAIL_USER_CANCELLED -> {
                finish()
            }
            eViewModelAccountBackupRestore.eState.S_FAIL -> {
                // A failure forces the progress screen only when nothing has been shown yet;
                // otherwise the current screen stays.
                if (navController?.currentDestination == null) {
                    Navigate(R.id.nav_graph_account_backup_restore_progress)
                }
            }
            else -> {
            }
        }
    }

    /**
     * Registered as a property initialiser, so registration happens before the activity starts, as
     * the Activity Result API requires. Only RESULT_OK with a parsable code reaches
     * PhoneNumberApprove; a declined prompt is dropped.
     */
    private val startActivitySMSCapture = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
    ) { activityResult ->
        run {
            eLog.DEBUG(tag, "[startActivitySMSCapture] ")
            if (activityResult.resultCode == Activity.RESULT_OK) {
                activityResult.data?.apply {
                    ApproveCodeParse(getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE))?.let {
                        GetViewModel().PhoneNumberApprove(it)
                    }
                }
            }
        }
    }

    private val smsVerificationReceiver = object : BroadcastReceiver() {
        override fun onReceive(_context: Context, _intent: Intent) {
            if (SmsRetriever.SMS_RETRIEVED_ACTION == _intent.action) {
                eLog.DEBUG(tag, "[SmsListenerStart][onReceive]")
                _intent.extras?.apply {
                    // The status is read by casting the extra; status codes other than SUCCESS and
                    // TIMEOUT are ignored.
                    val status = get(SmsRetriever.EXTRA_STATUS) as Status
                    when (status.statusCode) {
                        CommonStatusCodes.SUCCESS -> {
                            // On success the broadcast carries a consent intent, which shows the
                            // system prompt asking the user to share that single message.
                            val activityIntent = getParcelable<Intent>(SmsRetriever.EXTRA_CONSENT_INTENT)
                            try {
                                startActivitySMSCapture.launch(activityIntent)
                            } catch (e: ActivityNotFoundException) {
                                eLog.ERROR(tag,"Can't start activity to show SMS request access: ${e.localizedMessage}")
                            }
                        }
                        CommonStatusCodes.TIMEOUT -> {
                            eLog.ERROR(tag,"Sms receiver timeout")
                        }
                    }
                }
            }
        }
    }

    private fun SmsListenerStart() {
        eLog.DEBUG(tag, "[SmsListenerStart]")
        // Starts waiting for user consent with no sender filter. The receiver registered below
        // gets SMS_RETRIEVED_ACTION broadcasts only from senders holding
        // SmsRetriever.SEND_PERMISSION.
        SmsRetriever.getClient(this).startSmsUserConsent(null)
        val smsVerificationIntentFilter = IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION)
        registerReceiver(
            smsVerificationReceiver,
            smsVerificationIntentFilter,
            SmsRetriever.SEND_PERMISSION,
            null,
            Context.RECEIVER_EXPORTED
        )
    }

    private fun SmsListenerStop() {
        eLog.DEBUG(tag, "[SmsListenerStop]")
        // unregisterReceiver throws when the receiver is not registered; the catch makes an early
        // or repeated stop do nothing.
        try {
            unregisterReceiver(smsVerificationReceiver)
        } catch (_ignored: Throwable) {
            eLog.DEBUG(tag, "[SmsListenerStop] Can't unregister sms receiver. Not started or already unregistered")
        }
    }

    override fun GetNotificationContentLczToken(): String {
        return "account_backup_restore_notification_content"
    }

    override fun GetNotificationTitleLczToken(): String {
        return "account_backup_restore_notification_title"
    }

    override fun IsAuthorizationRequestPossible(): Boolean {
        return false
    }

    override fun NavigateUp() {

        // Going up from intro, approve-code, auth-check, auth-set or progress closes the activity.
        // From auth-set confirmation, the pending confirmation is dropped and the previous screen
        // returns. From the email check, the service is stopped before popping back. Any other
        // destination, or a null controller, does nothing.
        when(navController?.currentDestination?.id) {
            R.id.nav_graph_account_backup_restore_intro,
            R.id.nav_graph_account_backup_restore_approve_code,
            R.id.nav_graph_account_backup_restore_auth_check,
            R.id.nav_graph_account_backup_restore_auth_set -> {
                finish()
            }
            R.id.nav_graph_account_backup_restore_auth_set_confirm -> {
                GetViewModel().DropAuthorizationConfirm()
                navController?.apply {
                    popBackStack()
                }
            }
            R.id.nav_graph_account_backup_restore_progress -> {
                finish()
            }
            R.id.nav_graph_account_backup_restore_restore_info_check_email -> {
                ServiceStop()
                navController?.apply {
                    popBackStack()
                }
            }
        }
    }

    override fun OnCreateView(
        _savedInstanceState: Bundle?,
        _container: ViewGroup,
        _layoutInflater: LayoutInflater
    ): View {
        FeaturesRemove(128)
        return _layoutInflater.inflate(R.layout.activity_with_navigation_controller, _container, false)
    }

    override fun OnLocalizationUpdated() {
        super.OnLocalizationUpdated()
        SetTitle(eLocalizationControl.Get("account_backup_restore_toolbar_title"))
    }

    override fun OnViewCreated(_savedInstanceState: Bundle?, _contentView: View) {
        super.OnViewCreated(_savedInstanceState, _contentView)
        // The SMS listener is started on every view creation, before the state observer and Init;
        // it is stopped only when an auth state is reached.
        SmsListenerStart()
        supportActionBar?.apply {
            setDisplayShowHomeEnabled(true)
            setDisplayHomeAsUpEnabled(true)
        }

        GetViewModel().apply {
            ObserveState(this@aAccountBackupRestore) {
                OnStateUpdate(it)
            }
            // If Init returns false, the activity ends right away.
            if (!Init()) {
                finish()
            }
        }
    }
    /**
     * With this returning false, the foreground service runs only when OnStateUpdate starts it in
     * the two code-approval states.
     */
    override fun isServiceStartAutomatically(): Boolean {
        return false
    }

}
