/*
 * Backs the intro screen of the setup flow. Init attaches to the running setup operation and
 * publishes whether skipping is allowed. Skip stops the operation, and Setup tells the operation
 * that the intro is complete.
 */
package com.im.stealthtalk.ui.view_models.settings.restore_info.setup

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.im.stealthtalk.api.controls.account_control.types.eOperationRestoreInfoSetup
import com.im.stealthtalk.api.controls.settings_control.enums.eAccountSettingsFieldType
import com.im.stealthtalk.eCore
import com.im.stealthtalk.ui.view_models.eViewModelWarning

class eViewModelRestoreInfoSetupIntro: eViewModelWarning() {

    companion object

    /** LiveData */
    private val skipAvailableLiveData = MutableLiveData<Boolean>()

    /** eOperation */
    private var operation : eOperationRestoreInfoSetup? = null


    // Init

    fun Init() : Boolean {
        if (eCore.IsInitialized() && eCore.Get().AccountControl().HasOperation()) {
            val operation = eCore.Get().AccountControl().Operation()
            if (operation is eOperationRestoreInfoSetup) {
                this.operation = operation
                skipAvailableLiveData.value = this.operation!!.isSkipAvailable
            }
        }

        return this.operation != null
    }



    // LiveData

    fun ObserveSkipAvailable(_owner: LifecycleOwner, _observer: Observer<Boolean>) {
        skipAvailableLiveData.observe(_owner, _observer)
    }


    // Actions

    fun Skip(_value: Boolean) {
        // When skipping while account recovery is on, the setting is toggled, which turns it off.
        // If recovery is already off nothing is toggled, so a repeated skip cannot turn it back
        // on.
        if (_value && eCore.Get().SettingsControl().settingsAccount.useAccountRecovery)
            eCore.Get().SettingsControl().settingsAccount.ToggleFieldValue(eAccountSettingsFieldType.USE_ACCOUNT_RECOVERY)

        // The operation is stopped whether _value is true or false.
        operation?.Stop()
    }



    fun Setup() {
        // Does nothing if Init found no setup operation.
        operation?.IntroComplete()
    }
}
