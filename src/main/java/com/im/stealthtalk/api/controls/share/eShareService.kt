/*
 * Runs queued share tasks one at a time in a foreground service that holds a partial wake lock.
 * Each start intent with extras becomes an eShareServiceTask at the end of the tasks queue.
 * CheckTasks is posted to the UI thread and starts the head of the queue. When a task completes or
 * fails, the eOperationShare in ShareControl with the same id is notified through
 * ServiceCompleteTask, the task is dropped, and CheckTasks starts the next one. When the queue is
 * empty the notification is taken down, and the static Instance is valid from the first start
 * command until onDestroy.
 */
package com.im.stealthtalk.api.controls.share

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import android.os.PowerManager
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.im.stealthtalk.R
import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.api.types.operation.eOperation
import com.im.stealthtalk.api.types.operation.eOperationOwner
import com.im.stealthtalk.eApplication
import com.im.stealthtalk.eCore
import com.im.stealthtalk.ui.utils.eUtilsAppServices
import com.im.stealthtalk.ui.utils.eUtilsUiThread

class eShareService : Service(), eOperationOwner {

	/**
	 * This is a first-in, first-out queue. Only its head is ever started, and a task stays here
	 * until its owner callback removes it.
	 */
	private val tasks = mutableListOf<eOperation>()
	/**
	 * Remembers the head that was already started, so a repeated CheckTasks does not start the
	 * same task twice.
	 */
	private var runningTask: eOperation? = null

	private var deviceWakelock: PowerManager.WakeLock? = null
	private var isForeground = false

	private fun CheckTasks() {
		eLog.DEBUG("eShareService", "[CheckTasks] tasks count = " + tasks.size)
		if (!tasks.isEmpty()) {
			val task: eShareServiceTask = tasks.first() as eShareServiceTask
			if (task !== runningTask) {
				// If Start returns false the task is stopped and runningTask keeps its earlier
				// value.
				if (task.Start())
					runningTask = task
				else
					task.Stop()
			}
		} else {
			// Only the foreground notification is removed here; the service is not stopped by this
			// call.
			StopForeground()
		}
	}

	private fun DeviceLock() {
		eLog.DEBUG("eShareService", "[DeviceLock]")
		// The partial lock keeps the CPU awake with the screen off, from onCreate until onDestroy.
		deviceWakelock = eUtilsAppServices.PowerManager().newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "com.app.stealthtalk:wake_lock.share")
		deviceWakelock?.acquire()
	}

	private fun DeviceUnlock() {
		eLog.DEBUG("eShareService", "[DeviceUnlock]")
		deviceWakelock?.let {
			// The isHeld check avoids releasing a lock that is not held, which WakeLock rejects
			// with an exception.
			if (it.isHeld) it.release()
		}
	}

	private fun OperationAdd(intent: Intent) {
		eLog.DEBUG("eShareService", "[OperationAdd]")
		// An intent without extras adds no task, but CheckTasks still runs, and with an empty
		// queue it ends the foreground state.
		intent.extras?.let {
			val operation = eShareServiceTask(this, it)
			tasks.add(operation)
		}

		eLog.DEBUG("eShareService", "[OperationAdd] tasks size/" + tasks.size)
		eUtilsUiThread.Post {
			CheckTasks()
		}
	}

	private fun StartForeground() {
		// The isForeground guard means repeated start commands post the notification only once.
		if (isForeground)
			return
		else
			eLog.DEBUG("eShareService", "[StartForeground]")
		isForeground = true
		val builder = NotificationCompat.Builder(this, "com.app.stealthtalk.notification.silent").apply {
			setColor(ContextCompat.getColor(eApplication.Instance(), R.color.primary))
			setSmallIcon(R.drawable.ic_notification)
			setOnlyAlertOnce(true)
			setAutoCancel(false)
			setCategory(NotificationCompat.CATEGORY_SERVICE)
			setContentTitle(eLocalizationControl.Get("share_toolbar_title"))
			setContentText(eLocalizationControl.Get("share_notification_text"))
		}
		startForeground(R.id.notification_systembar_share, builder.build())
	}

	private fun StopForeground() {
		eLog.DEBUG("eShareService", "[StopForeground] ")
		stopForeground(true)
		isForeground = false
	}



// eOperationOwner

	override fun OnOperationComplete(_operation: eOperation) {
		eLog.DEBUG("eShareService", "[OnOperationComplete]")
		// The task and the eOperationShare share one id. If the operation was already stopped, the
		// lookup returns null and the notice is skipped.
		val operation = eCore.Get().ShareControl().Operation((_operation as eShareServiceTask).id)
		operation?.ServiceCompleteTask()
		tasks.remove(_operation)
		// The task is removed before this call, so the next queued task becomes the head and
		// starts, or the foreground ends when none remain.
		CheckTasks()
	}

	override fun OnOperationFail(_operation: eOperation) {
		eLog.DEBUG("eShareService", "[OnOperationFail]")
		val operation = eCore.Get().ShareControl().Operation((_operation as eShareServiceTask).id)
		operation?.ServiceCompleteTask()
		tasks.remove(_operation)
		CheckTasks()
	}




// eShareService

	fun Task(_id: Int): eShareServiceTask? {
		val result = tasks.firstOrNull { (it as eShareServiceTask).id == _id }
		return result as? eShareServiceTask
	}




// Service
	
	override fun onBind(intent: Intent?): IBinder? {
		eLog.DEBUG("eShareService", "[onBind] ")
		return localBinder
	}

	override fun onCreate() {
		super.onCreate()
		eLog.DEBUG("eShareService", "[onCreate]")
		DeviceLock()
	}

	override fun onDestroy() {
		eLog.DEBUG("eShareService", "[onDestroy]")
		if (isForeground)
			StopForeground()
		DeviceUnlock()
		// The static instance is cleared only after the notification and the wake lock are let go.
		shareService = null
		super.onDestroy()
	}

	override fun onStartCommand(_intent: Intent?, _flags: Int, _startId: Int): Int {
		eLog.DEBUG("eShareService", "[onStartCommand] _flags/" + _flags + ", _startId/" + _startId)
		// Instance() is non-null only after a start command has run and before onDestroy.
		shareService = this
		_intent?.let {
			StartForeground()
			OperationAdd(it)
		}
		// With START_NOT_STICKY, Android does not recreate a killed service, and its queued tasks
		// are held only in memory.
		return START_NOT_STICKY
	}

	/**
	 * This binder works only in the same process. A client casts it and calls getService to reach
	 * this instance.
	 */
	private val localBinder = object : Binder() {
		fun getService() : eShareService {
			return this@eShareService
		}
	}

	companion object {
		private var shareService: eShareService? = null
		fun Instance(): eShareService? = shareService
		/**
		 * Keys of the extras bundle that OperationAdd passes whole to eShareServiceTask.
		 */
		const val EXTRA_COMMENT = "com.app.stealthtalk.share.comment"
		const val EXTRA_URI = "com.app.stealthtalk.share.uri"
		const val EXTRA_RECIPIENTS = "com.app.stealthtalk.share.recipients"
		const val EXTRA_ID = "com.app.stealthtalk.share.id"
		const val EXTRA_TYPE = "com.app.stealthtalk.share.type"
		const val EXTRA_FORWARD_FROM = "com.app.stealthtalk.share.forward_from"
		const val EXTRA_FORWARD_ITEMS = "com.app.stealthtalk.share.forward_items"
		const val EXTRA_IS_SECURE = "com.app.stealthtalk.share.is_secure"
		const val EXTRA_SELF_DESTRUCT_PERIOD = "com.app.stealthtalk.share.self_destruct_period"
	}
}
