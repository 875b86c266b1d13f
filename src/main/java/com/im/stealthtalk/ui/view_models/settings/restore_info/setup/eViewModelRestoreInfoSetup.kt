/*
 * Runs the restore-info setup flow at the top level. It attaches to an eOperationRestoreInfoSetup
 * held by the core account control, or asks the control to start one. It then turns that
 * operation's state-update events into its own eState values, which it publishes through LiveData.
 * Screens call Init first and then ObserveState; Cancel stops whatever operation was attached.
 */
package com.im.stealthtalk.ui.view_models.settings.restore_info.setup

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.im.stealthtalk.api.controls.account_control.types.eOperationRestoreInfoSetup
import com.im.stealthtalk.eCore
import com.im.stealthtalk.events.account.eEventAccountRestoreInfoSetupStateUpdate
import com.im.stealthtalk.events.eEvent
import com.im.stealthtalk.ui.view_models.eViewModel

class eViewModelRestoreInfoSetup: eViewModel() {
    /** LiveData */
    private val stateLiveData = MutableLiveData<eState>()

    /** eOperation */
    private var operation : eOperationRestoreInfoSetup? = null


    // Enums

    enum class eState {
        WAIT_QUESTION,
        WAIT_EMAIL,
        WAIT_APPROVE_CODE,

        COMPLETE,
        FAIL,
        FAIL_AUTHORIZATION_DROPPED
    }



    // Init

    fun Init(_reset:Boolean) : Boolean {
        // An operation that is already running is reused only if it is a restore-info setup. Any
        // other kind leaves operation null, so Init returns false and no new setup is started.
        if (eCore.Get().AccountControl().HasOperation()) {
            val operation = eCore.Get().AccountControl().Operation()
            if (operation is eOperationRestoreInfoSetup) {
                this.operation = operation as eOperationRestoreInfoSetup
            }
        } else {
            // The boolean result of RestoreInfoSetup decides whether the cast runs. The cast
            // relies on Operation() returning the setup operation that was just started.
            if (eCore.Get().AccountControl().RestoreInfoSetup(_reset)) {
                this.operation = eCore.Get().AccountControl().Operation() as eOperationRestoreInfoSetup
            }
        }

        // False means no operation is attached, and Cancel then does nothing.
        return this.operation != null
    }

    private fun State(_state: eState) {
        // This assigns value directly, so it must run on the main thread, as LiveData requires for
        // setValue.
        stateLiveData.value = _state
    }

    fun ObserveState(_owner: LifecycleOwner, _observer: Observer<eState>) {
        stateLiveData.observe(_owner, _observer)
    }


    fun Cancel() {
        operation?.Stop()
    }



    //
    // Events
    //

    override fun OnEvent(_event: eEvent) {
        when (_event.ID()) {
            // restore info setup state update
            eEvent.EVENT_ACCOUNT_RESTORE_INFO_SETUP_STATE_UPDATE ->
                ::OnEventStateUpdate.invoke(_event.Cast())
            else -> super.OnEvent(_event)
        }
    }

    private fun OnEventStateUpdate(_event: eEventAccountRestoreInfoSetupStateUpdate) {
        // Operation states with no counterpart here, such as the approve-code or email failures,
        // fall to the else branch and publish nothing.
        when (_event.state) {
            eOperationRestoreInfoSetup.eState.WAIT_QUESTION_SETUP ->
                State(eState.WAIT_QUESTION)
            eOperationRestoreInfoSetup.eState.WAIT_EMAIL_SETUP ->
                State(eState.WAIT_EMAIL)
            eOperationRestoreInfoSetup.eState.WAIT_APPROVE_CODE ->
                State(eState.WAIT_APPROVE_CODE)

            eOperationRestoreInfoSetup.eState.COMPLETE ->
                State(eState.COMPLETE)
            eOperationRestoreInfoSetup.eState.FAIL ->
                State(eState.FAIL)
            eOperationRestoreInfoSetup.eState.FAIL_AUTHORIZATION_DROPPED ->
                State(eState.FAIL_AUTHORIZATION_DROPPED)
            else -> {}
        }
    }
}
