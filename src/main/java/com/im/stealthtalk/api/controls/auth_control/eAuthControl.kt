/*
 * Tracks whether the user is authorized and which lock method is active, driven by native events
 * that arrive through OnJNIEventHandle. It also keeps an encrypted copy of a passcode hash so a
 * biometric prompt can stand in for typing the code. The hash arrives in OnAuthPasscodeToStore.
 * PasscodeStore encrypts it with a prompt-unlocked cipher and writes cipher text, IV and save time
 * to the current account's SharedPreferences, and the biometric AuthReq decrypts that text and
 * sends the hash back to native code. PasscodeHashSavedClear wipes the stored and in-memory copies
 * whenever biometrics become unusable, the copy is too old, or a biometric attempt is rejected. At
 * most one setup or forgot operation runs at a time, held in operation until it completes or
 * fails.
 */
package com.im.stealthtalk.api.controls.auth_control

import android.content.Context
import android.content.SharedPreferences
import android.util.Base64

import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt

import com.im.stealthtalk.api.controls.auth_control.enums.eAuthType
import com.im.stealthtalk.api.controls.auth_control.operations.eOperationAuthorizationForgot
import com.im.stealthtalk.api.controls.auth_control.operations.eOperationAuthorizationSetup
import com.im.stealthtalk.api.controls.auth_control.sub_conrols.eAuthRequestControl
import com.im.stealthtalk.api.controls.crypto.eCryptoManager
import com.im.stealthtalk.api.controls.eBruteForceResult
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.api.types.operation.eOperation
import com.im.stealthtalk.api.types.operation.eOperationOwner
import com.im.stealthtalk.eApplication
import com.im.stealthtalk.eCore
import com.im.stealthtalk.events.auth.eEventAuthorizationByBioFailed
import com.im.stealthtalk.events.auth.eEventAuthorizationPINSet
import com.im.stealthtalk.events.auth.eEventAuthorizationPINUpdate
import com.im.stealthtalk.events.auth.eEventAuthorizationPasswordSet
import com.im.stealthtalk.events.auth.eEventAuthorizationPasswordUpdate
import com.im.stealthtalk.events.auth.eEventAuthorizationUpdate
import com.im.stealthtalk.events.eEvent
import com.im.stealthtalk.events.eEventListener
import com.im.stealthtalk.events.eEventRouter
import com.im.stealthtalk.jni.events.auth.eJNIEventAuthFromStore
import com.im.stealthtalk.jni.events.auth.eJNIEventAuthMethodCurrentUpdate
import com.im.stealthtalk.jni.events.auth.eJNIEventAuthMethodUpdate
import com.im.stealthtalk.jni.events.auth.eJNIEventAuthPasscodeToStore
import com.im.stealthtalk.jni.events.auth.eJNIEventAuthReq
import com.im.stealthtalk.jni.events.auth.eJNIEventAuthReqAck
import com.im.stealthtalk.jni.events.eJNIEvent
import com.im.stealthtalk.ui.recyclerviews.items.in_app_notification.items.eInAppNotificationItemPINSet
import com.im.stealthtalk.ui.recyclerviews.items.in_app_notification.items.eInAppNotificationItemPINUpdate
import com.im.stealthtalk.ui.recyclerviews.items.in_app_notification.items.eInAppNotificationItemPasswordSet
import com.im.stealthtalk.ui.recyclerviews.items.in_app_notification.items.eInAppNotificationItemPasswordUpdate
import com.im.stealthtalk.ui.utils.eUtilsUiThread

import javax.crypto.Cipher

class eAuthControl : eOperationOwner, eEventListener {

