/*
 * Lays out the screen in OnCreateView, then in OnViewCreated subscribes to three view model
 * streams before calling the view model's Init, so every change reaches the screen through
 * OnQRUpdate, OnQRRecognitionError or OnStateUpdate. The back camera is bound only after the
 * camera permission check grants it, and only while the view model has not yet recognized the
 * partner's code. Its analyzer runs on a dedicated single-thread executor and passes what it reads
 * to the view model's QR data listener. ScanStop clears both the controller and the executor, so
 * the later calls from state updates, Close, back and OnDestroy do nothing more. Leaving by the up
 * arrow or back tells the view model to close before the activity finishes.
 */
package com.im.stealthtalk.ui.activities

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.camera.core.CameraSelector
import androidx.camera.view.CameraController
import androidx.camera.view.LifecycleCameraController
import androidx.camera.view.PreviewView

import com.im.stealthtalk.R
import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl
import com.im.stealthtalk.api.controls.permissions_control.ePermission
import com.im.stealthtalk.api.controls.permissions_control.ePermissionCheckListener
import com.im.stealthtalk.api.controls.verification_control.types.qr.eQrAnalyzer
import com.im.stealthtalk.api.controls.verification_control.types.qr.enums.eVerificationQRError
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.eCore
import com.im.stealthtalk.ui.custom_elements.eQRCodeScanComplete
import com.im.stealthtalk.ui.view_models.contact.eViewModelContactAdd

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Adding a contact by QR: the upper panel shows this account's code for the partner to scan, the
 * camera below scans the partner's code. Each side is replaced by the recognized contact once its
 * scan succeeded; the screen closes when the QR verification completes or closes. Leaving the screen
 * closes the verification.
 */
class aContactAdd : eActivity<eViewModelContactAdd>(eViewModelContactAdd::class.java) {

