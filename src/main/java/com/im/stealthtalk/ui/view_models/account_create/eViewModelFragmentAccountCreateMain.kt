/*
 * Turns the account-creation screen's input into a phone-number registration request and reports
 * its progress as LiveData. Init binds the current account's creation operation and seeds country,
 * number and virtual-number flags from it. UI calls such as CountryISOCodeApply, PhoneNumberUpdate
 * and RegisterPhoneNumber push input into that operation. Events from the core then call
 * OperationStateUpdate, which maps the operation's state and register error onto this class's
 * eState and the processing flag. Until Init has run with an initialized core, operation stays
 * null and most calls and events do nothing.
 */
package com.im.stealthtalk.ui.view_models.account_create

import android.net.Uri
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.im.stealthtalk.analitics.eTracker
import com.im.stealthtalk.api.controls.accounts.operations.eOperationAccountCreate
import com.im.stealthtalk.api.controls.accounts.types.eCountryRecords
import com.im.stealthtalk.api.controls.lobby_control.enums.eUserRegistrationResult
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.eApplication
import com.im.stealthtalk.eCore
import com.im.stealthtalk.events.eEvent
import com.im.stealthtalk.ui.utils.eUtilsAppServices
import com.im.stealthtalk.ui.view_models.eViewModel
import java.util.Locale

class eViewModelFragmentAccountCreateMain : eViewModel() {

    /**
     * UI-level outcomes: FAIL_UI_* come from checks made here before contacting the server, and
     * FAIL_PHONE_REGISTER_* mirror the server's register error.
     */
    enum class eState {
        COMPLETE,
        FAIL_UI_COUNTRY_NOT_SELECTED,
        FAIL_UI_PHONE_NUMBER_INVALID,
        FAIL_UI_PHONE_NUMBER_ALREADY_REGISTERED,
        FAIL_PHONE_REGISTER_BRUTE_FORCE,
        FAIL_PHONE_REGISTER_BLOCKED_DEVICE,
        FAIL_PHONE_REGISTER_BLOCKED_BY_BILLING,
        FAIL_PHONE_REGISTER_IN_QUEUE,
        FAIL_PHONE_REGISTER_LIMIT_REACHED,
        FAIL_PHONE_REGISTER_CANT_SEND_APPROVE_CODE,
        FAIL_PHONE_REGISTER_EMPTY_AVAILABLE_2FA,
        FAIL_PHONE_REGISTER_CANT_CHECK_VIRTUAL_PHONE_NUMBER,
        FAIL_PHONE_REGISTER_INVALID_VIRTUAL_PHONE_NUMBER,
        FAIL_PHONE_REGISTER_EXPIRED_VIRTUAL_PHONE_NUMBER
    }

    private val TAG : String = "eViewModelFragmentAccountCreateMain"
    private var operation : eOperationAccountCreate? = null
    /**
     * Has no initial value, so a state observer gets nothing until the first check or server
     * outcome.
     */
    private val stateLiveData: MutableLiveData<eState> = MutableLiveData<eState>()
    private val countryLiveData: MutableLiveData<String?> = MutableLiveData<String?>()
    private val phoneNumberLiveData: MutableLiveData<String?> = MutableLiveData<String?>()
    private val processingLiveData : MutableLiveData<Boolean> = MutableLiveData<Boolean>(false)
    /**
     * Filled only on the brute-force refusal, so observers learn when the next try is allowed.
     */
    private val nextTryAvailableDT : MutableLiveData<Long> = MutableLiveData<Long>()
    private val virtualPhoneNumberPossibleLiveData : MutableLiveData<Boolean> = MutableLiveData<Boolean>(false)
    private val isPhoneNumberVirtualLiveData : MutableLiveData<Boolean> = MutableLiveData<Boolean>(false)

    private fun OnAccountSettingsUpdate() {
        virtualPhoneNumberPossibleLiveData.value = eCore.Get().AccountsCtrl().IsVirtualPhoneNumberRegistrationPossible()
    }

    private fun OnOperationAccountCreateStateUpdate() {
        OperationStateUpdate()
    }

    private fun OnOperationAccountCreateVPNUpdate() {
        operation?.let {
            countryLiveData.value = it.country?.iso
            phoneNumberLiveData.value = it.phoneNumber
            isPhoneNumberVirtualLiveData.value = it.isPhoneNumberVirtual
        }
    }

