/*
 * Drives the authorization and account screens as a user would: eAppRun starts the app and runs
 * the main looper, ShadowNativeCore.Deliver hands core events to the app, and
 * ShadowNativeCore.LastSent reads back the app's outgoing events by type number. Most tests take
 * the same path: StartToMainWithPasswordMethod, then AuthDialogOnReconnect or AccountSettingsItem
 * to pass the passcode dialog, then TypeAndOk and an Ack to answer it. Outgoing events are checked
 * by type, and every incoming event is answered by hand, so each test follows the exchange step by
 * step. eCore is shared by all the tests, so Reset must clear the session's authorization state
 * before each test.
 */
package com.im.stealthtalk.jobs

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.google.android.material.navigation.NavigationView
import com.im.stealthtalk.R
import com.im.stealthtalk.api.controls.account_control.types.eOperationRestoreInfoCheck
import com.im.stealthtalk.api.controls.account_control.types.eOperationRestoreInfoSetup
import com.im.stealthtalk.api.controls.account_control.types.eOperationRestoreInfoUpdate
import com.im.stealthtalk.api.controls.auth_control.enums.eAuthType
import com.im.stealthtalk.api.controls.auth_control.operations.eOperationAuthorizationForgot
import com.im.stealthtalk.api.controls.auth_control.operations.eOperationAuthorizationSetup
import com.im.stealthtalk.eAppRun
import com.im.stealthtalk.eAppRun.TypePin
import com.im.stealthtalk.eCore
import com.im.stealthtalk.jni.events.account.eJNIEventAccountRegisteringDeviceBlock
import com.im.stealthtalk.jni.events.account.eJNIEventAccountRegisteringDeviceBlockAck
import com.im.stealthtalk.jni.events.account.eJNIEventAccountRegisteringDevicesGetAck
import com.im.stealthtalk.jni.events.account.eJNIEventAccountRestoreEmailUpdate
import com.im.stealthtalk.jni.events.account.eJNIEventAccountRestoreInfoApproveCode
import com.im.stealthtalk.jni.events.account.eJNIEventAccountRestoreInfoCheckAnswer
import com.im.stealthtalk.jni.events.account.eJNIEventAccountRestoreInfoEmailApproveCodeAck
import com.im.stealthtalk.jni.events.account.eJNIEventAccountRestoreInfoEmailReqAck
import com.im.stealthtalk.jni.events.account.eJNIEventAccountRestoreInfoEmailUpdateAck
import com.im.stealthtalk.jni.events.account.eJNIEventAccountRestoreInfoSecretAnswerAck
import com.im.stealthtalk.jni.events.account.eJNIEventAccountRestoreInfoSetAck
import com.im.stealthtalk.jni.events.account.eJNIEventAccountRestoreInfoSetup
import com.im.stealthtalk.jni.events.account.eJNIEventAccountRestoreInfoUpdate
import com.im.stealthtalk.jni.events.account.eJNIEventAccountRestoreInfoUpdateStartAck
import com.im.stealthtalk.jni.events.account.eJNIEventAccountRestoreSecretQuestionUpdate
import com.im.stealthtalk.jni.events.auth.eJNIEventAuthFromStore
import com.im.stealthtalk.jni.events.auth.eJNIEventAuthMethodCurrentUpdate
import com.im.stealthtalk.jni.events.auth.eJNIEventAuthMethodSetup
import com.im.stealthtalk.jni.events.auth.eJNIEventAuthMethodUpdate
import com.im.stealthtalk.jni.events.auth.eJNIEventAuthPasscodeToStore
import com.im.stealthtalk.jni.events.auth.eJNIEventAuthReq
import com.im.stealthtalk.jni.events.auth.eJNIEventAuthReqAck
import com.im.stealthtalk.jni.events.auth.eJNIEventAuthRestoreStartAck
import com.im.stealthtalk.jni.events.eJNIEvent
import com.im.stealthtalk.jni.events.lobby.eJNIEventLobbyStateUpdate
import com.im.stealthtalk.stubs.ShadowNativeCore
import com.im.stealthtalk.ui.activities.aMainActivity
import com.im.stealthtalk.ui.activities.settings.account.aSettingsAccount
import com.im.stealthtalk.ui.activities.settings.account.aSettingsBlockedDevices
import com.im.stealthtalk.ui.activities.settings.authorization.aAuthorizationForgot
import com.im.stealthtalk.ui.activities.settings.authorization.aAuthorizationSetup
import com.im.stealthtalk.ui.activities.settings.restore_info.aRestoreInfoSetup
import com.im.stealthtalk.ui.activities.settings.restore_info.aRestoreInfoUpdate
import com.im.stealthtalk.ui.custom_elements.alert_dialog.eAlertDialogAuthorization
import com.im.stealthtalk.ui.fragments.settings.account.eFragmentSettingsAccount
import com.im.stealthtalk.ui.recyclerviews.eBlockedDevicesRecyclerView
import com.im.stealthtalk.ui.recyclerviews.eDevicesRecyclerView
import com.im.stealthtalk.ui.utils.eUtilsAuthorization
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.Robolectric
import androidx.recyclerview.widget.RecyclerView
import com.im.stealthtalk.api.controls.settings_control.enums.eAuthDropTimeout
import com.im.stealthtalk.api.controls.settings_control.enums.eApplicationSettingsFieldType
import com.im.stealthtalk.jni.events.settings.eJNIEventApplicationSettingsSet
import com.im.stealthtalk.ui.activities.settings.account.aSettingsAuthorizationDropTimeout
import com.im.stealthtalk.ui.fragments.settings.eFragmentSettingsAuthorizationDropTimeout
import org.robolectric.fakes.RoboMenuItem
import java.time.Duration
import com.im.stealthtalk.jni.events.settings.eJNIEventApplicationSettingsUpdate
import com.im.stealthtalk.ui.activities.settings.aSettings
import com.im.stealthtalk.ui.custom_elements.eSettingsItemBool
import org.robolectric.RuntimeEnvironment

