/*
 * Binds the free plan card layout, whose root is a ConstraintLayout, to eleven typed child
 * references: three ImageView, seven TextView and one FrameLayout. The inflate overloads inflate
 * that layout and pass the root to bind. bind resolves each id in a fixed order and either returns
 * a fully populated instance or throws, naming the first id it could not find. Because every field
 * is final and checked before construction, code that sets texts or images on these views can read
 * them without null checks.
 */
package com.im.stealthtalk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.im.stealthtalk.R;

public final class FragmentSettingsBillingFreePlanBinding {
    /**
     * Root of the card; getRootView returns it as a ConstraintLayout and getRoot returns it as a
     * View.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView fragmentSettingsBillingFreePlanCallIcon;

    @NonNull
    public final TextView fragmentSettingsBillingFreePlanCallLimit;

    @NonNull
    public final TextView fragmentSettingsBillingFreePlanCallTitle;

    @NonNull
    public final TextView fragmentSettingsBillingFreePlanCaption;

    @NonNull
    public final ImageView fragmentSettingsBillingFreePlanFileIcon;

    @NonNull
    public final TextView fragmentSettingsBillingFreePlanFileQuotaPerFile;

    @NonNull
    public final TextView fragmentSettingsBillingFreePlanFileQuotaPerMonth;

    @NonNull
    public final TextView fragmentSettingsBillingFreePlanFileQuotaTitle;

    @NonNull
    public final ImageView fragmentSettingsBillingFreePlanHelp;

    @NonNull
    public final TextView fragmentSettingsBillingFreePlanLimit;

    @NonNull
    public final FrameLayout fragmentSettingsBillingFreePlanSpace;

    /**
     * Parameters follow the alphabetical order of the fields, and bind passes its locals in the
     * same sequence; because seven of them are TextView, swapping two would still compile and
     * silently bind the wrong views.
     */
    private FragmentSettingsBillingFreePlanBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView fragmentSettingsBillingFreePlanCallIcon,
            @NonNull TextView fragmentSettingsBillingFreePlanCallLimit,
            @NonNull TextView fragmentSettingsBillingFreePlanCallTitle,
            @NonNull TextView fragmentSettingsBillingFreePlanCaption,
            @NonNull ImageView fragmentSettingsBillingFreePlanFileIcon,
            @NonNull TextView fragmentSettingsBillingFreePlanFileQuotaPerFile,
            @NonNull TextView fragmentSettingsBillingFreePlanFileQuotaPerMonth,
            @NonNull TextView fragmentSettingsBillingFreePlanFileQuotaTitle,
            @NonNull ImageView fragmentSettingsBillingFreePlanHelp,
            @NonNull TextView fragmentSettingsBillingFreePlanLimit,
            @NonNull FrameLayout fragmentSettingsBillingFreePlanSpace) {
        this.rootView = rootView;
        this.fragmentSettingsBillingFreePlanCallIcon = fragmentSettingsBillingFreePlanCallIcon;
        this.fragmentSettingsBillingFreePlanCallLimit = fragmentSettingsBillingFreePlanCallLimit;
        this.fragmentSettingsBillingFreePlanCallTitle = fragmentSettingsBillingFreePlanCallTitle;
        this.fragmentSettingsBillingFreePlanCaption = fragmentSettingsBillingFreePlanCaption;
        this.fragmentSettingsBillingFreePlanFileIcon = fragmentSettingsBillingFreePlanFileIcon;
        this.fragmentSettingsBillingFreePlanFileQuotaPerFile = fragmentSettingsBillingFreePlanFileQuotaPerFile;
        this.fragmentSettingsBillingFreePlanFileQuotaPerMonth = fragmentSettingsBillingFreePlanFileQuotaPerMonth;
        this.fragmentSettingsBillingFreePlanFileQuotaTitle = fragmentSettingsBillingFreePlanFileQuotaTitle;
        this.fragmentSettingsBillingFreePlanHelp = fragmentSettingsBillingFreePlanHelp;
        this.fragmentSettingsBillingFreePlanLimit = fragmentSettingsBillingFreePlanLimit;
        this.fragmentSettingsBillingFreePlanSpace = fragmentSettingsBillingFreePlanSpace;
    }

    @NonNull
    public ConstraintLayout getRootView() {
        return rootView;
    }

    @NonNull
    public View getRoot() {
        return getRootView();
    }

    /**
     * With a null parent, the inflater builds no layout parameters for the root, so the width and
     * height the layout declares on its root are not applied until a container assigns its own.
     */
    @NonNull
    public static FragmentSettingsBillingFreePlanBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSettingsBillingFreePlanBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
      // False is passed so that parent only supplies layout parameters; attaching happens below,
      // and the returned view is always the card root, never the parent.
      View root = inflater.inflate(R.layout.fragment_settings_billing_free_plan, parent, false);
      // addView with no index appends the card after any children parent already has.
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static FragmentSettingsBillingFreePlanBinding bind(@NonNull View rootView) {
      // Each lookup records its id so that a missing view can be reported by name.
      int id;
      // Each break leaves this block with id set to the lookup that failed, skipping the
      // constructor call entirely.
      missingId: {
        // Order matters only for error reporting: the first id found missing in this sequence is
        // the one named.
        id = R.id.fragment_settings_billing_free_plan_call_icon;
        ImageView fragmentSettingsBillingFreePlanCallIcon = ViewBindings.findChildViewById(rootView, id);
        if (fragmentSettingsBillingFreePlanCallIcon == null) {
          break missingId;
        }

        id = R.id.fragment_settings_billing_free_plan_call_limit;
        TextView fragmentSettingsBillingFreePlanCallLimit = ViewBindings.findChildViewById(rootView, id);
        if (fragmentSettingsBillingFreePlanCallLimit == null) {
          break missingId;
        }

        id = R.id.fragment_settings_billing_free_plan_call_title;
        TextView fragmentSettingsBillingFreePlanCallTitle = ViewBindings.findChildViewById(rootView, id);
        if (fragmentSettingsBillingFreePlanCallTitle == null) {
          break missingId;
        }

        id = R.id.fragment_settings_billing_free_plan_caption;
        TextView fragmentSettingsBillingFreePlanCaption = ViewBindings.findChildViewById(rootView, id);
        if (fragmentSettingsBillingFreePlanCaption == null) {
          break missingId;
        }

        id = R.id.fragment_settings_billing_free_plan_file_icon;
        ImageView fragmentSettingsBillingFreePlanFileIcon = ViewBindings.findChildViewById(rootView, id);
        if (fragmentSettingsBillingFreePlanFileIcon == null) {
          break missingId;
        }

        id = R.id.fragment_settings_billing_free_plan_file_quota_per_file;
        TextView fragmentSettingsBillingFreePlanFileQuotaPerFile = ViewBindings.findChildViewById(rootView, id);
        if (fragmentSettingsBillingFreePlanFileQuotaPerFile == null) {
          break missingId;
        }

        id = R.id.fragment_settings_billing_free_plan_file_quota_per_month;
        TextView fragmentSettingsBillingFreePlanFileQuotaPerMonth = ViewBindings.findChildViewById(rootView, id);
        if (fragmentSettingsBillingFreePlanFileQuotaPerMonth == null) {
          break missingId;
        }

        id = R.id.fragment_settings_billing_free_plan_file_quota_title;
        TextView fragmentSettingsBillingFreePlanFileQuotaTitle = ViewBindings.findChildViewById(rootView, id);
        if (fragmentSettingsBillingFreePlanFileQuotaTitle == null) {
          break missingId;
        }

        id = R.id.fragment_settings_billing_free_plan_help;
        ImageView fragmentSettingsBillingFreePlanHelp = ViewBindings.findChildViewById(rootView, id);
        if (fragmentSettingsBillingFreePlanHelp == null) {
          break missingId;
        }

        id = R.id.fragment_settings_billing_free_plan_limit;
        TextView fragmentSettingsBillingFreePlanLimit = ViewBindings.findChildViewById(rootView, id);
        if (fragmentSettingsBillingFreePlanLimit == null) {
          break missingId;
        }

        // Last check; only when it passes does control reach the return below.
        id = R.id.fragment_settings_billing_free_plan_space;
        FrameLayout fragmentSettingsBillingFreePlanSpace = ViewBindings.findChildViewById(rootView, id);
        if (fragmentSettingsBillingFreePlanSpace == null) {
          break missingId;
        }

        // The root is cast without a check, so binding a view whose root is not a ConstraintLayout
        // fails here after all eleven lookups have passed.
        return new FragmentSettingsBillingFreePlanBinding((ConstraintLayout) rootView,
            fragmentSettingsBillingFreePlanCallIcon, fragmentSettingsBillingFreePlanCallLimit,
            fragmentSettingsBillingFreePlanCallTitle, fragmentSettingsBillingFreePlanCaption,
            fragmentSettingsBillingFreePlanFileIcon, fragmentSettingsBillingFreePlanFileQuotaPerFile,
            fragmentSettingsBillingFreePlanFileQuotaPerMonth, fragmentSettingsBillingFreePlanFileQuotaTitle,
            fragmentSettingsBillingFreePlanHelp, fragmentSettingsBillingFreePlanLimit,
            fragmentSettingsBillingFreePlanSpace);
      }
      // For example, if only the caption is absent, the icon, call limit and call title lookups
      // succeed, the fourth breaks, and the message ends with
      // id/fragment_settings_billing_free_plan_caption.
      String missingId = rootView.getResources().getResourceName(id);
      // A NullPointerException is thrown rather than null being returned, so bind and both inflate
      // overloads either return a complete binding or fail immediately.
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
