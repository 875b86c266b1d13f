package com.im.stealthtalk.jobs

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.im.stealthtalk.R
import com.im.stealthtalk.eAppRun
import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl
import com.im.stealthtalk.api.controls.settings_control.enums.eApplicationSettingsFieldType
import com.im.stealthtalk.api.controls.settings_control.enums.eAccountSettingsFieldType
import com.im.stealthtalk.jni.events.eJNIEvent
import com.im.stealthtalk.jni.events.history.eJNIEventHistoryEraseChatsHistory
import com.im.stealthtalk.jni.events.lobby.eJNIEventLobbyPersonalInfoUpdate
import com.im.stealthtalk.jni.events.settings.eJNIEventApplicationSettingsSet
import com.im.stealthtalk.jni.events.settings.eJNIEventApplicationSettingsUpdate
import com.im.stealthtalk.jni.events.settings.eJNIEventSettingsSet
import com.im.stealthtalk.stubs.ShadowNativeCore
import com.im.stealthtalk.ui.activities.aMainActivity
import com.im.stealthtalk.ui.activities.settings.aSettings
import com.im.stealthtalk.ui.activities.settings.aSettingsLanguage
import com.im.stealthtalk.ui.activities.settings.account.aSettingsAccount
import com.im.stealthtalk.ui.activities.settings.account.aSettingsAccountProfileInfo
import com.im.stealthtalk.ui.custom_elements.drawer_main.eDrawerNavigationMenu
import com.im.stealthtalk.ui.custom_elements.eSettingsItemBool
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import com.im.stealthtalk.eCore
import com.im.stealthtalk.jni.events.one_time_password.eJNIEventOneTimePassword
import com.im.stealthtalk.jni.events.billing.eJNIEventBillingStateNotify
import com.im.stealthtalk.jni.events.billing.eJNIEventAdCompanyApply
import com.im.stealthtalk.jni.events.feedback.eJNIEventFeedbackSend
import com.im.stealthtalk.ui.activities.settings.account.aOneTimePassword
import com.im.stealthtalk.ui.activities.aAdCampaign
import com.im.stealthtalk.ui.activities.aAbout
import com.im.stealthtalk.ui.utils.eUtilsEnvironment
import com.im.stealthtalk.ui.custom_elements.alert_dialog.eAlertDialogCrashReport

@RunWith(RobolectricTestRunner::class)
class eJobsSettingsTest {

    @Before
    fun Reset() = ShadowNativeCore.Reset()

    private fun <T : View> FindOf(_class: Class<T>, _root: View, _match: (T) -> Boolean): T? {
        if (_class.isInstance(_root) && _match(_class.cast(_root))) return _class.cast(_root)
        if (_root is ViewGroup) for (i in 0 until _root.childCount) FindOf(_class, _root.getChildAt(i), _match)?.let { return it }
        return null
    }

    private inline fun <reified T : View> Find(_root: View, noinline _match: (T) -> Boolean = { true }): T? = FindOf(T::class.java, _root, _match)

    private fun SentTypes() = ShadowNativeCore.sent.map { it.type }

    private fun <T : eJNIEvent> Sent(_type: Int): T? {
        eAppRun.Until(3000) { ShadowNativeCore.LastSent<T>(_type) != null }
        return ShadowNativeCore.LastSent(_type)
    }

    /** The activity the app started next, checked and opened. */
    private fun <T : Activity> Started(_class: Class<T>): T {
        val intent = eAppRun.NextStarted()
        assertNotNull("no activity started, expected ${_class.simpleName}", intent)
        assertEquals(_class.name, intent!!.component!!.className)
        return eAppRun.Open<T>(intent).get()
    }

    /** Taps a drawer item of the main screen, as the user does. */
    private fun Drawer(_main: aMainActivity, _itemId: Int) {
        val drawer = Find<eDrawerNavigationMenu>(_main.window.decorView)
        assertNotNull("the main screen has its drawer", drawer)
        drawer!!.menu.performIdentifierAction(_itemId, 0)
        eAppRun.Until(200) { false }
    }

