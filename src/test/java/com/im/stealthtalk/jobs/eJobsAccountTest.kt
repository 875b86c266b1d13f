/*
 * Drives the app's account flows end to end under Robolectric, tapping through real activities,
 * fragments, dialogs and web views from the splash onward. Events from the core are injected with
 * ShadowNativeCore.Deliver, and Sent reads back, by type number, what the app sent. eAppRun opens
 * the intents the app starts and polls with Until, used both to wait for a condition and, with a
 * condition that never holds, to let time pass. Helpers build in order: StartToMain,
 * PhoneNumberStep, RegistrationScreen, RegistrationAtThePasscodeCheck, each assuming the screen
 * and guid the one before left. The eCore object outlives each test, so Reset replays its start
 * and tests that deliver account settings clear them in finally.
 */
package com.im.stealthtalk.jobs

import android.app.Activity
import android.net.Uri
import android.os.Looper
import java.time.Duration
import com.im.stealthtalk.jni.events.lobby.eJNIEventLobbyStateUpdate
import com.im.stealthtalk.jni.events.lobby.eJNIEventLobbyPersonalInfoUpdate
import com.im.stealthtalk.jni.events.account.eJNIEventAccountVPNAccessDenied
import com.im.stealthtalk.jni.events.account.eJNIEventAccountVPNAccessGrantResult
import com.im.stealthtalk.ui.activities.aPersonalInfo
import com.im.stealthtalk.ui.activities.settings.account.aSettingsAccountVPNAccessDenied
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.telephony.TelephonyManager
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.im.stealthtalk.R
import com.im.stealthtalk.eAppRun
import com.im.stealthtalk.eAppRun.NextStartedOf
import com.im.stealthtalk.eCore
import com.im.stealthtalk.eConfig
import android.content.res.AssetManager
import org.robolectric.shadow.api.Shadow
import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl
import com.im.stealthtalk.jni.events.eJNIEvent
import com.im.stealthtalk.jni.events.eJNIEventAccountsAccountAdd
import com.im.stealthtalk.jni.events.account.eJNIEventAccountCreateStart
import com.im.stealthtalk.jni.events.lobby.eJNIEventLobbyRegister
import com.im.stealthtalk.jni.events.lobby.eJNIEventLobbyRegisterPhoneInvalid
import com.im.stealthtalk.stubs.ShadowNativeCore
import com.im.stealthtalk.ui.activities.aMainActivity
import com.im.stealthtalk.ui.activities.aSplash
import com.im.stealthtalk.ui.activities.account_create.aAccountCreate
import com.im.stealthtalk.ui.recyclerviews.drawer_accounts.eDrawerAccountItemHolder
import com.im.stealthtalk.ui.recyclerviews.drawer_accounts.eDrawerAccountItemHolderAdd
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.im.stealthtalk.api.types.approve_code.eApproveCodeMethod
import com.im.stealthtalk.jni.events.account.eJNIAccountUserModeSettings
import com.im.stealthtalk.jni.events.account.eJNIAccountUserModeSettingsPhoneNumberSettings
import com.im.stealthtalk.jni.events.account.eJNIAccountUserModeSettingsPhoneNumberSettingsRegion
import com.im.stealthtalk.jni.events.account.eJNIAccountUserModeSettingsPrice
import com.im.stealthtalk.jni.events.account.eJNIEventAccountCreateRegisterStateUpdate
import com.im.stealthtalk.jni.events.account.eJNIEventAccountRemove
import com.im.stealthtalk.jni.events.account.eJNIEventAccountRestoreInfoApproveCode
import com.im.stealthtalk.jni.events.account.eJNIEventAccountRestoreInfoEmailApproveCodeAck
import com.im.stealthtalk.jni.events.account.eJNIEventAccountRestoreInfoUpdate
import com.im.stealthtalk.jni.events.account.eJNIEventAccountSettingsUpdate
import com.im.stealthtalk.jni.events.auth.eJNIEventAuthMethodCurrentUpdate
import com.im.stealthtalk.jni.events.auth.eJNIEventAuthMethodSetup
import com.im.stealthtalk.jni.events.auth.eJNIEventAuthMethodUpdate
import com.im.stealthtalk.jni.events.auth.eJNIEventAuthReq
import com.im.stealthtalk.jni.events.auth.eJNIEventAuthReqAck
import com.im.stealthtalk.jni.events.auth.eJNIEventAuthRestoreStartAck
import com.im.stealthtalk.jni.events.lobby.eJNIEventApproveCodeResend
import com.im.stealthtalk.jni.events.lobby.eJNIEventLobbyRegisterAck
import com.im.stealthtalk.jni.events.lobby.eJNIEventLobbyRegisterApproveCode
import com.im.stealthtalk.jni.events.lobby.eJNIEventLobbyRegisterApproveCodeAck
import com.im.stealthtalk.ui.activities.account_create.aAccountCreateRegistration
import com.im.stealthtalk.ui.activities.account_create.aAccountCreateVirtualPhoneNumber
import com.im.stealthtalk.ui.activities.settings.account.aSettingsAccount
import com.im.stealthtalk.ui.activities.settings.account.aSettingsAccountRemoveVirtualPhoneNumber
import com.im.stealthtalk.ui.custom_elements.alert_dialog.eAlertDialogAuthorization
import com.im.stealthtalk.ui.fragments.registration.eFragmentRegistrationAuthorizationCheck
import com.im.stealthtalk.ui.fragments.registration.eFragmentRegistrationAuthorizationSetup
import com.im.stealthtalk.ui.fragments.registration.eFragmentRegistrationAuthorizationSetupConfirm
import com.im.stealthtalk.ui.fragments.registration.eFragmentRegistrationPersonalInfo
import com.im.stealthtalk.ui.fragments.registration.eFragmentRegistrationRestoreInfoCheckApproveCode
import com.im.stealthtalk.ui.fragments.settings.account.eFragmentSettingsAccount
import com.im.stealthtalk.ui.utils.eUtilsAuthorization
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog

/**
 * Account jobs: create account, switch account, log out; each from the main screen as a user reaches it, to the
 * event the core's stand-in receives.
 */
@RunWith(RobolectricTestRunner::class)
class eJobsAccountTest {

