/*
 * Runs account creation by phone number as a state machine. Callers set the country and number,
 * then PhoneNumberRegister normalizes the number and sends a lobby register event to eCore; the
 * replies come back through OnJNIEventHandle. A successful acknowledgement stores the offered
 * approve-code data and either starts an eOperationAccountCreateRegistration sub-operation or
 * updates the one already running. Every transition goes through State, which broadcasts an update
 * event and runs the entry handler for the new state. As owner of the sub-operation, the class
 * receives its result through OnOperationComplete or OnOperationFail and forwards it any JNI
 * events not handled here.
 */
package com.im.stealthtalk.api.controls.accounts.operations

import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.im.stealthtalk.analitics.eTracker
import com.im.stealthtalk.api.controls.accounts.types.eAccountUserModeSettingsPhoneNumberSettingsRegion
import com.im.stealthtalk.api.controls.accounts.types.eCountryRecord
import com.im.stealthtalk.api.controls.accounts.types.eCountryRecords
import com.im.stealthtalk.api.controls.lobby_control.enums.eUserMode
import com.im.stealthtalk.api.controls.lobby_control.enums.eUserRegistrationResult
import com.im.stealthtalk.api.types.approve_code.eApproveCodeMethod
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.api.types.operation.eOperation
import com.im.stealthtalk.api.types.operation.eOperationOwner
import com.im.stealthtalk.eApplication
import com.im.stealthtalk.eCore
import com.im.stealthtalk.events.account.eEventOperationAccountCreateStateUpdate
import com.im.stealthtalk.events.account.eEventOperationAccountCreateVPNUpdate
import com.im.stealthtalk.events.eEventRouter
import com.im.stealthtalk.jni.events.eJNIEvent
import com.im.stealthtalk.jni.events.eJNIEventAccountsAccountCreateStopByUser
import com.im.stealthtalk.jni.events.lobby.eJNIEventLobbyRegister
import com.im.stealthtalk.jni.events.lobby.eJNIEventLobbyRegisterAck
import com.im.stealthtalk.ui.utils.eUtilsUiThread

class eOperationAccountCreate(_owner: eOperationOwner, val adCompanyLinks: List<String>) : eOperation(_owner), eOperationOwner {
    companion object {
        private const val TAG = "eOperationAccountCreate"
    }

    /**
     * Only S_WAIT_USER_ACTION, S_REGISTRATION_START, S_BACKUP_RESTORE_START, S_COMPLETE,
     * S_FAIL_REGISTER_ACK and S_FAIL have entry handlers; entering any other state only broadcasts
     * the update event.
     */
    enum class eState {
        S_OPEN,
        S_CREATE_UI,
        S_SUB_ACTION_FAILED,
        S_WAIT_USER_ACTION,
        S_REGISTER_WAIT_ACK,
        S_REGISTRATION_START,
        S_WAIT_REGISTRATION,
        S_BACKUP_RESTORE_START,
        S_COMPLETE,
        S_FAIL,
        S_FAIL_PHONE_NUMBER_INVALID,
        S_FAIL_REGISTER_ACK,
    }

    /**
     * Approve-code data from the last successful register acknowledgement, handed unchanged to the
     * registration sub-operation.
     */
    private var approveCodeActionID: Long = 0
    private var approveCodeActionParam: String? = null
    private var approveCodeMethod: eApproveCodeMethod = eApproveCodeMethod.INVALID
    /**
     * Rebuilt on each successful acknowledgement, in the fixed order SMS, EMAIL,
     * ONE_TIME_PASSWORD, HYPER_ID_AUTHENTICATOR; only the methods the acknowledgement flags as
     * available are included.
     */
    private val approveCodeMethods: MutableList<eApproveCodeMethod> = ArrayList()
    var country: eCountryRecord? = null
        private set
    /**
     * Set by PhoneNumberUpdate or VirtualPhoneNumberReceived when the number matches a configured
     * region, and sent with the register request.
     */
    var isPhoneNumberVirtual: Boolean = false
        private set
    var nextApproveCodeResendDT: Long = 0
        private set
    /**
     * Reset to 0 on success and copied from the acknowledgement only when the anti-brute-force
     * check refuses the request.
     */
    var nextTryAvailableDT: Long = 0
        private set
    /**
     * Stored without the country code; it is publicly settable, but only PhoneNumberUpdate also
     * strips characters and recomputes the virtual flag.
     */
    var phoneNumber: String? = null
    var subOperation: eOperation? = null
        private set
    var state: eState = eState.S_OPEN
        private set
    /**
     * Holds the last registration failure reason; only VirtualPhoneNumberReceived resets it to
     * SUCCESS, and a successful acknowledgement leaves it unchanged.
     */
    var phoneNumberRegisterError: eUserRegistrationResult = eUserRegistrationResult.SUCCESS
        private set

