/*
 * Drives the app's call, media and verification flows end to end under Robolectric. Each test
 * feeds core events into the app through ShadowNativeCore.Deliver, then checks what the app sent
 * back by event type with LastSent, Sent and the sent list. Most tests first build the main screen
 * and an address book of partners, then open screens through eAppRun and click their views as a
 * user would. Because the app handles events and clicks asynchronously, every check waits with
 * eAppRun.Until. Reset prepares the shadowed core, the lock screen, the permissions and the
 * microphone before each test, and EndLeftovers ends anything a test left running on the shared
 * eCore.
 */
package com.im.stealthtalk.jobs

import android.Manifest
import android.content.Intent
import com.im.stealthtalk.R
import android.app.KeyguardManager
import android.app.NotificationManager
import android.content.Context
import android.media.AudioManager
import android.telephony.TelephonyManager
import com.im.stealthtalk.api.controls.call_control.enums.eCellularCallState
import com.im.stealthtalk.api.controls.verification_control.enums.eVerificationType
import com.im.stealthtalk.jni.events.auth.eJNIEventAuthReqAck
import com.im.stealthtalk.jni.events.call.eJNIEventCallActiveUserAttach
import com.im.stealthtalk.jni.events.call.eJNIEventCallCellularCallState
import com.im.stealthtalk.jni.events.call.eJNIEventCallEstablished
import com.im.stealthtalk.jni.events.call.eJNIEventCallInAccept
import com.im.stealthtalk.jni.events.call.eJNIEventCallInStarted
import com.im.stealthtalk.jni.events.call.eJNIEventCallStop
import com.im.stealthtalk.jni.events.call.eJNIEventCallStopped
import com.im.stealthtalk.jni.events.verification.eJNIEventVerificationClosed
import com.im.stealthtalk.jni.events.media.eJNIEventMediaFocusGranted
import com.im.stealthtalk.jni.events.media.eJNIEventMediaFocusRequest
import com.im.stealthtalk.jni.events.media.eJNIEventMediaRecorderDataRead
import com.im.stealthtalk.jni.events.media.eJNIEventMediaVoiceMuteSwitch
import com.im.stealthtalk.jni.events.verification.eJNIEventVerificationInStarted
import com.im.stealthtalk.jni.events.verification.eJNIEventVerificationOutStart
import com.im.stealthtalk.ui.activities.aCallActiveContactAttach
import com.im.stealthtalk.ui.activities.verification.aVerification
import com.im.stealthtalk.ui.activities.verification.aVerificationIncoming
import com.im.stealthtalk.ui.recyclerviews.items.address_book.eABRecyclerItem
import com.im.stealthtalk.api.controls.lobby_control.enums.eUserRightType
import com.im.stealthtalk.api.media.eMediaService
import com.im.stealthtalk.eAppRun
import com.im.stealthtalk.eAppRun.NextStartedOf
import com.im.stealthtalk.eCore
import com.im.stealthtalk.jni.events.address_book.eJNIABRecord
import com.im.stealthtalk.jni.events.address_book.eJNIEventABRecordsLoadedFromDB
import com.im.stealthtalk.jni.events.call.eJNICallParticipant
import com.im.stealthtalk.jni.events.call.eJNIEventCallOutStart
import com.im.stealthtalk.jni.events.call.eJNIEventCallOutStarted
import com.im.stealthtalk.jni.events.context.eJNIEventContextIsActionPossible
import com.im.stealthtalk.stubs.ShadowNativeCore
import com.im.stealthtalk.ui.activities.aCall
import com.im.stealthtalk.ui.activities.aContactInfo
import com.im.stealthtalk.ui.activities.aMainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAudioRecord
import android.bluetooth.BluetoothAdapter
import android.location.LocationManager
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl
import com.im.stealthtalk.api.controls.verification_control.enums.eVerificationInPersonEstablishedSubState
import com.im.stealthtalk.api.controls.verification_control.enums.eVerificationStartResult
import com.im.stealthtalk.api.controls.verification_control.enums.eVerificationState
import com.im.stealthtalk.api.controls.verification_control.types.in_person.eVerificationInPerson
import com.im.stealthtalk.api.controls.verification_control.types.qr.types.eQRVerificationInfo
import com.im.stealthtalk.jni.events.account.eJNIAccountUserModeSettings
import com.im.stealthtalk.jni.events.account.eJNIEventAccountSettingsUpdate
import com.im.stealthtalk.jni.events.call.eJNIEventCallActiveParticipantRemove
import com.im.stealthtalk.jni.events.call.eJNIEventCallParticipantsUpdate
import com.im.stealthtalk.jni.events.lobby.eJNIEventLobbyPersonalInfoUpdate
import com.im.stealthtalk.jni.events.lobby.eJNIEventLobbyStateUpdate
import com.im.stealthtalk.jni.events.verification.eJNIEventVerificationComplete
import com.im.stealthtalk.jni.events.verification.eJNIEventVerificationCompleted
import com.im.stealthtalk.jni.events.verification.eJNIEventVerificationDrop
import com.im.stealthtalk.jni.events.verification.eJNIEventVerificationEstablished
import com.im.stealthtalk.jni.events.verification.eJNIEventVerificationOutStarted
import com.im.stealthtalk.jni.events.verification.eJNIEventVerificationQRAccepted
import com.im.stealthtalk.jni.events.verification.eJNIEventVerificationQRRecognized
import com.im.stealthtalk.jni.events.verification.eJNIEventVerificationQRYoursAccepted
import com.im.stealthtalk.ui.activities.aCallActiveParticipantsManage
import com.im.stealthtalk.api.controls.verification_control.types.in_person.bluetooth_le.client.service.eBTLEService
import com.im.stealthtalk.ui.activities.aContactAdd
import com.im.stealthtalk.ui.activities.verification.aVerificationCall
import com.im.stealthtalk.ui.activities.verification.aVerificationInPerson
import org.junit.Assert.assertFalse
import java.time.Duration

/**
 * Runs under Robolectric, so the activities, services, notifications, audio, Bluetooth and
 * location managers used below are shadowed and can be driven and inspected from the test.
 */
@RunWith(RobolectricTestRunner::class)
class eJobsCallTest {

    companion object {
        /**
         * PARTNER_UID is the partner's address-book uid, and PARTNER_TRI is the uidTRI the core's
         * events carry for that partner. The tests check that the app turns one into the other:
         * CallOutStart(5) must send a start whose uidTRI is 105.
         */
        const val PARTNER_UID = 5
        const val PARTNER_TRI = 105
        /**
         * The second partner is only used as the contact attached to a running call, or as the
         * joining participant. Its uid picks it in the app, and its uidTRI (106) is what must
         * reach the core.
         */
        const val SECOND_UID = 6
        const val SECOND_TRI = 106
        /**
         * The microphone source set in Reset writes this byte into every read. A sent frame made
         * only of MIC_BYTE therefore proves that the recorded data reached the core, not some
         * other buffer.
         */
        const val MIC_BYTE: Byte = 7
    }

