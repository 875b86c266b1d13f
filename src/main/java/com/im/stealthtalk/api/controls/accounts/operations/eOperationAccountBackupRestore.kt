/*
 * Restores an account from a backup file the user picked, using a state machine driven partly by
 * its own steps and partly by events from native code. Start() enters S_COPY_BACKUP_FILE, which
 * copies the Uri's content into a cache folder on the IO dispatcher and then asks native code to
 * start the restore on that copy. From then on, native state updates that arrive through
 * OnJNIEventHandle are mapped onto eState. The flow may run sub-operations for passcode setup or
 * check, an approve-code step driven by the UI through the public action methods, and a repeating
 * HyperID poll on the UI thread. Every state change goes through State(), which notifies listeners
 * via eEventRouter and then runs the entry handler for the new state.
 */
package com.im.stealthtalk.api.controls.accounts.operations

import android.net.Uri

import com.im.stealthtalk.analitics.eTracker
import com.im.stealthtalk.api.controls.accounts.enums.eAccountBackupRestoreMetadataResult
import com.im.stealthtalk.api.controls.accounts.enums.eAccountBackupRestoreNativeState
import com.im.stealthtalk.api.controls.accounts.enums.eAccountBackupRestoreProgressStatus
import com.im.stealthtalk.api.controls.accounts.enums.eAccountBackupRestoreResult
import com.im.stealthtalk.api.controls.accounts.enums.eAccountBackupRestoreServerStartResult
import com.im.stealthtalk.api.controls.auth_control.operations.eOperationAuthorizationCheck
import com.im.stealthtalk.api.controls.auth_control.operations.eOperationAuthorizationSetup
import com.im.stealthtalk.api.controls.eBruteForceResult
import com.im.stealthtalk.api.controls.lobby_control.enums.eApproveCodeCheckResult
import com.im.stealthtalk.api.controls.lobby_control.enums.eLobbyState
import com.im.stealthtalk.api.controls.lobby_control.enums.eRegistrationResendApproveCodeResult
import com.im.stealthtalk.api.controls.lobby_control.operations.eOperationRestoreInfoCheckEmailOnly
import com.im.stealthtalk.api.types.approve_code.eApproveCodeMethod
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.api.types.operation.eOperation
import com.im.stealthtalk.api.types.operation.eOperationOwner
import com.im.stealthtalk.eApplication
import com.im.stealthtalk.eCore
import com.im.stealthtalk.events.account.eEventOperationAccountBackupCreateProgressUpdate
import com.im.stealthtalk.events.account.eEventOperationAccountBackupRestoreStateUpdate
import com.im.stealthtalk.events.eEventRouter
import com.im.stealthtalk.events.lobby.eEventApproveCodeFromSMS
import com.im.stealthtalk.events.lobby.eEventRegistrationApproveCodeResendResult
import com.im.stealthtalk.jni.events.account.eJNIEventAccountBackupRestoreOverwriteAccount
import com.im.stealthtalk.jni.events.account.eJNIEventAccountBackupRestoreProgress
import com.im.stealthtalk.jni.events.account.eJNIEventAccountBackupRestoreStart
import com.im.stealthtalk.jni.events.account.eJNIEventAccountBackupRestoreStartResult
import com.im.stealthtalk.jni.events.account.eJNIEventAccountBackupRestoreStateUpdate
import com.im.stealthtalk.jni.events.account.eJNIEventAccountBackupRestoreStop
import com.im.stealthtalk.jni.events.eJNIEvent
import com.im.stealthtalk.jni.events.lobby.eJNIEventApproveCodeResend
import com.im.stealthtalk.jni.events.lobby.eJNIEventApproveCodeResendAck
import com.im.stealthtalk.jni.events.lobby.eJNIEventLobbyRegisterApproveCode
import com.im.stealthtalk.ui.utils.eTimestamp
import com.im.stealthtalk.ui.utils.eUtilsEnvironment
import com.im.stealthtalk.ui.utils.eUtilsFile
import com.im.stealthtalk.ui.utils.eUtilsUiThread