    private fun <T : View> Shown(_activity: Activity, _id: Int): T {
        var view: T? = null
        assertTrue("view ${_activity.resources.getResourceEntryName(_id)} shown", eAppRun.Until { view = _activity.findViewById(_id); view != null })
        return view!!
    }

    /** Taps the positive button of the dialog the app shows last. */
    private fun DialogPositive() {
        var dialog: Dialog? = null
        assertTrue("a dialog shows", eAppRun.Until { dialog = ShadowDialog.getLatestDialog(); dialog?.isShowing == true })
        val button = when (val d = dialog) {
            is androidx.appcompat.app.AlertDialog -> d.getButton(DialogInterface.BUTTON_POSITIVE)
            is android.app.AlertDialog -> d.getButton(DialogInterface.BUTTON_POSITIVE)
            else -> null
        }
        assertNotNull("the dialog has a positive button", button)
        button!!.performClick()
        eAppRun.Until(200) { false }
    }

    // App settings: drawer -> aSettings; a toggle sends 1351 with the new value, and the core's 1350 refreshes the screen.
    @Test
    fun AppSettingsToggleSendsNewValueAndCoreUpdateRefreshesIt() {
        val main = eAppRun.StartToMain()
        Drawer(main, R.id.drawer_menu_item_settings)
        val settings = Started(aSettings::class.java)
        val item = Shown<eSettingsItemBool>(settings, R.id.settings_hide_text_in_notification)

        item.performClick()
        val set = Sent<eJNIEventApplicationSettingsSet>(1351)
        assertNotNull("toggle sent 1351", set)
        assertEquals(eApplicationSettingsFieldType.HIDE_TEXT_IN_NOTIFICATIONS.ToValue(), set!!.fieldType)
        assertEquals(1, set.value)

        ShadowNativeCore.Deliver(eJNIEventApplicationSettingsUpdate().apply { hideTextInNotifications = true })
        assertTrue("the 1350 update checks the toggle", eAppRun.Until { item.IsChecked() })

        ShadowNativeCore.sent.clear()
        item.performClick()
        assertEquals("the next tap turns it off", 0, Sent<eJNIEventApplicationSettingsSet>(1351)!!.value)
    }

    // Language: aSettings -> aSettingsLanguage; picking Russian reloads the texts from ru.xml and the screen shows them.
    @Test
    fun LanguagePickReloadsTextsAndScreensShowThem() {
        val main = eAppRun.StartToMain()
        Drawer(main, R.id.drawer_menu_item_settings)
        val settings = Started(aSettings::class.java)
        Shown<View>(settings, R.id.settings_language).performClick()
        val language = Started(aSettingsLanguage::class.java)
        val english = eLocalizationControl.Get("settings_hide_text_in_notification")

        var found: RecyclerView? = null
        assertTrue("the language list shows", eAppRun.Until { found = Find<RecyclerView>(language.window.decorView) { it.id == R.id.activity_settings_language }; found != null })
        val list = found!!
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        val row = Find<TextView>(list) { it.text.toString() == "Russian" }
        assertNotNull("the list offers Russian", row)
        var holder: View = row!!
        while (holder.parent !== list) holder = holder.parent as View
        holder.performClick()

        assertTrue("Russian is loaded", eAppRun.Until { eLocalizationControl.LanguageCurrent()?.lowercase() == "русский" })
        val russian = eLocalizationControl.Get("settings_hide_text_in_notification")
        assertTrue(russian != english)
        val title = Find<TextView>(Shown<View>(settings, R.id.settings_hide_text_in_notification)) { it.text.isNotEmpty() }
        assertTrue("the settings screen shows the new language", eAppRun.Until { title!!.text.toString() == russian })
    }