    /**
     * Any non-SUCCESS result records the reason and enters S_FAIL_REGISTER_ACK. That state's
     * handler cancels the sub-operation and moves straight on to S_WAIT_USER_ACTION.
     */
    private fun OnJNIEventRegisterAck(ack: eJNIEventLobbyRegisterAck) {
        when (val result = eUserRegistrationResult.FromValue(ack.result)) {
            eUserRegistrationResult.SUCCESS -> {
                this.nextTryAvailableDT = 0
                this.nextApproveCodeResendDT = ack.nextApproveCodeResendDT

                this.approveCodeMethod = eApproveCodeMethod.FromValue(ack.approveCodeMethod)
                this.approveCodeActionParam = ack.approveCodeActionParam
                this.approveCodeActionID = ack.approveCodeActionId

                if (this.approveCodeMethod == eApproveCodeMethod.HYPER_ID_AUTHENTICATOR) {
                    eLog.DEBUG(TAG, "[OnJNIEventRegisterAck] timer set}")
                }

                // Cleared first so flags from an earlier acknowledgement do not carry over; for
                // example, SMS and email flags alone give [SMS, EMAIL].
                this.approveCodeMethods.clear()
                if (ack.isSMSAvailable) {
                    this.approveCodeMethods.add(eApproveCodeMethod.SMS)
                }
                if (ack.isEmailAvailable) {
                    this.approveCodeMethods.add(eApproveCodeMethod.EMAIL)
                }
                if (ack.isOTPAvailable) {
                    this.approveCodeMethods.add(eApproveCodeMethod.ONE_TIME_PASSWORD)
                }
                if (ack.isHIDAvailable) {
                    this.approveCodeMethods.add(eApproveCodeMethod.HYPER_ID_AUTHENTICATOR)
                }

                eTracker.TrackSimpleEvent(eTracker.eAction.ST_REG_PHONE_NUM_DONE)
                eTracker.TrackSimpleEvent(eTracker.eAction.ST_REG_VCODE_START)

                // A repeated acknowledgement while registration is running updates that
                // sub-operation in place instead of starting a second one.
                if (this.subOperation != null && this.subOperation is eOperationAccountCreateRegistration) {
                    eLog.DEBUG(TAG, "[OnJNIEventRegisterAck] operation state restore")
                    (this.subOperation as eOperationAccountCreateRegistration).PhoneNumberApproveCodeMethodUpdate(
                        this.approveCodeMethods,
                        this.approveCodeMethod,
                        this.approveCodeActionParam,
                        this.approveCodeActionID,
                        this.nextApproveCodeResendDT
                    )
                } else {
                    // Has no effect if the state is already S_REGISTRATION_START, because State
                    // ignores a request for the current state.
                    State(eState.S_REGISTRATION_START)
                }
            }
            // This is the only result that copies nextTryAvailableDT from the acknowledgement.
            eUserRegistrationResult.ANTI_BRUTE_FORCE_CHECK_NOT_ALLOWED -> {
                this.nextTryAvailableDT = ack.nextTryAvailableDT
                this.phoneNumberRegisterError = result
                State(eState.S_FAIL_REGISTER_ACK)
                eTracker.TrackEventFail(eTracker.eAction.ST_REG_PHONE_NUM_FAIL, ack.result)
            }
            else -> {
                this.phoneNumberRegisterError = result
                State(eState.S_FAIL_REGISTER_ACK)
                eTracker.TrackEventFail(eTracker.eAction.ST_REG_PHONE_NUM_FAIL, ack.result)
            }
        }
    }

