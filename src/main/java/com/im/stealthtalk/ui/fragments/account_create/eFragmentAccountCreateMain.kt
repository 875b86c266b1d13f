/*
 * Drives the phone-number step of account creation. The user picks a country, types a number and
 * submits it, or instead restores from a backup file or opens the virtual-number flow. Views are
 * bound in onCreateView and wired in onViewCreated. After that, the view model's observed values
 * (state, country, processing flag, retry time, phone number and virtual-number flags) update the
 * UI through the On...Update handlers. A country picked on the countries screen returns as a
 * fragment result, goes to the view model, and comes back through ObserveCountry to
 * CountryISOCodeApply. The nested text watcher formats typed digits for that country and can
 * detect the country from a full international number.
 */
package com.im.stealthtalk.ui.fragments.account_create

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.transition.Slide
import androidx.transition.TransitionManager
import com.google.android.material.button.MaterialButton
import com.google.i18n.phonenumbers.AsYouTypeFormatter
import com.im.stealthtalk.R
import com.im.stealthtalk.api.controls.accounts.types.eCountryRecords
import com.im.stealthtalk.api.controls.lobby_control.enums.eUserRegistrationResult
import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.eApplication
import com.im.stealthtalk.ui.activities.account_create.aAccountCreateVirtualPhoneNumber
import com.im.stealthtalk.ui.activities.backup.aAccountBackupRestore
import com.im.stealthtalk.ui.fragments.eFragment
import com.im.stealthtalk.ui.utils.eTimestamp
import com.im.stealthtalk.ui.utils.eUtilsKeyboard
import com.im.stealthtalk.ui.view_models.account_create.eViewModelFragmentAccountCreateMain
import com.im.stealthtalk.ui.view_models.account_create.eViewModelFragmentAccountCreateMain.eState
import java.util.Locale

class eFragmentAccountCreateMain : eFragment<Any?, eViewModelFragmentAccountCreateMain>(null, eViewModelFragmentAccountCreateMain::class.java) {

    /**
     * Keys for the fragment-result exchange with the countries screen: COUNTRY_CODE is the request
     * key, and COUNTRY_ISO is read from the returned bundle.
     */
    companion object {
        const val COUNTRY_CODE = "country_code"
        const val COUNTRY_NAME = "country_name"
        const val COUNTRY_ISO = "country_iso"
    }

    /**
     * The Activity Result API needs this launcher registered when the fragment is constructed,
     * before it starts. Only an OK result that carries a content Uri reaches OnBackupFileCaptured.
     * Cancelled or empty results are ignored.
     */
    private val backupPickFile: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { _result ->

        eLog.DEBUG("eFragmentAccountCreateMain", "[backupPickFile] ")
        if (_result?.resultCode == Activity.RESULT_OK) {
            if (_result.data?.data != null) {
                OnBackupFileCaptured(_result.data!!.data!!)
            }
        }

    }

    /**
     * Holds the view model's last answer so that UiEnabled(true) restores the virtual-number
     * button only when it is allowed; it is true until the first observation arrives.
     */
    private var isVirtualPhoneNumberPossible = true

    /**
     * These view references are filled in onCreateView, and every use goes through ?. so calls
     * made before inflation do nothing.
     */
    private var countryNameView: TextView? = null
    private var countryCodeView: TextView? = null
    private var errorView: TextView? = null
    private var errorViewLayout: FrameLayout? = null
    private var phoneNumberView: EditText? = null
    /**
     * Built per country in CountryISOCodeApply; while it is null, the text watcher leaves input
     * unformatted.
     */
    private var formatter: AsYouTypeFormatter? = null
    private var nextButton: MaterialButton? = null
    private var virtualNumberButton: MaterialButton? = null
    private var restoreBackupButton: MaterialButton? = null
    private var countryButton: ConstraintLayout? = null
    private var virtualNumberIcon: TextView? = null

    /**
     * ISO code of the applied country; it is sent with RegisterPhoneNumber and tells
     * OnLocalizationUpdated whether to show placeholder country texts.
     */
    private var selectedCountryISO: String? = null