    // Account settings: drawer -> aSettingsAccount; use-recovery toggle -> 1401; erase chats on the device -> dialog -> 1990.
    @Test
    fun AccountSettingsToggleSends1401AndEraseChatsSends1990() {
        val main = eAppRun.StartToMain()
        Drawer(main, R.id.drawer_menu_item_account)
        val account = Started(aSettingsAccount::class.java)

        val recovery = Shown<View>(account, R.id.fragment_settings_account_use_recovery)
        eAppRun.Until(300) { false }
        ShadowNativeCore.sent.clear()
        recovery.performClick()
        val set = Sent<eJNIEventSettingsSet>(1401)
        assertNotNull("use-recovery toggle sent 1401", set)
        assertEquals(eAccountSettingsFieldType.USE_ACCOUNT_RECOVERY.ToValue(), set!!.fieldType)

        Shown<View>(account, R.id.settings_account_erase_chats_history_on_device).performClick()
        DialogPositive()
        val erase = Sent<eJNIEventHistoryEraseChatsHistory>(1990)
        assertNotNull("erase sent 1990", erase)
        assertEquals(-1, erase!!.uidTRI)
        assertTrue(erase.isLocalOnly)
    }

    // Profile: aSettingsAccount photo button -> aSettingsAccountProfileInfo; a new name saved -> 1207 with first and last name.
    @Test
    fun ProfileNameSaveSends1207() {
        val main = eAppRun.StartToMain()
        Drawer(main, R.id.drawer_menu_item_account)
        val account = Started(aSettingsAccount::class.java)
        Shown<View>(account, R.id.activity_settings_account_photo_action).performClick()
        val profile = Started(aSettingsAccountProfileInfo::class.java)

        val edit = Shown<TextView>(profile, R.id.fragment_account_personal_info_user_name)
        eAppRun.Until(500) { false }
        edit.text = "Ann Marie Lee"
        Shown<View>(profile, R.id.fragment_account_personal_info_save).performClick()
        val info = Sent<eJNIEventLobbyPersonalInfoUpdate>(1207)
        assertNotNull("save sent 1207", info)
        assertEquals("Ann", info!!.firstName)
        assertEquals("Marie Lee", info.lastName)
    }

