/*
 * Shows the restore-info setup intro on the eFragmentWarning template: the overrides supply the
 * localized label, button texts and icon, and onCreateView adds a "never ask" checkbox row under
 * the secondary button. onViewCreated connects the buttons to the view model. The primary button
 * disables both buttons and calls Setup, and the skip button calls Skip with the checkbox state.
 * The skip button's visibility follows the view model's skip-available observable. onResume
 * enables both buttons again, so they work once the user is back on this screen.
 */
package com.im.stealthtalk.ui.fragments.settings.restore_info.setup

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.google.android.material.checkbox.MaterialCheckBox
import com.im.stealthtalk.R
import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.ui.fragments.eFragmentWarning
import com.im.stealthtalk.ui.utils.eUtilsFonts
import com.im.stealthtalk.ui.view_models.settings.restore_info.setup.eViewModelRestoreInfoSetupIntro

class eFragmentRestoreInfoSetupIntro : eFragmentWarning<eViewModelRestoreInfoSetupIntro>(eViewModelRestoreInfoSetupIntro::class.java) {

    private var useRecoveryContainer: ConstraintLayout? = null
    /**
     * Created in onCreateView only when the template root is found, so it can stay null, and the
     * skip click then does nothing.
     */
    private var useRecoveryBoolSwitch: MaterialCheckBox? = null
    private var useRecoveryTextView: TextView? = null

    companion object
    {
    }

    override fun LabelLocalizedText(): String
    {
        return(eLocalizationControl.Get("restore_info_intro_setup_label"))
    }

    override fun ButtonPrimaryLocalizedText(): String
    {
        return(eLocalizationControl.Get("restore_info_intro_setup_button_label"))
    }

    override fun ButtonSecondaryLocalizedText(): String
    {
        return(eLocalizationControl.Get("skip"))
    }

    override fun IconSrcResourceId(): Int
    {
        return(R.drawable.ic_restore_info_intro)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)

        if (view != null)
        {
            // The checkbox row is added only when a view with this id exists in the template;
            // otherwise the screen shows without it.
            val baseContainer: ConstraintLayout? = view.findViewById(R.id.fragment_warning_root)

            if (baseContainer != null)
            {
                // Row with a "never ask" checkbox placed below the secondary button
                val containerParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT)

                // Start and end are tied to the inflated view's id and the top to the bottom of
                // the secondary button, so the row sits under that button.
                containerParams.startToStart = view.id
                containerParams.endToEnd = view.id
                containerParams.topToBottom = R.id.fragment_warning_button_secondary
                containerParams.topMargin =
                    resources.getDimension(R.dimen.margin_default_and_half).toInt()

                useRecoveryContainer = ConstraintLayout(requireContext()).apply {
                    id = R.id.fragment_warning_use_recovery_container
                    layoutParams = containerParams
                }

                val textParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT)

                // With top and bottom both tied to the container, the label is centred vertically,
                // and the half margins above and below set the row's height.
                textParams.bottomToBottom = R.id.fragment_warning_use_recovery_container
                textParams.startToStart = R.id.fragment_warning_use_recovery_container
                textParams.topToTop = R.id.fragment_warning_use_recovery_container
                textParams.marginStart =
                    resources.getDimension(R.dimen.margin_default_and_half).toInt()
                textParams.topMargin =
                    resources.getDimension(R.dimen.margin_default_half).toInt()
                textParams.marginEnd =
                    resources.getDimension(R.dimen.margin_default_and_half).toInt()
                textParams.bottomMargin =
                    resources.getDimension(R.dimen.margin_default_half).toInt()

                useRecoveryTextView = TextView(requireContext()).apply {
                    id = R.id.fragment_warning_use_recovery_text
                    backgroundTintList = ContextCompat.getColorStateList(
                        requireContext(),
                        R.color.primary_icon
                    )
                    text = eLocalizationControl.Get("restore_info_use_recovery_never_ask")
                    typeface = eUtilsFonts.GetRobotoRegularFont()
                    layoutParams = textParams
                    setTextColor(
                        ContextCompat.getColorStateList(
                            requireContext(),
                           R.color.primary_text
                        )
                    )
                    // The size is in sp, so it scales with the user's font size setting.
                    setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                }

