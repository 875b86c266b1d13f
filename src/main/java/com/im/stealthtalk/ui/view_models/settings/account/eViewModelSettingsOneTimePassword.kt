/*
 * Keeps the current one-time password in LiveData for the account settings screen. Init seeds it
 * from the core's one-time password control, and OnEvent replaces it whenever an
 * EVENT_ONE_TIME_PASSWORD event arrives. Screens read it only through ObservePassword.
 */
package com.im.stealthtalk.ui.view_models.settings.account

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.im.stealthtalk.eCore
import com.im.stealthtalk.events.eEvent
import com.im.stealthtalk.events.one_time_password.eEventOneTimePassword
import com.im.stealthtalk.ui.view_models.eViewModel

class eViewModelSettingsOneTimePassword: eViewModel()
{
    /**
     * Has no initial value, so observers get nothing until Init succeeds or an update event
     * arrives.
     */
    private val passwordLiveData: MutableLiveData<String> = MutableLiveData()

    private val TAG = "eViewModelSettingsOneTimePassword"

    private fun OnOneTimePasswordUpdate(password: eEventOneTimePassword)
    {
        passwordLiveData.value = password.password
    }

    fun Init(): Boolean
    {
        // When the core is not yet initialized, the password stays unset and false tells the
        // caller that nothing was loaded.
        if (eCore.IsInitialized())
        {
            val core = eCore.Get()

            passwordLiveData.value = core.OneTimePasswordControl().OneTimePassword()

            return true
        }

        return false
    }

    fun ObservePassword(_owner: LifecycleOwner, _observer: Observer<String>)
    {
        passwordLiveData.observe(_owner, _observer)
    }

    override fun OnEvent(_event: eEvent)
    {
        when (_event.ID())
        {
            // one-time password update event
            eEvent.EVENT_ONE_TIME_PASSWORD ->
            {
                OnOneTimePasswordUpdate(_event.Cast())
            }
            else -> super.OnEvent(_event)
        }
    }
}