    private fun OperationStateUpdate() {
        // A non-null state implies a non-null operation, which is why the register-error branch
        // below may use operation!!.
        when (operation?.state) {
            // A plain failure only stops the spinner and emits no eState, so the screen shows no
            // specific error.
            eOperationAccountCreate.eState.S_FAIL -> {
                processingLiveData.value = false
            }
            eOperationAccountCreate.eState.S_FAIL_PHONE_NUMBER_INVALID -> {
                processingLiveData.value = false
                stateLiveData.value = eState.FAIL_UI_PHONE_NUMBER_INVALID
            }
            eOperationAccountCreate.eState.S_COMPLETE -> {
                processingLiveData.value = false
                stateLiveData.value = eState.COMPLETE
            }
            eOperationAccountCreate.eState.S_REGISTRATION_START -> {
                processingLiveData.value = false
            }
            // The only state that turns processing on; any other mapped state turns it off again.
            eOperationAccountCreate.eState.S_REGISTER_WAIT_ACK -> {
                processingLiveData.value = true
            }
            eOperationAccountCreate.eState.S_FAIL_REGISTER_ACK -> {
                processingLiveData.value = false
                when (operation!!.phoneNumberRegisterError) {
                    eUserRegistrationResult.LIMIT_REACHED -> {
                        stateLiveData.value = eState.FAIL_PHONE_REGISTER_LIMIT_REACHED
                    }
                    eUserRegistrationResult.BLOCKED_DEVICE -> {
                        stateLiveData.value = eState.FAIL_PHONE_REGISTER_BLOCKED_DEVICE
                    }
                    eUserRegistrationResult.ANTI_BRUTE_FORCE_CHECK_NOT_ALLOWED -> {
                        nextTryAvailableDT.value = operation?.nextTryAvailableDT
                        stateLiveData.value = eState.FAIL_PHONE_REGISTER_BRUTE_FORCE
                    }
                    eUserRegistrationResult.IN_QUEUE -> {
                        stateLiveData.value = eState.FAIL_PHONE_REGISTER_IN_QUEUE
                    }
                    // Three server results share one UI state, so the screen cannot tell them
                    // apart.
                    eUserRegistrationResult.CANT_SEND_APPROVE_CODE, eUserRegistrationResult.CANT_BE_PROCESSED_FOR_RU, eUserRegistrationResult.CANT_BE_PROCESSED -> {
                        stateLiveData.value = eState.FAIL_PHONE_REGISTER_CANT_SEND_APPROVE_CODE
                    }
                    eUserRegistrationResult.EMPTY_AVAILABLE_2FA -> {
                        stateLiveData.value = eState.FAIL_PHONE_REGISTER_EMPTY_AVAILABLE_2FA
                    }
                    eUserRegistrationResult.CANT_CHECK_VIRTUAL_PHONE_NUMBER -> {
                        stateLiveData.value = eState.FAIL_PHONE_REGISTER_CANT_CHECK_VIRTUAL_PHONE_NUMBER
                    }
                    eUserRegistrationResult.INVALID_VIRTUAL_PHONE_NUMBER -> {
                        stateLiveData.value = eState.FAIL_PHONE_REGISTER_INVALID_VIRTUAL_PHONE_NUMBER
                    }
                    eUserRegistrationResult.EXPIRED_VIRTUAL_PHONE_NUMBER -> {
                        stateLiveData.value = eState.FAIL_PHONE_REGISTER_EXPIRED_VIRTUAL_PHONE_NUMBER
                    }
                    else -> {}
                }
            }
            else -> {}
        }
    }

    fun BackupRestoreStart(_backupFileUri : Uri) {
        eCore.Get().AccountsCtrl().BackupRestore(_backupFileUri)
    }

    /**
     * Returns 0 when no operation is bound, so callers get a time value in every case.
     */
    fun BruteForceDT() : Long = if (operation != null) operation!!.nextTryAvailableDT else 0

    /**
     * An ISO code not found in eCountryRecords is ignored, and both the operation and the observed
     * country stay unchanged.
     */
    fun CountryISOCodeApply(_countryISO : String) {
        val country = eCountryRecords.FindByISOCode(_countryISO)
        if (country != null) {
            operation?.CountryUpdate(country)
            countryLiveData.value = _countryISO
        }
    }

    fun Init() {
        eLog.DEBUG(TAG, "[Init] ")
        if (eCore.IsInitialized()) {
            operation = eCore.Get().AccountsCtrl().AccountCurrent()?.OperationCreate()
            operation?.let {
                if (it.country != null) {
                    countryLiveData.value = it.country?.iso
                } else {
                    // No country chosen yet: preselect the one of the SIM card
                    val countryISO = eUtilsAppServices.TelephonyManager().simCountryIso.uppercase(Locale.ROOT)
                    if (countryISO.isNotEmpty()) {
                        val country = eCountryRecords.FindByISOCode(countryISO)
                        if (country != null) {
                            countryLiveData.value = country.iso
                            operation!!.CountryUpdate(country)
                        }
                    }
                }
                // Number and virtual flag are republished so that a recreated screen shows what
                // the operation already holds.
                phoneNumberLiveData.value = operation!!.phoneNumber
                isPhoneNumberVirtualLiveData.value = operation!!.isPhoneNumberVirtual
                // Replays the operation's current state, for example turning the spinner on again
                // if it is still waiting for the server's answer.
                OperationStateUpdate()
            }
            // Set even without a bound operation, so the virtual-number option reflects account
            // settings from the start.
            virtualPhoneNumberPossibleLiveData.value = eCore.Get().AccountsCtrl().IsVirtualPhoneNumberRegistrationPossible()
        }
    }

