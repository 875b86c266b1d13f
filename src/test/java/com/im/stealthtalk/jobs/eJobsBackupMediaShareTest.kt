package com.im.stealthtalk.jobs

import android.content.Intent
import com.im.stealthtalk.ui.custom_elements.chat_edit.eChatEditTextView
import android.content.ContentProvider
import android.content.ContentValues
import android.database.MatrixCursor
import android.os.ParcelFileDescriptor
import android.provider.OpenableColumns
import com.im.stealthtalk.jni.events.eJNIAccount
import com.im.stealthtalk.jni.events.eJNIEventAccountsLoaded
import com.im.stealthtalk.jni.events.context.eJNIEventContextStateUpdate
import com.im.stealthtalk.jni.events.lobby.eJNIEventLobbyStateUpdate
import com.im.stealthtalk.jni.events.lobby.eJNIEventLobbyUserModeUpdate
import com.im.stealthtalk.api.controls.history_control.media_manager.eSessionMediaManager
import com.im.stealthtalk.api.controls.share.eShareService
import com.im.stealthtalk.api.controls.share.eOperationShare
import com.im.stealthtalk.jni.events.eJNIEventHistoryMediaManagerSDSDelete
import com.im.stealthtalk.jni.events.file_transfer.eJNIEventFileTransferLimitsUpdate
import com.im.stealthtalk.jni.events.file_transfer.eJNIEventFileTransferStatusUpdate
import com.im.stealthtalk.jni.events.file_transfer.eJNIEventFileTransferUploadStart
import com.im.stealthtalk.ui.activities.aMainActivity
import com.im.stealthtalk.ui.activities.aMediaManagerCarousel
import com.im.stealthtalk.ui.custom_elements.alert_dialog.eAlertDialogShareError
import org.robolectric.Robolectric
import android.os.Looper
import android.view.ViewGroup
import com.im.stealthtalk.api.controls.auth_control.enums.eAuthType
import com.im.stealthtalk.jni.events.auth.eJNIEventAuthMethodSetup
import com.im.stealthtalk.jni.events.auth.eJNIEventAuthMethodCurrentUpdate
import com.im.stealthtalk.jni.events.auth.eJNIEventAuthReq
import com.im.stealthtalk.jni.events.auth.eJNIEventAuthReqAck
import com.im.stealthtalk.jni.events.auth.eJNIEventAuthRestoreStartAck
import com.im.stealthtalk.jni.events.account.eJNIEventAccountRestoreInfoUpdate
import com.im.stealthtalk.jni.events.lobby.eJNIEventApproveCodeResend
import com.im.stealthtalk.jni.events.lobby.eJNIEventApproveCodeResendAck
import com.im.stealthtalk.ui.dialogs.bottom_sheet.eBottomSheetRegistrationApproveMethodSelect
import java.time.Duration
import org.junit.Assert.assertFalse
import android.net.Uri
import com.im.stealthtalk.jni.events.account.eJNIEventAccountBackupRemove
import com.im.stealthtalk.ui.dialogs.bottom_sheet.eBottomSheetBackupActions
import com.im.stealthtalk.ui.utils.eUtilsEnvironment
import com.im.stealthtalk.jni.events.sds.eJNIEventImageSend
import com.im.stealthtalk.jni.events.sds.eJNIEventSDSSend
import androidx.recyclerview.widget.RecyclerView
import com.im.stealthtalk.jni.events.account.eJNIAccountUserModeSettings
import com.im.stealthtalk.jni.events.account.eJNIEventAccountSettingsUpdate
import com.im.stealthtalk.jni.events.address_book.eJNIABRecord
import com.im.stealthtalk.jni.events.address_book.eJNIEventABRecordsLoadedFromDB
import com.im.stealthtalk.ui.activities.aShare
import org.robolectric.Shadows.shadowOf
import com.im.stealthtalk.jni.events.eJNIEventHistoryMediaManagerItemAdd
import com.im.stealthtalk.jni.events.eJNIEventHistoryMediaManagerStart
import com.im.stealthtalk.jni.events.eJNIEventHistoryMediaManagerStop
import com.im.stealthtalk.jni.events.history.eJNIEventHistorySessionRecentAdd
import com.im.stealthtalk.ui.activities.aMediaManager
import android.widget.EditText
import android.widget.TextView
import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl
import java.io.File
import com.im.stealthtalk.api.types.approve_code.eApproveCodeMethod
import com.im.stealthtalk.jni.events.account.eJNIEventAccountBackupRestoreStart
import com.im.stealthtalk.jni.events.account.eJNIEventAccountBackupRestoreStartResult
import com.im.stealthtalk.jni.events.account.eJNIEventAccountBackupRestoreStateUpdate
import com.im.stealthtalk.jni.events.lobby.eJNIEventLobbyRegisterApproveCode
import com.im.stealthtalk.ui.activities.backup.aAccountBackupRestore
import com.im.stealthtalk.ui.view_models.account_create.eViewModelFragmentAccountCreateMain
import android.view.View
import com.im.stealthtalk.R
import com.im.stealthtalk.eAppRun
import com.im.stealthtalk.eAppRun.TypePin
import com.im.stealthtalk.eCore
import com.im.stealthtalk.jni.events.account.eJNIEventAccountBackupCreateProgress
import com.im.stealthtalk.jni.events.account.eJNIEventAccountBackupCreateStateUpdate
import com.im.stealthtalk.stubs.ShadowNativeCore
import com.im.stealthtalk.ui.activities.backup.aAccountBackup
import com.im.stealthtalk.ui.activities.backup.aAccountBackupCreate
import com.im.stealthtalk.ui.activities.settings.account.aSettingsAccount
import com.im.stealthtalk.api.controls.accounts.operations.eOperationAccountBackupCreate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.Config(shadows = [eShadowLibVLC::class]) // the share screen previews a file with LibVLC
class eJobsBackupMediaShareTest {

