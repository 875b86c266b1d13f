/*
 * Drives the approve-code screen for restoring an account from backup by binding to the core's
 * backup-restore operation and turning its state into screen states and LiveData. Init, or the
 * first ApproveCodeApply, fetches the operation, publishes its available methods and refreshes the
 * current method, which also restarts the resend countdown. User actions (apply, method change,
 * resend) go to the operation, and its results come back through OnEvent. Failed checks and failed
 * resends become State calls, while a successful resend triggers the method refresh again. The
 * countdown runnable reposts itself on the UI thread and is removed in onCleared.
 */
package com.im.stealthtalk.ui.view_models.account_create.backup

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import com.im.stealthtalk.R
import com.im.stealthtalk.api.controls.accounts.operations.eOperationAccountBackupRestore
import com.im.stealthtalk.api.controls.lobby_control.enums.eApproveCodeCheckResult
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

class eViewModelBackupRestoreApproveCode: eViewModelApproveCodeGeneric() {

    companion object {
        private const val TAG = "eViewModelBackupRestoreApproveCode"
    }

    /**
     * Stays null until Init finds the core initialized, and every action and refresh below is
     * skipped while it is null.
     */
    private var operation: eOperationAccountBackupRestore? = null
    // Updates the resend countdown text once per second until the resend time is reached
    private val timerCallback = object : Runnable{
        override fun run() {
            // Does nothing while no operation is bound, so the countdown only runs after Init has
            // succeeded.
            operation?.let{ _operation ->
                resendTimerLiveData.value =
                    if(_operation.approveCodeResendDT > 0
                        && _operation.approveCodeResendDT > System.currentTimeMillis()/1000){
                        // Reposts itself before formatting, so the chain keeps ticking while the
                        // resend time is in the future. Once that time passes, the else branch
                        // posts nothing and the chain ends.
                        eUtilsUiThread.PostDelayed(this,1000)
                        // Holds the remaining time in seconds, because approveCodeResendDT is
                        // compared with the clock in seconds. For example, 125 gives 125/60 = 2
                        // and 125 - 120 = 5, shown as "02:05 ".
                        val minutes = _operation.approveCodeResendDT - System.currentTimeMillis()/1000
                        String.format(Locale.getDefault()
                            ,"%02d:%02d ",(minutes/60),minutes - ((minutes/60)*60))
                    } else {
                        // Published when no resend time is set (0) or when it has already passed.
                        null
                    }
            }
        }

    }

    /**
     * Formatted countdown text or null, written only by the timer callback.
     */
    private val resendTimerLiveData: MutableLiveData<String?> = MutableLiveData()
    /**
     * Holds the most recent code delivered by EVENT_APPROVE_CODE_FROM_SMS.
     */
    private val approveCodeFromSMSLiveData:MutableLiveData<String?> = MutableLiveData()
    /**
     * Set from the operation's approveCodeMethods each time Init binds.
     */
    private val approveCodeMethodsLiveData:MutableLiveData<List<eApproveCodeMethod>> = MutableLiveData()

    //***** State updates ***************************************************************************

    private fun ApproveCodeMethodCurrentUpdate(){

        // Called from Init and after a successful resend, and skipped while no operation is bound.
        operation?.let { _operation ->

            eUtilsUiThread.RemoveCallback(timerCallback)
            // Removing before posting keeps a single countdown chain even when this runs
            // repeatedly, and posting at once shows the new resend time without a one-second wait.
            eUtilsUiThread.Post(timerCallback)

            // SMS and email pass the action param and ID, the hyper-id variant passes only the
            // param, and OTP and INVALID pass nothing.
            ApproveCodeCurrentUpdate(
                when(_operation.approveCodeMethod){
                    eApproveCodeMethod.SMS -> eApproveCodeMethodInfo.eSMS(
                        _operation.approveCodeActionParam,
                        _operation.approveCodeActionID
                    )
                    eApproveCodeMethod.EMAIL -> eApproveCodeMethodInfo.eEmail(
                        _operation.approveCodeActionParam,
                        _operation.approveCodeActionID
                    )
                    eApproveCodeMethod.ONE_TIME_PASSWORD -> eApproveCodeMethodInfo.eOTP
                    eApproveCodeMethod.HYPER_ID_AUTHENTICATOR -> eApproveCodeMethodInfo.eHyperId(_operation.approveCodeActionParam)
                    eApproveCodeMethod.INVALID -> eApproveCodeMethodInfo.eInvalid
                }
            )
        }
    }

