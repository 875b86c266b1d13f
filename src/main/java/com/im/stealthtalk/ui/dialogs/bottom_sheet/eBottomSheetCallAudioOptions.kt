/*
 * Offers a fixed choice of three call audio outputs in a bottom sheet, with the currently used one
 * marked, and reports the tapped choice through one of three eActionListener methods. GetInstance
 * stores the selected option id in the arguments. onCreateView reads it into selectedOptionId,
 * from saved state if present and otherwise from the arguments. onViewCreated builds the checkable
 * items, marks the one matching that id, and installs a click handler that closes the sheet and
 * dispatches on the item id.
 */
package com.im.stealthtalk.ui.dialogs.bottom_sheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import com.im.stealthtalk.R
import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl
import com.im.stealthtalk.ui.recyclerviews.items.action_menu.cheackable.eRecyclerItemActionMenuCheckable
import com.im.stealthtalk.ui.recyclerviews.items.action_menu.eRecyclerItemActionMenu
import com.im.stealthtalk.ui.recyclerviews.items.action_menu.eRecyclerViewActionMenu
import com.im.stealthtalk.ui.recyclerviews.items.action_menu.eViewHolderActionMenu

public class eBottomSheetCallAudioOptions : eBottomSheetDialogFragment<eBottomSheetCallAudioOptions.eActionListener>(eActionListener::class.java) {
    //**********************************************************************************************
    //class
    //**********************************************************************************************
    //listener
    public interface eActionListener {
        /**
         * Each method matches one option id below, and only the click handler calls them.
         */
        public fun OnBottomSheetClickOptionDevice();
        public fun OnBottomSheetClickOptionSpeaker();
        public fun OnBottomSheetClickOptionBluetooth();
    }
    //**********************************************************************************************
    //interface
    //**********************************************************************************************
    //static
    public companion object {
        //******************************************************************************************
        //constants
        //menu items
        public const val OPTION_ID_DEVICE = 0;
        /**
         * These ids are both the item ids in the menu and the values callers pass to GetInstance
         * to mark the current output.
         */
        public const val OPTION_ID_SPEAKER = 1;
        public const val OPTION_ID_BLUETOOTH = 2;
        //******************************************************************************************
        //private
        //******************************************************************************************
        //constants
        //args
        private val ARG_AUDIO_OPTION = "option_id"
        //******************************************************************************************
        //methods
        //instance
        @JvmStatic public fun GetInstance(_selectedOptionId: Int): eBottomSheetCallAudioOptions {
            // bundleOf stores the id as an Int under ARG_AUDIO_OPTION, which onCreateView reads
            // with getInt.
            val dialog = eBottomSheetCallAudioOptions();
            val arguments = bundleOf(
                ARG_AUDIO_OPTION to _selectedOptionId
            );
            dialog.setArguments(arguments);
            return dialog;
        }
    }
    //**********************************************************************************************
    //protected
    //**********************************************************************************************
    //overridden
    //views
    override fun onCreateView(_layoutInflater: LayoutInflater, _viewGroup: ViewGroup?, _bundle: Bundle?): View {
        //get arguments
        var arguments = _bundle;
        // A saved-state bundle, when present, is read instead of the arguments.
        if(arguments == null) arguments = getArguments();
        // getInt falls back to -1 when the key is absent, and -1 matches no item, so nothing is
        // marked.
        if(arguments != null) selectedOptionId = arguments.getInt(ARG_AUDIO_OPTION,-1);
        //get view
        val view = _layoutInflater.inflate(R.layout.bottom_sheet,_viewGroup,false);
        titleView = view.findViewById(R.id.bottom_sheet_title);
        menuRecyclerView = view.findViewById(R.id.bottom_sheet_recycler_view);
        return view;
    }
    /**
     * The title is set here once from its localization key.
     */
    override fun onViewCreated(_view: View, _bundle: Bundle?) {
        //super
        super.onViewCreated(_view,_bundle);
        //set title
        titleView?.setText(eLocalizationControl.Get("call_active_audio_options_title"));
        //items
        val menuActionPrivacyList = ArrayList<eRecyclerItemActionMenuCheckable>();
        // Rows appear in the order added: device, speaker, bluetooth, each with its icon and
        // localization key.
        menuActionPrivacyList.add(eRecyclerItemActionMenuCheckable(
            OPTION_ID_DEVICE,R.drawable.ic_audio_device,"call_active_audio_options_device"))
        menuActionPrivacyList.add(eRecyclerItemActionMenuCheckable(
            OPTION_ID_SPEAKER,R.drawable.ic_audio_speaker,"call_active_audio_options_speaker"))
        menuActionPrivacyList.add(eRecyclerItemActionMenuCheckable(
            OPTION_ID_BLUETOOTH,R.drawable.ic_audio_bluetooth,"call_active_audio_options_bluetooth"))
        //update selected
        menuActionPrivacyList.firstOrNull { it.id == selectedOptionId}?.let {
            // Only the first item whose id equals selectedOptionId is marked:
            // GetInstance(OPTION_ID_SPEAKER) checks the second row, while -1 or 5 leaves all three
            // unchecked.
            it.isSelected = true;
        }
        //set listener
        menuRecyclerView?.SetActionListener(object: eViewHolderActionMenu.eActionListener {
            // The sheet is dismissed before dispatching. The when has no else branch, so an id
            // other than 0, 1 or 2 would only close the sheet; the three items built above use
            // exactly those ids.
            override fun OnItemClick(_position: Int, _item: eRecyclerItemActionMenu) {
                //close
                dismiss();
                //call listener
                when(_item.id) {
                    OPTION_ID_DEVICE -> GetActionListener().OnBottomSheetClickOptionDevice();
                    OPTION_ID_SPEAKER -> GetActionListener().OnBottomSheetClickOptionSpeaker();
                    OPTION_ID_BLUETOOTH -> GetActionListener().OnBottomSheetClickOptionBluetooth();
                }
            }
        });
        //update
        menuRecyclerView?.ItemsSet(menuActionPrivacyList)
    }
    //**********************************************************************************************
    //private
    //**********************************************************************************************
    //data
    //view
    private var titleView: TextView? = null;
    private var menuRecyclerView: eRecyclerViewActionMenu? = null;
    //data
    private var selectedOptionId = -1;
}
