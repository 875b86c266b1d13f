/*
 * Switches to another account from a notification and reports whether a switch is allowed now.
 */
package com.im.stealthtalk.ui.view_models

import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.eCore
import com.im.stealthtalk.ui.utils.eUtilsUiThread

class eViewModelNonDefaultAccountNotificationListener : eViewModel()
{
fun AccountSwitch(_guid: String?)
{
    eLog.DEBUG("eViewModelNonDefaultAccountNotificationListener", "[AccountSwitch] _guid/$_guid")
    
    // A null guid does nothing. Otherwise the switch is posted to run when eUtilsUiThread says the
    // context can work.
    _guid?.let {
        eUtilsUiThread.PostWhenContextCanWork {

            eLog.DEBUG("eViewModelNonDefaultAccountNotificationListener", "[AccountSwitch]")
            eCore.Get().AccountsCtrl().SwitchAccount(_guid)
        }
    }
}

fun SwitchPossible(): Boolean
{
    // Allowed when the core is not initialized or when call control has no call.
    return !eCore.IsInitialized() || !eCore.Get().CallControl().HasCall()
}

companion object
}
