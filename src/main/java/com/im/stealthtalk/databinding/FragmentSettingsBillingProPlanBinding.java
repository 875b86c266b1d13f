/*
 * Gives typed access to the views of the fragment_settings_billing_pro_plan layout. inflate builds
 * the view tree from that layout and hands its root to bind, which looks up nineteen child views
 * by id and passes them, with the root, to the private constructor. Instances come only from bind,
 * and bind returns only after all lookups succeed, so no public field of a returned instance is
 * null. If a required id is absent, bind throws NullPointerException naming that id; a found view
 * of the wrong type, or a root that is not a ConstraintLayout, makes a cast throw
 * ClassCastException.
 */
package com.im.stealthtalk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.im.stealthtalk.R;

/**
 * Instances never change after construction: every field is final and is set once by the private
 * constructor, which only bind calls.
 */
public final class FragmentSettingsBillingProPlanBinding {
    /**
     * Kept private and exposed twice: getRootView returns it with its concrete ConstraintLayout
     * type, and getRoot returns it as a plain View.
     */
    private final ConstraintLayout rootView;

    /**
     * The public child references are declared in the same order in which bind looks them up and
     * passes them to the constructor.
     */
    public final TabLayout fragmentSettingsBillingProPlanBillingPeriods;
    public final TextView fragmentSettingsBillingProPlanBillingPeriodsTitle;
    public final Button fragmentSettingsBillingProPlanButton;
    public final ImageView fragmentSettingsBillingProPlanCallIcon;
    public final TextView fragmentSettingsBillingProPlanCallLimit;
    public final TextView fragmentSettingsBillingProPlanCallTitle;
    public final TextView fragmentSettingsBillingProPlanCaption;
    public final TextView fragmentSettingsBillingProPlanExpiration;
    public final ImageView fragmentSettingsBillingProPlanFileIcon;
    public final TextView fragmentSettingsBillingProPlanFileQuotaPerFile;
    public final TextView fragmentSettingsBillingProPlanFileQuotaPerMonth;
    public final TextView fragmentSettingsBillingProPlanFileQuotaTitle;
    public final ImageView fragmentSettingsBillingProPlanHelp;
    public final TextView fragmentSettingsBillingProPlanLimit;
    public final TextView fragmentSettingsBillingProPlanPrice;
    /**
     * Held as a FrameLayout, so the view with id fragment_settings_billing_pro_plan_space must be
     * a FrameLayout or a subclass, or the cast in bind throws ClassCastException.
     */
    public final FrameLayout fragmentSettingsBillingProPlanSpace;
    public final ImageView fragmentSettingsBillingProPlanVirtualPhoneIcon;
    public final TextView fragmentSettingsBillingProPlanVirtualPhoneLimit;
    public final TextView fragmentSettingsBillingProPlanVirtualPhoneTitle;

    /**
     * The argument order must match the order of bind's call. Many arguments share the TextView or
     * ImageView type, so swapping two of them would still compile but would store the wrong view
     * in each field.
     */
    private FragmentSettingsBillingProPlanBinding(
            ConstraintLayout rootView,
            TabLayout fragmentSettingsBillingProPlanBillingPeriods,
            TextView fragmentSettingsBillingProPlanBillingPeriodsTitle,
            Button fragmentSettingsBillingProPlanButton,
            ImageView fragmentSettingsBillingProPlanCallIcon,
            TextView fragmentSettingsBillingProPlanCallLimit,
            TextView fragmentSettingsBillingProPlanCallTitle,
            TextView fragmentSettingsBillingProPlanCaption,
            TextView fragmentSettingsBillingProPlanExpiration,
            ImageView fragmentSettingsBillingProPlanFileIcon,
            TextView fragmentSettingsBillingProPlanFileQuotaPerFile,
            TextView fragmentSettingsBillingProPlanFileQuotaPerMonth,
            TextView fragmentSettingsBillingProPlanFileQuotaTitle,
            ImageView fragmentSettingsBillingProPlanHelp,
            TextView fragmentSettingsBillingProPlanLimit,
            TextView fragmentSettingsBillingProPlanPrice,
            FrameLayout fragmentSettingsBillingProPlanSpace,
            ImageView fragmentSettingsBillingProPlanVirtualPhoneIcon,
            TextView fragmentSettingsBillingProPlanVirtualPhoneLimit,
            TextView fragmentSettingsBillingProPlanVirtualPhoneTitle) {
        this.rootView = rootView;
        this.fragmentSettingsBillingProPlanBillingPeriods = fragmentSettingsBillingProPlanBillingPeriods;
        this.fragmentSettingsBillingProPlanBillingPeriodsTitle = fragmentSettingsBillingProPlanBillingPeriodsTitle;
        this.fragmentSettingsBillingProPlanButton = fragmentSettingsBillingProPlanButton;
        this.fragmentSettingsBillingProPlanCallIcon = fragmentSettingsBillingProPlanCallIcon;
        this.fragmentSettingsBillingProPlanCallLimit = fragmentSettingsBillingProPlanCallLimit;
        this.fragmentSettingsBillingProPlanCallTitle = fragmentSettingsBillingProPlanCallTitle;
        this.fragmentSettingsBillingProPlanCaption = fragmentSettingsBillingProPlanCaption;
        this.fragmentSettingsBillingProPlanExpiration = fragmentSettingsBillingProPlanExpiration;
        this.fragmentSettingsBillingProPlanFileIcon = fragmentSettingsBillingProPlanFileIcon;
        this.fragmentSettingsBillingProPlanFileQuotaPerFile = fragmentSettingsBillingProPlanFileQuotaPerFile;
        this.fragmentSettingsBillingProPlanFileQuotaPerMonth = fragmentSettingsBillingProPlanFileQuotaPerMonth;
        this.fragmentSettingsBillingProPlanFileQuotaTitle = fragmentSettingsBillingProPlanFileQuotaTitle;
        this.fragmentSettingsBillingProPlanHelp = fragmentSettingsBillingProPlanHelp;
        this.fragmentSettingsBillingProPlanLimit = fragmentSettingsBillingProPlanLimit;
        this.fragmentSettingsBillingProPlanPrice = fragmentSettingsBillingProPlanPrice;
        this.fragmentSettingsBillingProPlanSpace = fragmentSettingsBillingProPlanSpace;
        this.fragmentSettingsBillingProPlanVirtualPhoneIcon = fragmentSettingsBillingProPlanVirtualPhoneIcon;
        this.fragmentSettingsBillingProPlanVirtualPhoneLimit = fragmentSettingsBillingProPlanVirtualPhoneLimit;
        this.fragmentSettingsBillingProPlanVirtualPhoneTitle = fragmentSettingsBillingProPlanVirtualPhoneTitle;
    }