    /**
     * Before each test the shadowed core's state is reset first. Checks such as Sent(1601) == 1
     * count events by type, so they need a list that holds none of an earlier test's events.
     */
    @Before
    fun Reset() {
        ShadowNativeCore.Reset()
        // The phone shows its lock screen, as when a call comes in: the call screens ask to dismiss it with no
        // callback, which Robolectric's keyguard stand-in accepts only while locked.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager)
            .setKeyguardLocked(true)
        // The user has allowed notifications and the microphone: an unanswered request would wait for ever.
        shadowOf(RuntimeEnvironment.getApplication())
            .grantPermissions(Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.RECORD_AUDIO)
        // The microphone: Robolectric's recorder answers at once, a real one gives 20 ms of sound each 20 ms.
        ShadowAudioRecord.setSource(object : ShadowAudioRecord.AudioRecordSource {
            // The recorder calls this for each read. It fills exactly the range from _offset to
            // _offset + _size, so a 1920-byte read at offset 0 yields 1920 copies of MIC_BYTE,
            // which is what the frame check in the group call test relies on.
            override fun readInByteArray(_data: ByteArray, _offset: Int, _size: Int, _blocking: Boolean): Int {
                Thread.sleep(20)
                java.util.Arrays.fill(_data, _offset, _offset + _size, MIC_BYTE)
                // Returning _size reports a full read, never a short read or an error code.
                return _size
            }
        })
    }

    /** eCore is one per JVM and outlives each test: the core ends the call or verification a test left running. */
    @After
    fun EndLeftovers() {
        // If no test has initialized the core yet, there are no controls to ask and nothing can
        // have been left running.
        if (!eCore.IsInitialized()) return
        val calls = eCore.Get().CallControl()
        if (calls.HasCall())
            // The call is ended the way the core ends one: a stopped event carrying the current
            // call's id, for example 77 for a call built by ActiveCallScreen.
            ShadowNativeCore.Deliver(eJNIEventCallStopped().apply { callId = calls.CallCurrent().callId })
        val verifications = eCore.Get().VerificationControl()
        if (verifications.HasActiveVerification())
            // A closed event with the active verification's Id ends that verification in the same
            // way, for example id 9 for one started by IncomingVerificationNotified.
            ShadowNativeCore.Deliver(eJNIEventVerificationClosed().apply { verificationId = verifications.Verification().Id() })
        // Both ends are handled asynchronously, so the wait, with a 3000 limit, lets the controls
        // drop them before the next test reuses eCore. The result is not asserted, so a slow
        // shutdown does not fail a test that already passed.
        eAppRun.Until(3000) { !calls.HasCall() && !verifications.HasActiveVerification() }
        // the ended call stopped its media service; the system then destroys it
        mediaService?.destroy()
    }

    /**
     * The core registered its broadcast receivers once, on the first test's Application; Robolectric gives each
     * test a new one. The controls register them again on this one, as the core's start does.
     */
    private fun ReceiversOnThisApplication() {
        // Tests that reach the app by a system broadcast call this after StartToMain and before
        // sending. These are the phone-state test and the volume-change test.
        eCore.Get().CallControl().Init()
        eCore.Get().MediaControl().Init()
    }

    /** The main screen, with two partners in the address book as the core hands them over (1314). */
    private fun MainWithPartner(): aMainActivity {
        val main = eAppRun.StartToMain()
        // Both records are partners, each with its own uid and uidTRI pair. The screens look
        // contacts up by uid, while the core's events use uidTRI, so each pair must match the
        // constants the asserts use.
        val record = eJNIABRecord().apply {
            uid = PARTNER_UID
            uidTRI = PARTNER_TRI
            firstName = "Ann"
            fullName = "Ann Lee"
            phoneNumber = "+15550000005"
            isPartner = true
        }
        val second = eJNIABRecord().apply {
            uid = SECOND_UID
            uidTRI = SECOND_TRI
            firstName = "Bob"
            fullName = "Bob Ray"
            phoneNumber = "+15550000006"
            isPartner = true
        }
        // A single loaded-from-DB event carries both records at once.
        ShadowNativeCore.Deliver(eJNIEventABRecordsLoadedFromDB().apply { records = arrayListOf(record, second) })
        // Waiting until the partner's record can be found proves the event was handled. Later
        // steps look up PARTNER_UID and would find nothing if they ran earlier.
        assertTrue(eAppRun.Until { eCore.Get().AddressBookControl().Records().FindByUid(PARTNER_UID) != null })
        return main
    }

    /**
     * A participant the way call events report one: the partner's uidTRI and name, with no
     * address-book uid.
     */
    private fun Participant() = eJNICallParticipant().apply {
        uidTRI = PARTNER_TRI; firstName = "Ann"; lastName = "Lee"
    }

    /**
     * The controller of the media service that RunMediaService built, kept so EndLeftovers can
     * destroy it. JUnit makes a new instance for every test, so this starts out null, and stays
     * null in tests that start no media service.
     */
    private var mediaService: org.robolectric.android.controller.ServiceController<eMediaService>? = null

    /** Started service intents, followed as the system would: the service is created and given its start. */
    private fun RunMediaService(): eMediaService {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        var intent: Intent? = null
        // Started services are taken one by one until the media service's intent appears, and any
        // others are read and skipped. The intent variable keeps the last one polled, which on
        // success is the media service's.
        assertTrue("no media service started", eAppRun.Until {
            intent = app.nextStartedService; intent?.component?.className == eMediaService::class.java.name
        })
        // Robolectric only records started services, so the test builds this one from its intent
        // itself. It runs onCreate, then onStartCommand with flags 0 and start id 1.
        mediaService = Robolectric.buildService(eMediaService::class.java, intent).create().startCommand(0, 1)
        return mediaService!!.get()
    }

