/*
 * Extends the generic approve-code screen with a resend/continue button, a countdown label and an
 * options link, all built in code and added to the inherited ConstraintLayout root in
 * onCreateView. The view model drives these views through three observers registered in
 * onViewCreated, just before Init is called. Timer updates switch the button between resend and
 * continue modes, SMS codes are pushed into the code input, and the method list decides whether
 * the options link is visible. The button either asks for a resend or submits a six-digit code,
 * depending on isSMSObsolete, which only the timer observer sets. Picking another method in the
 * bottom sheet comes back through OnItemSelected, which disables the UI while the view model
 * switches.
 */
package com.im.stealthtalk.ui.fragments.registration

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
import com.im.stealthtalk.ui.view_models.account_create.register.eViewModelRegistrationPhoneNumberApproveCode

class eFragmentRegistrationPhoneNumberApproveCode : eFragmentApproveCodeCheckGeneric<eViewModelRegistrationPhoneNumberApproveCode>(eViewModelRegistrationPhoneNumberApproveCode::class.java), eBottomSheetRegistrationApproveMethodSelect.eActionListener {
	
	companion object {
		private const val LOG_TAG = "eFragmentRegistrationPhoneNumberApproveCode"
	}
	
	private var optionsButton: TextView? = null
	private var resendButton: MaterialButton? = null
	private var resendTimer: TextView? = null
	
	/**
	 * True once the timer observer receives null, meaning the countdown has ended, and false on
	 * every non-null tick. It decides whether the button resends or submits.
	 */
	private var isSMSObsolete = false
	/**
	 * Set only by OnApproveCodeLengthChanged, and true only when exactly six characters have been
	 * entered.
	 */
	private var isApproveCodeEntered = false
	
	/**
	 * Copy of the latest method list from the view model, read when the selection sheet is built.
	 */
	private val approveCodeMethods = ArrayList<eApproveCodeMethod>()
	
	override fun onCreateView(_inflater: LayoutInflater, _container: ViewGroup?, _savedInstanceState: Bundle?): View {
		val rootView = super.onCreateView(_inflater, _container, _savedInstanceState)
		// The custom views are created only when the inherited layout has the root id. Otherwise
		// the fields stay null and every ?. call on them below does nothing.
		if (rootView != null) {
			val root = rootView.findViewById<ConstraintLayout?>(R.id.fragment_approve_code_root)
			if (root != null) {
				// The two views constrain to each other's ids, forming a vertical chain that runs
				// from the error layout, through the resend button and the options link, to the
				// parent bottom.
				OptionsButtonCreate(root)
				ResendButtonCreate(root)
			}
		}
		return rootView
	}
	
	override fun onViewCreated(_rootView: View, _savedInstanceState: Bundle?) {
		super.onViewCreated(_rootView, _savedInstanceState)
		
		// Example: with the countdown running and "123456" entered, a click calls
		// ApproveCodeCheck. With "1234" entered, the click returns early instead.
		resendButton?.setOnClickListener {
			if (isSMSObsolete) {
				GetViewModel().ApproveCodeResend()
			}
			else {
				val approveCodeEntered = ApproveCodeEntered()
				// The early return skips the disable below, so the button stays usable while the
				// user finishes typing.
				if ((approveCodeEntered == null) || (approveCodeEntered.length != 6)) {
					return@setOnClickListener
				}
				GetViewModel().ApproveCodeCheck(approveCodeEntered)
			}
			
			// The button is disabled after either request. It is enabled again by a later timer or
			// length update, or by UIEnabled.
			it.isEnabled = false
		}
		
		GetViewModel().let {
			it.ObserveResendTimer(viewLifecycleOwner, ::OnResendTimerUpdate)
			it.ObserveApproveCodeFromSMS(viewLifecycleOwner, ::OnApproveCodeFromSMSUpdate)
			it.ObserveApproveCodeMethods(viewLifecycleOwner, ::OnApproveCodeMethodsUpdate)
			
			it.Init()
		}
	}
	
	override fun OnLocalizationUpdated() {
		super.OnLocalizationUpdated()
		
		resendButton?.text = eLocalizationControl.Get("registration_resend_approve_code_button")
	}
	
	override fun UIEnabled(_isUiEnabled: Boolean) {
		super.UIEnabled(_isUiEnabled)
		
		eLog.DEBUG(LOG_TAG, "[UIEnabled] isUiEnabled/" + isUiEnabled)
		
		// Both custom controls follow the inherited isUiEnabled flag, which super has just
		// updated.
		resendButton?.isEnabled = isUiEnabled
		optionsButton?.isEnabled = isUiEnabled
	}
	
