/*
 * Full-screen activity for an incoming verification that shows over the lock screen, turns the
 * screen on and draws behind transparent system bars. Start launches it in a new task, and it
 * closes only when its view model's close state becomes true, since Back is ignored.
 */
package com.im.stealthtalk.ui.activities.verification

import android.content.Context
import android.content.Intent
import android.graphics.Color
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
import com.im.stealthtalk.ui.view_models.verification.incoming.eViewModelVerificationIncoming

class aVerificationIncoming : eActivity<eViewModelVerificationIncoming>(eViewModelVerificationIncoming::class.java) {
	companion object {
		@JvmStatic
		fun Start(_context : Context) {
			val intent = Intent(_context, aVerificationIncoming::class.java)
			// A new-task flag is required when the caller's context is not an activity, and it
			// lets finishAndRemoveTask below drop the whole task.
			intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
			_context.startActivity(intent)
		}
	}

	
	override fun OnCreateView(_savedInstanceState : Bundle?, _container : ViewGroup, _layoutInflater : LayoutInflater) : View {
		FeaturesSet(4)
		return _layoutInflater.inflate(R.layout.activity_verification_incoming, _container, false)
	}
	
	
	override fun OnViewCreated(_savedInstanceState : Bundle?, _contentView : View) {
		super.OnViewCreated(_savedInstanceState, _contentView)
		// While this screen is in front, the hardware volume keys adjust the ring stream instead
		// of media.
		setVolumeControlStream(AudioManager.STREAM_RING)
		
		//make activity visible over lock-screen and turn on screen
		// as of API 27, there are new ways to turn on screen and show over the keyguard
		if (Build.VERSION.SDK_INT >= 27) {
			eLog.DEBUG("aVerificationIncoming", "[OnCreateView] set new style flag")
			window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
			// From API 27 these activity calls replace the deprecated show-when-locked and
			// turn-screen-on window flags used in the else branch, but keep-screen-on is still a
			// window flag.
			setShowWhenLocked(true)
			setTurnScreenOn(true)
			// No callback is passed, so the outcome of the dismiss request is not observed.
			eUtilsAppServices.KeyguardManager().requestDismissKeyguard(this, null)
		}
		else {
			window.addFlags(
				WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or
						WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD or
						WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON or
						WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
									 )
		}
		
		// Translucent bars, transparent bar colours and the layout flags below together let the
		// content extend under the status and navigation bars.
		window.addFlags(
			WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS or
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION or
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
								 )
		
		window.statusBarColor     = Color.TRANSPARENT
		window.navigationBarColor = Color.TRANSPARENT
		window.decorView.systemUiVisibility = (
											View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
													View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
													View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
											 )

		// The observer is tied to this activity's lifecycle, and a false value is ignored.
		GetViewModel().StateCloseLiveData().observe(this) {
			if (it) {
				eLog.DEBUG("aVerificationIncoming", "StateCloseLiveData finish")
				finishAndRemoveTask()
			}
		}
	}
	
	
	/**
	 * Back is swallowed without calling super, so the user cannot leave this screen that way.
	 */
	override fun onBackPressed() { }
	
}