    /**
     * Set to true only after a biometric AuthReq has sent the stored hash, and to false after a
     * typed AuthReq. OnAuthReqAck reads it to decide whether a rejection wipes the saved hash.
     */
    private var isAuthRequestedByBio = false
    /**
     * Overwritten by every auth ack; OnAuthMethodUpdate reacts to method changes only while this
     * is true.
     */
    private var isAuthorized = false
    private var isDialogShown = false
    private var operation: eOperation? = null
    /**
     * Plain hash held in memory, filled either by the native store event or by biometric
     * decryption; PasscodeStore does nothing while it is null.
     */
    private var passcodeHash: String? = null
    /**
     * Sees every native event right after the running operation does, and is told when
     * authorization is no longer required.
     */
    val authRequestControl = eAuthRequestControl(this)
    private var currentMethod = eAuthType.UNDEFINED
    private var cryptoManager: eCryptoManager? = eCryptoManager()
    /**
     * Milliseconds when the encrypted hash was saved; 0 means nothing saved and counts as expired
     * in the lifetime checks.
     */
    private var passcodeHashDT: Long = 0L
    /**
     * Base64 cipher text of the saved hash; IsBIOAuthPossible and IsPasscodeHashEncryptedExist
     * only test whether it is null.
     */
    private var passcodeHashEncrypted: String? = null

    companion object {
        private const val logTag = "eAuthCtrl"

        /**
         * 1000 * 60 * 60 * 24 gives 86,400,000 ms per day, and times 30 times 36 gives 1,080 days,
         * or 93,312,000,000 ms.
         */
        private const val passcodeHashLifetime = (1000L * 60 * 60 * 24 * 30 * 36) // 3years
        /**
         * These three keys are always written together by PasscodeStore and removed together by
         * PasscodeHashSavedClear; the key name is also handed to the crypto manager when it builds
         * ciphers.
         */
        private const val preferencesStoreDT = "store_dt"
        private const val preferencesStoreIV = "store_iv"
        private const val preferencesStoreKey = "store_key"
    }

    init {
        // Reads from the preferences file named "store", while every later read and write uses the
        // file named by the current account GUID.
        val preferences = eApplication.Instance().getSharedPreferences("store", Context.MODE_PRIVATE)
        passcodeHashEncrypted = preferences?.getString(preferencesStoreKey, null)
        passcodeHashDT = preferences?.getLong(preferencesStoreDT, 0L) ?: 0L

        // && binds tighter than ||, so this reads (saved and older than the lifetime) or (dated
        // now or in the future). With DT = 0, neither side holds and nothing is cleared; a DT
        // ahead of the clock is always cleared.
        if (passcodeHashDT != 0L && passcodeHashDT < System.currentTimeMillis() - passcodeHashLifetime ||
            passcodeHashDT >= System.currentTimeMillis()
        ) {
            // The cleanup is deferred onto the UI thread instead of running inside the
            // constructor.
            eUtilsUiThread.Post { PasscodeHashSavedClear() }
        }
    }

    private fun OnAuthMethodCurrentUpdate(update: eJNIEventAuthMethodCurrentUpdate) {
        eLog.DEBUG(logTag, "[OnAuthMethodCurrentUpdate] ")
        currentMethod = eAuthType.FromValue(update.method)
    }

    private fun OnAuthMethodUpdate(update: eJNIEventAuthMethodUpdate) {
        eLog.DEBUG(
            logTag,
            "[OnAuthMethodUpdate] isAuthorized/$isAuthorized" +
                    ", result/" + update.result +
                    ", method/" + update.method
        )

        // Failed updates, or updates that arrive while not authorized, only log and leave
        // currentMethod untouched.
        if (update.result && isAuthorized) {
            // A change of method raises the "Set" event and notification, and the same method
            // raises "Update". For example, switching from a PIN to CUSTOM_ALPHANUMERIC_CODE sends
            // eEventAuthorizationPasswordSet.
            if (currentMethod != eAuthType.FromValue(update.method)) {
                currentMethod = eAuthType.FromValue(update.method)
                if (currentMethod == eAuthType.CUSTOM_ALPHANUMERIC_CODE) {
                    eEventRouter.Send(eEventAuthorizationPasswordSet())
                    eCore.Get().InAppNotificationsControl().NotificationPost(
                        eInAppNotificationItemPasswordSet()
                    )
                } else {
                    eEventRouter.Send(eEventAuthorizationPINSet())
                    eCore.Get().InAppNotificationsControl().NotificationPost(
                        eInAppNotificationItemPINSet()
                    )
                }
            } else {
                if (currentMethod == eAuthType.CUSTOM_ALPHANUMERIC_CODE) {
                    eEventRouter.Send(eEventAuthorizationPasswordUpdate())
                    eCore.Get().InAppNotificationsControl().NotificationPost(
                        eInAppNotificationItemPasswordUpdate()
                    )
                } else {
                    eEventRouter.Send(eEventAuthorizationPINUpdate())
                    eCore.Get().InAppNotificationsControl().NotificationPost(
                        eInAppNotificationItemPINUpdate()
                    )
                }
            }
        } else {
            eLog.ERROR(logTag, "[OnAuthMethodUpdate] failed ")
        }
    }