    @Before
    fun Reset() {
        ShadowNativeCore.Reset()
        // eCore outlives a test: a restore left running by an earlier test would make the next one's start be ignored
        if (eCore.IsInitialized()) eCore.Get().AccountsCtrl().OperationBackupRestore()?.let {
            it.Stop()
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    private fun Sent(_type: Int) = ShadowNativeCore.sent.any { it.type == _type }

    @Test
    fun BackupCreateFromSettingsAccountSendsStartAndFollowsTheCore() {
        val main = eAppRun.StartToMain()
        val settings = eAppRun.Open<aSettingsAccount>(Intent(main, aSettingsAccount::class.java)).get()
        eAppRun.Until { settings.findViewById<View?>(R.id.fragment_settings_account_backup) != null }
        settings.findViewById<View>(R.id.fragment_settings_account_backup).performClick()
        val backupIntent = eAppRun.NextStarted()
        assertEquals(aAccountBackup::class.java.name, backupIntent!!.component!!.className)
        val backup = eAppRun.Open<aAccountBackup>(backupIntent).get()
        backup.findViewById<View>(R.id.activity_account_backup_create_new_button).performClick()
        val createIntent = eAppRun.NextStarted()
        assertEquals(aAccountBackupCreate::class.java.name, createIntent!!.component!!.className)
        val createController = eAppRun.Open<aAccountBackupCreate>(createIntent)
        val create = createController.get()
        // no restore info: the intro; "skip" creates the backup
        assertTrue(eAppRun.Until { create.findViewById<View?>(R.id.fragment_backup_intro_account_action_secondary_button) != null })
        create.findViewById<View>(R.id.fragment_backup_intro_account_action_secondary_button).performClick()
        assertTrue(eAppRun.Until { Sent(20000) })
        // one tap, one backup
        assertEquals(1, ShadowNativeCore.sent.count { it.type == 20000 })

        val operation = eCore.Get().AccountsCtrl().BackupCreate()!!
        ShadowNativeCore.Deliver(eJNIEventAccountBackupCreateProgress().apply { status = 1 })
        ShadowNativeCore.Deliver(eJNIEventAccountBackupCreateStateUpdate().apply { state = 7 })
        assertTrue(eAppRun.Until { operation.state == eOperationAccountBackupCreate.eState.S_PROCESSING })
        // the progress screen's bar follows the core's percent, as its text does
        val percent = operation.progress.ToProgress()
        assertTrue(eAppRun.Until { create.findViewById<TextView?>(R.id.fragment_backup_progress_percent)?.text?.toString() == "$percent%" })
        assertEquals(percent, create.findViewById<android.widget.ProgressBar>(R.id.fragment_backup_progress_progress).progress)
        // the server fails to create it (11, service not available): the screen says so
        ShadowNativeCore.Deliver(eJNIEventAccountBackupCreateStateUpdate().apply { state = 11; result = -1 })
        assertTrue(eAppRun.Until {
            create.findViewById<TextView?>(R.id.fragment_backup_progress_error)?.text?.toString() ==
                eLocalizationControl.Get("account_backup_create_server_start_error_service")
        })
        // leaving the screen stops a backup still running
        createController.pause().stop().destroy()
        assertTrue(eAppRun.Until { Sent(20001) })
    }

    @Test
    fun BackupRestoreCopiesThePickedFileAndFollowsTheCore() {
        val main = eAppRun.StartToMain()
        // the file the user picked in account creation (eFragmentAccountCreateMain.OnBackupFileCaptured)
        val picked = File(main.cacheDir, "picked.backup").apply { writeText("backup bytes") }
        eViewModelFragmentAccountCreateMain().BackupRestoreStart(Uri.fromFile(picked))
        val restore = eAppRun.Open<aAccountBackupRestore>(Intent(main, aAccountBackupRestore::class.java)).get()

        assertTrue(eAppRun.Until { Sent(21000) })
        val start = ShadowNativeCore.LastSent<eJNIEventAccountBackupRestoreStart>(21000)!!
        assertEquals("backup bytes", File(start.backupPath).readText())

        // the core finds an account on the device: the user overwrites it
        ShadowNativeCore.Deliver(eJNIEventAccountBackupRestoreStateUpdate().apply { state = 4 })
        assertTrue(eAppRun.Until { restore.findViewById<View?>(R.id.fragment_backup_intro_account_action_secondary_button) != null })
        restore.findViewById<View>(R.id.fragment_backup_intro_account_action_secondary_button).performClick()
        assertTrue(eAppRun.Until { Sent(21002) })

        // the core asks for the approve code sent by SMS
        ShadowNativeCore.Deliver(eJNIEventAccountBackupRestoreStartResult().apply {
            type2FA = eApproveCodeMethod.SMS.ToValue(); setSMSAvailable(true)
            nextSendDT = System.currentTimeMillis() + 600000
        })
        ShadowNativeCore.Deliver(eJNIEventAccountBackupRestoreStateUpdate().apply { state = 7 })
        assertTrue(eAppRun.Until { restore.findViewById<View?>(R.id.fragment_approve_code_resend_button) != null })
        restore.findViewById<EditText>(R.id.fragment_approve_code_code).setText("482913")
        restore.findViewById<View>(R.id.fragment_approve_code_resend_button).performClick()
        assertTrue(eAppRun.Until { Sent(1204) })
        assertEquals("482913", ShadowNativeCore.LastSent<eJNIEventLobbyRegisterApproveCode>(1204)!!.approveCode)
    }

    @Test
    fun BackupRestoreWithHyperIdStopsPollingTheApproveCodeOnceCancelled() {
        val main = eAppRun.StartToMain()
        val picked = File(main.cacheDir, "picked.backup").apply { writeText("backup bytes") }
        eViewModelFragmentAccountCreateMain().BackupRestoreStart(Uri.fromFile(picked))
        eAppRun.Open<aAccountBackupRestore>(Intent(main, aAccountBackupRestore::class.java))
        assertTrue(eAppRun.Until { Sent(21000) })

        // the core waits for the approval in the HyperID authenticator: every 3 s the app asks it with an empty code
        ShadowNativeCore.Deliver(eJNIEventAccountBackupRestoreStartResult().apply { type2FA = eApproveCodeMethod.HYPER_ID_AUTHENTICATOR.ToValue() })
        ShadowNativeCore.Deliver(eJNIEventAccountBackupRestoreStateUpdate().apply { state = 7 })
        val looper = shadowOf(Looper.getMainLooper())
        looper.idleFor(Duration.ofSeconds(4))
        assertEquals("", ShadowNativeCore.LastSent<eJNIEventLobbyRegisterApproveCode>(1204)!!.approveCode)

        // the user cancels the restore (22): the asking ends
        ShadowNativeCore.Deliver(eJNIEventAccountBackupRestoreStateUpdate().apply { state = 22 })
        looper.idle()
        val asked = ShadowNativeCore.sent.count { it.type == 1204 }
        looper.idleFor(Duration.ofSeconds(10))
        assertEquals(asked, ShadowNativeCore.sent.count { it.type == 1204 })
    }

    @Test
    fun MediaManagerOfAContactStartsListsAndStopsInTheCore() {
        val main = eAppRun.StartToMain()
        // the core reports a chat with contact 42
        ShadowNativeCore.Deliver(eJNIEventHistorySessionRecentAdd().apply { uidTRI = 42; loaded = true })
        assertTrue(eAppRun.Until { eCore.Get().HistoryControl().SessionFind(42) != null })

        // contact info opens the media manager
        aMediaManager.Start(main, 42, false)
        val intent = eAppRun.NextStarted()!!
        val controller = eAppRun.Open<aMediaManager>(intent)
        assertTrue(eAppRun.Until { Sent(10000) })
        assertEquals(42, ShadowNativeCore.LastSent<eJNIEventHistoryMediaManagerStart>(10000)!!.uidTRI)

        // the core lists a file of that chat
        ShadowNativeCore.Deliver(eJNIEventHistoryMediaManagerItemAdd().apply {
            uidTRI = 42; itemType = 2; itemUid = 7; sdsId = 70; fileName = "report.pdf"; fileSize = 1024
        })
        assertTrue(eAppRun.Until {
            eCore.Get().HistoryControl().SessionFind(42)?.MediaManager()?.ItemsFile()?.any { it.itemUid == 7 } == true
        })

        // leaving the screen stops the media manager
        controller.pause().stop().destroy()
        assertTrue(eAppRun.Until { Sent(10001) })
        assertEquals(42, ShadowNativeCore.LastSent<eJNIEventHistoryMediaManagerStop>(10001)!!.uidTRI)
    }

    @Test
    fun ShareTextFromAnotherAppToAChosenContactSendsIt() {
        val main = eAppRun.StartToMain()
        val record = eJNIABRecord().apply {
            uid = 5; uidTRI = 105; firstName = "Ann"; fullName = "Ann Lee"; phoneNumber = "+15550000005"; isPartner = true
        }
        ShadowNativeCore.Deliver(eJNIEventABRecordsLoadedFromDB().apply { records = arrayListOf(record) })
        assertTrue(eAppRun.Until { eCore.Get().AddressBookControl().Records().FindByUid(5) != null })
        // the core's limits for the (unpaid) user mode: 10 MB a month
        ShadowNativeCore.Deliver(eJNIEventAccountSettingsUpdate().apply {
            accountGuid = "account-1"
            settings = arrayListOf(eJNIAccountUserModeSettings().apply {
                userMode = ShadowNativeCore.USER_MODE_TRIAL; sizeToSendMax = 1L shl 20; sizeTotalPerMonthMax = 10L shl 20
            })
        })
        assertTrue(eAppRun.Until { eCore.Get().AccountsCtrl().MaxMonthTotalBytesToTransfer() == 10L shl 20 })

        // another app shares a text (aShare is the SEND target in the manifest)
        val send = Intent(Intent.ACTION_SEND).setClass(main, aShare::class.java)
            .setType("text/plain").putExtra(Intent.EXTRA_TEXT, "hello from elsewhere")
        val share = eAppRun.Open<aShare>(send).get()
        val list = share.findViewById<RecyclerView>(R.id.fragment_multi_choice_contacts_list)
        assertTrue(eAppRun.Until { list.childCount > 0 })
        list.getChildAt(0).performClick()
        share.findViewById<View>(R.id.fragment_multi_choice_contacts_send).performClick()
        assertTrue(eAppRun.Until { share.findViewById<View?>(R.id.fragment_share_send_chat_edit) != null })
        shadowOf(share).clickMenuItem(R.id.menu_share)

        // a text goes to each recipient as a message
        assertTrue(eAppRun.Until { Sent(1700) })
        val sds = ShadowNativeCore.LastSent<eJNIEventSDSSend>(1700)!!
        assertEquals(105, sds.uidTRI)
        assertEquals("hello from elsewhere", sds.text)
    }

    @Test
    fun BackupRemoveFromTheBackupListSendsItsPath() {
        val main = eAppRun.StartToMain()
        val folder = File(eUtilsEnvironment.PATH_STORAGE_EXTERNAL + "/files/accounts/account-1/backup").apply { mkdirs() }
        // a device keeps the external files folder beside the external cache; Robolectric keeps it elsewhere,
        // so the listed backup links to its bytes in the external files folder the FileProvider knows
        val stored = File(main.getExternalFilesDir(null), "accounts/account-1/backup/b1.backup").apply { parentFile!!.mkdirs(); writeText("backup") }
        val backupFile = File(folder, "b1.backup").apply { delete() }
        java.nio.file.Files.createSymbolicLink(backupFile.toPath(), stored.toPath())

        val backup = eAppRun.Open<aAccountBackup>(Intent(main, aAccountBackup::class.java)).get()
        val list = backup.findViewById<RecyclerView>(R.id.activity_account_backup_list)
        assertTrue(eAppRun.Until { list.childCount == 1 })
        fun Action(_row: Int) {
            list.getChildAt(0).performLongClick()
            var sheet: eBottomSheetBackupActions? = null
            assertTrue(eAppRun.Until {
                sheet = backup.supportFragmentManager.fragments.filterIsInstance<eBottomSheetBackupActions>().firstOrNull()
                (sheet?.view?.findViewById<RecyclerView>(R.id.bottom_sheet_recycler_view)?.childCount ?: 0) == 2
            })
            sheet!!.requireView().findViewById<RecyclerView>(R.id.bottom_sheet_recycler_view).getChildAt(_row).performClick()
        }
        // "export": the file goes to the share sheet as the app's FileProvider uri. FileProvider keeps the roots it
        // read for the JVM; this test's application has its own folders.
        androidx.core.content.FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.let { (it.get(null) as HashMap<*, *>).clear() }
        Action(0)
        val chooser = eAppRun.NextStarted()
        assertEquals(Intent.ACTION_CHOOSER, chooser?.action)
        val shared = chooser!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("com.app.stealthtalk.fileprovider", shared.authority)
        assertEquals("/accounts/account-1/backup/b1.backup", shared.path)
        // "delete"
        Action(1)
        assertTrue(eAppRun.Until { Sent(23000) })
        assertEquals(backupFile.absolutePath, ShadowNativeCore.LastSent<eJNIEventAccountBackupRemove>(23000)!!.backupPath)
    }

    // -- backup restore: the steps the restore screens lead the user through --

    /** A backup file picked in account creation; the restore screen opens and the core gets 21000. */
    private fun RestoreOpened(): aAccountBackupRestore {
        val main = eAppRun.StartToMain()
        val picked = File(main.cacheDir, "picked.backup").apply { writeText("backup bytes") }
        eViewModelFragmentAccountCreateMain().BackupRestoreStart(Uri.fromFile(picked))
        val restore = eAppRun.Open<aAccountBackupRestore>(Intent(main, aAccountBackupRestore::class.java)).get()
        assertTrue(eAppRun.Until { Sent(21000) })
        return restore
    }

    private fun RestoreState(_state: Int) =
        ShadowNativeCore.Deliver(eJNIEventAccountBackupRestoreStateUpdate().apply { state = _state })

    private inline fun <reified T : View> FindView(_root: View): T? = eAppRun.FindView(_root, T::class.java)

    @Test
    fun BackupRestoreCancelledOnTheIntroStopsTheCoreAndCloses() {
        val restore = RestoreOpened()
        // an account exists on the device: the user cancels instead of overwriting it
        RestoreState(4)
        assertTrue(eAppRun.Until { restore.findViewById<View?>(R.id.fragment_backup_intro_account_action_primary_button) != null })
        restore.findViewById<View>(R.id.fragment_backup_intro_account_action_primary_button).performClick()
        assertTrue(eAppRun.Until { Sent(21001) })
        assertFalse(Sent(21002))
        // the core confirms the cancel: the screen closes
        RestoreState(22)
        assertTrue(eAppRun.Until { restore.isFinishing })
    }

    @Test
    fun BackupRestoreApproveCodeResendAndMethodChange() {
        val restore = RestoreOpened()
        // SMS or the HyperID authenticator; the resend time has already passed
        ShadowNativeCore.Deliver(eJNIEventAccountBackupRestoreStartResult().apply {
            type2FA = eApproveCodeMethod.SMS.ToValue(); setSMSAvailable(true); setHIDAvailable(true); nextSendDT = 0
        })
        RestoreState(7)
        assertTrue(eAppRun.Until { restore.findViewById<View?>(R.id.fragment_approve_code_resend_button)?.isEnabled == true })
        // the expired code: the button asks for a new one by the same method
        restore.findViewById<View>(R.id.fragment_approve_code_resend_button).performClick()
        assertTrue(eAppRun.Until { Sent(1210) })
        assertEquals(eApproveCodeMethod.SMS.ToValue(), ShadowNativeCore.LastSent<eJNIEventApproveCodeResend>(1210)!!.method)
        assertFalse(Sent(1204))

        // "other options" lists the other method; the user picks the authenticator
        ShadowNativeCore.sent.clear()
        restore.findViewById<View>(R.id.fragment_approve_code_options).performClick()
        var sheet: eBottomSheetRegistrationApproveMethodSelect? = null
        assertTrue(eAppRun.Until {
            sheet = restore.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
                .filterIsInstance<eBottomSheetRegistrationApproveMethodSelect>().firstOrNull()
                ?: restore.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
                    .flatMap { it.childFragmentManager.fragments }.filterIsInstance<eBottomSheetRegistrationApproveMethodSelect>().firstOrNull()
            (sheet?.view?.findViewById<RecyclerView>(R.id.bottom_sheet_recycler_view)?.childCount ?: 0) == 1
        })
        sheet!!.requireView().findViewById<RecyclerView>(R.id.bottom_sheet_recycler_view).getChildAt(0).performClick()
        assertTrue(eAppRun.Until { Sent(1210) })
        assertEquals(eApproveCodeMethod.HYPER_ID_AUTHENTICATOR.ToValue(), ShadowNativeCore.LastSent<eJNIEventApproveCodeResend>(1210)!!.method)

        // the core accepts: the app then polls the core with an empty code until the authenticator confirms
        ShadowNativeCore.Deliver(eJNIEventApproveCodeResendAck().apply {
            result = 0; approveCodeMethod = eApproveCodeMethod.HYPER_ID_AUTHENTICATOR.ToValue()
            nextApproveCodeResendDT = System.currentTimeMillis() / 1000 + 600
        })
        eAppRun.Until(300) { false }
        assertFalse(Sent(1204))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertTrue(eAppRun.Until { Sent(1204) })
        assertEquals("", ShadowNativeCore.LastSent<eJNIEventLobbyRegisterApproveCode>(1204)!!.approveCode)
        restore.finish()
    }

    @Test
    fun BackupRestorePasscodeCheckThenRestoreCompletes() {
        val restore = RestoreOpened()
        // the backup's account has a 6-digit passcode: the core asks for it
        ShadowNativeCore.Deliver(eJNIEventAuthMethodCurrentUpdate().apply { setMethod(eAuthType.DIGIT_6.ToValue()) })
        RestoreState(10)
        assertTrue(eAppRun.Until { restore.findViewById<View?>(R.id.fragment_registration_auth_check_forgot) != null })
        TypePin(restore, "864201")
        assertTrue(eAppRun.Until { Sent(1500) })
        assertEquals("864201", ShadowNativeCore.LastSent<eJNIEventAuthReq>(1500)!!.value)
        ShadowNativeCore.Deliver(eJNIEventAuthReqAck().apply { setAuthorized(true); setErrorCode(0) })
        assertTrue(eAppRun.Until { eCore.Get().AccountsCtrl().OperationBackupRestore()?.subOperation == null })

        // the core restores, then registers the account: the screen shows progress, then closes
        RestoreState(11)
        assertTrue(eAppRun.Until { restore.findViewById<View?>(R.id.fragment_backup_progress_account_name) != null })
        RestoreState(14)
        assertTrue(eAppRun.Until { restore.isFinishing })
        assertTrue(eAppRun.Until { eCore.Get().AccountsCtrl().OperationBackupRestore() == null })
        // the app unloaded the old account; the core brings the restored one up as at start (eCore outlives this test)
        assertTrue(eAppRun.Until { eCore.Get().AccountsCtrl().AccountCurrent() == null })
        ShadowNativeCore.Deliver(eJNIEventAccountsLoaded().apply {
            accounts = arrayListOf(eJNIAccount().apply { guid = "account-1"; uidTRI = 1; phoneNumber = "+15550000001" })
        })
        ShadowNativeCore.Deliver(eJNIEventLobbyUserModeUpdate().apply { userMode = ShadowNativeCore.USER_MODE_TRIAL })
        ShadowNativeCore.Deliver(eJNIEventContextStateUpdate().apply { state = 21 })
        ShadowNativeCore.Deliver(eJNIEventLobbyStateUpdate(24))
        assertTrue(eAppRun.Until { eCore.Get().AccountsCtrl().AccountCurrent() != null })
    }

    @Test
    fun BackupRestoreRestoreLinkRefusedByTheCoreEnablesTheScreenAgain() {
        val restore = RestoreOpened()
        // the backup's account has a 6-digit passcode and a restore e-mail
        ShadowNativeCore.Deliver(eJNIEventAuthMethodCurrentUpdate().apply { setMethod(eAuthType.DIGIT_6.ToValue()) })
        ShadowNativeCore.Deliver(eJNIEventAccountRestoreInfoUpdate().apply { setSecretQuestion("Colour?"); setEmailMasked("a***@example.org") })
        RestoreState(10)
        assertTrue(eAppRun.Until { restore.findViewById<View?>(R.id.fragment_registration_auth_check_forgot) != null })

        // forgot: the screen waits for the core
        val link = restore.findViewById<View>(R.id.fragment_registration_auth_check_forgot)
        val next = restore.findViewById<View>(R.id.fragment_authorization_setup_confirm_next)
        link.performClick()
        assertTrue(eAppRun.Until { Sent(1506) })
        assertFalse(link.isEnabled)
        assertFalse(next.isEnabled)

        // the core can't send the code: the link and the button work again
        ShadowNativeCore.Deliver(eJNIEventAuthRestoreStartAck().apply { setResult(false) })
        assertTrue(eAppRun.Until { link.isEnabled && next.isEnabled })
        restore.finish()
        // eCore outlives this test: the core reports no restore info again
        ShadowNativeCore.Deliver(eJNIEventAccountRestoreInfoUpdate())
        assertTrue(eAppRun.Until { !eCore.Get().AccountControl().RestoreInfo().IsAvailable() })
    }

    @Test
    fun BackupRestoreAsksForANewPasscodeTwice() {
        val restore = RestoreOpened()
        // the backup's account has no passcode: the core asks the user to set one
        RestoreState(9)
        assertTrue(eAppRun.Until { restore.findViewById<View?>(R.id.fragment_authorization_setup_edit) != null })
        TypePin(restore, "135790")
        // the confirm screen follows
        assertTrue(eAppRun.Until { restore.findViewById<View?>(R.id.fragment_authorization_setup_confirm_edit) != null })
        assertFalse(Sent(1502))
        TypePin(restore, "135790")
        assertTrue(eAppRun.Until { Sent(1502) })
        val setup = ShadowNativeCore.LastSent<eJNIEventAuthMethodSetup>(1502)!!
        assertEquals("135790", setup.value)
        assertEquals(eAuthType.DIGIT_6.ToValue(), setup.method)
        restore.finish()
    }

    // -- media manager: carousel, image detail and zoom, delete --

    /** A small PNG, as an extracted picture or a shared one. */
    private fun Png(_file: File): File {
        _file.parentFile!!.mkdirs()
        val image = java.awt.image.BufferedImage(40, 30, java.awt.image.BufferedImage.TYPE_INT_RGB)
        javax.imageio.ImageIO.write(image, "png", _file)
        return _file
    }

    @Test
    fun MediaManagerPictureOpensTheCarouselAndIsDeletedFromTheList() {
        val main = eAppRun.StartToMain()
        ShadowNativeCore.Deliver(eJNIEventHistorySessionRecentAdd().apply { uidTRI = 43; loaded = true })
        assertTrue(eAppRun.Until { eCore.Get().HistoryControl().SessionFind(43) != null })
        // the core has extracted a picture of this chat
        Png(File(eSessionMediaManager.PathForExtractedPreview(43, 8)))
        aMediaManager.Start(main, 43, false)
        val manager = eAppRun.Open<aMediaManager>(eAppRun.NextStarted()!!).get()
        assertTrue(eAppRun.Until { Sent(10000) })
        ShadowNativeCore.Deliver(eJNIEventHistoryMediaManagerItemAdd().apply {
            uidTRI = 43; itemType = 1; itemUid = 8; sdsId = 80; fileSize = 100
        })
        assertTrue("listed", eAppRun.Until { eCore.Get().HistoryControl().SessionFind(43)?.MediaManager()?.ItemsMedia()?.size == 1 })
        val list = manager.findViewById<RecyclerView>(R.id.fragment_contact_media_manager_media_list)
        assertTrue("shown: ${list.adapter?.itemCount} ${list.width}x${list.height}", eAppRun.Until { list.childCount == 1 })

        // a tap opens the carousel at that picture
        list.getChildAt(0).performClick()
        val carouselIntent = eAppRun.NextStarted()!!
        assertEquals(aMediaManagerCarousel::class.java.name, carouselIntent.component!!.className)
        assertEquals(8, carouselIntent.getIntExtra("bundle_extra_uid", -1))
        // the carousel shows that picture's page, and the page shows the 40x30 picture
        val carousel = eAppRun.Open<aMediaManagerCarousel>(carouselIntent).get()
        var page: View? = null
        assertTrue("carousel finishing=${carousel.isFinishing}", eAppRun.Until {
            page = eAppRun.FindFragment(carousel.supportFragmentManager, com.im.stealthtalk.ui.fragments.eFragmentImageDetail::class.java)?.view
            page != null
        })
        assertFalse(carousel.isFinishing)
        var picture: android.graphics.Bitmap? = null
        assertTrue("picture shown", eAppRun.Until {
            picture = (eAppRun.FindView(page!!, android.widget.ImageView::class.java) { it.drawable is android.graphics.drawable.BitmapDrawable }
                ?.drawable as? android.graphics.drawable.BitmapDrawable)?.bitmap
            picture != null
        })
        assertEquals(View.GONE, page!!.findViewById<View>(R.id.image_detail_progressbar).visibility)
        assertEquals(4.0 / 3.0, picture!!.width.toDouble() / picture!!.height, 0.05)

        // a long press selects it; "delete" asks the core to delete it and it leaves the list
        list.getChildAt(0).performLongClick()
        var delete: View? = null
        assertTrue(eAppRun.Until {
            delete = FindAll(manager.window.decorView).firstOrNull {
                it is androidx.appcompat.view.menu.ActionMenuItemView && it.itemData.itemId == R.id.menu_media_manager_delete
            }
            delete != null
        })
        delete!!.performClick()
        assertTrue(eAppRun.Until { Sent(10003) })
        val deleted = ShadowNativeCore.LastSent<eJNIEventHistoryMediaManagerSDSDelete>(10003)!!
        assertEquals(43, deleted.uidTRI)
        assertEquals(8, deleted.itemUid)
        assertEquals(80, deleted.sdsId)
        assertTrue(eAppRun.Until { list.childCount == 0 })
        assertTrue(eCore.Get().HistoryControl().SessionFind(43)!!.MediaManager()!!.ItemsMedia().isEmpty())
    }

    private fun FindAll(_root: View): List<View> =
        listOf(_root) + ((_root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { FindAll(g.getChildAt(it)) } } ?: listOf())

    // -- share from other apps: images and files, within the limits the core sets --

    /** Two partners; the unpaid mode's limits (2327): 1 MB a file, 10 MB a month, nothing used yet (5001). */
    private fun ShareReady(): aMainActivity {
        val main = eAppRun.StartToMain()
        ShadowNativeCore.Deliver(eJNIEventABRecordsLoadedFromDB().apply {
            records = arrayListOf(
                eJNIABRecord().apply { uid = 5; uidTRI = 105; firstName = "Ann"; fullName = "Ann Lee"; phoneNumber = "+15550000005"; isPartner = true },
                eJNIABRecord().apply { uid = 6; uidTRI = 106; firstName = "Bob"; fullName = "Bob Ray"; phoneNumber = "+15550000006"; isPartner = true })
        })
        ShadowNativeCore.Deliver(eJNIEventAccountSettingsUpdate().apply {
            accountGuid = "account-1"
            settings = arrayListOf(eJNIAccountUserModeSettings().apply {
                userMode = ShadowNativeCore.USER_MODE_TRIAL; sizeToSendMax = 1L shl 20; sizeTotalPerMonthMax = 10L shl 20
            })
        })
        ShadowNativeCore.Deliver(eJNIEventFileTransferLimitsUpdate().apply { setFilesSizeCurrentUsed(0) })
        assertTrue(eAppRun.Until {
            eCore.Get().AddressBookControl().Records().FindByUid(6) != null && eCore.Get().FileTransferControl().IsNativeLimitsUpdated()
        })
        return main
    }

    /** A file another app offers through its content provider (eOtherAppFiles below). */
    private fun Offered(_main: aMainActivity, _name: String, _bytes: Int? = null): Uri {
        Robolectric.setupContentProvider(eOtherAppFiles::class.java, eOtherAppFiles.AUTHORITY)
        val file = File(_main.cacheDir, "offered/$_name")
        if (_bytes == null) Png(file) else file.apply { parentFile!!.mkdirs(); writeBytes(ByteArray(_bytes) { 7 }) }
        // the provider's openFile hands out a ParcelFileDescriptor, which Robolectric can't build on this JVM (java.io not
        // opened to it): the app reads the same bytes through the resolver's stand-in stream instead
        shadowOf(_main.application.contentResolver).registerInputStreamSupplier(
            Uri.parse("content://${eOtherAppFiles.AUTHORITY}/$_name")) { file.inputStream() }
        return Uri.parse("content://${eOtherAppFiles.AUTHORITY}/$_name")
    }

    /** The user picks every partner listed, goes on, writes a comment and shares: the app starts the share service. */
    private fun ChooseAllAndShare(_share: aShare, _comment: String): Intent {
        val list = _share.findViewById<RecyclerView>(R.id.fragment_multi_choice_contacts_list)
        assertTrue(eAppRun.Until { list.childCount == 2 })
        list.getChildAt(0).performClick()
        list.getChildAt(1).performClick()
        eAppRun.Until(300) { false }
        _share.findViewById<View>(R.id.fragment_multi_choice_contacts_send).performClick()
        assertTrue(eAppRun.Until { _share.findViewById<View?>(R.id.fragment_share_send_chat_edit) != null })
        _share.findViewById<eChatEditTextView>(R.id.fragment_share_send_chat_edit).GetEditView().setText(_comment)
        shadowOf(_share).clickMenuItem(R.id.menu_share)
        var service: Intent? = null
        // (services the app started before, such as the analytics one, are passed over)
        assertTrue(eAppRun.Until {
            service = generateSequence { shadowOf(_share.application).nextStartedService }
                .firstOrNull { it.component?.className == eShareService::class.java.name }
            service != null
        })
        return service!!
    }

    /** Until, with the main looper's clock moved on 200 ms each round for the share service's delayed steps. */
    private fun Timed(_condition: () -> Boolean) =
        eAppRun.Until { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); _condition() }

    @Test
    fun ShareAnImageFromAnotherAppGoesToTheShareServiceForEachChosenContact() {
        val main = ShareReady()
        val offered = Offered(main, "photo.png")
        val send = Intent(Intent.ACTION_SEND).setClass(main, aShare::class.java)
            .setType("image/png").putExtra(Intent.EXTRA_STREAM, offered)
        val share = eAppRun.Open<aShare>(send).get()
        val service = ChooseAllAndShare(share, "look")
        // the service is handed the picture, the comment and the recipients chosen, as a picture share
        assertEquals(eOperationShare.eShareType.T_IMAGE, service.getSerializableExtra(eShareService.EXTRA_TYPE))
        assertEquals(setOf(105, 106), service.getIntegerArrayListExtra(eShareService.EXTRA_RECIPIENTS)!!.toSet())
        assertEquals(listOf(offered), service.getParcelableArrayListExtra<Uri>(eShareService.EXTRA_URI))
        assertEquals("look", service.getStringExtra(eShareService.EXTRA_COMMENT))
        // the service runs: the picture goes to the core for each recipient, with the comment
        Robolectric.buildService(eShareService::class.java, service).create().startCommand(0, 1)
        assertTrue(Timed { ShadowNativeCore.sent.count { it.type == 1701 } == 2 })
    }

    @Test
    fun ShareQueuedWhileAnotherRunsSendsTheFirstOnceToEachContact() {
        val main = ShareReady()
        fun Shared(_name: String, _comment: String) = ChooseAllAndShare(eAppRun.Open<aShare>(Intent(Intent.ACTION_SEND)
            .setClass(main, aShare::class.java).setType("image/png").putExtra(Intent.EXTRA_STREAM, Offered(main, _name))).get(), _comment)
        val first = Shared("photo.png", "look")
        val second = Shared("other.png", "and this")
        val service = Robolectric.buildService(eShareService::class.java, first).create().startCommand(0, 1)
        // the first share has started when the second one joins the queue
        shadowOf(Looper.getMainLooper()).idle()
        service.withIntent(second).startCommand(0, 2)
        // the second follows the first; each contact gets the first picture once
        val images = { ShadowNativeCore.sent.filterIsInstance<eJNIEventImageSend>() }
        assertTrue(Timed { images().count { it.caption == "and this" } >= 2 })
        assertEquals(listOf(105, 106), images().filter { it.caption == "look" }.map { it.uidTRI }.sorted())
    }

    @Test
    fun ShareAnImageIntoTheOpenShareScreenSendsTheImageNotTheEarlierText() {
        val main = ShareReady()
        // another app shares a text; the share screen stays open
        val text = Intent(Intent.ACTION_SEND).setClass(main, aShare::class.java)
            .setType("text/plain").putExtra(Intent.EXTRA_TEXT, "hello from elsewhere")
        val controller = eAppRun.Open<aShare>(text)
        // then a picture is shared: the open screen (singleTop in the manifest) gets it as a new intent
        val offered = Offered(main, "photo.png")
        controller.newIntent(Intent(Intent.ACTION_SEND).setClass(main, aShare::class.java)
            .setType("image/png").putExtra(Intent.EXTRA_STREAM, offered))
        // (the recipients list of the new share replaces the old one on the main looper)
        eAppRun.Until(300) { false }
        val service = ChooseAllAndShare(controller.get(), "look")
        // the picture goes to the share service; the earlier text goes to no one
        assertEquals(eOperationShare.eShareType.T_IMAGE, service.getSerializableExtra(eShareService.EXTRA_TYPE))
        assertEquals(listOf(offered), service.getParcelableArrayListExtra<Uri>(eShareService.EXTRA_URI))
        assertTrue(ShadowNativeCore.sent.filterIsInstance<eJNIEventSDSSend>().none { it.text == "hello from elsewhere" })
    }

    @Test
    fun ShareSeveralFilesUploadsEachToEachContactThenTheComment() {
        val main = ShareReady()
        val multiple = Intent(Intent.ACTION_SEND_MULTIPLE).setClass(main, aShare::class.java).setType("*/*")
            .putParcelableArrayListExtra(Intent.EXTRA_STREAM, arrayListOf(Offered(main, "notes.txt", 2000), Offered(main, "photo.png")))
        val share = eAppRun.Open<aShare>(multiple).get()
        Robolectric.buildService(eShareService::class.java, ChooseAllAndShare(share, "both files")).create().startCommand(0, 1)
        // a text file among them makes it a file share: per recipient the file is uploaded, then the comment follows;
        // the next upload starts once the core has transferred the last
        val uploads = mutableListOf<eJNIEventFileTransferUploadStart>()
        for (n in 1..2) {
            assertTrue(Timed { ShadowNativeCore.sent.count { it.type == 5100 } >= n })
            val upload = ShadowNativeCore.sent.filter { it.type == 5100 }[n - 1] as eJNIEventFileTransferUploadStart
            uploads += upload
            ShadowNativeCore.Deliver(eJNIEventFileTransferStatusUpdate().apply { id = upload.id; status = 11 })
        }
        assertEquals(setOf(105, 106), uploads.map { it.partnerUidTRI }.toSet())
        // the picture goes inline to each of them, and the comment follows each upload
        assertTrue(Timed { ShadowNativeCore.sent.count { it.type == 1700 } == 2 })
        assertEquals(setOf(105, 106), ShadowNativeCore.sent.filterIsInstance<eJNIEventImageSend>().map { it.uidTRI }.toSet())
        val comments = ShadowNativeCore.sent.filterIsInstance<eJNIEventSDSSend>()
        assertEquals(uploads.map { it.partnerUidTRI }, comments.map { it.uidTRI })
        assertTrue(comments.all { it.text == "both files" })
    }

    @Test
    fun ShareOfAFileOverTheLimitIsRefused() {
        val main = ShareReady()
        val send = Intent(Intent.ACTION_SEND).setClass(main, aShare::class.java)
            .setType("application/octet-stream").putExtra(Intent.EXTRA_STREAM, Offered(main, "big.bin", (1 shl 20) + 1))
        val share = eAppRun.Open<aShare>(send).get()
        // the error names the file; no recipient can be chosen and nothing is sent
        assertTrue(eAppRun.Until { share.supportFragmentManager.fragments.any { it is eAlertDialogShareError } })
        assertEquals(0, share.findViewById<RecyclerView?>(R.id.fragment_multi_choice_contacts_list)?.childCount ?: 0)
        assertTrue(ShadowNativeCore.sent.none { it.type == 5100 || it.type == 1701 })
    }
}

/** Stands for another app's content provider that hands out the files it shares (name, size, type, bytes). */
class eOtherAppFiles : ContentProvider() {
    companion object { const val AUTHORITY = "org.example.files" }
    private fun FileOf(_uri: Uri) = File(context!!.cacheDir, "offered/" + _uri.lastPathSegment)
    override fun onCreate() = true
    override fun getType(_uri: Uri) = when (FileOf(_uri).extension) { "png" -> "image/png"; "txt" -> "text/plain"; else -> "application/octet-stream" }
    override fun query(_uri: Uri, _projection: Array<out String>?, _selection: String?, _args: Array<out String>?, _order: String?) =
        MatrixCursor(arrayOf(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE)).apply { addRow(arrayOf(FileOf(_uri).name, FileOf(_uri).length())) }
    override fun openFile(_uri: Uri, _mode: String): ParcelFileDescriptor = ParcelFileDescriptor.open(FileOf(_uri), ParcelFileDescriptor.MODE_READ_ONLY)
    override fun insert(_uri: Uri, _values: ContentValues?): Uri? = null
    override fun delete(_uri: Uri, _selection: String?, _args: Array<out String>?) = 0
    override fun update(_uri: Uri, _values: ContentValues?, _selection: String?, _args: Array<out String>?) = 0
}
