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
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog

/**
 * Account jobs: create account, switch account, log out; each from the main screen as a user reaches it, to the
 * event the core's stand-in receives.
 */
@RunWith(RobolectricTestRunner::class)
class eJobsAccountTest {

    @Before
    fun Reset() {
        ShadowNativeCore.Reset()
        // Each test gets a new Application while the core (a process singleton) stays initialised: the receivers
        // the core registered at its start are on an earlier test's Application, so register them on this one as
        // the start does; an account unload unregisters them.
        // the start events again (one account, connected): a job of an earlier test may have unloaded it.
        if (eCore.IsInitialized()) {
            eCore.Get().MediaControl().Init()
            val startScript = ShadowNativeCore::class.java.getDeclaredMethod("JNIInit", eConfig::class.java, AssetManager::class.java)
            startScript.isAccessible = true
            startScript.invoke(Shadow.extract<ShadowNativeCore>(eCore.Get()), null, null)
        }
    }

    /** As eAppRun.StartToMain, but the splash is destroyed once it has finished, as on a device. */
    private fun StartToMain(): aMainActivity {
        eAppRun.InstallProviders()
        val splash = Robolectric.buildActivity(aSplash::class.java).setup()
        val next = eAppRun.NextStarted()
        assertNotNull("the splash started no activity", next)
        splash.pause().stop().destroy()
        return eAppRun.Open<aMainActivity>(next!!).get()
    }