    private fun OnAuthPasscodeToStore(store: eJNIEventAuthPasscodeToStore) {
        // Kept only in memory until PasscodeStore encrypts it or a clear drops it.
        passcodeHash = store.passcodeHash
    }

    private fun OnAuthReqAck(ack: eJNIEventAuthReqAck) {
        eLog.DEBUG(
            logTag,
            "[OnAuthReqAck] success/" + ack.isAuthorized +
                    ", isAuthRequestedByBio/" + isAuthRequestedByBio
        )

        // The previous value is captured before the overwrite so the update event carries both the
        // old and the new state.
        val wasAuthorized = isAuthorized
        isAuthorized = ack.isAuthorized

        eEventRouter.Send(
            eEventAuthorizationUpdate(
                isAuthorized,
                wasAuthorized,
                eBruteForceResult.FromValue(ack.errorCode),
                ack.nextTryAvailableDT
            )
        )

        // On success the request control is told that no further authorization is required.
        if (IsAuthorized()) {
            authRequestControl.IsAuthRequired(false)
        } else {
            // Rejections dropped by the server keep the saved hash. Only a real rejection of a
            // biometric attempt wipes it, so the next login needs the typed code.
            if (!ack.droppedByServer) {
                if (isAuthRequestedByBio) {
                    eLog.DEBUG(logTag, "[OnAuthReqAck]")

                    PasscodeHashSavedClear()
                    eEventRouter.Send(eEventAuthorizationByBioFailed())
                }
            }
        }
    }

    /**
     * Turning biometrics off in settings wipes the saved copy at once.
     */
    private fun OnEventApplicationSettingsUpdate() {
        if (!eCore.Get().SettingsControl().settingsApplication.useBiometric) {
            PasscodeHashSavedClear()
        }
    }

    private fun OnPersonalInfoUpdate() {
        // The reload runs later on the UI thread and starts with a fresh crypto manager. With no
        // current account, nothing else is reloaded.
        eUtilsUiThread.Post {
            eLog.DEBUG(logTag, "[OnPersonalInfoUpdate] read data from store")

            cryptoManager = eCryptoManager()

            if (eCore.Get().AccountsCtrl().CurrentAccountGuid() != null) {
                val preferences = eApplication.Instance()
                    .getSharedPreferences(eCore.Get().AccountsCtrl().CurrentAccountGuid(), Context.MODE_PRIVATE)

                passcodeHashEncrypted = preferences?.getString(preferencesStoreKey, null)
                passcodeHashDT = preferences?.getLong(preferencesStoreDT, 0L) ?: 0L
                // The in-memory hash is dropped, so only a hash received or decrypted after this
                // reload can be sent.
                passcodeHash = null

                // Same expiry rule as in init: an expired save date or one not in the past gets
                // cleared.
                if (passcodeHashDT != 0L && passcodeHashDT < System.currentTimeMillis() - passcodeHashLifetime ||
                    passcodeHashDT >= System.currentTimeMillis()
                ) {
                    eUtilsUiThread.Post { PasscodeHashSavedClear() }
                }
            }
        }
    }

    /**
     * Clears nothing, not even the in-memory fields, while no account GUID is current.
     */
    private fun PasscodeHashSavedClear() {
        eLog.DEBUG(logTag, "[PasscodeHashSavedClear]")

        if (eCore.Get().AccountsCtrl().CurrentAccountGuid() != null) {
            val preferences = eApplication.Instance()
                .getSharedPreferences(eCore.Get().AccountsCtrl().CurrentAccountGuid(), Context.MODE_PRIVATE)
            preferences?.let {
                val editor = it.edit()
                editor.remove(preferencesStoreKey)
                editor.remove(preferencesStoreIV)
                editor.remove(preferencesStoreDT)
                editor.apply()
                editor.apply()
            }

            passcodeHash = null
            passcodeHashEncrypted = null
            passcodeHashDT = 0L
        }
    }

