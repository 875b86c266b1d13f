/*
 * Stages of a shared file transfer, in declaration order from preparing to sent, plus a failure
 * state. Lcz gives the localized label for each stage, and getEntries lists all stages.
 */
package com.im.stealthtalk.api.controls.share.enums;

import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl;

import kotlin.NoWhenBranchMatchedException;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum eShareFileTransferStatus
{
    S_PREPARING, S_ENCRYPTING, S_SENDING, S_SENT, S_FAIL;

    private static final EnumEntries<eShareFileTransferStatus> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public final String Lcz()
    {
        String key;
        switch(this)
        {
        case S_PREPARING:
            key = "share_file_sending_status_preparing";
            break;

        case S_ENCRYPTING:
            key = "share_file_sending_status_encrypting";
            break;

        case S_SENDING:
            key = "share_file_sending_status_sending";
            break;

        case S_SENT:
            key = "share_file_sending_status_sent";
            break;
        case S_FAIL:
            key = "share_file_sending_status_fail";
            break;
        default:
            // Not reached while every constant has a case; a constant added without a case would
            // throw here.
            throw new NoWhenBranchMatchedException();
        }
        // The text shown to the user comes from eLocalizationControl for the chosen key.
        return eLocalizationControl.Get(key);
    }


    public static EnumEntries<eShareFileTransferStatus> getEntries()
    {
        return $ENTRIES;
    }

}
