/*
 * Robolectric tests drive the settings, account, billing, feedback, log-export and in-app
 * notification flows of the app from its main screen, as a user would. Every user-level test
 * starts from eAppRun.StartToMain, taps through real activities and then checks one of two things:
 * what the app handed to the native core (read back from ShadowNativeCore by event type), or what
 * it shows once the test delivers a core event. Because eCore outlives single tests, Reset runs
 * first and undoes per-test state. The small private helpers (Find, Sent, Started, Shown, In,
 * DialogPositive, AuthorizeInDialog) wrap the polling waits of eAppRun.Until so each test reads as
 * a sequence of steps.
 */
package com.im.stealthtalk.jobs

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.im.stealthtalk.R
import com.im.stealthtalk.eAppRun
import com.im.stealthtalk.eAppRun.SentTypes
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
import android.widget.EditText
import androidx.fragment.app.FragmentManager
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.im.stealthtalk.api.controls.billing.ePurchaseControl
import com.im.stealthtalk.api.controls.lobby_control.enums.eUserMode
import com.im.stealthtalk.jni.events.account.eJNIAccountUserModeSettings
import com.im.stealthtalk.jni.events.account.eJNIEventAccountSettingsUpdate
import com.im.stealthtalk.jni.events.account.eJNIEventAccountsAccountStateUpdate
import com.im.stealthtalk.jni.events.auth.eJNIEventAuthMethodCurrentUpdate
import com.im.stealthtalk.jni.events.auth.eJNIEventAuthReq
import com.im.stealthtalk.jni.events.auth.eJNIEventAuthReqAck
import com.im.stealthtalk.jni.events.billing.eJNIEventPurchaseCheck
import com.im.stealthtalk.jni.events.billing.eJNIEventPurchaseCheckResult
import com.im.stealthtalk.jni.events.file_transfer.eJNIEventFileTransferLimitsUpdate
import com.im.stealthtalk.ui.activities.aPaymentHistory
import com.im.stealthtalk.ui.activities.settings.account.aSettingsBilling
import com.im.stealthtalk.ui.custom_elements.alert_dialog.eAlertDialogAuthorization
import com.im.stealthtalk.ui.fragments.settings.account.eFragmentSettingsAccount
import com.im.stealthtalk.ui.utils.eTimestampBilling
import com.im.stealthtalk.ui.utils.eUtilsAuthorization
import com.im.stealthtalk.ui.utils.eUtilsFile
import org.junit.Assert.assertNull
import org.robolectric.Robolectric

@RunWith(RobolectricTestRunner::class)
class eJobsSettingsTest {

    /**
     * eCore stays up between the tests of a class: the session's authorization is reset as on an account's unload, and
     * notifications are allowed in every test, since the main screen's permission check waits for a system dialog
     * answer Robolectric never gives and a later test's check would join that one.
     */
    @Before
    fun Reset() {
        // On the first test of the class the core may not exist yet, so the authorization reset is
        // done only when eCore is already initialized.
        if (eCore.IsInitialized()) eCore.Get().AuthControl().Done()
        ShadowNativeCore.Reset()
        GrantNotifications()
    }

    /**
     * The reified type lets callers write Find<TextView>(root) and pass the class to
     * eAppRun.FindView. The default matcher accepts any view, so without a matcher the first view
     * of that type found is returned.
     */
    private inline fun <reified T : View> Find(_root: View, noinline _match: (T) -> Boolean = { true }): T? = eAppRun.FindView(_root, T::class.java, _match)

    /**
     * Polls for up to 3000 ms until the shadow core has recorded an event of this type. The last
     * one is then read once more and returned, which may still be null, so each caller asserts on
     * the result. Because it returns the last event of the type, tests clear ShadowNativeCore.sent
     * first when an earlier event of the same type must not count.
     */
    private fun <T : eJNIEvent> Sent(_type: Int): T? {
        eAppRun.Until(3000) { ShadowNativeCore.LastSent<T>(_type) != null }
        return ShadowNativeCore.LastSent(_type)
    }

    /** The activity the app started next, checked and opened. */
    private fun <T : Activity> Started(_class: Class<T>): T {
        // Takes the next intent the app started, so a test that expects two screens must call this
        // once per screen, in the order they open.
        val intent = eAppRun.NextStarted()
        assertNotNull("no activity started, expected ${_class.simpleName}", intent)
        // Only the component's class name is compared; extras and flags of the intent are not
        // checked.
        assertEquals(_class.name, intent!!.component!!.className)
        return eAppRun.Open<T>(intent).get()
    }

