/*
 * Runs the runtime permission flow for one ePermission as a state machine, and the whole group
 * from ManifestPermissions must be granted for it to succeed. Start enters CHECK_SELF, and State
 * then moves the machine on by itself until it needs an activity or a user answer, where it parks
 * in a waiting state. ePermissionManager hands it the current activity through ActivityAppear and
 * ActivityDisappear. It also passes in dialog and system-request answers through
 * OnExplanationResult, OnSystemRequestComplete and OnUserSettingsRequestResult, and each of these
 * picks the next state. Steps that need an activity return early when none is held, leaving the
 * state set so ActivityAppear can re-enter it.
 */
package com.im.stealthtalk.api.controls.permissions_control

import android.annotation.TargetApi
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.api.types.operation.eOperation
import com.im.stealthtalk.api.types.operation.eOperationOwner
import com.im.stealthtalk.eApplication
import com.im.stealthtalk.ui.activities.eActivity
import com.im.stealthtalk.ui.custom_elements.alert_dialog.eAlertDialogPermissionExplanation
import com.im.stealthtalk.ui.custom_elements.alert_dialog.eAlertDialogPermissionSettingsRequest
import java.lang.ref.WeakReference

/**
 * Activity.shouldShowRequestPermissionRationale and runtime permission requests belong to API
 * level 23, which this annotation marks.
 */
