/*
 * Starts or drops in-person and by-call verification for the current address-book record. Starting
 * needs authorization: when it is missing, the wanted kind is remembered in a pending flag,
 * AuthRequest() is called, and OnEventAuthorizationUpdate later starts it. A start refused with
 * BILLING_HAS_NO_RIGHTS raises the action-restricted flag for observers. Pending flags are cleared
 * when the authorization wait is dropped, when the user cancels, and when an update arrives while
 * still unauthorized.
 */
package com.im.stealthtalk.ui.view_models.verification

import android.bluetooth.BluetoothAdapter

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl
import com.im.stealthtalk.api.controls.verification_control.enums.eVerificationStartResult
import com.im.stealthtalk.api.controls.verification_control.enums.eVerificationType
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.eCore
import com.im.stealthtalk.events.auth.eEventAuthorizationUpdate
import com.im.stealthtalk.ui.view_models.eViewModelCallABRecord

class eViewModelCallABRecordVerification: eViewModelCallABRecord() {
    companion object {
        private const val TAG = "eViewModelCallABRecordVerification"
    }

    /**
     * Pending starts waiting on authorization. Both can be true at once; one update then serves
     * only the in-person start, and the call flag waits for the next authorized update.
     */
    private var waitAuthForCall: Boolean = false
    private var waitAuthForPerson: Boolean = false
    /**
     * Only ever set to true here, so observers see each billing refusal only as a change away from
     * false.
     */
    private val actionRestrictedLiveData = MutableLiveData(false)

    fun ObserveActionRestricted(_owner: LifecycleOwner, _observer: Observer<Boolean>) {
        actionRestrictedLiveData.observe(_owner, _observer)
    }

    override fun OnAuthorizationWaitDropped() {
        super.OnAuthorizationWaitDropped()
        eLog.DEBUG(TAG, "[OnAuthorizationWaitDropped]")
        waitAuthForCall = false
        waitAuthForPerson = false
    }

    /**
     * Runs the base handler first. A missing record returns before the flags are touched, so they
     * stay pending.
     */
    override fun OnEventAuthorizationUpdate(_authUpdate: eEventAuthorizationUpdate) {
        super.OnEventAuthorizationUpdate(_authUpdate)

        var record = Record() ?: return

        if (!eCore.Get().AuthControl().IsAuthorized()) {
            waitAuthForCall = false
            waitAuthForPerson = false
            return
        }

        // Each flag is cleared before its start call so a repeated update cannot start twice. Only
        // BILLING_HAS_NO_RIGHTS is reported; all other results are ignored.
        if (waitAuthForPerson) {
            waitAuthForPerson = false
            if (eCore.Get().VerificationControl().VerificationOutStart(record.UidTRI(),
                    eVerificationType.IN_PERSON
                ) != eVerificationStartResult.BILLING_HAS_NO_RIGHTS) return
            actionRestrictedLiveData.value = true
            return
        }

        if (waitAuthForCall) {
            waitAuthForCall = false
            if (eCore.Get().VerificationControl().VerificationOutStart(record.UidTRI(),
                    eVerificationType.BY_CALL
                ) != eVerificationStartResult.BILLING_HAS_NO_RIGHTS) return
            actionRestrictedLiveData.value = true
            return
        }
    }

    /**
     * Closes the verification and forgets any pending start, so a later authorization does not
     * begin one.
     */
    fun VerificationStartCancel() {
        eCore.Get().VerificationControl().VerificationClose()
        waitAuthForCall = false
        waitAuthForPerson = false
    }

    /**
     * Tapping again when the record is already IN_PERSON drops that verification instead of
     * starting one. Otherwise the checks run in order: partner online, device Bluetooth adapter
     * present (getDefaultAdapter returns null without one), then authorization.
     */
    fun VerifyInPersonStart() {
        val record = Record() ?: return
        if (record.VerificationType() == eVerificationType.IN_PERSON) {
            eCore.Get().VerificationControl().VerificationDrop(record.UidTRI(), eVerificationType.IN_PERSON)
            return
        }

        if (!record.IsOnline()) {
            eCore.ShowAlarmTag("verification_require_online_user")
            return
        }

        if (BluetoothAdapter.getDefaultAdapter() == null) {
            eCore.ShowAlarm(eLocalizationControl.Get("verification_in_person_bluetooth_not_found"))
            return
        }

        if (eCore.Get().AuthControl().IsAuthorized()) {
            if(eCore.Get().VerificationControl().VerificationOutStart(record.UidTRI(),
                    eVerificationType.IN_PERSON) == eVerificationStartResult.BILLING_HAS_NO_RIGHTS) {
                actionRestrictedLiveData.value = true
            }
        } else {
            waitAuthForPerson = true
            AuthRequest()
        }
    }

    /**
     * Works like the in-person start, including the drop on a second tap, but without the online
     * and Bluetooth checks.
     */
    fun VerifyCallStart() {
        val record = Record() ?: return
        if (record.VerificationType() == eVerificationType.BY_CALL) {
            eCore.Get().VerificationControl().VerificationDrop(record.UidTRI(), eVerificationType.BY_CALL)
            return
        }

        if(eCore.Get().AuthControl().IsAuthorized()) {
            if(eCore.Get().VerificationControl().VerificationOutStart(record.UidTRI(), eVerificationType.BY_CALL)
                == eVerificationStartResult.BILLING_HAS_NO_RIGHTS) {
                actionRestrictedLiveData.value = true
            }
        } else{
            waitAuthForCall = true
            AuthRequest()
        }
    }
}
