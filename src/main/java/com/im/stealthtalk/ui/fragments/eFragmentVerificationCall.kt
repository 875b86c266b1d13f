/*
 * Drives the screen for a verification call: it binds the layout's views, forwards taps on mute,
 * speaker, verify, do-not-verify and cancel to the view model, and redraws a dialog area whenever
 * the view model's state LiveData changes. Each state change goes through OnStateUpdate, which
 * sets what is visible, and then OnStateUpdateLcz, which sets the localized text. Two Runnables
 * posted on the UI thread run a one-second call-duration timer and a countdown of TIME_TO_VERIFY
 * before the verify buttons appear. Both measure time from the view model's TimeStart(), are
 * removed in onStop and are restarted in onResume.
 */
package com.im.stealthtalk.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.im.stealthtalk.R
import com.im.stealthtalk.api.controls.address_book_control.eABRecord
import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl
import com.im.stealthtalk.api.controls.verification_control.enums.eVerificationState
import com.im.stealthtalk.api.controls.verification_control.types.call.eVerificationCall
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.eCore
import com.im.stealthtalk.ui.custom_elements.contact_view.eContactViewWithName
import com.im.stealthtalk.ui.utils.eTimestamp
import com.im.stealthtalk.ui.utils.eUtilsContact
import com.im.stealthtalk.ui.utils.eUtilsUiThread
import com.im.stealthtalk.ui.utils.eUtilsVector
import com.im.stealthtalk.ui.view_models.verification.call.eViewModelFragmentVerificationCall
import kotlin.math.max
import kotlin.math.roundToInt