    private fun OnJNIEventRegisterPhoneInvalid() {
        State(eState.S_FAIL_PHONE_NUMBER_INVALID)
        // Tracked with the fixed code -2000; the other failure paths pass the server's result
        // value.
        eTracker.TrackEventFail(eTracker.eAction.ST_REG_PHONE_NUM_FAIL, -2000)
    }

    /**
     * Empty handler, so entering S_BACKUP_RESTORE_START only broadcasts the state update.
     */
    private fun OnStateBackupRestoreStart() {
    }

    /**
     * Without a country and number it only logs and stays in S_REGISTRATION_START; a later success
     * acknowledgement then cannot rerun this handler, because State skips a repeat of the current
     * state.
     */
    private fun OnStateRegistrationStart() {
        if (this.country != null && this.phoneNumber != null) {
            this.subOperation = eOperationAccountCreateRegistration(
                this,
                this.country!!, this.phoneNumber!!, this.approveCodeMethods, this.approveCodeMethod,
                this.approveCodeActionParam, this.approveCodeActionID, this.nextApproveCodeResendDT)
            this.subOperation!!.Start()

            // A nested transition inside State, so listeners get a second update right after the
            // one for S_REGISTRATION_START.
            State(eState.S_WAIT_REGISTRATION)
        } else {
            eLog.ERROR(TAG, "[OnStateRegistrationStart] invalid data")
        }
    }

    /**
     * Runs on S_FAIL_REGISTER_ACK. A registration sub-operation is cancelled and any other kind is
     * stopped; subOperation itself is not cleared here.
     */
    private fun OnStateRegistrationStartFailed() {
        if (this.subOperation != null) {
            if (this.subOperation is eOperationAccountCreateRegistration) {
                (this.subOperation as eOperationAccountCreateRegistration).Cancel()
            } else {
                (this.subOperation as? eOperation)?.Stop()
            }
        }
        // The S_WAIT_USER_ACTION handler cancels a registration sub-operation again if one is
        // still referenced.
        State(eState.S_WAIT_USER_ACTION)
    }

    private fun OnStateWaitUserAction() {
        if (this.subOperation != null && this.subOperation is eOperationAccountCreateRegistration) {
            (this.subOperation as eOperationAccountCreateRegistration).Cancel()
        }
    }

    /**
     * Because an unchanged state neither broadcasts nor reruns a handler, handlers can safely call
     * State again, nesting transitions; for example, S_FAIL_REGISTER_ACK immediately becomes
     * S_WAIT_USER_ACTION.
     */
    private fun State(state: eState) {
        if (this.state != state) {
            eLog.WARNING(TAG, "[State] " + this.state + " => " + state)
            this.state = state

            // The event carries no data, so listeners must read state and the other fields from
            // this object.
            eEventRouter.Send(eEventOperationAccountCreateStateUpdate())

            when (state) {
                eState.S_WAIT_USER_ACTION -> {
                    OnStateWaitUserAction()
                }
                eState.S_REGISTRATION_START -> {
                    OnStateRegistrationStart()
                }
                eState.S_BACKUP_RESTORE_START -> {
                    OnStateBackupRestoreStart()
                }
                eState.S_COMPLETE -> {
                    OnComplete()
                }
                eState.S_FAIL_REGISTER_ACK -> {
                    OnStateRegistrationStartFailed()
                }
                eState.S_FAIL -> {
                    OnFail()
                }
                else -> {
                }
            }
        }
    }

