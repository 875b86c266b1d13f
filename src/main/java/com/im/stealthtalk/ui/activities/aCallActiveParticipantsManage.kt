/*
 * Shows the participant management screen for an active call, with its layout and a localized
 * title. It observes two view model streams, call stopped and connecting, and finishes as soon as
 * either one emits true. A false emission from either stream leaves the screen open.
 */
package com.im.stealthtalk.ui.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.im.stealthtalk.R
import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.ui.view_models.call.eViewModelCallActiveParticipantsManage

class aCallActiveParticipantsManage : eActivity<eViewModelCallActiveParticipantsManage>(
        viewModelClass = eViewModelCallActiveParticipantsManage::class.java
) {

    override fun IsAuthorizationRequestPossible(): Boolean = false

    override fun OnCreateView(_savedInstanceState: Bundle?, _container: ViewGroup, _layoutInflater: LayoutInflater): View
    {
        FeaturesAdd(2)
        FeaturesRemove(128)
        // The inflated view is returned unattached for the caller to place.
        return _layoutInflater.inflate(R.layout.activity_call_active_participants_manage, _container, false)
    }

    override fun OnLocalizationUpdated() {
        super.OnLocalizationUpdated()
        // The title is fetched by key on every localization update, so a language change is
        // reflected immediately.
        SetTitle(eLocalizationControl.Get("call_active_participants_manage_actionbar_title"))
    }

    override fun OnViewCreated(_savedInstanceState:Bundle?, _contentView:View)
    {
        super.OnViewCreated(_savedInstanceState, _contentView)
        eLog.DEBUG("aCallActiveParticipantsManage","[OnViewCreated]")

        // Both observers are bound to this activity's lifecycle, so they stop delivering once the
        // screen is destroyed.
        GetViewModel().also {
            it.ObserveCallStopped(this) { OnCallStopped(it) }
            it.ObserveConnectingState(this) { OnCallConnecting(it) }
        }
    }

    /////////////////////////////////////////////////////////////////////////////////////////////

    private fun OnCallStopped(_isStopped:Boolean)
    {
        eLog.DEBUG("aCallActiveParticipantsManage","[OnCallStopped] _isStopped/$_isStopped")
        if(_isStopped) finish()
    }

    private fun OnCallConnecting(_isConnecting:Boolean)
    {
        // A call entering a connecting state closes this screen, just as a stopped call does.
        if(_isConnecting) finish()
    }

    /////////////////////////////////////////////////////////////////////////////////////////////

    companion object
    {
        @JvmStatic
        fun Start(_context: Context) = _context.startActivity(Intent(_context, aCallActiveParticipantsManage::class.java))
    }
}
