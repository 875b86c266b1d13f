/*
 * Drives the add-contact-by-QR screen. Init attaches it to the core's active QR-type verification.
 * It then turns that verification's states into the smaller eState set and publishes state, the QR
 * bitmap and QR recognition errors as LiveData for the UI. Events come in through OnEvent: QR
 * bitmap updates and recognition errors go straight into LiveData, while state updates first pass
 * an id check and are then mapped. Every state change goes through State, which logs it and emits
 * only on a real change. Most public accessors read the verification object directly, so Init must
 * have returned true before they are used.
 */
package com.im.stealthtalk.ui.view_models.contact

import android.graphics.Bitmap

import androidx.annotation.MainThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.im.stealthtalk.api.controls.verification_control.enums.eVerificationResult
import com.im.stealthtalk.api.controls.verification_control.enums.eVerificationState
import com.im.stealthtalk.api.controls.verification_control.enums.eVerificationType
import com.im.stealthtalk.api.controls.verification_control.types.qr.eVerificationQR
import com.im.stealthtalk.api.controls.verification_control.types.qr.enums.eVerificationQRError
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.eCore
import com.im.stealthtalk.events.eEvent
import com.im.stealthtalk.events.verification.eEventVerificationQRRecognitionError
import com.im.stealthtalk.events.verification.eEventVerificationQRVerificationInfoUpdate
import com.im.stealthtalk.events.verification.eEventVerificationStateUpdate
import com.im.stealthtalk.ui.utils.eUtilsContact
import com.im.stealthtalk.ui.view_models.eViewModel