    /**
     * Shows the country's name in the current app locale, its dial code from eCountryRecords, and
     * builds a new formatter. Null or empty input changes nothing, but the UI is still re-enabled.
     */
    private fun CountryISOCodeApply(_countryISOCode: String?) {
        eLog.DEBUG("eFragmentAccountCreateMain", "[CountryISOCodeApply] _countryISOCode/${_countryISOCode}")
        if (!_countryISOCode.isNullOrEmpty()) {
            // The empty language with the code as region makes the display name and locale.country
            // depend on the region only; Locale uppercases the region, so "de" yields country "DE"
            // for the lookups below.
            val locale = Locale("", _countryISOCode)
            countryNameView?.text = locale.getDisplayCountry(eLocalizationControl.LocaleCurrent())
            if (countryCodeView != null) {
                // An ISO code missing from eCountryRecords sets null text, which clears the
                // dial-code view.
                countryCodeView!!.text = eCountryRecords.FindByISOCode(locale.country)?.phoneCode
            }
            // If PhoneNumberUtil() returns null, formatter becomes null and the watcher stops
            // formatting.
            formatter = eApplication.PhoneNumberUtil()?.getAsYouTypeFormatter(locale.country)
            selectedCountryISO = _countryISOCode
        }

        UiEnabled(true)

    }

    /**
     * Passes the picked Uri to the view model, opens the restore activity and locks the inputs;
     * onResume unlocks them when the user comes back.
     */
    private fun OnBackupFileCaptured(_uri: Uri) {
        eLog.DEBUG("eFragmentAccountCreateMain", "[OnBackupFileCaptured] _uri/$_uri")
        GetViewModel().BackupRestoreStart(_uri)
        startActivity(Intent(requireContext(), aAccountBackupRestore::class.java))
        UiEnabled(false)
    }

    /**
     * Acts only on the COUNTRY_CODE key, and only once the fragment is resumed. It does not touch
     * the views itself; the visible change arrives later through ObserveCountry. A bundle without
     * COUNTRY_ISO is ignored.
     */
    fun OnCountrySelected(_key: String, _bundle: Bundle) {
        eLog.DEBUG("eFragmentAccountCreateMain", "[OnCountrySelected] _key/$_key")

        if (_key == COUNTRY_CODE) {
            lifecycleScope.launchWhenResumed {
                _bundle.getString(COUNTRY_ISO)?.let {
                    GetViewModel().CountryISOCodeApply(it)
                }
            }
        }

    }

    private fun OnCountryUpdate(_countryISOCode: String?) {
        eLog.DEBUG("eFragmentAccountCreateMain", "[OnCountryUpdate] _countryISOCode/${_countryISOCode}")
        CountryISOCodeApply(_countryISOCode)
    }


    /**
     * With a positive timestamp, the formatted wait-until time goes into the localized template;
     * zero or a negative value falls back to a generic message. Only the text changes here, and
     * OnStateUpdate controls visibility.
     */
    private fun OnNextTryAvailableDTUpdate(_nextTryAvailableDT: Long) {

        eLog.DEBUG("eFragmentAccountCreateMain", "[OnNextTryAvailableDTUpdate] _nextTryAvailableDT/$_nextTryAvailableDT")

        errorView?.text = if (_nextTryAvailableDT > 0L) {
            String.format(
                eLocalizationControl.Get("error_register_phone_number_brute_force"),
                eTimestamp.DateTimeAntiBruteForce(_nextTryAvailableDT)
            )
        } else {
            eLocalizationControl.Get("aregistration_phone_number_error_brute_force")
        }

    }

    private fun OnPhoneNumberIsVirtual(_on: Boolean) {
        virtualNumberIcon?.visibility = if (_on) View.VISIBLE else View.GONE
    }

    /**
     * Mirrors the view model's phone number into the field. setText runs the text watcher again,
     * which reports the same value back through PhoneNumberUpdate. The cursor moves to the end
     * after 300 ms.
     */
    private fun OnPhoneNumberUpdate(_phoneNumber: String?) {
        eLog.DEBUG("eFragmentAccountCreateMain", "[OnPhoneNumberUpdate] _phoneNumber/$_phoneNumber")
        phoneNumberView?.let { _view ->
            _view.setText(_phoneNumber ?: "")
            _view.postDelayed({ _view.setSelection(_view.text.length) }, 300L)
        }
    }

