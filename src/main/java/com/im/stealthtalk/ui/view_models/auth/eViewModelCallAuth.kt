/*
 * Turns any of four PIN or password set or update events into a write of 1 to a LiveData that
 * starts at AUTH_DEFAULT_VALUE (-1), so an observer can tell a change from the initial value;
 * other events go to eViewModelCall.
 */
package com.im.stealthtalk.ui.view_models.auth

import androidx.lifecycle.MutableLiveData
import com.im.stealthtalk.events.eEvent
import com.im.stealthtalk.ui.view_models.eViewModelCall

class eViewModelCallAuth : eViewModelCall()
{
    //constants
    companion object
    {
        const val AUTH_DEFAULT_VALUE = -1
    }


    //aliases
    private val authorizationChangedLiveData = MutableLiveData<Int>(AUTH_DEFAULT_VALUE)
    /**
     * The mutable LiveData itself is returned, so callers can also write to it.
     */
    fun AuthorizationChangedLiveData() = authorizationChangedLiveData


    //private methods
    private fun OnAuthChange() { authorizationChangedLiveData.value = 1 }


    //override / protected methods
    override fun OnEvent(_event: eEvent)
    {
        when(_event.ID())
        {
            eEvent.EVENT_AUTHORIZATION_PIN_SET,
            eEvent.EVENT_AUTHORIZATION_PIN_UPDATE,
            eEvent.EVENT_AUTHORIZATION_PASSWORD_SET,
            eEvent.EVENT_AUTHORIZATION_PASSWORD_UPDATE ->  OnAuthChange()
            else -> super.OnEvent(_event)
        }
    }
}
