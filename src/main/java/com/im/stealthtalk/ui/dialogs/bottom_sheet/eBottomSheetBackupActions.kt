/*
 * Presents a bottom sheet whose rows are a list of simple action items chosen by the caller, and
 * hands the id of the chosen row back to the host through eActionListener. The list travels in the
 * fragment arguments from Instance, is copied into the actions array when the view is created, and
 * is written back to the saved state so a recreated sheet shows the same rows. onViewCreated wires
 * one click handler that closes the sheet and forwards the id, and OnLocalizationUpdated refreshes
 * the title and rows.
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

public class eBottomSheetBackupActions : eBottomSheetDialogFragment<eBottomSheetBackupActions.eActionListener>(eActionListener::class.java) {
    //**********************************************************************************************
    //class
    //**********************************************************************************************
    //listener
    public interface eActionListener {
        //******************************************************************************************
        //public
        //******************************************************************************************
        public fun OnItemSelected(_item: Int);
    }
    //**********************************************************************************************
    //interface
    //**********************************************************************************************
    //static
    public companion object {
        //**************************************************************************************
        //private
        //**************************************************************************************
        //constants
        //keys
        private val KEY_ACTIONS = "KEY_ACTIONS"
        //**************************************************************************************
        //public
        //**************************************************************************************
        //static
        //instance
        @JvmStatic public fun Instance(_menuActions: ArrayList<eRecyclerItemActionMenuSimple>): eBottomSheetBackupActions {
            // The caller's list goes into the arguments under KEY_ACTIONS; an empty list is
            // accepted and produces a menu with no entries.
            val dialog = eBottomSheetBackupActions();
            val arguments = Bundle();
            arguments.putParcelableArrayList(KEY_ACTIONS,_menuActions);
            dialog.setArguments(arguments);
            return dialog;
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
        // skipCollapsed makes a downward drag from the expanded sheet hide it directly, with no
        // collapsed stop in between.
        _behavior.skipCollapsed = true;
    }
    //listeners
    protected override fun OnLocalizationUpdated() {
        // Re-reads the title from its localization key and calls ItemsUpdateAll on the current
        // rows; before onCreateView has set the view fields, both safe calls do nothing.
        super.OnLocalizationUpdated();
        //update title
        titleView?.setText(eLocalizationControl.Get("registration_approve_code_options_title"));
        //update recycler view
        menuRecyclerView?.ItemsUpdateAll();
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
        // A non-null saved bundle is used in place of the arguments, since onSaveInstanceState
        // stores the latest actions under the same key.
        if(savedInstanceState == null) savedInstanceState = arguments;
        if(savedInstanceState != null) {
            val actions = savedInstanceState.getParcelableArrayList<eRecyclerItemActionMenuSimple>(KEY_ACTIONS);
            // When the key is missing in whichever bundle was chosen, or there is no bundle at
            // all, dismissAllowingStateLoss is requested, the layout is still inflated, and
            // actions remains null.
            if(actions != null)
                this.actions = actions.toTypedArray();
            else dismissAllowingStateLoss();
        }
        else dismissAllowingStateLoss();
        //view
        val view = _inflater.inflate(R.layout.bottom_sheet,_container,false
        )
        // Both ids belong to R.layout.bottom_sheet; the fields are read later by onViewCreated and
        // OnLocalizationUpdated.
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
    /**
     * Called after onCreateView, so actions and the view fields are already filled in.
     */
    override fun onViewCreated(_view: View, _savedInstanceState: Bundle?) {
        //super
        super.onViewCreated(_view,_savedInstanceState);
        //listeners
        val onElementClickListener = object : eViewHolderActionMenu.eActionListener {
            // Closing comes first, then the listener gets the tapped item's id rather than its row
            // index: with ids 3, 8 and 12, tapping the last row sends 12.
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
        // A null actions array, left by the dismiss path in onCreateView, means no items are set.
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
