/*
 * Informational dialog telling the user a partner is blocked, with one close button that posts the
 * base positive result without extra data.
 */
package com.im.stealthtalk.ui.custom_elements.alert_dialog;

import com.im.stealthtalk.R;
import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl;

public final class eAlertDialogPartnerBlocked extends eAlertDialogBase {
    public eAlertDialogPartnerBlocked(){
        super(R.id.alert_dialog_partner_blocked);
    }

    @Override
    protected void Init() {
        Title(eLocalizationControl.Get("alert_dialog_partner_blocked_title"));
        DialogBody(eLocalizationControl.Get("alert_dialog_partner_blocked_text"));
        PositiveButtonEnable("close");
    }


}
