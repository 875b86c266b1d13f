/*
 * Backs the restore-info update flow's top-level screen. Init attaches to the account's current
 * eOperationRestoreInfoUpdate, or starts one if no operation is running. State events from that
 * operation and from its nested restore-info check are then folded into one eState value held in
 * stateLiveData. Observers registered through ObserveState receive that value and decide which
 * step to show; Cancel stops the operation. Init must succeed before Cancel has any effect.
 */
package com.im.stealthtalk.ui.view_models.settings.restore_info.update

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.im.stealthtalk.api.controls.account_control.types.eOperationRestoreInfoCheck
import com.im.stealthtalk.api.controls.account_control.types.eOperationRestoreInfoUpdate
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.eCore
import com.im.stealthtalk.events.account.eEventAccountRestoreInfoCheckStateUpdate
import com.im.stealthtalk.events.account.eEventAccountRestoreInfoUpdateStateUpdate
import com.im.stealthtalk.events.eEvent
import com.im.stealthtalk.ui.view_models.eViewModel

/**
 * Screen-level steps. Several operation failure kinds collapse into FAIL here, so FAIL carries no
 * detail about its cause.
 */
class eViewModelRestoreInfoUpdate: eViewModel()
{
    enum class eState
    {
        WAIT_CHOOSE_MODE,
        WAIT_CHECK_QUESTION,
        WAIT_CHECK_EMAIL_APPROVE_CODE,
        WAIT_QUESTION_SETUP,
        WAIT_EMAIL_SETUP,
        WAIT_EMAIL_SETUP_APPROVE_CODE_CHECK,
        COMPLETE,
        FAIL,
        FAIL_AUTHORIZATION_DROPPED
    }

    private val TAG = "eViewModelRestoreInfoUpdate"
    /**
     * Stays null when Init returns false, which turns Cancel into a no-op.
     */
    private var operation: eOperationRestoreInfoUpdate? = null

    /**
     * Written with .value, which LiveData only allows on the main thread, so the event handlers
     * below must be called on it.
     */
    private val stateLiveData = MutableLiveData<eState>()

    /**
     * Returns whether an update operation is now held. If a different kind of operation is
     * running, nothing is started and the result is false. The cast after RestoreInfoUpdate()
     * expects the started operation to be the one Operation() now returns.
     */
    fun Init(): Boolean
    {
        if(eCore.Get().AccountControl().HasOperation())
        {
            val operation = eCore.Get().AccountControl().Operation()

            if(operation is eOperationRestoreInfoUpdate)
            {
                this.operation = operation
            }
        }

        else if(eCore.Get().AccountControl().RestoreInfoUpdate())
        {
            operation = eCore.Get().AccountControl().Operation() as eOperationRestoreInfoUpdate
        }

        return operation != null
    }

    /**
     * Handles both event IDs because the check step runs as a separate eOperationRestoreInfoCheck
     * whose events arrive apart from the update operation's own events.
     */
    override fun OnEvent(_event: eEvent)
    {
        when(_event.ID())
        {
            // restore info update state
            eEvent.EVENT_ACCOUNT_RESTORE_INFO_UPDATE_STATE_UPDATE ->
            {
                OnEventUpdateStateUpdate(_event.Cast<eEventAccountRestoreInfoUpdateStateUpdate>())
            }

            // restore info check state
            eEvent.EVENT_ACCOUNT_RESTORE_INFO_CHECK_STATE_UPDATE ->
            {
                OnEventCheckStateUpdate(_event.Cast<eEventAccountRestoreInfoCheckStateUpdate>())
            }

            else -> super.OnEvent(_event)
        }
    }

    /**
     * Stopping the operation is expected to produce a further state event rather than change
     * stateLiveData directly.
     */
    fun Cancel()
    {
        operation?.Stop()
    }