	// OVERRIDE : LENGTH CHANGED
	override fun OnApproveCodeLengthChanged(_length: Int) {
		eLog.DEBUG(LOG_TAG, "[OnApproveCodeLengthChanged] _length/$_length")
		super.OnApproveCodeLengthChanged(_length)
		
		// Only a length of exactly six counts as entered. Both 5 and 7 give false.
		isApproveCodeEntered = (_length == 6)
		
		// After the countdown has ended, the button keeps its resend role even with a full code.
		// While the countdown runs, a full code turns the button into continue and clears the
		// timer text.
		if (isApproveCodeEntered && !isSMSObsolete) {
			resendButton?.text = eLocalizationControl.Get("continue")
			resendButton?.isEnabled = true
			resendTimer?.text = null
		}
	}
	
	// OVERRIDE : SCENES
	override fun UiSceneEmail(_method: eApproveCodeMethodInfo.eEmail) {
		eLog.DEBUG(LOG_TAG, "[UiSceneEmail]")
		super.UiSceneEmail(_method)
		
		resendButton?.visibility = View.VISIBLE
		resendTimer?.visibility = View.VISIBLE
	}
	
	override fun UiSceneHyperId(_method: eApproveCodeMethodInfo.eHyperId) {
		eLog.DEBUG(LOG_TAG, "[UiSceneHyperId]")
		super.UiSceneHyperId(_method)
		
		resendButton?.visibility = View.VISIBLE
		resendTimer?.visibility = View.VISIBLE
	}
	
	override fun UiSceneOTP(_method: eApproveCodeMethodInfo.eOTP) {
		eLog.DEBUG(LOG_TAG, "[UiSceneOTP]")
		super.UiSceneOTP(_method)
		
		// Only the OTP scene hides both resend controls. The email, HyperId and SMS scenes show
		// them.
		resendButton?.visibility = View.GONE
		resendTimer?.visibility = View.GONE
	}
	
	override fun UiSceneSMS(_method: eApproveCodeMethodInfo.eSMS) {
		eLog.DEBUG(LOG_TAG, "[UiSceneSMS]")
		super.UiSceneSMS(_method)
		
		resendButton?.visibility = View.VISIBLE
		resendTimer?.visibility = View.VISIBLE
	}
	
	// LISTENERS : VIEW MODEL
	private fun OnResendTimerUpdate(_timestamp: String?) {
		eLog.DEBUG(LOG_TAG, "[OnResendTimerUpdate] _timestamp/${_timestamp}")
		
		// A null timestamp ends the countdown: the button switches to resend mode and is enabled,
		// the timer text is cleared, and ApproveCodeSetup receives null.
		if (_timestamp == null) {
			isSMSObsolete = true
			resendButton?.text = eLocalizationControl.Get("registration_resend_approve_code_button")
			resendButton?.isEnabled = true
			resendTimer?.text = null
			
			ApproveCodeSetup(null)
		}
		else {
			// While ticking, a full code keeps the button in continue mode. Otherwise the button
			// shows the resend label disabled, with the received timestamp beside it.
			isSMSObsolete = false
			if (isApproveCodeEntered) {
				resendButton?.text = eLocalizationControl.Get("continue")
				resendButton?.isEnabled = true
				resendTimer?.text = null
			}
			else {
				resendButton?.text = eLocalizationControl.Get("registration_resend_approve_code_button")
				resendButton?.isEnabled = false
				resendTimer?.text = _timestamp
			}
		}
	}
	
	private fun OnApproveCodeFromSMSUpdate(_smsCode: String?) {
		eLog.DEBUG(LOG_TAG, "[OnApproveCodeFromSMSUpdate]")
		
		// Null values are ignored, so whatever the user has typed is left in place.
		if (_smsCode != null) {
			ApproveCodeSetup(_smsCode)
		}
	}
	
	private fun OnApproveCodeMethodsUpdate(_methods: List<eApproveCodeMethod>) {
		eLog.DEBUG(LOG_TAG, "[OnApproveCodeMethodsUpdate] methods/${_methods.joinToString { it.toString() }}")
		
		// The link appears only when an alternative exists. With two or more methods it is
		// visible; with one or none it is GONE.
		optionsButton?.visibility = if (_methods.size > 1) View.VISIBLE else View.GONE
		
		// The list is replaced rather than appended, so successive updates do not pile up
		// duplicates.
		approveCodeMethods.clear()
		approveCodeMethods.addAll(_methods)
	}
	
	// UI
	private fun OptionsButtonCreate(_root: ConstraintLayout) {
		// LAYOUT PARAMS
		val params = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
		params.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
		params.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
		params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
		// The link sits below the resend button. goneTopMargin keeps the default spacing when that
		// button is GONE in the OTP scene.
		params.topToBottom = R.id.fragment_approve_code_resend_button
		params.marginStart = resources.getDimension(R.dimen.margin_default).toInt()
		params.marginEnd = resources.getDimension(R.dimen.margin_default).toInt()
		params.topMargin = resources.getDimension(R.dimen.margin_default).toInt()
		params.bottomMargin = resources.getDimension(R.dimen.margin_default).toInt()
		params.goneTopMargin = resources.getDimension(R.dimen.margin_default).toInt()
		
		// BUTTON : OPTIONS
		optionsButton = TextView(context)
		optionsButton!!.id = R.id.fragment_approve_code_options
		optionsButton!!.text = eLocalizationControl.Get("registration_approve_code_options")
		optionsButton!!.setTextColor(ContextCompat.getColor(requireContext(), R.color.primary_text))
		optionsButton!!.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
		optionsButton!!.setOnClickListener {
			ApproveCodeMethodsSelect()
		}
		
		_root.addView(optionsButton, params)
	}
	