import java.io.File

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Acts as owner of its own sub-operations, so their completion and failure callbacks come back
 * here. backupUri is read through the application's content resolver, not as a file path.
 */
class eOperationAccountBackupRestore(_owner: eOperationOwner, private val backupUri: Uri) :
    eOperation(_owner), eOperationOwner {

    companion object {
        private const val TAG = "eOperationAccountBackupRestore"
        /**
         * Interval between HyperID approve-code polls: 3000 ms, so a poll runs about every 3
         * seconds while one is scheduled.
         */
        private const val HYPER_ID_APPROVE_CODE_CHECK_DELAY_IN_MILLISECONDS = 3000L
    }

    /**
     * Declaration order matters because OnJNIEventStateUpdate compares ordinals against
     * stateBeforeConnectionLost. Moving entries or inserting new ones before S_RESTORE changes
     * which native updates are acted on after a reconnect. With the order shown,
     * S_WAIT_APPROVE_CODE has ordinal 5 and S_RESTORE has ordinal 9.
     */
    enum class eState {
        S_OPEN,
        S_COPY_BACKUP_FILE,
        S_NATIVE_OPERATION_START,
        S_CONNECTION_WAIT,

        S_ACCOUNT_EXIST_WAIT_USER_ACTION,
        S_WAIT_APPROVE_CODE, S_WAIT_APPROVE_CODE_ACK,
        S_WAIT_AUTH_CHECK, S_WAIT_AUTH_SET,

        S_RESTORE,

        /**
         * S_COMPLETE and S_FAIL, together with S_FAIL_USER_CANCELLED, are the states in which
         * State() cancels the HyperID poll.
         */
        S_COMPLETE, S_FAIL,

        S_FAIL_NATIVE_BACKUP_INFO_UNPACK,
        S_FAIL_SERVER_START,
        S_FAIL_APPROVE_CODE_CHECK,
        S_FAIL_APPROVE_CODE_RESEND,
        S_FAIL_NATIVE_RESTORE_START,
        S_FAIL_NATIVE_RESTORE,
        S_FAIL_USER_CANCELLED
    }

    // ---- fields ------------------------------------------------------------------------------

    var approveCodeActionID: Long = 0L
        private set
    var approveCodeActionParam: String? = null
        private set
    /**
     * Time of the next allowed approve-code resend, taken from the start result and from each
     * resend ack. It is only logged and forwarded here; this class never compares it against the
     * clock.
     */
    var approveCodeResendDT: Long = 0L
        private set
    /**
     * Set by the copy step from the Uri's display name. The native start joins it to
     * tmpBackupFolder, so it must be set before S_NATIVE_OPERATION_START.
     */
    private var backupFileName: String? = null

    /**
     * Copied verbatim from each native state update; this class does not read it.
     */
    var nextAntiBruteForceCheckDT: Long = 0L
        private set
    /**
     * Each new sub-operation replaces this reference, JNI events not handled here are forwarded to
     * it, and both completion callbacks clear it.
     */
    var subOperation: eOperation? = null
        private set

    /**
     * Changed only through State(), which skips repeats and notifies listeners.
     */
    var state: eState = eState.S_OPEN
        private set
    /**
     * Updated from native progress events; it stays at DECRYPT_METADATA until the first one
     * arrives.
     */
    var progress: eAccountBackupRestoreProgressStatus =
        eAccountBackupRestoreProgressStatus.DECRYPT_METADATA
        private set
    /**
     * Last raw state reported by native code; state is derived from it in OnJNIEventStateUpdate.
     */
    var nativeState: eAccountBackupRestoreNativeState =
        eAccountBackupRestoreNativeState.CREATED
        private set

    // state update
    var backupInfoUnpackResult: eAccountBackupRestoreMetadataResult =
        eAccountBackupRestoreMetadataResult.SUCCESS
        private set
    var serverStartResult: eAccountBackupRestoreServerStartResult =
        eAccountBackupRestoreServerStartResult.SUCCESS
        private set
    var backupRestoreResult: eAccountBackupRestoreResult = eAccountBackupRestoreResult.SUCCESS
        private set
    /**
     * Methods that native code reported as available. Only OnJNIEventStartResult fills this list,
     * and it appends without clearing. approveCodeMethods initially exposes this same list as a
     * List.
     */
    private val approveCodeMethodsInternal = ArrayList<eApproveCodeMethod>()
    var approveCodeMethods: List<eApproveCodeMethod> = this.approveCodeMethodsInternal
    /**
     * Starts as FAIL_BY_MFA_PENDING and is overwritten by each native state update.
     */
    var approveCodeCheckResult: eApproveCodeCheckResult = eApproveCodeCheckResult.FAIL_BY_MFA_PENDING
    var approveCodeResendResult: eRegistrationResendApproveCodeResult =
        eRegistrationResendApproveCodeResult.SUCCESS
        private set
    var bruteForceResult: eBruteForceResult = eBruteForceResult.SUCCESS
        private set

    /**
     * Method currently used for approve codes. It is set from the start result, from a resend ack,
     * or by the user via ApproveCodeMethodChange, and it decides whether the HyperID poll is
     * scheduled.
     */
    var approveCodeMethod: eApproveCodeMethod = eApproveCodeMethod.INVALID
        private set
    /**
     * Holds the state at the moment native code reported S_CONNECTION_WAIT, so a native state
     * replayed after reconnect can be ignored once the flow has moved past it. It is reset to
     * S_OPEN on the failure states listed in State().
     */
    private var stateBeforeConnectionLost: eState = eState.S_OPEN

    // The picked backup is copied here first; the native restore is started on this copy
    private val tmpBackupFolder: String =
        eUtilsEnvironment.PATH_FOLDER_CACHE + File.separator + "backup_restore"

    // Main-thread scope; the file copy switches to the IO dispatcher explicitly
    private val backgroundScope: CoroutineScope = CoroutineScope(Dispatchers.Main + Job())

    /**
     * Creates the folder along with any missing parents; an existing folder is left as is.
     */
    private fun EnsureFolder(folder: String) {
        val dir = File(folder)
        if (!dir.exists()) {
            dir.mkdirs()
        }
    }

    /**
     * Held as one Runnable instance so RemoveCallback cancels exactly the poll that PostDelayed
     * scheduled; every scheduling site uses this field.
     */
    private val hyperIdApproveCodeChecker: Runnable = Runnable { this.OnHyperIdApproveCodeCheck() }

    // ------------------------------------------------------------------------------------------
    //   Internals
    // ------------------------------------------------------------------------------------------
    private fun OnHyperIdApproveCodeCheck() {
        eLog.DEBUG(TAG, "[OnHyperIdApproveCodeCheck] ")
        // Polls the native side with an empty approve code until HyperID confirms, then reschedules itself
        if (!eCore.EventSend(eJNIEventLobbyRegisterApproveCode(""))) {
            eCore.Get().LobbyControl()
                .LobbyState()
        }
        // Reschedules whether or not the send succeeded. The loop ends only when State(), Stop()
        // or ApproveCodeMethodChange removes the callback, or when a resend ack removes it without
        // re-arming.
        eUtilsUiThread.PostDelayed(
            this.hyperIdApproveCodeChecker,
            HYPER_ID_APPROVE_CODE_CHECK_DELAY_IN_MILLISECONDS
        )
    }

    /**
     * Records the approve-code method and resend timing from a resend ack, restarts or stops the
     * HyperID poll, and forwards the result to the UI.
     */
    private fun OnJNIEventApproveCodeResendAck(ack: eJNIEventApproveCodeResendAck) {
        this.approveCodeResendDT = ack.nextApproveCodeResendDT
        this.approveCodeMethod = eApproveCodeMethod.FromValue(ack.approveCodeMethod)
        this.approveCodeActionParam = ack.approveCodeActionParam
        this.approveCodeActionID = ack.approveCodeActionID

        // Logging
        run {
            val timestamp = eTimestamp

            eLog.DEBUG(
                TAG, "[OnJNIEventApproveCodeResendAck]"
                        + " current/" + timestamp.CurrentTimestampFormatted()
            )
            eLog.DEBUG(
                TAG, "[OnJNIEventApproveCodeResendAck]"
                        + " nextApproveCodeResendDT/" + timestamp.TimestampFormattedFull(this.approveCodeResendDT)
            )
        }

        // HyperId check
        run {
            // Cancelling first keeps this handler from adding a second pending poll. The poll is
            // re-armed only when the ack reports SUCCESS for HYPER_ID_AUTHENTICATOR, so switching
            // to SMS, for example, leaves it stopped.
            eUtilsUiThread.RemoveCallback(this.hyperIdApproveCodeChecker)

            if (
                this.approveCodeMethod === eApproveCodeMethod.HYPER_ID_AUTHENTICATOR &&
                eRegistrationResendApproveCodeResult.FromValue(ack.result)
                === eRegistrationResendApproveCodeResult.SUCCESS
            ) {
                eUtilsUiThread.PostDelayed(
                    this.hyperIdApproveCodeChecker,
                    HYPER_ID_APPROVE_CODE_CHECK_DELAY_IN_MILLISECONDS
                )
            }
        }

        // The result is decoded again from ack.result rather than stored, so
        // approveCodeResendResult keeps the value from the last native state update.
        eEventRouter.Send(
            eEventRegistrationApproveCodeResendResult(
                eRegistrationResendApproveCodeResult.FromValue(
                    ack.result
                ), this.approveCodeMethod, this.approveCodeResendDT
            )
        )
    }

    /**
     * Only progress.status is used. The router event carries no data, so listeners read
     * this.progress.
     */
    private fun OnJNIEventProgress(progress: eJNIEventAccountBackupRestoreProgress) {
        this.progress = eAccountBackupRestoreProgressStatus.FromValue(progress.status)
        eLog.DEBUG(TAG, "[OnJNIEventProgress] progress/" + this.progress)

        eEventRouter.Send(eEventOperationAccountBackupCreateProgressUpdate())
    }

    /**
     * Stores the 2FA method, action data and next resend time from the native start result, and
     * starts the HyperID poll when that is the method. It then appends each available method in
     * the fixed order SMS, EMAIL, ONE_TIME_PASSWORD, HYPER_ID_AUTHENTICATOR; for example, SMS and
     * OTP available gives [SMS, ONE_TIME_PASSWORD].
     */
    private fun OnJNIEventStartResult(result: eJNIEventAccountBackupRestoreStartResult) {
        this.approveCodeMethod = eApproveCodeMethod.FromValue(result.type2FA)
        approveCodeActionParam = result.actionParam
        approveCodeActionID = result.actionId2FA
        this.approveCodeResendDT = result.nextSendDT

        if (this.approveCodeMethod === eApproveCodeMethod.HYPER_ID_AUTHENTICATOR) {
            eUtilsUiThread.PostDelayed(
                this.hyperIdApproveCodeChecker,
                HYPER_ID_APPROVE_CODE_CHECK_DELAY_IN_MILLISECONDS
            )
        }

        if (result.isSMSAvailable) {
            this.approveCodeMethodsInternal.add(eApproveCodeMethod.SMS)
        }
        if (result.isEmailAvailable) {
            this.approveCodeMethodsInternal.add(eApproveCodeMethod.EMAIL)
        }
        if (result.isOTPAvailable) {
            this.approveCodeMethodsInternal.add(eApproveCodeMethod.ONE_TIME_PASSWORD)
        }
        if (result.isHIDAvailable) {
            this.approveCodeMethodsInternal.add(eApproveCodeMethod.HYPER_ID_AUTHENTICATOR)
        }
    }

    /**
     * Runs on the UI thread, posted from OnJNIEventHandle. Every result field is copied before any
     * State() call, so listeners that react to the state event read values from this same update.
     * The native state is then mapped onto eState, and native states not listed leave state
     * unchanged.
     */
    private fun OnJNIEventStateUpdate(update: eJNIEventAccountBackupRestoreStateUpdate) {
        this.nativeState = eAccountBackupRestoreNativeState.FromValue(update.state)
        this.backupInfoUnpackResult = eAccountBackupRestoreMetadataResult.FromValue(
            update.backupInfoUnpackResult
        )
        this.serverStartResult = eAccountBackupRestoreServerStartResult.FromValue(
            update.serverStartResult
        )
        this.backupRestoreResult = eAccountBackupRestoreResult.FromValue(
            update.backupRestoreResult
        )
        this.bruteForceResult = eBruteForceResult.FromValue(update.bruteForceResult)
        this.nextAntiBruteForceCheckDT = update.nextAntiBruteForceCheckDT
        this.approveCodeResendResult =
            eRegistrationResendApproveCodeResult.FromValue(update.approveCodeResendResult)
        this.approveCodeCheckResult =
            eApproveCodeCheckResult.FromValue(update.approveCodeCheckResult)

        eLog.WARNING(TAG, "[OnJNIEventStateUpdate] nativeState/" + this.nativeState)

        when (this.nativeState) {
            eAccountBackupRestoreNativeState.S_WAIT_ACCOUNT_EXIST_USER_ACTION -> {
                State(eState.S_ACCOUNT_EXIST_WAIT_USER_ACTION)
            }

            eAccountBackupRestoreNativeState.S_APPROVE_CODE_WAIT -> {
                // Example: after a connection drop in S_WAIT_APPROVE_CODE_ACK (ordinal 6), a
                // repeated S_APPROVE_CODE_WAIT is ignored because 6 > 5, leaving native code to
                // resend or fail. With no prior drop the stored value is S_OPEN (0), so the check
                // passes.
                if (this.stateBeforeConnectionLost.ordinal <= eState.S_WAIT_APPROVE_CODE.ordinal) {
                    State(eState.S_WAIT_APPROVE_CODE)
                } else {
                    eLog.DEBUG(TAG, "[OnJNIEventStateUpdate] wait native operation resend approve code or fail")
                }
            }

            eAccountBackupRestoreNativeState.S_WAIT_AUTH_SET -> {
                eLog.DEBUG(TAG, "[OnJNIEventStateUpdate] ")
                // If Start fails, the sub-operation is stopped and state is left unchanged.
                this.subOperation = eOperationAuthorizationSetup(this)
                if (this.subOperation!!.Start()) {
                    eLog.DEBUG(TAG, "[OnJNIEventStateUpdate] auth started")

                    eTracker.TrackSimpleEvent(eTracker.eAction.ST_REG_PCODE_SET_START)
                    State(eState.S_WAIT_AUTH_SET)
                } else {
                    this.subOperation!!.Stop()
                }
            }

            eAccountBackupRestoreNativeState.S_WAIT_AUTH_CHECK -> {
                // The passcode check starts for any stored state up to S_RESTORE (ordinal 9), so
                // it is skipped only when that state is S_COMPLETE or a failure state.
                if (this.stateBeforeConnectionLost.ordinal <= eState.S_RESTORE.ordinal) {
                    this.subOperation = eOperationAuthorizationCheck(
                        this,
                        eCore.Get().AuthControl().CurrentMethod()
                    )
                    if (this.subOperation!!.Start()) {
                        eTracker.TrackSimpleEvent(eTracker.eAction.ST_REG_PCODE_CHK_START)
                        State(eState.S_WAIT_AUTH_CHECK)
                    } else {
                        this.subOperation!!.Stop()
                    }
                } else {
                    eLog.DEBUG(TAG, "[OnJNIEventStateUpdate] wait native operation recheck passcode code or fail")
                }
            }

            eAccountBackupRestoreNativeState.S_BACKUP_RESTORE -> {
                State(eState.S_RESTORE)
            }

            eAccountBackupRestoreNativeState.S_REGISTERED -> {
                State(eState.S_COMPLETE)
            }

            // Remembers the current state before switching, so the ordinal checks above can tell
            // which step was in progress when the connection dropped.
            eAccountBackupRestoreNativeState.S_CONNECTION_WAIT -> {
                eLog.DEBUG(TAG, "[OnJNIEventStateUpdate] store reconnect state/$state")
                this.stateBeforeConnectionLost = this.state
                State(eState.S_CONNECTION_WAIT)
            }

            // Native failure states map one to one onto local failure states;
            // S_FAIL_APPROVE_CODE_SEND becomes S_FAIL_APPROVE_CODE_CHECK.
            eAccountBackupRestoreNativeState.S_FAIL_BACKUP_INFO_UNPACK -> State(eState.S_FAIL_NATIVE_BACKUP_INFO_UNPACK)
            eAccountBackupRestoreNativeState.S_FAIL_SERVER_START -> State(eState.S_FAIL_SERVER_START)
            eAccountBackupRestoreNativeState.S_FAIL_APPROVE_CODE_SEND -> State(eState.S_FAIL_APPROVE_CODE_CHECK)
            eAccountBackupRestoreNativeState.S_FAIL_APPROVE_CODE_RESEND -> State(eState.S_FAIL_APPROVE_CODE_RESEND)
            eAccountBackupRestoreNativeState.S_FAIL_BACKUP_RESTORE_START -> State(eState.S_FAIL_NATIVE_RESTORE_START)
            eAccountBackupRestoreNativeState.S_FAIL_BACKUP_RESTORE -> State(eState.S_FAIL_NATIVE_RESTORE)
            eAccountBackupRestoreNativeState.S_FAIL_USER_CANCELLED -> State(eState.S_FAIL_USER_CANCELLED)
            else -> {}
        }
    }

    // ------------------------------------------------------------------------------------------
    //   State Handlers
    // ------------------------------------------------------------------------------------------
    private fun OnStateComplete() {
        // Reports completion through the inherited OnComplete.
        this.OnComplete()
    }

    /**
     * Copies the picked backup into tmpBackupFolder on the IO dispatcher, then switches back to
     * Main to move to S_NATIVE_OPERATION_START on success or to S_FAIL otherwise.
     */
    private fun OnStateCopyBackupFile() {
        backgroundScope.launch(Dispatchers.IO)
        {
            eLog.DEBUG(TAG, "[OnStateCopyBackupFile] ")

            this@eOperationAccountBackupRestore.EnsureFolder(tmpBackupFolder)
            // The destination file keeps the source's display name, so the copy and the native
            // start path share one name.
            val displayInfo = eUtilsFile.FileDisplayInfoByUri(backupUri)

            if (displayInfo != null) {
                val fileName = displayInfo.fileName

                if (fileName != null) {
                    eLog.DEBUG(TAG, "[OnStateCopyBackupFile] fileName/$fileName")

                    backupFileName = fileName

                    EnsureFolder(tmpBackupFolder)

                    val success = eUtilsFile.CopyFile(
                        eApplication.Instance().contentResolver, backupUri,
                        File(tmpBackupFolder), backupFileName!!,
                        object : eUtilsFile.eTransferProgressListener {
                            // Each callback posts a Main-thread log of the fraction as a
                            // percentage; for example, now 512 of total 2048 logs 25.0.
                            override fun OnChanged(now: Long, total: Long) {
                                backgroundScope.launch(Dispatchers.Main) {
                                    val progress = now.toDouble() / total.toDouble()

                                    eLog.DEBUG(TAG, "[OnStateCopyBackupFile][OnChanged] progress/${progress * 100}")
                                }
                            }
                        }
                    )

                    // State() is called on Main, the same thread that native state updates are
                    // posted to.
                    withContext(Dispatchers.Main) {
                        eLog.DEBUG(TAG, "[OnStateCopyBackupFile] success/$success")
                        State(if (success) eState.S_NATIVE_OPERATION_START else eState.S_FAIL)
                    }
                }

            }
        }
    }

    private fun OnStateNativeOperationStart() {
        // Hands native code the path of the copied file, built from tmpBackupFolder, a slash and
        // backupFileName. Further progress comes back only as JNI events; this call changes no
        // local state.
        eCore.EventSend(eJNIEventAccountBackupRestoreStart(tmpBackupFolder + "/" + backupFileName))
    }

    // ------------------------------------------------------------------------------------------
    //   Actions
    // ------------------------------------------------------------------------------------------
    fun AccountOverwrite() {
        // Answers the account-exists prompt shown in S_ACCOUNT_EXIST_WAIT_USER_ACTION. No local
        // state changes here; the next state comes from a native update.
        eCore.EventSend(eJNIEventAccountBackupRestoreOverwriteAccount())
    }

    /**
     * Submits a code the user entered. After a successful send the operation waits for the ack.
     * After a failed send it keeps its current state if the lobby is waiting for a connection, so
     * the user can retry after reconnecting; otherwise it moves to S_FAIL.
     */
    fun ApproveCodeApply(_approveCode: String) {
        val nextState: eState

        if (eCore.EventSend(eJNIEventLobbyRegisterApproveCode(_approveCode))) {
            nextState = eState.S_WAIT_APPROVE_CODE_ACK
        } else {
            if (eCore.Get().LobbyControl().LobbyState() === eLobbyState.WAIT_CONNECTION) {
                return
            }

            nextState = eState.S_FAIL
        }

        this.State(nextState)
    }

    /**
     * Acts only when the method differs: it stops the HyperID poll and asks native code to resend
     * with the new method. The resulting ack re-arms the poll if the new method is HyperID. A
     * failed send is only logged, and approveCodeMethod has already changed by then.
     */
    fun ApproveCodeMethodChange(_method: eApproveCodeMethod) {
        eLog.DEBUG(TAG, "[ApproveCodeMethodChange] _method/$_method")

        // Update method
        if (this.approveCodeMethod !== _method) {
            // Hyper Id
            eUtilsUiThread.RemoveCallback(this.hyperIdApproveCodeChecker)

            this.approveCodeMethod = _method

            if (!eCore.EventSend(eJNIEventApproveCodeResend(_method.ToValue()))) {
                eLog.ERROR(TAG, "[ApproveCodeMethodChange] failed")
            }
        }
    }

    /**
     * Resends with the current method; the outcome arrives as a resend ack.
     */
    fun ApproveCodeResend() {
        if (!eCore.EventSend(eJNIEventApproveCodeResend(this.approveCodeMethod.ToValue()))) {
            eLog.ERROR(TAG, "[ApproveCodeResend] failed")
        }
    }

    // ------------------------------------------------------------------------------------------
    //   eOperation
    // ------------------------------------------------------------------------------------------
    override fun OnJNIEventHandle(_event: eJNIEvent) {
        // Only state updates are posted to the UI thread; the other three handled types run on the
        // calling thread. Any other event type goes to the current sub-operation, if there is one.
        when (_event.type) {
            eJNIEvent.TYPE_LOBBY_REGISTER_APPROVE_CODE_RESEND_ACK -> {
                this.OnJNIEventApproveCodeResendAck(_event.Cast() as eJNIEventApproveCodeResendAck)
            }

            eJNIEvent.TYPE_ACCOUNT_BACKUP_RESTORE_START_RESULT -> {
                this.OnJNIEventStartResult(_event.Cast() as eJNIEventAccountBackupRestoreStartResult)
            }

            eJNIEvent.TYPE_ACCOUNT_BACKUP_RESTORE_PROGRESS -> {
                this.OnJNIEventProgress(_event.Cast() as eJNIEventAccountBackupRestoreProgress)
            }

            eJNIEvent.TYPE_ACCOUNT_BACKUP_RESTORE_STATE_UPDATE -> {
                eUtilsUiThread.Post(
                    Runnable {
                        this@eOperationAccountBackupRestore.OnJNIEventStateUpdate(
                            _event.Cast() as eJNIEventAccountBackupRestoreStateUpdate
                        )
                    })
            }

            else -> {
                if (this.subOperation != null) {
                    this.subOperation!!.OnJNIEventHandle(_event)
                }
            }
        }
    }

    /**
     * Releases any finished sub-operation. Only a completed email-only restore info check
     * continues the flow, by starting passcode setup; completion of the auth setup or check
     * sub-operations just clears the reference and waits for native updates.
     */
    override fun OnOperationComplete(_operation: eOperation) {
        this.subOperation = null

        // Restore info check
        if (_operation is eOperationRestoreInfoCheckEmailOnly) {
            eLog.DEBUG(TAG, "[OnOperationComplete] restore info check complete")

            this.subOperation = eOperationAuthorizationSetup(this)
            if (!this.subOperation!!.Start()) {
                this.subOperation!!.Stop()
            } else {
                this.State(eState.S_WAIT_AUTH_SET)
            }
        }
    }

    /**
     * A failed sub-operation is released without changing state.
     */
    override fun OnOperationFail(_operation: eOperation) {
        this.subOperation = null
    }

    /**
     * Starts an email-only restore info check using the email from AccountControl's restore info,
     * which must be non-null here or the !! throws. On success the flow continues in
     * OnOperationComplete.
     */
    fun RestoreInfoCheck() {
        this.subOperation = eOperationRestoreInfoCheckEmailOnly(
            this, eCore.Get().AccountControl().RestoreInfo().Email()!!
        )
        if (!this.subOperation!!.Start()) {
            eLog.ERROR(TAG, "[RestoreInfoCheck] failed")
            this.State(eState.S_FAIL)
        }
    }

    /**
     * Only rebroadcasts a code read from SMS; ApproveCodeApply is what submits it.
     */
    fun SMSApproveCodeFromReceived(_approveCode: String) {
        eEventRouter.Send(eEventApproveCodeFromSMS(_approveCode))
    }

    /**
     * The copy begins only when the base Start accepts; otherwise nothing changes and false is
     * returned.
     */
    override fun Start(): Boolean {
        if (super.Start()) {
            this.State(eState.S_COPY_BACKUP_FILE)
            return true
        }

        return false
    }

    /**
     * Central transition that ignores repeats, so entry handlers run once per change. Listeners
     * are notified before the entry handler runs, so they already see the new state during the
     * copy or native start. The listed failures reset stateBeforeConnectionLost so that a later
     * native pass is not filtered by a stale pre-disconnect state.
     */
    fun State(_state: eState) {
        if (this.state != _state) {
            eLog.WARNING(TAG, "[State] $state => $_state")
            this.state = _state

            // Only final states end the HyperID poll; approve-code check/resend failures go back
            // to waiting for the code and keep polling.
            if (this.state == eState.S_COMPLETE || this.state == eState.S_FAIL ||
                this.state == eState.S_FAIL_USER_CANCELLED) {
                eUtilsUiThread.RemoveCallback(this.hyperIdApproveCodeChecker)
            }

            eEventRouter.Send(eEventOperationAccountBackupRestoreStateUpdate())
            when (this.state) {
                eState.S_COPY_BACKUP_FILE -> this.OnStateCopyBackupFile()
                eState.S_NATIVE_OPERATION_START -> this.OnStateNativeOperationStart()
                eState.S_COMPLETE -> this.OnStateComplete()
                eState.S_FAIL_SERVER_START,
                eState.S_FAIL_APPROVE_CODE_CHECK,
                eState.S_FAIL_APPROVE_CODE_RESEND,
                eState.S_FAIL_NATIVE_RESTORE -> this.stateBeforeConnectionLost = eState.S_OPEN

                else -> {}
            }
        }
    }

    /**
     * Cancels any pending HyperID poll before the base stop, so the poll cannot fire after the
     * operation ends.
     */
    override fun Stop() {
        eUtilsUiThread.RemoveCallback(this.hyperIdApproveCodeChecker)
        super.Stop()
    }

    fun StopByUser() {
        // Asks native code to cancel. Local state changes only when native code reports a state,
        // for instance S_FAIL_USER_CANCELLED.
        eCore.EventSend(eJNIEventAccountBackupRestoreStop())
    }
}
