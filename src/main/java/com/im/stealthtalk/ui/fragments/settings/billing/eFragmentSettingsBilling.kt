/*
 * Shows the billing plan cards on a settings screen by hosting child fragments inside five
 * placeholder frames. Observed view-model values decide which placeholders are visible. Three
 * booleans drive the three pro cards, and the user mode drives the free and trial cards. A
 * placeholder that is shown gets its plan fragment attached at most once, keyed by a tag in the
 * child fragment manager. A placeholder that is hidden is only set to GONE, and its fragment stays
 * attached. The placeholders are looked up in onCreateView, before onViewCreated registers the
 * observers that touch them.
 */
package com.im.stealthtalk.ui.fragments.settings.billing

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.im.stealthtalk.R
import com.im.stealthtalk.api.controls.lobby_control.enums.eUserMode
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.ui.fragments.eFragment
import com.im.stealthtalk.ui.view_models.settings.account.eViewModelFragmentSettingsBilling

class eFragmentSettingsBilling
    : eFragment<Any, eViewModelFragmentSettingsBilling>(null, eViewModelFragmentSettingsBilling::class.java)
{
    // private: components
    private var trialPlanPlaceholder: FrameLayout? = null
    private var freePlanPlaceholder: FrameLayout? = null
    private var proPlanOnePlaceholder: FrameLayout? = null
    private var proPlanTwoPlaceholder: FrameLayout? = null
    private var proPlanThreePlaceholder: FrameLayout? = null

    // private methods
    private fun BillingPlanAttach(layout: FrameLayout?, tag: String, _class: Class<*>)
    {
        // The log line is written even when the layout is null, but nothing is attached in that
        // case.
        eLog.DEBUG(TAG, "[BillingPlanAttach] _fragmentTag/$tag")

        // Making the frame visible comes first, so a placeholder hidden by an earlier false or
        // mode update reappears even if its fragment is already attached.
        layout?.let { _layout ->
            _layout.visibility = View.VISIBLE

            // attach fragment
            if (childFragmentManager.findFragmentByTag(tag) == null) {
                (_class.newInstance() as eFragment<*, *>).let { _fragment ->
                    childFragmentManager.beginTransaction().replace(_layout.id, _fragment, tag).commit()
                }
            }
        }
    }

    // True attaches the fragment or re-shows the pro-one card. False only hides the frame, so a
    // later true just makes the existing fragment visible again.
    private fun OnProOneAvailableUpdate(value: Boolean)
    {
        if (value) {
            BillingPlanAttach(proPlanOnePlaceholder,
                eFragmentSettingsBilling.FRAGMENT_TAG_BILLING_PLAN_PRO_ONE,
                eFragmentSettingsBillingPlanProOne::class.java
            )
        }
        else
            proPlanOnePlaceholder?.visibility = View.GONE
    }

    // Same show/hide rule as the pro-one handler, applied to the second pro card.
    private fun OnProTwoAvailableUpdate(value: Boolean)
    {
        if (value) {
            BillingPlanAttach(proPlanTwoPlaceholder,
                eFragmentSettingsBilling.FRAGMENT_TAG_BILLING_PLAN_PRO_TWO,
                eFragmentSettingsBillingPlanProTwo::class.java
            )
        }
        else
            proPlanTwoPlaceholder?.visibility = View.GONE
    }

    // Same show/hide rule, applied to the third pro card.
    private fun OnProThreeAvailableUpdate(value: Boolean)
    {
        if (value) {
            BillingPlanAttach(proPlanThreePlaceholder,
                eFragmentSettingsBilling.FRAGMENT_TAG_BILLING_PLAN_PRO_THREE,
                eFragmentSettingsBillingPlanProThree::class.java
            )
        }
        else
            proPlanThreePlaceholder?.visibility = View.GONE
    }

    // A null mode is ignored and leaves both cards as they were. BLOCKED or EXPIRED shows the free
    // card, TRIAL shows the trial card, and any other mode hides both. For example, TRIAL hides
    // the free frame and attaches the trial fragment.
    private fun OnUserModeUpdate(userMode: eUserMode?)
    {
        eLog.DEBUG(TAG, "[OnBillingStateUpdate] _userMode/$userMode")
        userMode?.let { _userMode ->
            if (_userMode == eUserMode.BLOCKED || _userMode == eUserMode.EXPIRED) {
                BillingPlanAttach(freePlanPlaceholder,
                    eFragmentSettingsBilling.FRAGMENT_TAG_BILLING_PLAN_FREE,
                    eFragmentSettingsBillingPlanFree::class.java
                )
            }
            else
                freePlanPlaceholder?.visibility = View.GONE

            // This check is independent of the free-card check, and no single mode satisfies both,
            // so at most one of the two cards is visible.
            if (_userMode == eUserMode.TRIAL) {
                BillingPlanAttach(trialPlanPlaceholder,
                    eFragmentSettingsBilling.FRAGMENT_TAG_BILLING_PLAN_TRIAL,
                    eFragmentSettingsBillingPlanTrial::class.java
                )
            }
            else
                trialPlanPlaceholder?.visibility = View.GONE
        }
    }

    // override: eFragment
    override fun onCreateView(_inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
    {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return _inflater.inflate(R.layout.fragment_settings_billing, container, false).apply {
            // obtain components
            trialPlanPlaceholder = findViewById(R.id.fragment_settings_billing_trial_plan_placeholder)
            freePlanPlaceholder = findViewById(R.id.fragment_settings_billing_free_plan_placeholder)
            proPlanOnePlaceholder = findViewById(R.id.fragment_settings_billing_pro_plan_one_placeholder)
            proPlanTwoPlaceholder = findViewById(R.id.fragment_settings_billing_pro_plan_two_placeholder)
            proPlanThreePlaceholder = findViewById(R.id.fragment_settings_billing_pro_plan_three_placeholder)
        }
    }

    override fun onViewCreated(_rootView: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(_rootView, savedInstanceState)

        // View Model: setup
        GetViewModel().apply {
            // Observers are bound to viewLifecycleOwner, so they stop firing once the view is
            // destroyed. They are registered before Init(), so the handlers are in place for
            // whatever Init() publishes.
            ObserveProOneAvailable(viewLifecycleOwner) { OnProOneAvailableUpdate(it) }
            ObserveProTwoAvailable(viewLifecycleOwner) { OnProTwoAvailableUpdate(it) }
            ObserveProThreeAvailable(viewLifecycleOwner) { OnProThreeAvailableUpdate(it) }
            // The qualified receiver names the fragment's handler explicitly from inside the view
            // model's apply scope.
            ObserveUserMode(viewLifecycleOwner) { this@eFragmentSettingsBilling.OnUserModeUpdate(it) }

            // initialize view model
            Init()
        }
    }

    // classes: companion
    companion object
    {
        // private static fields
        private const val TAG = "eFragmentSettingsBilling"
        // These tags key the child fragments in childFragmentManager. Each placeholder needs a
        // distinct tag, otherwise BillingPlanAttach would see an existing fragment and skip
        // attaching.
        private const val FRAGMENT_TAG_BILLING_PLAN_FREE: String = "FRAGMENT_TAG_BILLING_PLAN_FREE"
        private const val FRAGMENT_TAG_BILLING_PLAN_TRIAL: String = "FRAGMENT_TAG_BILLING_PLAN_TRIAL"
        private const val FRAGMENT_TAG_BILLING_PLAN_PRO_ONE: String = "FRAGMENT_TAG_BILLING_PLAN_PRO_ONE"
        private const val FRAGMENT_TAG_BILLING_PLAN_PRO_TWO: String = "FRAGMENT_TAG_BILLING_PLAN_PRO_TWO"
        private const val FRAGMENT_TAG_BILLING_PLAN_PRO_THREE: String = "FRAGMENT_TAG_BILLING_PLAN_PRO_THREE"
    }
}
