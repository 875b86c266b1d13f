/*
 * Drives account registration inside one activity. The view model emits registration states, and
 * OnStateUpdate maps each one to a navigation-graph destination, a start or stop of the foreground
 * service, or a switch to another activity. OnProcessingStateUpdate shows or hides a progress item
 * in the action bar through isWaitingServerAnswer and invalidateOptionsMenu. Alongside this,
 * OnViewCreated registers an SMS user-consent listener: a matching SMS opens the consent screen
 * through startActivitySMSCapture, ApproveCodeParse pulls a six-digit code from its text, and
 * PhoneNumberApprove receives that code. The listener is removed in the authorization states and
 * again on destroy, so removing it must tolerate a receiver that is already gone.
 */
package com.im.stealthtalk.ui.activities.account_create

import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.navigation.NavController
import androidx.navigation.findNavController
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.im.stealthtalk.R
import com.im.stealthtalk.api.controls.lobby_control.enums.eUserMode
import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.eCore
import com.im.stealthtalk.ui.activities.aEnterpriseFreeMode
import com.im.stealthtalk.ui.activities.aMainActivity
import com.im.stealthtalk.ui.activities.eActivityWithForegroundService
import com.im.stealthtalk.ui.activities.settings.restore_info.aRestoreInfoSetup
import com.im.stealthtalk.ui.view_models.registration.eViewModelAccountCreateRegistration
import com.im.stealthtalk.utils.eUtilsConst
import java.util.regex.Pattern

class aAccountCreateRegistration : eActivityWithForegroundService<eViewModelAccountCreateRegistration>(eViewModelAccountCreateRegistration::class.java)
{
    companion object
    {
        private val TAG = "aAccountCreateRegistration"
    }

    /**
     * Mirrors the view model's processing flag and is read by both options-menu callbacks, so
     * every change to it is followed by invalidateOptionsMenu.
     */
    private var isWaitingServerAnswer: Boolean = false
    /**
     * Set in OnViewCreated; until then the safe calls skip every navigation call below.
     */
    private var navigationController: NavController? = null

    /**
     * Receives the Play services SMS retrieval broadcast started by SmsListenerStart. On success
     * it only forwards the consent intent; the SMS text arrives later, in startActivitySMSCapture.
     */
    private val smsVerificationReceiver = object: BroadcastReceiver()
    {
        override fun onReceive(_context: Context, _intent: Intent)
        {
            // The intent filter already limits this receiver to SMS_RETRIEVED_ACTION; the check
            // also drops any other intent delivered here.
            if (_intent.action == SmsRetriever.SMS_RETRIEVED_ACTION)
            {
                eLog.DEBUG(TAG, "[SmsListenerStart][onReceive]")
                val _extras = _intent.extras
                if (_extras != null)
                {
                    // The status picks the branch: SUCCESS launches the consent screen, TIMEOUT is
                    // logged as an error, and any other code is ignored without logging.
                    val _status: Status = _extras.get(SmsRetriever.EXTRA_STATUS) as Status
                    val _message: String?;
                    when(_status.statusCode)
                    {
                        CommonStatusCodes.SUCCESS ->
                        {
                            // With the user-consent API, this intent opens the system prompt
                            // asking the user to share the one message; it is not the message
                            // itself.
                            val _consent_request_intent = _extras.getParcelable<Intent>(SmsRetriever.EXTRA_CONSENT_INTENT)
                            try
                            {
                                startActivitySMSCapture.launch(_consent_request_intent)
                                // Returns so that the error log below runs only for a failed
                                // launch or a timeout.
                                return
                            }
                            catch (_exception: ActivityNotFoundException)
                            {
                                _message = "Can't start activity to show SMS request access: " + _exception.localizedMessage

                            }
                        }
                        // SmsListenerStart is private and is called only from OnViewCreated, so
                        // listening is not restarted after a timeout.
                        CommonStatusCodes.TIMEOUT ->{_message = "Sms receiver timeout"}
                        else -> return
                    }
                    // By this point _message has been set by either the failed-launch branch or
                    // the timeout branch.
                    eLog.ERROR(TAG, _message)
                }
            }
        }
    }

