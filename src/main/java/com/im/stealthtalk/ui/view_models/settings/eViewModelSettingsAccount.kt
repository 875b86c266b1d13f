/*
 * Exposes the current account's avatar, name, phone number and support flag as LiveData for an
 * account settings screen. Init copies these from the current account when the core is ready, then
 * returns the result of the parent call model's Init. Afterwards a personal-info event re-copies
 * all four values, while a support-update event changes only the support flag.
 */
package com.im.stealthtalk.ui.view_models.settings

import android.graphics.Bitmap
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.eCore
import com.im.stealthtalk.events.eEvent
import com.im.stealthtalk.events.lobby.eEventLobbyAccountIsSupportUpdate
import com.im.stealthtalk.ui.view_models.eViewModelCall

class eViewModelSettingsAccount: eViewModelCall()
{
    companion object
    {
        private const val TAG = "eViewModelSettingsAccount"
    }

    private val avatarLiveData = MutableLiveData<Bitmap?>()
    private val accountNameLiveData = MutableLiveData<String?>()
    private val phoneNumberLiveData = MutableLiveData<String?>()
    /**
     * Starts at false rather than unset, so observers receive false before any account data is
     * applied. The other three fields stay unset until PersonalInfoApply writes them.
     */
    private val accountIsSupportLiveData = MutableLiveData<Boolean?>(false)

    private fun OnAccountIsSupportUpdate(_accountIsSupportUpdate: eEventLobbyAccountIsSupportUpdate)
    {
        accountIsSupportLiveData.value = _accountIsSupportUpdate.isSupport
    }

    private fun OnEventPersonalInfoUpdate()
    {
        PersonalInfoApply()
    }

    private fun PersonalInfoApply()
    {
        eLog.DEBUG(TAG, "[PersonalInfoApply]")

        // When there is no current account nothing is written, so observers keep the values they
        // last received.
        eCore.Get().AccountsCtrl().AccountCurrent() ?.let()
        {
            avatarLiveData.value = it.avatar
            phoneNumberLiveData.value = it.phoneNumber
            accountNameLiveData.value = it.FullName()
            accountIsSupportLiveData.value = it.isSupport
        }
    }

    override fun Init(): Boolean
    {
        // Personal info is applied before the parent Init runs. The parent's result is returned
        // whether or not this guard passed.
        if ((eCore.IsInitialized()) && (eCore.Get().LobbyControl().IsContextCanWork()))
            PersonalInfoApply()

        return super.Init()
    }

    fun ObserveAccountIsSupport(
        _owner: LifecycleOwner,
        _observer: Observer<in Boolean?>)
    {
        accountIsSupportLiveData.observe(_owner, _observer)
    }

    fun ObserveAccountName(
        _owner: LifecycleOwner,
        _observer: Observer<in String?>)
    {
        accountNameLiveData.observe(_owner, _observer)
    }

    fun ObserveAvatar(
        _owner: LifecycleOwner,
        _observer: Observer<in Bitmap?>)
    {
        avatarLiveData.observe(_owner, _observer)
    }

    fun ObservePhoneNumber(
        _owner: LifecycleOwner,
        _observer: Observer<in String?>)
    {
        phoneNumberLiveData.observe(_owner, _observer)
    }

    override fun OnEvent(_event: eEvent)
    {
        when(_event.ID())
        {
            // Personal info was updated
            eEvent.EVENT_LOBBY_PERSONAL_INFO_UPDATE -> { OnEventPersonalInfoUpdate() }
            // Account support flag was updated
            eEvent.EVENT_ACCOUNT_IS_SUPPORT_UPDATE ->
            {
                // The event is cast to its concrete type to read isSupport. Only the support flag
                // changes; avatar, name and phone number are left as they are.
                val _accountIsSupportUpdate = _event.Cast<eEventLobbyAccountIsSupportUpdate>()
                OnAccountIsSupportUpdate(_accountIsSupportUpdate)
            }
            else -> { super.OnEvent(_event) }
        }
    }
}
