/*
 * Holds one set of account limits as plain mutable state: integer caps on call participants, group
 * channel members and group chat members, two long size caps, a user mode number, and two lists of
 * nested settings objects. Each getter returns its field as stored and each setter overwrites it
 * with no checks. A value is therefore only as valid as whatever caller filled it in.
 */
package com.im.stealthtalk.jni.events.account;

import java.util.ArrayList;

public final class eJNIAccountUserModeSettings
{
    private int callParticipantsCountMax;
    private int groupChannelMembersCountMax;
    private int groupChatMembersCountMax;
    /**
     * Stays null until setPhoneNumberSettings is called. The list is kept by reference, so later
     * changes to the caller's list show up here too.
     */
    private ArrayList phoneNumberSettings;
	private ArrayList prices;
    /**
     * These limits are longs, unlike the int member counts, so values above 2147483647 fit.
     */
    private long sizeToSendMax;
    private long sizeTotalPerMonthMax;
    private int userMode;

    public final int getCallParticipantsCountMax()
    {
        return this.callParticipantsCountMax;
    }

    public final int getGroupChannelMembersCountMax()
    {
        return this.groupChannelMembersCountMax;
    }

    public final int getGroupChatMembersCountMax()
    {
        return this.groupChatMembersCountMax;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that adds or removes entries changes
     * this object's state.
     */
    public final ArrayList<eJNIAccountUserModeSettingsPhoneNumberSettings> getPhoneNumberSettings()
    {
        return this.phoneNumberSettings;
    }

	public final ArrayList<eJNIAccountUserModeSettingsPrice> getPrices()
	{
		return this.prices;
	}

	public final long getSizeToSendMax()
    {
        return this.sizeToSendMax;
    }

    public final long getSizeTotalPerMonthMax()
    {
        return this.sizeTotalPerMonthMax;
    }

    public final int getUserMode()
    {
        return this.userMode;
    }

    public final void setCallParticipantsCountMax(final int callParticipantsCountMax)
    {
        this.callParticipantsCountMax = callParticipantsCountMax;
    }

    public final void setGroupChannelMembersCountMax(final int groupChannelMembersCountMax)
    {
        this.groupChannelMembersCountMax = groupChannelMembersCountMax;
    }

    public final void setGroupChatMembersCountMax(final int groupChatMembersCountMax)
    {
        this.groupChatMembersCountMax = groupChatMembersCountMax;
    }

    public final void setPhoneNumberSettings(final ArrayList<eJNIAccountUserModeSettingsPhoneNumberSettings> phoneNumberSettings)
    {
        this.phoneNumberSettings = phoneNumberSettings;
    }

	public final void setPrices(final ArrayList<eJNIAccountUserModeSettingsPrice> prices)
	{
		this.prices = prices;
	}

	public final void setSizeToSendMax(final long sizeToSendMax)
    {
        this.sizeToSendMax = sizeToSendMax;
    }

    public final void setSizeTotalPerMonthMax(final long sizeTotalPerMonthMax)
    {
        this.sizeTotalPerMonthMax = sizeTotalPerMonthMax;
    }

    public final void setUserMode(final int userMode)
    {
        this.userMode = userMode;
    }
}