    /**
     * The UI is locked while processing and unlocked when processing ends.
     */
    private fun OnProcessingStateUpdate(_isProcessing: Boolean) {
        eLog.DEBUG("eFragmentAccountCreateMain", "[OnProcessingStateUpdate] _isProcessing/$_isProcessing")
        UiEnabled(!_isProcessing)
    }

    /**
     * Maps view-model states to error texts after first re-enabling the UI. COMPLETE and any
     * unlisted state hide the error and return early, while each listed failure falls through to
     * show the error.
     */
    private fun OnStateUpdate(_state: eState) {

        eLog.DEBUG("eFragmentAccountCreateMain", "[OnStateUpdate] _state/$_state")

        UiEnabled(true)

        when (_state) {


            eState.FAIL_UI_COUNTRY_NOT_SELECTED -> {
                errorView?.text = eLocalizationControl.Get("aregistration_coutry_not_selected")
            }


            eState.FAIL_UI_PHONE_NUMBER_INVALID -> {
                errorView?.text = eLocalizationControl.Get("aregistration_phone_number_error")
            }


            eState.FAIL_UI_PHONE_NUMBER_ALREADY_REGISTERED -> {
                errorView?.text = eLocalizationControl.Get("aregistration_phone_number_error_already_registered")
            }


            eState.FAIL_PHONE_REGISTER_BLOCKED_DEVICE -> {
                errorView?.text = eUserRegistrationResult.BLOCKED_DEVICE.Lcz()
            }


            eState.FAIL_PHONE_REGISTER_BLOCKED_BY_BILLING -> {
                errorView?.text = eLocalizationControl.Get("error_register_phone_number_blocked_by_billing")
            }


            eState.FAIL_PHONE_REGISTER_IN_QUEUE -> {
                errorView?.text = eUserRegistrationResult.IN_QUEUE.Lcz()
            }


            eState.FAIL_PHONE_REGISTER_LIMIT_REACHED -> {
                errorView?.text = eUserRegistrationResult.LIMIT_REACHED.Lcz()
            }


            eState.FAIL_PHONE_REGISTER_CANT_SEND_APPROVE_CODE -> {
                errorView?.text = eUserRegistrationResult.CANT_SEND_APPROVE_CODE.Lcz()
            }


            // This message needs the retry time, so it is read from the view model instead of
            // using a fixed string.
            eState.FAIL_PHONE_REGISTER_BRUTE_FORCE -> {
                OnNextTryAvailableDTUpdate(GetViewModel().BruteForceDT())
            }


            eState.FAIL_PHONE_REGISTER_EMPTY_AVAILABLE_2FA -> {
                errorView?.text = eUserRegistrationResult.EMPTY_AVAILABLE_2FA.Lcz()
            }


            eState.FAIL_PHONE_REGISTER_CANT_CHECK_VIRTUAL_PHONE_NUMBER -> {
                errorView?.text = eUserRegistrationResult.CANT_CHECK_VIRTUAL_PHONE_NUMBER.Lcz()
            }


            eState.FAIL_PHONE_REGISTER_INVALID_VIRTUAL_PHONE_NUMBER -> {
                errorView?.text = eUserRegistrationResult.INVALID_VIRTUAL_PHONE_NUMBER.Lcz()
            }


            eState.FAIL_PHONE_REGISTER_EXPIRED_VIRTUAL_PHONE_NUMBER -> {
                errorView?.text = eUserRegistrationResult.EXPIRED_VIRTUAL_PHONE_NUMBER.Lcz()
            }


            // UiEnabled(true) above has just shown the keyboard, so on success it is hidden again.
            eState.COMPLETE -> {
                eUtilsKeyboard.Hide(phoneNumberView)
                errorView?.visibility = View.GONE
                return
            }


            else -> {
                errorView?.visibility = View.GONE
                return
            }


        }

        // The transition must begin before the visibility change for the error slide to be
        // animated. Only the failure states reach this point and make the error view visible.
        errorViewLayout?.let { _parent -> TransitionManager.beginDelayedTransition(_parent, Slide(Gravity.TOP)) }

        errorView?.visibility = View.VISIBLE

    }

