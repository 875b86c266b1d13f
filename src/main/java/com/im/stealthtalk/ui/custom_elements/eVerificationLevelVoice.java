/*
 * A verification-level panel for verification by voice. Its button label switches between a
 * voice-verify text and a drop text according to the flag from the last Update.
 */
package com.im.stealthtalk.ui.custom_elements;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;

import com.im.stealthtalk.R;
import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl;

public class eVerificationLevelVoice extends eVerificationLevel
{
	/**
	 * Flag from the last Update; false until then, and it picks the button label.
	 */
	private boolean isVerified;

	public eVerificationLevelVoice(Context context)
	{
		super(context);
		isVerified = false;
	}

	public eVerificationLevelVoice(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		isVerified = false;
	}

	public eVerificationLevelVoice(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		isVerified = false;
	}

	@Override
	public void LocalizationUpdate()
	{
		SetCaption(eLocalizationControl.Get("verification_levels_voice_caption"));
		SetExplanation(eLocalizationControl.Get("verification_levels_voice_explanation"));
		// A verified contact shows the drop label, otherwise the voice-verify label.
		SetVerifyButtonText(eLocalizationControl.Get(isVerified ? "verification_levels_drop_button_text" : "verification_levels_voice_button_text"));
	}

	@Override
	public void Update(SpannableStringBuilder ignore1, boolean isVerified, boolean ignore2)
	{
		super.Update(isVerified);
		// Stored before LocalizationUpdate so the label matches the new flag; the name and third
		// argument are ignored.
		this.isVerified = isVerified;
		// Set on every Update; it is the same auth-call icon the personal level uses.
		SetIcon(R.drawable.verification_state_auth_call);
		LocalizationUpdate();
	}
}
