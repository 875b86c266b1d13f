/*
 * Dialog that lets the user pick a message self-destruct period on a NumberPicker. NewInstance
 * stores the starting period's ordinal in the arguments, and PickerInit reads it back, fills the
 * picker with localized labels and keeps selfDestructPeriod in step with the wheel. On OK the
 * chosen period goes either to the listener passed to NewInstance or, with no listener, into the
 * base fragment result through GetResult. The picker's colours are changed through reflection on
 * hidden fields, and failures there are ignored or logged so the dialog still shows.
 */
package com.im.stealthtalk.ui.custom_elements.alert_dialog;

import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;

import com.im.stealthtalk.R;
import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl;
import com.im.stealthtalk.api.controls.sds_control.eSelfDestructPeriod;
import com.im.stealthtalk.api.types.eLog;

import java.lang.reflect.Field;

public class eAlertDialogChatSelfDestruct extends eAlertDialogBase {

    public interface eSelfDestructPeriodChangeListener{
        void OnSelfDestructPeriodChanged(eSelfDestructPeriod currentSelfDestructPeriod);
    }

    public final static String ARGUMENT_CHAT_SELF_DESTRUCT_CURRENT_VALUE = "self_destruct_current_value";
    /**
     * Current choice. It is overwritten from the arguments when the picker is built and again on
     * each wheel change.
     */
    private eSelfDestructPeriod selfDestructPeriod = eSelfDestructPeriod.SDP_NEVER;
    /**
     * Held only in this instance, not in the arguments bundle.
     */
    private eSelfDestructPeriodChangeListener listener = null;

    public eAlertDialogChatSelfDestruct(){
        super(R.id.alert_dialog_chat_self_destruct);
    }

    public static eAlertDialogChatSelfDestruct NewInstance(eSelfDestructPeriod selfDestructCurrentValue,
                                                         eSelfDestructPeriodChangeListener listener){
        Bundle args = new Bundle();
        // A null value leaves the key absent, so PickerInit falls back to SDP_NEVER.
        if(selfDestructCurrentValue != null){
            args.putInt(ARGUMENT_CHAT_SELF_DESTRUCT_CURRENT_VALUE, selfDestructCurrentValue.ordinal());
        }
        eAlertDialogChatSelfDestruct fragment = new eAlertDialogChatSelfDestruct();
        fragment.SetupChangeListener(listener);
        fragment.SetArguments(args);
        return fragment;

    }

    @Override
    protected Bundle GetResult() {
        Bundle extraData = new Bundle();
        // The period goes out as its ToValue() form, not as the ordinal used in the arguments.
        extraData.putInt("bundle_extra_dialog_extra_result_positive", selfDestructPeriod.ToValue());
        return extraData;
    }

    @Override
    protected void Init() {
        Title(eLocalizationControl.Get("alert_dialog_self_destruct_title"));
        DialogBody(PickerInit());
        PositiveButtonEnable("ok");
        NegativeButtonEnable("cancel");
    }

