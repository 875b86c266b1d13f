/*
 * Builds a call bar in code: a contact icon, a title and a subtitle on the left, and mute,
 * speaker, accept and end buttons chained from the right edge. Every refresh reads the current
 * call from eCore's CallControl and does nothing when there is no call. UpdateCallState refreshes
 * the header, the buttons and the status together, and it runs at construction and on participant
 * list changes, while other callbacks refresh only parts. Accepting a secure call while
 * unauthorized sets a pending flag and asks the listener to authorize. OnAuthorizationUpdate then
 * accepts the call, or OnAuthCanceled drops it.
 */
package com.im.stealthtalk.ui.custom_elements

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.im.stealthtalk.R
import com.im.stealthtalk.api.controls.call_control.enums.eCallDirection
import com.im.stealthtalk.api.controls.call_control.enums.eCallState
import com.im.stealthtalk.api.controls.call_control.types.eCallParticipant
import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl
import com.im.stealthtalk.api.media.enums.eVoiceRoute
import com.im.stealthtalk.eApplication
import com.im.stealthtalk.eCore
import com.im.stealthtalk.ui.activities.aCall
import com.im.stealthtalk.ui.custom_elements.contact_view.eContactView
import com.im.stealthtalk.ui.custom_elements.contact_view.eContactViewSmallWhiteRing
import com.im.stealthtalk.ui.utils.eUtilsVector

class eCallBarLayout(_context : Context) : ConstraintLayout(_context, null,0) {
	private lateinit var iconView   : eContactView
	private lateinit var titleView  : TextView
	private lateinit var subtitleView: TextView
	private lateinit var muteBtnView: ImageView
	private lateinit var speakerBtnView: ImageView
	private lateinit var acceptBtnView: ImageView
	private lateinit var endBtnView: ImageView
	
	/**
	 * True only between an accept tap that needed authorization and either OnAuthCanceled or the
	 * accept in OnAuthorizationUpdate.
	 */
	private var acceptCallOnAuth : Boolean = false
	
	/**
	 * If SetRequestAuthListener was never called, RequestAuth does nothing, but the pending-accept
	 * flag still stays set.
	 */
	private var requestAuthListener : eRequestAuthListener? = null
	
