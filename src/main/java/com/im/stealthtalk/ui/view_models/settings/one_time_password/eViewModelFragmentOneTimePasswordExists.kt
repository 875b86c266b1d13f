/*
 * Exposes the current one-time password and its remaining lifetime in seconds to the screen shown
 * when a password exists. Init reads both values from the core's one-time password control. Each
 * EVENT_ONE_TIME_PASSWORD event overwrites both, so the two LiveData fields are refreshed
 * together.
 */
package com.im.stealthtalk.ui.view_models.settings.one_time_password

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.im.stealthtalk.eCore
import com.im.stealthtalk.events.eEvent
import com.im.stealthtalk.events.one_time_password.eEventOneTimePassword
import com.im.stealthtalk.ui.view_models.eViewModel

class eViewModelFragmentOneTimePasswordExists: eViewModel()
{
    private val passwordLiveData: MutableLiveData<String?> = MutableLiveData(null)
    /**
     * Has no initial value, so a seconds observer is not called until Init succeeds or the first
     * update event arrives.
     */
    private val secondsToExpirationLiveData: MutableLiveData<Long> = MutableLiveData()

    private fun OnOneTimePasswordUpdate(password: eEventOneTimePassword)
    {
        // The password is set before the expiry, so when an active seconds observer fires, the new
        // password is already in place.
        passwordLiveData.value = password.password
        secondsToExpirationLiveData.value = password.secondsToExpiration
    }

    fun Init(): Boolean
    {
        // Returns false without touching either value when the core is not initialized.
        if (eCore.IsInitialized())
        {
            val core = eCore.Get()

            passwordLiveData.value = core.OneTimePasswordControl().OneTimePassword()
            secondsToExpirationLiveData.value = core.OneTimePasswordControl().OneTimePasswordSecondsToExpiration()

            return true
        }

        return false
    }

    fun ObservePassword(_owner: LifecycleOwner, _observer: Observer<String?>)
    {
        passwordLiveData.observe(_owner, _observer)
    }

    fun ObserveSecondsToExpiration(_owner: LifecycleOwner, _observer: Observer<Long>)
    {
        secondsToExpirationLiveData.observe(_owner, _observer)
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