    /**
     * Runs before every test. It clears ShadowNativeCore first. Then, only if eCore already exists
     * from an earlier test, it repeats the core's start. In a process where eCore is not
     * initialised yet, the test's own app start does that work, so the replay is skipped.
     */
    @Before
    fun Reset() {
        ShadowNativeCore.Reset()
        // Each test gets a new Application while the core (a process singleton) stays initialised: the receivers
        // the core registered at its start are on an earlier test's Application, so register them on this one as
        // the start does; an account unload unregisters them.
        // the start events again (one account, connected): a job of an earlier test may have unloaded it.
        if (eCore.IsInitialized()) {
            // Runs before JNIInit below, keeping the order the start itself uses.
            eCore.Get().MediaControl().Init()
            // getDeclaredMethod also finds non-public methods, but only by the exact parameter
            // types eConfig and AssetManager. A different signature makes this lookup throw
            // NoSuchMethodException.
            val startScript = ShadowNativeCore::class.java.getDeclaredMethod("JNIInit", eConfig::class.java, AssetManager::class.java)
            // Allows the reflective call even when JNIInit is not public.
            startScript.isAccessible = true
            // Shadow.extract returns the ShadowNativeCore instance attached to the eCore object,
            // so JNIInit runs on that shadow. Both arguments are passed as null.
            startScript.invoke(Shadow.extract<ShadowNativeCore>(eCore.Get()), null, null)
        }
    }

    /** As eAppRun.StartToMain, but the splash is destroyed once it has finished, as on a device. */
    private fun StartToMain(): aMainActivity {
        // setup() below drives the splash through create, start, resume and visible in one call,
        // so anything it needs at start must be installed before it.
        eAppRun.InstallProviders()
        val splash = Robolectric.buildActivity(aSplash::class.java).setup()
        // The intent the splash asked to start, or null. The assert turns a null into a readable
        // failure instead of a later NullPointerException at the !!.
        val next = eAppRun.NextStarted()
        assertNotNull("the splash started no activity", next)
        // The splash's lifecycle is ended through pause, stop and destroy before the main screen
        // opens, rather than leaving it resumed beside the main screen.
        splash.pause().stop().destroy()
        // The main activity comes from the controller that eAppRun.Open builds for the started
        // intent.
        return eAppRun.Open<aMainActivity>(next!!).get()
    }