    /**
     * Biometric login path: returns true only when the stored text was found, a hash is available
     * and the native send succeeded.
     */
    fun AuthReq(cryptoObject: BiometricPrompt.CryptoObject?): Boolean {
        eLog.DEBUG(logTag, "[AuthReq][BIO]")

        // A DT of 0 is always below now minus the lifetime, so with nothing saved this clears and
        // returns false before preferences are read.
        if (passcodeHashDT < System.currentTimeMillis() - passcodeHashLifetime) {
            eLog.DEBUG(logTag, "[AuthReq][BIO] passcode obsolete")

            PasscodeHashSavedClear()
            return false
        }

        if (eCore.Get().AccountsCtrl().CurrentAccountGuid() == null) {
            return false
        }

        val preferences = eApplication.Instance()
            .getSharedPreferences(eCore.Get().AccountsCtrl().CurrentAccountGuid(), Context.MODE_PRIVATE)
        preferences?.let {
            val encrypted = it.getString(preferencesStoreKey, null)
            if (encrypted != null) {
                // If cryptoObject or its cipher is null, passcodeHash keeps its earlier value and
                // that value is sent. If the crypto manager is null, it becomes null.
                cryptoObject?.let { crypto ->
                    crypto.cipher?.let { cipher ->
                        passcodeHash = cryptoManager?.let { manager ->
                            val encryptedData = Base64.decode(encrypted, Base64.DEFAULT)
                            manager.Decrypt(encryptedData, cipher)
                        }
                    }
                }

                // A null hash sends nothing, so it returns false and leaves the request unmarked.
                val hash = passcodeHash
                if (hash == null ||
                    !eCore.EventSend(eJNIEventAuthFromStore(hash))
                ) {
                    eLog.ERROR(logTag, "[AuthReq][BIO] failed")
                    return false
                }
                // Marks the request as biometric so a rejected ack wipes the stored copy.
                isAuthRequestedByBio = true
                return true
            }
        }
        return false
    }

    fun AuthReq(_value: String): Boolean {
        // Sends the typed value together with the current method's numeric value and a false flag.
        if (!eCore.EventSend(eJNIEventAuthReq(currentMethod.ToValue(), _value, false))) {
            eLog.ERROR(logTag, "[AuthReq] failed")
            return false
        }
        isAuthRequestedByBio = false
        return true
    }

    /**
     * Builds a decrypting cipher from the saved Base64 IV. It returns null when there is no
     * account, no saved IV, or the crypto manager fails, and only that last case wipes the saved
     * hash.
     */
    fun CryptoDecryptor(): Cipher? {
        var decryptor: Cipher? = null
        eCore.Get().AccountsCtrl().CurrentAccountGuid()?.let {
            val preferences = eApplication.Instance()
                .getSharedPreferences(eCore.Get().AccountsCtrl().CurrentAccountGuid(), Context.MODE_PRIVATE)
            val initializationVector = preferences?.getString(preferencesStoreIV, null)?.let { initVector ->
                Base64.decode(initVector, Base64.DEFAULT)
            }
            initializationVector?.let { iv ->
                decryptor = cryptoManager?.CipherForDecryption(preferencesStoreKey, iv)
                if (decryptor == null) {
                    PasscodeHashSavedClear()
                }
            }
        }
        return decryptor
    }

    /**
     * Any failure to build the encrypting cipher also wipes the saved copy, so a stale cipher text
     * never outlives its key.
     */
    fun CryptoEncryptor(): Cipher? {
        val decryptor = cryptoManager?.CipherForEncryption(preferencesStoreKey)
        if (decryptor == null) {
            PasscodeHashSavedClear()
        }
        return decryptor
    }

    fun CurrentMethod(): eAuthType {
        return currentMethod
    }

    /**
     * Only recorded here and read back by IsDialogShown; Done resets it.
     */
    fun DialogShown(isDialogShown: Boolean) {
        this.isDialogShown = isDialogShown
    }

