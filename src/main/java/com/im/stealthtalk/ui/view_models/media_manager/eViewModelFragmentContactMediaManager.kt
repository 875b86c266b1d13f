package com.im.stealthtalk.ui.view_models.media_manager

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import com.im.stealthtalk.eCore
import com.im.stealthtalk.events.eEvent
import com.im.stealthtalk.events.history.eEventHistoryMediaManagerStealthModeUpdate
import com.im.stealthtalk.ui.utils.extentions.eExtensionsInt
import com.im.stealthtalk.ui.view_models.eViewModel

/**
 * Tracks the stealth mode of one contact session and starts or stops its media manager.
 */
class eViewModelFragmentContactMediaManager : eViewModel() {
    //
    // Private data.
    //

    private var uidTRI: Int = with(eExtensionsInt) { Int.INVALID_ID }
    private val stealthModeLiveData : MutableLiveData<Boolean> = MutableLiveData()


    //
    // companion object.
    //

    companion object


    //
    // Event Handlers.
    //

    private fun OnEventStealthModeUpdate(_event: eEventHistoryMediaManagerStealthModeUpdate) {
        // Events for other sessions are ignored.
        if (uidTRI == _event.uidTRI)
            stealthModeLiveData.value = _event.isOn
    }


    //
    // Methods.
    //

    /**
     * Initializes the media manager for a contact session.
     *
     * @param _uidTRI
     * Current contact session identifier.
     *
     * @param _stealthModeActive
     * Stealth mode activation state.
     */
    fun Init(_uidTRI : Int, _stealthModeActive : Boolean) {
        uidTRI = _uidTRI
        // Set before starting the media manager so observers see the requested state even if no
        // session is found.
        stealthModeLiveData.value = _stealthModeActive
        eCore.Get().HistoryControl().SessionFind(uidTRI)?.MediaManagerStart(_stealthModeActive)
    }
    fun ObserveStealthMode(_owner: LifecycleOwner, _observer: Observer<Boolean>) {
        stealthModeLiveData.observe(_owner, _observer)
    }
    override fun OnEvent(_event: eEvent) {
        when (_event.ID()) {
            eEvent.EVENT_HISTORY_MEDIA_MANAGER_STEALTH_MODE_UPDATE -> OnEventStealthModeUpdate(_event.Cast())
            else -> super.OnEvent(_event)
        }
    }
    fun StealthModeUpdate(_stealthModeActive : Boolean) {
        // Only requests the change; the observed value updates when the matching event returns.
        eCore.Get().HistoryControl().SessionFind(uidTRI)?.MediaManager()?.StealthModeUpdate(_stealthModeActive)
    }
    override fun onCleared() {
        // Stopped before the base cleanup so the session's media manager does not outlive this
        // view model.
        eCore.Get().HistoryControl().SessionFind(uidTRI)?.MediaManagerStop()

        super.onCleared()
    }
}
