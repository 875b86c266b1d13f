/*
 * Runs a bound and started Android service that holds the audio side of one call or verification
 * call while it lasts. onStartCommand registers the single running instance in the companion,
 * reads whether the call is outgoing and whether it is a verification, and moves the state through
 * State(). Establish() later switches to the active call, and Stop() followed by onDestroy() winds
 * it down. The state, the isVerification flag and the control objects are shared across these
 * steps. The notification used for startForeground comes from either the verification control or
 * the call control, chosen by isVerification.
 */
package com.im.stealthtalk.api.media

import android.app.Notification
import android.app.Service
import android.content.Intent
import android.media.AudioManager
import android.os.Binder
import android.os.IBinder

import com.im.stealthtalk.api.controls.notifications_control.notifications.eNotification
import com.im.stealthtalk.api.controls.verification_control.types.call.eVerificationCall
import com.im.stealthtalk.api.media.enums.eCallExtraSoundsId
import com.im.stealthtalk.api.media.types.eCtrlCallExtraSound
import com.im.stealthtalk.api.media.types.eCtrlDeviceLock
import com.im.stealthtalk.api.media.types.eCtrlMediaRecorder
import com.im.stealthtalk.api.media.types.eCtrlProximity
import com.im.stealthtalk.api.media.types.headset_control.eCtrlCallHeadset
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.eApplication
import com.im.stealthtalk.eCore
import com.im.stealthtalk.ui.activities.aCall
import com.im.stealthtalk.ui.activities.verification.aVerificationCall
import com.im.stealthtalk.ui.utils.eUtilsAppServices

class eMediaService : Service() {

    /**
     * Call phases. State() decides which transitions are accepted, and Establish(), Stop() and
     * IsStopping() branch on the current value.
     */
    enum class eState {
        STATE_UNKNOWN,
        STATE_STARTING,
        STATE_INCOMING,
        STATE_INCOMING_ACCEPTING,
        STATE_OUTGOING,
        STATE_ACTIVE,
        STATE_STOPPING,
    }

    private lateinit var localBinder: Binder

    /**
     * Set from the start intent. It picks whether notifications and audio focus come from the
     * verification control or from the call control.
     */
    private var isVerification: Boolean

    private lateinit var extraSoundControl: eCtrlCallExtraSound

    private lateinit var deviceLockControl: eCtrlDeviceLock

    private lateinit var mediaRecorderControl: eCtrlMediaRecorder

    private lateinit var headsetControl: eCtrlCallHeadset

    private lateinit var proximityControl: eCtrlProximity

    /**
     * Starts at STATE_UNKNOWN and changes only through State().
     */
    private var state: eState

    //***********************************************************************************************
    //                 METHODS PRIVATE
    //***********************************************************************************************

    private fun State(state: eState) {
        // A transition is stored unless the service is already stopping, and a STOPPING request is
        // stored only from STARTING or UNKNOWN. Every other case stops the service instead. For
        // example, ACTIVE then STOPPING leaves state at ACTIVE and calls StopForeground().
        // STOPPING then ACTIVE also calls StopForeground(), while STOPPING then STARTING is only
        // logged.
        eLog.DEBUG(TAG, "[State] statePrev/" + this.state + ", stateNew/" + state)
        if (this.state == eState.STATE_STOPPING && state == eState.STATE_STARTING) {
            eLog.DEBUG(TAG, "[State] try to start after stop")
        }
        else if (this.state != eState.STATE_STOPPING && (this.state == eState.STATE_STARTING || this.state == eState.STATE_UNKNOWN || state != eState.STATE_STOPPING)) {
            eLog.DEBUG(TAG, "[State] state = $state")
            this.state = state
        }
        else {
            StopForeground()
        }
    }

    /**
     * Cancels both the verification and the call notification regardless of isVerification, then
     * asks the system to stop the service, which ends in onDestroy() once no client is bound.
     */
    private fun StopForeground() {
        eLog.DEBUG(TAG, "[StopForeground]")
        eCore.Get()?.NotificationsControl()?.CancelVerification()
        eCore.Get()?.NotificationsControl()?.CancelCall()
        stopSelf()
    }

    //***********************************************************************************************
    //                 METHODS
    //***********************************************************************************************

