/*
 * Base for activities that keep eServiceWaitUserAction running while they are shown. By default
 * each resume starts the service if no instance is running, and destroy asks the running instance
 * to stop being a foreground service. Subclasses supply the notification tokens and can override
 * isServiceStartAutomatically to call ServiceStart themselves instead.
 */
package com.im.stealthtalk.ui.activities

import android.content.Intent
import android.os.Build

import androidx.core.content.ContextCompat

import com.im.stealthtalk.api.services.eServiceWaitUserAction
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.ui.view_models.eViewModel

/**
 * Provides functionality to start and stop [eServiceWaitUserAction].
 */
abstract class eActivityWithForegroundService<eViewModelType : eViewModel>(_viewModelClazz: Class<eViewModelType>)
	: eActivity<eViewModelType>(_viewModelClazz)
{
	/**
	 * The values returned here are passed unchanged to the service as the notification title and
	 * content extras.
	 */
	abstract fun GetNotificationTitleLczToken(): String
	abstract fun GetNotificationContentLczToken(): String

	override fun OnDestroy() {
		// The service is stopped before the base destroy runs, so the call happens while this
		// activity is still fully set up.
		ServiceStop()
		super.OnDestroy()
	}

	override fun OnResume() {
		super.OnResume()

		if (isServiceStartAutomatically()) {
			ServiceStart()
		}
	}

	protected fun ServiceStart() {
		eLog.DEBUG("eActivityWithForegroundService", "[ServiceStart]")

		// The weak reference is empty when no service is running.
		if (eServiceWaitUserAction.service?.get() == null) {
			val notificationTitle: String = GetNotificationTitleLczToken()
			val notificationContent: String = GetNotificationContentLczToken()

			val serviceIntent: Intent = Intent(this, eServiceWaitUserAction::class.java).apply {
				putExtra("extra_key_notification_title", notificationTitle)
				putExtra("extra_key_notification_content", notificationContent)
			}

			val sdk: Int = Build.VERSION.SDK_INT

			// From Android O the service must be started with startForegroundService, after which
			// it is expected to enter the foreground promptly. Older versions use a plain
			// startService.
			if (sdk >= Build.VERSION_CODES.O) {
				eLog.DEBUG("eActivityWithForegroundService", "[ServiceStart][O][$sdk]")
				ContextCompat.startForegroundService(this, serviceIntent)
			} else {
				eLog.DEBUG("eActivityWithForegroundService", "[ServiceStart][Pre O][$sdk]")
				startService(serviceIntent)
			}
		}
	}

	protected fun ServiceStop() {
		eLog.DEBUG("eActivityWithForegroundService", "[ServiceStop]")

		// If there is no service reference, or the referenced instance is gone, nothing happens.
		eServiceWaitUserAction.service?.get()?.StopForeground()
	}

	/**
	 * Returning false stops OnResume from starting the service, so the subclass decides when to
	 * call ServiceStart.
	 */
	open fun isServiceStartAutomatically() = true
}