/**
 * Authorization jobs: authorize with a passcode, biometric store (as far as the keystore allows here), drop on
 * timeout, change method, forgot passcode, restore information setup/update, blocked devices.
 */
@RunWith(RobolectricTestRunner::class)
class eJobsAuthorizationTest {

    /**
     * eCore stays up between the tests of this class: the session's authorization state (method, hash in
     * memory, running operation) is reset as the app does on an account's unload.
     */
    @Before
    fun Reset() {
        // Done() is only called when eCore is already up, because no test may have started the app
        // yet. Without this call, a method, an in-memory hash or a running operation left by one
        // test would change what the next test's dialog and requests do.
        if (eCore.IsInitialized()) eCore.Get().AuthControl().Done()
        // The shadow is reset after Done(), so anything Done() does to it does not carry into this
        // test's checks.
        ShadowNativeCore.Reset()
    }

    // -- helpers of this file --

    private inline fun <reified T : View> FindView(_root: View): T? = eAppRun.FindView(_root, T::class.java)

    /**
     * Returns the authorization dialog fragment found by eUtilsAuthorization.DIALOG_TAG, or null
     * when none is attached. Callers pass the activity's manager for the dialog raised on
     * reconnect, and a fragment's child manager for the dialog an account settings item opens,
     * because each dialog lives under the manager of whatever showed it.
     */
    private fun AuthDialog(_manager: FragmentManager): eAlertDialogAuthorization? =
        _manager.findFragmentByTag(eUtilsAuthorization.DIALOG_TAG) as eAlertDialogAuthorization?

    private fun Ack(_authorized: Boolean, _errorCode: Int) = eJNIEventAuthReqAck().apply {
        // The tests pair authorized true with error code 0 for an accepted passcode, and
        // authorized false with -1 for a refused one.
        setAuthorized(_authorized)
        setErrorCode(_errorCode)
    }

    /**
     * Use this helper when the next step needs no particular result, only that the app has handled
     * the event.
     */
    private fun Deliver(_event: eJNIEvent) {
        ShadowNativeCore.Deliver(_event)
        // Idles the main looper for 300 ms with a condition that never holds, so the work the
        // event posts has run before the next step. Where a test must wait for a particular
        // outcome, it calls ShadowNativeCore.Deliver directly and then waits on that outcome
        // instead.
        eAppRun.Until(300) { false }
    }

    /**
     * Polls for up to Until's default of 10 000 ms and returns true once an event of the type has
     * been recorded as sent. eJNIEvent as the type argument accepts any event class.
     */
    private fun Sent(_type: Int): Boolean = eAppRun.Until { ShadowNativeCore.LastSent<eJNIEvent>(_type) != null }

    /** The core reports the password method (4, CUSTOM_ALPHANUMERIC_CODE): the dialog takes it with OK. */
    private fun StartToMainWithPasswordMethod(): aMainActivity {
        // eAppRun.StartToMain installs the content providers and follows the splash screen to the
        // main screen.
        val main = eAppRun.StartToMain()
        // Method 4 is delivered once the main screen is up, so the auth control already holds it
        // when the first dialog is raised. AuthorizeWithPasscode then checks that requests carry
        // method 4.
        Deliver(eJNIEventAuthMethodCurrentUpdate().apply { setMethod(4) })
        return main
    }

    /** The connection comes (again): eAuthRequestControl raises 853 and the main screen opens the dialog. */
    private fun AuthDialogOnReconnect(_main: FragmentActivity): AlertDialog {
        // Delivered without Deliver's fixed idle, because the next line waits until the dialog
        // actually shows.
        ShadowNativeCore.Deliver(eJNIEventLobbyStateUpdate(24))
        // Fails with the message if, within 10 s, no dialog fragment exists or its dialog isn't
        // showing.
        assertTrue("no authorization dialog", eAppRun.Until { AuthDialog(_main.supportFragmentManager)?.dialog?.isShowing == true })
        // The cast to AlertDialog is what gives callers getButton and the view lookups they use.
        return AuthDialog(_main.supportFragmentManager)!!.dialog as AlertDialog
    }