    /**
     * Turns a failed code check reported by the operation into a screen state. SUCCESS and any
     * unlisted result leave the state unchanged.
     */
    private fun OnApproveCodeCheckError(
        _approveCodeCheckResult: eApproveCodeCheckResult,
        _approveCodeMethod: eApproveCodeMethod,
        _approveCodeActionParam:String?,
        _approveCodeActionID:Long,
        _nextAntiBruteForceCheckDT:Long
    ){

        eLog.DEBUG(
            TAG,
            "[OnApproveCodeCheckError] " +
                    "_approveCodeCheckResult/${_approveCodeCheckResult}, " +
                    "_approveCodeMethod/${_approveCodeMethod}, " +
                    "_nextAntiBruteForceCheckDT/${_nextAntiBruteForceCheckDT}")

        when(_approveCodeCheckResult){
            eApproveCodeCheckResult.FAIL_BY_ANTI_BRUTE_FORCE -> {
                // A zero next-check time gives no block end, so the failure is shown as a plain
                // wrong attempt rather than a timed block.
                if(_nextAntiBruteForceCheckDT != 0L){
                    State(eState.eFailBlockByBruteForce(_nextAntiBruteForceCheckDT))
                } else {
                    State(eState.eFailWrongAttempt)
                }
            }

            eApproveCodeCheckResult.FAIL_BY_SERVICE_UNAVAILABLE -> {
                State(eState.eFailServiceUnavailable)
            }

            eApproveCodeCheckResult.FAIL_BY_MFA_REJECTED -> {
                State(eState.eFailMFARejected)
            }

            eApproveCodeCheckResult.FAIL_BY_CODE_CHANGED_AND_RESENT -> {
                // Carries the method, param and ID that the operation reported along with this
                // failure.
                State(eState.eFailCodeExpiredAndResent(_approveCodeMethod, _approveCodeActionParam, _approveCodeActionID))
            }

            eApproveCodeCheckResult.SUCCESS -> {}
            else -> {}
        }
    }

    /**
     * Only TIMEOUT_NOT_EXPIRED and CANT_SEND change the screen, and both are shown as service
     * unavailable. Other results are only logged.
     */
    private fun OnApproveCodeResendError(_approveCodeResendResult: eRegistrationResendApproveCodeResult){

        eLog.DEBUG(
            TAG,
            "[OnApproveCodeResendError] " +
                    "_approveCodeResendResult/${_approveCodeResendResult}")

        when(_approveCodeResendResult){

            eRegistrationResendApproveCodeResult.TIMEOUT_NOT_EXPIRED
            ,eRegistrationResendApproveCodeResult.CANT_SEND -> {

                State(eState.eFailServiceUnavailable)
            }

            else -> {}
        }
    }

    //***** Event handlers **************************************************************************

    private fun OnEventApproveCodeFromSMS(_eventApproveCodeFromSMS: eEventApproveCodeFromSMS){
        approveCodeFromSMSLiveData.value = _eventApproveCodeFromSMS.approveCode
    }

    /**
     * Reacts only to the operation's two failure states and reads the failure details from the
     * operation itself, not from the event.
     */
    private fun OnEventBackupRestoreStateUpdate(){
        operation?.let { _operation ->

            when (_operation.state) {

                eOperationAccountBackupRestore.eState.S_FAIL_APPROVE_CODE_CHECK -> {

                    OnApproveCodeCheckError(
                        _operation.approveCodeCheckResult,
                        _operation.approveCodeMethod,
                        _operation.approveCodeActionParam,
                        _operation.approveCodeActionID,
                        _operation.nextAntiBruteForceCheckDT
                    )
                }

                eOperationAccountBackupRestore.eState.S_FAIL_APPROVE_CODE_RESEND -> {
                    OnApproveCodeResendError(_operation.approveCodeResendResult)
                }

                else -> {}
            }
        }
    }

