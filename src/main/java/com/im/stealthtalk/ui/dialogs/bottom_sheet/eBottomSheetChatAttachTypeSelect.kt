/*
 * Shows a fixed bottom sheet of four attachment sources and reports the tapped one through a
 * matching eActionListener method. It takes no arguments and saves no state. onCreateView only
 * inflates the layout and keeps the title and recycler views. onViewCreated sets the title, builds
 * the four simple items with the ACTION_ID constants as their ids, and installs a click handler
 * that closes the sheet and maps the tapped item's id to a callback.
 */
package com.im.stealthtalk.ui.dialogs.bottom_sheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.im.stealthtalk.R
import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl
import com.im.stealthtalk.ui.recyclerviews.items.action_menu.eRecyclerItemActionMenu
import com.im.stealthtalk.ui.recyclerviews.items.action_menu.eRecyclerViewActionMenu
import com.im.stealthtalk.ui.recyclerviews.items.action_menu.eViewHolderActionMenu
import com.im.stealthtalk.ui.recyclerviews.items.action_menu.simple.eRecyclerItemActionMenuSimple

public class eBottomSheetChatAttachTypeSelect: eBottomSheetDialogFragment<eBottomSheetChatAttachTypeSelect.eActionListener>(eActionListener::class.java) {
    //**********************************************************************************************
    //class
    //**********************************************************************************************
    //listener
    public interface eActionListener {
        /**
         * Each method is called for exactly one ACTION_ID constant, from the click handler in
         * onViewCreated.
         */
        public fun OnBottomSheetClickAttachImage();
        public fun OnBottomSheetClickAttachPhoto();
        public fun OnBottomSheetClickAttachFile();
        public fun OnBottomSheetClickAttachLocation();
    }
    //**********************************************************************************************
    //interface
    //**********************************************************************************************
    //static
    public companion object {
        //******************************************************************************************
        //public
        //******************************************************************************************
        //actions
        public const val ACTION_ID_GALLERY = 0;
        /**
         * These ids tag the menu items and select the callback; the click handler matches on them,
         * not on row positions.
         */
        public const val ACTION_ID_PHOTO = 1;
        public const val ACTION_ID_FILE = 2;
        public const val ACTION_ID_LOCATION = 3;
        //******************************************************************************************
    }
    //**********************************************************************************************
    //protected
    //**********************************************************************************************
    //overridden
    //views
    override fun onCreateView(_layoutInflater: LayoutInflater, _viewGroup: ViewGroup?, _bundle: Bundle?): View {
        //get view
        val view = _layoutInflater.inflate(R.layout.bottom_sheet,_viewGroup,false);
        // The fields are filled here and read in onViewCreated, which runs afterwards.
        titleView = view.findViewById(R.id.bottom_sheet_title);
        menuRecyclerView = view.findViewById(R.id.bottom_sheet_recycler_view);
        return view;
    }
    /**
     * The items are rebuilt on every view creation, so nothing needs to be saved for them.
     */
    override fun onViewCreated(_view: View, _bundle: Bundle?) {
        //super
        super.onViewCreated(_view,_bundle);
        //set title
        titleView?.setText(eLocalizationControl.Get("chat_attach_send_title"));
        //items
        val menuActionList = ArrayList<eRecyclerItemActionMenuSimple>();
        // Rows appear in the order added: gallery, camera, file, location, each with its icon and
        // localization key.
        menuActionList.add(eRecyclerItemActionMenuSimple(ACTION_ID_GALLERY,
            R.drawable.ic_settings_account_bottom_sheet_action_gallery,"chat_attach_send_source_gallery"));
        menuActionList.add(eRecyclerItemActionMenuSimple(ACTION_ID_PHOTO,
            R.drawable.ic_settings_account_bottom_sheet_action_photo,"chat_attach_send_source_camera"));
        menuActionList.add(eRecyclerItemActionMenuSimple(ACTION_ID_FILE,
            R.drawable.ic_chat_action_attach_file,"chat_attach_send_source_file"));
        menuActionList.add(eRecyclerItemActionMenuSimple(ACTION_ID_LOCATION,
            R.drawable.ic_location,"chat_attach_send_source_location"));
        //set listener
        menuRecyclerView?.SetActionListener(object: eViewHolderActionMenu.eActionListener {
            // The sheet is dismissed first, then the tapped id picks the callback; the when has no
            // else, so an id outside 0 to 3 would only close the sheet.
            override fun OnItemClick(_position: Int, _item: eRecyclerItemActionMenu) {
                //close
                dismiss();
                //call listener
                when(_item.id) {
                    // ACTION_ID_GALLERY maps to OnBottomSheetClickAttachImage and ACTION_ID_PHOTO
                    // to OnBottomSheetClickAttachPhoto: tapping the second row, id 1, calls
                    // OnBottomSheetClickAttachPhoto.
                    ACTION_ID_GALLERY -> GetActionListener().OnBottomSheetClickAttachImage();
                    ACTION_ID_PHOTO -> GetActionListener().OnBottomSheetClickAttachPhoto();
                    ACTION_ID_FILE -> GetActionListener().OnBottomSheetClickAttachFile();
                    ACTION_ID_LOCATION -> GetActionListener().OnBottomSheetClickAttachLocation();
                }
            }
        });
        //update
        menuRecyclerView?.ItemsSet(menuActionList)
    }
    //**********************************************************************************************
    //private
    //**********************************************************************************************
    //data
    //view
    private var titleView: TextView? = null;
    private var menuRecyclerView: eRecyclerViewActionMenu? = null;
}
