package com.im.stealthtalk.jobs

import android.content.Intent
import android.net.Uri
import com.im.stealthtalk.jni.events.account.eJNIEventAccountBackupRemove
import com.im.stealthtalk.ui.dialogs.bottom_sheet.eBottomSheetBackupActions
import com.im.stealthtalk.ui.utils.eUtilsEnvironment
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
import com.im.stealthtalk.eCore
import com.im.stealthtalk.jni.events.account.eJNIEventAccountBackupCreateProgress
import com.im.stealthtalk.jni.events.account.eJNIEventAccountBackupCreateStateUpdate
import com.im.stealthtalk.stubs.ShadowNativeCore
import com.im.stealthtalk.ui.activities.backup.aAccountBackup
import com.im.stealthtalk.ui.activities.backup.aAccountBackupCreate
import com.im.stealthtalk.ui.activities.settings.account.aSettingsAccount
import com.im.stealthtalk.api.controls.accounts.operations.eOperationAccountBackupCreate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class eJobsBackupMediaShareTest {

    @Before
    fun Reset() = ShadowNativeCore.Reset()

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

        val operation = eCore.Get().AccountsCtrl().BackupCreate()!!
        ShadowNativeCore.Deliver(eJNIEventAccountBackupCreateProgress().apply { status = 1 })
        ShadowNativeCore.Deliver(eJNIEventAccountBackupCreateStateUpdate().apply { state = 7 })
        assertTrue(eAppRun.Until { operation.state == eOperationAccountBackupCreate.eState.S_PROCESSING })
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
        val backupFile = File(folder, "b1.backup").apply { writeText("backup") }

        val backup = eAppRun.Open<aAccountBackup>(Intent(main, aAccountBackup::class.java)).get()
        val list = backup.findViewById<RecyclerView>(R.id.activity_account_backup_list)
        assertTrue(eAppRun.Until { list.childCount == 1 })
        list.getChildAt(0).performLongClick()
        var sheet: eBottomSheetBackupActions? = null
        assertTrue(eAppRun.Until {
            sheet = backup.supportFragmentManager.fragments.filterIsInstance<eBottomSheetBackupActions>().firstOrNull()
            (sheet?.view?.findViewById<RecyclerView>(R.id.bottom_sheet_recycler_view)?.childCount ?: 0) == 2
        })
        // "delete"
        sheet!!.requireView().findViewById<RecyclerView>(R.id.bottom_sheet_recycler_view).getChildAt(1).performClick()
        assertTrue(eAppRun.Until { Sent(23000) })
        assertEquals(backupFile.absolutePath, ShadowNativeCore.LastSent<eJNIEventAccountBackupRemove>(23000)!!.backupPath)
    }
}
