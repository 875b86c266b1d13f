/*
 * Drives the phone-number approve-code step of registration on top of
 * eViewModelApproveCodeGeneric. Init must succeed first: it caches the registration sub-operation,
 * publishes its approve-code methods and starts the resend countdown; until then most calls do
 * nothing. Events then arrive through OnEvent and update the current method, map registration
 * states to base-class states, or push an SMS code to observers. A self-reposting Runnable on the
 * UI thread turns the next-resend time into an mm:ss string, and onCleared stops it.
 */
package com.im.stealthtalk.ui.view_models.account_create.register

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.im.stealthtalk.R
import com.im.stealthtalk.api.controls.accounts.operations.eOperationAccountCreateRegistration
import com.im.stealthtalk.api.controls.lobby_control.enums.eRegistrationResendApproveCodeResult
import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl
import com.im.stealthtalk.api.types.approve_code.eApproveCodeMethod
import com.im.stealthtalk.api.types.approve_code.eApproveCodeMethodInfo
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.eCore
import com.im.stealthtalk.events.eEvent
import com.im.stealthtalk.events.lobby.eEventApproveCodeFromSMS
import com.im.stealthtalk.events.lobby.eEventRegistrationApproveCodeResendResult
import com.im.stealthtalk.ui.utils.eUtilsUiThread
import com.im.stealthtalk.ui.view_models.eViewModelApproveCodeGeneric
import java.util.Locale

class eViewModelRegistrationPhoneNumberApproveCode : eViewModelApproveCodeGeneric() {
    //= companion =====================================================================================
    companion object {
        private val TAG = "eViewModelRegistrationPhoneNumberApproveCode"
    }

    //= vars ==========================================================================================
    private var operation: eOperationAccountCreateRegistration? = null

    /**
     * Ticks once a second while nextApproveCodeResendDT, compared in epoch seconds, is still in
     * the future, reposting itself on each tick. Once that time passes, it emits null and the
     * chain ends.
     */
    private val timerCallback =
        object : Runnable {
            override fun run() {
                operation?.let {
                    resendTimerLiveData.value =
                        if(it.nextApproveCodeResendDT > 0L && it.nextApproveCodeResendDT > System.currentTimeMillis() / 1000) {
                            eUtilsUiThread.PostDelayed(this, 1000L)
                            // remaining seconds until resend is allowed, shown as mm:ss
                            val remaining = it.nextApproveCodeResendDT - System.currentTimeMillis() / 1000
                            // For example, 125 seconds left gives 125/60 = 2 and 125 - 120 = 5, so
                            // "02:05 " with a trailing space.
                            String.format(Locale.getDefault(), "%02d:%02d ", remaining / 60, remaining - 60 * (remaining / 60))
                        } else {
                            null
                        }
                }
            }
        }

    /**
     * Exposed only through the Observe* methods; they are written with value, which LiveData
     * allows only on the main thread.
     */
    private val resendTimerLiveData = MutableLiveData<String?>()
    private val approveCodeFromSMSLiveData = MutableLiveData<String?>()
    private val approveCodeMethodsLiveData = MutableLiveData<List<eApproveCodeMethod>>()

    //= methods =======================================================================================
    private fun ApproveCodeMethodCurrentUpdate() {
        operation?.let {
            // Removing the callback before posting keeps a single countdown chain. Posting without
            // removing would start a second chain that also reposts every second.
            eUtilsUiThread.RemoveCallback(timerCallback)
            eUtilsUiThread.Post(timerCallback)

            // SMS and email carry both the action parameter and the ID, the authenticator carries
            // only the parameter, and OTP and INVALID carry nothing.
            val method =
                when(it.approveCodeMethod) {
                    eApproveCodeMethod.SMS ->
                        eApproveCodeMethodInfo.eSMS(it.approveCodeActionParam, it.approveCodeActionID)

                    eApproveCodeMethod.EMAIL ->
                        eApproveCodeMethodInfo.eEmail(it.approveCodeActionParam, it.approveCodeActionID)

                    eApproveCodeMethod.ONE_TIME_PASSWORD -> eApproveCodeMethodInfo.eOTP
                    eApproveCodeMethod.HYPER_ID_AUTHENTICATOR -> eApproveCodeMethodInfo.eHyperId(it.approveCodeActionParam)
                    eApproveCodeMethod.INVALID -> eApproveCodeMethodInfo.eInvalid
                }

            ApproveCodeCurrentUpdate(method)
        }
    }

    private fun OnEventApproveCodeFromSMS(_event: eEventApproveCodeFromSMS) {
        approveCodeFromSMSLiveData.value = _event.approveCode
    }

    /**
     * SUCCESS refreshes the current method, which also restarts the countdown. CANT_SEND shows a
     * localized alarm, and other results are only logged.
     */
    private fun OnRegistrationApproveCodeResendResult(_event: eEventRegistrationApproveCodeResendResult) {
        eLog.DEBUG(TAG, "[OnRegistrationApproveCodeResendResult] result/${_event.result}")
        when(_event.result){
            eRegistrationResendApproveCodeResult.SUCCESS -> ApproveCodeMethodCurrentUpdate()
            eRegistrationResendApproveCodeResult.CANT_SEND ->
                eCore.ShowAlarm(eLocalizationControl.Get("registration_resend_approve_code_not_success"))

            else -> {}
        }
    }