    /**
     * Starts from the contact info screen's secure-call block, goes through the rights check to
     * the call start, and answers the start as the core would. The media service is run before the
     * next started activity is read, and that activity must be the call screen.
     */
    @Test
    fun OutgoingCallFromContactInfoChecksRightsSends1800AndTheAnswerOpensTheCallScreen() {
        val main = MainWithPartner()
        aContactInfo.Start(main, PARTNER_UID, false)
        // The intent queued by Start is taken with NextStarted and opened, which gives the contact
        // info activity the click below goes to.
        val info = eAppRun.Open<aContactInfo>(eAppRun.NextStarted()!!).get()

        info.findViewById<android.view.View>(R.id.fragment_contact_info_call_secure_block).performClick()
        // The click sends asynchronously, so the test waits for the start request (1800). After
        // that, the 1108 rights check is read from what was recorded as well.
        assertTrue(eAppRun.Until { ShadowNativeCore.LastSent<eJNIEventCallOutStart>(1800) != null })

        val right = ShadowNativeCore.LastSent<eJNIEventContextIsActionPossible>(1108)
        assertNotNull(right)
        // An individual call is checked with the regular individual-call right, not with the group
        // right that the attach test expects.
        assertEquals(eUserRightType.CALL_INDIVIDUAL_REGULAR.ToValue(), right!!.action)
        val start = ShadowNativeCore.LastSent<eJNIEventCallOutStart>(1800)!!
        // The start names the partner by uidTRI (105), not by address-book uid (5).
        assertEquals(PARTNER_TRI, start.uidTRI)

        // The core's answer is call 77, with the partner as its only participant.
        ShadowNativeCore.Deliver(eJNIEventCallOutStarted().apply {
            callId = 77; participants = arrayListOf(Participant())
        })
        // HasCall turns true once the control has taken the call. Only after that is a started
        // media service looked for.
        assertTrue(eAppRun.Until { eCore.Get().CallControl().HasCall() })
        RunMediaService()
        assertEquals(aCall::class.java.name, eAppRun.NextStarted()?.component?.className)
    }

    /** A round call button (eCircleButton) takes its clicks on its icon, its first child. */
    private fun Tap(_button: android.view.ViewGroup) {
        // The button must have at least one child: getChildAt(0) returns null otherwise, and the
        // click throws.
        _button.getChildAt(0).performClick()
    }

    /**
     * Counts every sent event of one type. Sent(1601) == 1 therefore also proves the accept went
     * out only once, because a repeat would make the count 2.
     */
    private fun Sent(_type: Int) = ShadowNativeCore.sent.count { it.type == _type }

    /**
     * All notifications posted so far. The tests take first(), which is the call or verification
     * notification they have just waited for.
     */
    private fun Notifications() =
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
            .allNotifications

    /** An outgoing call the core has answered (1803) and established (1806), with its call screen open. */
    private fun ActiveCallScreen(): aCall {
        MainWithPartner()
        // CallOutStart is called on the control directly, skipping the contact info screen that
        // the first test already covers.
        eCore.Get().CallControl().CallOutStart(PARTNER_UID, false, com.im.stealthtalk.api.controls.call_control.enums.eCallSource.CONTACT_LIST)
        // Exactly one start must have gone out before the answer is delivered.
        assertTrue(eAppRun.Until { Sent(1800) == 1 })
        ShadowNativeCore.Deliver(eJNIEventCallOutStarted().apply {
            callId = 77; participants = arrayListOf(Participant())
        })
        RunMediaService()
        // The screen is opened while the call is still starting, so the established event comes in
        // with the screen already showing.
        val screen = eAppRun.Open<aCall>(eAppRun.NextStarted()!!).get()
        ShadowNativeCore.Deliver(eJNIEventCallEstablished().apply { callId = 77 })
        // The helper hands back a call in the ACTIVE state. The attach and manage tests that build
        // on it rely on the call being established.
        assertTrue(eAppRun.Until { eCore.Get().CallControl().CallCurrent().state == com.im.stealthtalk.api.controls.call_control.enums.eCallState.ACTIVE })
        return screen
    }

    /**
     * Handles an incoming call from its notification the way a user would: the Accept action opens
     * the call screen, and that screen's cancel button ends the call.
     */
    @Test
    fun IncomingCallNotificationAcceptSends1801AndCancelStopsWith1802() {
        MainWithPartner()
        ShadowNativeCore.Deliver(eJNIEventCallInStarted().apply {
            callId = 88; participants = arrayListOf(Participant())
        })
        // The call and its notification are waited on separately, so a failure message names the
        // step that did not happen.
        assertTrue("no incoming call", eAppRun.Until { eCore.Get().CallControl().HasCall() })
        assertTrue("no incoming call notification", eAppRun.Until { Notifications().isNotEmpty() })
        val notification = Notifications().first()
        // the second action is Accept: it opens the call screen, which accepts the call
        notification.actions[1].actionIntent.send()
        val screen = eAppRun.Open<aCall>(eAppRun.NextStarted()!!).get()
        assertTrue(eAppRun.Until { ShadowNativeCore.LastSent<eJNIEventCallInAccept>(1801) != null })
        // The accept names the incoming call's id, 88, as given in the started event.
        assertEquals(88, ShadowNativeCore.LastSent<eJNIEventCallInAccept>(1801)!!.callId)

        screen.findViewById<android.view.View>(R.id.fragment_call_action_cancel_button).performClick()
        assertTrue(eAppRun.Until { ShadowNativeCore.LastSent<eJNIEventCallStop>(1802) != null })
        // The stop names the same call, 88.
        assertEquals(88, ShadowNativeCore.LastSent<eJNIEventCallStop>(1802)!!.callId)
        // Checked right after the 1802 is seen, without a further wait, so the cancel has already
        // ended the call on the app's side.
        assertTrue(!eCore.Get().CallControl().HasCall())
    }

