/*
 * Keeps at most one eOperationPermissionCheck per ePermission, keyed by ordinal, along with a list
 * of listeners for each. Check queues a listener and starts an operation only when none is
 * running, so repeated checks share one flow. Activity registration, dialog answers and
 * system-request results are forwarded to the matching operation. When an operation completes or
 * fails, every queued listener gets true or false and the slot is freed.
 */
package com.im.stealthtalk.api.controls.permissions_control

import android.app.Activity
import android.util.SparseArray
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.api.types.operation.eOperation
import com.im.stealthtalk.api.types.operation.eOperationOwner
import com.im.stealthtalk.ui.activities.eActivity
import java.lang.ref.WeakReference
import java.util.LinkedList

class ePermissionManager : eOperationOwner {
    companion object {
    }

    /**
     * Prefilled in init for every ordinal, so get(ordinal) finds a list for any ePermission.
     */
    private val listeners               : SparseArray<LinkedList<ePermissionCheckListener>>
    private val operations              : SparseArray<eOperationPermissionCheck>
    /**
     * The last registered non-finishing activity, handed to each new operation.
     */
    var registeredActivityRef           : WeakReference<eActivity<*>>?          = null
        private set

    init
    {
        listeners = SparseArray(ePermission.values().size)
        operations = SparseArray()

        for (_i in 0 until ePermission.values().size)
        {
            listeners.put(_i, LinkedList())
        }
    }


// Event:
    fun Check(
        _permission : ePermission,
        _listener   : ePermissionCheckListener
    ) {
        eLog.DEBUG("ePermissionChecker_r", "[Check] " + _permission.name)
        // The listener is added even when an operation is already running; a listener added twice
        // is notified twice.
        listeners.get(_permission.ordinal).add(_listener)

        var _operation : eOperationPermissionCheck? = operations.get(_permission.ordinal)
        if (_operation == null)
        {
            _operation = eOperationPermissionCheck(this, _permission)
            // Called before Start while the state is still OPEN, so this only stores the activity,
            // and the CHECK_SELF chain then has it.
            registeredActivityRef?.get()?.let {
                _operation.ActivityAppear(_activity = it)
            }
            // Stored before Start so that, should Start finish at once and its completion reach
            // OnOperationComplete, the removal happens after this put.
            operations.put(_permission.ordinal, _operation)

            _operation.Start()
        }
    }

// eOperationOwner:
    override fun OnOperationComplete(
        _operation : eOperation
    ) {
        eLog.DEBUG("ePermissionChecker_r", "[OnOperationComplete]")
        // Check is the only creator shown of operations owned here, and it always builds
        // eOperationPermissionCheck.
        val _opPermission = _operation as eOperationPermissionCheck
        val _listeners = listeners.get(_opPermission.permission.ordinal).toList()
        // Clearing and removing the entry before the listeners run lets a later Check, one from a
        // listener included, start a fresh operation for the permission.
        listeners.get(_opPermission.permission.ordinal).clear()
        operations.remove(_opPermission.permission.ordinal)
        for (_listener in _listeners)
        {
            _listener.OnPermissionCheckResult(_opPermission.permission, true)
        }
    }

    override fun OnOperationFail(
        _operation : eOperation
    ) {
        eLog.DEBUG("ePermissionChecker_r", "[OnOperationFail]")
        val _opPermission = _operation as eOperationPermissionCheck
        // Same order as OnOperationComplete, but listeners receive false.
        val _listeners = listeners.get(_opPermission.permission.ordinal).toList()
        listeners.get(_opPermission.permission.ordinal).clear()
        operations.remove(_opPermission.permission.ordinal)
        for (_listener in _listeners)
        {
            _listener.OnPermissionCheckResult(_opPermission.permission, false)
        }
    }

// Event:
    fun OnPermissionExplanationResult(
        _permission : ePermission,
        _isAllowed  : Boolean,
    ) {
        operations.get(_permission.ordinal)?.OnExplanationResult(_isAllowed)
    }

    fun OnUserPermissionRequestResult(
        _index : Int
    ) {
        eLog.DEBUG("ePermissionChecker_r", "[OnUserPermissionRequestResult]")
        // The index is the request code from RequestShow; out-of-range codes are dropped, and a
        // missing operation makes this a no-op.
        if (
            _index < 0 ||
            _index >= ePermission.values().size
        ) {
            return
        }
        operations.get(_index)?.OnSystemRequestComplete()
    }

    fun OnUserSettingsRequestResult(
        _permission : ePermission,
        _isAllowed  : Boolean
    ) {
        operations.get(_permission.ordinal)?.OnUserSettingsRequestResult(_isAllowed)
    }
        
    fun RegisterActivity(
        _activity : eActivity<*>
    ) {
        // A finishing activity is ignored and the earlier registration stays.
        if (!_activity.isFinishing)
        {
            eLog.DEBUG("ePermissionChecker_r", "[RegisterActivity]")
            registeredActivityRef?.clear()
            registeredActivityRef = WeakReference(_activity)

            // Each running operation gets the activity, which replays its waiting state.
            for (_i in 0 until operations.size())
            {
                operations.keyAt(_i).let {
                    operations.valueAt(_i).ActivityAppear(_activity = _activity)
                }
            }
        }
    }

    fun UnregisterActivity(
        _activity : Activity
    ) {
        eLog.DEBUG("ePermissionChecker_r", "[UnregisterActivity]")
        // Only the registered activity unregisters; a call from any other activity leaves the
        // registration in place.
        if (_activity == registeredActivityRef?.get())
        {
            registeredActivityRef?.clear()
            registeredActivityRef = null

            for (_i in 0 until operations.size())
            {
                operations.keyAt(_i).let {
                    operations.valueAt(_i).ActivityDisappear()
                }
            }
        }
    }
}
