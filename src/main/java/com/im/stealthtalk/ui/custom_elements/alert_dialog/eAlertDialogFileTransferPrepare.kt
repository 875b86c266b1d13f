/*
 * Shows a blocking progress dialog while a file is prepared for transfer, driven by a view model
 * keyed by an operation id. onCreate obtains and registers the view model. Init reads the id and
 * builds the custom body. onActivityCreated subscribes observers and starts the view model with
 * that id. Observer callbacks push name, size, progress, remaining quota and completion into the
 * views. The Cancel button stops the view model, and onDestroy unregisters it.
 */
package com.im.stealthtalk.ui.custom_elements.alert_dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider

import com.im.stealthtalk.R
import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl
import com.im.stealthtalk.ui.utils.eUtilsFile
import com.im.stealthtalk.ui.utils.extentions.eExtensionsInt.INVALID_ID
import com.im.stealthtalk.ui.utils.extentions.eExtensionsInt.IsValidId
import com.im.stealthtalk.ui.view_models.alert_dialog.eViewModelAlertDialogFileTransferPrepare

class eAlertDialogFileTransferPrepare : eAlertDialogBase(R.id.alert_dialog_file_transfer_prepare)
{
    companion object
    {
    }

    /**
     * DialogBodyCreate fills these views. They stay null if the inflated root is not a
     * ConstraintLayout, and every update below skips null views.
     */
    private var titleView: TextView? = null
    private var fileNameView: TextView? = null
    private var fileSizeView: TextView? = null
    private var statusView: TextView? = null
    private var progressView: TextView? = null
    private var progressBarView: ProgressBar? = null
    private var quotaView: TextView? = null
    private var quotaValueView: TextView? = null

    private var viewModel: eViewModelAlertDialogFileTransferPrepare? = null

    /**
     * Init reads this from arguments. It stays INVALID_ID when the key is missing, which makes
     * Init dismiss.
     */
    private var operationId: Int = Int.INVALID_ID

    private fun DialogBodyCreate(): View
    {
        var result: View = LayoutInflater.from(requireActivity()).inflate(R.layout.alert_dialog_file_transfer_prepare, null, false)
        (result as? ConstraintLayout)?.let {
            titleView = it.findViewById(R.id.alert_dialog_file_transfer_prepare_title)
            fileNameView = it.findViewById(R.id.alert_dialog_file_transfer_prepare_file_name)
            fileSizeView = it.findViewById(R.id.alert_dialog_file_transfer_prepare_file_size)
            statusView = it.findViewById(R.id.alert_dialog_file_transfer_prepare_status)
            progressView = it.findViewById(R.id.alert_dialog_file_transfer_prepare_progress)
            progressBarView = it.findViewById(R.id.alert_dialog_file_transfer_prepare_progress_bar)
            quotaView = it.findViewById(R.id.alert_dialog_file_transfer_prepare_quota_title)
            quotaValueView = it.findViewById(R.id.alert_dialog_file_transfer_prepare_quota_value)
        }

        titleView?.let { it.text = eLocalizationControl.Get("file_transfer_prepare_dlg_title") }
        statusView?.let { it.text = eLocalizationControl.Get("file_transfer_prepare_dlg_status_encrypting") }
        quotaView?.let { it.text = eLocalizationControl.Get("file_transfer_prepare_dlg_quota") }

        return result
    }

    /**
     * Only a true completion closes the dialog. dismissAllowingStateLoss avoids an exception if
     * the state was already saved when the observer fires.
     */
    private fun OnComplete(complete: Boolean)
    {
        if (complete)
            dismissAllowingStateLoss()
    }

    private fun OnFileNameUpdate(name: String)
    {
        fileNameView?.let { it.text = name }
    }

    private fun OnFileSizeUpdate(size: Long)
    {
        fileSizeView?.let { it.text = eUtilsFile.FormatSize(size) }
    }

    private fun OnLimitUpdate(limit: Long)
    {
        // The localized template receives the formatted remaining limit as its argument.
        quotaValueView?.let { it.text = String.format(eLocalizationControl.Get("file_transfer_prepare_dlg_quota_left"), eUtilsFile.FormatSize(limit)) }
    }

    private fun OnProgressUpdate(value: Float)
    {
        // Treats value as a fraction and truncates it: 0.456 gives 45.6, shown as 45% and set as
        // bar progress 45.
        val progress = (value * 100).toInt()

        progressView?.let { it.text = "$progress%" }
        progressBarView?.let { it.progress = progress }
    }

    override fun Init()
    {
        // Back press and outside taps cannot close it; only Cancel, completion or an invalid id
        // do.
        setCancelable(false)

        operationId = arguments?.getInt("bundle_extra_id", Int.INVALID_ID) ?: Int.INVALID_ID

        // Without a valid id there is nothing to track, so the dialog closes without building a
        // body.
        if (operationId.IsValidId())
        {
            DialogBody(DialogBodyCreate())
            NegativeButtonEnable("cancel")
        }
        else
            dismissAllowingStateLoss()
    }

    override fun NegativeButtonEnable(_buttonTextToken: String)
    {
        // The click asks the view model to stop the operation before the dialog is dismissed.
        dialogBuilder.setNegativeButton(eLocalizationControl.Get(_buttonTextToken)) { _, _ ->
                viewModel?.Cancel()

                dismiss()
            }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?)
    {
        super.onActivityCreated(savedInstanceState)

        // Observers use this fragment as lifecycle owner. The view model then starts with
        // operationId, so Init must have read the arguments before this runs.
        viewModel?.run {
            ObserveFileName(this@eAlertDialogFileTransferPrepare) { OnFileNameUpdate(it) }
            ObserveFileSize(this@eAlertDialogFileTransferPrepare) { OnFileSizeUpdate(it) }
            ObserveProgress(this@eAlertDialogFileTransferPrepare) { OnProgressUpdate(it) }
            ObserveLimit(this@eAlertDialogFileTransferPrepare) { OnLimitUpdate(it) }
            ObserveComplete(this@eAlertDialogFileTransferPrepare) { OnComplete(it) }

            Init(operationId)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)

        // Scoped to this fragment, so the same instance survives configuration changes. Register
        // pairs with Unregister in onDestroy.
        viewModel = ViewModelProvider(this).get(eViewModelAlertDialogFileTransferPrepare::class.java)
        viewModel?.Register()
    }

    override fun onDestroy()
    {
        viewModel?.Unregister()
        viewModel = null

        super.onDestroy()
    }
}