    fun Establish() {
        eLog.DEBUG(TAG, "[Establish]")
        // A repeated call after the call is active returns early, so sounds and the recorder are
        // not set up twice.
        if (state == eState.STATE_ACTIVE) {
            eLog.DEBUG(TAG, "[Establish] already established")
            return
        }
        // Incoming calls switch the audio mode to in-communication here. Any other state is
        // treated as outgoing and stops the looped OUTGOING_RINGING sound started in
        // onStartCommand().
        if (state == eState.STATE_INCOMING || state == eState.STATE_INCOMING_ACCEPTING) {
            eLog.DEBUG(TAG, "[Establish] incoming call - stop ringtone")
            eUtilsAppServices.AudioManager().mode = AudioManager.MODE_IN_COMMUNICATION
        }
        else {
            eLog.DEBUG(TAG, "[Establish] outgoing call - stop beeps")
            extraSoundControl.InCallSoundStop()
        }
        extraSoundControl.SetOnLoadCompleteListener()
        State(eState.STATE_ACTIVE)
        // The foreground notification is dropped and both notifications are cancelled.
        // StartForeground() then posts a fresh one from NotificationUpdate() after the move to
        // ACTIVE.
        stopForeground(true)
        eCore.Get()?.NotificationsControl()?.CancelVerification()
        eCore.Get()?.NotificationsControl()?.CancelCall()
        StartForeground()
        if (state != eState.STATE_OUTGOING) {
            proximityControl.Init()
        }
        // Voice-call audio focus is requested from whichever object owns it: the current
        // verification, or the current call when one exists.
        if (isVerification) {
            (eCore.Get().VerificationControl().Verification() as eVerificationCall?)?.audioFocusControl?.AudioManagerConfigureForCall()
        }
        else if (eCore.Get().CallControl()?.HasCall() == true) {
            eCore.Get().CallControl().CallCurrent().audioFocusControl.AudioManagerConfigureForCall()
        }
        // The recorder created here is destroyed by Stop() only when the state is ACTIVE.
        mediaRecorderControl.MediaRecorderCreate()
    }

    fun ExtraSoundControl(): eCtrlCallExtraSound { return extraSoundControl
    }

    fun HeadsetControl(): eCtrlCallHeadset { return headsetControl
    }

    fun IsStopping(): Boolean { return state == eState.STATE_STOPPING
    }

    fun ProximityControl(): eCtrlProximity { return proximityControl
    }

    /**
     * Builds the notification from the verification or call control according to isVerification.
     * With no active verification or call there is nothing to show, so the service stops itself
     * instead.
     */
    fun StartForeground() {
        eLog.DEBUG(TAG, "[StartForeground]")
        var notification: eNotification? = null
        if (isVerification) {
            if (eCore.Get()?.VerificationControl()?.HasActiveVerification() == true) notification = eCore.Get().VerificationControl().Verification().NotificationUpdate()
        }
        else {
            if (eCore.Get().CallControl().HasCall()) notification = eCore.Get().CallControl().CallCurrent().NotificationUpdate()
        }
        if (notification != null) {
            // When the app is not in background mode, the notification is lowered to minimum
            // priority.
            if (!eApplication.isBackgroundMode) {
                eLog.DEBUG(TAG, "[StartForeground] set priority min")
                notification.setPriority(Notification.PRIORITY_MIN)
            }
            // A failed startForeground() is only logged, and the service keeps running without
            // foreground status.
            try {
                eLog.DEBUG(TAG, "[StartForeground] try start foreground")
                startForeground(notification.NotificationId(), notification.build())
            }
            catch (_ex: Exception) {
                eLog.DEBUG(TAG, "[StartForeground] " + _ex.localizedMessage)
            }
        }
        else {
            stopSelf()
        }
    }

    /**
     * Releases what the current phase started: the end sound and the recorder for ACTIVE, and the
     * looped ringing for OUTGOING. INCOMING and INCOMING_ACCEPTING release nothing here. The
     * STOPPING request then goes through State(), which from ACTIVE or OUTGOING stops the service.
     */
    fun Stop() {
        eLog.DEBUG(TAG, "[Stop] try with state = $state")
        if (state == eState.STATE_ACTIVE) {
            eLog.DEBUG(TAG, "[Stop] as active")
            extraSoundControl.InCallSoundPlay(eCallExtraSoundsId.CALL_END, _isLoop = false)
            mediaRecorderControl.MediaRecorderDestroy()
        }
        else if (state == eState.STATE_INCOMING) {
            eLog.DEBUG(TAG, "[Stop] as incoming - do nothing in service")
        }
        else if (state == eState.STATE_OUTGOING) {
            eLog.DEBUG(TAG, "[Stop] as outgoing")
            extraSoundControl.InCallSoundStop()
        }
        State(eState.STATE_STOPPING)
    }

    override fun onBind(_intent: Intent): IBinder? {
        eLog.DEBUG(TAG, "[onBind]")
        return localBinder
    }

