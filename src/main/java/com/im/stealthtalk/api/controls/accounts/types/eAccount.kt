/*
 * Holds one account's profile and connection state, keeps them current from native events, and
 * runs its create and backup-create operations. The constructor makes the per-account folders,
 * restores the saved user mode and derives the phone number forms. OnJNIEventHandle routes
 * personal-info, state, support and user-mode events to private handlers, which update fields,
 * notify through eEventRouter and sometimes send events back through eCore; any other event type
 * goes to every running operation. An operation stays in the list from before its Start until
 * OnOperationComplete or OnOperationFail removes it, and Create and BackupCreate each start one
 * only when none of that kind is listed.
 */
package com.im.stealthtalk.api.controls.accounts.types

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory

import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.im.stealthtalk.R
import com.im.stealthtalk.api.controls.accounts.enums.eAccountState
import com.im.stealthtalk.api.controls.accounts.operations.eOperationAccountBackupCreate
import com.im.stealthtalk.api.controls.accounts.operations.eOperationAccountCreate
import com.im.stealthtalk.api.controls.lobby_control.enums.eUserMode
import com.im.stealthtalk.api.controls.lobby_control.enums.eUserRightType
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.api.types.operation.eOperation
import com.im.stealthtalk.api.types.operation.eOperationOwner
import com.im.stealthtalk.eApplication
import com.im.stealthtalk.eCore
import com.im.stealthtalk.events.account.eEventAccountStateUpdate
import com.im.stealthtalk.events.eEventRouter
import com.im.stealthtalk.events.lobby.eEventLobbyAccountIsSupportUpdate
import com.im.stealthtalk.events.lobby.eEventLobbyPersonalInfoUpdate
import com.im.stealthtalk.events.lobby.eEventLobbyUserModeUpdate
import com.im.stealthtalk.jni.events.account.eJNIEventAccountIsSupport
import com.im.stealthtalk.jni.events.account.eJNIEventAccountsAccountStateUpdate
import com.im.stealthtalk.jni.events.context.eJNIEventContextIsActionPossible
import com.im.stealthtalk.jni.events.context.eJNIEventContextKDFHexedStringFromString
import com.im.stealthtalk.jni.events.eJNIEvent
import com.im.stealthtalk.jni.events.lobby.eJNIEventLobbyPersonalInfoUpdate
import com.im.stealthtalk.jni.events.lobby.eJNIEventLobbyUserModeUpdate
import com.im.stealthtalk.ui.recyclerviews.items.in_app_notification.items.eInAppNotificationItemConnecting
import com.im.stealthtalk.ui.utils.eUtilsEnvironment
import com.im.stealthtalk.ui.utils.eUtilsUiThread
import com.im.stealthtalk.ui.utils.extentions.eExtensionsInt.INVALID_ID

import java.io.ByteArrayOutputStream
import java.io.File
import java.util.Locale

/**
 * An empty guid is allowed; then no folders are created and every account state event is ignored.
 */
