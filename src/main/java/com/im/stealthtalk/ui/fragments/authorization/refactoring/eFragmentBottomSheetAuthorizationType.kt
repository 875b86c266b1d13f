/*
 * A bottom sheet that offers exactly three authorization types and reports the one tapped. The
 * caller puts an ArrayList of eAuthType under ARGUMENT_KEY and registers a listener through
 * AuthorizationSelectedListener. onViewCreated then labels three text rows with each type's Lcz
 * text. It wires each row to notify the listener and then dismiss the sheet.
 */
package com.im.stealthtalk.ui.fragments.authorization.refactoring

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.im.stealthtalk.R
import com.im.stealthtalk.api.controls.auth_control.enums.eAuthType
import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl
import com.im.stealthtalk.api.types.eLog

import java.util.ArrayList

class eFragmentBottomSheetAuthorizationType : BottomSheetDialogFragment()
{
    companion object
    {
        // The Bundle key under which callers store the list of offered types; onViewCreated reads
        // it back with getSerializable.
        public const val ARGUMENT_KEY = "com.app.stealthtalk.auth_types"
    }

    interface eAuthorizationTypeChangeListener
    {
        fun OnAuthorizationTypeSelected(authType: eAuthType)
    }

    // ---------------------------------------------------------------------------------------------
    // Fields

    private val TAG: String = "eFragmentBottomSheetAuthorizationType"

    /**
     * Held only in this instance, so a sheet shown without a call to AuthorizationSelectedListener
     * still dismisses on tap but reports nothing.
     */
    private var selectionListener: eAuthorizationTypeChangeListener? = null

    // ---------------------------------------------------------------------------------------------
    // Overrides

    fun AuthorizationSelectedListener(_listener: eAuthorizationTypeChangeListener)
    {
        selectionListener = _listener
    }

    override fun onCreateView(
        _inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?)
    : View?
    {
        return _inflater.inflate(
            R.layout.fragment_authorization_type_selector,
            container,
            false)
    }

    override fun onViewCreated(_view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(_view, savedInstanceState)

        val title = _view.findViewById<TextView>(R.id.fragment_authorization_type_selector_title)
        title.text =
            eLocalizationControl.Get("authorization_setup_passcode_selector_title")

        val arguments = this.arguments
        // Without arguments or without the key, the rows keep whatever text the layout gives them
        // and get no click handlers.
        if (arguments != null && arguments.containsKey(ARGUMENT_KEY))
        {
            eLog.DEBUG(TAG, "[onViewCreated] has args")
            val arg = arguments.getSerializable(ARGUMENT_KEY)
            if (arg is ArrayList<*>)
            {
                eLog.DEBUG(TAG, "[onViewCreated] has args as list")
                // Only a list of exactly three entries is used; a list of two or four entries
                // leaves every row untouched.
                if (arg.size == 3)
                {
                    eLog.DEBUG(TAG, "[onViewCreated] has 3 auth types")

                    val firstType =
                        _view.findViewById<TextView>(R.id.fragment_authorization_type_selector_type_first)
                    // Each element is cast to eAuthType, so a list holding any other type throws
                    // ClassCastException here.
                    firstType.text = (arg[0] as eAuthType).Lcz()
                    firstType.setOnClickListener {
                        // Position in the list decides what each row reports: the first row
                        // reports arg[0], the second arg[1], the third arg[2].
                        selectionListener?.OnAuthorizationTypeSelected(
                            arg[0] as eAuthType)
                        // The sheet closes after the listener call, whether or not a listener was
                        // set.
                        dismiss()
                    }

                    val secondType =
                        _view.findViewById<TextView>(R.id.fragment_authorization_type_selector_type_second)
                    secondType.text = (arg[1] as eAuthType).Lcz()
                    secondType.setOnClickListener {
                        selectionListener?.OnAuthorizationTypeSelected(
                            arg[1] as eAuthType)
                        dismiss()
                    }

                    val thirdType =
                        _view.findViewById<TextView>(R.id.fragment_authorization_type_selector_type_third)
                    thirdType.text = (arg[2] as eAuthType).Lcz()
                    thirdType.setOnClickListener {
                        selectionListener?.OnAuthorizationTypeSelected(
                            arg[2] as eAuthType)
                        dismiss()
                    }
                }
            }
        }
    }
}
