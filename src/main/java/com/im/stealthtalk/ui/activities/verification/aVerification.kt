/*
 * Shows how far a partner is verified across three level views and lets the user start call or
 * in-person verification. The partner uid arrives through Start as the "KEY_PARTNER_UID" extra, or
 * from saved state on recreation. It is handed to the view model, whose record and
 * action-restricted observers drive OnPartnerUpdate and OnUserActionRestricted. The level views
 * are lateinit and assigned in OnCreateView, so every method that touches them must run after it.
 * A negative result from the authorize dialog cancels a pending verification start.
 */
package com.im.stealthtalk.ui.activities.verification

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.im.stealthtalk.R
import com.im.stealthtalk.api.controls.address_book_control.eABRecord
import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl
import com.im.stealthtalk.api.controls.verification_control.enums.eVerificationType
import com.im.stealthtalk.eCore
import com.im.stealthtalk.ui.activities.eActivity
import com.im.stealthtalk.ui.custom_elements.alert_dialog.eAlertDialogPartnerBlocked
import com.im.stealthtalk.ui.custom_elements.alert_dialog.eAlertDialogUserActionRestricted
import com.im.stealthtalk.ui.custom_elements.eVerificationLevelNotVerified
import com.im.stealthtalk.ui.custom_elements.eVerificationLevelPersonal
import com.im.stealthtalk.ui.custom_elements.eVerificationLevelVoice
import com.im.stealthtalk.ui.view_models.verification.eViewModelCallABRecordVerification

