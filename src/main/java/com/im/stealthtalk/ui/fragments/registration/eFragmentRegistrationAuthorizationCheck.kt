/*
 * Extends the generic authorization check screen for registration by supplying its localization
 * tokens and adding a tappable restore text view below the confirm button. onCreateView builds on
 * the root view inflated by the parent and keeps the new text view in restoreView, so localization
 * updates can fill in its text. Tapping that text disables the restore text, next and edit
 * controls and asks the view model to run a restore info check. A failure reported through the
 * view model's observer turns the same controls back on.
 */
package com.im.stealthtalk.ui.fragments.registration

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.im.stealthtalk.R
import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.ui.fragments.authorization.refactoring.generic.eFragmentAuthorizationCheckGeneric
import com.im.stealthtalk.ui.view_models.account_create.register.eViewModelRegistrationAuthorizationCheck

class eFragmentRegistrationAuthorizationCheck : eFragmentAuthorizationCheckGeneric<eViewModelRegistrationAuthorizationCheck>(
    eViewModelRegistrationAuthorizationCheck::class.java
) {

    companion object {}

    override fun TitleLozToken(): String? {
        return "authorization_registration_check_title"
    }

    override fun ButtonLozToken(): String? {
        return "authorization_registration_check_button"
    }

    /**
     * Turns the restore text and the parent's next and edit controls on or off together, skipping
     * any that are not present yet.
     */
    private fun Enabled(enabled: Boolean) {

        restoreView?.isEnabled = enabled

        // Snapshots the fragment's view once so the null check and both lookups use the same
        // instance.
        val view = view

        if (view != null) {

            val next = view.findViewById<View>(R.id.fragment_authorization_setup_confirm_next)

            if (next != null) {

                next.isEnabled = enabled

            }

            val edit = view.findViewById<View>(R.id.fragment_authorization_setup_confirm_edit)

            if (edit != null) {

                edit.isEnabled = enabled

            }

        }

    }

    /**
     * Holds the added restore text view; it stays null until onCreateView has a root to attach it
     * to.
     */
    private var restoreView: TextView? = null

    /**
     * The restore text is set here and not at creation, so it follows language changes like the
     * parent's own texts.
     */
    override fun OnLocalizationUpdated() {

        super.OnLocalizationUpdated()

        restoreView?.text = eLocalizationControl.Get("registration_auth_forgot")

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        /* Create parent view */
        val rootView = super.onCreateView(inflater, container, savedInstanceState) as ViewGroup?

        /* Create & add restore text view */
        if (rootView != null) {

            eLog.DEBUG("eFragmentRegistrationAuthorizationCheck", "[onCreateView]")

            /* Custom layout parameters to position our TextView */
            val layoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
            )

            // The text view is pinned to the bottom of the parent and centred horizontally between
            // its start and end edges.
            layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            layoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            layoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            layoutParams.marginStart = resources.getDimension(R.dimen.margin_default_four).toInt()
            layoutParams.marginEnd = resources.getDimension(R.dimen.margin_default_four).toInt()
            layoutParams.bottomMargin = resources.getDimension(R.dimen.margin_default_and_half).toInt()

            // The parent's next button is moved so that its bottom is anchored to the top of the
            // restore text view.
            val confirm = rootView.findViewById<View>(
                R.id.fragment_authorization_setup_confirm_next
            ).layoutParams

            if (confirm != null && confirm is ConstraintLayout.LayoutParams) {

                confirm.bottomToTop = R.id.fragment_registration_auth_check_forgot
                // Packed chain style with a bias of 1 keeps the button pressed down against the
                // text view, near the bottom edge.
                confirm.verticalChainStyle = ConstraintLayout.LayoutParams.CHAIN_PACKED
                confirm.verticalBias = 1f

            }

            /* The text to be shown */
            val textView = TextView(requireContext())

            restoreView = textView

            eLog.DEBUG("eFragmentRegistrationAuthorizationCheck", "[onCreateView] text init")

            /* Other parameters */
            textView.id = R.id.fragment_registration_auth_check_forgot

            textView.layoutParams = layoutParams

            textView.setTextSize(
                TypedValue.COMPLEX_UNIT_SP,
                16f
            )

            textView.setOnClickListener {

                eLog.DEBUG("eFragmentRegistrationAuthorizationCheck", "[onCreateView] text click")

                // Controls are disabled before the check starts, so the user cannot tap again or
                // move on while it is running.
                Enabled(false)

                GetViewModel().RestoreInfoCheck()

            }

            rootView.addView(textView)

        }

        // During onCreateView the fragment's view is not yet set, so this call only re-enables
        // restoreView.
        Enabled(true)

        return rootView

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)

        // A negative or failed restore check leaves this screen open, so the controls come back.
        GetViewModel().ObserveRestoreInfoCheckFail(viewLifecycleOwner) { Enabled(true) }

    }

}