    private fun Layout(_activity: Activity) {
        val root = _activity.window.decorView
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 1920)
        eAppRun.Until(200) { false }
    }

    /** The drawer's account list item whose holder is of the given class (and, for accounts, shows the text). */
    private fun DrawerAccountItem(_main: aMainActivity, _holder: Class<*>): View? {
        Layout(_main)
        val list = _main.findViewById<RecyclerView>(R.id.drawer_header_accounts_list)
        assertNotNull("no account list in the drawer", list)
        Layout(_main)
        return (0 until list.childCount).map { list.getChildAt(it) }
            .firstOrNull { _holder.isInstance(list.getChildViewHolder(it)) }
    }

    private fun <T : View> Find(_activity: Activity, _id: Int): T? {
        var view: T? = null
        eAppRun.Until(3000) { view = _activity.findViewById<T>(_id); view != null && view!!.isShown }
        return view
    }

    private fun Sent(_type: Int): eJNIEvent? = ShadowNativeCore.LastSent<eJNIEvent>(_type)

    @Test
    fun CreateAccountFromTheDrawerSendsTheTypedNumberThenShowsTheInvalidNumberErrorAndStops() {
        val main = StartToMain()
        // drawer: "create new account"
        DrawerAccountItem(main, eDrawerAccountItemHolderAdd::class.java)!!.performClick()
        assertNotNull("7001 not sent", Sent(7001))

        // the account is unloaded: the splash waits for the core, which starts the creation (22000)
        val splashIntent = eAppRun.NextStarted()
        assertEquals(aSplash::class.java.name, splashIntent?.component?.className)
        eAppRun.Open<aSplash>(splashIntent!!)
        ShadowNativeCore.Deliver(eJNIEventAccountCreateStart().apply { guid = "account-2" })
        val createIntent = eAppRun.NextStarted()
        assertEquals(aAccountCreate::class.java.name, createIntent?.component?.className)

        // the phone's SIM tells the country
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).setSimCountryIso("us")
        val create = eAppRun.Open<aAccountCreate>(createIntent!!).get()

        // onboarding page: its script calls the bridge's "register"
        val web = Find<WebView>(create, R.id.fragment_with_web_view_web_view)!!
        val bridge = shadowOf(web).getJavascriptInterface("eJSCallback")
        assertNotNull("onboarding bridge not attached", bridge)
        bridge.javaClass.getMethod("OnRegisterClick", Int::class.javaPrimitiveType, Long::class.javaPrimitiveType).invoke(bridge, 4, 1000L)

        // permissions (notifications are not granted here): skip
        Find<View>(create, R.id.fragment_registration_permission_skip)!!.performClick()

        // main step: country from the SIM, number typed, next
        val phone = Find<EditText>(create, R.id.registration_phone_number_phone)!!
        assertEquals("+1", Find<TextView>(create, R.id.registration_phone_number_country_code)!!.text.toString())
        phone.setText("2015550123")
        Find<View>(create, R.id.registration_phone_number_next_button)!!.performClick()
        eAppRun.Until(1000) { Sent(1201) != null }
        val register = Sent(1201) as eJNIEventLobbyRegister?
        assertNotNull("1201 not sent", register)
        assertEquals("+1", register!!.countryCode)
        assertEquals("2015550123", register.phoneNumber)

        // the core finds the number invalid: the error shows
        ShadowNativeCore.Deliver(eJNIEventLobbyRegisterPhoneInvalid())
        val error = create.findViewById<TextView>(R.id.registration_phone_number_error)
        assertTrue(eAppRun.Until(2000) { error.text.toString() == eLocalizationControl.Get("aregistration_phone_number_error") })
        assertEquals(View.VISIBLE, error.visibility)

        // the user leaves the phone number step: creation stops
        create.onOptionsItemSelected(RoboMenuItem(android.R.id.home))
        assertNotNull("7002 not sent", Sent(7002))
    }

    @Test
    fun SwitchAccountFromTheDrawer() {
        val main = StartToMain()
        ShadowNativeCore.Deliver(eJNIEventAccountsAccountAdd().apply { guid = "account-2"; phoneNumber = "+15550000002"; uidTRI = 2 })
        eAppRun.Until(500) { false }

        // drawer: the other account
        var item: View? = null
        eAppRun.Until(3000) {
            item = DrawerAccountItem(main, eDrawerAccountItemHolder::class.java)?.takeIf { v ->
                (v as? android.view.ViewGroup)?.let { TextsOf(it).any { t -> t.contains("5550000002") } } == true
            }
            item != null
        }
        assertNotNull("the other account is not in the drawer", item)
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
        main.findViewById<View>(R.id.drawer_header_current_account_avatar)?.performClick()
            ?: error("no profile picture in the drawer")
        val settings = eAppRun.Open<Activity>(eAppRun.NextStarted()!!).get()
        val logout = Find<View>(settings, R.id.fragment_settings_account_logout)
        assertNotNull("no log out item", logout)
        logout!!.performClick()
        eAppRun.Until(500) { false }
        val dialog: Dialog = ShadowDialog.getLatestDialog() ?: error("no confirmation dialog")
        val positive = when (dialog) {
            is androidx.appcompat.app.AlertDialog -> dialog.getButton(DialogInterface.BUTTON_POSITIVE)
            is android.app.AlertDialog -> dialog.getButton(DialogInterface.BUTTON_POSITIVE)
            else -> error("not an alert dialog: $dialog")
        }
        positive.performClick()
        eAppRun.Until(500) { Sent(7006) != null }
        val logoutEvent = Sent(7006)
        assertNotNull("7006 not sent", logoutEvent)
        assertEquals("account-1", logoutEvent!!.javaClass.getMethod("getGuid").invoke(logoutEvent))
    }

    /** The splash as the app's start shows it while the core is still logging in (lobby state WAIT_LOGIN_ACK). */
    private fun SplashWhileLoggingIn(): aSplash {
        StartToMain()
        ShadowNativeCore.Deliver(eJNIEventLobbyStateUpdate(15))
        eAppRun.Until(200) { false }
        val splash = Robolectric.buildActivity(aSplash::class.java).setup().get()
        eAppRun.Until(200) { false }
        return splash
    }

    @Test
    fun PersonalInfoOnFirstLoginSendsTheTypedName() {
        SplashWhileLoggingIn()
        // the core waits for the personal info of this login (lobby state LOGIN_WAIT_PERSONAL_INFO)
        ShadowNativeCore.Deliver(eJNIEventLobbyStateUpdate(32))
        eAppRun.Until(200) { false }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        val next = eAppRun.NextStarted()
        assertEquals(aPersonalInfo::class.java.name, next?.component?.className)
        val screen = eAppRun.Open<aPersonalInfo>(next!!).get()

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
    fun VPNAccessDeniedOpensTheSignInAgainAndReportsTheGrant() {
        SplashWhileLoggingIn()
        // with other accounts to switch to (with none, the screen goes straight on to create a new account)
        for (n in 2..3) ShadowNativeCore.Deliver(eJNIEventAccountsAccountAdd().apply { guid = "account-$n"; phoneNumber = "+1555000000$n"; uidTRI = n })
        ShadowNativeCore.Deliver(eJNIEventAccountVPNAccessDenied().apply { hidEmail = "ann@example.com" })
        val next = eAppRun.NextStarted()
        assertEquals(aSettingsAccountVPNAccessDenied::class.java.name, next?.component?.className)
        val screen = eAppRun.Open<aSettingsAccountVPNAccessDenied>(next!!).get()

        // "sign in again": the web sign-in page for the account's e-mail
        Find<View>(screen, R.id.fragment_account_settings_vpn_access_denied_options_link_again)!!.performClick()
        val web = Find<WebView>(screen, R.id.fragment_with_web_view_web_view)!!
        eAppRun.Until(1000) { shadowOf(web).lastLoadedUrl != null }
        val url = Uri.parse(shadowOf(web).lastLoadedUrl)
        assertEquals("ann@example.com", url.getQueryParameter("login_hint"))

        // the outside sign-in service redirects back: access is granted
        shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, "https://localhost:8443/auth/hyper-id/callback/?code=1")
        eAppRun.Until(1000) { Sent(2329) != null }
        val grant = Sent(2329) as eJNIEventAccountVPNAccessGrantResult?
        assertNotNull("2329 not sent", grant)
        assertTrue(grant!!.success)
    }

    private fun TextsOf(_group: android.view.ViewGroup): List<String> = (0 until _group.childCount).flatMap {
        when (val v = _group.getChildAt(it)) {
            is TextView -> listOf(v.text.toString())
            is android.view.ViewGroup -> TextsOf(v)
            else -> emptyList()
        }
    }
}