    /** Taps a drawer item of the main screen, as the user does. */
    private fun Drawer(_main: aMainActivity, _itemId: Int) {
        val drawer = Find<eDrawerNavigationMenu>(_main.window.decorView)
        assertNotNull("the main screen has its drawer", drawer)
        // performIdentifierAction runs the item's action directly through the menu, with no need
        // to open the drawer or lay it out first.
        drawer!!.menu.performIdentifierAction(_itemId, 0)
        // The condition never holds, so this only gives the app 200 ms to react to the tap before
        // the caller looks for the started screen.
        eAppRun.Until(200) { false }
    }

    private fun <T : View> Shown(_activity: Activity, _id: Int): T {
        var view: T? = null
        // findViewById is retried inside the wait, because the view may only appear after a
        // fragment or asynchronous work has inflated it. The failure message uses the resource
        // entry name so a missing view can be told apart by its id.
        assertTrue("view ${_activity.resources.getResourceEntryName(_id)} shown", eAppRun.Until { view = _activity.findViewById(_id); view != null })
        return view!!
    }

    /** Taps the positive button of the dialog the app shows last. */
    private fun DialogPositive() {
        var dialog: Dialog? = null
        // ShadowDialog.getLatestDialog returns the newest dialog Robolectric has seen. Waiting
        // until it is also showing keeps an older, dismissed dialog from being used.
        assertTrue("a dialog shows", eAppRun.Until { dialog = ShadowDialog.getLatestDialog(); dialog?.isShowing == true })
        // AppCompat's and the framework's AlertDialog share no common getButton, so each is
        // matched on its own. Any other kind of Dialog gives null and fails the next assertion.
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
        // eSettingsItemBool is the toggle row; performClick on it is the tap under test.
        val item = Shown<eSettingsItemBool>(settings, R.id.settings_hide_text_in_notification)

        item.performClick()
        val set = Sent<eJNIEventApplicationSettingsSet>(1351)
        assertNotNull("toggle sent 1351", set)
        // fieldType is compared with the enum's wire value. The first tap must send 1 because the
        // toggle starts unchecked.
        assertEquals(eApplicationSettingsFieldType.HIDE_TEXT_IN_NOTIFICATIONS.ToValue(), set!!.fieldType)
        assertEquals(1, set.value)

        ShadowNativeCore.Deliver(eJNIEventApplicationSettingsUpdate().apply { hideTextInNotifications = true })
        // The tap alone is not enough to change the row's state in this check: it has to show as
        // checked after the core's update is delivered.
        assertTrue("the 1350 update checks the toggle", eAppRun.Until { item.IsChecked() })

        // Without this clear, Sent would return the earlier 1351 carrying value 1 at once and the
        // next check would fail.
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
        // The text is read before the switch so that the Russian text can be shown to differ from
        // it afterwards.
        val english = eLocalizationControl.Get("settings_hide_text_in_notification")

        var found: RecyclerView? = null
        assertTrue("the language list shows", eAppRun.Until { found = Find<RecyclerView>(language.window.decorView) { it.id == R.id.activity_settings_language }; found != null })
        val list = found!!
        // The list is forced through a measure and layout pass at 1080 by 1920 so its adapter
        // binds rows; before that there is no row TextView to find.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        val row = Find<TextView>(list) { it.text.toString() == "Russian" }
        assertNotNull("the list offers Russian", row)
        var holder: View = row!!
        // The matched TextView sits inside a row, and the row's top view (the list's direct child)
        // is the one given the click, so the loop climbs parents up to that child.
        while (holder.parent !== list) holder = holder.parent as View
        holder.performClick()

        // The check compares the lowercased current language name, so the control's casing of the
        // name does not matter.
        assertTrue("Russian is loaded", eAppRun.Until { eLocalizationControl.LanguageCurrent()?.lowercase() == "русский" })
        val russian = eLocalizationControl.Get("settings_hide_text_in_notification")
        assertTrue(russian != english)
        // The title is the first non-empty TextView inside the still-open aSettings row, which
        // shows the screen below updates its texts without being reopened.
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
        // Opening the account screen may itself send settings events. The pause and then the clear
        // keep any such 1401 from standing in for the toggle's.
        eAppRun.Until(300) { false }
        ShadowNativeCore.sent.clear()
        recovery.performClick()
        val set = Sent<eJNIEventSettingsSet>(1401)
        assertNotNull("use-recovery toggle sent 1401", set)
        assertEquals(eAccountSettingsFieldType.USE_ACCOUNT_RECOVERY.ToValue(), set!!.fieldType)

        Shown<View>(account, R.id.settings_account_erase_chats_history_on_device).performClick()
        // Erasing asks for confirmation first; 1990 is expected only after the dialog's positive
        // button is tapped.
        DialogPositive()
        val erase = Sent<eJNIEventHistoryEraseChatsHistory>(1990)
        assertNotNull("erase sent 1990", erase)
        // Both fields of the erase event are checked: the chat uid passed for a device-only erase
        // and the local-only flag.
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
        // Lets the profile screen finish setting up before the test types into the name field.
        eAppRun.Until(500) { false }
        // A three-word name is typed to show how it is split: the first word becomes the first
        // name and the remaining words stay together as the last name (see the two checks below).
        edit.text = "Ann Marie Lee"
        Shown<View>(profile, R.id.fragment_account_personal_info_save).performClick()
        val info = Sent<eJNIEventLobbyPersonalInfoUpdate>(1207)
        assertNotNull("save sent 1207", info)
        assertEquals("Ann", info!!.firstName)
        assertEquals("Marie Lee", info.lastName)
    }