class eViewModelContactAdd
    : eViewModel() {

    //------------------------------------------------------------------------------------------------------------------------------
    enum class eState {
        /**
         * COMPLETE_BY_ME, COMPLETE_BY_PARTNER and COMPLETE mirror the verification states of the
         * same name. CLOSED stands for every decline, close or connection failure. NONE is only
         * the starting value.
         */
        NONE, COMPLETE_BY_ME, COMPLETE_BY_PARTNER, COMPLETE, CLOSED
    }

    //------------------------------------------------------------------------------------------------------------------------------
    private lateinit var verification: eVerificationQR

    // Kept next to stateLiveData so State can compare against the last value without reading the
    // LiveData.
    private var state = eState.NONE
    private val stateLiveData = MutableLiveData(state)

    private val qrLiveData = MutableLiveData<Bitmap?>()
    private val qrErrorLiveData = MutableLiveData<eVerificationQRError?>()

    // Latched to true in OnStateCompleteByMe and never reset in this class, so it stays true even
    // after the state moves on to COMPLETE or CLOSED.
    private var isPartnersQRRecognized = false
    private var recognizedName: String? = null
    private var recognizedPhone: String? = null

    private val TAG = eViewModelContactAdd::class.java.simpleName

    //------------------------------------------------------------------------------------------------------------------------------
    private fun IsCurrentVerification(_id: Int): Boolean {
        // Events can arrive before Init has assigned the verification; this check makes them count
        // as not current instead of throwing.
        if (this::verification.isInitialized) {
            if (verification.Id() == _id) return true
        }
        return false
    }

    //------------------------------------------------------------------------------------------------------------------------------
    @MainThread
    private fun OnEventVerificationStateUpdate(_update: eEventVerificationStateUpdate) {
        // Only state updates are filtered by verification id. Updates for any other verification
        // are dropped.
        if (IsCurrentVerification(_update.id)) {
            VerificationStateUpdate(_update.state)
        }
    }

    //------------------------------------------------------------------------------------------------------------------------------
    @MainThread
    private fun OnQRInfoUpdate(_update: eEventVerificationQRVerificationInfoUpdate) {
        // Not checked against the current verification id; every QR info update replaces the
        // published bitmap.
        qrLiveData.value = _update.qrBitmap
    }

    //------------------------------------------------------------------------------------------------------------------------------
    @MainThread
    private fun OnQRRecognitionError(_error: eEventVerificationQRRecognitionError) {
        // Like the bitmap, the error is published for any recognition error event without an id
        // check.
        qrErrorLiveData.value = _error.error
    }

    //------------------------------------------------------------------------------------------------------------------------------
    private fun OnStateClosed() {
        State(eState.CLOSED)
    }

    //------------------------------------------------------------------------------------------------------------------------------
    private fun OnStateComplete() {
        State(eState.COMPLETE)
    }

    //------------------------------------------------------------------------------------------------------------------------------
    private fun OnStateCompleteByMe() {
        isPartnersQRRecognized = true
        recognizedName = verification.PartnerName()
        recognizedPhone = eUtilsContact.PhoneNumberFormat(verification.PartnerPhoneNumber())

        State(eState.COMPLETE_BY_ME)
    }

    //------------------------------------------------------------------------------------------------------------------------------
    private fun OnStateCompleteByPartner() {
        State(eState.COMPLETE_BY_PARTNER)
    }

    //------------------------------------------------------------------------------------------------------------------------------
    private fun OnStateEstablished() {
    }

    //------------------------------------------------------------------------------------------------------------------------------
    private fun State(_state: eState) {
        // Emits only on a real transition. For example, two COMPLETE_BY_ME updates in a row log
        // and post once; the second still refreshes the recognized fields in OnStateCompleteByMe.
        if (state != _state) {
            eLog.DEBUG(TAG, "[State] " + state + " => " + _state)

            state = _state
            stateLiveData.value = _state
        }
    }

    //------------------------------------------------------------------------------------------------------------------------------
    private fun VerificationStateUpdate(_state: eVerificationState) {
        eLog.DEBUG(TAG, "[VerificationStateUpdate] _state/$_state")

        // ESTABLISHED is deliberately a no-op and any unlisted state is ignored. Both leave the
        // published state where it was, and four different terminal states all become CLOSED.
        when (_state) {
            eVerificationState.ESTABLISHED -> OnStateEstablished()
            eVerificationState.COMPLETE_BY_ME -> OnStateCompleteByMe()
            eVerificationState.COMPLETE_BY_PARTNER -> OnStateCompleteByPartner()
            eVerificationState.COMPLETE -> OnStateComplete()
            eVerificationState.DECLINED_BY_ME, eVerificationState.DECLINED_BY_PARTNER,
            eVerificationState.CLOSED, eVerificationState.FAIL_CONNECTION -> OnStateClosed()

            else -> {
            }
        }
    }

    //------------------------------------------------------------------------------------------------------------------------------
    fun AcceptedName(): String? {
        return verification.PartnerName()
    }

    //------------------------------------------------------------------------------------------------------------------------------
    fun AcceptedPhone(): String? {
        return verification.PartnerPhoneNumber()
    }

    //------------------------------------------------------------------------------------------------------------------------------
    fun Close() {
        // Reports the closure as user-initiated. The published state changes only if a matching
        // state update event comes back.
        verification.Close(eVerificationResult.VR_CLOSED_BY_USER)
    }

    //------------------------------------------------------------------------------------------------------------------------------
    fun Init(): Boolean {
        // Adopts the core's verification only when one is active and it is of QR type; the cast
        // relies on that type check.
        if ((eCore.Get().VerificationControl().HasActiveVerification()
                    && eCore.Get().VerificationControl().Verification().Type() === eVerificationType.BY_QR)
        ) {
            verification = eCore.Get().VerificationControl().Verification() as eVerificationQR
        }

        // Also true when a verification was adopted by an earlier Init. Replaying its current
        // state lets the state LiveData reflect progress made before this view model subscribed.
        if (this::verification.isInitialized) {
            VerificationStateUpdate(verification.State())
            return true
        }

        return false
    }

    //------------------------------------------------------------------------------------------------------------------------------
    fun IsPartnersQRRecognized(): Boolean {
        return isPartnersQRRecognized
    }

    //------------------------------------------------------------------------------------------------------------------------------
    override fun OnEvent(_event: eEvent) {
        // Each event is cast to the class that matches its ID; any other event ID falls through to
        // the base view model.
        when (_event.ID()) {
            eEvent.EVENT_VERIFICATION_QR_INFO_UPDATE -> OnQRInfoUpdate(_event.Cast<eEventVerificationQRVerificationInfoUpdate>())
            eEvent.EVENT_VERIFICATION_QR_RECOGNITION_ERROR -> OnQRRecognitionError(_event.Cast<eEventVerificationQRRecognitionError>())
            eEvent.EVENT_VERIFICATION_STATE_UPDATE -> OnEventVerificationStateUpdate(_event.Cast<eEventVerificationStateUpdate>())

            else -> super.OnEvent(_event)
        }
    }

    //------------------------------------------------------------------------------------------------------------------------------
    fun QRErrorLiveData(): LiveData<eVerificationQRError?> {
        return qrErrorLiveData
    }

    //------------------------------------------------------------------------------------------------------------------------------
    fun QrDataListener(): eVerificationQR {
        return verification
    }

    //------------------------------------------------------------------------------------------------------------------------------
    fun QrLiveData(): LiveData<Bitmap?> {
        return qrLiveData
    }

    //------------------------------------------------------------------------------------------------------------------------------
    fun RecognizedName(): String? {
        return verification.PartnerName()
    }

    //------------------------------------------------------------------------------------------------------------------------------
    fun RecognizedPhone(): String? {
        return verification.PartnerPhoneNumber()
    }

    //------------------------------------------------------------------------------------------------------------------------------
    fun StateLiveData(): LiveData<eState> {
        return stateLiveData
    }
}