    private fun OnVirtualPhoneNumberPossible(_on: Boolean) {
        eLog.DEBUG("eFragmentAccountCreateMain", "[OnVirtualPhoneNumberPossible] _on/$_on")
        isVirtualPhoneNumberPossible = _on
        virtualNumberButton?.visibility = if (_on) View.VISIBLE else View.GONE
    }

    /**
     * Switches the inputs together. Enabling also moves the cursor to the end, shows the keyboard,
     * and restores the virtual-number button only when isVirtualPhoneNumberPossible is true.
     * Disabling hides both secondary buttons instead of just disabling them.
     */
    private fun UiEnabled(_on: Boolean) {

        eLog.DEBUG("eFragmentAccountCreateMain", "[UiEnabled] _on/$_on")

        if (_on) {
            nextButton?.isEnabled = true
            phoneNumberView?.let { _phoneNumber ->
                _phoneNumber.isEnabled = true
                _phoneNumber.setSelection(_phoneNumber.text.length)
                eUtilsKeyboard.Show(_phoneNumber)
            }
            virtualNumberButton?.visibility = if (isVirtualPhoneNumberPossible) View.VISIBLE else View.GONE
            restoreBackupButton?.visibility = View.VISIBLE
        } else {
            nextButton?.isEnabled = false
            phoneNumberView?.isEnabled = false
            virtualNumberButton?.visibility = View.GONE
            restoreBackupButton?.visibility = View.GONE
        }

    }

    /**
     * Rewrites the localized texts. The error text resets to the generic invalid-number message
     * whatever the last state was. Country placeholders are written only while no country is
     * applied, so a chosen country keeps its name.
     */
    override fun OnLocalizationUpdated() {

        eLog.DEBUG("eFragmentAccountCreateMain", "[OnLocalizationUpdated] ")

        super.OnLocalizationUpdated()

        view?.apply {
            findViewById<TextView>(R.id.registration_phone_number_subtitle).text = eLocalizationControl.Get("aregistration_phone_number_select_country_subtitle")
            nextButton?.text = eLocalizationControl.Get("next")
            errorView?.text = eLocalizationControl.Get("aregistration_phone_number_error")
            if (selectedCountryISO.isNullOrBlank()) {
                countryNameView?.text = eLocalizationControl.Get("aregistration_country_name_template")
                countryCodeView?.text = eLocalizationControl.Get("aregistration_country_code_template")
            }
            virtualNumberIcon?.text = eLocalizationControl.Get("aregistration_phone_number_virtual_phone_number")
            virtualNumberButton?.text = eLocalizationControl.Get("aregistration_phone_number_virtual_phone_number_obtain")
            restoreBackupButton?.text = eLocalizationControl.Get("account_create_backup_restore")
        }

    }

    /**
     * Only inflates the layout and caches the views; listeners and observers are attached in
     * onViewCreated.
     */
    override fun onCreateView(_inflater: LayoutInflater, _container: ViewGroup?, savedInstanceState: Bundle?): View {

        return _inflater.inflate(R.layout.fragment_registration_phone_number, _container, false).apply {
            countryNameView = findViewById(R.id.registration_phone_number_country_name)
            countryCodeView = findViewById(R.id.registration_phone_number_country_code)
            errorView = findViewById(R.id.registration_phone_number_error)
            errorViewLayout = findViewById(R.id.registration_phone_number_error_layout)
            phoneNumberView = findViewById(R.id.registration_phone_number_phone)
            countryButton = findViewById(R.id.registration_phone_number_country)
            virtualNumberIcon = findViewById(R.id.registration_phone_number_virtual_number_icon)
            nextButton = findViewById(R.id.registration_phone_number_next_button)
            virtualNumberButton = findViewById(R.id.registration_phone_number_virtual_number)
            restoreBackupButton = findViewById(R.id.registration_phone_number_restore_backup)
        }

    }

