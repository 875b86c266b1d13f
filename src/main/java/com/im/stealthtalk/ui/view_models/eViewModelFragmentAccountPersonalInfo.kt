/*
 * Abstract base for account personal info screens. It publishes the current account's picture and
 * display name through LiveData. A lobby personal info update event runs PersonalInfoUpdate, which
 * reads the current account from the core. The picture can also be changed locally with
 * ProfilePictureUpdate or ProfilePictureRemove. Subclasses supply PersonalInfoApply.
 */
package com.im.stealthtalk.ui.view_models

import android.graphics.Bitmap

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.eCore
import com.im.stealthtalk.events.eEvent

abstract class eViewModelFragmentAccountPersonalInfo : eViewModel()
{
/**
 * Matches the last picture sent to observers. Subclasses can read it, but only this class sets it.
 */
protected var accountPicture: Bitmap? = null
    private set

private val profilePictureLiveData = MutableLiveData<Bitmap?>()
private val userNameLiveData = MutableLiveData<String>()

private fun OnEventPersonalInfoUpdate()
{
    eLog.DEBUG("eViewModelFragmentAccountPersonalInfo", "[OnEventPersonalInfoUpdate] ")
    PersonalInfoUpdate()
}

fun ObserveProfilePicture(_owner: LifecycleOwner, _observer: Observer<Bitmap?>)
{
    profilePictureLiveData.observe(_owner, _observer)
}

fun ObserveUserName(_owner: LifecycleOwner, _observer: Observer<String>)
{
    userNameLiveData.observe(_owner, _observer)
}

override fun OnEvent(_event: eEvent)
{
    // account personal info update
    if (_event.ID() == eEvent.EVENT_LOBBY_PERSONAL_INFO_UPDATE)
        OnEventPersonalInfoUpdate()
    else
        super.OnEvent(_event)
}

abstract fun PersonalInfoApply(_firstName: String?, _lastName: String?)

protected fun PersonalInfoUpdate()
{
    val curAccount = eCore.Get().AccountsCtrl().AccountCurrent()
    // With no current account, both LiveData values keep whatever they held before.
    if (curAccount != null)
    {
        accountPicture = curAccount.avatar

        profilePictureLiveData.value = accountPicture
        // A missing name part becomes empty, and trim removes the extra space. For example, first
        // "Ann" with a null last name gives "Ann", and both null give "".
        userNameLiveData.value = "${curAccount.firstName ?: ""} ${curAccount.lastName ?: ""}".trim()
    }
}

fun ProfilePictureRemove()
{
    accountPicture = null
    profilePictureLiveData.value = null
}

fun ProfilePictureUpdate(_picture: Bitmap)
{
    accountPicture = _picture
    profilePictureLiveData.value = _picture
}

companion object
}