    /**
     * Resets only in-memory state; the encrypted copy in preferences stays, so a later
     * OnPersonalInfoUpdate can reload it.
     */
    fun Done() {
        operation?.Stop()

        isDialogShown = false
        isAuthorized = false
        currentMethod = eAuthType.UNDEFINED
        passcodeHash = null
        passcodeHashEncrypted = null
        passcodeHashDT = 0L
        isAuthRequestedByBio = false
    }

    /**
     * Refuses while another operation exists or recovery data is unavailable.
     */
    fun ForgotStart(): Boolean {
        if (HasOperation()) {
            return false
        }

        if (!eCore.Get().AccountControl().RestoreInfo().IsAvailable()) {
            return false
        }

        // The !! operators throw NullPointerException if either SecretQuestion or Email is null
        // despite IsAvailable being true.
        val operation = eOperationAuthorizationForgot(
            this,
            eCore.Get().AccountControl().RestoreInfo().SecretQuestion()!!,
            eCore.Get().AccountControl().RestoreInfo().Email()!!
        )
        // Assigned before Start, so HasOperation is already true and native events reach the
        // operation while Start runs.
        this.operation = operation
        if (!operation.Start()) {
            operation.Stop()
            return false
        }
        return true
    }

    fun HasOperation(): Boolean {
        return operation != null
    }

    /**
     * Must be called for key re-initialization to clear the saved copy. The listener goes only on
     * the crypto manager current at call time.
     */
    fun Init() {
        cryptoManager?.SetOnKeyReInitListener(object : eCryptoManager.eCryptoManagerKeyReInitListener {
            override fun OnKeyReInit() {
                eLog.DEBUG(logTag, "[OnKeyReInit]")

                // The clear happens only when biometrics are enabled and an encrypted copy exists.
                if (eCore.Get().SettingsControl().settingsApplication.useBiometric &&
                    passcodeHashEncrypted != null
                ) {
                    PasscodeHashSavedClear()
                }
            }
        })
    }

    fun IsAuthRequestedByBio(isAuthRequestedByBio: Boolean) {
        this.isAuthRequestedByBio = isAuthRequestedByBio
    }

    fun IsAuthorized(): Boolean {
        return isAuthorized
    }

    /**
     * Checks run in order: strong-biometric hardware, then an encrypting cipher, and both failures
     * wipe the saved copy. With _onlySettings = true, the result stops there; otherwise it also
     * requires the setting, a saved copy and an unexpired date.
     */
    fun IsBIOAuthPossible(_onlySettings: Boolean = false): Boolean {
        eLog.DEBUG(logTag, "[IsBIOAuthPossible] _onlySettings/$_onlySettings")

        if (BiometricManager.from(eApplication.Instance()) // no HW
                .canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG
                ) != BiometricManager.BIOMETRIC_SUCCESS
        ) {
            eLog.DEBUG(logTag, "[IsBIOAuthPossible] no HW")

            PasscodeHashSavedClear()
            return false
        }

        if (cryptoManager?.CipherForEncryption(preferencesStoreKey) == null) {
            eLog.DEBUG(logTag, "[IsBIOAuthPossible] no crypto object")

            PasscodeHashSavedClear()
            return false
        }

        if (_onlySettings) {
            return true
        }
        if (!eCore.Get().SettingsControl().settingsApplication.useBiometric) {
            return false
        }

        // A missing copy just returns false. An expired one is also wiped, and DT = 0 with a
        // non-null copy counts as expired.
        if (passcodeHashEncrypted == null) {
            eLog.DEBUG(logTag, "[IsBIOAuthPossible][BIO] passcode empty")
            return false
        } else if (passcodeHashDT < System.currentTimeMillis() - passcodeHashLifetime) {
            eLog.DEBUG(logTag, "[IsBIOAuthPossible][BIO] passcode obsolete")

            PasscodeHashSavedClear()
            return false
        }