    fun ObserveCountry(_owner: LifecycleOwner, _observer : Observer<String?>) {
        countryLiveData.observe(_owner, _observer)
    }

    fun ObserveNextTryAvailableDT(_owner: LifecycleOwner, _observer : Observer<Long>) {
        nextTryAvailableDT.observe(_owner, _observer)
    }

    fun ObservePhoneNumber(_owner: LifecycleOwner, _observer : Observer<String?>) {
        phoneNumberLiveData.observe(_owner, _observer)
    }

    fun ObservePhoneNumberIsVirtual(_owner: LifecycleOwner, _observer : Observer<Boolean>) {
        isPhoneNumberVirtualLiveData.observe(_owner, _observer)
    }

    fun ObserveProcessingState(_owner: LifecycleOwner, _observer : Observer<Boolean>) {
        processingLiveData.observe(_owner, _observer)
    }

    fun ObserveState(_owner: LifecycleOwner, _observer : Observer<eState>) {
        stateLiveData.observe(_owner, _observer)
    }

    fun ObserveVirtualPhoneNumberRegistrationPossible(_owner: LifecycleOwner, _observer : Observer<Boolean>) {
        virtualPhoneNumberPossibleLiveData.observe(_owner, _observer)
    }

    override fun OnEvent(_event: eEvent) {
        when (_event.ID()) {
            // Event 2000 refreshes only the virtual-number-possible flag.
            2000 -> {
                OnAccountSettingsUpdate()
            }
            eEvent.EVENT_OPERATION_ACCOUNT_CREATE_STATE_UPDATE -> {
                OnOperationAccountCreateStateUpdate()
            }
            eEvent.EVENT_OPERATION_ACCOUNT_CREATE_VPN_UPDATE -> {
                OnOperationAccountCreateVPNUpdate()
            }
            else -> {
                // Unhandled events go to the base view model.
                super.OnEvent(_event)
            }
        }
    }

    fun PhoneNumberUpdate(_phoneNumber : String?) {
        operation?.let {
            // Only the virtual flag is republished; the number LiveData is not echoed back, which
            // avoids writing into the field being typed in.
            it.PhoneNumberUpdate(_phoneNumber)
            isPhoneNumberVirtualLiveData.value = it.isPhoneNumberVirtual
        }
    }

    /**
     * Checks run in a fixed order: country, then empty number, then format, then duplicates; the
     * first failure sets its eState, and the first three also track a failure code, then it
     * returns before the server is contacted.
     */
    fun RegisterPhoneNumber(_codePrefix : String?, _phoneNumber : String?, _countryISO : String?) {
        var phoneNumber : String
        if (_countryISO == null) {
            stateLiveData.value = eState.FAIL_UI_COUNTRY_NOT_SELECTED
            eTracker.TrackEventFail(eTracker.eAction.ST_REG_PHONE_NUM_FAIL, -2020)
            return
        }
        if (_phoneNumber == null || _phoneNumber.isBlank()) {
            stateLiveData.value = eState.FAIL_UI_PHONE_NUMBER_INVALID
            eTracker.TrackEventFail(eTracker.eAction.ST_REG_PHONE_NUM_FAIL, -2010)
            return
        }
        phoneNumber = _codePrefix + _phoneNumber
        // Validation runs only when an operation exists and reports the number as not virtual, so
        // virtual numbers skip the libphonenumber check.
        if (operation?.isPhoneNumberVirtual == false) {
            var valid : Boolean = false
            try {
                // If PhoneNumberUtil is unavailable the block is skipped, valid stays false and
                // the number is rejected as invalid.
                eApplication.PhoneNumberUtil()?.let {
                    // The country ISO is the default region, used only when the text has no
                    // leading '+'.
                    val phoneNumberObj = it.parse(_codePrefix + _phoneNumber, _countryISO)
                    valid = it.isValidNumber(phoneNumberObj)
                    if (valid) {
                        // The INTERNATIONAL format joins the code and number with spaces, for
                        // example "+1 202-555-0100"; the filter below strips these.
                        phoneNumber = it.format(phoneNumberObj, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL)
                    }
                }
            } catch (e: NumberParseException) {
                eLog.DEBUG(TAG, "[RegisterPhoneNumber] phone number invalid")
            }
            if (!valid) {
                stateLiveData.value = eState.FAIL_UI_PHONE_NUMBER_INVALID
                eTracker.TrackEventFail(eTracker.eAction.ST_REG_PHONE_NUM_FAIL, -2000)
                return
            }
        }
        // Keep only digits, '+' and '.' for comparison with the existing accounts
        phoneNumber = phoneNumber.trim().replace("[^+\\d.]".toRegex(), "")
        eCore.Get().AccountsCtrl().Accounts().forEach {
            if (it.phoneNumber == phoneNumber) {
                stateLiveData.value = eState.FAIL_UI_PHONE_NUMBER_ALREADY_REGISTERED
                return
            }
        }
        // Does nothing when no operation is bound; the normalized number is not passed here,
        // because PhoneNumberRegister takes no argument.
        operation?.PhoneNumberRegister()
    }

}