class eFragmentVerificationCall : eFragment<Any, eViewModelFragmentVerificationCall>(
	null, eViewModelFragmentVerificationCall::class.java
){
	//
	//	Variables
	private val TAG: String = "eFragmentVerificationCall"

	//
	//	Views
	private lateinit var cancelView: View
	/**
	 * Every view field is lateinit and assigned in onCreateView, so any handler or Runnable that
	 * runs before then throws UninitializedPropertyAccessException.
	 */
	private lateinit var contactView: eContactViewWithName
	private lateinit var dialogCaptionView: TextView
	private lateinit var dialogCommentView: TextView
	private lateinit var dialogLabelView: TextView
	private lateinit var dialogNotVerifyButton: Button
	private lateinit var dialogTitleView: TextView
	private lateinit var dialogVerifyButton: Button
	private lateinit var muteBtnView: ImageView
	private lateinit var partnerStatusView: TextView
	private lateinit var speakerBtnView: ImageView
	private lateinit var verificationStatusView: TextView

	//
	//	Constants
	private val TIME_TO_VERIFY: Long = 6 * 1000

	//
	//	Actions
	private val timerUpdateAction: Runnable = object: Runnable {
		// The Runnable first removes itself, so at most one post of it is pending. It shows the
		// time elapsed since TimeStart() and reposts itself every second for as long as
		// VerificationControl reports an active verification; once none is active, the chain
		// stops.
		override fun run() {
			// Reset
			eUtilsUiThread.RemoveCallback(this)

			if (eCore.Get().VerificationControl().HasActiveVerification()) {
				// Update time
				verificationStatusView.text = eTimestamp.FormatTimeDuration(GetViewModel().TimeStart())

				// Call again
				eUtilsUiThread.PostDelayed(this, 1 * 1000)
			}
		}
	}
	/**
	 * Counts down from TIME_TO_VERIFY (6000 ms) measured from TimeStart(). It removes its own
	 * pending post first, so restarting it never leaves two chains running.
	 */
	private val countDownAction: Runnable = object : Runnable {
		override fun run() {
			// Reset
			eUtilsUiThread.RemoveCallback(this)

			// Calculate time
			val now: Long = System.currentTimeMillis()
			val goneTime: Long = now - GetViewModel().TimeStart()
			val leftTime: Float = TIME_TO_VERIFY.toFloat() - goneTime
			// Example: goneTime 2400 gives leftTime 3600f, which rounds from 3.6 to 4. goneTime
			// 5600 gives 0.4, which rounds to 0 and ends the countdown. goneTime 7000 gives -1,
			// which max clamps to 0.
			val leftTimeSec: Int = max((leftTime / 1000).roundToInt(), 0)
			eLog.DEBUG(TAG, "[countDownAction] now/$now, goneTime/$goneTime, leftTime/$leftTimeSec")

			// Update view
			if (leftTimeSec <= 0) {
				// At zero no repost is made: the label is hidden and both verify buttons are
				// shown, so the user can only decide once the countdown has passed.
				dialogLabelView.post {
					dialogLabelView.visibility = View.GONE
				}
				eLog.DEBUG(TAG, "[Runnable] countDownAction")
				DialogButtonsShow(
					_timerOn = false,
					_notVerifyOn = true,
					_verifyOn = true
				)
			} else {
				// A non-zero count shows the whole seconds left and runs again in one second.
				dialogLabelView.text = leftTimeSec.toString()
				eUtilsUiThread.PostDelayed(this, 1 * 1000)
			}
		}
	}

	//
	//	Fragment overriding
	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		// Inflate the layout for this fragment
		val view: View = inflater.inflate(R.layout.fragment_verification_call, container, false)

		// Init views
		contactView = view.findViewById(R.id.fragment_verification_call_contact)
		partnerStatusView = view.findViewById(R.id.fragment_verification_call_partner_status)
		verificationStatusView = view.findViewById(R.id.fragment_verification_call_status)

		dialogLabelView = view.findViewById(R.id.fragment_verification_call_dialog_label)
		dialogCaptionView = view.findViewById(R.id.fragment_verification_call_dialog_caption)
		dialogTitleView = view.findViewById(R.id.fragment_verification_call_dialog_body_title)
		dialogCommentView = view.findViewById(R.id.fragment_verification_call_dialog_body_comment)
		dialogVerifyButton = view.findViewById(R.id.fragment_verification_call_dialog_verify_button)
		dialogNotVerifyButton = view.findViewById(R.id.fragment_verification_call_dialog_do_not_verify_button)

		cancelView = view.findViewById(R.id.fragment_verification_call_cancel_button)
		muteBtnView = view.findViewById(R.id.fragment_verification_call_mute_button)
		speakerBtnView = view.findViewById(R.id.fragment_verification_call_speaker_button)

		// Set extended images
		context?.let { _context ->
			muteBtnView.setImageDrawable(eUtilsVector.GetDrawable(_context, R.drawable.call_inactive_mute_selector))
			speakerBtnView.setImageDrawable(eUtilsVector.GetDrawable(_context, R.drawable.call_inactive_speaker_selector))
		}

		return view
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		// Init listeners
		muteBtnView.setOnClickListener {
			GetViewModel().MuteToggle()
		}
		speakerBtnView.setOnClickListener {
			GetViewModel().SpeakerToggle()
		}
		dialogVerifyButton.setOnClickListener {
			GetViewModel().Verify()
		}
		dialogNotVerifyButton.setOnClickListener {
			GetViewModel().NotVerify()
		}
		// Cancel hides itself and the mute and speaker buttons before telling the view model, so
		// none of them can be tapped again during the cancel.
		cancelView.setOnClickListener {
			cancelView.visibility = View.GONE
			muteBtnView.visibility = View.GONE
			speakerBtnView.visibility = View.GONE

			GetViewModel().Cancel()
		}

		// Init observers
		GetViewModel().let { viewModel ->
			viewModel.ABRecordLiveData().observe(viewLifecycleOwner) { _record ->
				OnPartnerUpdate(_record)
			}
			viewModel.MuteLiveData().observe(viewLifecycleOwner) { _on ->
				OnMuteStateUpdate(_on)
			}
			viewModel.SpeakerLiveData().observe(viewLifecycleOwner) { _on ->
				OnSpeakerStateUpdate(_on)
			}
			// The state observer drives both layout and text. Because a LiveData hands its current
			// value to a new observer once the lifecycle is active, the dialog is redrawn after
			// the view is recreated.
			viewModel.StateLiveData().observe(viewLifecycleOwner) { _state ->
				OnStateUpdate(_state)
			}

			// Init ViewModel
			if (!viewModel.Init()) {
				// If Init fails, the fragment finishes and returns before UpdateCallStatus, which
				// casts the current verification to eVerificationCall without a check.
				Finish()

				return
			}

			// Show call status
			UpdateCallStatus()
		}
	}

	/**
	 * Restarts the Runnables that onStop removed.
	 */
	override fun onResume() {
		super.onResume()
		// Restart the call duration updates for an established call
		// Verification() throws once the verification has ended, so it is checked first.
		val control = eCore.Get().VerificationControl()
		// The as? cast combined with == true means a verification that is not a call, or is not
		// established, leaves the timer off.
		if (control.HasActiveVerification() && (control.Verification() as? eVerificationCall)?.IsState(eVerificationState.ESTABLISHED) == true) {
			timerUpdateAction.run()
		}
		if (GetViewModel().StateLiveData().value == eViewModelFragmentVerificationCall.eState.ESTABLISH_IDENTIFICATION_PERIOD_START) {
			// If the identification period started more than TIME_TO_VERIFY ago, for example 8000
			// ms on resume, the buttons are shown at once with no label. Otherwise the countdown
			// restarts and shows the seconds that remain.
			if (System.currentTimeMillis() - GetViewModel().TimeStart() > TIME_TO_VERIFY) {
				dialogLabelView.post {
					dialogLabelView.visibility = View.GONE
				}
				DialogButtonsShow(false, true, true)
			} else {
				OnStateIdentificationPeriodStart()
			}
		}
	}

	/**
	 * Removing both Runnables keeps them from updating views while the fragment is stopped.
	 */
	override fun onStop() {
		super.onStop()

		// Stop updates
		eUtilsUiThread.RemoveCallback(timerUpdateAction)
		eUtilsUiThread.RemoveCallback(countDownAction)
	}

	//
	//	Override
	override fun OnLocalizationUpdated() {
		// Resets caption, button and title text to their default keys. Of the dynamic text, only
		// the partner status line is refreshed, and only when the view model has a partner.
		super.OnLocalizationUpdated()

		// Static text
		dialogCaptionView.text = eLocalizationControl.Get("verification_call_actionbar_title")
		dialogNotVerifyButton.text = eLocalizationControl.Get("verification_call_do_not_verify")
		dialogVerifyButton.text = eLocalizationControl.Get("verification_call_verify")
		dialogTitleView.text = eLocalizationControl.Get("verification_call_incoming")

		// Dynamic text
		GetViewModel().let { viewModel ->
			viewModel.Partner()?.let { _contact ->
				// Set verification status
				partnerStatusView.text = eUtilsContact.StateToString(
					_contact.VerificationType(),
					_contact.IsAuthorized()
				)
			}
		}
	}

	//
	//	Private
	private fun DialogBodyShow(
		_commentOn: Boolean,
		_buttonsOn: Boolean
	) {
		 // The title is always made visible. The comment follows _commentOn, and both buttons
		 // follow _buttonsOn together.
		 eLog.DEBUG(TAG, "[DialogBodyShow] _commentOn/$_commentOn, _buttonsOn/$_buttonsOn")

		// Show title
		dialogTitleView.visibility = View.VISIBLE
		
		// Show Comment
		dialogCommentView.visibility = if (_commentOn) View.VISIBLE else View.GONE

		// Show buttons
		if (_buttonsOn) {
			dialogNotVerifyButton.visibility = View.VISIBLE
			dialogVerifyButton.visibility = View.VISIBLE
		} else {
			dialogNotVerifyButton.visibility = View.GONE
			dialogVerifyButton.visibility = View.GONE
		}
	}

	/**
	 * Unlike DialogBodyShow, this sets each button on its own and also controls the countdown
	 * label.
	 */
	private fun DialogButtonsShow(
		_timerOn: Boolean,
		_notVerifyOn: Boolean,
		_verifyOn: Boolean
	) {
		
		eLog.DEBUG(TAG, "[DialogButtonsShow] _timerOn/$_timerOn, _notVerifyOn/$_notVerifyOn, _verifyOn/$_verifyOn")

		// Show/hide buttons
		dialogNotVerifyButton.visibility = if (_notVerifyOn) View.VISIBLE else View.GONE
		dialogVerifyButton.visibility = if (_verifyOn) View.VISIBLE else View.GONE
		
		// Show/hide timer
		dialogLabelView.visibility = if (_timerOn) View.VISIBLE else View.GONE
	}

	//
	//	Listeners
	private fun OnMuteStateUpdate(_on: Boolean) {
		muteBtnView.isActivated = _on
	}

	/**
	 * A null record is ignored, so the contact view and status keep their previous content.
	 */
	private fun OnPartnerUpdate(_record: eABRecord?) {
		eLog.DEBUG(TAG, "[OnPartnerUpdate]")
		
		_record?.let { _contact ->
			// Update view
			contactView.Update(_contact)

			// Set verification status
			partnerStatusView.text = eUtilsContact.StateToString(
				_verificationType = _contact.VerificationType(),
				Authorized = _contact.IsAuthorized()
			)
		}
	}

	private fun OnSpeakerStateUpdate(_on: Boolean) {
		speakerBtnView.isActivated = _on
	}

	private fun OnStateComplete() {
		DialogBodyShow(false, false)
	}

	/**
	 * Removing the countdown stops a pending tick from showing the buttons again after the user
	 * has answered.
	 */
	private fun OnStateCompleteByMe() {
		eLog.DEBUG(TAG, "[OnStateCompleteByMe]")
		DialogBodyShow(false, false)
		eUtilsUiThread.RemoveCallback(countDownAction)
	}

	private fun OnStateCompleteByPartner() {
		eLog.DEBUG(TAG, "[OnStateCompleteByPartner]")
		// The buttons stay visible here so the user can still answer after the partner has; the
		// countdown is stopped.
		DialogBodyShow(false, true)
		eUtilsUiThread.RemoveCallback(countDownAction)
	}

	private fun OnStateDeclined() {
		DialogBodyShow(false, false)
	}

	/**
	 * DialogBodyShow makes the title, comment and buttons visible, then DialogButtonsShow hides
	 * both buttons and shows the label. The result is a title, comment and countdown, with no
	 * buttons until countDownAction reaches zero.
	 */
	private fun OnStateIdentificationPeriodStart() {
		eLog.DEBUG(TAG, "[OnStateIdentificationPeriodStart]")
		DialogBodyShow(true, true)
		DialogButtonsShow(true, false, false)

		dialogLabelView.visibility = View.VISIBLE
		// Start count down
		eUtilsUiThread.RemoveCallback(countDownAction)
		timerUpdateAction.run()
		// Running both Runnables at once shows the elapsed time and the first count without
		// waiting a second.
		countDownAction.run()
	}

	/**
	 * If Partner() is null, String.format prints the name as the text "null".
	 */
	private fun OnStateLczComplete() {
		// Set caption
		dialogCaptionView.text = eLocalizationControl.Get("verification_call_complete")

		// Set title
		dialogTitleView.text = String.format(
			eLocalizationControl.Get("verification_call_verify_success_title"),
			GetViewModel().Partner()?.FullName()
		)
	}

	/**
	 * Uses the same key as OnStateLczDeclinedByPartner with the two arguments swapped: here the
	 * localized "you" comes first and the partner name second.
	 */
	private fun OnStateLczDeclinedByMe() {
		// Set caption
		dialogCaptionView.text = eLocalizationControl.Get("verification_call_failed")

		// Set title
		dialogTitleView.text = String.format(
			eLocalizationControl.Get("verification_call_declined"),
			eLocalizationControl.Get("you"),
			"${GetViewModel().Partner()?.FullName()}"
		)
	}

	/**
	 * The partner name comes first and "you" second. The string template turns a null name into
	 * "null".
	 */
	private fun OnStateLczDeclinedByPartner() {
		// Set caption
		dialogCaptionView.text = eLocalizationControl.Get("verification_call_failed")

		// Set title
		dialogTitleView.text = String.format(
			eLocalizationControl.Get("verification_call_declined"),
			"${GetViewModel().Partner()?.FullName()}",
			eLocalizationControl.Get("you")
		)
	}

	private fun OnStateLczIdentificationPeriodStart() {
		dialogTitleView.text = eLocalizationControl.Get("verification_call_verify_confirmation")

		dialogCommentView.text = String.format(
			eLocalizationControl.Get("verification_call_verify_confirmation_comment"),
			GetViewModel().Partner()?.FullName()
		)

		dialogCaptionView.text = eLocalizationControl.Get("verification_call_actionbar_title")
	}

	private fun OnStateOpen() {
		eLog.DEBUG(TAG, "[OnStateOpen]")
		DialogBodyShow(false, false)
		DialogButtonsShow(false, false, false)
	}

	/**
	 * Layout is set first and text second. WAIT_PERMISSION, WAIT_PARTNER_ONLINE, CALLING and any
	 * other unlisted state change no visibility, but still get text from OnStateUpdateLcz.
	 */
	private fun OnStateUpdate(_state: eViewModelFragmentVerificationCall.eState) {
		eLog.DEBUG(TAG, "[OnStateUpdate] _state/$_state")
		when(_state) {
			eViewModelFragmentVerificationCall.eState.OPEN -> OnStateOpen()
			eViewModelFragmentVerificationCall.eState.COMPLETE_BY_ME -> OnStateCompleteByMe()
			eViewModelFragmentVerificationCall.eState.COMPLETE_BY_PARTNER -> OnStateCompleteByPartner()
			eViewModelFragmentVerificationCall.eState.COMPLETE -> OnStateComplete()
			eViewModelFragmentVerificationCall.eState.DECLINED_BY_ME,
			eViewModelFragmentVerificationCall.eState.DECLINED_BY_PARTNER -> {
				OnStateDeclined()
			}
			eViewModelFragmentVerificationCall.eState.ESTABLISH_IDENTIFICATION_PERIOD_START -> OnStateIdentificationPeriodStart()
			else -> {}
		}

		OnStateUpdateLcz(_state)
	}

	/**
	 * Some branches set the dialog title and others set the status line under the contact. The
	 * return branches only end the when after the called method has set the text.
	 */
	private fun OnStateUpdateLcz(_state: eViewModelFragmentVerificationCall.eState) {
		when (_state) {
			eViewModelFragmentVerificationCall.eState.DECLINED_BY_ME -> return OnStateLczDeclinedByMe()
			eViewModelFragmentVerificationCall.eState.DECLINED_BY_PARTNER -> return OnStateLczDeclinedByPartner()
			eViewModelFragmentVerificationCall.eState.COMPLETE_BY_ME -> dialogTitleView.text = String.format(
				eLocalizationControl.Get("verification_call_waiting"),
				GetViewModel().Partner()?.FullName()
			)
			// When the partner has completed first, the title is filled from the same
			// confirmation-comment key used during the identification period.
			eViewModelFragmentVerificationCall.eState.COMPLETE_BY_PARTNER -> dialogTitleView.text = String.format(
				eLocalizationControl.Get("verification_call_verify_confirmation_comment"),
				GetViewModel().Partner()?.FullName()
			)
			eViewModelFragmentVerificationCall.eState.COMPLETE -> return OnStateLczComplete()
			eViewModelFragmentVerificationCall.eState.ESTABLISH_IDENTIFICATION_PERIOD_START -> return OnStateLczIdentificationPeriodStart()
			eViewModelFragmentVerificationCall.eState.OPEN -> dialogTitleView.text = eLocalizationControl.Get("verification_call_incoming")
			eViewModelFragmentVerificationCall.eState.WAIT_PERMISSION -> verificationStatusView.text = eLocalizationControl.Get("verification_call_status_wait_permission")
			eViewModelFragmentVerificationCall.eState.WAIT_PARTNER_ONLINE -> verificationStatusView.text = eLocalizationControl.Get("verification_call_status_wait_partner_online")
			eViewModelFragmentVerificationCall.eState.CALLING -> verificationStatusView.text = eLocalizationControl.Get("verification_call_status_calling")
			else -> {}
		}
	}

	/**
	 * Picks the status key from the call state in order: IDLE, then ESTABLISHED, then outgoing,
	 * then incoming. ESTABLISHED starts the duration timer and returns, so the timer text is not
	 * overwritten.
	 */
	private fun UpdateCallStatus() {
		val verification: eVerificationCall = eCore.Get().VerificationControl().Verification() as eVerificationCall

		// Reset
		eUtilsUiThread.RemoveCallback(timerUpdateAction)

		// Show call status
		val status: String = if (verification.IsState(eVerificationState.IDLE)) {
			"call_active_idle"
		} else if (verification.IsState(eVerificationState.ESTABLISHED)) {
			// Refresh timer status
			timerUpdateAction.run()

			// -> no text should be set
			return
		} else if (verification.IsOutgoing()) {
			// The !! throws if an outgoing call has no partner. An online partner gets the
			// outgoing status key; otherwise the connecting key is used.
			val partner: eABRecord = verification.Partner()!!
			if (partner.IsOnline()) "call_active_status_outgoing" else "call_incoming_connecting"
		} else {
			"call_incoming_is_calling"
		}

		verificationStatusView.text = eLocalizationControl.Get(status)
	}
}