    /**
     * Stores the country only and does not redo virtual detection; PhoneNumberUpdate must run
     * after this for the check to use the new country.
     */
    fun CountryUpdate(_country: eCountryRecord) {
        eLog.DEBUG(TAG, "[CountryUpdate] iso/" + _country.iso)
        this.country = _country
    }

    /**
     * Only the two lobby register events are handled here; every other event goes to the current
     * sub-operation, if there is one.
     */
    override fun OnJNIEventHandle(_event: eJNIEvent) {
        when (_event.type) {
            // phone number rejected as invalid
            eJNIEvent.TYPE_LOBBY_REGISTER_PHONE_INVALID -> {
                OnJNIEventRegisterPhoneInvalid()
            }
            // register acknowledgement
            eJNIEvent.TYPE_LOBBY_REGISTER_ACK -> {
                OnJNIEventRegisterAck(_event.Cast() as eJNIEventLobbyRegisterAck)
            }
            else -> {
                subOperation?.OnJNIEventHandle(_event)
            }
        }
    }

    /**
     * Only a registration sub-operation's completion finishes account creation, taking its country
     * and number as final; subOperation is cleared for any kind of operation.
     */
    override fun OnOperationComplete(_operation: eOperation) {
        eLog.DEBUG(TAG, "[OnOperationComplete] " + _operation.javaClass.simpleName)

        if (_operation is eOperationAccountCreateRegistration) {
            this.country = _operation.country
            this.phoneNumber = _operation.phoneNumber
            State(eState.S_COMPLETE)
        }
        this.subOperation = null
    }

    override fun OnOperationFail(_operation: eOperation) {
        eLog.DEBUG(TAG, "[OnOperationFail] " + _operation.javaClass.simpleName)

        // Cleared before the transition, so the S_WAIT_USER_ACTION handler finds nothing to
        // cancel.
        this.subOperation = null
        State(eState.S_WAIT_USER_ACTION)
    }

    fun PhoneNumberRegister() {
        // A missing country or number yields S_FAIL; otherwise the result of eCore.EventSend picks
        // S_REGISTER_WAIT_ACK or S_FAIL.
        val state = if (this.country != null && this.phoneNumber != null) {
            // normalize the number through its international format
            try {
                val phoneUtil = eApplication.PhoneNumberUtil()
                if (phoneUtil != null) {
                    // Parses the phone code plus the local number with the ISO as the default
                    // region, for example "+44" and "7911123456" become "+447911123456".
                    val numberProto = phoneUtil.parse(
                        this.country!!.phoneCode + this.phoneNumber, this.country!!.iso
                    )
                    // If the number is invalid, parsing throws, or no PhoneNumberUtil is
                    // available, the number is sent as stored.
                    if (phoneUtil.isValidNumber(numberProto)) {
                        val internationalNumber = phoneUtil.format(numberProto, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL)
                        // Cuts the code prefix from the formatted string, so "+44 7911 123456"
                        // becomes " 7911 123456", and the next line's cleanup leaves "7911123456".
                        this.phoneNumber = internationalNumber.substring(this.country!!.phoneCode.length)
                        this.phoneNumber = this.phoneNumber!!.trim().replace("[^+\\d.]".toRegex(), "")
                    }
                }
            } catch (e: NumberParseException) {
                eLog.DEBUG(TAG, "[RegisterPhoneNumber] phone number invalid")
                // ignore
            }

            if (eCore.EventSend(eJNIEventLobbyRegister(
                    this.country!!.phoneCode, this.isPhoneNumberVirtual, this.phoneNumber!!))) {
                eState.S_REGISTER_WAIT_ACK
            } else {
                eState.S_FAIL
            }
        } else {
            eState.S_FAIL
        }

        State(state)
    }

