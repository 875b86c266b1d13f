/*
 * Adds two views under the inherited approve-code layout once it exists: a centered hint that
 * includes the app name, and a support link that opens a mail composer. The link is constrained
 * below the hint by the hint's id, so CreateSupportComment has to run before CreateSupportLink.
 * Both look up the inherited root and add nothing when it is missing. Tapping the link builds a
 * mailto URI with a localized subject and body, and only logs when no app can handle it.
 */
package com.im.stealthtalk.ui.fragments.registration

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.im.stealthtalk.R
import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.ui.fragments.eFragmentApproveCodeCheckGeneric
import com.im.stealthtalk.ui.view_models.account_create.register.eViewModelRegistrationRestoreInfoCheckApproveCode

class eFragmentRegistrationRestoreInfoCheckApproveCode : eFragmentApproveCodeCheckGeneric<eViewModelRegistrationRestoreInfoCheckApproveCode>(eViewModelRegistrationRestoreInfoCheckApproveCode::class.java) {
	
	companion object {
		private const val LOG_TAG = "eFragmentRegistrationRestoreInfoCheckApproveCode"
	}
	
	override fun onViewCreated(_rootView: View, _savedInstanceState: Bundle?) {
		super.onViewCreated(_rootView, _savedInstanceState)
		
		CreateSupportComment()
		CreateSupportLink()
	}
	
	private fun CreateSupportComment() {
		// LAYOUT PARAMS
		val contentParams = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
		// The hint spans the full width under the error layout, inset by four times the default
		// margin on each side.
		contentParams.topToBottom = R.id.fragment_approve_code_error_layout
		contentParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
		contentParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
		contentParams.setMargins(resources.getDimension(R.dimen.margin_default_four).toInt(), 0, resources.getDimension(R.dimen.margin_default_four).toInt(), 0)
		
		// COMMENT
		val comment = TextView(requireContext())
		eLog.DEBUG(LOG_TAG, "[onCreateView] text init")
		comment.id = R.id.restore_info_check_approve_code_comment
		// The format specifier in the localized template is filled with the app name from the
		// string resources.
		comment.text = String.format(eLocalizationControl.Get("registration_email_account_access"), getString(R.string.app_name))
		comment.gravity = Gravity.CENTER_HORIZONTAL
		comment.setTextColor(ContextCompat.getColor(requireContext(), R.color.secondary_text))
		comment.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
		
		// The view is available here because this runs from onViewCreated. If the root id is
		// absent, the hint is not added.
		view?.findViewById<ConstraintLayout?>(R.id.fragment_approve_code_root)?.addView(comment, contentParams)
	}
	
	private fun CreateSupportLink() {
		// LAYOUT PARAMS
		val params = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
		// This constraint depends on the hint already carrying its id inside the same root.
		params.topToBottom = R.id.restore_info_check_approve_code_comment
		params.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
		params.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
		params.marginStart = resources.getDimension(R.dimen.margin_default_double).toInt()
		params.marginEnd = resources.getDimension(R.dimen.margin_default_double).toInt()
		params.topMargin = resources.getDimension(R.dimen.margin_default_and_half).toInt()
		
		// CONTACT LINK
		val view = TextView(requireContext())
		eLog.DEBUG(LOG_TAG, "[onCreateView] text init")
		view.id = R.id.restore_info_check_approve_code_link
		view.text = "support@helpdesk.example"
		view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
		view.setTextColor(ContextCompat.getColor(requireContext(), R.color.primary_text))
		view.setOnClickListener {
			eLog.DEBUG(LOG_TAG, "[CreateSupportLink] text click")
			val subject = eLocalizationControl.Get("registration_support_request_title")
			val body = eLocalizationControl.Get("registration_support_request_text")
			
			val intent = Intent(Intent.ACTION_VIEW)
			// The localized subject and body go into the mailto query, where the mail app reads
			// them as prefilled fields.
			intent.data = Uri.parse("mailto:support@helpdesk.example?subject=$subject&body=$body")
			intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
			// Catching ActivityNotFoundException keeps a tap from crashing on devices with no mail
			// handler. The failure is only logged.
			try {
				it.context.startActivity(intent)
			} catch (e: ActivityNotFoundException) {
				eLog.DEBUG(LOG_TAG, "[CreateSupportLink] no activity to handle mailto")
			}
		}
		
		// this.view is needed because the local val named view shadows the fragment's root view.
		this.view?.findViewById<ConstraintLayout?>(R.id.fragment_approve_code_root)?.addView(view, params)
	}
}
