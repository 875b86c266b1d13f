/*
 * Lists the choices for the authorization drop timeout, with Int codes for storage and a localized
 * label for display. Lcz resolves a display string through eLocalizationControl, while ToValue and
 * FromValue convert to and from codes 0 to 3.
 */
package com.im.stealthtalk.api.controls.settings_control.enums

import androidx.annotation.IntDef
import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl

enum class eAuthDropTimeout constructor()
{
	MINUTES_5,
	MINUTES_15,
	MINUTES_30,
	MINUTES_60;

	fun Lcz() : String
	{
		// Each entry picks its own localization key, whose suffix is the minute count; for example
		// MINUTES_15 looks up authorization_drop_timeout_15.
		val key = when(this)
		{
			MINUTES_5 -> "authorization_drop_timeout_5"
			MINUTES_15 -> "authorization_drop_timeout_15"
			MINUTES_30 -> "authorization_drop_timeout_30"
			MINUTES_60 -> "authorization_drop_timeout_60"
		}

		return eLocalizationControl.Get(key)
	}

	@eAuthDropTimeoutValues
	fun ToValue() : Int
	{
		return when(this)
		{
			MINUTES_5 -> eAuthDropTimeoutValues.MINUTES_5
			MINUTES_15 -> eAuthDropTimeoutValues.MINUTES_15
			MINUTES_30 -> eAuthDropTimeoutValues.MINUTES_30
			MINUTES_60 -> eAuthDropTimeoutValues.MINUTES_60
		}
	}

	companion object
	{
		@JvmStatic
		fun FromValue(@eAuthDropTimeoutValues _value: Int) : eAuthDropTimeout
		{
			// Codes are indexes, not minutes: FromValue(2) gives MINUTES_30, and 4 or any other
			// value outside 0 to 3 throws.
			return when(_value)
			{
				eAuthDropTimeoutValues.MINUTES_5 -> MINUTES_5
				eAuthDropTimeoutValues.MINUTES_15 -> MINUTES_15
				eAuthDropTimeoutValues.MINUTES_30 -> MINUTES_30
				eAuthDropTimeoutValues.MINUTES_60 -> MINUTES_60
				else -> throw IllegalArgumentException("Can't convert $_value to eAuthDropTimeout")
			}
		}
	}

	@Retention(AnnotationRetention.RUNTIME)
	@IntDef(
		eAuthDropTimeoutValues.MINUTES_5,
		eAuthDropTimeoutValues.MINUTES_15,
		eAuthDropTimeoutValues.MINUTES_30,
		eAuthDropTimeoutValues.MINUTES_60
	)
	annotation class eAuthDropTimeoutValues
	{
		companion object
		{
			const val MINUTES_5 = 0x0
			const val MINUTES_15 = 0x1
			const val MINUTES_30 = 0x2
			const val MINUTES_60 = 0x3
		}
	}
}
