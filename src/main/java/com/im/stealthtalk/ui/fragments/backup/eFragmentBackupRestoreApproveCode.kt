/*
 * Adds three controls to the generic approve-code screen: a resend/continue button, a countdown
 * label beside it and an options link for switching verification method. The views are built in
 * onCreateView, and onViewCreated attaches the click handler and three view-model observers
 * (timer, code from SMS, method list) before calling Init. One button has two roles. While the
 * timer gives a timestamp and six digits are entered, it reads "continue" and submits the code.
 * Once the timer reports null, the SMS counts as obsolete and the button asks for a new code.
 * Picks from the options sheet come back through OnItemSelected.
 */
package com.im.stealthtalk.ui.fragments.backup

import android.content.res.ColorStateList
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.google.android.material.button.MaterialButton
import com.im.stealthtalk.R
import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl
import com.im.stealthtalk.api.types.approve_code.eApproveCodeMethod
import com.im.stealthtalk.api.types.approve_code.eApproveCodeMethodInfo
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.ui.dialogs.bottom_sheet.eBottomSheetRegistrationApproveMethodSelect
import com.im.stealthtalk.ui.fragments.eFragmentApproveCodeCheckGeneric
import com.im.stealthtalk.ui.recyclerviews.items.action_menu.simple.eRecyclerItemActionMenuSimple
import com.im.stealthtalk.ui.utils.eUtilsFonts
import com.im.stealthtalk.ui.utils.extentions.eExtensionsInt
import com.im.stealthtalk.ui.view_models.account_create.backup.eViewModelBackupRestoreApproveCode