    /**
     * Unlocks the UI each time the fragment resumes, which undoes the lock set in
     * OnBackupFileCaptured after the restore activity closes.
     */
    override fun onResume() {
        super.onResume()
        UiEnabled(true)
    }

    override fun onViewCreated(_rootView: View, savedInstanceState: Bundle?) {

        eLog.DEBUG("eFragmentAccountCreateMain", "[onViewCreated]")

        super.onViewCreated(_rootView, savedInstanceState)

        // The Fragment Result API delivers results under COUNTRY_CODE here once this fragment is
        // at least started.
        setFragmentResultListener(requestKey = COUNTRY_CODE) { _key, _bundle -> OnCountrySelected(_key, _bundle) }

        val onClickListenerCountrySelect = View.OnClickListener {
            findNavController().navigate(eFragmentAccountCreateMainDirections.actionNavGraphAccountCreatePhoneNumberToCountries())
        }

        // Both the dial-code text and the country row open the countries screen.
        countryCodeView?.setOnClickListener(onClickListenerCountrySelect)
        countryButton?.setOnClickListener(onClickListenerCountrySelect)

        // The 20-character cap counts the separators the formatter inserts as well as digits.
        phoneNumberView?.filters = arrayOf(InputFilter.LengthFilter(20))
        phoneNumberView?.addTextChangedListener(ePhoneNumberChangeListener())

        // Hides any earlier error with the same slide transition, locks the UI and submits. The
        // dial-code view's text is sent as the prefix, and the outcome returns through
        // ObserveState and ObserveProcessingState.
        nextButton?.setOnClickListener {
            errorViewLayout?.let { _parent -> TransitionManager.beginDelayedTransition(_parent, Slide(Gravity.TOP)) }
            errorView?.visibility = View.GONE
            UiEnabled(false)
            GetViewModel().RegisterPhoneNumber(
                _codePrefix = countryCodeView?.text.toString(),
                _phoneNumber = phoneNumberView?.text.toString(),
                _countryISO = selectedCountryISO
            )
        }
        restoreBackupButton?.setOnClickListener {
            eLog.DEBUG("eFragmentAccountCreateMain", "[onViewCreated] restoreBackupButton")
            backupPickFile.launch(
                Intent(Intent.ACTION_GET_CONTENT).apply {
                    this.type = "*/*"
                }
            )
        }
        // This only hides the keyboard and opens the activity; the inputs stay enabled.
        virtualNumberButton?.setOnClickListener {
            eUtilsKeyboard.Hide(phoneNumberView)
            startActivity(Intent(context, aAccountCreateVirtualPhoneNumber::class.java))
        }

        UiEnabled(true)

        // Observers are tied to viewLifecycleOwner, so they stop when the view is destroyed.
        // Init() is called after all of them are attached.
        with(GetViewModel()) {
            ObserveState(viewLifecycleOwner) { OnStateUpdate(it) }
            ObserveCountry(viewLifecycleOwner) { OnCountryUpdate(it) }
            ObserveProcessingState(viewLifecycleOwner) { OnProcessingStateUpdate(it) }
            ObserveNextTryAvailableDT(viewLifecycleOwner) { OnNextTryAvailableDTUpdate(it) }
            ObservePhoneNumber(viewLifecycleOwner) { OnPhoneNumberUpdate(it) }
            ObserveVirtualPhoneNumberRegistrationPossible(viewLifecycleOwner) { OnVirtualPhoneNumberPossible(it) }
            ObservePhoneNumberIsVirtual(viewLifecycleOwner) { OnPhoneNumberIsVirtual(it) }
            Init()
        }

    }