    /**
     * The passcode field is looked up inside the dialog, not the activity, because the dialog has
     * its own window.
     */
    private fun TypeAndOk(_dialog: AlertDialog, _passcode: String) {
        _dialog.findViewById<EditText>(R.id.passcode_edit_edit)!!.setText(_passcode)
        // The positive button's click is performed without running the looper. Callers then read
        // the request with LastSent straight away, or wait with Until.
        _dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
    }

    /**
     * Drawer -> Account -> the settings item; the item asks for the passcode first, then opens its screen.
     * Returns the intent of the screen it opened.
     */
    private fun AccountSettingsItem(_main: aMainActivity, _itemId: Int): Intent {
        // The first NavigationView found in the main window is taken as the drawer.
        val drawer = FindView<NavigationView>(_main.window.decorView)!!
        // Runs the Account menu item's action as a tap would. The account screen is started, not
        // created, so its intent is taken from NextStarted and the activity is built with Open.
        drawer.menu.performIdentifierAction(R.id.drawer_menu_item_account, 0)
        val accountIntent = eAppRun.NextStarted()!!
        assertEquals(aSettingsAccount::class.java.name, accountIntent.component!!.className)
        val account = eAppRun.Open<aSettingsAccount>(accountIntent).get()
        // The settings item view lives inside eFragmentSettingsAccount's view, and the item shows
        // its passcode dialog under that fragment's child manager, not the activity's.
        val fragment = account.supportFragmentManager.fragments.first { it is eFragmentSettingsAccount }
        fragment.requireView().findViewById<View>(_itemId).performClick()
        assertTrue("no authorization dialog", eAppRun.Until { AuthDialog(fragment.childFragmentManager)?.dialog?.isShowing == true })
        // "secret1" is the passcode every test treats as correct: the Ack(true, 0) below accepts
        // it.
        TypeAndOk(AuthDialog(fragment.childFragmentManager)!!.dialog as AlertDialog, "secret1")
        // 1500 is the type under which eJNIEventAuthReq is recorded, so this checks that the typed
        // value reached the request.
        assertEquals("secret1", ShadowNativeCore.LastSent<eJNIEventAuthReq>(1500)!!.value)
        ShadowNativeCore.Deliver(Ack(true, 0))
        // Accepting the passcode makes the item start its own screen. Callers check the class of
        // the returned intent and then build that screen with Open.
        return eAppRun.NextStarted()!!
    }

    /** The toolbar's up arrow. */
    private fun Up(_activity: FragmentActivity) {
        // android.R.id.home is the id the toolbar's up arrow reports. The call goes straight to
        // onOptionsItemSelected, and the looper then runs for 300 ms so that whatever the handler
        // posts has finished.
        _activity.onOptionsItemSelected(RoboMenuItem(android.R.id.home))
        eAppRun.Until(300) { false }
    }

    // -- jobs --

    @Test
    fun AuthorizeWithPasscode() {
        val main = StartToMainWithPasswordMethod()
        val dialog = AuthDialogOnReconnect(main)
        // The error view starts GONE and is only made visible after the core refuses a passcode.
        val error = dialog.findViewById<View>(R.id.alert_dialog_authorization_error)!!
        assertEquals("error shown before any input", View.GONE, error.visibility)

        // an empty passcode: OK sends nothing and shows no error
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Idles so that anything the click posted would have shown. An empty field sends no 1500
        // request and leaves the error hidden, so the user is not told off for a blank press.
        eAppRun.Until(300) { false }
        assertNull(ShadowNativeCore.LastSent<eJNIEventAuthReq>(1500))
        assertEquals(View.GONE, error.visibility)

        TypeAndOk(dialog, "wrong1")
        // The request carries the typed value, the method 4 set at start, and isBiometric false,
        // because it came from typing rather than from a stored hash.
        val req = ShadowNativeCore.LastSent<eJNIEventAuthReq>(1500)!!
        assertEquals("wrong1", req.value)
        assertEquals(4, req.method)
        assertFalse(req.isBiometric)

        // a wrong passcode: the error shows, the dialog stays
        ShadowNativeCore.Deliver(Ack(false, -1))
        // Waits for the error to become visible instead of idling a fixed time. The dialog stays
        // open and the session stays unauthorized, so the user can try again.
        assertTrue("no error shown", eAppRun.Until { error.visibility == View.VISIBLE })
        assertTrue(dialog.isShowing)
        assertFalse(eCore.Get().AuthControl().IsAuthorized())

        TypeAndOk(dialog, "secret1")
        assertEquals("secret1", ShadowNativeCore.LastSent<eJNIEventAuthReq>(1500)!!.value)
        ShadowNativeCore.Deliver(Ack(true, 0))
        // On acceptance the dialog fragment is removed from the manager, not just hidden, so
        // AuthDialog returns null and the auth control reports authorized.
        assertTrue("dialog not closed", eAppRun.Until { AuthDialog(main.supportFragmentManager) == null })
        assertTrue(eCore.Get().AuthControl().IsAuthorized())
    }

