/*
 * Adds a "forgot"/restore link to the generic authorization-check screen and sets its title and
 * button tokens. onCreateView creates the link at the bottom of the root layout and chains the
 * base layout's next button above it. A click disables the link and the next and edit buttons,
 * then calls the view model's RestoreInfoCheck. The restore-check-fail observer set up in
 * onViewCreated re-enables them.
 */
package com.im.stealthtalk.ui.fragments.backup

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
import com.im.stealthtalk.ui.view_models.account_create.backup.eViewModelBackupRestoreAuthorizationCheck

// backup restore, authorization check with a restore option
class eFragmentBackupRestoreAuthorizationCheck:
    eFragmentAuthorizationCheckGeneric<eViewModelBackupRestoreAuthorizationCheck>(eViewModelBackupRestoreAuthorizationCheck::class.java)
{
    private var restoreView: TextView? = null

    companion object
    {

    }

    /**
     * Toggles the restore link together with the base layout's next and edit buttons. Inside
     * onCreateView, the fragment's view is still null, so only restoreView changes there.
     */
    private fun Enabled(_isEnabled: Boolean)
    {
        restoreView?.isEnabled = _isEnabled
        view?.findViewById<View?>(R.id.fragment_authorization_setup_confirm_next)?.isEnabled = _isEnabled
        view?.findViewById<View?>(R.id.fragment_authorization_setup_confirm_edit)?.isEnabled = _isEnabled
    }

    // eFragmentAuthorizationCheckGeneric ------------------------------------------------------

    override fun ButtonLozToken(): String?
    {
        return "authorization_registration_check_button"
    }

    override fun OnLocalizationUpdated()
    {
        super.OnLocalizationUpdated()
        restoreView?.text = eLocalizationControl.Get("registration_auth_forgot")
    }

    override fun TitleLozToken(): String?
    {
        return "authorization_registration_check_title"
    }

    // fragment -----------------------------------------------------------------------

    override fun onCreateView( _inflater: LayoutInflater, _container: ViewGroup?, _savedInstanceState: Bundle? ): View?
    {
        // The root must be a ViewGroup for addView; any other type makes this cast throw.
        val rootView = super.onCreateView(_inflater, _container, _savedInstanceState) as ViewGroup?
        if(rootView!=null)
        {
            eLog.DEBUG("eFragmentBackupRestoreAuthorizationCheck", "[onCreateView]")

            val restoreViewParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
            )
            restoreViewParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            restoreViewParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            restoreViewParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            restoreViewParams.marginStart = resources.getDimension(R.dimen.margin_default_four).toInt()
            restoreViewParams.marginEnd = resources.getDimension(R.dimen.margin_default_four).toInt()
            restoreViewParams.bottomMargin = resources.getDimension(R.dimen.margin_default_and_half).toInt()

            // The next button's bottom is tied to the link's top. A packed chain with bias 1 then
            // holds both controls together at the bottom of the screen. The params are changed in
            // place and only when they are ConstraintLayout params.
            val next = rootView.findViewById<View>(R.id.fragment_authorization_setup_confirm_next)
            val nextParams = next.layoutParams
            if((nextParams!=null)&&(nextParams is ConstraintLayout.LayoutParams))
            {
                nextParams.bottomToTop = R.id.fragment_registration_auth_check_forgot
                nextParams.verticalChainStyle = ConstraintLayout.LayoutParams.CHAIN_PACKED
                nextParams.verticalBias = 1f
            }

            restoreView = TextView(requireContext())
            eLog.DEBUG("eFragmentBackupRestoreAuthorizationCheck", "[onCreateView] text init")
            restoreView?.id = R.id.fragment_registration_auth_check_forgot
            // addView with no explicit params uses the params set here on the view.
            restoreView?.layoutParams = restoreViewParams
            restoreView?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            restoreView?.setOnClickListener {
                eLog.DEBUG("eFragmentBackupRestoreAuthorizationCheck", "[onCreateView] text click")
                Enabled(false)
                GetViewModel().RestoreInfoCheck()
            }

            rootView.addView(restoreView)
        }
        // This runs even when the root is null, which leaves restoreView null.
        Enabled(true)

        return rootView
    }

    override fun onViewCreated(_rootView: View, _savedInstanceState: Bundle?)
    {
        super.onViewCreated(_rootView, _savedInstanceState)
        // A negative or failed restore check leaves this screen open, so the actions come back.
        GetViewModel().ObserveRestoreInfoCheckFail(viewLifecycleOwner) { Enabled(true) }
    }
}
