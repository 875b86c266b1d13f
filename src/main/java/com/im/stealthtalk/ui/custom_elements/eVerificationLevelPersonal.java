/*
 * A verification-level panel for verification by personal call. Its button label switches between
 * a verify text and a drop text according to the flag from the last Update.
 */
package com.im.stealthtalk.ui.custom_elements;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;

import com.im.stealthtalk.R;
import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl;

public class eVerificationLevelPersonal extends eVerificationLevel
{
	/**
	 * Flag from the last Update; it picks the button label.
	 */
	private boolean isVerified;

	public eVerificationLevelPersonal(Context context)
	{
		this(context, null);
	}

	public eVerificationLevelPersonal(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public eVerificationLevelPersonal(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		isVerified = false;
	}

	@Override
	public void LocalizationUpdate()
	{
		SetCaption(eLocalizationControl.Get("verification_levels_personal_caption"));
		SetExplanation(eLocalizationControl.Get("verification_levels_personal_explanation"));
		// A verified contact shows the drop label, otherwise the personal-verify label.
		SetVerifyButtonText(eLocalizationControl.Get(isVerified ? "verification_levels_drop_button_text" : "verification_levels_personal_button_text"));
	}

	@Override
	public void Update(SpannableStringBuilder ignore1, boolean isVerified, boolean ignore2)
	{
		super.Update(isVerified);
		// Stored before LocalizationUpdate so the label matches the new flag; the name and third
		// argument are ignored.
		this.isVerified = isVerified;
		// Set on every Update; it is the same auth-call icon the voice level uses.
		SetIcon(R.drawable.verification_state_auth_call);
		LocalizationUpdate();
	}
}