    /**
     * A successful resend refreshes the method info, which also restarts the countdown with the
     * new resend time. CANT_SEND raises a localized alarm, and the other results are ignored.
     */
    private fun OnRegistrationApproveCodeResendResult(_eventRegistrationApproveCodeResendResult: eEventRegistrationApproveCodeResendResult){

        eLog.DEBUG(TAG, "[OnRegistrationApproveCodeResendResult] " +
                "result/${_eventRegistrationApproveCodeResendResult.result}")

        when(_eventRegistrationApproveCodeResendResult.result){

            eRegistrationResendApproveCodeResult.SUCCESS -> {
                ApproveCodeMethodCurrentUpdate()
            }

            eRegistrationResendApproveCodeResult.CANT_SEND -> {
                eCore.ShowAlarm(eLocalizationControl.Get("registration_resend_approve_code_not_success"))
            }

            eRegistrationResendApproveCodeResult.TIMEOUT_NOT_EXPIRED
            ,eRegistrationResendApproveCodeResult.INVALID -> {}
        }
    }

    //**********************************************************************************************

    override fun ApproveCodeApply(_approveCode: String) {

        // Binds lazily if a code is applied before Init has succeeded. If the core is still not
        // initialized, the code is dropped.
        if(operation == null){
            if(!Init())
                return
        }

        operation?.ApproveCodeApply(_approveCode)
    }

    /**
     * An unknown view ID throws IllegalArgumentException, but only while an operation is bound,
     * because the safe call skips evaluating its argument when operation is null.
     */
    fun ApproveCodeMethodChange(_approveCodeMehtodNativeID: Int){
        operation?.ApproveCodeMethodChange(when(_approveCodeMehtodNativeID){
            R.id.approve_code_method_sms -> eApproveCodeMethod.SMS
            R.id.approve_code_method_email -> eApproveCodeMethod.EMAIL
            R.id.approve_code_method_otp -> eApproveCodeMethod.ONE_TIME_PASSWORD
            R.id.approve_code_method_hyper_id -> eApproveCodeMethod.HYPER_ID_AUTHENTICATOR
            else -> throw IllegalArgumentException("No valid conversion from $_approveCodeMehtodNativeID to eApproveCodeMethod")
        })
    }

    fun ApproveCodeResend(){

        eLog.DEBUG(TAG, "[ResendSMS]")

        // Does nothing while no operation is bound.
        operation?.ApproveCodeResend()
    }

    override fun Init(): Boolean {

        // Binds only once the core is initialized. Calling Init again re-fetches the operation and
        // republishes its methods.
        if(eCore.IsInitialized()) {
            this.operation = eCore.Get().AccountsCtrl().OperationBackupRestore()
            approveCodeMethodsLiveData.value = this.operation?.approveCodeMethods
            ApproveCodeMethodCurrentUpdate()
        }

        // Returns true whenever an operation is bound, including one kept from an earlier
        // successful call.
        return operation != null
    }

    fun ObserveApproveCodeFromSMS(_owner: LifecycleOwner, _observer: Observer<String?>){
        approveCodeFromSMSLiveData.observe(_owner, _observer)
    }

    fun ObserveApproveCodeMethods(_owner: LifecycleOwner, _observer: Observer<List<eApproveCodeMethod>>){
        approveCodeMethodsLiveData.observe(_owner, _observer)
    }

    fun ObserveResendTimer(_owner: LifecycleOwner, _observer: Observer<String?>){
        resendTimerLiveData.observe(_owner,_observer)
    }

    /**
     * Handles the three events this screen needs and passes every other event to the generic base.
     */
    override fun OnEvent(_event: eEvent) {

        when(_event.ID()){

            eEvent.EVENT_OPERATION_ACCOUNT_BACKUP_RESTORE_STATE_UPDATE -> {
                OnEventBackupRestoreStateUpdate()
            }

            eEvent.EVENT_REGISTRATION_APPROVE_CODE_RESEND_RESULT -> {
                OnRegistrationApproveCodeResendResult(_event.Cast())
            }

            eEvent.EVENT_APPROVE_CODE_FROM_SMS -> {
                OnEventApproveCodeFromSMS(_event.Cast())
            }

            else -> super.OnEvent(_event)
        }
    }

    override fun onCleared() {
        // Stops the self-reposting countdown so it no longer writes LiveData after the view model
        // is cleared.
        eUtilsUiThread.RemoveCallback(timerCallback)
        super.onCleared()
    }

}
