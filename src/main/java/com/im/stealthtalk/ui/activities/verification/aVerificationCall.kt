/*
 * Runs call verification full screen, able to appear over the lock screen, keeping the display on
 * and routing volume keys to the voice-call stream. The screen closes itself once the view model's
 * close state becomes true.
 */
package com.im.stealthtalk.ui.activities.verification

import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import com.im.stealthtalk.R
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.ui.activities.eActivity
import com.im.stealthtalk.ui.utils.eUtilsAppServices
import com.im.stealthtalk.ui.view_models.verification.call.eViewModelVerificationCall

class aVerificationCall: eActivity<eViewModelVerificationCall>(eViewModelVerificationCall::class.java) {

	companion object
	{
		fun Start(_context: Context)
		{
			val intent = Intent(_context, aVerificationCall::class.java)
			// NEW_TASK allows launching from a context that is not an activity.
			intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
			_context.startActivity(intent)
		}
	}

	private val TAG: String = "aVerificationCall"

	override fun OnCreateView(_savedInstanceState: Bundle?, _container: ViewGroup, _layoutInflater: LayoutInflater): View
	{
		FeaturesSet(4)
		// Volume keys adjust the call volume while this screen is in front.
		volumeControlStream = AudioManager.STREAM_VOICE_CALL
		// From API 27 the activity methods replace the window flags used below. The keyguard
		// dismissal is requested with no callback.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1)
		{
			window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
			setShowWhenLocked(true)
			setTurnScreenOn(true)
			eUtilsAppServices.KeyguardManager().requestDismissKeyguard(this, null)
		}
		else
		{
			window.addFlags(
					WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON or
					WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or
					WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
			)
		}

		return _layoutInflater.inflate(R.layout.activity_verification_call, _container, false)
	}

	override fun OnViewCreated(_savedInstanceState: Bundle?, _contentView: View) {
		super.OnViewCreated(_savedInstanceState, _contentView)
		GetViewModel().CloseStateLiveData().observe(this) {
			// False values are ignored. True removes the whole task, not just this activity.
			if(!it)
				return@observe

			eLog.DEBUG(TAG, "[CloseStateLiveData] finish")
			finishAndRemoveTask()
		}
	}
}