	private fun ResendButtonCreate(_root: ConstraintLayout) {
		// DIMENSIONS
		val padding = eExtensionsInt.DpToPixel(16).toInt()
		val cornerRadius = eExtensionsInt.DpToPixel(10)
		val strokeWidth = eExtensionsInt.DpToPixel(1).toInt()
		
		// The first matching state wins, so enabled gets primary_icon and any other state gets
		// primary_icon_disabled. The list is shared by the stroke and the text.
		val states = arrayOf(intArrayOf(android.R.attr.state_enabled), intArrayOf(-android.R.attr.state_enabled))
		val colors = intArrayOf(ContextCompat.getColor(requireContext(), R.color.primary_icon), ContextCompat.getColor(requireContext(), R.color.primary_icon_disabled))
		val colorStateList = ColorStateList(states, colors)
		
		// LAYOUT PARAMS
		val params = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
		params.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
		params.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
		params.topToBottom = R.id.fragment_approve_code_error_layout
		// A verticalBias of 1 pushes the button to the bottom of the space between the error
		// layout and the options link.
		params.bottomToTop = R.id.fragment_approve_code_options
		params.topMargin = resources.getDimension(R.dimen.margin_default_double).toInt()
		params.bottomMargin = resources.getDimension(R.dimen.margin_default).toInt()
		params.verticalBias = 1f
		
		val paramsTimer = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
		// The timer sits at the end side of the resend button and is vertically centered on it
		// through the button's id.
		paramsTimer.startToEnd = R.id.fragment_approve_code_resend_button
		paramsTimer.bottomToBottom = R.id.fragment_approve_code_resend_button
		paramsTimer.topToTop = R.id.fragment_approve_code_resend_button
		paramsTimer.marginStart = resources.getDimension(R.dimen.margin_default).toInt()
		
		// BUTTON : CONTINUE
		resendButton = MaterialButton(requireContext())
		resendButton!!.id = R.id.fragment_approve_code_resend_button
		resendButton!!.typeface = eUtilsFonts.GetRobotoRegularFont()
		resendButton!!.strokeColor = colorStateList
		resendButton!!.strokeWidth = strokeWidth
		resendButton!!.cornerRadius = cornerRadius.toInt()
		resendButton!!.rippleColor = ContextCompat.getColorStateList(requireContext(), R.color.white_alpha_70)
		resendButton!!.backgroundTintList = ContextCompat.getColorStateList(requireContext(), R.color.black)
		// Clearing the transformation method drops MaterialButton's default all-caps styling, so
		// the localized labels show as given.
		resendButton!!.transformationMethod = null
		resendButton!!.setTextColor(colorStateList)
		resendButton!!.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
		resendButton!!.setPadding(padding, padding, padding, padding)
		
		// TEXT
		resendTimer = TextView(requireContext())
		resendTimer!!.id = R.id.fragment_approve_code_resend_timer
		resendTimer!!.setTextColor(ContextCompat.getColor(requireContext(), R.color.secondary_text))
		resendTimer!!.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
		
		_root.addView(resendButton, params)
		_root.addView(resendTimer, paramsTimer)
	}
	
	// LOGICS
	private fun ApproveCodeMethodsSelect() {
		eLog.DEBUG(LOG_TAG, "[ApproveCodeMethodsSelect]")
		
		val items = ArrayList<eRecyclerItemActionMenuSimple>()
		for (approveCodeMethod in approveCodeMethods) {
			// The current method is left out. With two methods, the sheet therefore shows a single
			// item.
			if (approveCodeMethod != approveCodeMethodCurrent?.method) {
				items.add(eRecyclerItemActionMenuSimple(approveCodeMethod.Id(), approveCodeMethod.IconResourceId(), approveCodeMethod.LczToken()))
			}
		}
		
		// This fragment implements the sheet's eActionListener, and the chosen item's Id comes
		// back in OnItemSelected.
		eBottomSheetRegistrationApproveMethodSelect.Instance(items).show(this@eFragmentRegistrationPhoneNumberApproveCode.childFragmentManager, null)
	}
	
	// LISTENERS : SELECT APPROVE CODE METHOD
	override fun OnItemSelected(_id: Int) {
		eLog.DEBUG(LOG_TAG, "[OnItemSelected]")
		
		// The UI is disabled only when the view model accepts the change. A false result leaves
		// the screen as it was.
		if (GetViewModel().ApproveCodeMethodChange(_id)) {
			UIEnabled(false)
		}
	}
}