                val switchParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT)

                switchParams.bottomToBottom = R.id.fragment_warning_use_recovery_container
                // startToEnd on the label places the checkbox to its right, half a default margin
                // away; this resolves only because both views share the same container.
                switchParams.startToEnd = R.id.fragment_warning_use_recovery_text
                switchParams.topToTop = R.id.fragment_warning_use_recovery_container
                switchParams.marginStart =
                    resources.getDimension(R.dimen.margin_default_half).toInt()

                useRecoveryBoolSwitch = MaterialCheckBox(requireContext()).apply{
                    id = R.id.fragment_warning_use_recovery_bool_switch
                    // Starts unchecked, so Skip receives false unless the user ticks the box.
                    isChecked = false
                    buttonTintList = ContextCompat.getColorStateList(requireContext(), R.color.primary)
                    layoutParams = switchParams
                }

                useRecoveryContainer?.addView(useRecoveryTextView)
                useRecoveryContainer?.addView(useRecoveryBoolSwitch)
                baseContainer.addView(useRecoveryContainer)
            }
        }

        return(view)
    }

    override fun onResume() {
        super.onResume()

        eLog.DEBUG("eFragmentRestoreInfoSetupIntro", "[onResume]")

        // Turns the buttons back on after the primary click disabled them, once the fragment
        // resumes.
        UiEnabled(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        eLog.DEBUG("eFragmentRestoreInfoSetupIntro", "[onViewCreated]")

        // Shows or hides the skip button as the view model reports; this observer uses the
        // fragment itself as lifecycle owner.
        GetViewModel().ObserveSkipAvailable(this, { value: Boolean -> OnSkipAvailable(value)})

        // If Init fails, neither button gets a click handler and the localized texts are not
        // refreshed here.
        if (!(GetViewModel().Init()))
        {
            eLog.ERROR("eFragmentRestoreInfoSetupIntro", "[onViewCreated] viewModel init failed")
        }
        else
        {
            ButtonPrimary().setOnClickListener {
                eLog.DEBUG("eFragmentRestoreInfoSetupIntro", "[onViewCreated] button click")

                // Disabling both buttons blocks repeated taps while Setup runs; onResume enables
                // them again.
                UiEnabled(false)

                GetViewModel().Setup()
            }

            ButtonSecondary().apply {
                // Visible by default; the skip-available observer may set it to GONE later.
                visibility = View.VISIBLE
                setOnClickListener {
                    eLog.DEBUG("eFragmentRestoreInfoSetupIntro", "[onViewCreated] buttonSkip click")

                    // The checkbox exists only if onCreateView found the template root; without it
                    // the tap has no effect.
                    if (useRecoveryBoolSwitch != null)
                    {
                        GetViewModel().Skip(useRecoveryBoolSwitch!!.isChecked)
                    }
                }
            }

            GetViewModel().ObserveSkipAvailable(viewLifecycleOwner, { value: Boolean -> OnSkipAvailableUpdate(value) })

            GetViewModel().Init()

            OnLocalizationUpdated()
        }
    }

    private fun OnSkipAvailable(_on: Boolean)
    {
        eLog.DEBUG("eFragmentRestoreInfoSetupIntro", "[OnSkipAvailable] _on/$_on")

        // GONE takes the button out of the layout instead of only hiding it.
        ButtonSecondary().visibility = if (_on) View.VISIBLE else View.GONE
    }

    private fun OnSkipAvailableUpdate(_on: Boolean) {
        ButtonSecondary().visibility = if (_on) View.VISIBLE else View.GONE
    }

    /**
     * Switches both buttons together, to block input during Setup and to restore it in onResume.
     */
    private fun UiEnabled(_on: Boolean)
    {
        ButtonPrimary().isEnabled = _on
        ButtonSecondary().isEnabled = _on
    }
}