	interface eRequestAuthListener {
		fun RequestAuth()
	}
	
	
	init {
		val paddingDefault = this.resources.getDimensionPixelOffset(R.dimen.padding_default)
		val paddingDouble  = this.resources.getDimensionPixelOffset(R.dimen.padding_default_double)
		val iconSize       = this.resources.getDimensionPixelOffset(R.dimen.icon_middle)
		val marginHalf     = this.resources.getDimensionPixelOffset(R.dimen.margin_default_half)
		
		this.setPadding(paddingDouble, paddingDefault, paddingDouble, paddingDefault)
		this.background     = ContextCompat.getDrawable(_context, R.color.chat_recent_background)
		this.iconView       = eContactViewSmallWhiteRing(_context)
		this.titleView      = TextView(_context)
		this.subtitleView   = TextView(_context)
		this.muteBtnView    = AppCompatImageView(_context)
		this.speakerBtnView = AppCompatImageView(_context)
		this.acceptBtnView  = AppCompatImageView(_context)
		this.endBtnView     = AppCompatImageView(_context)
		
		titleView.setTextColor(ContextCompat.getColor(this.context, R.color.primary_text))
		subtitleView.setTextColor(ContextCompat.getColor(this.context, R.color.secondary_text))
		
		// The constraints below refer to the children by these ids, so they must be set before
		// layout and be unique among the children.
		this.iconView.id       = R.id.call_bar_icon
		this.titleView.id      = R.id.call_bar_title
		this.subtitleView.id   = R.id.call_bar_subtitle
		this.muteBtnView.id    = R.id.call_bar_mute_btn
		this.speakerBtnView.id = R.id.call_bar_speaker_btn
		this.acceptBtnView.id  = R.id.call_bar_accept_btn
		this.endBtnView.id     = R.id.call_bar_end_btn
		
		this.muteBtnView.setImageDrawable(eUtilsVector.GetDrawable(_context, R.drawable.call_inactive_mute_selector))
		this.muteBtnView.setBackgroundResource(R.drawable.circle_button_selector)
		this.speakerBtnView.setImageDrawable(eUtilsVector.GetDrawable(_context, R.drawable.call_inactive_speaker_selector))
		this.speakerBtnView.setBackgroundResource(R.drawable.circle_button_selector)
		this.acceptBtnView.setImageDrawable(eUtilsVector.GetDrawable(_context, R.drawable.call_bar_action_accept))
		this.acceptBtnView.setBackgroundResource(R.drawable.circle_button_selector)
		this.endBtnView.setImageDrawable(eUtilsVector.GetDrawable(_context, R.drawable.call_action_cancel))
		this.endBtnView.setBackgroundResource(R.drawable.circle_button_selector)
		
		// The icon keeps its own size and is centred vertically at the start edge.
		var constraintSet = ConstraintLayout.LayoutParams(LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT)
		constraintSet.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
		constraintSet.topToTop       = ConstraintLayout.LayoutParams.PARENT_ID
		constraintSet.startToStart   = ConstraintLayout.LayoutParams.PARENT_ID
		addView(iconView, constraintSet)
		
		// MATCH_CONSTRAINT width makes the title stretch between the icon and the mute button. Its
		// bottom-to-subtitle link, together with the subtitle's top-to-title link, stacks the two
		// texts vertically.
		constraintSet = ConstraintLayout.LayoutParams(LayoutParams.MATCH_CONSTRAINT, ConstraintLayout.LayoutParams.WRAP_CONTENT)
		constraintSet.topToTop       = ConstraintLayout.LayoutParams.PARENT_ID
		constraintSet.bottomToTop    = R.id.call_bar_subtitle
		constraintSet.startToEnd     = R.id.call_bar_icon
		constraintSet.endToStart     = R.id.call_bar_mute_btn
		constraintSet.marginEnd      = marginHalf
		constraintSet.marginStart    = marginHalf
		addView(titleView, constraintSet)
		
		constraintSet = ConstraintLayout.LayoutParams(LayoutParams.MATCH_CONSTRAINT, ConstraintLayout.LayoutParams.WRAP_CONTENT)
		constraintSet.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
		constraintSet.topToBottom    = R.id.call_bar_title
		constraintSet.startToEnd     = R.id.call_bar_icon
		constraintSet.endToStart     = R.id.call_bar_mute_btn
		constraintSet.marginEnd      = marginHalf
		constraintSet.marginStart    = marginHalf
		addView(subtitleView, constraintSet)
		
		// The buttons form a right-to-left chain: end is pinned to the parent's end, accept sits
		// before end, speaker before accept, and mute before speaker. When a button is GONE,
		// ConstraintLayout collapses it, so the remaining buttons and the texts close the gap.
		constraintSet = ConstraintLayout.LayoutParams(iconSize, iconSize)
		constraintSet.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
		constraintSet.topToTop       = ConstraintLayout.LayoutParams.PARENT_ID
		constraintSet.endToStart     = R.id.call_bar_speaker_btn
		constraintSet.marginEnd      = marginHalf
		addView(muteBtnView, constraintSet)
		
		constraintSet = ConstraintLayout.LayoutParams(iconSize, iconSize)
		constraintSet.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
		constraintSet.topToTop       = ConstraintLayout.LayoutParams.PARENT_ID
		constraintSet.endToStart     = R.id.call_bar_accept_btn
		constraintSet.marginEnd      = marginHalf
		addView(speakerBtnView, constraintSet)
		
		constraintSet = ConstraintLayout.LayoutParams(iconSize, iconSize)
		constraintSet.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
		constraintSet.topToTop       = ConstraintLayout.LayoutParams.PARENT_ID
		constraintSet.endToStart     = R.id.call_bar_end_btn
		constraintSet.marginEnd      = marginHalf
		addView(acceptBtnView, constraintSet)
		
		constraintSet = ConstraintLayout.LayoutParams(iconSize, iconSize)
		constraintSet.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
		constraintSet.topToTop       = ConstraintLayout.LayoutParams.PARENT_ID
		constraintSet.endToEnd       = ConstraintLayout.LayoutParams.PARENT_ID
		addView(endBtnView, constraintSet)
		
		// Tapping anywhere on the bar outside the buttons opens the call screen.
		this.setOnClickListener { aCall.Start(_context) }
		
		this.muteBtnView.setOnClickListener {
			// If MediaControl returns null, the tap does nothing.
			eCore.Get().MediaControl()?.VoiceMuteToggle()
		}
		this.speakerBtnView.setOnClickListener {
			if (eCore.Get().CallControl().HasCall())
				// The speaker button asks the call's media route to update itself. The button's
				// look is changed only through UpdateSpeakerSwitch.
				eCore.Get().CallControl().CallCurrent().mediaRoute.MediaRouteUpdate()
		}
		this.acceptBtnView.setOnClickListener {
			if (eCore.Get().CallControl().HasCall()) {
				// A secure call needs authorization first, so the accept is deferred and completed
				// later in OnAuthorizationUpdate.
				if (eCore.Get().CallControl().CallCurrent().isSecure && eCore.Get().AuthControl().IsAuthorized() == false) {
					acceptCallOnAuth = true
					
					RequestAuth()
				}
				else {
					// The call screen is started before the incoming call is accepted.
					aCall.Start(this.context, Intent.FLAG_ACTIVITY_NEW_TASK)
					eCore.Get().CallControl().CallInAccept()
				}
			}
		}
		this.endBtnView.setOnClickListener { eCore.Get().CallControl().CallStop() }
		
		// Runs last so that a call already in progress is shown as soon as the bar is created.
		UpdateCallState()
	}
	
