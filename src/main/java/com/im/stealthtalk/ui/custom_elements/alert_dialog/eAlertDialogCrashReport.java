/*
 * Dialog asking whether to send a crash report, with an optional feedback note. The text field
 * copies each edit into feedbackText. The Send and Cancel buttons call the crash control directly:
 * Send passes the note to ReportSend, and Cancel calls ReportSkip. These buttons come from
 * int-parameter overloads rather than the base string versions, so the base class's keyboard
 * hiding and fragment result are not used.
 */
package com.im.stealthtalk.ui.custom_elements.alert_dialog;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.im.stealthtalk.R;
import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl;
import com.im.stealthtalk.eApplication;
import com.im.stealthtalk.eCore;

public class eAlertDialogCrashReport extends eAlertDialogBase {
    /**
     * Stays null if the user never edits the field, and that null is then what ReportSend
     * receives.
     */
    protected String feedbackText = null;
    public eAlertDialogCrashReport(){
        super(R.id.alert_dialog_crash_report);
    }
    @Override
    protected Bundle GetResult() {
        Bundle extraData = new Bundle();
        extraData.putString("bundle_extra_dialog_extra_result_positive", feedbackText);
        return extraData;
    }

    @Override
    protected void Init() {
        Title(eApplication.Instance().getString(R.string.alert_crash_report_title));
        DialogBody(PrepareMessageView());
        PositiveButtonEnable(R.string.send);
        NegativeButtonEnable(R.string.cancel);
    }

    protected void PositiveButtonEnable(int positiveButtonTitleId){
        dialogBuilder.setPositiveButton(eLocalizationControl.Get("send"), (dialog, which) ->{
            eCore.Get().CrashControl().ReportSend(feedbackText);
        });
    }

    protected void NegativeButtonEnable(int negativeButtonTitleId){
        dialogBuilder.setNegativeButton(eLocalizationControl.Get("cancel"), (dialog, which) ->{
            eCore.Get().CrashControl().ReportSkip();
        });
    }


    protected View PrepareMessageView(){
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        LinearLayout viewGroup = (LinearLayout)
                inflater.inflate(R.layout.alert_dialog_crash_reporter, null);
        EditText view =  viewGroup.findViewById(R.id.alert_dialog_crash_report_edit);
        TextView title =  viewGroup.findViewById(R.id.alert_dialog_crash_report_title);
        title.setText(eApplication.Instance().getString(R.string.acrash_report_title));
        view.setHint(eApplication.Instance().getString(R.string.acrash_report_hint));
        // Caps the note at 2048 characters, so feedbackText never grows longer than that.
        view.setFilters(new InputFilter[]{new InputFilter.LengthFilter(2048)});
        view.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Copied after every change, so the value is current when Send is pressed, and it
                // becomes an empty string if the user clears the field.
                feedbackText = s.toString();
            }
        }) ;
        return viewGroup;
    }

}
