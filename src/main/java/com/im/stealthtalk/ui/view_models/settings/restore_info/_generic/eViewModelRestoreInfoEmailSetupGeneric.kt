/*
 * Base view model for an email setup screen: it owns two observable holders, one for a state and
 * one for an email, and lets a lifecycle owner watch each. Subclasses supply EmailSetup and Init
 * and write to the protected holders, which the init block creates before any subclass initializer
 * runs.
 */
package com.im.stealthtalk.ui.view_models.settings.restore_info._generic

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import com.im.stealthtalk.ui.view_models.eViewModel

abstract class eViewModelRestoreInfoEmailSetupGeneric() : eViewModel() {

    /**
     * Both holders carry Any?, so observers get untyped values and must cast them.
     */
    protected val stateLiveData: MutableLiveData<Any?>;
    protected val emailLiveData: MutableLiveData<Any?>;

    //////////////////////////////////////////////////////////////////////////////////////////////////
    // public
    enum class eState {
        /**
         * Only failure outcomes are listed; the enum has no success value.
         */
        FAIL_UI_EMAIL_WRONG_OR_EMPTY,
        FAIL_EMAIL_INVALID,
        FAIL_SERVICE_UNAVAILABLE,
    }

    abstract fun EmailSetup(_email: String?);

    abstract fun Init(): Boolean;

    fun ObserveEmail(_owner: LifecycleOwner, _observer: Observer<Any?>) { emailLiveData.observe(_owner, _observer); }

    fun ObserveState(_owner: LifecycleOwner, _observer: Observer<Any?>) { stateLiveData.observe(_owner, _observer); }

    //////////////////////////////////////////////////////////////////////////////////////////////////
    // private

    init {
        stateLiveData = MutableLiveData<Any?>()
        emailLiveData = MutableLiveData<Any?>()
    }
}