	private fun RequestAuth() {
		this.requestAuthListener?.RequestAuth()
	}
	
	/**
	 * Visibility rules: an idle call hides all four buttons, and an active call shows mute,
	 * speaker and end. Any other state shows end, plus accept only for incoming calls. With no
	 * call, the current visibilities are left unchanged.
	 */
	private fun UpdateCallControlButtons() {
		if (eCore.Get().CallControl().HasCall() == false)
			return
		
		val call = eCore.Get().CallControl().CallCurrent()
		when {
			call.IsIdle() -> {
				this.muteBtnView.visibility    = GONE
				this.speakerBtnView.visibility = GONE
				this.acceptBtnView.visibility  = GONE
				this.endBtnView.visibility     = GONE
			}
			call.state == eCallState.ACTIVE -> {
				this.muteBtnView.visibility    = VISIBLE
				this.speakerBtnView.visibility = VISIBLE
				this.acceptBtnView.visibility  = GONE
				this.endBtnView.visibility     = VISIBLE
				
			}
			else -> {
				this.muteBtnView.visibility    = GONE
				this.speakerBtnView.visibility = GONE
				this.acceptBtnView.visibility  = if (call.callDirection == eCallDirection.INCOMING) VISIBLE else GONE
				this.endBtnView.visibility     = VISIBLE
				
			}
		}
	}
	
	private fun UpdateCallHeader() {
		if (eCore.Get().CallControl().HasCall()) {
			when {
				eCore.Get().CallControl().CallCurrent().isGroup   -> UpdateGroupCall()
				else                                              -> UpdateSinglePartnerCall()
			}
		}
	}
	