class eAccount(
    val guid: String,
    var uidTRI: Int,
    var phoneNumber: String?,
    var avatar: Bitmap?,
    var firstName: String?,
    var lastName: String?,
    var isDefault: Boolean = false,
) : eOperationOwner {

    /**
     * Set to true only when an account-create operation completes; nothing in this class sets it
     * back to false.
     */
    var isFirstStart: Boolean = false
    /**
     * Running operations; they receive every JNI event type this class does not consume, and are
     * removed through the owner callbacks.
     */
    private val operations: MutableList<eOperation> = ArrayList()

    /**
     * True when the digits-only number starts with any region's country and carrier combined,
     * taken from the settings whose user mode matches the current account; recomputed by
     * PhoneNumberInit.
     */
    var isPhoneNumberVirtual: Boolean = false
        private set

    var isSupport: Boolean = false
        private set

    /**
     * Set only when the number parses and is valid; otherwise it keeps its previous value.
     */
    var phoneNumberFormatted: String? = null
        private set

    /**
     * Phone number with everything but digits and dots removed, so "+44 20 7946" becomes
     * "44207946".
     */
    var phoneNumberWithoutPlus: String? = null
        private set

    var phoneSerialized: String? = null
        private set

    /**
     * Refreshed from the native action-possible check on each user-mode event; Done resets it to
     * true.
     */
    var isSDSDeleteAvailable: Boolean = true
        private set

    var state: eAccountState = eAccountState.OPEN
        private set

    // declared before the init block so the mode restored from preferences is kept
    var userMode: eUserMode = eUserMode.PRO_1
        private set

    // ---- init block ----
    init {
        // create folders
        FolderEnsure("Avatar")
        FolderEnsure("file_transfer")
        FolderEnsure("media")
        FolderEnsure("backup")

        eApplication.Instance()
            .getSharedPreferences("store", Context.MODE_PRIVATE)?.let { prefs ->
                if (prefs.contains("mode")) {
                    val mode = prefs.getInt("mode", 0)
                    // The saved mode is applied only when no mode_version is stored or the stored
                    // one equals 1.
                    if (!prefs.contains("mode_version") ||
                        prefs.getInt("mode_version", 1) == 1
                    ) {
                        userMode = eUserMode.FromValue(mode)
                    }
                    // Posted to the UI thread with whatever userMode holds at this point.
                    eUtilsUiThread.Post {
                        eEventRouter.Send(eEventLobbyUserModeUpdate(userMode))
                    }
                }
            }
        // Runs last so the derived phone fields come from the phoneNumber passed to the
        // constructor.
        PhoneNumberInit()
    }

    // ---- operations ----

    fun BackupCreate(): eOperationAccountBackupCreate {
        // An existing backup operation is returned as is, so repeated calls never start a second
        // one.
        var operation: eOperation? = operations.firstOrNull { it is eOperationAccountBackupCreate }
        if (operation == null) {
            operation = eOperationAccountBackupCreate(this)
            // Added before Start(), as in Create, so the state event sent during Start() finds it
            // here; one that fails to start is stopped and so removed from the list.
            operations.add(operation)
            if (!operation.Start()) {
                operation.Stop()
            }
        }
        eLog.DEBUG("eAccount", "[BackupCreate] operation exist")
        return operation as eOperationAccountBackupCreate
    }

    /**
     * Starts account creation only when none is listed; a second call only logs a warning, and
     * _adCompanyLinks goes unchanged to the operation.
     */
    fun Create(_adCompanyLinks: List<String>) {
        val existNow = operations.firstOrNull { it is eOperationAccountCreate }
        if (existNow == null) {
            val operation = eOperationAccountCreate(this, _adCompanyLinks)
            // Added before Start(), as in BackupCreate, so completion or failure reported during
            // Start() can find and remove it from the list.
            operations.add(operation)
            if (!operation.Start()) {
                operation.Stop()
            }
        } else {
            eLog.WARNING("eAccount", "[Create] operation already started")
        }
    }

    /**
     * Resets mode, rights, support flag, names and avatar; guid, uidTRI, phone fields and state
     * are kept, and the names become empty strings, not null.
     */
    fun Done() {
        isSDSDeleteAvailable = true
        userMode = eUserMode.PRO_1
        isSupport = false
        firstName = ""
        lastName = ""
        avatar = null
    }

    /**
     * Adds the space only when a first part is already there: first "Ann" and last "Lee" give "Ann
     * Lee", a null first name gives "Lee", and both null give an empty string.
     */
    fun FullName(): String? {
        var fullName: String? = ""

        if (firstName != null) {
            fullName += firstName
        }

        if (lastName != null) {
            if (fullName?.isNotEmpty() == true) {
                fullName += " "
            }
            fullName += lastName
        }

        eLog.DEBUG("eAccount", "[FullName] $fullName")
        return fullName
    }

    /**
     * The four account-level types are consumed here and never reach the operations; every other
     * type goes to each operation in list order.
     */
    fun OnJNIEventHandle(_event: eJNIEvent) {
        // JNI event type codes
        when (_event.type) {
            eJNIEvent.TYPE_LOBBY_PERSONAL_INFO_UPDATE -> {
                OnJNIEventPersonalInfoUpdate(_event.Cast() as eJNIEventLobbyPersonalInfoUpdate)
            }

            eJNIEvent.TYPE_ACCOUNTS_ACCOUNT_STATE_UPDATE -> {
                OnJNIEventAccountStateUpdate(_event.Cast() as eJNIEventAccountsAccountStateUpdate)
            }

            eJNIEvent.TYPE_ACCOUNT_IS_SUPPORT -> {
                OnJNIEventAccountIsSupportUpdate(_event.Cast() as eJNIEventAccountIsSupport)
            }

            eJNIEvent.TYPE_LOBBY_USER_MODE -> {
                OnJNIEventUserModeUpdate(_event.Cast() as eJNIEventLobbyUserModeUpdate)
            }

            else -> {
                for (operation in operations) {
                    operation.OnJNIEventHandle(_event)
                }
            }
        }
    }

    /**
     * Only a create operation notifies the accounts controller and marks the first start; any
     * operation is then dropped from the list.
     */
    override fun OnOperationComplete(_operation: eOperation) {
        eLog.DEBUG("eAccount", "[OnOperationComplete] ${_operation::class.java.simpleName}")
        if (_operation is eOperationAccountCreate) {
            eCore.Get().AccountsCtrl().AccountCreated(guid)
            this.isFirstStart = true
        }
        operations.remove(_operation)
    }

    /**
     * Only a failed create operation is reported to the accounts controller; the operation is
     * removed either way.
     */
    override fun OnOperationFail(_operation: eOperation) {
        eLog.DEBUG("eAccount", "[OnOperationFail] ${_operation::class.java.simpleName}")
        if (_operation is eOperationAccountCreate) {
            eCore.Get().AccountsCtrl().AccountCreateFailed(guid)
        }
        operations.remove(_operation)
    }

    fun OnSettingsUpdated() {
        PhoneNumberInit()
    }

    /**
     * Lookup only; unlike BackupCreate it never starts an operation.
     */
    fun OperationBackupCreate(): eOperationAccountBackupCreate? {
        return operations.firstOrNull { it is eOperationAccountBackupCreate } as? eOperationAccountBackupCreate
    }

    fun OperationCreate(): eOperationAccountCreate? {
        return operations.firstOrNull { it is eOperationAccountCreate } as? eOperationAccountCreate
    }

    /**
     * Sends the values to native code without touching this object's fields, which change only in
     * OnJNIEventPersonalInfoUpdate.
     */
    fun PersonalInfoUpdate(firstName: String?, lastName: String?, avatar: Bitmap?) {
        val resultAvatarByteArray = avatar?.let {
            // The pixel count only sets the stream's starting capacity; the image is written as
            // JPEG at quality 100.
            val stream = ByteArrayOutputStream(it.width * it.height)
            it.compress(Bitmap.CompressFormat.JPEG, 100, stream)
            stream.toByteArray()
        }

        eCore.EventSend(
            eJNIEventLobbyPersonalInfoUpdate().also {
                it.firstName = firstName
                it.lastName = lastName
                it.avatar = resultAvatarByteArray
            })
    }

    // ---- private helpers ----

    private fun FolderEnsure(folderName: String) {
        // Builds <external storage>/files/accounts/<guid>/<folderName>; mkdirs also makes any
        // missing parent folders.
        if (guid.isNotEmpty()) {
            val res = "${eUtilsEnvironment.PATH_STORAGE_EXTERNAL}/files/accounts/${guid}/"
            File(res, folderName).let {
                if (!it.exists()) {
                    it.mkdirs()
                }
            }
        }
    }

    private fun OnJNIEventAccountIsSupportUpdate(_event: eJNIEventAccountIsSupport) {
        // Events for other accounts are ignored.
        if (_event.guid == guid) {
            isSupport = _event.isSupport
            eEventRouter.Send(eEventLobbyAccountIsSupportUpdate(isSupport))
        }
    }

    private fun OnJNIEventAccountStateUpdate(_event: eJNIEventAccountsAccountStateUpdate) {
        eLog.DEBUG(
            "eAccount",
            "[OnJNIEventAccountStateUpdate] guid/$guid, event/${_event.guid} , state/${_event.state}"
        )
        if (guid.isNotEmpty()) {
            if (guid == _event.guid) {
                state = eAccountState.FromValue(_event.state)
                eLog.DEBUG(
                    "eAccount",
                    "[OnJNIEventAccountStateUpdate] guid/$guid apply state/$state, isDefault/$isDefault, no operation create/${
                        operations.none {
                            it is eOperationAccountCreate
                        }
                    }"
                )
                // The connecting notification is handled only for the default account and not
                // while creation runs: posted for any state except ESTABLISHED, removed on
                // ESTABLISHED.
                if (isDefault && operations.none { it is eOperationAccountCreate }) {
                    val inAppNotificationsControl =
                        eCore.Get().InAppNotificationsControl()
                    eLog.DEBUG("eAccount", "[OnJNIEventAccountStateUpdate] check for inappntf")
                    if (state != eAccountState.ESTABLISHED) {
                        inAppNotificationsControl.NotificationPost(eInAppNotificationItemConnecting())
                    } else {
                        inAppNotificationsControl.NotificationRemove(R.id.inapp_notification_connecting)
                    }
                }
                // Sent for every matching event, even when the state did not change.
                eEventRouter.Send(eEventAccountStateUpdate(guid, state))
            }
        }
    }

    private fun OnJNIEventPersonalInfoUpdate(_event: eJNIEventLobbyPersonalInfoUpdate) {
        eLog.DEBUG(
            "eAccount",
            "[OnJNIEventPersonalInfoUpdate] uidTRI/${_event.uidTRI}, phone/${_event.phoneNumber}, fn/${_event.firstName}, ln/${_event.lastName}"
        )

        // Each field is overwritten, so a null name in the event clears the stored one.
        uidTRI = _event.uidTRI
        phoneSerialized = _event.phoneNumberSerialized
        firstName = _event.firstName
        lastName = _event.lastName

        // Keeps only digits and dots: "00 44 123" becomes "0044123", and the step below turns a
        // leading "00" into "+", giving "+44123".
        phoneNumber = _event.phoneNumber
            ?.trim()
            ?.replace("[^\\d.]".toRegex(), "")

        phoneNumber?.let {
            if (it.startsWith("00")) {
                phoneNumber = "+${it.substring(2)}"
            }
        }

        // Sends the normalised number to native code; the result of EventSend is not used here.
        eCore.EventSend(eJNIEventContextKDFHexedStringFromString().also { it.value = phoneNumber })

        // Must follow the normalisation so the derived fields use the new number.
        PhoneNumberInit()

        // Cleared first so an event without an avatar removes the old one; bytes that
        // BitmapFactory cannot decode also leave it null.
        avatar = null
        _event.avatar?.let {
            avatar = BitmapFactory.decodeByteArray(it, 0, it.size)
        }

        eEventRouter.Send(eEventLobbyPersonalInfoUpdate())

        eCore.Get().OfflineWorkControl().InitWithAccount()
    }

    private fun OnJNIEventUserModeUpdate(_event: eJNIEventLobbyUserModeUpdate) {
        userMode = eUserMode.FromValue(_event.userMode)

        // Synchronous Boolean query to native code on whether the SDS_UPDATE_OR_DELETE right is
        // possible, with Int.INVALID_ID as the first argument.
        isSDSDeleteAvailable = eCore.EventSend(
            eJNIEventContextIsActionPossible(
                Int.INVALID_ID,
                eUserRightType.SDS_UPDATE_OR_DELETE.ToValue()
            )
        )

        eApplication.Instance().getSharedPreferences("store", Context.MODE_PRIVATE)?.let {
            val edit = it.edit()
            // Stored with mode_version 1, the only version the constructor restores.
            edit.putInt("mode", userMode.ToValue())
            edit.putInt("mode_version", 1)
            edit.apply()

            edit.apply()
        }

        eEventRouter.Send(eEventLobbyUserModeUpdate(userMode))
    }

    /**
     * With a null phoneNumber nothing runs, and all derived phone fields keep their old values.
     */
    private fun PhoneNumberInit() {
        phoneNumber?.let {
            phoneNumberWithoutPlus = it
                .trim()
                .replace("[^\\d.]".toRegex(), "")

            // Settings are matched against the user mode of the accounts controller's current
            // account; with no match isPhoneNumberVirtual keeps its old value.
            eCore.Get().AccountsCtrl().Settings()
                .find { settings ->
                    settings.userMode ==
                            eCore.Get().AccountsCtrl().AccountCurrent()?.userMode
                }?.let { settings ->
                    eLog.DEBUG(eAccount::class.java.simpleName, "[IsPhoneNumberVirtual] userMode/${settings.userMode}")
                    isPhoneNumberVirtual = settings
                        .phoneNumberSettings
                        ?.regions
                        ?.any { region ->
                            phoneNumberWithoutPlus?.startsWith(region.country.plus(region.carrier)) == true
                        } ?: false
                }

            eApplication.PhoneNumberUtil()?.let { phoneNumberUtil ->
                val phoneNumber = try {
                    // A NumberParseException ends only this block, leaving phoneNumberFormatted
                    // unchanged.
                    phoneNumberUtil.parse(phoneNumber, Locale.ENGLISH.country)
                } catch (e: NumberParseException) {
                    return@let
                }
                // An invalid number also leaves phoneNumberFormatted unchanged.
                if (phoneNumberUtil.isValidNumber(phoneNumber)) {
                    phoneNumberFormatted =
                        phoneNumberUtil.format(
                            phoneNumber,
                            PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL
                        )
                }
            }
        }
    }
}
