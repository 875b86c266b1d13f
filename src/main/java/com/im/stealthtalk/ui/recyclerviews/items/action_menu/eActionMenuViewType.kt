/*
 * View types for action menu rows, whose ordinals are the integer view types passed through the
 * list.
 */
package com.im.stealthtalk.ui.recyclerviews.items.action_menu

enum class eActionMenuViewType
{
	SIMPLE,
	CHECKABLE;

	companion object
	{
		@JvmStatic
		fun FromValue(_value : Int) : eActionMenuViewType
		{
			// Must match the ordinal order above; any other value throws.
			return when(_value)
			{
				0 -> SIMPLE
				1 -> CHECKABLE
				else -> throw IllegalArgumentException("Can't cast value/$_value to eAccountRequestActionType")
			}
		}
	}
}