	private fun UpdateCallStatus() {
		if (eCore.Get().CallControl().HasCall() == false)
			return
		
		val call = eCore.Get().CallControl().CallCurrent()
		// IsIdle is checked before the ACTIVE state, so an idle call always shows the idle text.
		when {
			call.IsIdle() -> this.subtitleView.text = eLocalizationControl.Get("call_active_idle")
			call.state == eCallState.ACTIVE -> this.subtitleView.text = eLocalizationControl.Get("call_active_call_active")
			else -> {
				// For example, a non-active outgoing call whose partner is online gets
				// "call_active_status_outgoing", while one with an offline or null partner gets
				// "call_incoming_connecting". An incoming call gets "call_incoming_is_calling",
				// and any other direction falls back to the active text.
				val locKey =
					if (call.callDirection == eCallDirection.OUTGOING) {
						// An outgoing call that is not active may have no single partner, as in a
						// group call. Then the connecting status is shown.
						val partner =  call.Partner()
						if (partner?.IsOnline() == true)
							 "call_active_status_outgoing"
						else "call_incoming_connecting"
					}
					else if (call.callDirection == eCallDirection.INCOMING) "call_incoming_is_calling"
					else "call_active_call_active"
				
				this.subtitleView.text = eLocalizationControl.Get(locKey)
			}
		}
	}
	
	/**
	 * A group call has no single partner, so it uses a fixed group avatar and a localized title.
	 */
	private fun UpdateGroupCall() {
		this.iconView.SetGroupImageRes(R.drawable.group_chat_avatar_inner_dark)
		this.titleView.text = eLocalizationControl.Get("call_active_group_call")
	}
	
	private fun UpdateSinglePartnerCall() {
		if (eCore.Get().CallControl().HasCall()) {
			val partner = eCore.Get().CallControl().CallCurrent().Partner()
			// With no partner, the previous icon and title stay as they were.
			if (partner != null) {
				this.iconView.Update(partner)
				this.titleView.text = partner.FullName()
			}
		}
	}
	
	fun OnAuthCanceled() {
		this.acceptCallOnAuth = false
	}
	
	/**
	 * Accepts only when an accept is pending and authorization now holds. The flag is cleared
	 * first, so a repeated update cannot accept twice.
	 */
	fun OnAuthorizationUpdate() {
		if (acceptCallOnAuth && eCore.Get().AuthControl().IsAuthorized()) {
			acceptCallOnAuth = false
			
			aCall.Start(eApplication.ApplicationContext())
			eCore.Get().CallControl().CallInAccept()
		}
	}
	
	/**
	 * Only the status and the header hold localized text, so the buttons are not refreshed here.
	 */
	fun OnLocalizationUpdate() {
		UpdateCallStatus()
		UpdateCallHeader()
	}
	
	/**
	 * The participant reference is ignored, and the whole header is rebuilt from the current call.
	 */
	fun OnParticipantUpdate(@Suppress("UNUSED_PARAMETER") _eParticipantRef : Int) {
		UpdateCallHeader()
	}
	
	/**
	 * The list is ignored, because the full state is read again from CallControl.
	 */
	fun OnParticipantsUpdate(@Suppress("UNUSED_PARAMETER") _participants : List<eCallParticipant>) {
		UpdateCallState()
	}
	
	fun SetRequestAuthListener(_requestAuthListener : eRequestAuthListener) {
		this.requestAuthListener = _requestAuthListener
	}
	
	fun UpdateCallState() {
		UpdateCallHeader()
		UpdateCallControlButtons()
		UpdateCallStatus()
	}
	
	/**
	 * SPEAKER activates the button, and NORMAL or a Bluetooth headset deactivates it. Any other
	 * route leaves its current state unchanged.
	 */
	fun UpdateSpeakerSwitch(_voiceDirection : eVoiceRoute) {
		when(_voiceDirection) {
			eVoiceRoute.SPEAKER -> {
				this.speakerBtnView.isActivated = true
			}
			eVoiceRoute.NORMAL, eVoiceRoute.BLUETOOTH_HEADSET -> {
				this.speakerBtnView.isActivated = false
			}
			else -> return
		}
	}
	
	/**
	 * Sets the activated state of the mute button to match the muted flag.
	 */
	fun UpdateVoiceMuteSwitch(_muted : Boolean) { this.muteBtnView.isActivated = _muted	}

}