    /**
     * Returns the same object as getRootView, widened to View.
     */
    @NonNull
    public View getRoot() {
        return getRootView();
    }

    @NonNull
    public ConstraintLayout getRootView() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the layout's root gets no layout params from a container and
     * stays detached; the caller adds it to a view tree itself.
     */
    @NonNull
    public static FragmentSettingsBillingProPlanBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, because it is dereferenced to add the
     * view.
     */
    @NonNull
    public static FragmentSettingsBillingProPlanBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent while keeping attach false lets the inflater build layout params for the
        // root from parent but leaves the tree detached. Attaching is done by the addView below,
        // so bind always gets the layout root; with attach true the inflater would return the
        // parent instead.
        View root = inflater.inflate(R.layout.fragment_settings_billing_pro_plan, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Lookups happen only in bind, after the addView above. An inflated tree that lacks a
        // required view is therefore already added to parent when the exception is thrown.
        return bind(root);
    }

    /**
     * Works on any view whose tree holds these ids, not only on one from inflate. The checks run
     * in a fixed order and stop at the first child that is absent.
     */
    @NonNull
    public static FragmentSettingsBillingProPlanBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by its resource name.
        int id;
        // A labeled block: each failed lookup breaks out to the code after the block and skips the
        // return, so the constructor is reached only when all nineteen views were found.
        missingId: {
            id = R.id.fragment_settings_billing_pro_plan_billing_periods;
            // findChildViewById returns null when no view with this id exists under rootView. A
            // view that exists but has another type is not caught by the null check; it makes the
            // cast throw ClassCastException instead.
            TabLayout fragmentSettingsBillingProPlanBillingPeriods = (TabLayout) ViewBindings.findChildViewById(rootView, id);
            if (fragmentSettingsBillingProPlanBillingPeriods == null) {
                break missingId;
            }

            id = R.id.fragment_settings_billing_pro_plan_billing_periods_title;
            TextView fragmentSettingsBillingProPlanBillingPeriodsTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (fragmentSettingsBillingProPlanBillingPeriodsTitle == null) {
                break missingId;
            }

            id = R.id.fragment_settings_billing_pro_plan_button;
            Button fragmentSettingsBillingProPlanButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (fragmentSettingsBillingProPlanButton == null) {
                break missingId;
            }

            id = R.id.fragment_settings_billing_pro_plan_call_icon;
            ImageView fragmentSettingsBillingProPlanCallIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (fragmentSettingsBillingProPlanCallIcon == null) {
                break missingId;
            }

            id = R.id.fragment_settings_billing_pro_plan_call_limit;
            TextView fragmentSettingsBillingProPlanCallLimit = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (fragmentSettingsBillingProPlanCallLimit == null) {
                break missingId;
            }

            id = R.id.fragment_settings_billing_pro_plan_call_title;
            TextView fragmentSettingsBillingProPlanCallTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (fragmentSettingsBillingProPlanCallTitle == null) {
                break missingId;
            }

            id = R.id.fragment_settings_billing_pro_plan_caption;
            TextView fragmentSettingsBillingProPlanCaption = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (fragmentSettingsBillingProPlanCaption == null) {
                break missingId;
            }

            id = R.id.fragment_settings_billing_pro_plan_expiration;
            TextView fragmentSettingsBillingProPlanExpiration = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (fragmentSettingsBillingProPlanExpiration == null) {
                break missingId;
            }

            id = R.id.fragment_settings_billing_pro_plan_file_icon;
            ImageView fragmentSettingsBillingProPlanFileIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (fragmentSettingsBillingProPlanFileIcon == null) {
                break missingId;
            }

            id = R.id.fragment_settings_billing_pro_plan_file_quota_per_file;
            TextView fragmentSettingsBillingProPlanFileQuotaPerFile = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (fragmentSettingsBillingProPlanFileQuotaPerFile == null) {
                break missingId;
            }

            id = R.id.fragment_settings_billing_pro_plan_file_quota_per_month;
            TextView fragmentSettingsBillingProPlanFileQuotaPerMonth = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (fragmentSettingsBillingProPlanFileQuotaPerMonth == null) {
                break missingId;
            }

            id = R.id.fragment_settings_billing_pro_plan_file_quota_title;
            TextView fragmentSettingsBillingProPlanFileQuotaTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (fragmentSettingsBillingProPlanFileQuotaTitle == null) {
                break missingId;
            }

            id = R.id.fragment_settings_billing_pro_plan_help;
            ImageView fragmentSettingsBillingProPlanHelp = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (fragmentSettingsBillingProPlanHelp == null) {
                break missingId;
            }

            id = R.id.fragment_settings_billing_pro_plan_limit;
            TextView fragmentSettingsBillingProPlanLimit = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (fragmentSettingsBillingProPlanLimit == null) {
                break missingId;
            }

            id = R.id.fragment_settings_billing_pro_plan_price;
            TextView fragmentSettingsBillingProPlanPrice = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (fragmentSettingsBillingProPlanPrice == null) {
                break missingId;
            }

            id = R.id.fragment_settings_billing_pro_plan_space;
            FrameLayout fragmentSettingsBillingProPlanSpace = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (fragmentSettingsBillingProPlanSpace == null) {
                break missingId;
            }

            id = R.id.fragment_settings_billing_pro_plan_virtual_phone_icon;
            ImageView fragmentSettingsBillingProPlanVirtualPhoneIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (fragmentSettingsBillingProPlanVirtualPhoneIcon == null) {
                break missingId;
            }

            id = R.id.fragment_settings_billing_pro_plan_virtual_phone_limit;
            TextView fragmentSettingsBillingProPlanVirtualPhoneLimit = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (fragmentSettingsBillingProPlanVirtualPhoneLimit == null) {
                break missingId;
            }

            id = R.id.fragment_settings_billing_pro_plan_virtual_phone_title;
            TextView fragmentSettingsBillingProPlanVirtualPhoneTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (fragmentSettingsBillingProPlanVirtualPhoneTitle == null) {
                break missingId;
            }

            // The root is cast only after every child is found, so a root of another type with all
            // its children present fails here with ClassCastException, not with the missing-view
            // error.
            return new FragmentSettingsBillingProPlanBinding((ConstraintLayout) rootView,
                    fragmentSettingsBillingProPlanBillingPeriods,
                    fragmentSettingsBillingProPlanBillingPeriodsTitle,
                    fragmentSettingsBillingProPlanButton,
                    fragmentSettingsBillingProPlanCallIcon,
                    fragmentSettingsBillingProPlanCallLimit,
                    fragmentSettingsBillingProPlanCallTitle,
                    fragmentSettingsBillingProPlanCaption,
                    fragmentSettingsBillingProPlanExpiration,
                    fragmentSettingsBillingProPlanFileIcon,
                    fragmentSettingsBillingProPlanFileQuotaPerFile,
                    fragmentSettingsBillingProPlanFileQuotaPerMonth,
                    fragmentSettingsBillingProPlanFileQuotaTitle,
                    fragmentSettingsBillingProPlanHelp,
                    fragmentSettingsBillingProPlanLimit,
                    fragmentSettingsBillingProPlanPrice,
                    fragmentSettingsBillingProPlanSpace,
                    fragmentSettingsBillingProPlanVirtualPhoneIcon,
                    fragmentSettingsBillingProPlanVirtualPhoneLimit,
                    fragmentSettingsBillingProPlanVirtualPhoneTitle);
        }
        // id still holds the last value assigned before the break, which is the id that was not
        // found. For example, if the call icon is missing, the call limit and later lookups never
        // run, and the message names fragment_settings_billing_pro_plan_call_icon in
        // package:type/name form.
        String missingId = rootView.getResources().getResourceName(id);
        // Nothing is returned on this path, so no binding ever exists with a null child. The
        // message is the fixed prefix joined to the resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