    /**
     * onTextChanged detects the country from a valid international number, and afterTextChanged
     * reports the text to the view model and then reformats it. selfChange marks edits this
     * watcher makes itself, so those nested callbacks skip formatting and detection.
     */
    private inner class ePhoneNumberChangeListener : TextWatcher {

        private var selfChange = false

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun afterTextChanged(editable: Editable?) {

            eLog.DEBUG("eFragmentAccountCreateMain", "[afterTextChanged] $editable")

            GetViewModel().PhoneNumberUpdate(editable.toString())

            val codeText = countryCodeView?.text

            // The view model has already received the raw text. Formatting is skipped for the
            // watcher's own edits, for empty text, and when no dial code or formatter exists.
            if (selfChange || (editable != null && editable.isEmpty()) || codeText == null || formatter == null) return

            // Removes everything except digits and dots, so "(030) 123-45" becomes "03012345".
            val rawString = editable.toString().replace("[^\\d.]".toRegex(), "")

            // Feed the country code first, then the digits, and keep only the formatted national part
            formatter?.clear()

            // The dial-code characters go in first, so the formatter output for the whole number
            // begins with the formatted prefix; codeFormatted records that prefix.
            var codeFormatted: String? = ""
            for (i in 0 until codeText.length) {
                codeFormatted = formatter?.inputDigit(codeText[i])
            }

            var stringFormatted: String? = codeFormatted
            for (i in 0 until rawString.length) {
                stringFormatted = formatter?.inputDigit(rawString[i])
            }

            // endPosition marks where the national part starts: after the formatted prefix when
            // the output still begins with it, otherwise after as many characters as the raw
            // dial-code text.
            var endPosition = if (stringFormatted!!.startsWith(codeFormatted!!)) codeFormatted.length else codeText.length

            // Skips one separator after the prefix. For example, with output "+49 30 1234" and
            // prefix "+49", endPosition goes from 3 to 4 and the field keeps "30 1234".
            if (stringFormatted.startsWith(codeFormatted) && endPosition != stringFormatted.length && !Character.isDigit(stringFormatted[endPosition])) ++endPosition

            // replace() fires this watcher again. With selfChange set, the nested afterTextChanged
            // still reports the text to the view model but returns before reformatting.
            selfChange = true
            editable?.replace(0, editable.length, stringFormatted.substring(endPosition))
            selfChange = false

        }

        override fun onTextChanged(_s: CharSequence?, _start: Int, _before: Int, _count: Int) {

            eLog.DEBUG("eFragmentAccountCreateMain", "[onTextChanged] selfChange/$selfChange, $_s, $_start, $_count")

            // Detection is skipped for the watcher's own edits.
            if (selfChange) return

            _s?.let { _phoneNumberStringified ->
                eApplication.PhoneNumberUtil()?.let { _phoneNumberUtil ->
                    try {
                        // Text without a leading "+" gets one, so "4930..." is parsed as
                        // "+4930..." with no default region. Parse failures are logged and
                        // ignored.
                        val normalizedNumber = _phoneNumberUtil.parse(
                            if (_phoneNumberStringified.toString().startsWith("+")) {
                                _phoneNumberStringified.toString()
                            } else {
                                "+${_phoneNumberStringified}"
                            },
                            null
                        )
                        if (_phoneNumberUtil.isValidNumber(normalizedNumber)) {
                            // Uses the first record whose dial code matches. It applies only when
                            // no code is shown yet or the shown code already matches, so a
                            // different country the user chose is kept.
                            eCountryRecords.countries.firstOrNull { _country -> _country.phoneCode == "+${normalizedNumber.countryCode}" }?.let { _country ->
                                if (countryCodeView?.text.isNullOrBlank() || (countryCodeView?.text == "+${normalizedNumber.countryCode}")) {
                                    GetViewModel().CountryISOCodeApply(_country.iso)
                                    // Posted so the replacement runs after the current text
                                    // change. selfChange stops this watcher from parsing the
                                    // national number it writes.
                                    phoneNumberView?.post {
                                        selfChange = true
                                        phoneNumberView?.let { _view ->
                                            with(normalizedNumber.nationalNumber.toString()) {
                                                _view.setText(this)
                                                _view.setSelection(this.length)
                                            }
                                        }
                                        selfChange = false
                                    }
                                }
                            }
                        }
                    } catch (_exception: Exception) {
                        eLog.DEBUG("eFragmentAccountCreateMain", "[onTextChanged] ${_exception.localizedMessage}")
                    }
                }
            }
        }
    }

}