@TargetApi(value = Build.VERSION_CODES.M)
class eOperationPermissionCheck(
    _owner        : eOperationOwner,
    var permission: ePermission
) : eOperation (
    _owner
) {
    companion object {

    }

    /**
     * WAIT_ACTIVITY_FOR_* states run their handler as soon as they are entered and stay set if no
     * activity is held. The WAIT_*_RESULT states and WAIT_ACTIVITY_AFTER_SETTINGS have no handler
     * in State and are left only through an event method.
     */
    enum class eState {
        OPEN,
        CHECK_SELF,
        CHECK_FOR_INITIAL_EXPLANATION,
        WAIT_ACTIVITY_FOR_EXPLANATION,
        WAIT_INITIAL_EXPLANATION_RESULT,
        WAIT_ACTIVITY_FOR_EXPLAINED_SYSTEM_REQUEST,
        WAIT_EXPLAINED_SYSTEM_REQUEST_RESULT,
        WAIT_EXPLANATION_RESULT,
        WAIT_SYSTEM_REQUEST_RESULT,
        WAIT_ACTIVITY_FOR_SYSTEM_REQUEST,
        WAIT_ACTIVITY_FOR_USER_SETTINGS_REQUEST,
        WAIT_ACTIVITY_AFTER_SETTINGS,
        CHECK_SELF_AFTER_SETTINGS,
        COMPLETE,
        FAIL,
    }

    /**
     * State assigns this before running the handler, so a handler that returns early leaves the
     * state for ActivityAppear to replay.
     */
    private var state                   : eState                    = eState.OPEN
    /**
     * Held weakly so the operation does not keep an activity alive; it is null between
     * ActivityDisappear and the next ActivityAppear.
     */
    private var activity                : WeakReference<eActivity<*>>? = null
    /**
     * Once true, a further refusal after the system request ends in FAIL instead of another
     * explanation or the settings dialog.
     */
    private var explanationWasShown     : Boolean                   = false

// Helpful:
    private fun ExplanationShow(
        _stateOnSuccess : eState
    ) {
        eLog.DEBUG("eOperationPermissionCheck", "[ExplanationShow] _stateOnSuccess/" + _stateOnSuccess)
        // Without an activity nothing is shown and explanationWasShown stays false; the caller's
        // state is kept for replay.
        val _activity = activity?.get() ?: return
        // Both dialogs read the permission to describe from this key as its ordinal.
        val _bundle = bundleOf(
            Pair(
                "eAlertDialogPermissionExplanation.key_permission",
                permission.ordinal
            )
        )
        val _alertDialog = eAlertDialogPermissionExplanation()
        _alertDialog.arguments = _bundle
        _alertDialog.show(_activity.supportFragmentManager, null)
        explanationWasShown = true
        // WAIT_INITIAL_EXPLANATION_RESULT has no handler, so the machine waits here for
        // OnExplanationResult.
        State(_stateOnSuccess)
    }

    private fun OnStateCheckForInitialExplanation()
    {
        eLog.DEBUG("eOperationPermissionCheck", "[OnStateCheckForInitialExplanation]")
        val _activity = activity?.get() ?: return
        var _state : eState = eState.WAIT_ACTIVITY_FOR_EXPLANATION
        // The explanation comes first only when every manifest permission wants a rationale; with
        // rationale flags [A true, B false] the loop stops at B and goes straight to
        // WAIT_ACTIVITY_FOR_SYSTEM_REQUEST. An empty list keeps the explanation state.
        for (_permission in permission.ManifestPermissions())
        {
            eLog.DEBUG("eOperationPermissionCheck", "[OnStateCheckForInitialExplanation] " + _permission + "/" + _activity.shouldShowRequestPermissionRationale(_permission))
            if (!_activity.shouldShowRequestPermissionRationale(_permission))
            {
                _state = eState.WAIT_ACTIVITY_FOR_SYSTEM_REQUEST
                break
            }
        }
        State(_state)
    }

    private fun OnStateCheckSelf()
    {
        eLog.DEBUG("eOperationPermissionCheck", "[OnStateCheckSelf]")
        // The first ungranted permission breaks out; an empty list or all granted completes at
        // once. The application context is used, so this step needs no activity.
        var _state : eState = eState.COMPLETE
        for (_permission in permission.ManifestPermissions())
        {
            if (PackageManager.PERMISSION_GRANTED != ContextCompat.checkSelfPermission(eApplication.Instance(), _permission))
            {
                _state = eState.CHECK_FOR_INITIAL_EXPLANATION
                break
            }
        }
        State(_state)
    }

    private fun OnStateCheckSelfAfterSettings()
    {
        // After the settings screen no further dialog is offered: any ungranted permission means
        // FAIL.
        var _state : eState = eState.COMPLETE
        for (_permission in permission.ManifestPermissions())
        {
            if (PackageManager.PERMISSION_GRANTED != ContextCompat.checkSelfPermission(eApplication.Instance(), _permission))
            {
                _state = eState.FAIL
                break
            }
        }
        State(_state)
    }

    private fun OnStateExplainedSystemRequest()
    {
        eLog.DEBUG("eOperationPermissionCheck", "[OnStateExplainedSystemRequest]")
        RequestShow(
            eState.WAIT_EXPLAINED_SYSTEM_REQUEST_RESULT
        )
    }

    private fun OnStateSystemRequest()
    {
        eLog.DEBUG("eOperationPermissionCheck", "[OnStateSystemRequest]")
        RequestShow(
            eState.WAIT_SYSTEM_REQUEST_RESULT
        )
    }

    /**
     * Reached from OnSystemRequestComplete when not everything was granted, and from
     * ActivityAppear while waiting for the system result. If a permission wants no rationale, the
     * settings dialog opens unless the explanation was shown, and then the result is FAIL. If all
     * of them want a rationale, the explanation opens unless it was shown, and then the result is
     * FAIL.
     */
    private fun OnStateSystemRequestResult()
    {
        eLog.DEBUG("eOperationPermissionCheck", "[OnStateSystemRequestResult]")
        val _activity = activity?.get() ?: return
        var _state : eState = eState.FAIL
        for (_permission in permission.ManifestPermissions())
        {
            eLog.DEBUG("eOperationPermissionCheck", "[OnStateSystemRequestResult] " + _permission + " is rationale /" + _activity.shouldShowRequestPermissionRationale(_permission))
            if (!_activity.shouldShowRequestPermissionRationale(_permission))
            {
                eLog.DEBUG("eOperationPermissionCheck", "[OnStateSystemRequestResult] explanationWasShown/" + explanationWasShown)
                if (
                    !explanationWasShown
                ) {
                    _state = eState.WAIT_ACTIVITY_FOR_USER_SETTINGS_REQUEST
                }
                // The first permission without a rationale decides the outcome; the rest are not
                // examined.
                State(_state)
                return
            }
        }

        if (
            !explanationWasShown
        ) {
            _state = eState.WAIT_ACTIVITY_FOR_EXPLANATION
        }

        State(_state)
    }

    private fun OnStateUserExplanation()
    {
        eLog.DEBUG("eOperationPermissionCheck", "[OnStateUserExplanation]")
        ExplanationShow(
            eState.WAIT_INITIAL_EXPLANATION_RESULT
        )
    }

    private fun OnStateUserRequestSettings()
    {
        eLog.DEBUG("eOperationPermissionCheck", "[OnStateUserRequestSettings]")
        val _activity = activity?.get() ?: return

        // The state is not advanced here, so it waits for OnUserSettingsRequestResult, and each
        // ActivityAppear in the meantime shows the dialog again.
        val _bundle = bundleOf(
            Pair(
                "eAlertDialogPermissionExplanation.key_permission",
                permission.ordinal
            )
        )
        val _alertDialog = eAlertDialogPermissionSettingsRequest()
        _alertDialog.arguments = _bundle
        _alertDialog.show(_activity.supportFragmentManager, null)
    }

    private fun RequestShow(
        _stateOnSuccess : eState
    ) {
        eLog.DEBUG("eOperationPermissionCheck", "[RequestShow] _stateOnSuccess/" + _stateOnSuccess)
        // The request code is the permission's ordinal, which
        // ePermissionManager.OnUserPermissionRequestResult uses as its index. With no activity the
        // `return` skips State, leaving WAIT_ACTIVITY_FOR_* set for replay.
        ActivityCompat.requestPermissions(
            activity?.get() ?: return,
            permission.ManifestPermissions(),
            permission.ordinal
        )
        State(_stateOnSuccess)
    }

    /**
     * Handlers call State again, so a chain runs in one call, e.g. CHECK_SELF →
     * CHECK_FOR_INITIAL_EXPLANATION → WAIT_ACTIVITY_FOR_SYSTEM_REQUEST →
     * WAIT_SYSTEM_REQUEST_RESULT. States without a branch only get recorded.
     */
    private fun State(_state : eState)
    {
        eLog.WARNING("eOperationPermissionCheck", "[State] " + state +" => " + _state)
        state = _state
        when (_state)
        {
            eState.COMPLETE                 -> OnComplete()
            eState.CHECK_SELF                     -> OnStateCheckSelf()
            eState.CHECK_FOR_INITIAL_EXPLANATION -> OnStateCheckForInitialExplanation()
            eState.WAIT_ACTIVITY_FOR_EXPLANATION -> OnStateUserExplanation()
            eState.WAIT_ACTIVITY_FOR_EXPLAINED_SYSTEM_REQUEST -> OnStateExplainedSystemRequest()
            eState.WAIT_ACTIVITY_FOR_SYSTEM_REQUEST -> OnStateSystemRequest()
            eState.WAIT_ACTIVITY_FOR_USER_SETTINGS_REQUEST -> OnStateUserRequestSettings()
            eState.CHECK_SELF_AFTER_SETTINGS -> OnStateCheckSelfAfterSettings()
            eState.FAIL                     -> OnFail()
            else                            -> {}
        }
    }

// eOperation:
    override fun Start() : Boolean
    {
        val _result = super.Start()
        if (_result)
        {
            // The flow begins only when the base Start succeeds; its result is returned unchanged.
            State(eState.CHECK_SELF)
        }
        return _result
    }

// Events:
    fun ActivityAppear(
        _activity : eActivity<*>
    )
    {
        eLog.DEBUG("eOperationPermissionCheck", "[ActivityAppear] state/" + state)
        activity?.clear()
        activity = WeakReference(_activity)

        // A pending system result is judged again from the rationale flags, a return from settings
        // rechecks grants, and any other state is replayed with the new activity.
        when (state)
        {
            eState.WAIT_SYSTEM_REQUEST_RESULT -> {
                OnStateSystemRequestResult()
                return
            }
            eState.WAIT_ACTIVITY_AFTER_SETTINGS -> {
                State(eState.CHECK_SELF_AFTER_SETTINGS)
                return
            }
            // Re-enter the current state now that an activity is available.
            else -> State(state)
        }

    }

    fun ActivityDisappear()
    {
        eLog.DEBUG("eOperationPermissionCheck", "[ActivityDisappear]")
        activity?.clear()
        activity = null
    }

    fun OnExplanationResult(
        _isAllowed : Boolean
    ) {
        eLog.DEBUG("eOperationPermissionCheck", "[OnExplanationResult] _isAllowed/" + _isAllowed)
        // This runs in whatever state the machine is in: allowed leads to the system request,
        // refused ends in FAIL.
        State(
            if (_isAllowed) eState.WAIT_ACTIVITY_FOR_SYSTEM_REQUEST else eState.FAIL
        )
    }

    fun OnSystemRequestComplete()
    {
        eLog.DEBUG("eOperationPermissionCheck", "[OnSystemRequestComplete]")
        // Full grant completes regardless of state. Otherwise WAIT_SYSTEM_REQUEST_RESULT goes on
        // to OnStateSystemRequestResult, WAIT_EXPLAINED_SYSTEM_REQUEST_RESULT ends in FAIL, and
        // any other state ignores the result.
        var _state : eState = eState.COMPLETE
        for (_permission in permission.ManifestPermissions())
        {
            if (PackageManager.PERMISSION_GRANTED != ContextCompat.checkSelfPermission(eApplication.Instance(), _permission))
            {
                _state = eState.FAIL
                eLog.DEBUG("eOperationPermissionCheck", "[OnSystemRequestComplete] state/" + state)
                when (state)
                {
                    eState.WAIT_SYSTEM_REQUEST_RESULT -> {
                        OnStateSystemRequestResult()
                        return
                    }
                    eState.WAIT_EXPLAINED_SYSTEM_REQUEST_RESULT -> {
                        // Ends in FAIL below.
                    }
                    else -> return
                }

                break
            }
        }

        State(_state)
    }

    fun OnUserSettingsRequestResult(
        _isAllowed : Boolean
    ) {
        eLog.DEBUG("eOperationPermissionCheck", "[OnStateCheckSelf]")
        // WAIT_ACTIVITY_AFTER_SETTINGS has no handler; the next ActivityAppear turns it into the
        // grant recheck.
        State(
            if (_isAllowed) eState.WAIT_ACTIVITY_AFTER_SETTINGS else eState.FAIL
        )
    }
}
