/*
 * Runs verification by QR code. InitAsOutgoing checks for a camera, sends the JNI start and opens
 * the contact-add screen. Establish then builds verification info from the current account and own
 * keys, draws it as a QR bitmap off the main thread and publishes it through the event router.
 * Scanned data arriving through OnQRRecognized is parsed, checked against the address book and
 * passed to core as a JNI event. Close cancels the generator scope, so later Establish calls
 * render nothing.
 */
package com.im.stealthtalk.api.controls.verification_control.types.qr

import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color

import com.google.zxing.BarcodeFormat
import com.google.zxing.WriterException
import com.google.zxing.qrcode.QRCodeWriter
import com.im.stealthtalk.api.controls.verification_control.enums.eVerificationResult
import com.im.stealthtalk.api.controls.verification_control.enums.eVerificationState
import com.im.stealthtalk.api.controls.verification_control.enums.eVerificationType
import com.im.stealthtalk.api.controls.verification_control.types.eVerification
import com.im.stealthtalk.api.controls.verification_control.types.qr.enums.eVerificationQRError
import com.im.stealthtalk.api.controls.verification_control.types.qr.interfaces.eQRDataListener
import com.im.stealthtalk.api.controls.verification_control.types.qr.types.eQRVerificationInfo
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.eApplication
import com.im.stealthtalk.eCore
import com.im.stealthtalk.events.eEventRouter
import com.im.stealthtalk.events.verification.eEventVerificationQRRecognitionError
import com.im.stealthtalk.events.verification.eEventVerificationQRVerificationInfoUpdate
import com.im.stealthtalk.jni.events.verification.eJNIEventVerificationQRRecognized
import com.im.stealthtalk.ui.activities.aContactAdd
import com.im.stealthtalk.ui.utils.eUtilsContact

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class eVerificationQR : eVerification(eVerificationType.BY_QR), eQRDataListener {
    companion object {
        private const val TAG = "eVerificationQR"
    }

    /**
     * Latch set once scanned data is accepted by core; after that OnQRRecognized skips all
     * processing and keeps returning true.
     */
    private var isQRRecognized: Boolean = false
    private var partnerName: String? = null
    private var partnerPhoneNumber: String? = null

    /**
     * Runs on the main dispatcher with its own Job; after Close cancels it, isActive is false and
     * Establish skips generation.
     */
    private var qrGeneratorScope: CoroutineScope = CoroutineScope(Dispatchers.Main + Job())

    fun PartnerName(): String? = partnerName

    fun PartnerName(partnerName: String?) {
        this.partnerName = partnerName
    }

    fun PartnerPhoneNumber(): String? = partnerPhoneNumber

    /**
     * Stores the formatted number, so the getter returns the normalized form, not the raw input.
     */
    fun PartnerPhoneNumber(_number: String?) {
        partnerPhoneNumber = eUtilsContact.PhoneNumberFormat(_number)
    }

    // Renders the QR bitmap on a background dispatcher; null if encoding failed
    private suspend fun GenerateQR(_qrInfo: String, _qrSize: Int): Bitmap? {
        var qr: Bitmap? = null
        withContext(Dispatchers.Default) {
            val writer = QRCodeWriter()
            try {
                // Requests a square code; the bitmap is sized from the matrix rather than _qrSize,
                // because ZXing can return a larger matrix when the requested size is below the
                // code's minimum.
                val bitMatrix = writer.encode(_qrInfo, BarcodeFormat.QR_CODE, _qrSize, _qrSize)
                val width = bitMatrix.width
                val height = bitMatrix.height
                // RGB_565 has no alpha, which is enough for pure black and white pixels.
                qr = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565)
                for (x in 0 until width) {
                    for (y in 0 until height) {
                        qr?.setPixel(x, y, if (bitMatrix.get(x, y)) Color.BLACK else Color.WHITE)
                    }
                }
            } catch (ex: WriterException) {
                eLog.DEBUG(TAG, ex.localizedMessage)
            }
        }

        return qr
    }

    override fun InitAsOutgoing(_uidTRI: Int): Boolean {
        super.InitAsOutgoing(_uidTRI)

        // Without any camera the partner's code cannot be scanned, so init fails before the JNI
        // layer is contacted.
        if (!eApplication.Instance().packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY))  {
            eLog.DEBUG(TAG, "[InitAsOutgoing] camera ia not available")

            State(eVerificationState.INIT_FAILED)
            return false
        }

        SendJNIOutgoingStart(-1, "", "")

        // State is re-checked after the start call, so a failure recorded there stops the flow
        // before the contact-add screen opens.
        if (IsState(eVerificationState.INIT_FAILED)) {
            return false
        }

        aContactAdd.Start(eApplication.Instance())
        return true
    }

    override fun Close(_result: eVerificationResult) {
        super.Close(_result)
        qrGeneratorScope.cancel("Closed by API")
    }

    override fun CompleteByMe(_success: Boolean, _signalingPublicKey: String, _mediaPublicKey: String) {
        eLog.DEBUG(TAG, "[CompleteByMe] _success/${_success}")

        // With success, the state becomes COMPLETE if the partner already completed, otherwise
        // COMPLETE_BY_ME; without success it becomes DECLINED_BY_ME. The key arguments are not
        // used here.
        State(
            when (_success) {
                true -> if (IsState(eVerificationState.COMPLETE_BY_PARTNER)) eVerificationState.COMPLETE else eVerificationState.COMPLETE_BY_ME
                else -> eVerificationState.DECLINED_BY_ME
            }
        )
    }

    override fun Establish(_signalingPublicKey: String?, _mediaPublicKey: String?) {
        // A closed session skips the base establishment and generates no QR.
        if (IsState(eVerificationState.CLOSED)) return

        super.Establish(_signalingPublicKey, _mediaPublicKey)

        if (qrGeneratorScope.isActive) {
            val display = eApplication.Instance().resources.displayMetrics
            // Uses the shorter screen side, so the code fits either orientation; for example,
            // 1080x2340 gives 1080.
            val size = if (display.heightPixels < display.widthPixels) display.heightPixels else display.widthPixels
            // The !! operators throw if there is no current account.
            val info = eQRVerificationInfo(
                eCore.Get().AccountsCtrl().AccountCurrent()?.uidTRI!!,
                eCore.Get().AccountsCtrl().AccountCurrent()?.phoneSerialized!!,
                OwnSignalingPublicKey(), OwnMediaPublicKey()
            )

            // Starts on Main; GenerateQR moves the drawing to Default, and the event is sent back
            // on Main.
            qrGeneratorScope.launch {
                val qr = GenerateQR(info.Serialize(), size)

                eEventRouter.Send(eEventVerificationQRVerificationInfoUpdate(qr))
            }
        }
    }

    override fun OnQRRecognized(_qrData: String?): Boolean {
        eLog.DEBUG(TAG, "[OnQRRecognized]")

        // This brace-less if guards the whole following block, so repeated scans after a success
        // are ignored.
        if (!isQRRecognized)
        if((_qrData != null) && _qrData.isNotEmpty()) {
            eLog.DEBUG(TAG, "[OnQRRecognized] process")

            val info = eQRVerificationInfo(_qrData)
            if (info.IsValid()) {
                val record = eCore.Get().AddressBookControl().Records().FindByUidTRI(info.UidTRI())
                // A contact already verified in person is rejected: an error event is sent and the
                // session is closed as if by the user.
                if ((record != null) && record.IsPartner() && (record.VerificationType() == eVerificationType.IN_PERSON)) {
                    eLog.DEBUG(TAG, "[OnQRRecognized] already verified")

                    eEventRouter.Send(eEventVerificationQRRecognitionError(eVerificationQRError.ALREADY_VERIFIED))
                    Close(eVerificationResult.VR_CLOSED_BY_USER)
                    return isQRRecognized
                }

                eLog.DEBUG(TAG, "[OnQRRecognized] QR recognized")

                // Only a successful send to core latches recognition; a failed send moves the
                // state to CLOSED and leaves the latch unset.
                if(eCore.EventSend(
                        eJNIEventVerificationQRRecognized(info.UidTRI(), info.PhoneNumberSerialized(), info.PublicKeySignaling(), info.PublicKeyMedia())
                    )
                ) {
                    eLog.DEBUG(TAG, "[OnQRRecognized] isQRRecognized/${isQRRecognized}")

                    isQRRecognized = true
                } else {
                    eLog.ERROR(TAG, "[OnQRRecognized] Can't complete verification")
                    State(eVerificationState.CLOSED)
                }
            } else {
                eLog.DEBUG(TAG, "[OnQRRecognized] wrong QR")

                // An invalid code sends an error event but leaves the session open for another
                // scan.
                eEventRouter.Send(eEventVerificationQRRecognitionError(eVerificationQRError.WRONG_QR))
            }
        }

        // Returns false for null, empty or invalid data and for a failed send; returns true once
        // recognition is latched.
        return isQRRecognized
    }
}
