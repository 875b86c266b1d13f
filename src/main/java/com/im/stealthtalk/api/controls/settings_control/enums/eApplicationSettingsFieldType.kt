/*
 * Maps application-level settings fields to integer codes and back, pairing the enum with the
 * nested IntDef annotation eSettingsFieldTypeValues that lists the allowed codes. ToValue reads a
 * code from the constant table and FromValue reverses it, so FromValue(x.ToValue()) returns x for
 * every entry.
 */
package com.im.stealthtalk.api.controls.settings_control.enums

import androidx.annotation.IntDef

enum class eApplicationSettingsFieldType
{
	UNDEF,

	// Сбрасывать авторизацию через таймер
	DROP_AUTHORIZATION_TIMEOUT,
	// Отключить автоблокировку экрана
	AUTO_LOCK_DISABLE,
	// Hide text in notifications
	HIDE_TEXT_IN_NOTIFICATIONS,
	// Сбрасывать авторизацию при блокировке экрана
	DROP_AUTHORIZATION_ON_LOCK_SCREEN,
	// Звук на исходящие сообщения
	SDS_OUTGOING_SOUND,
	// Использовать биометрию
	USE_BIOMETRICS;

	@eSettingsFieldTypeValues
	fun ToValue() : Int
	{
		return when(this)
		{
			DROP_AUTHORIZATION_TIMEOUT -> eSettingsFieldTypeValues.DROP_AUTHORIZATION_TIMEOUT
			AUTO_LOCK_DISABLE -> eSettingsFieldTypeValues.AUTO_LOCK_DISABLE
			DROP_AUTHORIZATION_ON_LOCK_SCREEN -> eSettingsFieldTypeValues.DROP_AUTHORIZATION_ON_LOCK_SCREEN
			SDS_OUTGOING_SOUND -> eSettingsFieldTypeValues.SDS_OUTGOING_SOUND
			USE_BIOMETRICS -> eSettingsFieldTypeValues.USE_BIOMETRICS
			HIDE_TEXT_IN_NOTIFICATIONS -> eSettingsFieldTypeValues.HIDE_TEXT_IN_NOTIFICATIONS
			UNDEF -> eSettingsFieldTypeValues.UNDEF
		}
	}

	companion object
	{
		@JvmStatic
		fun FromValue(@eSettingsFieldTypeValues _value: Int) : eApplicationSettingsFieldType
		{
			// Unlike the account settings enum, an unknown code is rejected: FromValue(6) throws
			// IllegalArgumentException, while -1 maps to UNDEF. Callers passing codes that did not
			// come from ToValue need to handle that exception.
			return when(_value)
			{
				eSettingsFieldTypeValues.DROP_AUTHORIZATION_TIMEOUT -> DROP_AUTHORIZATION_TIMEOUT
				eSettingsFieldTypeValues.AUTO_LOCK_DISABLE -> AUTO_LOCK_DISABLE
				eSettingsFieldTypeValues.HIDE_TEXT_IN_NOTIFICATIONS -> HIDE_TEXT_IN_NOTIFICATIONS
				eSettingsFieldTypeValues.DROP_AUTHORIZATION_ON_LOCK_SCREEN -> DROP_AUTHORIZATION_ON_LOCK_SCREEN
				eSettingsFieldTypeValues.SDS_OUTGOING_SOUND -> SDS_OUTGOING_SOUND
				eSettingsFieldTypeValues.USE_BIOMETRICS -> USE_BIOMETRICS
				eSettingsFieldTypeValues.UNDEF -> UNDEF
				else -> throw IllegalArgumentException("Can't convert _value/$_value to eApplicationSettingsFieldType")
			}
		}
	}

	@Retention(AnnotationRetention.RUNTIME)
	@IntDef(
		eSettingsFieldTypeValues.DROP_AUTHORIZATION_TIMEOUT,
		eSettingsFieldTypeValues.AUTO_LOCK_DISABLE,
		eSettingsFieldTypeValues.HIDE_TEXT_IN_NOTIFICATIONS,
		eSettingsFieldTypeValues.DROP_AUTHORIZATION_ON_LOCK_SCREEN,
		eSettingsFieldTypeValues.SDS_OUTGOING_SOUND,
		eSettingsFieldTypeValues.USE_BIOMETRICS,
		eSettingsFieldTypeValues.UNDEF
	)
	// Codes run from 0 to 5 for the real fields, with -1 for UNDEF. A new field needs a constant
	// here, an IntDef entry above and a branch in both ToValue and FromValue. The when in ToValue
	// must be exhaustive, and without a branch FromValue would throw for the new code.
	annotation class eSettingsFieldTypeValues
	{
		companion object
		{
			const val DROP_AUTHORIZATION_TIMEOUT = 0x0
			const val AUTO_LOCK_DISABLE = 0x1
			const val HIDE_TEXT_IN_NOTIFICATIONS = 0x2
			const val DROP_AUTHORIZATION_ON_LOCK_SCREEN = 0x3
			const val SDS_OUTGOING_SOUND = 0x4
			const val USE_BIOMETRICS = 0x5
			const val UNDEF = -1
		}
	}
}
