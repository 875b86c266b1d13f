/*
 * Shows a bottom sheet menu built from a caller-supplied list of simple action items, and reports
 * the id of the tapped item to the host through eActionListener. Instance packs the list into the
 * arguments. onCreateView reads it back into the actions array, from saved state first and
 * arguments second, and looks up the title and recycler views. onViewCreated then installs the
 * click handler and fills the menu. onSaveInstanceState writes the array under the same key, so a
 * recreated sheet rebuilds the same rows.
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

class eBottomSheetAccountPhoto : eBottomSheetDialogFragment<eBottomSheetAccountPhoto.eActionListener>(eActionListener::class.java) {
    //**********************************************************************************************
    //class
    //**********************************************************************************************
    //listener
    public interface eActionListener {
        //******************************************************************************************
        //public
        //******************************************************************************************
        public fun OnItemSelected(_itemId: Int);
    }
    //**********************************************************************************************
    //interface
    //**********************************************************************************************
    //static
    companion object {
        //******************************************************************************************
        //private
        //******************************************************************************************
        //static
        //keys
        private val KEY_ACTIONS = "eBottomSheetAccountPhoto.KEY_ACTIONS"
        //**************************************************************************************
        //public
        //**************************************************************************************
        //static
        //instance
        @JvmStatic public fun Instance(_actions: ArrayList<eRecyclerItemActionMenuSimple>): eBottomSheetAccountPhoto {
            // The list is stored unchanged under KEY_ACTIONS, the only key onCreateView reads, so
            // this is how the items reach the sheet.
            val args = Bundle()
            args.putParcelableArrayList(KEY_ACTIONS,_actions)
            val fragment = eBottomSheetAccountPhoto()
            fragment.setArguments(args);
            return fragment
        }
    }
    //**********************************************************************************************
    //protected
    //**********************************************************************************************
    //overridden
    //view
    //sheet behavior
    protected override fun InitBottomSheetBehavior(_sheetDialog: BottomSheetDialog, _behavior: BottomSheetBehavior<*>) {
        super.InitBottomSheetBehavior(_sheetDialog,_behavior);
        // With skipCollapsed set, dragging down from the expanded state goes straight to hidden
        // instead of stopping at the collapsed height.
        _behavior.skipCollapsed = true;
    }
    //listeners
    protected override fun OnLocalizationUpdated() {
        super.OnLocalizationUpdated();
        // Both view fields stay null until onCreateView runs, so before that the safe calls do
        // nothing; after it the title is re-read from its localization key.
        titleView?.setText(eLocalizationControl.Get("settings_account_bottom_menu_title"));
        menuRecyclerView?.ItemsUpdateAll()
    }
    //**********************************************************************************************
    //private
    //**********************************************************************************************
    //methods
    //view
    //data
    private var actions: Array<eRecyclerItemActionMenuSimple>? = null;
    //******************************************************************************************
    //overridden
    //fragment
    override fun onCreateView(_inflater: LayoutInflater, _container: ViewGroup?, _savedInstanceState: Bundle?): View? {
        //load data
        var savedInstanceState = _savedInstanceState;
        // Saved state wins: after recreation the bundle from onSaveInstanceState carries the
        // current actions, while on first creation it is null and the Instance arguments are used.
        if(savedInstanceState == null) savedInstanceState = arguments;
        if(savedInstanceState != null) {
            val actions = savedInstanceState.getParcelableArrayList<eRecyclerItemActionMenuSimple>(KEY_ACTIONS);
            // If no bundle holds the list, a dismiss is requested but the view is still inflated
            // and returned; actions stays null, so onViewCreated skips ItemsSet.
            if(actions != null)
                this.actions = actions.toTypedArray();
            else dismissAllowingStateLoss();
        }
        else dismissAllowingStateLoss();
        //view
        val view = _inflater.inflate(R.layout.bottom_sheet,_container,false
        )
        // These references are kept for onViewCreated and OnLocalizationUpdated.
        titleView = view.findViewById(R.id.bottom_sheet_title);
        menuRecyclerView = view.findViewById(R.id.bottom_sheet_recycler_view);
        //return
        return view;
    }
    override fun onSaveInstanceState(_outState: Bundle) {
        super.onSaveInstanceState(_outState);
        //stored as a list so that onCreateView can read it back
        _outState.putParcelableArrayList(KEY_ACTIONS,actions?.toCollection(ArrayList()));
    }
    override fun onViewCreated(_view: View, _savedInstanceState: Bundle?) {
        //super
        super.onViewCreated(_view,_savedInstanceState);
        //listeners
        val onElementClickListener = object : eViewHolderActionMenu.eActionListener {
            // The sheet is dismissed before the host is told, and the value sent is the item's id,
            // not its position: for items with ids 5, 7 and 9, tapping the second row calls
            // OnItemSelected(7).
            override fun OnItemClick(_position: Int, _item: eRecyclerItemActionMenu) {
                //call listener
                dismiss();
                GetActionListener().OnItemSelected(_item.id);
            }
        }
        //setup
        menuRecyclerView?.SetActionListener(onElementClickListener);
        //load
        val actions = this.actions;
        // toMutableList passes the menu a new list rather than the stored array that
        // onSaveInstanceState writes out.
        if(actions != null) menuRecyclerView?.ItemsSet(actions.toMutableList())
    }
    //******************************************************************************************
    //private
    //******************************************************************************************
    //data
    //view
    private var titleView: TextView? = null;
    private var menuRecyclerView: eRecyclerViewActionMenu? = null;
    //******************************************************************************************
}
