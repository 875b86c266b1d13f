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

@RunWith(RobolectricTestRunner::class)
class eJobsCallTest {

    companion object {
        const val PARTNER_UID = 5
        const val PARTNER_TRI = 105
        const val SECOND_UID = 6
        const val SECOND_TRI = 106
        const val MIC_BYTE: Byte = 7
    }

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
            override fun readInByteArray(_data: ByteArray, _offset: Int, _size: Int, _blocking: Boolean): Int {
                Thread.sleep(20)
                java.util.Arrays.fill(_data, _offset, _offset + _size, MIC_BYTE)
                return _size
            }
        })
    }

    /** eCore is one per JVM and outlives each test: the core ends the call or verification a test left running. */
    @After
    fun EndLeftovers() {
        if (!eCore.IsInitialized()) return
        val calls = eCore.Get().CallControl()
        if (calls.HasCall())
            ShadowNativeCore.Deliver(eJNIEventCallStopped().apply { callId = calls.CallCurrent().callId })
        val verifications = eCore.Get().VerificationControl()
        if (verifications.HasActiveVerification())
            ShadowNativeCore.Deliver(eJNIEventVerificationClosed().apply { verificationId = verifications.Verification().Id() })
        eAppRun.Until(3000) { !calls.HasCall() && !verifications.HasActiveVerification() }
        // the ended call stopped its media service; the system then destroys it
        mediaService?.destroy()
    }

    /**
     * The core registered its broadcast receivers once, on the first test's Application; Robolectric gives each
     * test a new one. The controls register them again on this one, as the core's start does.
     */
    private fun ReceiversOnThisApplication() {
        eCore.Get().CallControl().Init()
        eCore.Get().MediaControl().Init()
    }

    /** The main screen, with two partners in the address book as the core hands them over (1314). */
    private fun MainWithPartner(): aMainActivity {
        val main = eAppRun.StartToMain()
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
        ShadowNativeCore.Deliver(eJNIEventABRecordsLoadedFromDB().apply { records = arrayListOf(record, second) })
        assertTrue(eAppRun.Until { eCore.Get().AddressBookControl().Records().FindByUid(PARTNER_UID) != null })
        return main
    }

    private fun Participant() = eJNICallParticipant().apply {
        uidTRI = PARTNER_TRI; firstName = "Ann"; lastName = "Lee"
    }

    private var mediaService: org.robolectric.android.controller.ServiceController<eMediaService>? = null

    /** Started service intents, followed as the system would: the service is created and given its start. */
    private fun RunMediaService(): eMediaService {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        var intent: Intent? = null
        assertTrue("no media service started", eAppRun.Until {
            intent = app.nextStartedService; intent?.component?.className == eMediaService::class.java.name
        })
        mediaService = Robolectric.buildService(eMediaService::class.java, intent).create().startCommand(0, 1)
        return mediaService!!.get()
    }

    @Test
    fun OutgoingCallFromContactInfoChecksRightsSends1800AndTheAnswerOpensTheCallScreen() {
        val main = MainWithPartner()
        aContactInfo.Start(main, PARTNER_UID, false)
        val info = eAppRun.Open<aContactInfo>(eAppRun.NextStarted()!!).get()

        info.findViewById<android.view.View>(R.id.fragment_contact_info_call_secure_block).performClick()
        assertTrue(eAppRun.Until { ShadowNativeCore.LastSent<eJNIEventCallOutStart>(1800) != null })

        val right = ShadowNativeCore.LastSent<eJNIEventContextIsActionPossible>(1108)
        assertNotNull(right)
        assertEquals(eUserRightType.CALL_INDIVIDUAL_REGULAR.ToValue(), right!!.action)
        val start = ShadowNativeCore.LastSent<eJNIEventCallOutStart>(1800)!!
        assertEquals(PARTNER_TRI, start.uidTRI)

        ShadowNativeCore.Deliver(eJNIEventCallOutStarted().apply {
            callId = 77; participants = arrayListOf(Participant())
        })
        assertTrue(eAppRun.Until { eCore.Get().CallControl().HasCall() })
        RunMediaService()
        assertEquals(aCall::class.java.name, eAppRun.NextStarted()?.component?.className)
    }

    /** A round call button (eCircleButton) takes its clicks on its icon, its first child. */
    private fun Tap(_button: android.view.ViewGroup) {
        _button.getChildAt(0).performClick()
    }

    private fun Sent(_type: Int) = ShadowNativeCore.sent.count { it.type == _type }

    private fun Notifications() =
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
            .allNotifications

    /** An outgoing call the core has answered (1803) and established (1806), with its call screen open. */
    private fun ActiveCallScreen(): aCall {
        MainWithPartner()
        eCore.Get().CallControl().CallOutStart(PARTNER_UID, false, com.im.stealthtalk.api.controls.call_control.enums.eCallSource.CONTACT_LIST)
        assertTrue(eAppRun.Until { Sent(1800) == 1 })
        ShadowNativeCore.Deliver(eJNIEventCallOutStarted().apply {
            callId = 77; participants = arrayListOf(Participant())
        })
        RunMediaService()
        val screen = eAppRun.Open<aCall>(eAppRun.NextStarted()!!).get()
        ShadowNativeCore.Deliver(eJNIEventCallEstablished().apply { callId = 77 })
        assertTrue(eAppRun.Until { eCore.Get().CallControl().CallCurrent().state == com.im.stealthtalk.api.controls.call_control.enums.eCallState.ACTIVE })
        return screen
    }

    @Test
    fun IncomingCallNotificationAcceptSends1801AndCancelStopsWith1802() {
        MainWithPartner()
        ShadowNativeCore.Deliver(eJNIEventCallInStarted().apply {
            callId = 88; participants = arrayListOf(Participant())
        })
        assertTrue("no incoming call", eAppRun.Until { eCore.Get().CallControl().HasCall() })
        assertTrue("no incoming call notification", eAppRun.Until { Notifications().isNotEmpty() })
        val notification = Notifications().first()
        // the second action is Accept: it opens the call screen, which accepts the call
        notification.actions[1].actionIntent.send()
        val screen = eAppRun.Open<aCall>(eAppRun.NextStarted()!!).get()
        assertTrue(eAppRun.Until { ShadowNativeCore.LastSent<eJNIEventCallInAccept>(1801) != null })
        assertEquals(88, ShadowNativeCore.LastSent<eJNIEventCallInAccept>(1801)!!.callId)

        screen.findViewById<android.view.View>(R.id.fragment_call_action_cancel_button).performClick()
        assertTrue(eAppRun.Until { ShadowNativeCore.LastSent<eJNIEventCallStop>(1802) != null })
        assertEquals(88, ShadowNativeCore.LastSent<eJNIEventCallStop>(1802)!!.callId)
        assertTrue(!eCore.Get().CallControl().HasCall())
    }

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
        Tap(screen.findViewById(R.id.fragment_call_attach))
        val attachIntent = eAppRun.NextStarted()
        assertEquals(aCallActiveContactAttach::class.java.name, attachIntent?.component?.className)
        val attach = eAppRun.Open<aCallActiveContactAttach>(attachIntent!!).get()
        ShadowNativeCore.sent.clear()
        attach.GetABItemActionListener().OnPartnerClick(eABRecyclerItem(SECOND_UID, "Bob Ray"))
        assertTrue(eAppRun.Until { ShadowNativeCore.LastSent<eJNIEventCallActiveUserAttach>(1807) != null })
        val right = ShadowNativeCore.LastSent<eJNIEventContextIsActionPossible>(1108)!!
        assertEquals(eUserRightType.CALL_GROUP_REGULAR.ToValue(), right.action)
        assertEquals(SECOND_TRI, right.partnerUidTRI)
        val ev = ShadowNativeCore.LastSent<eJNIEventCallActiveUserAttach>(1807)!!
        assertEquals(77, ev.callId)
        assertEquals(SECOND_TRI, ev.uidTRI)

        // the established call's microphone frames go to the core
        assertTrue(eAppRun.Until { ShadowNativeCore.LastSent<eJNIEventMediaRecorderDataRead>(1011) != null })
        val frame = ShadowNativeCore.LastSent<eJNIEventMediaRecorderDataRead>(1011)!!.buffer
        assertEquals(1920, frame.size)
        assertTrue(frame.all { it == MIC_BYTE })

        // mute on the call screen
        Tap(screen.findViewById(R.id.fragment_call_mute))
        assertTrue(eAppRun.Until { ShadowNativeCore.LastSent<eJNIEventMediaVoiceMuteSwitch>(1006) != null })
        assertTrue(ShadowNativeCore.LastSent<eJNIEventMediaVoiceMuteSwitch>(1006)!!.on)
    }

    @Test
    fun AudioFocusRequestIsPostedBackAs1002AndFocusChangesAndVolumeKeyReachTheCore() {
        eAppRun.StartToMain()
        ReceiversOnThisApplication()
        ShadowNativeCore.Deliver(eJNIEventMediaFocusRequest().apply { streamType = 0 })
        assertTrue(eAppRun.Until { ShadowNativeCore.LastSent<eJNIEventMediaFocusGranted>(1002) != null })
        assertTrue(ShadowNativeCore.LastSent<eJNIEventMediaFocusGranted>(1002)!!.succeeded)

        val audio = RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val listener = shadowOf(audio).lastAudioFocusRequest.listener
        listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS)
        assertTrue(eAppRun.Until { Sent(1003) == 1 })
        listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN)
        assertTrue(eAppRun.Until { Sent(1004) == 1 })

        RuntimeEnvironment.getApplication().sendBroadcast(Intent("android.media.VOLUME_CHANGED_ACTION"))
        assertTrue(eAppRun.Until { Sent(1005) == 1 })
    }

    @Test
    fun VerificationByCallFromContactInfoChecksTheRightAndSends1600() {
        val main = MainWithPartner()
        val ack = eJNIEventAuthReqAck().apply { isAuthorized = true }
        ShadowNativeCore.Deliver(ack)
        assertTrue(eAppRun.Until { eCore.Get().AuthControl().IsAuthorized() })
        aContactInfo.Start(main, PARTNER_UID, false)
        val info = eAppRun.Open<aContactInfo>(eAppRun.NextStarted()!!).get()
        info.findViewById<android.view.View>(R.id.fragment_contact_info_trust_conditions_block).performClick()
        val next = eAppRun.NextStarted()
        assertEquals(aVerification::class.java.name, next?.component?.className)
        val verification = eAppRun.Open<aVerification>(next!!).get()
        verification.findViewById<android.view.View>(R.id.verification_voice)
            .findViewById<android.view.View>(R.id.verification_level_verify_button).performClick()

        assertTrue(eAppRun.Until { ShadowNativeCore.LastSent<eJNIEventVerificationOutStart>(1600) != null })
        val right = ShadowNativeCore.LastSent<eJNIEventContextIsActionPossible>(1108)!!
        assertEquals(eUserRightType.VERIFICATION_CALL.ToValue(), right.action)
        val start = ShadowNativeCore.LastSent<eJNIEventVerificationOutStart>(1600)!!
        assertEquals(PARTNER_TRI, start.uidTRI)
        assertEquals(eVerificationType.BY_CALL.ToValue(), start.verificationType)
    }

    @Test
    fun IncomingVerificationNotificationOpensItsScreenAndAcceptSends1601() {
        MainWithPartner()
        ShadowNativeCore.Deliver(eJNIEventAuthReqAck().apply { isAuthorized = true })
        ShadowNativeCore.Deliver(eJNIEventVerificationInStarted().apply {
            uidTRI = PARTNER_TRI; verificationId = 9; verificationType = eVerificationType.BY_CALL.ToValue()
        })
        assertTrue("no incoming verification notification", eAppRun.Until { Notifications().isNotEmpty() })
        val notification = Notifications().first()
        notification.contentIntent.send()
        val next = eAppRun.NextStarted()
        assertEquals(aVerificationIncoming::class.java.name, next?.component?.className)
        eAppRun.Open<aVerificationIncoming>(next!!)
        // the second action is Accept
        notification.actions[1].actionIntent.send()
        assertTrue(eAppRun.Until { Sent(1601) == 1 })
    }
}