    fun PhoneNumberUpdate(_phoneNumber: String?) {
        // Keeps only digits and dots, so " 791-112 " becomes "791112", while null stays null; the
        // virtual flag is cleared before it is recomputed.
        this.phoneNumber = _phoneNumber?.trim()?.replace("[^\\d.]".toRegex(), "")
        this.isPhoneNumberVirtual = false
        eLog.DEBUG(TAG, "[PhoneNumberUpdate] ISO/" + this.country?.iso + ", phoneNumber/" + this.phoneNumber)

        if (this.phoneNumber != null && this.country != null) {
            // Takes regions from every user mode that allows virtual registration. Those modes
            // must have phoneNumberSettings and regions set, or the !! below throws.
            val userModes = eCore.Get().AccountsCtrl().Settings().filter {
                it.IsVirtualPhoneRegistrationPossible()
            }

            // merge all modes
            val regions = userModes.flatMap {
                it.phoneNumberSettings!!.regions!!
            }

            // remove duplicates based on carrier and country
            val uniqueRegions = ArrayList<eAccountUserModeSettingsPhoneNumberSettingsRegion>()
            // avoid duplicates
            val seenCombos = HashSet<Pair<String?, String?>>()
            // Keeps the first region for each country and carrier pair, in list order.
            for (region in regions) {
                val combo = region.country to region.carrier
                if (seenCombos.add(combo)) {
                    uniqueRegions.add(region)
                }
            }

            if (uniqueRegions.isNotEmpty()) {
                for (region in uniqueRegions) {
                    eLog.DEBUG(TAG, "[PhoneNumberUpdate] check region carrier/" + region.carrier + ", country/" + region.country)
                    if (region.carrier != null && region.country != null) {
                        // region.country holds the code without a plus sign. For example, country
                        // "44" with carrier "7911" matches phone code "+44" and number
                        // "7911123456".
                        if (this.country?.phoneCode == "+" + region.country && this.phoneNumber!!.startsWith(region.carrier!!)) {
                            this.isPhoneNumberVirtual = true
                            break
                        }
                    }
                }
            }
        }
    }

    /**
     * The transition to S_CREATE_UI is posted to the UI thread, so state is still S_OPEN when
     * Start returns true.
     */
    override fun Start(): Boolean {
        return if (super.Start()) {
            eUtilsUiThread.Post {
                State(eState.S_CREATE_UI)
            }
            true
        } else false
    }

    /**
     * Notifies the core, then stops through the base class without changing state.
     */
    fun StopByUser() {
        eCore.EventSend(eJNIEventAccountsAccountCreateStopByUser())

        super.Stop()
    }

    /**
     * Expects the full number including its country code. If no region matches, the flag stays
     * false, country and number are left unchanged, and no VPN update event is sent.
     */
    fun VirtualPhoneNumberReceived(_virtualPhoneNumber: String, _userMode: eUserMode) {
        eLog.DEBUG(TAG, "[VirtualPhoneNumberReceived] _virtualPhoneNumber/$_virtualPhoneNumber")
        this.phoneNumberRegisterError = eUserRegistrationResult.SUCCESS
        val virtualPhoneNumber = _virtualPhoneNumber.trim().replace("[^\\d.]".toRegex(), "")
        this.isPhoneNumberVirtual = false
        eLog.DEBUG(TAG, "[VirtualPhoneNumberReceived] virtualPhoneNumber/$virtualPhoneNumber")
        // find the region whose country code prefixes the virtual number
        val regions = eCore.Get().AccountsCtrl().Settings()
            .firstOrNull { it.userMode == _userMode }
            ?.phoneNumberSettings
            ?.regions
        // Searches only the regions of the given user mode and takes the first whose country code
        // prefixes the number. For example, "447911123456" with region "44" gives country "+44"
        // and number "7911123456".
        val region = regions?.firstOrNull { it.country != null && virtualPhoneNumber.startsWith(it.country!!) }
        if (region != null) {
            this.isPhoneNumberVirtual = true
            this.country = eCountryRecords.FindByCountryCode("+" + region.country)
            this.phoneNumber = virtualPhoneNumber.substring(region.country!!.length)
            eEventRouter.Send(eEventOperationAccountCreateVPNUpdate())
        }
    }
}