        eLog.DEBUG(logTag, "[IsBIOAuthPossible] possible")
        return true
    }

    fun IsDialogShown(): Boolean {
        return isDialogShown
    }

    fun IsPasscodeHashEncryptedExist(): Boolean {
        return passcodeHashEncrypted != null
    }

    override fun OnEvent(_event: eEvent) {
        // Only application settings updates are handled; every other event ID is ignored.
        when (_event.ID()) {
            eEvent.EVENT_APPLICATION_SETTINGS_UPDATE -> OnEventApplicationSettingsUpdate()
        }
    }

    fun OnJNIEventHandle(_event: eJNIEvent) {
        // Delivery order is the running operation, then the request control, then this class's own
        // handlers.
        if (operation != null) {
            operation?.OnJNIEventHandle(_event)
        }
        authRequestControl.OnJNIEventHandle(_event)

        when (_event.type) {
            eJNIEvent.TYPE_AUTH_METHOD_CURRENT_UPDATE -> OnAuthMethodCurrentUpdate(_event.Cast())
            eJNIEvent.TYPE_AUTH_METHOD_UPDATE -> OnAuthMethodUpdate(_event.Cast())
            eJNIEvent.TYPE_AUTH_PASSCODE_TO_STORE -> OnAuthPasscodeToStore(_event.Cast())
            eJNIEvent.TYPE_AUTH_REQ_ACK -> OnAuthReqAck(_event.Cast())
            eJNIEvent.TYPE_LOBBY_PERSONAL_INFO_UPDATE -> OnPersonalInfoUpdate()
        }
    }

    override fun OnOperationComplete(_operation: eOperation) {
        eLog.DEBUG(logTag, "[OnOperationComplete]")

        // Uses the stored operation field, not the parameter, to read the new authorization type.
        if (operation is eOperationAuthorizationForgot) {
            val eop = operation as eOperationAuthorizationForgot
            currentMethod = eop.AuthorizationType()
        } else if (operation is eOperationAuthorizationSetup) {
            val eop = operation as eOperationAuthorizationSetup
            currentMethod = eop.AuthorizationType()
        }

        // Every completed operation wipes the saved biometric copy, so biometric login stays
        // unavailable until PasscodeStore runs again.
        PasscodeHashSavedClear()

        this.operation = null
    }

    override fun OnOperationFail(_operation: eOperation) {
        eLog.DEBUG(logTag, "[OnOperationFail]")

        // Failure frees the slot for a new operation but keeps the current method and the saved
        // copy.
        operation = null
    }

    fun Operation(): eOperation {
        // Throws NullPointerException when no operation exists, so callers check HasOperation
        // first.
        return operation!!
    }

    fun PasscodeHash(): String? {
        return passcodeHash
    }

    fun PasscodeStore(cryptoObject: BiometricPrompt.CryptoObject?) {
        eLog.DEBUG(logTag, "[PasscodeStore][BIO]")

        // Needs a received hash, a current account and a crypto object; if any is missing, nothing
        // is written.
        if (passcodeHash != null &&
            eCore.Get().AccountsCtrl().CurrentAccountGuid() != null &&
            cryptoObject != null
        ) {
            val encryptedPasscode = cryptoObject.cipher?.let { cipher ->
                cryptoManager?.Encrypt(passcodeHash!!, cipher)
            }
            // Preferences change only when encryption produced cipher text. The save time set here
            // starts the lifetime checked by AuthReq and IsBIOAuthPossible.
            if (encryptedPasscode?.cipherText != null) {
                passcodeHashEncrypted = Base64.encodeToString(encryptedPasscode.cipherText, Base64.DEFAULT)
                passcodeHashDT = System.currentTimeMillis()

                val preferences = eApplication.Instance()
                    .getSharedPreferences(eCore.Get().AccountsCtrl().CurrentAccountGuid(), Context.MODE_PRIVATE)
                preferences?.let {
                    val editor = it.edit()
                    editor.putString(
                        preferencesStoreKey, passcodeHashEncrypted
                    )
                    editor.putString(
                        preferencesStoreIV,
                        Base64.encodeToString(encryptedPasscode.initializationVector, Base64.DEFAULT)
                    )
                    editor.putLong(preferencesStoreDT, passcodeHashDT)
                    editor.apply()
                    editor.apply()
                }
            }
        }
    }

    /**
     * Same rules as ForgotStart, without the recovery-data check: one operation at a time,
     * assigned before Start.
     */
    fun SetupStart(): Boolean {
        if (HasOperation()) {
            return false
        }
        val operation = eOperationAuthorizationSetup(this)
        this.operation = operation
        if (!operation.Start()) {
            operation.Stop()
            return false
        }
        return true
    }
}