    /**
     * A ringing phone-state broadcast is only heard by the receivers that
     * ReceiversOnThisApplication registered on this test's Application. The app must pass it on as
     * a cellular state event (1810) carrying the RINGING value.
     */
    @Test
    fun CellularCallRingingIsSentAs1810() {
        eAppRun.StartToMain()
        ReceiversOnThisApplication()
        RuntimeEnvironment.getApplication().sendBroadcast(Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
            .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING))
        assertTrue(eAppRun.Until { ShadowNativeCore.LastSent<eJNIEventCallCellularCallState>(1810) != null })
        assertEquals(eCellularCallState.RINGING.ToValue(), ShadowNativeCore.LastSent<eJNIEventCallCellularCallState>(1810)!!.state)
    }

    @Test
    fun GroupCallAttachFromTheCallScreenChecksTheGroupRightAndSends1807() {
        val screen = ActiveCallScreen()
        // With a single participant, the attach button opens the contact picker. The manage test
        // shows that with two participants it opens the participants screen instead.
        Tap(screen.findViewById(R.id.fragment_call_attach))
        val attachIntent = eAppRun.NextStarted()
        assertEquals(aCallActiveContactAttach::class.java.name, attachIntent?.component?.className)
        val attach = eAppRun.Open<aCallActiveContactAttach>(attachIntent!!).get()
        // Clearing the sent list removes the 1108 and 1800 from setting up the call. The LastSent
        // 1108 read below is then the rights check made for this attach.
        ShadowNativeCore.sent.clear()
        // The picker is driven through its listener with Bob's address-book uid. The check and the
        // attach must both carry his uidTRI, 106.
        attach.GetABItemActionListener().OnPartnerClick(eABRecyclerItem(SECOND_UID, "Bob Ray"))
        assertTrue(eAppRun.Until { ShadowNativeCore.LastSent<eJNIEventCallActiveUserAttach>(1807) != null })
        val right = ShadowNativeCore.LastSent<eJNIEventContextIsActionPossible>(1108)!!
        // Attaching is checked with the group-call right, unlike the individual right checked when
        // a call starts.
        assertEquals(eUserRightType.CALL_GROUP_REGULAR.ToValue(), right.action)
        assertEquals(SECOND_TRI, right.partnerUidTRI)
        val ev = ShadowNativeCore.LastSent<eJNIEventCallActiveUserAttach>(1807)!!
        // The attach names the running call, 77, from ActiveCallScreen.
        assertEquals(77, ev.callId)
        assertEquals(SECOND_TRI, ev.uidTRI)

        // the established call's microphone frames go to the core
        assertTrue(eAppRun.Until { ShadowNativeCore.LastSent<eJNIEventMediaRecorderDataRead>(1011) != null })
        // Once the established call has sent a recorded frame, the last frame is read and checked
        // for its size and its content.
        val frame = ShadowNativeCore.LastSent<eJNIEventMediaRecorderDataRead>(1011)!!.buffer
        // Every sent frame must hold exactly 1920 bytes.
        assertEquals(1920, frame.size)
        assertTrue(frame.all { it == MIC_BYTE })

        // mute on the call screen
        Tap(screen.findViewById(R.id.fragment_call_mute))
        assertTrue(eAppRun.Until { ShadowNativeCore.LastSent<eJNIEventMediaVoiceMuteSwitch>(1006) != null })
        // One tap must turn mute on from the call's starting state, so the switch must carry on =
        // true.
        assertTrue(ShadowNativeCore.LastSent<eJNIEventMediaVoiceMuteSwitch>(1006)!!.on)
    }

    /**
     * A focus request from the core must be answered with a granted 1002. The test then takes the
     * listener the app gave AudioManager and plays the system's part for loss, gain and a volume
     * change.
     */
    @Test
    fun AudioFocusRequestIsPostedBackAs1002AndFocusChangesAndVolumeKeyReachTheCore() {
        eAppRun.StartToMain()
        ReceiversOnThisApplication()
        ShadowNativeCore.Deliver(eJNIEventMediaFocusRequest().apply { streamType = 0 })
        assertTrue(eAppRun.Until { ShadowNativeCore.LastSent<eJNIEventMediaFocusGranted>(1002) != null })
        assertTrue(ShadowNativeCore.LastSent<eJNIEventMediaFocusGranted>(1002)!!.succeeded)

        val audio = RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // lastAudioFocusRequest is the request the app made while answering with 1002. Its
        // listener is where the system reports focus losses and gains.
        val listener = shadowOf(audio).lastAudioFocusRequest.listener
        listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS)
        // A loss must send exactly one 1003, and a gain exactly one 1004. Counting by type instead
        // of using LastSent also catches a duplicate send.
        assertTrue(eAppRun.Until { Sent(1003) == 1 })
        listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN)
        assertTrue(eAppRun.Until { Sent(1004) == 1 })

        // The volume-changed action is hidden from the public SDK constants, so it is written out
        // as a string. The broadcast is only heard through the receivers registered at the start
        // of the test.
        RuntimeEnvironment.getApplication().sendBroadcast(Intent("android.media.VOLUME_CHANGED_ACTION"))
        assertTrue(eAppRun.Until { Sent(1005) == 1 })
    }

    /**
     * Verification by call, started from the trust conditions block on the contact info screen.
     * The voice level's verify button must check the call-verification right and send 1600.
     */
    @Test
    fun VerificationByCallFromContactInfoChecksTheRightAndSends1600() {
        val main = MainWithPartner()
        val ack = eJNIEventAuthReqAck().apply { isAuthorized = true }
        ShadowNativeCore.Deliver(ack)
        // The auth ack is handled asynchronously, so the test waits for authorization before
        // opening the screens that follow.
        assertTrue(eAppRun.Until { eCore.Get().AuthControl().IsAuthorized() })
        aContactInfo.Start(main, PARTNER_UID, false)
        val info = eAppRun.Open<aContactInfo>(eAppRun.NextStarted()!!).get()
        info.findViewById<android.view.View>(R.id.fragment_contact_info_trust_conditions_block).performClick()
        val next = eAppRun.NextStarted()
        assertEquals(aVerification::class.java.name, next?.component?.className)
        val verification = eAppRun.Open<aVerification>(next!!).get()
        // The verify button is looked up inside the voice level block, so the click goes to that
        // level's button and not to another level's.
        verification.findViewById<android.view.View>(R.id.verification_voice)
            .findViewById<android.view.View>(R.id.verification_level_verify_button).performClick()

        assertTrue(eAppRun.Until { ShadowNativeCore.LastSent<eJNIEventVerificationOutStart>(1600) != null })
        val right = ShadowNativeCore.LastSent<eJNIEventContextIsActionPossible>(1108)!!
        assertEquals(eUserRightType.VERIFICATION_CALL.ToValue(), right.action)
        val start = ShadowNativeCore.LastSent<eJNIEventVerificationOutStart>(1600)!!
        assertEquals(PARTNER_TRI, start.uidTRI)
        // The start names the partner's uidTRI and the by-call type.
        assertEquals(eVerificationType.BY_CALL.ToValue(), start.verificationType)
    }

    /**
     * An incoming verification from a uidTRI missing from the address book (999) must leave no
     * active verification. One from the partner must show a notification whose content opens the
     * incoming screen and whose Accept sends 1601.
     */
    @Test
    fun IncomingVerificationNotificationOpensItsScreenAndAcceptSends1601() {
        MainWithPartner()
        ShadowNativeCore.Deliver(eJNIEventAuthReqAck().apply { isAuthorized = true })
        // one from someone not in the address book is dropped
        ShadowNativeCore.Deliver(eJNIEventVerificationInStarted().apply {
            uidTRI = 999; verificationId = 8; verificationType = eVerificationType.BY_CALL.ToValue()
        })
        // Until with a condition that never holds serves as a wait with a 300 limit. This gives
        // the dropped event time to be handled before the check.
        eAppRun.Until(300) { false }
        assertFalse(eCore.Get().VerificationControl().HasActiveVerification())
        ShadowNativeCore.Deliver(eJNIEventVerificationInStarted().apply {
            uidTRI = PARTNER_TRI; verificationId = 9; verificationType = eVerificationType.BY_CALL.ToValue()
        })
        assertTrue("no incoming verification notification", eAppRun.Until { Notifications().isNotEmpty() })
        val notification = Notifications().first()
        notification.contentIntent.send()
        val next = eAppRun.NextStarted()
        assertEquals(aVerificationIncoming::class.java.name, next?.component?.className)
        // The incoming screen is opened before Accept is sent, as it would be showing when the
        // user taps the action.
        eAppRun.Open<aVerificationIncoming>(next!!)
        // the second action is Accept
        notification.actions[1].actionIntent.send()
        assertTrue(eAppRun.Until { Sent(1601) == 1 })
    }

    /** The signed-in user's partner starts a verification by call: its notification is shown. */
    private fun IncomingVerificationNotified() {
        // The same incoming by-call verification (id 9) from the partner, without the
        // dropped-event step. Tests then act on Notifications().first().
        MainWithPartner()
        ShadowNativeCore.Deliver(eJNIEventAuthReqAck().apply { isAuthorized = true })
        ShadowNativeCore.Deliver(eJNIEventVerificationInStarted().apply {
            uidTRI = PARTNER_TRI; verificationId = 9; verificationType = eVerificationType.BY_CALL.ToValue()
        })
        assertTrue("no incoming verification notification", eAppRun.Until { Notifications().isNotEmpty() })
    }

    @Test
    fun IncomingVerificationRejectedFromItsNotificationSends1602AndStartsNoMediaService() {
        IncomingVerificationNotified()
        // the first action is Reject
        Notifications().first().actions[0].actionIntent.send()
        assertTrue(eAppRun.Until { Sent(1602) == 1 })
        // what the reject posted has run by now
        eAppRun.Until(300) { false }
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // nextStartedService returns null once no started services are left, which ends the
        // sequence. No media service was run in this test, so the list covers every service
        // started since it began.
        val started = generateSequence { app.nextStartedService }.map { it.component?.className }.toList()
        // The list goes into the message, so a failure shows what was started.
        assertFalse("media service started after reject: $started", eMediaService::class.java.name in started)
    }

    /**
     * Accepting while offline must not send 1601 at once. The screen must show that it is
     * connecting, and the accept must go out when the connection returns.
     */
    @Test
    fun IncomingVerificationAcceptedOnItsScreenWhileOfflineSends1601OnceTheConnectionIsBack() {
        IncomingVerificationNotified()
        Notifications().first().contentIntent.send()
        val incoming = eAppRun.Open<aVerificationIncoming>(NextStartedOf(aVerificationIncoming::class.java)!!).get()
        // the connection drops (lobby state WAIT_LOGIN_ACK)
        ShadowNativeCore.Deliver(eJNIEventLobbyStateUpdate(15))
        // IsOnline must be false before the drag, so the accept is made while offline.
        assertTrue(eAppRun.Until { !eCore.Get().LobbyControl().IsOnline() })
        // the user drags the accept button across: the screen shows it is connecting
        val accept = incoming.findViewById<MotionLayout>(R.id.action_trigger_accept_button_layout)
        // transitionToEnd plays the drag's motion through to its end position.
        accept.transitionToEnd()
        val trigger = incoming.findViewById<android.view.View>(R.id.fragment_verification_call_action_trigger)
        // The canvas is the button's size, but at least 1 by 1: createBitmap throws for a zero
        // width or height, and the layout may not be measured yet.
        val frame = android.graphics.Canvas(android.graphics.Bitmap.createBitmap(accept.width.coerceAtLeast(1), accept.height.coerceAtLeast(1), android.graphics.Bitmap.Config.ARGB_8888))
        // Drawing every 30 ms supplies frames to the transition, as the display would, until the
        // trigger becomes INVISIBLE to show the connecting state.
        assertTrue(eAppRun.Until { Thread.sleep(30); accept.draw(frame); trigger.visibility == android.view.View.INVISIBLE })
        // At that point no accept may have gone out yet.
        assertEquals(0, Sent(1601))
        // the connection is back (CONNECTION_ESTABLISHED)
        ShadowNativeCore.Deliver(eJNIEventLobbyStateUpdate(24))
        // Exactly one accept, so the held accept is sent only once after the reconnect.
        assertTrue("accept not sent after reconnect", eAppRun.Until { Sent(1601) == 1 })
    }

    /** Lets the clock run, for what the app posts with a delay. */
    private fun Later(_ms: Long) {
        // idleFor moves the main looper's clock forward and runs what was posted up to that time,
        // without sleeping in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(_ms))
    }

    /**
     * Fills a call to its participant limit and checks that the manage screen lists both
     * participants with their status, hides the add item while the call is full, and shows it
     * again once one participant leaves.
     */
    @Test
    fun GroupCallManageScreenListsTheParticipantsAndOffersAddOnlyBelowTheLimitFrom2327() {
        val screen = ActiveCallScreen()
        // the core's limits for the account's user mode (trial): three in a call, the user included
        ShadowNativeCore.Deliver(eJNIEventAccountSettingsUpdate().apply {
            accountGuid = "account-1"
            settings = arrayListOf(eJNIAccountUserModeSettings().apply {
                userMode = ShadowNativeCore.USER_MODE_TRIAL; callParticipantsCountMax = 3
            })
        })
        // Bob, attached by the user, is joining
        ShadowNativeCore.Deliver(eJNIEventCallParticipantsUpdate().apply {
            callId = 77
            // Bob's entry has only his uidTRI and isAttaching, with no name. The row below must
            // still show "Bob Ray", taken from the address book.
            participants = arrayListOf(Participant(), eJNICallParticipant().apply { uidTRI = SECOND_TRI; isAttaching = true })
        })
        // Two participants, Ann and the joining Bob. The user is not counted in this list.
        assertTrue(eAppRun.Until { eCore.Get().CallControl().CallCurrent().Participants().size == 2 })
        assertEquals(3, eCore.Get().AccountsCtrl().MaxCallParticipants())

        // with two participants the call screen's attach button opens the participants screen
        Tap(screen.findViewById(R.id.fragment_call_attach))
        val next = eAppRun.NextStarted()
        assertEquals(aCallActiveParticipantsManage::class.java.name, next?.component?.className)
        val manage = eAppRun.Open<aCallActiveParticipantsManage>(next!!).get()
        val list = manage.findViewById<RecyclerView>(R.id.fragment_call_active_participants_manage_list)
        // Rows appear asynchronously, so the count is waited on before the rows are read by
        // position.
        assertTrue(eAppRun.Until { list.childCount == 2 })
        // Reads the text of one view in the row at position _i. Rows follow participant order, so
        // Ann comes first and Bob second.
        fun Row(_i: Int, _id: Int) = list.getChildAt(_i).findViewById<TextView>(_id).text.toString()
        assertEquals("Ann Lee", Row(0, R.id.list_call_active_patricipant_item_name))
        assertEquals(eLocalizationControl.Get("call_active_participant_status_active"), Row(0, R.id.list_call_active_patricipant_item_status))
        // a participant without a name in the call shows under the address book's name
        assertEquals("Bob Ray", Row(1, R.id.list_call_active_patricipant_item_name))
        assertEquals(eLocalizationControl.Get("call_active_participant_status_attaching"), Row(1, R.id.list_call_active_patricipant_item_status))

        // two of three: no room for another
        val toolbar = manage.findViewById<Toolbar>(R.id.activity_toolbar_toolbar_layout)
        // The menu is inflated after the screen opens, so the item is waited for before its
        // visibility is read.
        assertTrue(eAppRun.Until { toolbar.menu.findItem(R.id.menu_call_participants) != null })
        // Ann, Bob and the user make 3 of the limit of 3, so the item is hidden. After Bob leaves
        // there are 2, and the item must show again.
        assertFalse(toolbar.menu.findItem(R.id.menu_call_participants).isVisible)

        // Bob leaves: the add item comes back and opens the contact picker
        ShadowNativeCore.Deliver(eJNIEventCallActiveParticipantRemove().apply { uidTRI = SECOND_TRI })
        assertTrue(eAppRun.Until { list.childCount == 1 && toolbar.menu.findItem(R.id.menu_call_participants)?.isVisible == true })
        // performIdentifierAction runs the item's action as a tap would.
        toolbar.menu.performIdentifierAction(R.id.menu_call_participants, 0)
        assertEquals(aCallActiveContactAttach::class.java.name, eAppRun.NextStarted()?.component?.className)
    }

    /** The partner's verification levels, reached as the user does: contact info, trust conditions. */
    private fun VerificationLevels(main: aMainActivity): aVerification {
        // Authorization is delivered and waited for before the contact info screen opens, in the
        // same order as the by-call verification test.
        ShadowNativeCore.Deliver(eJNIEventAuthReqAck().apply { isAuthorized = true })
        assertTrue(eAppRun.Until { eCore.Get().AuthControl().IsAuthorized() })
        aContactInfo.Start(main, PARTNER_UID, false)
        val info = eAppRun.Open<aContactInfo>(eAppRun.NextStarted()!!).get()
        info.findViewById<android.view.View>(R.id.fragment_contact_info_trust_conditions_block).performClick()
        // NextStartedOf takes the started intent of aVerification, so other intents started along
        // the way are not opened by mistake.
        return eAppRun.Open<aVerification>(NextStartedOf(aVerification::class.java)!!).get()
    }

    /**
     * Replaces the address book with a single partner record that carries the partner's current
     * verification type. The levels screen then shows the partner as verified or not.
     */
    private fun Partners(_partnerVerification: eVerificationType) {
        val record = eJNIABRecord().apply {
            uid = PARTNER_UID; uidTRI = PARTNER_TRI; firstName = "Ann"; fullName = "Ann Lee"
            phoneNumber = "+15550000005"; isPartner = true; verificationType = _partnerVerification.ToValue()
        }
        ShadowNativeCore.Deliver(eJNIEventABRecordsLoadedFromDB().apply { records = arrayListOf(record) })
        assertTrue(eAppRun.Until { eCore.Get().AddressBookControl().Records().FindByUid(PARTNER_UID) != null })
    }

    @Test
    fun VerificationByCallScreenVerifySends1603AndClosingTheCompletedOneSends1610() {
        val main = eAppRun.StartToMain()
        Partners(eVerificationType.NOT_VERIFIED)
        val levels = VerificationLevels(main)
        levels.findViewById<android.view.View>(R.id.verification_voice)
            .findViewById<android.view.View>(R.id.verification_level_verify_button).performClick()
        // Exactly one start request is sent.
        assertTrue(eAppRun.Until { Sent(1600) == 1 })

        // the core started it and the partner answered: the verification call screen
        ShadowNativeCore.Deliver(eJNIEventVerificationOutStarted().apply {
            partnerUidTRI = PARTNER_TRI; verificationId = 31; verificationType = eVerificationType.BY_CALL.ToValue()
            result = eVerificationStartResult.SUCCESS.ToValue()
        })
        // The start result SUCCESS opens the verification call screen, which is opened here before
        // the established event.
        val screen = eAppRun.Open<aVerificationCall>(NextStartedOf(aVerificationCall::class.java)!!).get()
        ShadowNativeCore.Deliver(eJNIEventVerificationEstablished().apply {
            verificationId = 31; signalingPublicKeyPlain = "sig"; mediaPublicKeyPlain = "med"
        })
        // Once the established event is handled, the verification is in the ESTABLISHED state.
        assertTrue(eAppRun.Until { eCore.Get().VerificationControl().Verification().State() == eVerificationState.ESTABLISHED })

        // after the identification period the screen asks; the user heard the partner and confirms
        val verify = screen.findViewById<android.view.View>(R.id.fragment_verification_call_dialog_verify_button)
        // Each attempt moves the clock 1000 ms, so the identification period passes without any
        // real waiting. The verify button shows once it has passed.
        assertTrue(eAppRun.Until { Later(1000); verify.visibility == android.view.View.VISIBLE })
        verify.performClick()
        assertTrue(eAppRun.Until { ShadowNativeCore.LastSent<eJNIEventVerificationComplete>(1603) != null })
        // success is true because the user confirmed hearing the partner.
        assertTrue(ShadowNativeCore.LastSent<eJNIEventVerificationComplete>(1603)!!.success)

        // the core completed it (1609); the user ends the verification call
        ShadowNativeCore.Deliver(eJNIEventVerificationCompleted().apply {
            verificationId = 31; vtype = eVerificationType.BY_CALL.ToValue(); isVerified = true
        })
        assertTrue(eAppRun.Until { eCore.Get().VerificationControl().Verification().State() == eVerificationState.COMPLETE })
        // Once the verification is COMPLETE, the cancel button's click must send 1610 exactly
        // once.
        screen.findViewById<android.view.View>(R.id.fragment_verification_call_cancel_button).performClick()
        assertTrue(eAppRun.Until { Sent(1610) == 1 })
    }

    @Test
    fun IncomingVerificationRejectedOnItsScreenSends1602AndTheLevelOfAVerifiedPartnerDropsWith1611() {
        val main = eAppRun.StartToMain()
        Partners(eVerificationType.NOT_VERIFIED)
        ShadowNativeCore.Deliver(eJNIEventAuthReqAck().apply { isAuthorized = true })
        ShadowNativeCore.Deliver(eJNIEventVerificationInStarted().apply {
            uidTRI = PARTNER_TRI; verificationId = 9; verificationType = eVerificationType.BY_CALL.ToValue()
        })
        assertTrue("no incoming verification notification", eAppRun.Until { Notifications().isNotEmpty() })
        Notifications().first().contentIntent.send()
        val incoming = eAppRun.Open<aVerificationIncoming>(NextStartedOf(aVerificationIncoming::class.java)!!).get()
        // the user drags the reject button across
        val reject = incoming.findViewById<MotionLayout>(R.id.action_trigger_reject_button_layout)
        reject.transitionToEnd()
        // the frames of the drag, as the display draws them
        val frame = android.graphics.Canvas(android.graphics.Bitmap.createBitmap(reject.width.coerceAtLeast(1), reject.height.coerceAtLeast(1), android.graphics.Bitmap.Config.ARGB_8888))
        // The result is not asserted here. The next line checks the count, so a drag that never
        // sends fails there and shows the count.
        eAppRun.Until { Thread.sleep(30); reject.draw(frame); Sent(1602) == 1 }
        assertEquals(1, Sent(1602))
        // The reject ends the verification on the app's side as well.
        assertTrue(eAppRun.Until { !eCore.Get().VerificationControl().HasActiveVerification() })

        // a partner verified by call: the voice level's button drops that verification
        Partners(eVerificationType.BY_CALL)
        val levels = VerificationLevels(main)
        levels.findViewById<android.view.View>(R.id.verification_voice)
            .findViewById<android.view.View>(R.id.verification_level_verify_button).performClick()
        assertTrue(eAppRun.Until { ShadowNativeCore.LastSent<eJNIEventVerificationDrop>(1611) != null })
        val drop = ShadowNativeCore.LastSent<eJNIEventVerificationDrop>(1611)!!
        assertEquals(PARTNER_TRI, drop.partnerUidTRI)
        // The drop names the partner's uidTRI and the by-call type that is being dropped.
        assertEquals(eVerificationType.BY_CALL.ToValue(), drop.verificationType)
        assertEquals(0, Sent(1600))
    }

    @Test
    fun InPersonVerificationAcceptedFromItsNotificationScansForThePartnersServiceOverBluetoothLE() {
        val app = RuntimeEnvironment.getApplication()
        // a phone with Bluetooth LE and location, both on, and the location permission given
        shadowOf(app.packageManager).apply {
            setSystemFeature(android.content.pm.PackageManager.FEATURE_BLUETOOTH, true)
            setSystemFeature(android.content.pm.PackageManager.FEATURE_BLUETOOTH_LE, true)
            setSystemFeature(android.content.pm.PackageManager.FEATURE_LOCATION, true)
        }
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        // its Bluetooth chip filters and batches LE scans itself (Robolectric's adapter has no Bluetooth service to ask)
        val chip = java.lang.reflect.Proxy.newProxyInstance(BluetoothAdapter::class.java.classLoader,
            arrayOf(Class.forName("android.bluetooth.IBluetooth"))) { _, method, _ ->
            when (method.returnType) {
                java.lang.Boolean.TYPE -> method.name.startsWith("isOffloaded")
                Integer.TYPE -> 0
                java.lang.Long.TYPE -> 0L
                else -> null
            }
        }
        // Setting mService by reflection sends the default adapter's service calls to the proxy.
        org.robolectric.util.ReflectionHelpers.setField(BluetoothAdapter.getDefaultAdapter(), "mService", chip)
        shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
            .setProviderEnabled(LocationManager.NETWORK_PROVIDER, true)

        MainWithPartner()
        ShadowNativeCore.Deliver(eJNIEventAuthReqAck().apply { isAuthorized = true })
        // A random UUID, so the scan filter check below can only pass if the app took the UUID
        // from this event.
        val service = java.util.UUID.randomUUID()
        ShadowNativeCore.Deliver(eJNIEventVerificationInStarted().apply {
            uidTRI = PARTNER_TRI; verificationId = 12; verificationType = eVerificationType.IN_PERSON.ToValue()
            bluetoothServiceUUID = service.toString()
        })
        // the verification runs in the media service, which shows its notification
        RunMediaService()
        assertTrue("no incoming verification notification", eAppRun.Until { Notifications().isNotEmpty() })
        Notifications().first().actions[1].actionIntent.send()
        // The Accept action sends exactly one 1601.
        assertTrue(eAppRun.Until { Sent(1601) == 1 })

        // the core connected the two (1607): the phone prepares Bluetooth and, as the answering side, scans
        ShadowNativeCore.Deliver(eJNIEventVerificationEstablished().apply {
            verificationId = 12; signalingPublicKeyPlain = "sig"; mediaPublicKeyPlain = "med"
        })
        // A lambda, so each call reads the control's current verification, cast to the in-person
        // type this event started.
        val verification = { eCore.Get().VerificationControl().Verification() as eVerificationInPerson }
        val screen = eAppRun.Open<aVerificationInPerson>(NextStartedOf(aVerificationInPerson::class.java)!!).get()
        // (the client reports its scan before the verification marks it as starting: both show as scanning)
        assertEquals(eVerificationInPersonEstablishedSubState.CLIENT_STARTING, verification().EstablishSubState())
        assertFalse(screen.isFinishing)

        val scanner = shadowOf(BluetoothAdapter.getDefaultAdapter().bluetoothLeScanner)
        // single() fails unless exactly one scan is running.
        val scan = scanner.activeScans.single()
        // The scan's one filter must name the service UUID the core sent.
        assertEquals(service, scan.scanFilters().single().serviceUuid!!.uuid)

        // the partner's phone answers the scan: the scan stops and the app binds its GATT client service,
        // which connects to the partner's device
        shadowOf(app).setComponentNameAndServiceForBindService(
            android.content.ComponentName(app, eBTLEService::class.java),
            Robolectric.buildService(eBTLEService::class.java).create().get().onBind(Intent()))
        // The partner device is taken from the adapter so that its shadow can be asked for GATT
        // connections at the end.
        val partner = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("11:22:33:44:55:66")
        // A result from the partner's device with signal strength -50 and timestamp 0, given to
        // the callback the app registered for its scan.
        scan.scanCallback()!!.onScanResult(android.bluetooth.le.ScanSettings.CALLBACK_TYPE_ALL_MATCHES, android.bluetooth.le.ScanResult(partner, null, -50, 0))
        assertEquals(eVerificationInPersonEstablishedSubState.CLIENT_CONNECTING, verification().EstablishSubState())
        // The scan stops as soon as the result arrives, before the clock is moved.
        assertTrue(scanner.activeScans.isEmpty())
        // Moves the main looper's clock 500 ms for what the client posts with a delay.
        Later(500)
        assertTrue(eAppRun.Until { verification().EstablishSubState() == eVerificationInPersonEstablishedSubState.EXCHANGING })
        // Exactly one GATT connection to the partner's device was opened.
        assertEquals(1, shadowOf(partner).bluetoothGatts.size)
    }

    /**
     * Opens the QR verification from the trust tab's button, reads the drawn code back to check
     * its content, then plays the camera analyzer's part, giving one code to refuse and the
     * partner's code to accept.
     */
    @Test
    fun QRVerificationFromTheTrustTabDrawsTheOwnCodeAndTheScannedCodeGoesToTheCoreAs1612() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.packageManager).setSystemFeature(android.content.pm.PackageManager.FEATURE_CAMERA_ANY, true)
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS)
        val main = eAppRun.StartToMain()
        // The user's own uidTRI 1 and serialized number go into the user's code. The expected text
        // is built from the same two values.
        ShadowNativeCore.Deliver(eJNIEventLobbyPersonalInfoUpdate().apply {
            guid = "account-1"; uidTRI = 1; phoneNumber = "0015550000001"; phoneNumberSerialized = "15550000001"
        })
        ShadowNativeCore.Deliver(eJNIEventAuthReqAck().apply { isAuthorized = true })
        assertTrue(eAppRun.Until { eCore.Get().AuthControl().IsAuthorized() })

        // the Trust tab shows the add-by-QR button
        main.findViewById<com.google.android.material.tabs.TabLayout>(R.id.activity_tab_bar_layout).getTabAt(2)!!.select()
        val fab = main.findViewById<android.view.View>(R.id.activity_main_fab)
        assertTrue(eAppRun.Until { fab.isShown })
        fab.performClick()
        assertTrue(eAppRun.Until { ShadowNativeCore.LastSent<eJNIEventVerificationOutStart>(1600) != null })
        // The start is a QR verification, checked with the QR right.
        assertEquals(eVerificationType.BY_QR.ToValue(), ShadowNativeCore.LastSent<eJNIEventVerificationOutStart>(1600)!!.verificationType)
        assertEquals(eUserRightType.VERIFICATION_QR.ToValue(), ShadowNativeCore.LastSent<eJNIEventContextIsActionPossible>(1108)!!.action)
        // CameraX can't run here (no camera, and its camera-video classes are not on the class path): the
        // user has not answered the scan panel's camera prompt yet
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA)
        val screen = eAppRun.Open<aContactAdd>(NextStartedOf(aContactAdd::class.java)!!).get()

        // the core started it and gave the keys: the screen shows the user's own code
        ShadowNativeCore.Deliver(eJNIEventVerificationOutStarted().apply {
            verificationId = 51; verificationType = eVerificationType.BY_QR.ToValue()
            result = eVerificationStartResult.SUCCESS.ToValue()
        })
        ShadowNativeCore.Deliver(eJNIEventVerificationEstablished().apply {
            verificationId = 51; signalingPublicKeyPlain = "own-sig"; mediaPublicKeyPlain = "own-med"
        })
        val image = screen.findViewById<android.widget.ImageView>(R.id.qr_code_image_preview)
        // The code is drawn once the established event has given the keys, so the image is waited
        // on.
        assertTrue("no QR drawn", eAppRun.Until { image.drawable != null })
        val bitmap = (image.drawable as android.graphics.drawable.BitmapDrawable).bitmap
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        // The drawn pixels are turned into luminance, binarized and decoded with ZXing, so the
        // check compares the text a scanner would read.
        val read = QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bitmap.width, bitmap.height, pixels)))).text
        // The user's code is uidTRI 1, the serialized number and both keys from the established
        // event, serialized the same way the app does it.
        assertEquals(eQRVerificationInfo(1, "15550000001", "own-sig", "own-med").Serialize(), read)

        // the camera read a code: the analyzer hands its text to the screen's listener. Some other code is
        // refused on the screen, and scanning goes on
        val analyzerListener = screen.GetViewModel().QrDataListener()
        // false means the text was refused and scanning goes on.
        assertFalse(analyzerListener.OnQRRecognized("https://example.org/"))
        val alert = screen.findViewById<TextView>(R.id.qr_recognition_alert)
        assertTrue(eAppRun.Until { alert.visibility == android.view.View.VISIBLE })
        assertEquals(eLocalizationControl.Get("contact_add_invalid_qr_scaned"), alert.text.toString())
        // A refused code sends nothing to the core.
        assertEquals(0, Sent(1612))
        // the partner's code
        val partnerCode = eQRVerificationInfo(PARTNER_TRI, "15550000005", "sig-5", "med-5").Serialize()
        // true means the code was accepted. The 1612 is read right after, without a wait.
        assertTrue(analyzerListener.OnQRRecognized(partnerCode))
        val recognized = ShadowNativeCore.LastSent<eJNIEventVerificationQRRecognized>(1612)!!
        assertEquals(PARTNER_TRI, recognized.uidTRI)
        assertEquals("15550000005", recognized.phoneNumberSerialized)
        assertEquals("sig-5", recognized.signalingPublicKey)
        assertEquals("med-5", recognized.mediaPublicKey)

        // the core accepted it (1613), then the partner read the user's code (1614): done, the screen closes
        ShadowNativeCore.Deliver(eJNIEventVerificationQRAccepted().apply {
            verificationId = 51; partnerName = "Ann Lee"; partnerPhoneNumber = "+15550000005"
        })
        val scanned = screen.findViewById<android.view.View>(R.id.qr_code_scan_recognized)
        // After the core accepts the partner's code, the screen shows that the partner's code was
        // recognized.
        assertTrue(eAppRun.Until { scanned.visibility == android.view.View.VISIBLE })
        ShadowNativeCore.Deliver(eJNIEventVerificationQRYoursAccepted().apply {
            verificationId = 51; partnerName = "Ann Lee"; partnerPhoneNumber = "+15550000005"
        })
        // Once both codes are accepted, the screen finishes and no verification is left active.
        assertTrue(eAppRun.Until { screen.isFinishing })
        assertFalse(eCore.Get().VerificationControl().HasActiveVerification())
    }

    /**
     * The first check's listener starts a second check of the same permission from inside its
     * refusal. The second check must get its own result, granted, and not a repeat of the first
     * refusal.
     */
    @Test
    fun APermissionCheckedAgainFromItsRefusalGetsTheResultOfTheNewCheck() {
        val app = RuntimeEnvironment.getApplication()
        // Both location permissions start out denied, so the first check is refused.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
        val permissions = eCore.Get().PermissionManager()
        val location = com.im.stealthtalk.api.controls.permissions_control.ePermission.LOCATION_MAP
        val results = ArrayList<String>()
        val again = com.im.stealthtalk.api.controls.permissions_control.ePermissionCheckListener { _, _granted ->
            results.add("again $_granted")
        }
        // a screen asks for the location, and asks once more when it is refused
        permissions.Check(location) { _, _granted ->
            results.add("first $_granted")
            // This check is nested: it starts while the first check's result is being delivered.
            if (!_granted) permissions.Check(location, again)
        }
        // the user turns the explanation down
        permissions.OnPermissionExplanationResult(location, false)
        assertTrue(eAppRun.Until { results.isNotEmpty() })
        // the second time the user allows it in the system dialog
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
        // The system dialog's result is reported under location.ordinal, after both permissions
        // have been granted.
        permissions.OnUserPermissionRequestResult(location.ordinal)
        // Not asserted. The list comparison below shows which results arrived, for example
        // listOf("first false") if the second check never answered.
        eAppRun.Until(1000) { results.size > 1 }
        assertEquals(listOf("first false", "again true"), results)
    }
}