    protected View PickerInit(){
        RelativeLayout viewGroup;
        // Inflated without a parent because the builder takes the view through setView.
        viewGroup = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.selfdestruct_picker, null);
        NumberPicker pickerView = viewGroup.findViewById(R.id.selfdestruct_picker);
        // Without the picker the bare layout is returned and selfDestructPeriod keeps its previous
        // value.
        if(pickerView == null)
            return viewGroup;
        SetNumberPickerDividerColour(pickerView);
        // The picker index is used directly as an eSelfDestructPeriod ordinal, so these labels
        // must stay in the same order as the enum constants; e.g. index 2 shows the one-minute
        // label and maps to the third constant.
        final String[] values = {
                eLocalizationControl.Get("alert_dialog_self_destruct_timing_never"),
                eLocalizationControl.Get("alert_dialog_self_destruct_timing_5_sec"),
                eLocalizationControl.Get("alert_dialog_self_destruct_timing_1_min"),
                eLocalizationControl.Get("alert_dialog_self_destruct_timing_5_min"),
                eLocalizationControl.Get("alert_dialog_self_destruct_timing_30_min"),
                eLocalizationControl.Get("alert_dialog_self_destruct_timing_1_hour"),
                eLocalizationControl.Get("alert_dialog_self_destruct_timing_6_hour"),
                eLocalizationControl.Get("alert_dialog_self_destruct_timing_12_hour"),
                eLocalizationControl.Get("alert_dialog_self_destruct_timing_1_day")
        };
        pickerView.setMinValue(0);
        pickerView.setMaxValue(values.length - 1);
        pickerView.setDisplayedValues(values);
        Bundle arguments = getArguments();
        if(arguments != null){
            // An arguments bundle without the key yields the SDP_NEVER ordinal.
            int ordinal = arguments.getInt(ARGUMENT_CHAT_SELF_DESTRUCT_CURRENT_VALUE,
                    eSelfDestructPeriod.SDP_NEVER.ordinal());
            selfDestructPeriod = eSelfDestructPeriod.values()[ordinal];
        }
        else {
            selfDestructPeriod = eSelfDestructPeriod.SDP_NEVER;
        }
        // Looks for the picker's inner EditText; the wheel paint and text colours are only changed
        // when one is found.
        final int count = pickerView.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = pickerView.getChildAt(i);
            if (child instanceof EditText) {
                try {
                    // mSelectorWheelPaint is a hidden NumberPicker field looked up on the picker's
                    // runtime class; if it is missing or inaccessible the error is logged and the
                    // default colours stay.
                    Field selectorWheelPaintField = pickerView.getClass()
                            .getDeclaredField("mSelectorWheelPaint");
                    selectorWheelPaintField.setAccessible(true);
                    ((Paint) selectorWheelPaintField.get(pickerView)).setColor(getResources().getColor(R.color.primary));
                    ((EditText) child).setTextColor(getResources().getColor(R.color.primary_text));
                    pickerView.invalidate();
                }
                catch (NoSuchFieldException |
                        IllegalAccessException |
                        IllegalArgumentException e) {
                    eLog.DEBUG(this.getClass().getName(), e.getMessage());
                }
            }
        }
        // Keeps the inner EditText from taking focus, so the value cannot be typed in and tapping
        // the picker does not bring up the keyboard.
        pickerView.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        pickerView.setOnValueChangedListener((picker, oldVal, newVal) -> {
            selfDestructPeriod = eSelfDestructPeriod.values()[newVal];
        });
        // Runs after selfDestructPeriod is read from the arguments, so the wheel opens on the
        // stored period.
        pickerView.setValue(selfDestructPeriod.ordinal());
        return viewGroup;
    }

    protected void SetNumberPickerDividerColour(NumberPicker pickerView) {
        final int count = pickerView.getChildCount();
        for (int i = 0; i < count; i++) {

            try {
                // mSelectionDivider is the hidden drawable for the lines around the selected row;
                // any reflection failure here is ignored silently.
                Field dividerField = pickerView.getClass().getDeclaredField("mSelectionDivider");
                dividerField.setAccessible(true);
                ColorDrawable colorDrawable = new ColorDrawable(getResources().getColor(R.color.primary));
                dividerField.set(pickerView, colorDrawable);
                pickerView.invalidate();
            } catch (NoSuchFieldException suchFieldException) {
            } catch (IllegalAccessException illegalAccessException) {
            } catch (IllegalArgumentException illegalArgumentException) {
            }
        }
    }

    protected void SetupChangeListener(final eSelfDestructPeriodChangeListener listener){
        this.listener = listener;
    }

    @Override
    protected void PositiveButtonEnable(String positiveButtonTitle) {
        // With a listener, OK hands the period only to it: the keyboard is not hidden and no
        // fragment result is posted. Without one, the base button posts the result with
        // GetResult's extra bundle.
        if(listener != null){
            dialogBuilder.setPositiveButton(eLocalizationControl.Get(positiveButtonTitle),
                    (dialog, which) -> listener.OnSelfDestructPeriodChanged(selfDestructPeriod));
        }
        else
            super.PositiveButtonEnable(positiveButtonTitle);
    }
}