    /**
     * Each branch either yields a state for State or returns from the whole method. The waiting
     * and resent states have their own handlers, and unlisted states change nothing.
     */
    private fun OnRegistrationStateUpdate() {
        operation?.state?.let {
            State(
                when(it) {
                    eOperationAccountCreateRegistration.eState.WAIT_PHONE_NUMBER_APPROVE_CODE -> return OnStateWaitApproveCode()
                    eOperationAccountCreateRegistration.eState.FAIL_PHONE_NUMBER_APPROVE_CODE_SERVICE_UNAVAILABLE -> eState.eFailServiceUnavailable
                    eOperationAccountCreateRegistration.eState.FAIL_PHONE_NUMBER_APPROVE_CODE_BRUTE_FORCE_ATTEMPT -> eState.eFailWrongAttempt

                    eOperationAccountCreateRegistration.eState.FAIL_PHONE_NUMBER_APPROVE_CODE_BRUTE_FORCE -> {
                        // Re-runs Init if no operation is cached and stops if it still finds none.
                        // Otherwise it restarts the countdown and passes nextTryAvailableDT into
                        // the block state.
                        if(operation == null && !Init()) {
                            return
                        }

                        eUtilsUiThread.RemoveCallback(timerCallback)
                        eUtilsUiThread.Post(timerCallback)
                        eState.eFailBlockByBruteForce(operation!!.nextTryAvailableDT)
                    }

                    eOperationAccountCreateRegistration.eState.FAIL_PHONE_NUMBER_APPROVE_CODE_RESENT -> return OnStateApproveCodeExpiredAndResend()
                    eOperationAccountCreateRegistration.eState.FAIL_PHONE_NUMBER_APPROVE_CODE_MFA_REJECTED -> eState.eFailMFARejected
                    else -> return
                }
            )
        }
    }

    private fun OnStateApproveCodeExpiredAndResend() {
        operation?.let {
            eUtilsUiThread.RemoveCallback(timerCallback)
            eUtilsUiThread.Post(timerCallback)
            State(
                eState.eFailCodeExpiredAndResent(
                    method = it.approveCodeMethod,
                    actionParam = it.approveCodeActionParam,
                    actionId = it.approveCodeActionID
                )
            )
        }
    }

    private fun OnStateWaitApproveCode() {
        // The method is refreshed only when the shown method differs from the operation's, so
        // repeated waiting updates do not restart the countdown.
        if(approveCodeMethodCurrent.method != operation?.approveCodeMethod) {
            ApproveCodeMethodCurrentUpdate()
        }
    }

    override fun ApproveCodeApply(_approveCode: String) {
        // Initializes lazily, so a code applied before Init succeeded still reaches the operation
        // if one exists by then.
        if(operation == null && !Init()) {
            return
        }

        operation?.ApproveCodeApply(_approveCode)
    }

    /**
     * Returns the operation's answer, or false when no operation is cached, in which case the ID
     * is never checked. With an operation held, an unlisted ID throws IllegalArgumentException.
     */
    fun ApproveCodeMethodChange(_button: Int): Boolean {
        return operation?.ApproveCodeMethodChange(
            when(_button) {
                R.id.approve_code_method_sms -> eApproveCodeMethod.SMS
                R.id.approve_code_method_email -> eApproveCodeMethod.EMAIL
                R.id.approve_code_method_otp -> eApproveCodeMethod.ONE_TIME_PASSWORD
                R.id.approve_code_method_hyper_id -> eApproveCodeMethod.HYPER_ID_AUTHENTICATOR
                else -> throw IllegalArgumentException("No valid conversion from $_button to eApproveCodeMethod")
            }
        ) ?: false
    }

    fun ApproveCodeResend() {
        eLog.DEBUG(TAG, "[ResendSMS]")
        operation?.ApproveCodeResend()
    }

    override fun Init(): Boolean {
        // Does nothing until eCore is initialized. The result reports whether any operation is
        // cached, including one kept from an earlier call.
        if(eCore.IsInitialized()) {
            eCore
                .Get()
                .AccountsCtrl()
                .AccountCurrent()
                ?.OperationCreate()
                ?.subOperation
                .let {
                    if(it is eOperationAccountCreateRegistration) {
                        operation = it
                        approveCodeMethodsLiveData.value = it.approveCodeMethods
                        ApproveCodeMethodCurrentUpdate()
                    }
                }
        }

        return operation != null
    }

    fun ObserveApproveCodeFromSMS(
        _owner: LifecycleOwner,
        _observer: Observer<in String?>
    ) = approveCodeFromSMSLiveData.observe(_owner, _observer)

    fun ObserveApproveCodeMethods(
        _owner: LifecycleOwner,
        _observer: Observer<in List<eApproveCodeMethod>>
    ) = approveCodeMethodsLiveData.observe(_owner, _observer)

    fun ObserveResendTimer(
        _owner: LifecycleOwner,
        _observer: Observer<in String?>
    ) = resendTimerLiveData.observe(_owner, _observer)

    override fun OnEvent(_event: eEvent) {
        when(_event.ID()) {
            eEvent.EVENT_APPROVE_CODE_FROM_SMS -> OnEventApproveCodeFromSMS(_event.Cast())
            eEvent.EVENT_REGISTRATION_APPROVE_CODE_RESEND_RESULT -> OnRegistrationApproveCodeResendResult(_event.Cast())
            eEvent.EVENT_LOBBY_REGISTRATION_STATE_UPDATE -> OnRegistrationStateUpdate()
            eEvent.EVENT_ACCOUNT_CREATE_REGISTRATION_APPROVE_CODE_METHOD_UPDATE -> ApproveCodeMethodCurrentUpdate()
            else -> super.OnEvent(_event)
        }
    }

    override fun onCleared() {
        // Stops the countdown chain so it no longer reposts after the view model is cleared.
        eUtilsUiThread.RemoveCallback(timerCallback)
        super.onCleared()
    }
}