    /**
     * LiveData hands the latest state to a newly registered observer once its owner is active, so
     * a recreated screen resumes at the current step.
     */
    fun ObserveState(_owner: LifecycleOwner, _observer: Observer<eState>)
    {
        stateLiveData.observe(_owner, _observer)
    }


    /**
     * Operation states missing from this mapping fall to else and leave the screen state
     * unchanged. One example is the approve-code failures, which the approve-code view models
     * handle.
     */
    private fun OnEventUpdateStateUpdate(_event: eEventAccountRestoreInfoUpdateStateUpdate)
    {
        eLog.DEBUG(TAG, "[OnEventUpdateStateUpdate] state/${_event.state}")

        when(_event.state)
        {
            eOperationRestoreInfoUpdate.eState.WAIT_CHANGE_MODE ->
            {
                stateLiveData.value = eState.WAIT_CHOOSE_MODE
            }

            // The operation's WAIT_CHECK_RESULT is shown as the question-check step.
            eOperationRestoreInfoUpdate.eState.WAIT_CHECK_RESULT ->
            {
                stateLiveData.value = eState.WAIT_CHECK_QUESTION
            }

            eOperationRestoreInfoUpdate.eState.WAIT_SETUP_QUESTION ->
            {
                stateLiveData.value = eState.WAIT_QUESTION_SETUP
            }

            eOperationRestoreInfoUpdate.eState.WAIT_SETUP_EMAIL ->
            {
                stateLiveData.value = eState.WAIT_EMAIL_SETUP
            }

            eOperationRestoreInfoUpdate.eState.WAIT_SETUP_EMAIL_APPROVE_CODE ->
            {
                stateLiveData.value = eState.WAIT_EMAIL_SETUP_APPROVE_CODE_CHECK
            }

            eOperationRestoreInfoUpdate.eState.COMPLETE ->
            {
                stateLiveData.value = eState.COMPLETE
            }

            eOperationRestoreInfoUpdate.eState.FAIL ->
            {
                stateLiveData.value = eState.FAIL
            }

            eOperationRestoreInfoUpdate.eState.FAIL_AUTHORIZATION_DROPPED ->
            {
                stateLiveData.value = eState.FAIL_AUTHORIZATION_DROPPED
            }

            // FAIL_RESTORE_INFO_CHECK and both email-setup failures map to plain FAIL.
            // eViewModelRestoreInfoUpdateSetupEmail distinguishes the two email failures.
            eOperationRestoreInfoUpdate.eState.FAIL_RESTORE_INFO_CHECK ->
            {
                stateLiveData.value = eState.FAIL
            }

            eOperationRestoreInfoUpdate.eState.FAIL_EMAIL_SETUP_INVALID_MAIL ->
            {
                stateLiveData.value = eState.FAIL
            }

            eOperationRestoreInfoUpdate.eState.FAIL_EMAIL_SETUP_SYSTEM ->
            {
                stateLiveData.value = eState.FAIL
            }

            else ->
            {
                /* nothing */
            }
        }
    }

    /**
     * Only three check states change the screen; the check's approve-code attempt and brute-force
     * failures are left to eViewModelRestoreInfoUpdateCheckApproveCode.
     */
    private fun OnEventCheckStateUpdate(_event: eEventAccountRestoreInfoCheckStateUpdate)
    {
        eLog.DEBUG(TAG, "[OnEventCheckStateUpdate] state/${_event.state}")

        when(_event.state)
        {
            eOperationRestoreInfoCheck.eState.WAIT_APPROVE_CODE ->
            {
                stateLiveData.value = eState.WAIT_CHECK_EMAIL_APPROVE_CODE
            }

            eOperationRestoreInfoCheck.eState.FAIL ->
            {
                stateLiveData.value = eState.FAIL
            }

            eOperationRestoreInfoCheck.eState.FAIL_AUTHORIZATION_DROPPED ->
            {
                stateLiveData.value = eState.FAIL_AUTHORIZATION_DROPPED
            }

            else ->
            {
                /* nothing */
            }
        }
    }
}
