/*
 * Keeps one handle for each of sixteen Android system services, created once from the application
 * context and read back through plain getters. Init fills every field in one pass, so it has to
 * run before any getter is called. A getter called before Init, or one whose field Init never
 * reached, throws UninitializedPropertyAccessException because every backing field is lateinit.
 * Because the handles come from the application context rather than an Activity, they do not hold
 * on to any screen.
 */
package com.im.stealthtalk.ui.utils

import android.app.AlarmManager
import android.app.DownloadManager
import android.app.KeyguardManager
import android.bluetooth.BluetoothManager
import android.content.ClipboardManager
import android.content.Context
import android.hardware.SensorManager
import android.hardware.camera2.CameraManager
import android.location.LocationManager
import android.media.AudioManager
import android.net.ConnectivityManager
import android.os.PowerManager
import android.os.Vibrator
import android.telephony.TelephonyManager
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager

import androidx.core.app.NotificationManagerCompat

import com.im.stealthtalk.eApplication

/**
 * Process-wide singleton, so every caller shares the same handles once Init has run.
 */
object eUtilsAppServices {

	/**
	 * Each private lateinit field is written only by Init. The getter beside it returns the field
	 * as is.
	 */
	private lateinit var clipboardManager: ClipboardManager
	/**
	 * The getters are named after the service types they return. A call such as ClipboardManager()
	 * is this object's function, not a constructor.
	 */
	fun ClipboardManager(): ClipboardManager = clipboardManager

	private lateinit var telephonyManager: TelephonyManager
	fun TelephonyManager(): TelephonyManager = telephonyManager

	private lateinit var inputMethodService: InputMethodManager
	fun InputMethodService(): InputMethodManager = inputMethodService

	private lateinit var powerManager: PowerManager
	fun PowerManager(): PowerManager = powerManager

	private lateinit var vibrator: Vibrator
	fun Vibrator(): Vibrator = vibrator

	private lateinit var audioManager: AudioManager
	fun AudioManager(): AudioManager = audioManager

	private lateinit var cameraManager: CameraManager
	fun CameraManager(): CameraManager = cameraManager

	private lateinit var windowManager: WindowManager
	fun WindowManager(): WindowManager = windowManager

	private lateinit var notificationManager: NotificationManagerCompat
	fun NotificationManager(): NotificationManagerCompat = notificationManager

	private lateinit var alarmManager: AlarmManager
	fun AlarmManager(): AlarmManager = alarmManager

	private lateinit var connectivityManager: ConnectivityManager
	fun ConnectivityManager(): ConnectivityManager = connectivityManager

	private lateinit var bluetoothManager: BluetoothManager
	fun BluetoothManager(): BluetoothManager = bluetoothManager

	private lateinit var locationManager: LocationManager
	fun LocationManager(): LocationManager = locationManager

	private lateinit var keyguardManager: KeyguardManager
	fun KeyguardManager(): KeyguardManager = keyguardManager

	private lateinit var sensorManager: SensorManager
	fun SensorManager(): SensorManager = sensorManager

	private lateinit var downloadManager: DownloadManager
	fun DownloadManager(): DownloadManager = downloadManager

	/**
	 * Fills each field from the Application instance's context. Calling it again replaces every
	 * handle with a freshly fetched one.
	 */
	fun Init() {
		// Using applicationContext keeps the cached services tied to the process lifetime instead
		// of to one Activity.
		val context = eApplication.Instance().applicationContext

		// Each result is cast to a non-null type. If getSystemService returns null, Init stops
		// with an exception at that line, and the fields after it stay unset.
		clipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
		telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
		inputMethodService = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
		powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
		vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
		audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
		cameraManager = context.getSystemService(Context.CAMERA_SERVICE) as CameraManager
		windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
		// Notifications go through the androidx compat wrapper, built with
		// NotificationManagerCompat.from, rather than through a getSystemService lookup.
		notificationManager = NotificationManagerCompat.from(context)
		alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
		connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
		bluetoothManager = context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
		locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
		keyguardManager = context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
		sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
		downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
	}

}
