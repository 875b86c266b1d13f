/*
 * A CameraX image analyzer that runs ML Kit barcode scanning on each camera frame. Each recognised
 * raw value is passed to qrDataListener on the UI thread. The listener's Boolean result, or false
 * on a scan failure, goes to qrAvailabilityListener. The scanner and the frame are closed when the
 * scan task completes.
 */
package com.im.stealthtalk.api.controls.verification_control.types.qr

import android.annotation.SuppressLint

import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy

import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.common.InputImage
import com.im.stealthtalk.api.controls.verification_control.types.qr.interfaces.eQRDataListener
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.ui.utils.eUtilsUiThread

class eQrAnalyzer(private val qrDataListener: eQRDataListener?, private val qrAvailabilityListener: (Boolean) -> Unit) : ImageAnalysis.Analyzer
{
  companion object
  {
    private const val TAG = "eQrAnalyzer"
  }

  // Replaced on every frame by a new client.
  private var qrScanner: BarcodeScanner? = null

  @SuppressLint("UnsafeOptInUsageError")
  override fun analyze(_imageProxy: ImageProxy)
  {
    val lImage = _imageProxy.image

    if (lImage != null)
    {
      val lInputImage1 = InputImage.fromMediaImage(lImage, _imageProxy.imageInfo.rotationDegrees)
      // A new scanner client is made for every analysed frame.
      qrScanner = BarcodeScanning.getClient()

      qrScanner?.let { lQrScanner ->

        val lProcessTask = lQrScanner.process(lInputImage1)
        // addOnSuccessListener returns the same task, so the failure and completion listeners
        // below attach to this scan.
        val lSuccessListener = lProcessTask?.addOnSuccessListener { _barcodes ->

          eLog.DEBUG(TAG, "analyze: Success")

          if (_barcodes.size > 0)
          {
            for (lBarcode in _barcodes)
            {
              lBarcode.rawValue?.let { _qrData ->

                eLog.DEBUG(TAG, "[analyze] $_qrData")

                // Runs on the UI thread. If the listener is null or returns null, availability is
                // not reported.
                eUtilsUiThread.Post()
                {
                  val lResult = qrDataListener?.OnQRRecognized(_qrData)

                  lResult?.let { lResultValue ->

                    qrAvailabilityListener(lResultValue)
                  }
                }
              }

              qrScanner?.close()
            }
          }
        }

        val lFailureListener = lSuccessListener?.addOnFailureListener()
        {
          eLog.DEBUG(TAG, "analyze: Failed")
          // A failed scan reports the QR as unavailable.
          qrAvailabilityListener(false)
        }

        lFailureListener?.addOnCompleteListener()
        {
          lQrScanner.close()
          // CameraX delivers the next frame only once this proxy is closed, on success or failure
          // alike.
          _imageProxy.close()
        }
      }
    }
  }
}