    /**
     * Registered as a property initializer so the launcher exists before the activity starts, as
     * the Activity Result API requires. When the user allows access, the result intent carries the
     * full SMS text under EXTRA_SMS_MESSAGE.
     */
    private val startActivitySMSCapture: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult())
    {
        eLog.DEBUG(TAG, "[startActivitySMSCapture] ")
        // A declined prompt returns a non-OK result and is dropped here.
        if (it.resultCode == RESULT_OK && it.data != null)
        {
            val _message = it.data!!.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE)
            // Only a successfully parsed code reaches the view model; a message with no recognised
            // name or no six digits is ignored.
            ApproveCodeParse(_message)?.let()
            {
                GetViewModel().PhoneNumberApprove(it)
            }
        }
    }

    //--------------------------------------------------------------------------------------------

    private fun ApproveCodeParse(_message: String?): String?
    {
        // Accepts the message only if it is non-null, at least six characters long and contains
        // one of three hard-coded names, compared ignoring case. Otherwise null is returned
        // without searching for digits.
        if (_message != null && _message.length >= 6 && (_message.contains("StealthTalk", ignoreCase = true) ||
                    _message.contains("AeraGlobal", ignoreCase = true) ||
                    _message.contains("EveTalk", ignoreCase = true)))
        {
            // Finds the first run of six consecutive digits anywhere in the text. For "code
            // 1234567" the match is "123456"; "code 12345" gives no match.
            val _pattern = Pattern.compile("(\\d{6})")
            val _matcher = _pattern.matcher(_message)
            // group(0) is the whole match, which here is the same as the single capture group.
            if (_matcher.find()) return _matcher.group(0)
        }
        return null
    }

    //--------------------------------------------------------------------------------------------

    override fun OnCreateView(_savedInstanceState: Bundle?, _container: ViewGroup, _layoutInflater: LayoutInflater): View?
    {
        FeaturesRemove(128)
        FeaturesAdd(4)
        return _layoutInflater.inflate(R.layout.activity_registration, _container, false)
    }

    //--------------------------------------------------------------------------------------------

    override fun GetNotificationTitleLczToken(): String
    {
        // Returns a key of the same kind as the one passed to eLocalizationControl.Get in
        // OnLocalizationUpdated, not finished display text.
        return "registration_service_notification_title"
    }

    //--------------------------------------------------------------------------------------------

    override fun GetNotificationContentLczToken(): String
    {
        return "registration_service_notification_text"
    }

    //--------------------------------------------------------------------------------------------

    override fun isServiceStartAutomatically(): Boolean = false

    //--------------------------------------------------------------------------------------------

    override fun OnViewCreated(_savedInstanceState: Bundle?, _contentView: View)
    {
        super.OnViewCreated(_savedInstanceState, _contentView)

        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Must run before the observers are attached below, because OnStateUpdate and NavigateUp
        // reach the graph only through this field.
        navigationController = findNavController(R.id.activity_registration_nav_controller)
        // Starts listening as soon as the screen exists, before any state is known; the listener
        // is stopped in the authorization states or in OnDestroy.
        SmsListenerStart()

        val _view_model = GetViewModel()
        _view_model.ObserveState(this) { OnStateUpdate(it) }
        _view_model.ObserveProcessingState(this) { OnProcessingStateUpdate(it) }

        // Init runs last, after the navigation controller is set and both observers are attached.
        _view_model.Init()
    }

    //--------------------------------------------------------------------------------------------

    override fun OnLocalizationUpdated()
    {
        super.OnLocalizationUpdated()
        // Reapplies the action-bar title each time the localization changes, looking the token up
        // at that moment.
        SetTitle(eLocalizationControl.Get("aregistration_actionbar_title"))
    }

    //--------------------------------------------------------------------------------------------

    override fun IsAuthorizationRequestPossible(): Boolean = false

    //--------------------------------------------------------------------------------------------

    private fun OnStateUpdate(_new_state: eViewModelAccountCreateRegistration.eState)
    {
        eLog.DEBUG(TAG, "[OnStateUpdate] _state/$_new_state")
        // States not listed fall into the empty else branch and change nothing.
        when(_new_state)
        {
            eViewModelAccountCreateRegistration.eState.WAIT_PHONE_NUMBER_APPROVE_CODE ->
            {
                // isServiceStartAutomatically returns false, so the service runs only where it is
                // started explicitly, as it is here while the code is awaited.
                ServiceStart()
                // If this state is emitted again while the code screen is already shown, no second
                // copy of the screen is pushed.
                if (navigationController?.currentDestination?.id == R.id.nav_graph_registration_phone_number_approve_code)
                {
                    eLog.DEBUG(TAG, "Skip switch to PN approve code view")
                    return
                }
                // With a back stack, popping to the code screen (inclusive false keeps it)
                // discards any screens opened after it. With no back stack, the code screen is
                // pushed fresh.
                if (navigationController?.previousBackStackEntry != null)
                {
                    eLog.DEBUG(TAG, "[OnStateUpdate] pop to approve code")
                    navigationController?.popBackStack(R.id.nav_graph_registration_phone_number_approve_code, false)
                }
                else
                {
                    eLog.DEBUG(TAG, "[OnStateUpdate] navigate to approve code")
                    navigationController?.navigate(R.id.nav_graph_registration_phone_number_approve_code)
                }
            }

            eViewModelAccountCreateRegistration.eState.WAIT_AUTHORIZATION_CHECK ->
            {
                // Once this state is reached, the service and the SMS listener are stopped. The
                // second stop in OnDestroy is tolerated by SmsListenerStop.
                ServiceStop()
                SmsListenerStop()
                navigationController?.navigate(R.id.nav_graph_registration_authorization_check)
            }

            eViewModelAccountCreateRegistration.eState.WAIT_AUTHORIZATION_SETUP ->
            {
                ServiceStop()
                SmsListenerStop()
                // If this state returns while the confirm screen is shown, the app goes up to the
                // existing setup screen instead of pushing a second one.
                if (navigationController?.currentDestination?.id == R.id.nav_graph_registration_authorization_setup_confirm)
                {
                    navigationController?.navigateUp()
                    return
                }
                else
                {
                    navigationController?.navigate(R.id.nav_graph_registration_authorization_setup)
                }
                eLog.DEBUG(TAG, "Skip navigation to auth setup")
            }

            eViewModelAccountCreateRegistration.eState.WAIT_AUTHORIZATION_SETUP_CONFIRM ->
            {
                navigationController?.navigate(R.id.nav_graph_registration_authorization_setup_confirm)
            }

            // Both a cancel and a failed start launch aAccountCreate and finish this activity,
            // discarding the registration back stack.
            eViewModelAccountCreateRegistration.eState.CANCELLED,
            eViewModelAccountCreateRegistration.eState.FAIL_START ->
            {
                aAccountCreate.Start(this)
                finish()
            }

            // Starts the service again for the restore-info email code; NavigateUp stops it when
            // the user leaves that screen.
            eViewModelAccountCreateRegistration.eState.WAIT_RESTORE_INFO_CHECK_APPROVE_CODE ->
            {
                ServiceStart()
                navigationController?.navigate(R.id.nav_graph_registration_restore_info_check_email_approve_code)
            }

            eViewModelAccountCreateRegistration.eState.WAIT_PERSONAL_INFO ->
            {
                navigationController?.navigate(R.id.nav_graph_registration_request_personal_info)
            }

            eViewModelAccountCreateRegistration.eState.COMPLETE ->
            {
                // Expired accounts in enterprise builds go to aEnterpriseFreeMode. Every other
                // case, including a null account, takes the main-activity path.
                val _account = eCore.Get().AccountsCtrl().AccountCurrent()
                if (_account != null && _account.userMode == eUserMode.EXPIRED && eUtilsConst.IsEnterprise)
                {
                    aEnterpriseFreeMode.Start(this)
                }
                else
                {
                    aMainActivity.Start(this)
                    // aRestoreInfoSetup is started after aMainActivity, so it opens on top of it
                    // when no restore info exists.
                    if (!GetViewModel().IsRestoreInfoAvailable())
                    {
                        aRestoreInfoSetup.Start(this)
                    }
                }
                finish()
            }

            // Handled exactly like COMPLETE.
            eViewModelAccountCreateRegistration.eState.COMPLETE_AD_COMPANY_APPLY ->
            {
                val _account = eCore.Get().AccountsCtrl().AccountCurrent()
                if (_account != null && _account.userMode == eUserMode.EXPIRED && eUtilsConst.IsEnterprise)
                {
                    aEnterpriseFreeMode.Start(this)
                }
                else
                {
                    aMainActivity.Start(this)
                    if (!GetViewModel().IsRestoreInfoAvailable())
                    {
                        aRestoreInfoSetup.Start(this)
                    }
                }
                finish()
            }

            eViewModelAccountCreateRegistration.eState.COMPLETE_FIRST_REGISTRATION ->
            {
                // Clears the progress indicator here because this state moves to a completion
                // screen inside this activity instead of finishing it.
                isWaitingServerAnswer = false
                invalidateOptionsMenu()
                navigationController?.navigate(R.id.nav_graph_registration_complete)
            }

            else -> {}
        }
    }

    //--------------------------------------------------------------------------------------------

    private fun OnProcessingStateUpdate(_is_processing: Boolean)
    {
        // Each change rebuilds the menu. onCreateOptionsMenu inflates the progress menu only while
        // processing, and onPrepareOptionsMenu then shows it.
        isWaitingServerAnswer = _is_processing
        invalidateOptionsMenu()
    }

    //--------------------------------------------------------------------------------------------

    override fun NavigateUp()
    {
        eLog.DEBUG(TAG, "[NavigateUp]")

        // Null when the controller is unset or has no current destination; that case falls through
        // to the else branch.
        val _current_destination: Int? = navigationController?.let { _controller ->
            _controller.currentDestination?.let { _dest -> _dest.id }
        }

        when(_current_destination)
        {
            // Going back from the confirm step pops it and also calls AuthorizationSetupReset on
            // the view model.
            R.id.nav_graph_registration_authorization_setup_confirm ->
            {
                navigationController?.popBackStack()
                GetViewModel().AuthorizationSetupReset()
            }

            // Stops the service started in WAIT_RESTORE_INFO_CHECK_APPROVE_CODE, then leaves the
            // code screen.
            R.id.nav_graph_registration_restore_info_check_email_approve_code ->
            {
                ServiceStop()
                navigationController?.popBackStack()
            }

            else ->
            {
                // From any other screen, registration is abandoned: the view-model operation is
                // stopped, aAccountCreate is started and this activity finishes.
                GetViewModel().OperationStop()
                aAccountCreate.Start(this)
                finish()
            }
        }
    }

    //--------------------------------------------------------------------------------------------

    override fun onCreateOptionsMenu(_menu: Menu): Boolean
    {
        super.onCreateOptionsMenu(_menu)
        // The menu is inflated only while waiting. After invalidateOptionsMenu with the flag
        // false, the rebuilt menu no longer contains this item.
        if (isWaitingServerAnswer) menuInflater.inflate(R.menu.registration_phone, _menu)
        return true
    }

    //--------------------------------------------------------------------------------------------

    override fun onPrepareOptionsMenu(_menu: Menu): Boolean
    {
        super.onPrepareOptionsMenu(_menu)
        // findItem returns null when the progress menu was not inflated, so the let block runs
        // only while it exists.
        val _item = _menu.findItem(R.id.registration_phone_progress)
        _item?.let { _it ->
            _it.isVisible = isWaitingServerAnswer
            _it.isEnabled = isWaitingServerAnswer
            // While waiting, an indeterminate progress layout replaces the item's normal view.
            if (isWaitingServerAnswer) _it.setActionView(R.layout.actionbar_indeterminate_progress)
        }
        return true
    }

    //--------------------------------------------------------------------------------------------

    override fun OnDestroy()
    {
        super.OnDestroy()
        // Covers exits that never reached an authorization state; the receiver may already be
        // unregistered.
        SmsListenerStop()
    }

    //--------------------------------------------------------------------------------------------

    private fun SmsListenerStart()
    {
        eLog.DEBUG(TAG, "[SmsListenerStart]")
        val _client = SmsRetriever.getClient(this)
        // Passing null accepts a consent SMS from any sender instead of one specific number.
        _client.startSmsUserConsent(null)
        val _intent_filter = IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION)
        // SEND_PERMISSION limits delivery to senders that hold that permission, so other apps
        // cannot send a fake SMS_RETRIEVED_ACTION to this receiver.
        registerReceiver(smsVerificationReceiver, _intent_filter, SmsRetriever.SEND_PERMISSION, null)
    }

    //--------------------------------------------------------------------------------------------

    private fun SmsListenerStop()
    {
        eLog.DEBUG(TAG, "[SmsListenerStop]")
        // unregisterReceiver throws when the receiver is not registered. The failure is caught and
        // only logged, which lets this run both from the state handler and from OnDestroy.
        kotlin.runCatching { unregisterReceiver(smsVerificationReceiver) }.onFailure()
        {
            eLog.DEBUG(TAG, "[OnDestroy] Can't unregister sms receiver. Not started or already unregistered")
        }
    }

}
