/*
 * Supplies the content of one warning screen: no primary button text, no label text, and no usable
 * icon resource.
 */
package com.im.stealthtalk.ui.fragments.registration.phone_registration_errors

import com.im.stealthtalk.ui.fragments.eFragmentWarning
import com.im.stealthtalk.ui.utils.extentions.eExtensionsInt
import com.im.stealthtalk.ui.view_models.eViewModelWarning

class eFragmentPhoneRegistrationErrorBruteForce : eFragmentWarning<eViewModelWarning>(eViewModelWarning::class.java)
{
	override fun ButtonPrimaryLocalizedText(): String? = null

	/**
	 * Returns Int.INVALID_ID from eExtensionsInt in place of a real drawable, so this screen has
	 * no icon.
	 */
	override fun IconSrcResourceId() = with(eExtensionsInt) { Int.INVALID_ID }

	override fun LabelLocalizedText(): String? = null
}