    private fun GrantNotifications() {
        // Granting POST_NOTIFICATIONS through the shadow application lets the app post without a
        // runtime permission dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.POST_NOTIFICATIONS")
    }

    private fun SystemNotification(_id: Int): android.app.Notification? {
        val manager = RuntimeEnvironment.getApplication().getSystemService(android.content.Context.NOTIFICATION_SERVICE) as android.app.NotificationManager
        var found: android.app.Notification? = null
        // The shadow NotificationManager is polled for up to 3000 ms. Null comes back if no
        // notification with this id was posted in that time.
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
            // The expiration is in seconds since the epoch, 120 s ahead, so the password is still
            // valid while the screens are checked.
            expirationDT = System.currentTimeMillis() / 1000 + 120
        })
        assertTrue("in-app item", eAppRun.Until { eCore.Get().InAppNotificationsControl().Notifications().get(R.id.inapp_notification_one_time_password) != null })
        assertNotNull("system notification", SystemNotification(R.id.notification_systembar_one_time_password))

        Drawer(main, R.id.drawer_menu_item_account)
        val account = Started(aSettingsAccount::class.java)
        Shown<View>(account, R.id.settings_account_one_time_password).performClick()
        val otp = Started(aOneTimePassword::class.java)
        val password = Shown<TextView>(otp, R.id.fragment_settings_one_time_password_exist_password)
        // Spaces are removed before comparing, so the check passes whether or not the screen
        // groups the digits.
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
            // The expiration is set to now, in seconds, as in the other billing events of this
            // class.
            expirationDate = System.currentTimeMillis() / 1000
        })
        assertNotNull("system notification", SystemNotification(R.id.notification_systembar_billing))
        assertTrue("in-app billing expired", eAppRun.Until { eCore.Get().InAppNotificationsControl().Notifications().get(R.id.inapp_notification_billing_expired) != null })
        // Besides what is shown, the billing control's own state must have become BLOCKED from the
        // delivered event.
        assertEquals(com.im.stealthtalk.api.controls.billing.enums.eBillingState.BLOCKED, eCore.Get().BillingControl().State())
    }

    // Ad campaign: 4001 with a link while online -> aAdCampaign.
    @Test
    fun AdCampaignApplyOpensCampaignScreen() {
        eAppRun.StartToMain()
        ShadowNativeCore.Deliver(eJNIEventAdCompanyApply().apply { link = "https://campaign.example/offer" })
        // The test only checks which activity the intent targets; the campaign screen itself is
        // not opened.
        val intent = eAppRun.NextStarted()
        assertNotNull(intent)
        assertEquals(aAdCampaign::class.java.name, intent!!.component!!.className)
    }

    // Crash report: a crash left in the crash folder -> the main screen shows eAlertDialogCrashReport -> Send -> 51.
    @Test
    fun CrashLeftBehindIsReportedWith51() {
        val folder = java.io.File(eUtilsEnvironment.PATH_FOLDER_CRASH)
        folder.mkdirs()
        // A crash file is left in the crash folder and the zip folder is created before startup,
        // so the main screen finds a crash to report as it starts.
        java.io.File(folder, "crash.txt").writeText("java.lang.IllegalStateException: test")
        java.io.File(eUtilsEnvironment.PATH_FOLDER_CRASH_ZIP).mkdirs()
        val main = eAppRun.StartToMain()
        var report: eAlertDialogCrashReport? = null
        assertTrue("the crash report dialog shows", eAppRun.Until {
            // The report dialog is a DialogFragment of the main activity, so it is looked up among
            // the activity's fragments rather than through ShadowDialog.
            report = main.supportFragmentManager.fragments.filterIsInstance<eAlertDialogCrashReport>().firstOrNull()
            report?.dialog?.isShowing == true
        })
        (report!!.dialog as androidx.appcompat.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Only the event type is checked here; its fields are not read.
        assertNotNull("report sent 51", Sent<eJNIEvent>(51))
    }

    // About: drawer -> aAbout.
    @Test
    fun DrawerAboutOpensAbout() {
        val main = eAppRun.StartToMain()
        Drawer(main, R.id.drawer_menu_item_about)
        val about = Started(aAbout::class.java)
        // Getting the content view of the opened screen is enough to show it built its window.
        assertTrue(eAppRun.Until { about.window.decorView.findViewById<View>(android.R.id.content) != null })
    }

    // Feedback: aFeedback (no starter in the code; the drawer item opens the contact-us page) -> empty fields show
    // the errors the code names; filled -> 2000 with category, subject and text.
    @Test
    fun FeedbackEmptyShowsErrorsAndFilledSends2000() {
        eAppRun.StartToMain()
        // The class is loaded by name and opened through eAppRun.Open, since no screen in the app
        // starts it.
        val intent = android.content.Intent(RuntimeEnvironment.getApplication(), Class.forName("com.im.stealthtalk.ui.activities.aFeedback"))
        val feedback = eAppRun.Open<Activity>(intent).get()
        val subject = Shown<TextView>(feedback, R.id.fragment_feedback_subject_edit)
        val text = Shown<TextView>(feedback, R.id.fragment_feedback_feedback_edit)
        // Before the first send the subject error is hidden, so making it visible is the send's
        // doing.
        assertEquals(View.GONE, feedback.findViewById<View>(R.id.fragment_feedback_subject_error).visibility)

        // The send action is a menu item, so the shadow activity clicks it by id instead of
        // tapping a view.
        shadowOf(feedback).clickMenuItem(R.id.menu_feedback_send)
        eAppRun.Until(300) { false }
        assertEquals(View.VISIBLE, Shown<TextView>(feedback, R.id.fragment_feedback_subject_error).visibility)
        assertEquals(eLocalizationControl.Get("afeedback_subject_required"), Shown<TextView>(feedback, R.id.fragment_feedback_subject_error).text.toString())
        assertEquals(eLocalizationControl.Get("afeedback_content_required"), Shown<TextView>(feedback, R.id.fragment_feedback_feedback_error).text.toString())
        // Empty fields stop the send: no 2000 may have been recorded at this point.
        assertTrue(2000 !in SentTypes())

        subject.text = "Crash on start"
        text.text = "The app closes when I open a chat"
        shadowOf(feedback).clickMenuItem(R.id.menu_feedback_send)
        val sent = Sent<eJNIEventFeedbackSend>(2000)
        assertNotNull("feedback sent 2000", sent)
        // The event's data string carries a JSON object after a "data=" prefix; substringAfter
        // cuts off everything up to and including that prefix before parsing.
        val json = org.json.JSONObject(sent!!.data.substringAfter("data="))
        assertEquals("Crash on start", json.getString("subject"))
        assertEquals("The app closes when I open a chat", json.getString("message"))
        // Only the presence of a category key is checked, since the test does not pick one.
        assertTrue(json.has("category"))
    }

    // -- billing, payment history, logs, in-app "connecting" --

    /** The passcode dialog a settings item opens: the passcode typed, OK -> 1500, and the core's yes (1501). */
    private fun AuthorizeInDialog(_manager: FragmentManager) {
        var found: eAlertDialogAuthorization? = null
        assertTrue("the authorization dialog shows", eAppRun.Until {
            // The dialog is found by the tag eUtilsAuthorization uses, in the fragment manager the
            // caller passes in; searching any other manager finds nothing.
            found = _manager.findFragmentByTag(eUtilsAuthorization.DIALOG_TAG) as eAlertDialogAuthorization?
            found?.dialog?.isShowing == true
        })
        val dialog = found!!.dialog as androidx.appcompat.app.AlertDialog
        dialog.findViewById<EditText>(R.id.passcode_edit_edit)!!.setText("secret1")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The passcode typed is what 1500 must carry.
        assertEquals("secret1", Sent<eJNIEventAuthReq>(1500)!!.value)
        // The core's acknowledgement, authorized with error code 0, is what lets the waiting item
        // carry on; OpenBilling then expects the billing screen to start.
        ShadowNativeCore.Deliver(eJNIEventAuthReqAck().apply { setAuthorized(true); setErrorCode(0) })
    }

    /** The core's plan settings (2327) for TRIAL and the three Pro modes. */
    private fun DeliverPlanSettings() {
        // Sizes are given in megabytes and shifted left by 20 to get bytes, for example 10 shl 20
        // = 10,485,760 and 300 shl 20 = 314,572,800.
        fun Plan(_mode: Int, _perFileMb: Long, _perMonthMb: Long, _callMax: Int) = eJNIAccountUserModeSettings().apply {
            userMode = _mode
            sizeToSendMax = _perFileMb shl 20
            sizeTotalPerMonthMax = _perMonthMb shl 20
            callParticipantsCountMax = _callMax
        }
        ShadowNativeCore.Deliver(eJNIEventAccountSettingsUpdate().apply {
            accountGuid = "account-1"
            // Per mode the limits are: TRIAL (100) 10 MB per file, 300 MB a month, 3 call
            // participants; the Pro modes 200, 201 and 202 have 100/3000/8, 200/6000/16 and
            // 400/9000/32. The billing test reads these numbers back from the screen.
            settings = arrayListOf(Plan(100, 10, 300, 3), Plan(200, 100, 3000, 8), Plan(201, 200, 6000, 16), Plan(202, 400, 9000, 32))
        })
    }

    /** Drawer -> Account -> Billing: the item asks for the passcode first, then opens aSettingsBilling. */
    private fun OpenBilling(): aSettingsBilling {
        val main = eAppRun.StartToMain()
        // The auth method and the plan limits are delivered before the drawer is used, so the
        // account and billing screens find them when they open.
        ShadowNativeCore.Deliver(eJNIEventAuthMethodCurrentUpdate().apply { setMethod(4) })
        DeliverPlanSettings()
        Drawer(main, R.id.drawer_menu_item_account)
        val account = Started(aSettingsAccount::class.java)
        Shown<View>(account, R.id.settings_account_billing).performClick()
        eAppRun.Until(300) { false }
        // Right after the tap no activity may have started yet: the billing screen must wait until
        // the passcode is accepted.
        assertNull("billing waits for the passcode", shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity())
        // The authorization dialog belongs to the child fragment manager of
        // eFragmentSettingsAccount, so that is the manager searched.
        AuthorizeInDialog(account.supportFragmentManager.fragments.first { it is eFragmentSettingsAccount }.childFragmentManager)
        return Started(aSettingsBilling::class.java)
    }

    /**
     * The plan pages reuse the same child ids (the three Pro pages share one set), so the view is
     * looked up inside the given placeholder, which picks the page's own copy.
     */
    private fun <T : View> In(_activity: Activity, _placeholderId: Int, _id: Int): T {
        var view: T? = null
        assertTrue("${_activity.resources.getResourceEntryName(_id)} in ${_activity.resources.getResourceEntryName(_placeholderId)}",
            eAppRun.Until { view = _activity.findViewById<View>(_placeholderId)?.findViewById(_id); view != null })
        return view!!
    }

    // Billing: Account -> Billing after the passcode -> the TRIAL user sees the Trial page with the limits of 2327, this
    // month's rest from 5001, and the three Pro pages (each with its own limits) offered as an upgrade; no Free page.
    @Test
    fun BillingPlansAfterPasscodeShowLimitsOf2327And5001() {
        val billing = OpenBilling()
        val trial = R.id.fragment_settings_billing_trial_plan_placeholder
        assertTrue("the Trial page shows", eAppRun.Until { billing.findViewById<View>(trial)?.visibility == View.VISIBLE })
        // Trial's per-file quota is 10 MB from the TRIAL plan delivered above. The Trial page uses
        // the layout with free_plan ids, placed inside the trial placeholder.
        assertTrue(In<TextView>(billing, trial, R.id.fragment_settings_billing_free_plan_file_quota_per_file).text.contains(eUtilsFile.FormatSize(10L shl 20)))
        assertTrue(In<TextView>(billing, trial, R.id.fragment_settings_billing_free_plan_file_quota_per_month).text.contains(eUtilsFile.FormatSize(300L shl 20)))
        assertTrue(In<TextView>(billing, trial, R.id.fragment_settings_billing_free_plan_call_limit).text.contains("3"))
        // The Free page must stay hidden for a TRIAL user.
        assertEquals(View.GONE, billing.findViewById<View>(R.id.fragment_settings_billing_free_plan_placeholder).visibility)

        // The reset time is 12 days ahead, in seconds (86,400 × 12 = 1,036,800 s added to now).
        val renew = System.currentTimeMillis() / 1000 + 86400 * 12
        ShadowNativeCore.Deliver(eJNIEventFileTransferLimitsUpdate().apply {
            // Worked example: 100 MB of TRIAL's 300 MB monthly quota used leaves 200 MB, which is
            // the size the expected text below is built from.
            filesSizeCurrentUsed = 100L shl 20
            nextFilesSizeUsedResetDt = renew
        })
        val limit = In<TextView>(billing, trial, R.id.fragment_settings_billing_free_plan_limit)
        // The expected text fills the localized template with the remaining size and the formatted
        // reset date, in that order, exactly as the screen is expected to.
        val expected = String.format(eLocalizationControl.Get("billing_file_transfer_current_limit"), eUtilsFile.FormatSize(200L shl 20), eTimestampBilling.ExpirationDateFormat(renew))
        assertTrue("5001 updates this month's rest", eAppRun.Until { limit.text.toString() == expected })

        // Each Pro page is paired with its per-file limit from DeliverPlanSettings: 100, 200 and
        // 400 MB.
        for ((placeholder, perFileMb) in listOf(
            R.id.fragment_settings_billing_pro_plan_one_placeholder to 100L,
            R.id.fragment_settings_billing_pro_plan_two_placeholder to 200L,
            R.id.fragment_settings_billing_pro_plan_three_placeholder to 400L)) {
            val button = In<TextView>(billing, placeholder, R.id.fragment_settings_billing_pro_plan_button)
            assertEquals(View.VISIBLE, billing.findViewById<View>(placeholder).visibility)
            // Every Pro page offers an upgrade, which shows as the localized upgrade label on its
            // button.
            assertEquals(eLocalizationControl.Get("billing_current_plan_upgrade"), button.text.toString())
            assertTrue(In<TextView>(billing, placeholder, R.id.fragment_settings_billing_pro_plan_file_quota_per_file).text.contains(eUtilsFile.FormatSize(perFileMb shl 20)))
        }
    }

    // Buying: Google Play billing is the real package but there is no store here (no Play services, so no billing client
    // and no products): a Pro page offers no period or price, its button leads to the web sign-in, no 6000 goes out and
    // the account stays TRIAL.
    @Test
    fun BuyingWithoutStoreOffersWebSignInAndSendsNoPurchase() {
        val billing = OpenBilling()
        val pro = R.id.fragment_settings_billing_pro_plan_one_placeholder
        val button = In<TextView>(billing, pro, R.id.fragment_settings_billing_pro_plan_button)
        // With no products from the store, the Pro page has nothing to price, so the periods and
        // price views are checked to be hidden.
        assertTrue("Play offered no products", eCore.Get().PurchaseControl().PurchasesInfo().isEmpty())
        assertEquals(View.GONE, In<View>(billing, pro, R.id.fragment_settings_billing_pro_plan_billing_periods).visibility)
        assertEquals(View.GONE, In<View>(billing, pro, R.id.fragment_settings_billing_pro_plan_price).visibility)

        val app = RuntimeEnvironment.getApplication()
        // Activities started while the billing screen opened are cleared, so the next started
        // activity is the one the button opened.
        shadowOf(app).clearNextStartedActivities()
        button.performClick()
        eAppRun.Until(300) { false }
        val signIn = "https://account.appvendor.example/site/login"
        val chooser = shadowOf(app).nextStartedActivity
        val clip = (app.getSystemService(android.content.Context.CLIPBOARD_SERVICE) as android.content.ClipboardManager).primaryClip
        // Either outcome passes: a chooser whose wrapped EXTRA_INTENT opens the sign-in address,
        // or, when nothing can open it, that address on the clipboard.
        assertTrue("the web sign-in is opened (or, with no browser, copied)",
            chooser?.getParcelableExtra<android.content.Intent>(android.content.Intent.EXTRA_INTENT)?.dataString == signIn ||
                clip?.getItemAt(0)?.text?.toString() == signIn)
        assertNull("nothing bought, nothing checked", ShadowNativeCore.LastSent<eJNIEvent>(6000))
        // Tapping the button leaves the current account in TRIAL mode.
        assertEquals(eUserMode.TRIAL, eCore.Get().AccountsCtrl().AccountCurrent()!!.userMode)
    }

    // 6000 only after a purchase: a purchase Play hands to the app (the test's own call; with no Play services here the
    // test gives ePurchaseControl an unconnected billing client) -> 6000 with product and token, once per token; a
    // pending one sends nothing; the server's refusal (6001, -1) drops it unconsumed, so a new delivery asks again.
    // The account's mode stays the core's.
    @Test
    fun PurchaseFromPlaySends6000OnceAndRefusalDropsIt() {
        eAppRun.StartToMain()
        val control = eCore.Get().PurchaseControl()
        // The listener and the client are private fields of ePurchaseControl, so they are reached
        // by reflection. The listener is the same object a real billing client would call.
        val listener = ePurchaseControl::class.java.getDeclaredField("purchasesUpdatedListener").apply { isAccessible = true }.get(control) as PurchasesUpdatedListener
        val client = ePurchaseControl::class.java.getDeclaredField("billingClient").apply { isAccessible = true }
        // With no Play services the control has no client at all; the unconnected one set next is
        // only there so the purchase path has a client to call.
        assertNull("no Play services here: no billing client", client.get(control))
        client.set(control, BillingClient.newBuilder(RuntimeEnvironment.getApplication()).setListener(listener).enablePendingPurchases().build())
        try {
            val ok = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build()
            // Builds a Purchase from a JSON string and a signature. In the billing library,
            // purchaseState 4 is read as pending and 0 as purchased.
            fun Bought(_token: String, _state: Int) = mutableListOf(Purchase(
                """{"orderId":"o-$_token","packageName":"com.app.stealthtalk","productId":"stealthtalk_pro_1_month","purchaseTime":1,"purchaseState":$_state,"purchaseToken":"$_token"}""", "sig"))

            listener.onPurchasesUpdated(ok, Bought("pending-1", 4))
            eAppRun.Until(300) { false }
            assertNull("a pending purchase is not checked", ShadowNativeCore.LastSent<eJNIEvent>(6000))

            listener.onPurchasesUpdated(ok, Bought("token-1", 0))
            val check = Sent<eJNIEventPurchaseCheck>(6000)
            assertNotNull("the purchase is checked with 6000", check)
            assertEquals("stealthtalk_pro_1_month", check!!.productId)
            assertEquals("token-1", check.purchaseToken)
            // The first check is cleared so the next assertion can only see a second 6000 for the
            // same token.
            ShadowNativeCore.sent.clear()
            listener.onPurchasesUpdated(ok, Bought("token-1", 0))
            eAppRun.Until(300) { false }
            assertNull("one check per token", ShadowNativeCore.LastSent<eJNIEvent>(6000))

            // The refusal names the check by its requestId; a result of -1 drops the token, so the
            // next delivery of the same purchase is checked again.
            ShadowNativeCore.Deliver(eJNIEventPurchaseCheckResult().apply { requestId = check.requestId; result = -1 })
            eAppRun.Until(300) { false }
            listener.onPurchasesUpdated(ok, Bought("token-1", 0))
            val again = Sent<eJNIEventPurchaseCheck>(6000)
            assertNotNull("refused and dropped: a new delivery asks again", again)
            // The new check carries its own requestId, different from the refused one.
            assertTrue(again!!.requestId != check.requestId)
            ShadowNativeCore.Deliver(eJNIEventPurchaseCheckResult().apply { requestId = again.requestId; result = -1 })
            eAppRun.Until(300) { false }
            assertEquals(eUserMode.TRIAL, eCore.Get().AccountsCtrl().AccountCurrent()!!.userMode)
        } finally {
            // eCore lives on into later tests, so the client is set back to null even if an
            // assertion fails, and later tests see the no-client state again.
            client.set(control, null)
        }
    }

    // Payment history: aPaymentHistory (nothing in the code starts it: no settings item, id, token or menu names it)
    // shows the expiry the core sent with 2200 as days left.
    @Test
    fun PaymentHistoryShowsDaysLeftOfBillingExpiry() {
        eAppRun.StartToMain()
        // The expiry is 10 days plus one hour ahead, in seconds. The extra hour keeps the days
        // left at 10 while the test runs, which is the 10 the expected caption uses.
        val expiry = System.currentTimeMillis() / 1000 + 86400 * 10 + 3600
        ShadowNativeCore.Deliver(eJNIEventBillingStateNotify().apply { state = 0; reason = 0; expirationDate = expiry })
        // The billing control must have stored the expiry before the screen is built, so the
        // screen can read it when it is created.
        assertTrue(eAppRun.Until { eCore.Get().BillingControl().ExpirationDate() == expiry })
        // Robolectric builds the activity directly and runs it through its lifecycle, since
        // nothing in the app starts this screen.
        val history = Robolectric.buildActivity(aPaymentHistory::class.java).setup().get()
        val caption = Shown<TextView>(history, R.id.fragment_payment_history_caption)
        val expected = String.format(eLocalizationControl.Get("im_service_billing_expiration_date_left_3"), 10L, eTimestampBilling.ExpirationDateFormat(expiry))
        assertTrue("the caption shows the days left", eAppRun.Until { caption.text.toString() == expected })
    }

    // Logs: drawer "logs" -> eLog.ExportLogsToDownloads copies the app's log file into Downloads (MediaStore from API 29,
    // which adds ".txt" for text/plain; Robolectric's media provider keeps the entry, and the bytes are caught at the
    // entry's uri since the provider's file descriptors need java.io opened to Robolectric).
    @Test
    fun DrawerLogsExportsLogFileToDownloads() {
        val main = eAppRun.StartToMain()
        val log = java.io.File(eUtilsEnvironment.PATH_FOLDER_LOGS, eUtilsEnvironment.NAME_FILE_JAVA_UI_LOG)
        assertTrue("the app logs to ${log.path}", log.isFile)
        val downloads = android.provider.MediaStore.Downloads.EXTERNAL_CONTENT_URI
        val app = RuntimeEnvironment.getApplication()
        // The insert's id is not known beforehand, so output streams for ids 1 to 50 under
        // Downloads are registered. Whichever of these ids the export gets, its bytes land in one
        // of these buffers.
        val streams = (1L..50L).associate { android.content.ContentUris.withAppendedId(downloads, it) to java.io.ByteArrayOutputStream() }
        streams.forEach { (uri, stream) -> shadowOf(app.contentResolver).registerOutputStream(uri, stream) }

        Drawer(main, R.id.drawer_menu_item_logs)
        var id: Long? = null
        assertTrue("a Downloads entry named after the log", eAppRun.Until {
            app.contentResolver.query(downloads, arrayOf(android.provider.MediaStore.MediaColumns._ID, android.provider.MediaStore.MediaColumns.MIME_TYPE),
                "${android.provider.MediaStore.MediaColumns.DISPLAY_NAME} LIKE ?", arrayOf("${log.name}%"), null)?.use {
                if (it.moveToFirst() && it.getString(1) == "text/plain") id = it.getLong(0)
            }
            id != null
        })
        // The stream registered for the found entry's id is the one the export wrote into.
        val stream = streams[android.content.ContentUris.withAppendedId(downloads, id!!)]!!
        assertTrue("the log's lines are written there", eAppRun.Until { stream.size() > 0 })
        // The file can gain lines after the copy was made, so the copy only has to match the start
        // of the log file.
        assertTrue(log.readText().startsWith(stream.toString(Charsets.UTF_8.name())))
    }

    // In-app notifications: the default account's state (7008) other than ESTABLISHED -> "connecting" in the main
    // screen's in-app list; ESTABLISHED removes it.
    @Test
    fun AccountConnectingShowsInAppItemUntilEstablished() {
        val main = eAppRun.StartToMain()
        val list = Shown<RecyclerView>(main, R.id.fragment_in_app_notifications_recycler_view)
        // Any of three localized texts counts as the connecting item, since its wording depends on
        // the network state the app sees.
        val texts = listOf("inapp_notification_connecting", "inapp_notification_connecting_no_internet", "inapp_notification_connecting_no_internet_no_interface").map { eLocalizationControl.Get(it) }
        fun Listed(): Boolean {
            // Each call measures (height AT_MOST 1920) and lays out the list, so rows bound since
            // the last check are present before the search for the text.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
            list.layout(0, 0, 1080, 1920)
            return Find<TextView>(list) { it.text.toString() in texts } != null
        }
        // The check starts from a list with no connecting item, so the item shown later comes from
        // the delivered state.
        assertTrue(!Listed())

        ShadowNativeCore.Deliver(eJNIEventAccountsAccountStateUpdate().apply { guid = "account-1"; state = 10 }) // LOGIN
        assertTrue("the connecting item shows", eAppRun.Until { Listed() })
        ShadowNativeCore.Deliver(eJNIEventAccountsAccountStateUpdate().apply { guid = "account-1"; state = 12 }) // ESTABLISHED
        assertTrue("the item goes", eAppRun.Until { !Listed() })
        // Besides leaving the list, the connecting entry must be gone from the notification
        // control's own map.
        assertNull(eCore.Get().InAppNotificationsControl().Notifications().get(R.id.inapp_notification_connecting))
    }
}