    @Test
    fun StoredPasscodeHashAuthorizesSilentlyOnReconnect() {
        // 1510 hands the hash to keep; eAlertDialogAuthStoreRequest would encrypt it with the keystore key
        // (BiometricPrompt + AndroidKeyStore: device services, not here). The hash in memory is used on the
        // next connection without asking: 1509.
        val main = StartToMainWithPasswordMethod()
        TypeAndOk(AuthDialogOnReconnect(main), "secret1")
        ShadowNativeCore.Deliver(Ack(true, 0))
        // The hash is delivered only after this wait, because a hash that arrives while the dialog
        // is open is cleared by the dialog's biometric checks.
        assertTrue(eAppRun.Until { AuthDialog(main.supportFragmentManager) == null })
        // (the dialog's biometric checks find no biometric hardware here and clear a hash they see, so it
        // comes after the dialog has closed)
        Deliver(eJNIEventAuthPasscodeToStore().apply { setPasscodeHash("hash-1") })

        // On the next connection the in-memory hash is used: 1509 is sent and no dialog appears.
        Deliver(eJNIEventLobbyStateUpdate(24))
        assertTrue(Sent(1509))
        // The eJNIEventAuthFromStore request carries exactly the hash delivered before.
        assertEquals("hash-1", ShadowNativeCore.LastSent<eJNIEventAuthFromStore>(1509)!!.passcodeHash)
        assertNull(AuthDialog(main.supportFragmentManager))
    }