    /**
     * Forces a measure and layout of the whole window at an exact 1080 by 1920 size, since nothing
     * lays views out by itself here and a RecyclerView only attaches item views after layout. The
     * Until with a never-true condition then waits out its limit of 200.
     */
    private fun Layout(_activity: Activity) {
        val root = _activity.window.decorView
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 1920)
        eAppRun.Until(200) { false }
    }

    /** The drawer's account list item whose holder is of the given class (and, for accounts, shows the text). */
    private fun DrawerAccountItem(_main: aMainActivity, _holder: Class<*>): View? {
        // The first pass gives the list a size so it can be found and populated.
        Layout(_main)
        val list = _main.findViewById<RecyclerView>(R.id.drawer_header_accounts_list)
        assertNotNull("no account list in the drawer", list)
        // The second pass, after the lookup, lets the RecyclerView bind and attach its items.
        // childCount only counts attached views.
        Layout(_main)
        // Returns the first attached child whose view holder is an instance of the given class, or
        // null when none is, including for an empty list. Matching is by holder class alone, so
        // callers that need a particular account check its text themselves.
        return (0 until list.childCount).map { list.getChildAt(it) }
            .firstOrNull { _holder.isInstance(list.getChildViewHolder(it)) }
    }

    /**
     * Polls for up to 3000 until a view with the id exists and isShown is true. The last lookup is
     * returned either way: a view found but still hidden at the limit comes back non-null, and an
     * id never found returns null. Callers add !! or an assert.
     */
    private fun <T : View> Find(_activity: Activity, _id: Int): T? {
        var view: T? = null
        eAppRun.Until(3000) { view = _activity.findViewById<T>(_id); view != null && view!!.isShown }
        return view
    }

    /**
     * The last event of that type number recorded by ShadowNativeCore, or null when there is none.
     * It is typed as the base eJNIEvent, so callers cast it or read fields by reflection.
     */
    private fun Sent(_type: Int): eJNIEvent? = ShadowNativeCore.LastSent<eJNIEvent>(_type)

    /** Drawer "create new account" to the creation screen's phone number step (country from the SIM). */
    private fun PhoneNumberStep(): aAccountCreate {
        val main = StartToMain()
        // drawer: "create new account"
        DrawerAccountItem(main, eDrawerAccountItemHolderAdd::class.java)!!.performClick()
        // Checked with no wait, so the add item's click must send 7001 before it returns.
        assertNotNull("7001 not sent", Sent(7001))

        // the account is unloaded: the splash waits for the core, which starts the creation (22000)
        val splashIntent = eAppRun.NextStarted()
        // The splash must be the very next started activity. It is opened so it can react to the
        // creation start delivered below.
        assertEquals(aSplash::class.java.name, splashIntent?.component?.className)
        eAppRun.Open<aSplash>(splashIntent!!)
        // account-2 is the guid that RegistrationState and the virtual number settings use later,
        // so those events belong to this creation.
        ShadowNativeCore.Deliver(eJNIEventAccountCreateStart().apply { guid = "account-2" })
        val createIntent = eAppRun.NextStarted()
        assertEquals(aAccountCreate::class.java.name, createIntent?.component?.className)

        // the phone's SIM tells the country
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).setSimCountryIso("us")
        // The SIM country was set just before this screen is created. The first test expects +1
        // from it.
        val create = eAppRun.Open<aAccountCreate>(createIntent!!).get()

        // onboarding page: its script calls the bridge's "register"
        val web = Find<WebView>(create, R.id.fragment_with_web_view_web_view)!!
        // The page's JavaScript interface is registered under the name eJSCallback. The test calls
        // it directly instead of running the page's script.
        val bridge = shadowOf(web).getJavascriptInterface("eJSCallback")
        assertNotNull("onboarding bridge not attached", bridge)
        // getMethod needs the primitive int and long classes, because the Kotlin Int and Long
        // parameters compile to primitives. A boxed class would not match. The arguments 4 and
        // 1000L are passed as the page's script would pass them.
        bridge.javaClass.getMethod("OnRegisterClick", Int::class.javaPrimitiveType, Long::class.javaPrimitiveType).invoke(bridge, 4, 1000L)

        // permissions (notifications are not granted here): skip
        Find<View>(create, R.id.fragment_registration_permission_skip)!!.performClick()

        // Returns with the phone number step showing. Callers reach its fields through Find, which
        // waits for them.
        return create
    }

    @Test
    fun CreateAccountFromTheDrawerSendsTheTypedNumberThenShowsTheInvalidNumberErrorAndStops() {
        val create = PhoneNumberStep()
        // main step: country from the SIM, number typed, next
        val phone = Find<EditText>(create, R.id.registration_phone_number_phone)!!
        // The +1 comes from the us SIM country that PhoneNumberStep set.
        assertEquals("+1", Find<TextView>(create, R.id.registration_phone_number_country_code)!!.text.toString())
        val error = create.findViewById<TextView>(R.id.registration_phone_number_error)
        // The error view starts hidden, so the later VISIBLE check shows that the core's reply
        // changed it.
        assertEquals("error shown before any input", View.GONE, error.visibility)
        // Only the national number is typed. The register event must carry the country code and
        // the number in separate fields.
        phone.setText("2015550123")
        Find<View>(create, R.id.registration_phone_number_next_button)!!.performClick()
        // Waits up to 1000 for the send instead of checking at once after the click.
        eAppRun.Until(1000) { Sent(1201) != null }
        // The cast is to a nullable type, so a missing event reaches the assert as null. An event
        // of another class would throw ClassCastException instead.
        val register = Sent(1201) as eJNIEventLobbyRegister?
        assertNotNull("1201 not sent", register)
        // The number comes back split: code +1 and the ten typed digits.
        assertEquals("+1", register!!.countryCode)
        assertEquals("2015550123", register.phoneNumber)

        // the core finds the number invalid: the error shows
        ShadowNativeCore.Deliver(eJNIEventLobbyRegisterPhoneInvalid())
        // Compared with the localised string, so the check holds for whatever text the
        // localisation returns.
        assertTrue(eAppRun.Until(2000) { error.text.toString() == eLocalizationControl.Get("aregistration_phone_number_error") })
        assertEquals(View.VISIBLE, error.visibility)

        // the user leaves the phone number step: creation stops
        create.onOptionsItemSelected(RoboMenuItem(android.R.id.home))
        // Checked with no wait: selecting home must send 7002 before it returns.
        assertNotNull("7002 not sent", Sent(7002))
    }

    @Test
    fun SwitchAccountFromTheDrawer() {
        val main = StartToMain()
        // The second account arrives after the main screen is up, so the drawer must pick it up
        // from this event alone.
        ShadowNativeCore.Deliver(eJNIEventAccountsAccountAdd().apply { guid = "account-2"; phoneNumber = "+15550000002"; uidTRI = 2 })
        // Lets time pass so the drawer can take in the new account before the search.
        eAppRun.Until(500) { false }

        // drawer: the other account
        var item: View? = null
        // Retried for up to 3000 because the list may redraw. takeIf turns a holder that lacks the
        // other account's number into null, so the loop continues.
        eAppRun.Until(3000) {
            item = DrawerAccountItem(main, eDrawerAccountItemHolder::class.java)?.takeIf { v ->
                (v as? android.view.ViewGroup)?.let { TextsOf(it).any { t -> t.contains("5550000002") } } == true
            }
            item != null
        }
        assertNotNull("the other account is not in the drawer", item)
        // The click must send 7003 at once. Its guid is read through the Kotlin getter getGuid by
        // reflection, because Sent returns the base event type.
        item!!.performClick()
        val load = Sent(7003)
        assertNotNull("7003 not sent", load)
        assertEquals("account-2", load!!.javaClass.getMethod("getGuid").invoke(load))
    }

    @Test
    fun LogOutFromAccountSettings() {
        val main = StartToMain()
        // drawer: the profile picture opens the account settings
        Layout(main)
        // The avatar click opens the account settings. A missing avatar fails through the elvis
        // error on the next line.
        main.findViewById<View>(R.id.drawer_header_current_account_avatar)?.performClick()
            ?: error("no profile picture in the drawer")
        // Opened as a plain Activity, since only its views are used.
        val settings = eAppRun.Open<Activity>(eAppRun.NextStarted()!!).get()
        val logout = Find<View>(settings, R.id.fragment_settings_account_logout)
        assertNotNull("no log out item", logout)
        logout!!.performClick()
        eAppRun.Until(500) { false }
        // getLatestDialog gives the most recent dialog shown, so the confirmation must appear
        // after the log out click.
        val dialog: Dialog = ShadowDialog.getLatestDialog() ?: error("no confirmation dialog")
        // The positive button is read from whichever AlertDialog class the app used, since both
        // expose getButton. Any other dialog fails the test.
        val positive = when (dialog) {
            is androidx.appcompat.app.AlertDialog -> dialog.getButton(DialogInterface.BUTTON_POSITIVE)
            is android.app.AlertDialog -> dialog.getButton(DialogInterface.BUTTON_POSITIVE)
            else -> error("not an alert dialog: $dialog")
        }
        positive.performClick()
        eAppRun.Until(500) { Sent(7006) != null }
        val logoutEvent = Sent(7006)
        assertNotNull("7006 not sent", logoutEvent)
        // account-1 is the account the start left loaded, so log out must name the current
        // account.
        assertEquals("account-1", logoutEvent!!.javaClass.getMethod("getGuid").invoke(logoutEvent))
    }

    /** The splash as the app's start shows it while the core is still logging in (lobby state WAIT_LOGIN_ACK). */
    private fun SplashWhileLoggingIn(): aSplash {
        // The returned main screen is unused. This call only brings the core and its account to
        // the loaded state.
        StartToMain()
        ShadowNativeCore.Deliver(eJNIEventLobbyStateUpdate(15))
        eAppRun.Until(200) { false }
        // A fresh splash is built after the state event, so it starts while the core reports
        // logging in, as an app start would see it.
        val splash = Robolectric.buildActivity(aSplash::class.java).setup().get()
        eAppRun.Until(200) { false }
        // Callers ignore the returned splash. It stays alive so it can react to the next lobby
        // state.
        return splash
    }

    @Test
    fun PersonalInfoOnFirstLoginSendsTheTypedName() {
        SplashWhileLoggingIn()
        // the core waits for the personal info of this login (lobby state LOGIN_WAIT_PERSONAL_INFO)
        ShadowNativeCore.Deliver(eJNIEventLobbyStateUpdate(32))
        eAppRun.Until(200) { false }
        // idleFor moves the paused main looper's clock ahead by 600 ms and runs tasks posted with
        // delays up to that point. The personal info screen is looked for only after that.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        val next = eAppRun.NextStarted()
        assertEquals(aPersonalInfo::class.java.name, next?.component?.className)
        val screen = eAppRun.Open<aPersonalInfo>(next!!).get()

        // A two-word name is typed. The save must send its first word as firstName and its second
        // as lastName.
        Find<EditText>(screen, R.id.fragment_account_personal_info_user_name)!!.setText("Ann Marie")
        eAppRun.Until(200) { false }
        Find<View>(screen, R.id.fragment_account_personal_info_save)!!.performClick()
        eAppRun.Until(1000) { Sent(1207) != null }
        val info = Sent(1207) as eJNIEventLobbyPersonalInfoUpdate?
        assertNotNull("1207 not sent", info)
        assertEquals("Ann", info!!.firstName)
        assertEquals("Marie", info.lastName)
    }

    @Test
    fun PersonalInfoFromTheCoreShowsTheNameInTheDrawer() {
        val main = StartToMain()
        // the core sends the account's personal info: its number in the international form, a first name
        ShadowNativeCore.Deliver(eJNIEventLobbyPersonalInfoUpdate().apply {
            // The guid account-1 matches the loaded account, so the drawer's current account
            // header is the one that must take the name.
            guid = "account-1"; uidTRI = 1; phoneNumber = "+15550000001"; firstName = "Ann"
        })
        Layout(main)
        val name = main.findViewById<TextView>(R.id.drawer_header_current_account_name)
        assertNotNull("no name in the drawer", name)
        // Polled for up to 2000, since the header may update after Deliver returns.
        assertTrue("the name is not shown", eAppRun.Until(2000) { name!!.text.toString() == "Ann" })
        assertEquals(View.VISIBLE, name!!.visibility)
    }

    @Test
    fun VPNAccessDeniedOpensTheSignInAgainAndReportsTheGrant() {
        SplashWhileLoggingIn()
        // with other accounts to switch to (with none, the row offers to create a new account)
        for (n in 2..3) ShadowNativeCore.Deliver(eJNIEventAccountsAccountAdd().apply { guid = "account-$n"; phoneNumber = "+1555000000$n"; uidTRI = n })
        // The denial carries the account's e-mail, which the sign-in page later receives as its
        // login_hint.
        ShadowNativeCore.Deliver(eJNIEventAccountVPNAccessDenied().apply { hidEmail = "ann@example.com" })
        val next = eAppRun.NextStarted()
        assertEquals(aSettingsAccountVPNAccessDenied::class.java.name, next?.component?.className)
        val screen = eAppRun.Open<aSettingsAccountVPNAccessDenied>(next!!).get()
        // The operation is fetched while the screen is open and held, so the test can stop it
        // after the grant. The !! fails the test if the denial started none.
        val operation = eCore.Get().AccountsCtrl().AccountVpnAccessDeniedOperationFind()!!

        // "sign in again": the web sign-in page for the account's e-mail
        Find<View>(screen, R.id.fragment_account_settings_vpn_access_denied_options_link_again)!!.performClick()
        // The sign-in page is shown in the screen's web view. lastLoadedUrl is polled because the
        // load may come after the click.
        val web = Find<WebView>(screen, R.id.fragment_with_web_view_web_view)!!
        eAppRun.Until(1000) { shadowOf(web).lastLoadedUrl != null }
        val url = Uri.parse(shadowOf(web).lastLoadedUrl)
        assertEquals("ann@example.com", url.getQueryParameter("login_hint"))

        // the outside sign-in service redirects back: access is granted
        shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, "https://localhost:8443/auth/hyper-id/callback/?code=1")
        // The callback URL carrying a code is handed to the web view client as if the page had
        // navigated there. The grant result is expected to follow.
        eAppRun.Until(1000) { Sent(2329) != null }
        val grant = Sent(2329) as eJNIEventAccountVPNAccessGrantResult?
        assertNotNull("2329 not sent", grant)
        assertTrue(grant!!.success)
        // stopping the granted operation, as closing the screen does, reports nothing more
        operation.Stop()
        // Counts every recorded 2329, not only the last one. A count of exactly one means Stop
        // after a grant sends no second result.
        assertEquals(1, ShadowNativeCore.sent.count { it.type == 2329 })
    }

    @Test
    fun VPNAccessDeniedWithoutOtherAccountsCreatesANewAccountOnTheTap() {
        SplashWhileLoggingIn()
        // no other account to switch to: the row offers to create a new account
        ShadowNativeCore.Deliver(eJNIEventAccountVPNAccessDenied().apply { hidEmail = "ann@example.com" })
        val next = eAppRun.NextStarted()
        assertEquals(aSettingsAccountVPNAccessDenied::class.java.name, next?.component?.className)
        val screen = eAppRun.Open<aSettingsAccountVPNAccessDenied>(next!!).get()
        // The row exists even with no other account to switch to.
        val row = Find<View>(screen, R.id.fragment_account_settings_vpn_access_denied_options_switch_account)
        assertNotNull("no account row", row)
        // Checked before the tap: opening the screen alone must not start an account creation.
        assertNull("an account was created before any tap", Sent(7001))

        row!!.performClick()
        assertTrue("7001 not sent", eAppRun.Until(1000) { Sent(7001) != null })
    }

    // -- registration --

    /** The item at the position of the bottom sheet the fragment shows last, clicked. */
    private fun SheetItemClick(_fragment: Fragment, _position: Int) {
        // The sheet is the last DialogFragment among the fragment's children. It is re-read on
        // each poll until its dialog is showing.
        var sheet: DialogFragment? = null
        assertTrue("no bottom sheet", eAppRun.Until(2000) {
            sheet = _fragment.childFragmentManager.fragments.lastOrNull { it is DialogFragment } as DialogFragment?
            sheet?.dialog?.isShowing == true
        })
        // The sheet's dialog has its own window, separate from the activity's, so it is laid out
        // by hand in the same way Layout does for the activity.
        val root = sheet!!.dialog!!.window!!.decorView
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 1920)
        eAppRun.Until(200) { false }
        val list = root.findViewById<RecyclerView>(R.id.bottom_sheet_recycler_view)
        // A second pass after the lookup lets the list bind its items. Without it,
        // findViewHolderForAdapterPosition can return null and the !! fails.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 1920)
        // Positions count adapter items from 0. The click goes to the item's whole row view.
        list.findViewHolderForAdapterPosition(_position)!!.itemView.performClick()
        eAppRun.Until(200) { false }
    }

    /**
     * The fragment found by id is the navigation host. Its child manager's
     * primaryNavigationFragment is the step now shown, or null while none is.
     */
    private fun RegistrationFragment(_registration: aAccountCreateRegistration): Fragment? =
        _registration.supportFragmentManager.findFragmentById(R.id.activity_registration_nav_controller)
            ?.childFragmentManager?.primaryNavigationFragment

    /** 22001: the core's registration moves to the given state (eAccountCreateRegistrationNativeState). */
    private fun RegistrationState(_state: Int) {
        // account-2 is the guid the creation was started with in PhoneNumberStep.
        ShadowNativeCore.Deliver(eJNIEventAccountCreateRegisterStateUpdate().apply { state = _state; guid = "account-2" })
        eAppRun.Until(300) { false }
    }

    /** Creation: the typed number, the core's ack (an SMS code sent, e-mail offered too): the registration screen. */
    private fun RegistrationScreen(): aAccountCreateRegistration {
        val create = PhoneNumberStep()
        Find<EditText>(create, R.id.registration_phone_number_phone)!!.setText("2015550123")
        Find<View>(create, R.id.registration_phone_number_next_button)!!.performClick()
        assertTrue("1201 not sent", eAppRun.Until(1000) { Sent(1201) != null })
        // A result of 0 must lead to the registration screen opening.
        ShadowNativeCore.Deliver(eJNIEventLobbyRegisterAck().apply {
            result = 0
            isSMSAvailable = true
            isEmailAvailable = true
            approveCodeMethod = 3 // SMS
            approveCodeActionParam = "+12015550123"
            // The resend time is in seconds: the milliseconds are divided by 1000, then 120 is
            // added, so a resend becomes possible two minutes after now. A clock at 1,000,000,000
            // s gives 1,000,000,120.
            nextApproveCodeResendDT = System.currentTimeMillis() / 1000 + 120
        })
        val intent = NextStartedOf(aAccountCreateRegistration::class.java)
        assertNotNull("the registration screen did not open", intent)
        // The controller is kept in registrationController so a test can end the screen's
        // lifecycle later.
        registrationController = eAppRun.Open<aAccountCreateRegistration>(intent!!)
        return registrationController!!.get()
    }

    /** The last registration screen opened, to destroy it once left as the system does. */
    private var registrationController: ActivityController<aAccountCreateRegistration>? = null

    /** Types into the field (or the passcode view's own field) with the id. */
    private fun TypeIn(_activity: Activity, _id: Int, _text: String) {
        // Find waits for the view. The id may name a container, so the text goes into the first
        // EditText found inside it.
        val view = Find<View>(_activity, _id)
        assertNotNull("no field $_id", view)
        FirstEditText(view!!)!!.setText(_text)
        eAppRun.Until(300) { false }
    }

    /**
     * Searches depth-first: an EditText is returned itself, otherwise each child is searched in
     * order, recursing into nested groups. Other views, and groups holding no EditText, give null.
     * For a passcode view that wraps its field, this returns the inner field.
     */
    private fun FirstEditText(_view: View): EditText? = when (_view) {
        is EditText -> _view
        is android.view.ViewGroup -> (0 until _view.childCount).firstNotNullOfOrNull { FirstEditText(_view.getChildAt(it)) }
        else -> null
    }

    @Test
    fun RegistrationApproveCodeIsTypedThenAnotherMethodThenCancel() {
        val registration = RegistrationScreen()
        val code = Find<EditText>(registration, R.id.fragment_approve_code_code)
        assertNotNull("no approve code field", code)

        // the SMS consent prompt never comes here: the code is typed
        TypeIn(registration, R.id.fragment_approve_code_code, "123456")
        assertTrue("1204 not sent", eAppRun.Until(1000) { Sent(1204) != null })
        assertEquals("123456", (Sent(1204) as eJNIEventLobbyRegisterApproveCode).approveCode)

        // a wrong code: the error shows
        ShadowNativeCore.Deliver(eJNIEventLobbyRegisterApproveCodeAck().apply { result = -2; current2FAType = 3 })
        // After the failing ack, the error must become visible with the localised wrong-code text.
        val error = Find<TextView>(registration, R.id.fragment_approve_code_error)!!
        assertTrue(eAppRun.Until(1000) { error.visibility == View.VISIBLE })
        assertEquals(eLocalizationControl.Get("restore_info_setup_approve_code_code_error"), error.text.toString())

        // options: the other method (e-mail)
        Find<View>(registration, R.id.fragment_approve_code_options)!!.performClick()
        // Item 0 of the options sheet is expected to be the e-mail method, checked by the 1210
        // method value below.
        SheetItemClick(RegistrationFragment(registration)!!, 0)
        assertTrue("1210 not sent", eAppRun.Until(1000) { Sent(1210) != null })
        assertEquals(eApproveCodeMethod.EMAIL.ToValue(), (Sent(1210) as eJNIEventApproveCodeResend).method)

        // up: the registration is cancelled, the creation screen opens again
        registration.onOptionsItemSelected(RoboMenuItem(android.R.id.home))
        assertTrue("22002 not sent", eAppRun.Until(1000) { Sent(22002) != null })
        // Leaving must start the creation screen again and finish this one.
        assertNotNull(NextStartedOf(aAccountCreate::class.java))
        assertTrue(registration.isFinishing)
    }

    /**
     * The registration screen at the passcode check: the approve code was right and the number had an account, with a
     * 6-digit passcode and a restore e-mail.
     */
    private fun RegistrationAtThePasscodeCheck(): aAccountCreateRegistration {
        val registration = RegistrationScreen()
        // the account's passcode is 6 digits; its restore e-mail is set
        ShadowNativeCore.Deliver(eJNIEventAuthMethodCurrentUpdate().apply { setMethod(2) })
        ShadowNativeCore.Deliver(eJNIEventAccountRestoreInfoUpdate().apply { setSecretQuestion("Colour?"); setEmailMasked("a***@example.org") })
        TypeIn(registration, R.id.fragment_approve_code_code, "123456")
        assertTrue("1204 not sent", eAppRun.Until(1000) { Sent(1204) != null })
        ShadowNativeCore.Deliver(eJNIEventLobbyRegisterApproveCodeAck().apply { result = 0; current2FAType = 3 })
        // The passcode check step is awaited only after both the successful ack and this state
        // update.
        RegistrationState(6) // WAIT_AUTH
        assertTrue(eAppRun.Until(2000) { RegistrationFragment(registration) is eFragmentRegistrationAuthorizationCheck })
        return registration
    }

    @Test
    fun RegistrationRestoreLinkRefusedByTheCoreEnablesTheScreenAgain() {
        val registration = RegistrationAtThePasscodeCheck()

        // forgot: the screen waits for the core
        val link = Find<View>(registration, R.id.fragment_registration_auth_check_forgot)!!
        // Both views are taken before the tap, so their enabled state can be read while the screen
        // waits for the core.
        val next = Find<View>(registration, R.id.fragment_authorization_setup_confirm_next)!!
        link.performClick()
        assertTrue("1506 not sent", eAppRun.Until(1000) { Sent(1506) != null })
        assertFalse(link.isEnabled)
        assertFalse(next.isEnabled)

        // the core can't send the code: the link and the button work again
        ShadowNativeCore.Deliver(eJNIEventAuthRestoreStartAck().apply { setResult(false) })
        // A false result must re-enable both the link and the button.
        assertTrue(eAppRun.Until(1000) { link.isEnabled && next.isEnabled })

        // up: the registration is cancelled and the screen goes away
        registration.onOptionsItemSelected(RoboMenuItem(android.R.id.home))
        assertTrue("22002 not sent", eAppRun.Until(1000) { Sent(22002) != null })
        // The registration activity is driven through pause, stop and destroy after the cancel, as
        // the system would do once the screen is left.
        registrationController!!.pause().stop().destroy()
    }

    @Test
    fun RegistrationPasscodeRestoreInfoPersonalInfoThenMainScreen() {
        eCore.Get().AuthControl().Done()
        // the number had an account: its passcode is asked
        val registration = RegistrationAtThePasscodeCheck()
        TypeIn(registration, R.id.fragment_authorization_setup_confirm_edit, "111111")
        assertTrue("1500 not sent", eAppRun.Until(1000) { Sent(1500) != null })
        assertEquals("111111", (Sent(1500) as eJNIEventAuthReq).value)
        // A refused passcode with error -1 must show the wrong passcode error. The flow then
        // continues through the forgot link.
        ShadowNativeCore.Deliver(eJNIEventAuthReqAck().apply { setAuthorized(false); setErrorCode(-1) })
        val error = Find<TextView>(registration, R.id.fragment_authorization_setup_confirm_error)!!
        assertTrue("no wrong passcode error", eAppRun.Until(1000) { error.visibility == View.VISIBLE })

        // forgot: a code to the restore e-mail
        Find<View>(registration, R.id.fragment_registration_auth_check_forgot)!!.performClick()
        assertTrue("1506 not sent", eAppRun.Until(1000) { Sent(1506) != null })
        // A true result must move the flow to the restore e-mail code step.
        ShadowNativeCore.Deliver(eJNIEventAuthRestoreStartAck().apply { setResult(true) })
        assertTrue(eAppRun.Until(2000) { RegistrationFragment(registration) is eFragmentRegistrationRestoreInfoCheckApproveCode })
        TypeIn(registration, R.id.fragment_approve_code_code, "654321")
        assertTrue("2315 not sent", eAppRun.Until(1000) { Sent(2315) != null })
        assertEquals("654321", (Sent(2315) as eJNIEventAccountRestoreInfoApproveCode).approveCode)
        // A result of 0 on the e-mail code ack must lead to the new passcode setup.
        ShadowNativeCore.Deliver(eJNIEventAccountRestoreInfoEmailApproveCodeAck().apply { setResult(0) })

        // a new passcode, twice
        assertTrue(eAppRun.Until(2000) { RegistrationFragment(registration) is eFragmentRegistrationAuthorizationSetup })
        // The same six digits are entered twice. Setup leads to the confirm step, and matching
        // digits there send 1502 with that value.
        TypeIn(registration, R.id.fragment_authorization_setup_edit, "246802")
        assertTrue(eAppRun.Until(2000) { RegistrationFragment(registration) is eFragmentRegistrationAuthorizationSetupConfirm })
        TypeIn(registration, R.id.fragment_authorization_setup_confirm_edit, "246802")
        assertTrue("1502 not sent", eAppRun.Until(1000) { Sent(1502) != null })
        val setup = Sent(1502) as eJNIEventAuthMethodSetup
        assertEquals("246802", setup.value)
        // A successful method update with method 2 closes the passcode part before the personal
        // info state.
        ShadowNativeCore.Deliver(eJNIEventAuthMethodUpdate().apply { setResult(true); setMethod(2) })

        // personal info: a name and a picture from the gallery, cropped
        RegistrationState(9) // WAIT_PERSONAL_INFO
        assertTrue(eAppRun.Until(2000) { RegistrationFragment(registration) is eFragmentRegistrationPersonalInfo })
        val info = RegistrationFragment(registration)!!
        TypeIn(registration, R.id.fragment_account_personal_info_user_name, "Ann Lee")
        Find<View>(registration, R.id.fragment_account_personal_info_avatar)!!.performClick()
        // Item 1 of the picture sheet is taken as the gallery.
        SheetItemClick(info, 1) // gallery
        // The gallery request is the next activity started for result. Its intent is answered with
        // a file URI below.
        val gallery = shadowOf(registration).nextStartedActivityForResult
        assertNotNull("no gallery chooser", gallery)
        // A real PNG is written into the cache folder, so the picked file can actually be read.
        val picked = java.io.File(RuntimeEnvironment.getApplication().cacheDir, "picked.png").apply { WritePng(this) }
        // receiveResult needs the same intent that was started, so the activity can match the
        // result to its request.
        shadowOf(registration).receiveResult(gallery.intent, Activity.RESULT_OK, android.content.Intent().setData(Uri.fromFile(picked)))
        eAppRun.Until(300) { false }
        val crop = shadowOf(registration).nextStartedActivityForResult
        assertNotNull("no crop screen", crop)
        // the crop screen writes its result where it was asked to
        WritePng(java.io.File((crop.intent.getParcelableExtra<Uri>("KEY_DESTINATION"))!!.path!!))
        // The crop result carries no data. The image is the file just written at the
        // KEY_DESTINATION path.
        shadowOf(registration).receiveResult(crop.intent, Activity.RESULT_OK, null)
        eAppRun.Until(300) { false }
        Find<View>(registration, R.id.fragment_account_personal_info_save)!!.performClick()
        assertTrue("1207 not sent", eAppRun.Until(1000) { Sent(1207) != null })
        val personal = Sent(1207) as eJNIEventLobbyPersonalInfoUpdate
        assertEquals("Ann", personal.firstName)
        assertEquals("Lee", personal.lastName)
        // avatar may be null, and a null or empty array fails the check.
        assertTrue("no avatar", (personal.avatar?.size ?: 0) > 0)

        // registered: the main screen
        RegistrationState(1) // COMPLETED
        // A completed state must open the main screen and finish the registration.
        assertNotNull("the main screen did not open", NextStartedOf(aMainActivity::class.java))
        assertTrue(registration.isFinishing)
    }

    /**
     * Writes a 64 by 64 RGB image as PNG through ImageIO, creating any missing parent folders
     * first. Only its readability as an image matters here.
     */
    private fun WritePng(_file: java.io.File) {
        _file.parentFile?.mkdirs()
        val image = java.awt.image.BufferedImage(64, 64, java.awt.image.BufferedImage.TYPE_INT_RGB)
        javax.imageio.ImageIO.write(image, "png", _file)
    }

    // -- virtual phone number --

    /** 2327: the trial mode offers virtual numbers in the given region, at two prices. */
    private fun SettingsWithVirtualNumbers(_country: String, _carrier: String) {
        ShadowNativeCore.Deliver(eJNIEventAccountSettingsUpdate().apply {
            // The settings are for account-2, the guid of the creation.
            accountGuid = "account-2"
            settings = arrayListOf(eJNIAccountUserModeSettings().apply {
                userMode = 100 // TRIAL
                callParticipantsCountMax = 4
                phoneNumberSettings = arrayListOf(eJNIAccountUserModeSettingsPhoneNumberSettings().apply {
                    // The plan screen reads mode 7, which must reappear on the sign-in page as
                    // virtual_pn_rent_mode.
                    mode = 7
                    regions = arrayListOf(eJNIAccountUserModeSettingsPhoneNumberSettingsRegion().apply { country = _country; carrier = _carrier })
                })
                // Two plans, 1 month at 9.99 and 12 months at 99.5. The plan test looks for both
                // amounts.
                prices = arrayListOf(
                    eJNIAccountUserModeSettingsPrice().apply { monthsCount = 1; cost = 9.99f },
                    eJNIAccountUserModeSettingsPrice().apply { monthsCount = 12; cost = 99.5f })
            })
        })
        eAppRun.Until(300) { false }
    }

    @Test
    fun VirtualNumberFromTheWebSignInIsRegistered() {
        val create = PhoneNumberStep()
        SettingsWithVirtualNumbers("44", "7700")
        // The settings are cleared in finally whether or not an assert fails, since the core
        // outlives this test.
        try {
            Find<View>(create, R.id.registration_phone_number_virtual_number)!!.performClick()
            val intent = NextStartedOf(aAccountCreateVirtualPhoneNumber::class.java)
            assertNotNull("the virtual number screen did not open", intent)
            val virtual = eAppRun.Open<aAccountCreateVirtualPhoneNumber>(intent!!).get()

            // intro, then the plans with the prices the core sent
            Find<View>(virtual, R.id.fragment_registration_virtual_phone_number_intro_continue)!!.performClick()
            // Laid out after the intro, so the plan list binds its rows.
            Layout(virtual)
            val price = Find<TextView>(virtual, R.id.registration_virtual_phone_number_billing_price)
            assertNotNull("no plan shown", price)
            // Both prices must appear in this one text view. On failure, the message is that
            // view's text.
            assertTrue(price!!.text.toString(), price.text.contains("9.99") && price.text.contains("99.5"))
            (price.parent as View).let { row -> generateSequence(row) { it.parent as? View }.first { it.parent is RecyclerView } }.performClick()

            // the web sign-in page with the rent request
            val web = Find<WebView>(virtual, R.id.fragment_with_web_view_web_view)!!
            eAppRun.Until(1000) { shadowOf(web).lastLoadedUrl != null }
            val url = Uri.parse(shadowOf(web).lastLoadedUrl)
            // The page must be on the outside sign-in service's host, with the callback as its
            // redirect_uri.
            assertTrue(url.host!!.endsWith("hypersecureid.com"))
            assertEquals("https://localhost:8443/auth/hyper-id/callback/", url.getQueryParameter("redirect_uri"))
            assertEquals("1", url.getQueryParameter("virtual_pn_rent"))
            assertEquals("7", url.getQueryParameter("virtual_pn_rent_mode"))

            // the outside sign-in service redirects back with the rented number; the number step shows it
            shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, "https://localhost:8443/auth/hyper-id/callback/?virtual_phone_number=%2B447700900123")
            // Handling the redirect must finish the virtual number screen at once.
            assertTrue(virtual.isFinishing)
            val phone = Find<EditText>(create, R.id.registration_phone_number_phone)!!
            // Non-digits are stripped before comparing, so any formatting the field adds doesn't
            // matter. The redirect's %2B-encoded plus and the +44 code leave the ten national
            // digits.
            assertTrue(eAppRun.Until(1000) { phone.text.toString().replace(Regex("\\D"), "") == "7700900123" })
            Find<View>(create, R.id.registration_phone_number_next_button)!!.performClick()
            assertTrue("1201 not sent", eAppRun.Until(1000) { Sent(1201) != null })
            val register = Sent(1201) as eJNIEventLobbyRegister
            // The number must come back split into code +44 and the national digits, and flagged
            // as virtual.
            assertEquals("+44", register.countryCode)
            assertEquals("7700900123", register.phoneNumber)
            assertTrue(register.isVirtual)
        } finally {
            // An empty settings list, with no guid set, replaces what SettingsWithVirtualNumbers
            // delivered.
            ShadowNativeCore.Deliver(eJNIEventAccountSettingsUpdate().apply { settings = arrayListOf<eJNIAccountUserModeSettings>() })
        }
    }

    // -- remove account --

    /**
     * Drawer "Account" -> "delete account": the app asks for the passcode first (the core reports the password
     * method), then goes on. Returns the account settings screen's fragment.
     */
    private fun DeleteAccountAfterAuthorization(): Fragment {
        eCore.Get().AuthControl().Done()
        val main = StartToMain()
        // Method 4 is reported before the delete is tapped, so the delete asks for the passcode
        // first.
        ShadowNativeCore.Deliver(eJNIEventAuthMethodCurrentUpdate().apply { setMethod(4) })
        eAppRun.Until(300) { false }
        Layout(main)
        main.findViewById<View>(R.id.drawer_header_current_account_avatar)?.performClick() ?: error("no profile picture in the drawer")
        val account = eAppRun.Open<aSettingsAccount>(NextStartedOf(aSettingsAccount::class.java)!!).get()
        // first throws if no eFragmentSettingsAccount is attached. Its child manager holds the
        // dialogs looked for next.
        val fragment = account.supportFragmentManager.fragments.first { it is eFragmentSettingsAccount }
        Find<View>(account, R.id.settings_account_delete_account)!!.performClick()
        var auth: eAlertDialogAuthorization? = null
        assertTrue("no authorization dialog", eAppRun.Until(2000) {
            // The dialog is looked up on each poll by the tag eUtilsAuthorization uses, on the
            // fragment's child manager.
            auth = fragment.childFragmentManager.findFragmentByTag(eUtilsAuthorization.DIALOG_TAG) as eAlertDialogAuthorization?
            auth?.dialog?.isShowing == true
        })
        val dialog = auth!!.dialog as androidx.appcompat.app.AlertDialog
        dialog.findViewById<EditText>(R.id.passcode_edit_edit)!!.setText("secret1")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Checked without waiting: the positive button must send 1500 within the click.
        assertEquals("secret1", (Sent(1500) as eJNIEventAuthReq).value)
        assertNull("removed before authorization", Sent(2309))
        // An authorized ack with error 0 lets the delete continue. Callers then look for what
        // follows.
        ShadowNativeCore.Deliver(eJNIEventAuthReqAck().apply { setAuthorized(true); setErrorCode(0) })
        eAppRun.Until(300) { false }
        // Returned so callers can find the dialogs the fragment shows among its children.
        return fragment
    }

    @Test
    fun RemoveAccountAfterAuthorization() {
        // Empty settings are delivered first, so no virtual number settings left by another test
        // apply and the plain confirmation appears.
        ShadowNativeCore.Deliver(eJNIEventAccountSettingsUpdate().apply { settings = arrayListOf<eJNIAccountUserModeSettings>() })
        val fragment = DeleteAccountAfterAuthorization()
        var confirm: Dialog? = null
        assertTrue("no confirmation", eAppRun.Until(2000) {
            // Looked up by the dlg_remove_account tag on each poll until its dialog is showing.
            confirm = (fragment.childFragmentManager.findFragmentByTag("dlg_remove_account") as DialogFragment?)?.dialog
            confirm?.isShowing == true
        })
        (confirm as androidx.appcompat.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue("2309 not sent", eAppRun.Until(1000) { Sent(2309) != null })
        val remove = Sent(2309) as eJNIEventAccountRemove
        // A plain remove: on the server, with no rent to stop.
        assertTrue(remove.removeOnServer)
        assertFalse(remove.stopVirtualPhoneNumberRent)
    }

    @Test
    fun RemoveAccountWithItsVirtualNumber() {
        // the account's number +1 555... is a virtual one
        SettingsWithVirtualNumbers("1", "555")
        try {
            // The returned fragment is unused. With the region 1 and carrier 555 settings, the
            // delete is expected to open the separate remove screen instead.
            DeleteAccountAfterAuthorization()
            val intent = NextStartedOf(aSettingsAccountRemoveVirtualPhoneNumber::class.java)
            assertNotNull("the remove screen did not open", intent)
            val screen = eAppRun.Open<aSettingsAccountRemoveVirtualPhoneNumber>(intent!!).get()
            val delete = Find<View>(screen, R.id.activity_settings_account_remove_virtual_phone_number_delete)!!
            // Delete starts disabled. The vpn_delete option must be clicked before it works.
            assertFalse(delete.isEnabled)
            Find<View>(screen, R.id.activity_settings_account_remove_virtual_phone_number_vpn_delete)!!.performClick()
            delete.performClick()
            assertTrue("2309 not sent", eAppRun.Until(1000) { Sent(2309) != null })
            val remove = Sent(2309) as eJNIEventAccountRemove
            assertTrue(remove.removeOnServer)
            // Both flags are set, and the screen finishes after sending.
            assertTrue(remove.stopVirtualPhoneNumberRent)
            assertTrue(screen.isFinishing)
        } finally {
            ShadowNativeCore.Deliver(eJNIEventAccountSettingsUpdate().apply { settings = arrayListOf<eJNIAccountUserModeSettings>() })
        }
    }

    /**
     * Collects texts depth-first in child order. An EditText counts too, being a TextView, and
     * views of other kinds add nothing. The switch test searches these texts for the account's
     * number.
     */
    private fun TextsOf(_group: android.view.ViewGroup): List<String> = (0 until _group.childCount).flatMap {
        when (val v = _group.getChildAt(it)) {
            is TextView -> listOf(v.text.toString())
            is android.view.ViewGroup -> TextsOf(v)
            else -> emptyList()
        }
    }
}