    override fun onCreate() {
        super.onCreate()
        eLog.DEBUG(TAG, "[onCreate]")
        // The controls already exist because the init block runs at construction, before
        // onCreate().
        deviceLockControl.Lock()
        headsetControl.HeadsetConfigureAndStart()
        headsetControl.HeadsetBluetoothConfigureAndStart()
        extraSoundControl.Init()
    }

    override fun onDestroy() {
        eLog.WARNING(TAG, "[onDestroy]")
        // Clearing the static instance lets a later start command register a new service.
        mediaService = null
        extraSoundControl.Done()
        proximityControl.Done()
        headsetControl.HeadsetBluetoothStop()
        headsetControl.HeadsetStop()
        deviceLockControl.Unlock()
        // Returns the audio mode, set to in-communication by Establish() or by an outgoing start,
        // to normal.
        eUtilsAppServices.AudioManager().mode = AudioManager.MODE_NORMAL
        super.onDestroy()
    }

    override fun onStartCommand(_intent: Intent, flags: Int, startId: Int): Int {
        eLog.WARNING(TAG, "[onStartCommand]")
        // Moves UNKNOWN to STARTING. A start arriving while stopping is ignored by State(), and
        // one arriving in any other phase resets the state to STARTING.
        State(eState.STATE_STARTING)
        // Only the first start command that carries extras is processed. Later ones are logged and
        // ignored while an instance is registered.
        if (mediaService != null) eLog.DEBUG(TAG, "Tried to start the media service when it's already started")
        else {
            val extras = _intent.extras
            if (extras != null) {
                mediaService = this
                val isOutgoing = extras.getBoolean(EXTRA_KEY_CALL_IS_OUTGOING, false)
                isVerification = extras.getBoolean(EXTRA_KEY_CALL_IS_VERIFICATION, false)
                // Incoming calls enter INCOMING_ACCEPTING, and no sound or activity is started for
                // them here.
                State(if (isOutgoing) eState.STATE_OUTGOING else eState.STATE_INCOMING_ACCEPTING)
                // Outgoing calls start the looped ringing sound, the proximity control and the
                // call screen right away. The regular call screen opens in a new, cleared task.
                if (isOutgoing) {
                    eUtilsAppServices.AudioManager().mode = AudioManager.MODE_IN_COMMUNICATION
                    extraSoundControl.InCallSoundPlay(eCallExtraSoundsId.OUTGOING_RINGING, _isLoop = true)
                    proximityControl.Init()
                    if (isVerification) aVerificationCall.Start(this)
                    else aCall.Start(this, Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                }
                // Runs for both directions, so the service either becomes foreground or stops
                // itself when no call or verification is present.
                StartForeground()
            } else {
                eLog.DEBUG(TAG, "Tried to start the media service when extras is NULL")
            }
        }
        // START_NOT_STICKY means the system does not recreate the service after killing it.
        return Service.START_NOT_STICKY
    }

    //***********************************************************************************************
    //                 INIT
    //***********************************************************************************************

    init {
        localBinder = object : Binder() {
            fun getService(): eMediaService { return this@eMediaService }
        }
        // Field initializers and this block run at construction, so every control exists before
        // onCreate() uses it.
        state = eState.STATE_UNKNOWN
        isVerification = false
        extraSoundControl = eCtrlCallExtraSound(this)
        deviceLockControl = eCtrlDeviceLock()
        mediaRecorderControl = eCtrlMediaRecorder()
        headsetControl = eCtrlCallHeadset(this)
        proximityControl = eCtrlProximity(this)
    }

    companion object {
        //*******************************************************************************************
        //                 PROPERTIES
        //*******************************************************************************************
        //---------------------------------------------------------------------------
        //                 PROPERTIES CONSTANTS
        //---------------------------------------------------------------------------
        private const val TAG = "eMediaService"
        /**
         * Boolean intent extras read in onStartCommand(). Both default to false when absent.
         */
        const val EXTRA_KEY_CALL_IS_OUTGOING = "com.app.stealthtalk.media_service.call_is_outgoing"
        const val EXTRA_KEY_CALL_IS_VERIFICATION = "com.app.stealthtalk.media_service.call_is_verification"
        //---------------------------------------------------------------------------
        //                 PROPERTIES STATIC
        //---------------------------------------------------------------------------
        private var mediaService: eMediaService? = null
        /**
         * Returns the running service, or null before the first processed start and after
         * onDestroy().
         */
        @JvmStatic
        fun Instance(): eMediaService? { return mediaService
        }
    }
}
