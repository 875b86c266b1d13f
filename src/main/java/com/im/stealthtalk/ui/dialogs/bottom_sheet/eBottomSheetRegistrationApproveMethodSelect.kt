/*
 * Shows a bottom sheet with a list of simple action-menu items supplied at creation, and reports
 * the id of the tapped item to a host listener. Instance stores the items in the fragment
 * arguments. onCreateView reads them back into the actions array, trying saved state first and the
 * arguments otherwise. onViewCreated hands the items to the recycler view along with a click
 * handler, and onSaveInstanceState writes them again so a recreated sheet keeps its list. A tap
 * dismisses the sheet and then calls OnItemSelected with the item's id. Localization updates
 * refresh the title and rebind the rows.
 */
package com.im.stealthtalk.ui.dialogs.bottom_sheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.im.stealthtalk.R
import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl
import com.im.stealthtalk.ui.recyclerviews.items.action_menu.eRecyclerItemActionMenu
import com.im.stealthtalk.ui.recyclerviews.items.action_menu.eRecyclerViewActionMenu
import com.im.stealthtalk.ui.recyclerviews.items.action_menu.eViewHolderActionMenu
import com.im.stealthtalk.ui.recyclerviews.items.action_menu.simple.eRecyclerItemActionMenuSimple

class eBottomSheetRegistrationApproveMethodSelect : eBottomSheetDialogFragment<eBottomSheetRegistrationApproveMethodSelect.eActionListener>(eActionListener::class.java){
    //----------------------------------------------------------------------------------------------
    // Definitions
    //----------------------------------------------------------------------------------------------
    companion object {
        /**
         * A single Bundle key is used for both the creation arguments and the saved state, so
         * onCreateView reads either source the same way.
         */
        private const val KEY_ACTIONS: String = "KEY_ACTIONS"

        /**
         * The items travel in the arguments Bundle rather than through a constructor, because the
         * framework recreates fragments with the no-argument constructor and restores their
         * arguments.
         */
        @JvmStatic
        fun Instance(
            _actions: ArrayList<eRecyclerItemActionMenuSimple>
        ): eBottomSheetRegistrationApproveMethodSelect {
            val args = Bundle()
            args.putParcelableArrayList(KEY_ACTIONS, _actions)
            val fragment = eBottomSheetRegistrationApproveMethodSelect()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Implemented by the host, which receives the id of the chosen item.
     */
    interface eActionListener {
        fun OnItemSelected(itemId: Int)
    }

    //----------------------------------------------------------------------------------------------
    // Members
    //----------------------------------------------------------------------------------------------
    private var menuRecyclerView: eRecyclerViewActionMenu? = null
    private var titleView: TextView? = null
    /**
     * This stays null when no list could be read. In that case onViewCreated sets no items.
     */
    private var actions: Array<eRecyclerItemActionMenuSimple?>? = null

    //----------------------------------------------------------------------------------------------
    // Protected functions
    //----------------------------------------------------------------------------------------------
    protected override fun InitBottomSheetBehavior(
        _sheetDialog: BottomSheetDialog, _behavior: BottomSheetBehavior<*>
    ) {
        super.InitBottomSheetBehavior(_sheetDialog, _behavior)
        // With skipCollapsed set, an expanded sheet goes straight to hidden instead of stopping at
        // the collapsed state.
        _behavior.skipCollapsed = true
    }

    override fun OnLocalizationUpdated() {
        super.OnLocalizationUpdated()

        // The views are null until onCreateView has run, so each refresh is guarded. Rebinding
        // every row lets the item labels pick up the new language too.
        if (titleView != null) titleView!!.text = eLocalizationControl.Get("registration_approve_code_options_title")
        if (menuRecyclerView != null) menuRecyclerView!!.ItemsUpdateAll()
    }

    //----------------------------------------------------------------------------------------------
    // Overridden functions
    //----------------------------------------------------------------------------------------------
    override fun onCreateView(
        _inflater: LayoutInflater, _container: ViewGroup?, _savedInstanceState: Bundle?
    ): View? {
        // Saved state takes precedence over the arguments. If saved state exists but holds no
        // list, temp is null and the sheet dismisses without falling back to the arguments.
        val args = _savedInstanceState ?: arguments
        val temp = args?.getParcelableArrayList<eRecyclerItemActionMenuSimple>(KEY_ACTIONS)
        // When no list is found the sheet is dismissed, but the layout is still inflated and
        // returned below.
        if (temp != null) actions = temp.toTypedArray()
        else dismissAllowingStateLoss()

        val view = _inflater.inflate(R.layout.bottom_sheet, _container, false)
        titleView = view.findViewById(R.id.bottom_sheet_title)
        menuRecyclerView = view.findViewById(R.id.bottom_sheet_recycler_view)

        return view
    }

    override fun onSaveInstanceState(_outState: Bundle) {
        super.onSaveInstanceState(_outState)
        // Stored as a list so that onCreateView can read it back
        _outState.putParcelableArrayList(KEY_ACTIONS, actions?.let { ArrayList(it.toList()) })
    }

    override fun onViewCreated(_view: View, _savedInstanceState: Bundle?) {
        super.onViewCreated(_view, _savedInstanceState)

        // The sheet dismisses itself before it notifies the host, so the host's handler runs with
        // the sheet already closing.
        val listener: eViewHolderActionMenu.eActionListener =
            object : eViewHolderActionMenu.eActionListener {
                override fun OnItemClick(_position: Int, _item: eRecyclerItemActionMenu) {
                    dismiss()
                    GetActionListener().OnItemSelected(
                        _item.id
                    )
                }
            }
        if (menuRecyclerView != null) menuRecyclerView!!.SetActionListener(listener)

        // ACTION ITEMS LIST
        if (actions != null && menuRecyclerView != null) menuRecyclerView!!.ItemsSet(
            actions!!.toMutableList()
        )
    }
}
