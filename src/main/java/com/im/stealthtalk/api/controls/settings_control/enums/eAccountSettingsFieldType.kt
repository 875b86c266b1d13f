/*
 * Converts account settings field kinds to and from stable integer codes, so a field can be stored
 * or passed as an Int and restored later. ToValue and FromValue are inverse mappings over the
 * constants in eAccountSettingsFieldTypeValues. That annotation's IntDef limits annotated Int
 * parameters and results to those five codes.
 */
package com.im.stealthtalk.api.controls.settings_control.enums

import androidx.annotation.IntDef

enum class eAccountSettingsFieldType
{
	UNDEF,

	MAIN_ACTIVITY_SHEET,

	// Использовать восстановление аккаунта
	USE_ACCOUNT_RECOVERY,
	// Сохранять авторизацию
	KEEP_AUTH,
	// Работа оффлайн
	OFFLINE_WORK;

	// Codes come from the constant table, not from the enum ordinal, so reordering the entries
	// does not change stored values; for example OFFLINE_WORK yields 3 although its ordinal is 4.
	@eAccountSettingsFieldTypeValues
	fun ToValue(): Int
	{
		return when(this)
		{
			UNDEF -> eAccountSettingsFieldTypeValues.UNDEF
			OFFLINE_WORK -> eAccountSettingsFieldTypeValues.OFFLINE_WORK
			KEEP_AUTH -> eAccountSettingsFieldTypeValues.KEEP_AUTH
			USE_ACCOUNT_RECOVERY -> eAccountSettingsFieldTypeValues.USE_ACCOUNT_RECOVERY
			MAIN_ACTIVITY_SHEET -> eAccountSettingsFieldTypeValues.MAIN_ACTIVITY_SHEET
		}
	}

	companion object
	{
		@JvmStatic
		fun FromValue(@eAccountSettingsFieldTypeValues _value: Int): eAccountSettingsFieldType
		{
			// Any code outside the table, such as 7, falls back to UNDEF instead of throwing.
			return when(_value)
			{
				eAccountSettingsFieldTypeValues.UNDEF -> eAccountSettingsFieldType.UNDEF
				eAccountSettingsFieldTypeValues.OFFLINE_WORK -> eAccountSettingsFieldType.OFFLINE_WORK
				eAccountSettingsFieldTypeValues.KEEP_AUTH -> eAccountSettingsFieldType.KEEP_AUTH
				eAccountSettingsFieldTypeValues.USE_ACCOUNT_RECOVERY -> eAccountSettingsFieldType.USE_ACCOUNT_RECOVERY
				eAccountSettingsFieldTypeValues.MAIN_ACTIVITY_SHEET -> eAccountSettingsFieldType.MAIN_ACTIVITY_SHEET
				else -> eAccountSettingsFieldType.UNDEF
			}
		}
	}

	@Retention(AnnotationRetention.RUNTIME)
	@IntDef(
		eAccountSettingsFieldTypeValues.UNDEF,
		eAccountSettingsFieldTypeValues.OFFLINE_WORK,
		eAccountSettingsFieldTypeValues.KEEP_AUTH,
		eAccountSettingsFieldTypeValues.USE_ACCOUNT_RECOVERY,
		eAccountSettingsFieldTypeValues.MAIN_ACTIVITY_SHEET
	)
	annotation class eAccountSettingsFieldTypeValues
	{
		companion object
		{
			const val UNDEF = -1
			const val OFFLINE_WORK = 0x3
			const val KEEP_AUTH = 0x2
			const val USE_ACCOUNT_RECOVERY = 0x1
			const val MAIN_ACTIVITY_SHEET = 0x0
		}
	}
}