    private fun GrantNotifications() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.POST_NOTIFICATIONS")
    }

    private fun SystemNotification(_id: Int): android.app.Notification? {
        val manager = RuntimeEnvironment.getApplication().getSystemService(android.content.Context.NOTIFICATION_SERVICE) as android.app.NotificationManager
        var found: android.app.Notification? = null
        eAppRun.Until(3000) { found = shadowOf(manager).getNotification(_id); found != null }
        return found
    }

    // One-time password: 3001 from the core -> in-app item, and the settings screen aOneTimePassword shows it.
    @Test
    fun OneTimePasswordFromCoreShowsNotificationAndSettingsScreen() {
        GrantNotifications()
        val main = eAppRun.StartToMain()
        ShadowNativeCore.Deliver(eJNIEventOneTimePassword().apply {
            password = "482913"
            expirationDT = System.currentTimeMillis() / 1000 + 120
        })
        assertTrue("in-app item", eAppRun.Until { eCore.Get().InAppNotificationsControl().Notifications().get(R.id.inapp_notification_one_time_password) != null })

        Drawer(main, R.id.drawer_menu_item_account)
        val account = Started(aSettingsAccount::class.java)
        Shown<View>(account, R.id.settings_account_one_time_password).performClick()
        val otp = Started(aOneTimePassword::class.java)
        val password = Shown<TextView>(otp, R.id.fragment_settings_one_time_password_exist_password)
        assertTrue("the screen shows the password", eAppRun.Until { password.text.toString().replace(" ", "") == "482913" })
    }

    // Billing state: 2200 BLOCKED by state -> system billing notification and the in-app "billing expired" item.
    @Test
    fun BillingStateBlockedPostsNotificationAndInAppItem() {
        GrantNotifications()
        eAppRun.StartToMain()
        ShadowNativeCore.Deliver(eJNIEventBillingStateNotify().apply {
            state = -1
            reason = 1
            expirationDate = System.currentTimeMillis() / 1000
        })
        assertNotNull("system notification", SystemNotification(R.id.notification_systembar_billing))
        assertTrue("in-app billing expired", eAppRun.Until { eCore.Get().InAppNotificationsControl().Notifications().get(R.id.inapp_notification_billing_expired) != null })
        assertEquals(com.im.stealthtalk.api.controls.billing.enums.eBillingState.BLOCKED, eCore.Get().BillingControl().State())
    }

    // Ad campaign: 4001 with a link while online -> aAdCampaign.
    @Test
    fun AdCampaignApplyOpensCampaignScreen() {
        eAppRun.StartToMain()
        ShadowNativeCore.Deliver(eJNIEventAdCompanyApply().apply { link = "https://campaign.example/offer" })
        val intent = eAppRun.NextStarted()
        assertNotNull(intent)
        assertEquals(aAdCampaign::class.java.name, intent!!.component!!.className)
    }

    // Crash report: a crash left in the crash folder -> the main screen shows eAlertDialogCrashReport -> Send -> 51.
    @Test
    fun CrashLeftBehindIsReportedWith51() {
        val folder = java.io.File(eUtilsEnvironment.PATH_FOLDER_CRASH)
        folder.mkdirs()
        java.io.File(folder, "crash.txt").writeText("java.lang.IllegalStateException: test")
        java.io.File(eUtilsEnvironment.PATH_FOLDER_CRASH_ZIP).mkdirs()
        val main = eAppRun.StartToMain()
        var report: eAlertDialogCrashReport? = null
        assertTrue("the crash report dialog shows", eAppRun.Until {
            report = main.supportFragmentManager.fragments.filterIsInstance<eAlertDialogCrashReport>().firstOrNull()
            report?.dialog?.isShowing == true
        })
        (report!!.dialog as androidx.appcompat.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertNotNull("report sent 51", Sent<eJNIEvent>(51))
    }

    // About: drawer -> aAbout.
    @Test
    fun DrawerAboutOpensAbout() {
        val main = eAppRun.StartToMain()
        Drawer(main, R.id.drawer_menu_item_about)
        val about = Started(aAbout::class.java)
        assertTrue(eAppRun.Until { about.window.decorView.findViewById<View>(android.R.id.content) != null })
    }

    // Feedback: aFeedback (no starter in the code; the drawer item opens the contact-us page) -> empty fields show
    // the errors the code names; filled -> 2000 with category, subject and text.
    @Test
    fun FeedbackEmptyShowsErrorsAndFilledSends2000() {
        eAppRun.StartToMain()
        val intent = android.content.Intent(RuntimeEnvironment.getApplication(), Class.forName("com.im.stealthtalk.ui.activities.aFeedback"))
        val feedback = eAppRun.Open<Activity>(intent).get()
        val subject = Shown<TextView>(feedback, R.id.fragment_feedback_subject_edit)
        val text = Shown<TextView>(feedback, R.id.fragment_feedback_feedback_edit)

        shadowOf(feedback).clickMenuItem(R.id.menu_feedback_send)
        eAppRun.Until(300) { false }
        assertEquals(View.VISIBLE, Shown<TextView>(feedback, R.id.fragment_feedback_subject_error).visibility)
        assertEquals(eLocalizationControl.Get("afeedback_subject_required"), Shown<TextView>(feedback, R.id.fragment_feedback_subject_error).text.toString())
        assertEquals(eLocalizationControl.Get("afeedback_content_required"), Shown<TextView>(feedback, R.id.fragment_feedback_feedback_error).text.toString())
        assertTrue(2000 !in SentTypes())

        subject.text = "Crash on start"
        text.text = "The app closes when I open a chat"
        shadowOf(feedback).clickMenuItem(R.id.menu_feedback_send)
        val sent = Sent<eJNIEventFeedbackSend>(2000)
        assertNotNull("feedback sent 2000", sent)
        val json = org.json.JSONObject(sent!!.data.substringAfter("data="))
        assertEquals("Crash on start", json.getString("subject"))
        assertEquals("The app closes when I open a chat", json.getString("message"))
        assertTrue(json.has("category"))
    }
}
