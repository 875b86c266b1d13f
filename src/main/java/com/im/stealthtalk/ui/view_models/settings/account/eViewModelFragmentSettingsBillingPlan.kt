/*
 * Keeps the file-transfer quotas and group-call limit for one fixed user mode in LiveData for a
 * billing plan screen. Init fills them from the core's settings for that mode. Later
 * EVENT_FILE_TRANSFER_LIMITS_UPDATE events refresh only the file-transfer values, so the call
 * limit changes only when Init runs again. Subclasses can extend Init.
 */
package com.im.stealthtalk.ui.view_models.settings.account

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import com.im.stealthtalk.api.controls.lobby_control.enums.eUserMode
import com.im.stealthtalk.eCore
import com.im.stealthtalk.events.eEvent
import com.im.stealthtalk.ui.view_models.eViewModel

open class eViewModelFragmentSettingsBillingPlan (
	protected val userMode: eUserMode
) : eViewModel()
{
	/**
	 * File values start at 0, so observers see 0 until settings are found; the call limit starts
	 * with no value.
	 */
	private val fileTransferQuotaPerFileLiveData = MutableLiveData<Long>(0)
	private val fileTransferQuotaPerMonthLiveData = MutableLiveData<Long>(0)
	private val fileTransferQuotaLimitLiveData = MutableLiveData<Long>(0)
	private val fileTransferRenewLimitLiveData = MutableLiveData<Long>(0)
	private val groupCallLimitLiveData = MutableLiveData<Int>()

	private fun FileTransferLimitsUpdate()
	{
		// With no settings for the mode, all four file values keep their previous values.
		eCore.Get().AccountsCtrl().SettingsForUserMode(userMode)?.let { settings ->

			fileTransferQuotaPerFileLiveData.value = settings.fileSizeToSendMax
			fileTransferQuotaPerMonthLiveData.value = settings.fileSizeTotalPerMonthMax

			// Remaining quota is the monthly maximum minus bytes already sent this month, e.g.
			// 1000 minus 300 gives 700; it goes negative if usage exceeds the maximum.
			fileTransferQuotaLimitLiveData.value =
				settings.fileSizeTotalPerMonthMax - eCore.Get().FileTransferControl().currentMonthTransferredBytes

			fileTransferRenewLimitLiveData.value =
				eCore.Get().FileTransferControl().getLimitRenewDt()
		}
	}

	private fun GroupCallLimitUpdate()
	{
		eCore.Get().AccountsCtrl().SettingsForUserMode(userMode)?.let { settings ->
			groupCallLimitLiveData.value = settings.callParticipantsCountMax
		} ?: run {
			// With no settings for the mode, the screen shows a limit of 0.
			groupCallLimitLiveData.value = 0
		}
	}

	override fun OnEvent(_event: eEvent)
	{
		when (_event.ID())
		{
			eEvent.EVENT_FILE_TRANSFER_LIMITS_UPDATE ->
			{
				FileTransferLimitsUpdate()
			}

			else -> super.OnEvent(_event)
		}
	}

	open fun Init()
	{
		if (eCore.IsInitialized())
		{
			FileTransferLimitsUpdate()
			GroupCallLimitUpdate()
		}
	}

	fun ObserveFileTransferLimit(_owner: LifecycleOwner, _observer: Observer<Long>)
	{
		fileTransferQuotaLimitLiveData.observe(_owner, _observer)
	}

	fun ObserveFileTransferRenewDt(_owner: LifecycleOwner, _observer: Observer<Long>)
	{
		fileTransferRenewLimitLiveData.observe(_owner, _observer)
	}

	fun ObserveGroupCallLimit(_owner: LifecycleOwner, _observer: Observer<Int>)
	{
		groupCallLimitLiveData.observe(_owner, _observer)
	}

	fun ObserveQuotaPerFile(_owner: LifecycleOwner, _observer: Observer<Long>)
	{
		fileTransferQuotaPerFileLiveData.observe(_owner, _observer)
	}

	fun ObserveQuotaPerMonth(_owner: LifecycleOwner, _observer: Observer<Long>)
	{
		fileTransferQuotaPerMonthLiveData.observe(_owner, _observer)
	}
}
