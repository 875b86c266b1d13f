/*
 * Wraps an inflated billing-settings screen whose root is a ScrollView, and holds typed references
 * to ten child views, five ConstraintLayout and five FrameLayout, found by resource id. An
 * instance comes from either inflate overload, which inflates the layout and hands the root to
 * bind, or from calling bind on a view that is already inflated. bind looks up every id in a fixed
 * order and then either builds the object with all ten views or throws, so a constructed instance
 * never holds a null field.
 */
package com.im.stealthtalk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.im.stealthtalk.R;

public final class FragmentSettingsBillingBinding {
    /**
     * Private and typed as ScrollView; getRootView returns it with that type and getRoot returns
     * it as a plain View.
     */
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final ConstraintLayout fragmentSettingsBillingFreePlan;

    @NonNull
    public final FrameLayout fragmentSettingsBillingFreePlanPlaceholder;

    @NonNull
    public final ConstraintLayout fragmentSettingsBillingProPlanOne;

    @NonNull
    public final FrameLayout fragmentSettingsBillingProPlanOnePlaceholder;

    @NonNull
    public final ConstraintLayout fragmentSettingsBillingProPlanThree;

    @NonNull
    public final FrameLayout fragmentSettingsBillingProPlanThreePlaceholder;

    @NonNull
    public final ConstraintLayout fragmentSettingsBillingProPlanTwo;

    @NonNull
    public final FrameLayout fragmentSettingsBillingProPlanTwoPlaceholder;

    @NonNull
    public final ConstraintLayout fragmentSettingsBillingTrialPlan;

    @NonNull
    public final FrameLayout fragmentSettingsBillingTrialPlanPlaceholder;

    /**
     * Private so that instances come only from bind, which has already checked every argument
     * against null.
     */
    private FragmentSettingsBillingBinding(@NonNull ScrollView rootView,
            @NonNull ConstraintLayout fragmentSettingsBillingFreePlan,
            @NonNull FrameLayout fragmentSettingsBillingFreePlanPlaceholder,
            @NonNull ConstraintLayout fragmentSettingsBillingProPlanOne,
            @NonNull FrameLayout fragmentSettingsBillingProPlanOnePlaceholder,
            @NonNull ConstraintLayout fragmentSettingsBillingProPlanThree,
            @NonNull FrameLayout fragmentSettingsBillingProPlanThreePlaceholder,
            @NonNull ConstraintLayout fragmentSettingsBillingProPlanTwo,
            @NonNull FrameLayout fragmentSettingsBillingProPlanTwoPlaceholder,
            @NonNull ConstraintLayout fragmentSettingsBillingTrialPlan,
            @NonNull FrameLayout fragmentSettingsBillingTrialPlanPlaceholder) {
        this.rootView = rootView;
        this.fragmentSettingsBillingFreePlan = fragmentSettingsBillingFreePlan;
        this.fragmentSettingsBillingFreePlanPlaceholder = fragmentSettingsBillingFreePlanPlaceholder;
        this.fragmentSettingsBillingProPlanOne = fragmentSettingsBillingProPlanOne;
        this.fragmentSettingsBillingProPlanOnePlaceholder = fragmentSettingsBillingProPlanOnePlaceholder;
        this.fragmentSettingsBillingProPlanThree = fragmentSettingsBillingProPlanThree;
        this.fragmentSettingsBillingProPlanThreePlaceholder = fragmentSettingsBillingProPlanThreePlaceholder;
        this.fragmentSettingsBillingProPlanTwo = fragmentSettingsBillingProPlanTwo;
        this.fragmentSettingsBillingProPlanTwoPlaceholder = fragmentSettingsBillingProPlanTwoPlaceholder;
        this.fragmentSettingsBillingTrialPlan = fragmentSettingsBillingTrialPlan;
        this.fragmentSettingsBillingTrialPlanPlaceholder = fragmentSettingsBillingTrialPlanPlaceholder;
    }

    @NonNull
    public ScrollView getRootView() {
        return rootView;
    }

    /**
     * Widens the root to View; it delegates, so both getters return the same object.
     */
    @NonNull
    public View getRoot() {
        return getRootView();
    }

    /**
     * Inflates with no parent, so the root is attached nowhere and gets no layout parameters from
     * a container.
     */
    @NonNull
    public static FragmentSettingsBillingBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null because addView is called on it; with a
     * null parent and false, the result matches the one-argument overload.
     */
    @NonNull
    public static FragmentSettingsBillingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
      // Passing false and attaching afterwards means the inflater uses parent only to build the
      // root's layout parameters, and it returns the layout root rather than the parent it would
      // return on attach.
      View root = inflater.inflate(R.layout.fragment_settings_billing, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      // bind runs after the optional attach, so a missing child throws even though the root has
      // already been added to parent.
      return bind(root);
    }