    companion object {
        private const val TAG = "aContactAdd"

        /**
         * Opened by eVerificationQR with the application context, hence NEW_TASK.
         */
        @JvmStatic
        fun Start(_context: Context) {
            val intent = Intent(_context, aContactAdd::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            _context.startActivity(intent)
        }
    }

    /**
     * These view references are filled in OnCreateView, and every use goes through a safe call, so
     * an update that arrives before inflation changes nothing.
     */
    private var progressBar: ProgressBar? = null
    private var qrImageView: ImageView? = null
    private var qrImageTitle: TextView? = null
    private var qrImageRecognized: eQRCodeScanComplete? = null
    private var qrScanTitle: TextView? = null
    private var qrScanPreview: PreviewView? = null
    private var qrScanLine: View? = null
    private var qrScanRecognized: eQRCodeScanComplete? = null
    private var qrRecognitionAlert: TextView? = null

    /**
     * Both are non-null only between ScanStartGranted and ScanStop. cameraController is also the
     * flag the permission callback checks, so the camera is never bound twice.
     */
    private var cameraController: LifecycleCameraController? = null
    private var analyzerExecutor: ExecutorService? = null

    /**
     * Holds the last error from the view model so that QRRecognitionAlertUpdate can redraw the
     * alert text when the localization changes.
     */
    private var qrError: eVerificationQRError? = null

    //==============================================================================================
    // Camera
    //==============================================================================================
    private fun ScanStart() {
        eLog.DEBUG(TAG, "[ScanStart]")
        // The listener checks isFinishing and cameraController, so a result that comes after the
        // screen began closing, or once the camera is already bound, starts nothing.
        eCore.Get().PermissionManager().Check(ePermission.CAMERA, object : ePermissionCheckListener {
            override fun OnPermissionCheckResult(_permissions: ePermission, _granted: Boolean) {
                eLog.DEBUG(TAG, "[ScanStart] granted/$_granted")
                if (_granted && !isFinishing && cameraController == null) {
                    ScanStartGranted()
                }
            }
        })
    }

    private fun ScanStartGranted() {
        // A new executor is made on each start because ScanStop shuts down the previous one, and a
        // shut-down executor accepts no new tasks.
        val executor = Executors.newSingleThreadExecutor()
        analyzerExecutor = executor

        cameraController = LifecycleCameraController(this).apply {
            cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA
            setEnabledUseCases(CameraController.IMAGE_ANALYSIS)
            // The analyzer hands decoded data to the view model's listener. Its callback hides the
            // scan line once a code is accepted, and leaves it shown after a rejected code.
            setImageAnalysisAnalyzer(executor, eQrAnalyzer(GetViewModel().QrDataListener()) { _isAccepted ->
                eLog.DEBUG(TAG, "[ScanStartGranted] accepted/$_isAccepted")
                if (_isAccepted) qrScanLine?.visibility = View.GONE
            })
            // Binding to this activity's lifecycle lets CameraX start and stop the camera along
            // with it. The preview view gets the controller only after the controller is fully
            // configured.
            bindToLifecycle(this@aContactAdd)
        }
        qrScanPreview?.controller = cameraController
    }

    private fun ScanStop() {
        cameraController?.let {
            // The analyzer is cleared before unbinding so that no further frame reaches it. The
            // executor's shutdown lets a running analysis finish but accepts no new one.
            it.clearImageAnalysisAnalyzer()
            it.unbind()
        }
        cameraController = null
        analyzerExecutor?.shutdown()
        analyzerExecutor = null
    }

    //==============================================================================================
    // View model updates
    //==============================================================================================
    private fun OnQRUpdate(_qr: Bitmap?) {
        eLog.DEBUG(TAG, "[OnQRUpdate] qr/${_qr != null}")
        // A null bitmap means the code is not ready yet, so the image is cleared and the progress
        // shows. Once a bitmap arrives, the image shows and the progress hides.
        qrImageView?.setImageBitmap(_qr)
        progressBar?.visibility = if (_qr == null) View.VISIBLE else View.GONE
    }

    private fun OnQRRecognitionError(_error: eVerificationQRError?) {
        eLog.DEBUG(TAG, "[OnQRRecognitionError] _error/$_error")
        qrError = _error
        QRRecognitionAlertUpdate()
    }

    private fun QRRecognitionAlertUpdate() {
        qrRecognitionAlert?.apply {
            // A null error hides the alert. Each known error shows its own localized text.
            when (qrError) {
                eVerificationQRError.WRONG_QR -> {
                    text = eLocalizationControl.Get("contact_add_invalid_qr_scaned")
                    visibility = View.VISIBLE
                }
                eVerificationQRError.ALREADY_VERIFIED -> {
                    text = eLocalizationControl.Get("verification_stopped_already_verified")
                    visibility = View.VISIBLE
                }
                null -> visibility = View.GONE
            }
        }
    }

    private fun OnStateUpdate(_state: eViewModelContactAdd.eState) {
        eLog.DEBUG(TAG, "[OnStateUpdate] _state/$_state")
        when (_state) {
            eViewModelContactAdd.eState.NONE -> {}

            // The partner's code was read here: the camera gives way to the partner's name.
            eViewModelContactAdd.eState.COMPLETE_BY_ME -> {
                ScanStop()
                qrScanPreview?.visibility = View.GONE
                qrScanLine?.visibility = View.GONE
                qrRecognitionAlert?.visibility = View.GONE
                qrScanRecognized?.apply {
                    SetParams(GetViewModel().RecognizedName(), GetViewModel().RecognizedPhone())
                    visibility = View.VISIBLE
                }
            }

            // The partner read this account's code: the code gives way to the partner's name.
            eViewModelContactAdd.eState.COMPLETE_BY_PARTNER -> {
                qrImageView?.visibility = View.GONE
                progressBar?.visibility = View.GONE
                qrImageRecognized?.apply {
                    SetParams(GetViewModel().AcceptedName(), GetViewModel().AcceptedPhone())
                    visibility = View.VISIBLE
                }
            }

            // Both end states stop the camera and finish. Unlike Close, they do not ask the view
            // model to close the verification.
            eViewModelContactAdd.eState.COMPLETE,
            eViewModelContactAdd.eState.CLOSED -> {
                ScanStop()
                finish()
            }
        }
    }

    private fun Close() {
        eLog.DEBUG(TAG, "[Close]")
        ScanStop()
        // The view model closes the verification before the screen finishes, so leaving by the up
        // arrow ends the verification too.
        GetViewModel().Close()
        finish()
    }

    //==============================================================================================
    // eActivity
    //==============================================================================================
    override fun OnCreateView(_savedInstanceState: Bundle?, _container: ViewGroup, _layoutInflater: LayoutInflater): View {
        // The layout brings its own toolbar, so the frame's toolbar is off.
        FeaturesRemove(1 or 128)
        FeaturesAdd(2)

        val view = _layoutInflater.inflate(R.layout.activity_contact_add, _container, false)

        setSupportActionBar(view.findViewById<Toolbar>(R.id.activity_toolbar_toolbar_layout))
        supportActionBar?.apply {
            setDisplayShowHomeEnabled(true)
            setDisplayHomeAsUpEnabled(true)
        }

        progressBar = view.findViewById(R.id.progressbar)
        qrImageView = view.findViewById(R.id.qr_code_image_preview)
        qrImageTitle = view.findViewById(R.id.qr_code_image_title)
        qrImageRecognized = view.findViewById(R.id.qr_code_image_recognized)
        qrScanTitle = view.findViewById(R.id.qr_scan_title)
        qrScanPreview = view.findViewById(R.id.qr_code_scan_camera_preview)
        qrScanLine = view.findViewById(R.id.qr_scan_camera_line)
        qrScanRecognized = view.findViewById(R.id.qr_code_scan_recognized)
        qrRecognitionAlert = view.findViewById(R.id.qr_recognition_alert)

        // Until the code and a scan result arrive only the progress and the camera show.
        progressBar?.visibility = View.VISIBLE
        qrImageRecognized?.visibility = View.GONE
        qrScanRecognized?.visibility = View.GONE
        qrRecognitionAlert?.visibility = View.GONE

        return view
    }

    override fun OnViewCreated(_savedInstanceState: Bundle?, _contentView: View) {
        super.OnViewCreated(_savedInstanceState, _contentView)

        // Observing with this activity as owner ties each observer to its lifecycle, so updates
        // stop reaching the views once it is destroyed.
        GetViewModel().let {
            it.QrLiveData().observe(this) { qr -> OnQRUpdate(qr) }
            it.QRErrorLiveData().observe(this) { error -> OnQRRecognitionError(error) }
            it.StateLiveData().observe(this) { state -> OnStateUpdate(state) }

            // Without an active QR verification there is nothing to show.
            if (!it.Init()) {
                eLog.DEBUG(TAG, "[OnViewCreated] no QR verification")
                finish()
                return
            }
        }

        // When the view model already holds the partner's code, the camera stays off.
        if (!GetViewModel().IsPartnersQRRecognized()) {
            ScanStart()
        }
    }

    override fun OnLocalizationUpdated() {
        super.OnLocalizationUpdated()
        SetTitle(eLocalizationControl.Get("contact_add_actionbar_title"))
        qrImageTitle?.text = eLocalizationControl.Get("contact_add_let_scan_title")
        qrScanTitle?.text = eLocalizationControl.Get("contact_add_scan_qr_title")
        // Redraws the alert so that an error already shown switches to the new language.
        QRRecognitionAlertUpdate()
    }

    override fun NavigateUp() {
        Close()
    }

    override fun OnDestroy() {
        // Stops the camera before the base teardown. This does nothing when Close or a final state
        // has already stopped it.
        ScanStop()
        super.OnDestroy()
    }

    override fun onBackPressed() {
        // Back closes the verification as the up arrow does, but here the view model closes before
        // the camera stops.
        GetViewModel().Close()
        ScanStop()
        super.onBackPressed()
    }
}