    @Test
    fun DropAuthorizationAfterInactivity() {
        val main = StartToMainWithPasswordMethod()
        TypeAndOk(AuthDialogOnReconnect(main), "secret1")
        ShadowNativeCore.Deliver(Ack(true, 0))
        // Waits until the acceptance has been handled, so the inactivity period is measured from
        // an authorized state.
        assertTrue(eAppRun.Until { eCore.Get().AuthControl().IsAuthorized() })

        // The inactivity period is counted from this interaction. After 4 minutes of idling, no
        // 1505 has been sent; after 5 minutes and 1 second in total, it has. So the drop falls
        // between those two points.
        main.onUserInteraction()
        // idleFor advances the looper's clock and runs whatever falls due, with no real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(4))
        assertNull(ShadowNativeCore.LastSent<eJNIEvent>(1505))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1).plusSeconds(1))
        assertTrue("no 1505", Sent(1505))
        // After the drop, the auth request control again requires authorization, so the next
        // connection asks for the passcode.
        assertTrue(eCore.Get().AuthControl().authRequestControl.IsAuthRequired())
    }

    @Test
    fun DropTimeoutSettingScreen() {
        // Nothing in the first commit starts this screen (no settings item names it): opened directly.
        eAppRun.StartToMain()
        // Built directly with Robolectric and no intent. StartToMain runs first so that eCore is
        // initialised before the screen is created.
        val screen = Robolectric.buildActivity(aSettingsAuthorizationDropTimeout::class.java).setup().get()
        // the <fragment> tag gives the fragment's list its own id
        val fragment = screen.supportFragmentManager.fragments.first { it is eFragmentSettingsAuthorizationDropTimeout }
        // The fragment's root view is the list itself.
        val list = fragment.requireView() as RecyclerView
        eAppRun.Until(300) { false }
        // One row for each eAuthDropTimeout value.
        assertEquals(eAuthDropTimeout.values().size, list.adapter!!.itemCount)
        // Rows follow the enum's declaration order, so MINUTES_30's ordinal is its row position.
        list.findViewHolderForAdapterPosition(eAuthDropTimeout.MINUTES_30.ordinal)!!.itemView.performClick()
        assertTrue("no 1351", Sent(1351))
        // The 1351 request names the drop authorization timeout field and carries MINUTES_30's
        // ToValue(), which shows the tapped row was mapped back to its enum value.
        val set = ShadowNativeCore.LastSent<eJNIEventApplicationSettingsSet>(1351)!!
        assertEquals(eApplicationSettingsFieldType.DROP_AUTHORIZATION_TIMEOUT.ToValue(), set.fieldType)
        assertEquals(eAuthDropTimeout.MINUTES_30.ToValue(), set.value)
    }

    @Test
    fun ChangeMethodFromAccountSettings() {
        val main = StartToMainWithPasswordMethod()
        // Passes the stealth mode method item's passcode dialog, and returns the intent of the
        // setup screen the item starts.
        val intent = AccountSettingsItem(main, R.id.settings_account_stealth_mode_method)
        assertEquals(aAuthorizationSetup::class.java.name, intent.component!!.className)
        val setup = eAppRun.Open<aAuthorizationSetup>(intent).get()

        // default method: 6 digits, entered twice; a differing second one is refused as a mismatch
        TypePin(setup, "135790")
        // Entering six digits only moves the screen to the confirmation step, so nothing is sent
        // yet.
        assertNull(ShadowNativeCore.LastSent<eJNIEvent>(1502))
        TypePin(setup, "135791")
        // A confirmation that differs by its last digit sends nothing and shows the localized
        // mismatch text.
        assertNull(ShadowNativeCore.LastSent<eJNIEvent>(1502))
        assertEquals(eLocalizationControl.Get("authorization_setup_passcode_not_match"),
            setup.findViewById<TextView>(R.id.fragment_authorization_setup_confirm_error).text.toString())
        // Typing the first code again matches, so 1502 is sent with DIGIT_6's value and "135790".
        // The mismatched entry did not reset the first code.
        TypePin(setup, "135790")
        assertTrue("no 1502", Sent(1502))
        val sent = ShadowNativeCore.LastSent<eJNIEventAuthMethodSetup>(1502)!!
        assertEquals(eAuthType.DIGIT_6.ToValue(), sent.method)
        assertEquals("135790", sent.value)

        // The core confirms with result true and method 2. The setup screen then finishes, and the
        // auth control reports DIGIT_6 with no running operation.
        Deliver(eJNIEventAuthMethodUpdate().apply { setResult(true); setMethod(2) })
        assertTrue(eAppRun.Until { setup.isFinishing })
        assertTrue(eAppRun.Until { eCore.Get().AuthControl().CurrentMethod() == eAuthType.DIGIT_6 && !eCore.Get().AuthControl().HasOperation() })
    }

    @Test
    fun ForgotPasscode() {
        val main = StartToMainWithPasswordMethod()
        // Restore information with a question and a masked e-mail is delivered before the dialog
        // opens.
        Deliver(eJNIEventAccountRestoreInfoUpdate().apply { setSecretQuestion("Colour?"); setEmailMasked("a***@example.org") })
        val dialog = AuthDialogOnReconnect(main)
        // The dialog's neutral button starts aAuthorizationForgot. Opening that screen sends 1506.
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick()
        val intent = eAppRun.NextStarted()!!
        assertEquals(aAuthorizationForgot::class.java.name, intent.component!!.className)
        val forgot = eAppRun.Open<aAuthorizationForgot>(intent).get()
        assertTrue("no 1506", Sent(1506))

        // Once the core accepts the restore start, the forgot operation holds a restore info check
        // as its inner operation, which the next line casts to.
        Deliver(eJNIEventAuthRestoreStartAck().apply { setResult(true) })
        val op = eCore.Get().AuthControl().Operation() as eOperationAuthorizationForgot
        (op.Operation() as eOperationRestoreInfoCheck).AnswerCheck("blue")
        // AnswerCheck sends the answer as 2312. The acknowledgement with result 0 then makes the
        // app ask for the e-mail code with 2314.
        assertEquals("blue", ShadowNativeCore.LastSent<eJNIEventAccountRestoreInfoCheckAnswer>(2312)!!.answer)
        Deliver(eJNIEventAccountRestoreInfoSecretAnswerAck().apply { setResult(0) })
        assertTrue("no 2314", Sent(2314))
        Deliver(eJNIEventAccountRestoreInfoEmailReqAck().apply { setResult(0) })
        (op.Operation() as eOperationRestoreInfoCheck).ApproveCodeCheck("4711")
        // ApproveCodeCheck sends the code as 2315. Its acknowledgement ends the check step.
        assertEquals("4711", ShadowNativeCore.LastSent<eJNIEventAccountRestoreInfoApproveCode>(2315)!!.approveCode)
        Deliver(eJNIEventAccountRestoreInfoEmailApproveCodeAck().apply { setResult(0) })

        // a new passcode, twice, on the screen the forgot flow moves to
        assertTrue(eAppRun.Until { op.HasOperation() && op.Operation() is eOperationAuthorizationSetup })
        // The same code twice: once as the entry and once as the confirmation.
        TypePin(forgot, "246802")
        TypePin(forgot, "246802")
        assertTrue("no 1502", Sent(1502))
        assertEquals("246802", ShadowNativeCore.LastSent<eJNIEventAuthMethodSetup>(1502)!!.value)
        Deliver(eJNIEventAuthMethodUpdate().apply { setResult(true); setMethod(2) })
        assertTrue(eAppRun.Until { forgot.isFinishing })
        // The completed flow sends no 1508. ForgotPasscodeCancel shows that leaving the screen
        // early sends it.
        assertNull(ShadowNativeCore.LastSent<eJNIEvent>(1508))
    }

    @Test
    fun ForgotPasscodeCancel() {
        val main = StartToMainWithPasswordMethod()
        Deliver(eJNIEventAccountRestoreInfoUpdate().apply { setSecretQuestion("Colour?"); setEmailMasked("a***@example.org") })
        AuthDialogOnReconnect(main).getButton(AlertDialog.BUTTON_NEUTRAL).performClick()
        val forgot = eAppRun.Open<aAuthorizationForgot>(eAppRun.NextStarted()!!).get()
        assertTrue(Sent(1506))
        Deliver(eJNIEventAuthRestoreStartAck().apply { setResult(true) })

        // Leaving by the up arrow after the restore start sends 1508 and finishes the screen.
        Up(forgot)
        assertTrue("no 1508", Sent(1508))
        assertTrue(forgot.isFinishing)
    }

    @Test
    fun RestoreInfoSetupFromAccountSettings() {
        val main = StartToMainWithPasswordMethod()
        // With an empty question and e-mail, the restore information item opens aRestoreInfoSetup.
        // When both are set, as in the update tests, it opens aRestoreInfoUpdate.
        Deliver(eJNIEventAccountRestoreInfoUpdate().apply { setSecretQuestion(""); setEmailMasked("") }) // none set
        val intent = AccountSettingsItem(main, R.id.settings_account_restore_information)
        assertEquals(aRestoreInfoSetup::class.java.name, intent.component!!.className)
        val screen = eAppRun.Open<aRestoreInfoSetup>(intent).get()
        // The setup steps are driven through the operation's methods, not through the step views.
        val op = eCore.Get().AccountControl().Operation() as eOperationRestoreInfoSetup

        op.IntroComplete()
        // the question step opens with neither of its errors shown
        assertTrue(eAppRun.Until { screen.findViewById<View?>(R.id.fragment_restore_info_setup_question_answer_error)?.isAttachedToWindow == true })
        assertEquals(View.GONE, screen.findViewById<View>(R.id.fragment_restore_info_setup_question_answer_error).visibility)
        assertEquals(View.GONE, screen.findViewById<View>(R.id.fragment_restore_info_setup_question_question_error).visibility)
        op.QuestionSetup("Colour?", "blue")
        op.EmailSetup("me@example.org")
        // The last 2311 request holds the question and answer from QuestionSetup together with the
        // e-mail from EmailSetup, as one request.
        val set = ShadowNativeCore.LastSent<eJNIEventAccountRestoreInfoSetup>(2311)!!
        assertEquals("Colour?", set.secretQuestion)
        assertEquals("blue", set.answer)
        assertEquals("me@example.org", set.email)
        // The acknowledgement returns the masked e-mail, which RestoreInfo reports once the flow
        // ends.
        Deliver(eJNIEventAccountRestoreInfoSetAck().apply { setResult(0); setEmailMasked("m***@example.org") })
        op.ApproveCode("4711")
        assertEquals("4711", ShadowNativeCore.LastSent<eJNIEventAccountRestoreInfoApproveCode>(2315)!!.approveCode)
        Deliver(eJNIEventAccountRestoreInfoEmailApproveCodeAck().apply { setResult(0) })

        assertTrue(eAppRun.Until { screen.isFinishing })
        // Both checks wait, because the screen finishing and RestoreInfo becoming available are
        // separate steps handled on the looper.
        assertTrue(eAppRun.Until { eCore.Get().AccountControl().RestoreInfo().IsAvailable() })
        assertEquals("Colour?", eCore.Get().AccountControl().RestoreInfo().SecretQuestion())
        assertEquals("m***@example.org", eCore.Get().AccountControl().RestoreInfo().Email())
    }

    @Test
    fun RestoreInfoUpdateEmailFromAccountSettings() {
        val main = StartToMainWithPasswordMethod()
        Deliver(eJNIEventAccountRestoreInfoUpdate().apply { setSecretQuestion("Colour?"); setEmailMasked("a***@example.org") })
        val intent = AccountSettingsItem(main, R.id.settings_account_restore_information)
        assertEquals(aRestoreInfoUpdate::class.java.name, intent.component!!.className)
        val screen = eAppRun.Open<aRestoreInfoUpdate>(intent).get()
        // Opening the update screen sends 2324. The acknowledgement with true lets the operation
        // go on.
        assertTrue("no 2324", Sent(2324))
        val op = eCore.Get().AccountControl().Operation() as eOperationRestoreInfoUpdate
        Deliver(eJNIEventAccountRestoreInfoUpdateStartAck().apply { setResult(true) })

        // the check first: answer 2312, e-mail code 2314/2315
        op.UpdateMode(eOperationRestoreInfoUpdate.eUpdateMode.UPDATE_EMAIL)
        op.OperationRestoreInfoCheck().AnswerCheck("blue")
        assertTrue(Sent(2312))
        Deliver(eJNIEventAccountRestoreInfoSecretAnswerAck().apply { setResult(0) })
        assertTrue(Sent(2314))
        Deliver(eJNIEventAccountRestoreInfoEmailReqAck().apply { setResult(0) })
        op.OperationRestoreInfoCheck().ApproveCodeCheck("1111")
        Deliver(eJNIEventAccountRestoreInfoEmailApproveCodeAck().apply { setResult(0) })

        op.EmailSetup("new@example.org")
        // After the check, EmailSetup sends the new address as 2316.
        assertEquals("new@example.org", ShadowNativeCore.LastSent<eJNIEventAccountRestoreEmailUpdate>(2316)!!.email)
        Deliver(eJNIEventAccountRestoreInfoEmailUpdateAck().apply { setResult(0); setEmailMasked("n***@example.org") })
        // Clearing the sent log makes the following LastSent see only the new address's code
        // "2222", not the check's "1111", since both go as 2315.
        ShadowNativeCore.sent.clear()
        op.ApproveCodeCheck("2222")
        assertEquals("2222", ShadowNativeCore.LastSent<eJNIEventAccountRestoreInfoApproveCode>(2315)!!.approveCode)
        Deliver(eJNIEventAccountRestoreInfoEmailApproveCodeAck().apply { setResult(0) })
        assertTrue(eAppRun.Until { screen.isFinishing })
        assertTrue(eAppRun.Until { !eCore.Get().AccountControl().HasOperation() })
        // A completed update sends no 2326. RestoreInfoUpdateQuestionAndCancel shows that leaving
        // early sends it.
        assertNull(ShadowNativeCore.LastSent<eJNIEvent>(2326))
    }

    @Test
    fun RestoreInfoUpdateQuestionAndCancel() {
        val main = StartToMainWithPasswordMethod()
        Deliver(eJNIEventAccountRestoreInfoUpdate().apply { setSecretQuestion("Colour?"); setEmailMasked("a***@example.org") })
        val screen = eAppRun.Open<aRestoreInfoUpdate>(AccountSettingsItem(main, R.id.settings_account_restore_information)).get()
        val op = eCore.Get().AccountControl().Operation() as eOperationRestoreInfoUpdate
        Deliver(eJNIEventAccountRestoreInfoUpdateStartAck().apply { setResult(true) })
        op.UpdateMode(eOperationRestoreInfoUpdate.eUpdateMode.UPDATE_QUESTION)
        op.OperationRestoreInfoCheck().AnswerCheck("blue")
        Deliver(eJNIEventAccountRestoreInfoSecretAnswerAck().apply { setResult(0) })
        Deliver(eJNIEventAccountRestoreInfoEmailReqAck().apply { setResult(0) })
        op.OperationRestoreInfoCheck().ApproveCodeCheck("1111")
        Deliver(eJNIEventAccountRestoreInfoEmailApproveCodeAck().apply { setResult(0) })
        // After the same check, QuestionSetup sends the new question and answer together as 2313.
        op.QuestionSetup("Pet?", "cat")
        val q = ShadowNativeCore.LastSent<eJNIEventAccountRestoreSecretQuestionUpdate>(2313)!!
        assertEquals("Pet?", q.question)
        assertEquals("cat", q.answer)

        // leaving before the answer comes cancels on the core's side
        Up(screen)
        // The up arrow before the core answers the 2313 sends 2326.
        assertTrue("no 2326", Sent(2326))
    }

    @Test
    fun BlockedDevicesFromAccountSettings() {
        val main = StartToMainWithPasswordMethod()
        val intent = AccountSettingsItem(main, R.id.settings_account_blocked_devices)
        assertEquals(aSettingsBlockedDevices::class.java.name, intent.component!!.className)
        val screen = eAppRun.Open<aSettingsBlockedDevices>(intent).get()
        // The screen asks the core for the registered devices with 2307 as soon as it opens.
        assertTrue("no 2307", Sent(2307))

        // three devices: two new ones (alerts) and a blocked one (devices)
        for ((id, state) in listOf("dev-9" to 0, "dev-8" to 0, "dev-7" to 2)) Deliver(eJNIEventAccountRegisteringDevicesGetAck().apply {
            // Each delivered answer adds one device. The counts below show state 0 going to the
            // alerts list and state 2 going to the blocked devices list.
            deviceID = id; deviceModel = "Phone X"; this.state = state; ip = "192.0.2.7"; country = "NL"; province = ""
            registeringDT = 1_700_000_000_000L
        })
        // Each list is the first view of its RecyclerView class found in the window.
        val alertsList = eAppRun.FindView(screen.window.decorView, eDevicesRecyclerView::class.java)!!
        val devicesList = eAppRun.FindView(screen.window.decorView, eBlockedDevicesRecyclerView::class.java)!!
        assertEquals(2, alertsList.adapter!!.itemCount)
        assertEquals(1, devicesList.adapter!!.itemCount)

        // the first alert's Block button
        val first = alertsList.ItemGet(0)!!.DeviceID()
        // Without a measured size the list lays out no rows, and findViewHolderForAdapterPosition
        // would return null.
        eAppRun.Layout(alertsList)
        alertsList.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.list_alert_item_btn_block).performClick()
        // The Block button sends 2301 with that device's id at once.
        assertEquals(first, ShadowNativeCore.LastSent<eJNIEventAccountRegisteringDeviceBlock>(2301)!!.deviceId)
        eAppRun.Until(300) { false }
        // The device leaves the alerts list after the click, before the core's acknowledgement.
        assertEquals(1, alertsList.adapter!!.itemCount)
        Deliver(eJNIEventAccountRegisteringDeviceBlockAck().apply { deviceId = first })
        // the core's acknowledgement moves it to the devices list
        assertEquals(2, devicesList.adapter!!.itemCount)
    }

    /** The core's application settings (1350) with "use biometrics" on. */
    private fun UseBiometricsOn() {
        // An application settings update with useBiometric true; the settings control then reports
        // it.
        Deliver(eJNIEventApplicationSettingsUpdate().apply { setUseBiometric(true) })
        assertTrue(eCore.Get().SettingsControl().settingsApplication.useBiometric)
    }

    @Test
    fun BiometricStoreRequestNeedsHardwareAndKeystore() {
        // 1510 -> after a passcode login, eAlertDialogAuthStoreRequest would offer to keep the hash (AndroidKeyStore
        // cipher + BiometricPrompt), and a later BiometricPrompt unlock would send it back with 1509. The offer needs
        // "use biometrics" on, strong biometrics (BiometricManager) and a keystore cipher. Robolectric has neither
        // biometric hardware nor an AndroidKeyStore provider: no offer, and the hash is dropped, so the next
        // connection asks for the passcode again instead of a silent 1509.
        val main = StartToMainWithPasswordMethod()
        UseBiometricsOn()
        TypeAndOk(AuthDialogOnReconnect(main), "secret1")
        // the core hands the hash to keep with the passcode's answer
        Deliver(eJNIEventAuthPasscodeToStore().apply { setPasscodeHash("hash-1") })
        // The hash is held in memory before the passcode's acknowledgement arrives.
        assertEquals("hash-1", eCore.Get().AuthControl().PasscodeHash())
        ShadowNativeCore.Deliver(Ack(true, 0))
        assertTrue(eAppRun.Until { AuthDialog(main.supportFragmentManager) == null })
        eAppRun.Until(300) { false }
        // Without biometric hardware, no fragment is added under "request_bio_store", the
        // in-memory hash is cleared and nothing encrypted is kept.
        assertNull("no store request without biometric hardware", main.supportFragmentManager.findFragmentByTag("request_bio_store"))
        assertNull("the hash is dropped", eCore.Get().AuthControl().PasscodeHash())
        assertFalse(eCore.Get().AuthControl().IsPasscodeHashEncryptedExist())

        // strong biometrics reported: the keystore is still missing, so still no offer
        val biometrics = org.robolectric.shadow.api.Shadow.extract<org.robolectric.shadows.ShadowBiometricManager>(RuntimeEnvironment.getApplication().getSystemService(android.hardware.biometrics.BiometricManager::class.java))
        // The shadow is set to report strong biometrics, and the androidx check confirms
        // BIOMETRIC_SUCCESS, so hardware is no longer what blocks the offer.
        biometrics.setCanAuthenticate(true)
        biometrics.setAuthenticatorType(androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_STRONG)
        assertEquals(androidx.biometric.BiometricManager.BIOMETRIC_SUCCESS,
            androidx.biometric.BiometricManager.from(RuntimeEnvironment.getApplication()).canAuthenticate(androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_STRONG))
        // CryptoEncryptor is still null, so IsBIOAuthPossible(true) is false: the missing keystore
        // cipher alone is enough to block the offer.
        assertNull("no AndroidKeyStore here: no cipher", eCore.Get().AuthControl().CryptoEncryptor())
        assertFalse(eCore.Get().AuthControl().IsBIOAuthPossible(true))

        // Cleared so that the 1509 check below sees only events sent from the reconnect on.
        ShadowNativeCore.sent.clear()
        val again = AuthDialogOnReconnect(main)
        // Since the hash was dropped, the reconnect opens the dialog instead of sending 1509.
        assertNull("no silent unlock once the hash is dropped", ShadowNativeCore.LastSent<eJNIEvent>(1509))
        TypeAndOk(again, "secret1")
        ShadowNativeCore.Deliver(Ack(true, 0))
        assertTrue(eAppRun.Until { AuthDialog(main.supportFragmentManager) == null })
        eAppRun.Until(300) { false }
        // A second passcode login still adds no store request.
        assertNull(main.supportFragmentManager.findFragmentByTag("request_bio_store"))
    }

    @Test
    fun UseBiometricsSettingTurnsOffWithoutHardware() {
        // Settings -> "use biometrics": with no biometric hardware the row is disabled and a stored "on" is switched
        // off through 1351.
        val main = eAppRun.StartToMain()
        UseBiometricsOn()
        // The drawer's Settings item starts aSettings, which the test opens from the returned
        // intent.
        FindView<NavigationView>(main.window.decorView)!!.menu.performIdentifierAction(R.id.drawer_menu_item_settings, 0)
        val intent = eAppRun.NextStarted()!!
        assertEquals(aSettings::class.java.name, intent.component!!.className)
        val settings = eAppRun.Open<aSettings>(intent).get()
        var row: eSettingsItemBool? = null
        // The lambda stores the row for later asserts, and Until keeps polling until the row can
        // be found.
        assertTrue(eAppRun.Until { row = settings.findViewById(R.id.settings_use_biometrics); row != null })
        assertTrue("no 1351", Sent(1351))
        val set = ShadowNativeCore.LastSent<eJNIEventApplicationSettingsSet>(1351)!!
        assertEquals(eApplicationSettingsFieldType.USE_BIOMETRICS.ToValue(), set.fieldType)
        // With no biometric hardware, the stored "on" is sent back as 1351 for USE_BIOMETRICS with
        // value 0.
        assertEquals(0, set.value)
        // The row ends up disabled, so the user can't switch it back on.
        assertTrue(eAppRun.Until { !row!!.isEnabled })
    }
}