    /**
     * Besides the NullPointerException for an absent id, the cast below throws ClassCastException
     * if the root is not a ScrollView.
     */
    @NonNull
    public static FragmentSettingsBillingBinding bind(@NonNull View rootView) {
      // Each lookup records its id so that a missing view can be reported by name.
      int id;
      // Breaking out of this labelled block skips the return and falls through to the error path,
      // with id still holding the value that failed.
      missingId: {
        // Lookups run in this order, so when both the free plan view and the trial plan view are
        // missing, only the free plan id is reported.
        id = R.id.fragment_settings_billing_free_plan;
        ConstraintLayout fragmentSettingsBillingFreePlan = ViewBindings.findChildViewById(rootView, id);
        if (fragmentSettingsBillingFreePlan == null) {
          break missingId;
        }

        id = R.id.fragment_settings_billing_free_plan_placeholder;
        FrameLayout fragmentSettingsBillingFreePlanPlaceholder = ViewBindings.findChildViewById(rootView, id);
        if (fragmentSettingsBillingFreePlanPlaceholder == null) {
          break missingId;
        }

        id = R.id.fragment_settings_billing_pro_plan_one;
        ConstraintLayout fragmentSettingsBillingProPlanOne = ViewBindings.findChildViewById(rootView, id);
        if (fragmentSettingsBillingProPlanOne == null) {
          break missingId;
        }

        id = R.id.fragment_settings_billing_pro_plan_one_placeholder;
        FrameLayout fragmentSettingsBillingProPlanOnePlaceholder = ViewBindings.findChildViewById(rootView, id);
        if (fragmentSettingsBillingProPlanOnePlaceholder == null) {
          break missingId;
        }

        id = R.id.fragment_settings_billing_pro_plan_three;
        ConstraintLayout fragmentSettingsBillingProPlanThree = ViewBindings.findChildViewById(rootView, id);
        if (fragmentSettingsBillingProPlanThree == null) {
          break missingId;
        }

        id = R.id.fragment_settings_billing_pro_plan_three_placeholder;
        FrameLayout fragmentSettingsBillingProPlanThreePlaceholder = ViewBindings.findChildViewById(rootView, id);
        if (fragmentSettingsBillingProPlanThreePlaceholder == null) {
          break missingId;
        }

        id = R.id.fragment_settings_billing_pro_plan_two;
        ConstraintLayout fragmentSettingsBillingProPlanTwo = ViewBindings.findChildViewById(rootView, id);
        if (fragmentSettingsBillingProPlanTwo == null) {
          break missingId;
        }

        id = R.id.fragment_settings_billing_pro_plan_two_placeholder;
        FrameLayout fragmentSettingsBillingProPlanTwoPlaceholder = ViewBindings.findChildViewById(rootView, id);
        if (fragmentSettingsBillingProPlanTwoPlaceholder == null) {
          break missingId;
        }

        id = R.id.fragment_settings_billing_trial_plan;
        ConstraintLayout fragmentSettingsBillingTrialPlan = ViewBindings.findChildViewById(rootView, id);
        if (fragmentSettingsBillingTrialPlan == null) {
          break missingId;
        }

        id = R.id.fragment_settings_billing_trial_plan_placeholder;
        FrameLayout fragmentSettingsBillingTrialPlanPlaceholder = ViewBindings.findChildViewById(rootView, id);
        if (fragmentSettingsBillingTrialPlanPlaceholder == null) {
          break missingId;
        }

        // Reached only after all ten lookups succeeded; the root's type is not checked until this
        // cast.
        return new FragmentSettingsBillingBinding((ScrollView) rootView,
            fragmentSettingsBillingFreePlan, fragmentSettingsBillingFreePlanPlaceholder,
            fragmentSettingsBillingProPlanOne, fragmentSettingsBillingProPlanOnePlaceholder,
            fragmentSettingsBillingProPlanThree, fragmentSettingsBillingProPlanThreePlaceholder,
            fragmentSettingsBillingProPlanTwo, fragmentSettingsBillingProPlanTwoPlaceholder,
            fragmentSettingsBillingTrialPlan, fragmentSettingsBillingTrialPlanPlaceholder);
      }
      // getResourceName gives the package:type/entry form, so a missing free plan view yields a
      // name ending in id/fragment_settings_billing_free_plan.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