class aVerification:
	eActivity<eViewModelCallABRecordVerification>(eViewModelCallABRecordVerification::class.java) {
	companion object
	{
		// The uid is stored under "KEY_PARTNER_UID", the key OnViewCreated reads back.
		@JvmStatic
		fun Start(_context: Context, _partnerUid: Int) {
			val intent = Intent(_context, aVerification::class.java)
			intent.putExtra("KEY_PARTNER_UID", _partnerUid)
			_context.startActivity(intent)
		}

		@JvmStatic
		fun Start(_fragment: Fragment, _partnerUid: Int) {
			// A fragment with no context starts nothing, and the launch goes through the
			// fragment's own startActivity.
			val context = _fragment.context ?: return
			val intent = Intent(context, aVerification::class.java)
			intent.putExtra("KEY_PARTNER_UID", _partnerUid)
			_fragment.startActivity(intent)
		}
	}

	//Variables----------------------------------------------------------------------------------------------
	private var partnerUid: Int = -1

	/**
	 * Reading any of these before OnCreateView assigns it throws
	 * UninitializedPropertyAccessException.
	 */
	private lateinit var levelNotTrust: eVerificationLevelNotVerified
	private lateinit var levelVoiceView: eVerificationLevelVoice
	private lateinit var levelPersonView: eVerificationLevelPersonal

	//Functions---------------------------------------------------------------------------------------------
	private fun OnPartnerUpdate(_record: eABRecord?)
	{
		// A missing record, or one that is no longer a partner, closes the screen instead of
		// showing stale levels.
		if(_record == null || !_record.IsPartner())
		{
			finish()
			return
		}

		//Setup Partner's verification type
		when(_record.VerificationType())
		{
			// Only the view matching the current type gets true as its first flag, for example
			// NOT_VERIFIED gives (true, false, false). Here the voice verify button is hidden and
			// the personal one is shown.
			eVerificationType.IN_PERSON -> {
				levelNotTrust.Update(_record.FullName(), false, false)
				levelVoiceView.Update(_record.FullName(), false, _record.IsAuthorized())
				levelPersonView.Update(_record.FullName(), true, _record.IsAuthorized())
				levelVoiceView.VerifyButtonShow(false)
				levelPersonView.VerifyButtonShow(true)
			}
			// Verified by call: the personal level is removed from layout with GONE, so only the
			// voice button offers the next step.
			eVerificationType.BY_CALL -> {
				levelNotTrust.Update(_record.FullName(), false, false)
				levelVoiceView.Update(_record.FullName(), true, _record.IsAuthorized())
				levelPersonView.Update(_record.FullName(), false, _record.IsAuthorized())
				levelVoiceView.VerifyButtonShow(true)
				levelPersonView.visibility = View.GONE
			}
			// Not verified: the voice verify button is offered and the personal level is hidden.
			// Any other type leaves the views as they were.
			eVerificationType.NOT_VERIFIED -> {
				levelNotTrust.Update(_record.FullName(), true, false)
				levelVoiceView.Update(_record.FullName(), false, _record.IsAuthorized())
				levelPersonView.Update(_record.FullName(), false, _record.IsAuthorized())
				levelVoiceView.VerifyButtonShow(true)
				levelPersonView.visibility = View.GONE
			}
			else -> {}
		}
	}

	private fun OnUserActionRestricted(_needShow: Boolean)
	{
		// Only a true flag shows a dialog. The partner is looked up again in the core address
		// book, and an unknown uid shows nothing.
		if(!_needShow)
			return

		val partner = eCore.Get().AddressBookControl().Records().FindByUid(partnerUid)
		// A blocked partner gets the blocked dialog, any other partner the restricted dialog,
		// shown without a tag.
		if(partner == null)
			return

		(if (partner.UserMode().IsBlocked())
			eAlertDialogPartnerBlocked()
		else
			eAlertDialogUserActionRestricted())
		.show(supportFragmentManager, null)
	}

	//Override-----------------------------------------------------------------------------------------------------------
	override fun OnCreateView(
			_savedInstanceState: Bundle?
			, _container: ViewGroup
			, _layoutInflater: LayoutInflater
	): View {
		FeaturesAdd(258)
		val contentView = _layoutInflater.inflate(R.layout.activity_verification, _container, false)

		levelNotTrust = contentView.findViewById(R.id.verification_not_verified)
		levelVoiceView  = contentView.findViewById(R.id.verification_voice)
		levelPersonView = contentView.findViewById(R.id.verification_person)

		// The listener follows this activity's lifecycle and acts only on the negative answer from
		// the dialog with id alert_dialog_authorize. Every other result is ignored.
		supportFragmentManager.setFragmentResultListener("bundle_extra_dialog_result_key", this) { _, _bundle ->
			val dialogId = _bundle.getInt("bundle_extra_dialog_result_id")
			val result   = _bundle.getString("bundle_extra_dialog_result")
			if(result == "bundle_extra_dialog_result_negative" && dialogId == R.id.alert_dialog_authorize)
				GetViewModel().VerificationStartCancel()
		}

		return contentView
	}

	/**
	 * Refreshes the title and each level view's strings, so the views must already be assigned.
	 */
	override fun OnLocalizationUpdated() {
		super.OnLocalizationUpdated()
		SetTitle(eLocalizationControl.Get("verification_levels_actionbar_title"))

		//Update levels strings
		levelNotTrust.LocalizationUpdate()
		levelVoiceView.LocalizationUpdate()
		levelPersonView.LocalizationUpdate()
	}

	override fun OnViewCreated(_savedInstanceState: Bundle?, _contentView: View) {
		// Saved state takes priority. If a bundle exists without the key, getInt gives -1 rather
		// than falling back to the intent.
		super.OnViewCreated(_savedInstanceState, _contentView)

		//Init params
		partnerUid = _savedInstanceState?.getInt("KEY_PARTNER_UID", -1)
				?: intent.getIntExtra("KEY_PARTNER_UID", -1)

		//Init param in vm
		GetViewModel().SetABRecord(partnerUid)
		// Observers are attached after the view model has been given partnerUid. Record changes go
		// to OnPartnerUpdate.
		GetViewModel().ObserveRecord(this) { vmPartner -> OnPartnerUpdate(vmPartner) }
		GetViewModel().ObserveActionRestricted(this) { OnUserActionRestricted(_needShow = it) }

		// Verify button listeners
		levelVoiceView.SetVerifyButtonListener { GetViewModel().VerifyCallStart() }
		// The voice button starts call verification and the personal button starts in-person
		// verification, both through the view model.
		levelPersonView.SetVerifyButtonListener { GetViewModel().VerifyInPersonStart() }
	}

	override fun onSaveInstanceState(_outState: Bundle) {
		super.onSaveInstanceState(_outState)
		// Keeps the uid across recreation so OnViewCreated can restore it.
		_outState.putInt("KEY_PARTNER_UID", partnerUid)
	}
}
