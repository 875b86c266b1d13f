/*
 * Base for the app's alert dialogs. onCreateDialog makes a themed AlertDialog.Builder, calls the
 * subclass's Init to fill it through the Title, DialogBody and button helpers, and then builds the
 * dialog. The default buttons hide the soft keyboard and post a fragment result. That result
 * carries this dialog's id and which button was pressed, plus, for the positive button, any bundle
 * GetResult returns. The builder exists only from onCreateDialog on, so the helpers are meant to
 * be called while Init runs.
 */
package com.im.stealthtalk.ui.custom_elements.alert_dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentKt;

import com.im.stealthtalk.R;
import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl;
import com.im.stealthtalk.api.types.eLog;
import com.im.stealthtalk.eApplication;
import com.im.stealthtalk.ui.utils.eUtilsAppServices;

public abstract class eAlertDialogBase extends DialogFragment {

    /**
     * Null until onCreateDialog runs, and replaced with a fresh builder each time the dialog is
     * created.
     */
    protected AlertDialog.Builder dialogBuilder = null;
    /**
     * Put into every posted result so a receiver listening on the shared result key can tell which
     * dialog answered.
     */
    private final int dialogId;

    public eAlertDialogBase(int id){
        super();
        dialogId = id;
    }

    public void SetArguments(Bundle bundle){
        setArguments(bundle);
    }

    protected void DialogBody(String message){
        SpannableStringBuilder bodyMessage = new SpannableStringBuilder();
        // With a null message the builder still gets a message, just an empty one.
        if(message != null){
            bodyMessage.append(message);
            // The span runs from 0 to the full length, so the whole body takes the secondary text
            // colour.
            bodyMessage.setSpan(new ForegroundColorSpan(
                        ContextCompat.getColor(eApplication.ApplicationContext(),R.color.secondary_text)),
                    0, bodyMessage.length(),
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        dialogBuilder.setMessage(bodyMessage);
    }

    protected void DialogBody(View view){
        dialogBuilder.setView(view);
    }

    protected void Title(String title){
        dialogBuilder.setTitle(title);
    }

    protected void PositiveButtonEnable(String positiveButtonTitle){
        dialogBuilder.setPositiveButton(eLocalizationControl.Get(positiveButtonTitle), (dialog, which) ->{
            HideKeyboard();
            SetResult("bundle_extra_dialog_result_positive");
        });
    }

    protected void NegativeButtonEnable(String negativeButtonTitle){
        dialogBuilder.setNegativeButton(eLocalizationControl.Get(negativeButtonTitle), (dialog, which) ->{
            HideKeyboard();
            SetResult("bundle_extra_dialog_result_negative");
        });
    }

    protected abstract void Init();

    /**
     * Subclasses return extra data for the positive result; null means the result carries no extra
     * bundle.
     */
    protected Bundle GetResult(){return null;}

    /**
     * Returning true makes onCreateDialog ask for the soft keyboard to be visible when the dialog
     * window opens.
     */
    protected boolean IsKeyboardShouldShow(){ return false;}

    private void SetResult(final String result){
        Bundle bundle = new Bundle();
        // For example, the positive button posts this id, the string
        // "bundle_extra_dialog_result_positive" and, under the extra key, whatever GetResult
        // returned when that was not null.
        bundle.putInt("bundle_extra_dialog_result_id", dialogId);
        bundle.putString("bundle_extra_dialog_result", result);
        if(result.equals("bundle_extra_dialog_result_positive")){
            Bundle bundleResult = GetResult();
            if(bundleResult != null)
                bundle.putBundle("bundle_extra_dialog_extra_result_positive_key", bundleResult);
        }
        FragmentKt.setFragmentResult(this, "bundle_extra_dialog_result_key", bundle);
    }

    private void HideKeyboard(){
        Dialog dialog = getDialog();
        // Nothing to hide from when the dialog has not been created or is already gone.
        if (dialog == null) return;
        View view = dialog.getCurrentFocus();
        IBinder iBinder = null;
        if (view != null) {
            iBinder = view.getWindowToken();
        }

        eUtilsAppServices.INSTANCE.InputMethodService().hideSoftInputFromWindow(iBinder, 0);
    }

    @Override
    public void dismiss() {
        HideKeyboard();
        // dismissAllowingStateLoss lets dismissal go ahead even after the host's state was saved,
        // where plain dismiss would throw.
        super.dismissAllowingStateLoss();
    }

    @Override
    public Dialog onCreateDialog(Bundle arguments) {
        dialogBuilder  = new AlertDialog.Builder(requireActivity(), R.style.AppTheme_AlertDialog);
        dialogBuilder.setCancelable(true);
        Init();
        AlertDialog dialog  = dialogBuilder.create();
        // Both the back key and a tap outside close the dialog without any button, so no result is
        // posted then.
        dialog.setCanceledOnTouchOutside(true);
        if(IsKeyboardShouldShow())
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        return dialog;

    }
    @Override
    public void onDismiss(DialogInterface dialog) {
        eLog.DEBUG(this.getClass().getSimpleName(), "[onDismiss] ");
        super.onDismiss(dialog);
    }


}
