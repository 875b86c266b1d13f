/*
 * Drives the dialog shown while a file upload is prepared. Init must run first with the upload's
 * operation id: it fills in the file name and size from the upload found by that id and computes
 * the bytes left in this month's transfer allowance, or marks the dialog complete at once if the
 * id is invalid. After that, OnEvent routes upload progress and state events, and only events
 * carrying the same id update the progress or set complete. Complete is set when the upload starts
 * transferring or fails to start. Cancel looks the upload up again by the stored id.
 */
package com.im.stealthtalk.ui.view_models.alert_dialog

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.im.stealthtalk.api.controls.file_transfer.file_upload.eOperationFileUpload
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.eCore
import com.im.stealthtalk.events.eEvent
import com.im.stealthtalk.events.file_transfer.eEventFileTransferUploadProgressUpdate
import com.im.stealthtalk.events.file_transfer.eEventFileTransferUploadStateUpdate
import com.im.stealthtalk.ui.utils.extentions.eExtensionsInt.INVALID_ID
import com.im.stealthtalk.ui.utils.extentions.eExtensionsInt.IsValidId
import com.im.stealthtalk.ui.view_models.eViewModel

class eViewModelAlertDialogFileTransferPrepare: eViewModel()
{
	// COMMON ---------------------------------------------------------------------------------------------------------
	private var operationId = Int.INVALID_ID
	// DATA -----------------------------------------------------------------------------------------------------------
	private val fileNameLiveData = MutableLiveData<String>()
	private val fileSizeLiveData = MutableLiveData<Long>()
	private val progressLiveData = MutableLiveData<Float>()
	private val limitLiveData = MutableLiveData<Long>()
	private val completeLiveData = MutableLiveData<Boolean>()

	// EVENT ----------------------------------------------------------------------------------------------------------
	// PROGRESS UPDATE
	private fun OnEventProgressUpdate(update: eEventFileTransferUploadProgressUpdate)
	{
		// Progress events for any other operation id are ignored.
		if (operationId == update.id)
		{
			eLog.DEBUG(TAG, "[OnEventProgressUpdate] progress/${update.progress}")
			progressLiveData.value = update.progress
		}
	}

	// STATE UPDATE
	private fun OnEventStateUpdate(update: eEventFileTransferUploadStateUpdate)
	{
		if (operationId == update.id)
		{
			eLog.DEBUG(TAG, "[OnEventStateUpdate] state/${update.state}")

			when (update.state)
			{
				// Either state ends the preparation phase, because the transfer has begun or it
				// never started, so observers are told the dialog can close; all other states
				// leave it open.
				eOperationFileUpload.eState.S_TRANSFERRING, eOperationFileUpload.eState.S_FAIL_START ->
					{
						eLog.DEBUG(TAG, "[OnEventStateUpdate] dismiss dialog")
						completeLiveData.value = true
					}
				else -> Unit
			}
		}
	}

	// CANCEL
	fun Cancel()
	{
		val upload = eCore.Get().FileTransferControl().OperationUploadFind(operationId)
		// If no upload is found for the id, nothing is cancelled.
		upload?.Cancel()
	}

	// INIT -----------------------------------------------------------------------------------------------------------
	fun Init(_operationId: Int)
	{
		eLog.DEBUG(TAG, "[Init] _operationId/$_operationId")
		operationId = _operationId

		if (operationId.IsValidId())
		{
			val upload = eCore.Get().FileTransferControl().OperationUploadFind(operationId)
			// If the lookup returns null, name and size stay unset and their observers receive no
			// value.
			upload?.let {
				fileNameLiveData.value = it.FileName()
				fileSizeLiveData.value = it.FileSize()
			}

			// The remaining allowance is the monthly maximum minus the bytes already sent this
			// month, e.g. 1000 − 300 = 700. It goes negative if more than the maximum has been
			// sent.
			var limit = eCore.Get().AccountsCtrl().MaxMonthTotalBytesToTransfer()
			limit -= eCore.Get().FileTransferControl().currentMonthTransferredBytes
			limitLiveData.value = limit
		}
		else completeLiveData.value = true
	}

	// OBSERVE --------------------------------------------------------------------------------------------------------
	// COMPLETE
	fun ObserveComplete(_owner: LifecycleOwner, _observer: androidx.lifecycle.Observer<Boolean>)
	{ completeLiveData.observe(_owner, _observer) }

	// FILE NAME
	fun ObserveFileName(_owner: LifecycleOwner, _observer: androidx.lifecycle.Observer<String>)
	{ fileNameLiveData.observe(_owner, _observer) }

	// FILE SIZE
	fun ObserveFileSize(_owner: LifecycleOwner, _observer: androidx.lifecycle.Observer<Long>)
	{ fileSizeLiveData.observe(_owner, _observer) }

	// LIMIT
	fun ObserveLimit(_owner: LifecycleOwner, _observer: androidx.lifecycle.Observer<Long>)
	{ limitLiveData.observe(_owner, _observer) }

	// PROGRESS
	fun ObserveProgress(_owner: LifecycleOwner, _observer: androidx.lifecycle.Observer<Float>)
	{ progressLiveData.observe(_owner, _observer) }

	// SYSTEM ---------------------------------------------------------------------------------------------------------
	// ON EVENT
	override fun OnEvent(_event: eEvent)
	{
		when (_event.ID())
		{
			// UPLOAD STATE
			eEvent.EVENT_FILE_TRANSFER_UPLOAD_STATE_UPDATE ->
				OnEventStateUpdate(_event.Cast())
			// UPLOAD PROGRESS
			eEvent.EVENT_FILE_TRANSFER_UPLOAD_PROGRESS_UPDATE ->
				OnEventProgressUpdate(_event.Cast())
			else -> super.OnEvent(_event)
		}
	}

	// COMPANION ------------------------------------------------------------------------------------------------------
	companion object
	{ private const val TAG = "eViewModelAlertDialogFileTransferPrepare" }
}