// approve code, resend
class eFragmentBackupRestoreApproveCode:
    eFragmentApproveCodeCheckGeneric<eViewModelBackupRestoreApproveCode>(eViewModelBackupRestoreApproveCode::class.java),
    eBottomSheetRegistrationApproveMethodSelect.eActionListener
{
    companion object
    {
    }

    // Holds the most recent method list from the view model. OnApproveCodeMethodsUpdate replaces
    // it wholesale, and only ApproveCodeMethodsSelect reads it.
    private val approveCodeMethods = mutableListOf<eApproveCodeMethod>()

    private var optionsButton: TextView? = null
    private var resendButton: MaterialButton? = null
    private var resendTimer: TextView? = null
    // True only while exactly six digits are entered. A timer tick reads it, so the button keeps
    // showing "continue" instead of falling back to the countdown.
    private var isApproveCodeEntered = false

    // Set when the timer reports null. It makes a button click request a resend instead of
    // checking the code. It also stops OnApproveCodeLengthChanged from relabelling the button to
    // "continue".
    private var isSMSObsolete = false

    // Offers every known method except the current one from the base class and shows the sheet on
    // childFragmentManager. For example, with methods [A, B] and A current, the sheet lists only
    // B; the pick returns through OnItemSelected.
    private fun ApproveCodeMethodsSelect()
    {
        eLog.DEBUG("eFragmentRegistrationPhoneNumberApproveCode", "[ApproveCodeMethodsSelect]")


        val pickVerificationMethods = ArrayList<eRecyclerItemActionMenuSimple>()
        approveCodeMethods.forEach {
            if(it!=approveCodeMethodCurrent?.method)
            {
                pickVerificationMethods.add(
                    eRecyclerItemActionMenuSimple(
                        it.Id(),
                        it.IconResourceId(),
                        it.LczToken()
                    )
                )
            }
        }

        eBottomSheetRegistrationApproveMethodSelect.Instance(pickVerificationMethods).show(childFragmentManager, null)
    }

    // A null emission is ignored, so it never reaches ApproveCodeSetup. Only timer expiry passes
    // null there.
    private fun OnApproveCodeFromSMSUpdate(_code: String?)
    {
        eLog.DEBUG("eFragmentRegistrationPhoneNumberApproveCode", "[OnApproveCodeFromSMSUpdate]")
        _code?.let {
            ApproveCodeSetup(_code)
        }
    }

    private fun OnApproveCodeMethodsUpdate(_items: List<eApproveCodeMethod>)
    {
        eLog.DEBUG("eFragmentRegistrationPhoneNumberApproveCode", "[OnApproveCodeMethodsUpdate] methods/" + _items.joinToString { it.toString() })
        // The options link appears only when there is an alternative to switch to. One method
        // hides it; two methods show it, and the sheet then lists one.
        if(_items.size > 1)
        {
            optionsButton?.visibility = View.VISIBLE
        }
        else
        {
            optionsButton?.visibility = View.GONE
        }
        // Clearing first makes the list mirror the latest emission exactly, with no duplicates
        // left from earlier updates.
        approveCodeMethods.clear()
        approveCodeMethods.addAll(_items)
    }

    private fun OnResendTimerUpdate(_timestamp: String?)
    {
        eLog.DEBUG("eFragmentRegistrationPhoneNumberApproveCode", "[OnResendTimerUpdate] _timestamp/" + _timestamp)
        // A null timestamp means the countdown is over: resend becomes possible, the label is
        // cleared and ApproveCodeSetup gets null.
        if(_timestamp==null)
        {
            isSMSObsolete=true
            resendButton?.text = eLocalizationControl.Get("registration_resend_approve_code_button")
            resendButton?.isEnabled = true
            resendTimer?.text = null
            ApproveCodeSetup(null)
            return
        }

        isSMSObsolete = false

        // Each tick would otherwise turn the button back into a disabled resend button, even with
        // a full code typed in.
        if(isApproveCodeEntered == true)
        {
            resendButton?.text = eLocalizationControl.Get("continue")
            resendButton?.isEnabled = true
            resendTimer?.text = null
        }
        else
        {
            resendButton?.text = eLocalizationControl.Get("registration_resend_approve_code_button")
            resendButton?.isEnabled = false
            resendTimer?.text = _timestamp
        }
    }

    // The link is pinned to the bottom of the parent with default margins. Its id is the anchor
    // that ResendButtonCreate uses for the resend button's bottom.
    private fun OptionsButtonCreate(_layout: ConstraintLayout)
    {
        val layoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.WRAP_CONTENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        )
        layoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
        layoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
        layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID

        layoutParams.marginStart = resources.getDimension(R.dimen.margin_default).toInt()
        layoutParams.marginEnd = resources.getDimension(R.dimen.margin_default).toInt()
        layoutParams.topMargin = resources.getDimension(R.dimen.margin_default).toInt()
        layoutParams.bottomMargin = resources.getDimension(R.dimen.margin_default).toInt()

        optionsButton = TextView(context)
        optionsButton?.id = R.id.fragment_approve_code_options
        optionsButton?.text = eLocalizationControl.Get("registration_approve_code_options")
        optionsButton?.setTextColor(ContextCompat.getColor(requireContext(), R.color.primary_text))
        optionsButton?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        optionsButton?.setOnClickListener {
            ApproveCodeMethodsSelect()
        }
        _layout.addView(optionsButton, layoutParams)
    }

    private fun ResendButtonCreate(_layout: ConstraintLayout)
    {
        val buttonLayoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.WRAP_CONTENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        )
        buttonLayoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
        buttonLayoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID

        // The button sits between the error layout and the options link. With verticalBias 1 it
        // rests against the options link rather than floating in the middle of that gap.
        buttonLayoutParams.topToBottom = R.id.fragment_approve_code_error_layout
        buttonLayoutParams.bottomToTop = R.id.fragment_approve_code_options

        buttonLayoutParams.topMargin = resources.getDimension(R.dimen.margin_default_double).toInt()
        buttonLayoutParams.bottomMargin = resources.getDimension(R.dimen.margin_default).toInt()

        buttonLayoutParams.verticalBias = 1f

        val buttonPadding = eExtensionsInt.DpToPixel(16).toInt()
        val buttonCorner = eExtensionsInt.DpToPixel(10)

        // Stroke and text colour follow the enabled state: primary_icon when enabled,
        // primary_icon_disabled otherwise. So setting isEnabled alone changes the button's look.
        val buttonStrokeColorStates = arrayOf(
            intArrayOf(android.R.attr.state_enabled),
            intArrayOf(-android.R.attr.state_enabled)
        )
        val buttonStrokeColors = intArrayOf(
            ContextCompat.getColor(requireContext(), R.color.primary_icon),
            ContextCompat.getColor(requireContext(), R.color.primary_icon_disabled)
        )
        val buttonStrokeColor = ColorStateList(buttonStrokeColorStates, buttonStrokeColors)
        resendButton = MaterialButton(requireContext())

        resendButton?.id = R.id.fragment_approve_code_resend_button
        resendButton?.typeface = eUtilsFonts.GetRobotoRegularFont()
        resendButton?.setStrokeColor(buttonStrokeColor)
        resendButton?.strokeWidth = eExtensionsInt.DpToPixel(1).toInt()
        resendButton?.cornerRadius = buttonCorner.toInt()
        resendButton?.rippleColor = ContextCompat.getColorStateList(requireContext(), R.color.white_alpha_70)
        resendButton?.backgroundTintList = ContextCompat.getColorStateList(requireContext(), R.color.black)
        // With no transformation method, MaterialButton's default all-caps styling does not alter
        // the localized text.
        resendButton?.transformationMethod = null
        resendButton?.setTextColor(buttonStrokeColor)
        resendButton?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        resendButton?.setPadding(buttonPadding, buttonPadding, buttonPadding, buttonPadding)

        val resendTimerLayoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.WRAP_CONTENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        )

        // The countdown sits to the right of the button and is centred vertically on it, because
        // its top and bottom are tied to the button's.
        resendTimerLayoutParams.startToEnd = R.id.fragment_approve_code_resend_button
        resendTimerLayoutParams.bottomToBottom = R.id.fragment_approve_code_resend_button
        resendTimerLayoutParams.topToTop = R.id.fragment_approve_code_resend_button

        resendTimerLayoutParams.marginStart = resources.getDimension(R.dimen.margin_default).toInt()

        resendTimer = TextView(requireContext())
        resendTimer?.id = R.id.fragment_approve_code_resend_timer
        resendTimer?.setTextColor(ContextCompat.getColor(requireContext(), R.color.secondary_text))
        resendTimer?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)

        _layout.addView(resendButton, buttonLayoutParams)
        _layout.addView(resendTimer, resendTimerLayoutParams)
    }

    // -----------------------------------------------------------------------------------------------------

    override fun OnApproveCodeLengthChanged(_length: Int)
    {
        eLog.DEBUG("eFragmentRegistrationPhoneNumberApproveCode", "[OnApproveCodeLengthChanged] _length/" + _length)
        super.OnApproveCodeLengthChanged(_length)
        // Six is the full code length, the same length the click handler requires. Dropping below
        // six only clears the flag; the label goes back to the countdown on the next
        // OnResendTimerUpdate. When the SMS is obsolete, the button keeps its resend role.
        isApproveCodeEntered = _length==6
        if( (_length==6) && (isSMSObsolete==false) )
        {
            resendButton?.text = eLocalizationControl.Get("continue")
            resendButton?.isEnabled = true
            resendTimer?.text = null
        }
    }

    // eBottomSheetRegistrationApproveMethodSelect.eActionListener -----------------------------------------------------------------------------------------------------

    override fun OnItemSelected(_methodId: Int)
    {
        eLog.DEBUG("eFragmentRegistrationPhoneNumberApproveCode", "[OnItemSelected]")

        // Input stays disabled while the method change is pending. This class never re-enables it
        // after the change.
        GetViewModel().ApproveCodeMethodChange(_methodId)
        UIEnabled(false)
    }

    // eFragmentApproveCodeCheckGeneric -----------------------------------------------------------------------------------------------------

    override fun OnLocalizationUpdated()
    {
        super.OnLocalizationUpdated()
        // This resets the label to "resend" even if it read "continue". The next timer update
        // restores the matching label.
        resendButton?.text = eLocalizationControl.Get("registration_resend_approve_code_button")
    }

    override fun UIEnabled(_isUiEnabled: Boolean)
    {
        super.UIEnabled(_isUiEnabled)
        eLog.DEBUG("eFragmentRegistrationPhoneNumberApproveCode", "[UIEnabled] isUiEnabled/" + isUiEnabled)
        // This uses the base's isUiEnabled after super has run, not the parameter, so both
        // controls follow whatever state the base settled on.
        resendButton?.isEnabled = isUiEnabled
        optionsButton?.isEnabled = isUiEnabled
    }

    override fun UiSceneEmail(_method: eApproveCodeMethodInfo.eEmail)
    {
        eLog.DEBUG("eFragmentRegistrationPhoneNumberApproveCode", "[UiSceneEmail]")
        super.UiSceneEmail(_method)
        resendButton?.visibility = View.VISIBLE
        resendTimer?.visibility = View.VISIBLE
    }

    override fun UiSceneHyperId(_method: eApproveCodeMethodInfo.eHyperId)
    {
        eLog.DEBUG("eFragmentRegistrationPhoneNumberApproveCode", "[UiSceneHyperId]")
        super.UiSceneHyperId(_method)
        resendButton?.visibility = View.VISIBLE
        resendTimer?.visibility = View.VISIBLE
    }

    override fun UiSceneOTP(_method: eApproveCodeMethodInfo.eOTP)
    {
        eLog.DEBUG("eFragmentRegistrationPhoneNumberApproveCode", "[UiSceneOTP]")
        super.UiSceneOTP(_method)
        // OTP is the only scene that hides the resend button and countdown. The email, HyperId and
        // SMS scenes show them.
        resendButton?.visibility = View.GONE
        resendTimer?.visibility = View.GONE
    }

    override fun UiSceneSMS(_method: eApproveCodeMethodInfo.eSMS)
    {
        eLog.DEBUG("eFragmentRegistrationPhoneNumberApproveCode", "[UiSceneSMS]")
        super.UiSceneSMS(_method)
        resendButton?.visibility = View.VISIBLE
        resendTimer?.visibility = View.VISIBLE
    }

    // fragment -----------------------------------------------------------------------------------------------------

    override fun onCreateView( _inflater: LayoutInflater, _container: ViewGroup?, _savedInstanceState: Bundle? ): View
    {
        val rootView = super.onCreateView(_inflater, _container, _savedInstanceState)
        // The controls are added only if the base returned a view that contains
        // fragment_approve_code_root. Otherwise every field stays null and all later `?.` calls do
        // nothing.
        if(rootView!=null)
        {
            val rootLayout = rootView.findViewById<ConstraintLayout?>(R.id.fragment_approve_code_root)
            if(rootLayout!=null)
            {
                OptionsButtonCreate(rootLayout)
                ResendButtonCreate(rootLayout)
            }
        }
        return rootView
    }

    override fun onViewCreated(_rootView: View, _savedInstanceState: Bundle?)
    {
        super.onViewCreated(_rootView, _savedInstanceState)

        // When the SMS is obsolete, a click requests a resend. Otherwise it checks the entered
        // code, but only one of exactly six characters. With fewer digits, the click returns early
        // and the button stays enabled. After a resend or a check, the button is disabled until a
        // timer update or UIEnabled turns it back on.
        resendButton?.setOnClickListener {
            if(isSMSObsolete==true)
            {
                GetViewModel().ApproveCodeResend()
            }
            else
            {
                val entered = ApproveCodeEntered()
                if(entered?.length != 6)
                {
                    return@setOnClickListener
                }

                GetViewModel().ApproveCodeCheck(entered)
            }

            resendButton?.isEnabled = false
        }

        // The observers are tied to viewLifecycleOwner, so they stop when the view is destroyed.
        // Init runs only after all three are attached.
        GetViewModel().let { viewModel ->
            viewModel.ObserveResendTimer(this.viewLifecycleOwner, ::OnResendTimerUpdate)
            viewModel.ObserveApproveCodeFromSMS(this.viewLifecycleOwner, ::OnApproveCodeFromSMSUpdate)
            viewModel.ObserveApproveCodeMethods(this.viewLifecycleOwner, ::OnApproveCodeMethodsUpdate)

            viewModel.Init()
        }
    }
}
