/*
 * Backs an ad campaign view. Clearing the model cleans the ad campaign state in BillingControl,
 * and a link topic that starts as null is exposed to observers.
 */
package com.im.stealthtalk.ui.view_models

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import com.im.stealthtalk.eCore

class eViewModelAdCampaign : eViewModel()
{
    companion object

    //members
    private val linkLiveData = MutableLiveData(null)

    //overrides
    override fun onCleared() {
        // Runs when the owning scope is finished with this model, before the base class cleanup.
        eCore.Get().BillingControl().AdCompanyClean()
        super.onCleared()
    }

    //API
    fun Init() = false

    //Open ad link livedata
    fun ObserveLink(_owner: LifecycleOwner, _observer: Observer<Any?>) {
        linkLiveData.observe(_owner, _observer)
    }
}
