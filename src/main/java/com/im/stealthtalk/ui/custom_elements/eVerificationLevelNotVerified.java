/*
 * A verification-level panel for a contact that is not verified. It shows the not-trusted icon
 * with the verify button hidden, and its explanation puts the contact's name into a localized
 * format string.
 */
package com.im.stealthtalk.ui.custom_elements;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;

import com.im.stealthtalk.R;
import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl;

public class eVerificationLevelNotVerified extends eVerificationLevel
{
	/**
	 * Name passed to the last Update; null until then.
	 */
	protected SpannableStringBuilder name;

	public eVerificationLevelNotVerified(Context context)
	{
		super(context);
		name = null;
	}

	public eVerificationLevelNotVerified(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		name = null;
	}

	public eVerificationLevelNotVerified(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		name = null;
	}

	/**
	 * Sets this level's look; unlike the other levels, Update does not change it.
	 */
	@Override
	protected void Init()
	{
		SetIcon(R.drawable.verification_state_stroked_not_trusted);
		VerifyButtonShow(false);
	}

	@Override
	public void LocalizationUpdate()
	{
		SetCaption(eLocalizationControl.Get("verification_levels_not_verified"));
		// The same name fills both placeholders; before any Update it is null.
		SetExplanation(String.format(eLocalizationControl.Get("verification_levels_not_verified_explanation"), name, name));
	}

	@Override
	public void Update(SpannableStringBuilder name, boolean isVerified, boolean unused)
	{
		super.Update(isVerified);
		// Stored before LocalizationUpdate so the new text uses the new name; the third argument
		// is ignored.
		this.name = name;
		LocalizationUpdate();
	}
}
