/*
 * Shows one contact's address-book record and lets the user call, verify, favorite, copy property
 * values, open the media manager and erase chat history. onCreateView inflates the layout, caches
 * views in nullable fields and adds three chat-history rows. onViewCreated passes the host's
 * partner uid to the view model and observes four streams: record, call restriction, properties
 * and self-destruction availability. Each stream goes to a handler that toggles visibility or
 * content. Confirmations from the erase dialogs return through a child fragment manager result
 * listener registered in onCreate, which dispatches by dialog id to the view model's erase calls.
 */
package com.im.stealthtalk.ui.fragments.contact_info

import android.content.ClipData
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import com.im.stealthtalk.R
import com.im.stealthtalk.api.controls.address_book_control.eABRecord
import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl
import com.im.stealthtalk.eCore
import com.im.stealthtalk.ui.activities.aMediaManager
import com.im.stealthtalk.ui.activities.verification.aVerification
import com.im.stealthtalk.ui.custom_elements.alert_dialog.eAlertDialogPartnerBlocked
import com.im.stealthtalk.ui.custom_elements.alert_dialog.eAlertDialogSettingsEraseChatsHistoryForEveryone
import com.im.stealthtalk.ui.custom_elements.alert_dialog.eAlertDialogSettingsEraseChatsHistoryOnDevice
import com.im.stealthtalk.ui.custom_elements.alert_dialog.eAlertDialogUserActionRestricted
import com.im.stealthtalk.ui.custom_elements.eSettingsItem
import com.im.stealthtalk.ui.fragments.eFragment
import com.im.stealthtalk.ui.recycler_view_generic.listeners.eItemActionListener
import com.im.stealthtalk.ui.recyclerviews.eABRecordPropertyRecyclerView
import com.im.stealthtalk.ui.recyclerviews.items.address_book.eABRecordPropertyRecyclerItem
import com.im.stealthtalk.ui.utils.eUtilsAppServices
import com.im.stealthtalk.ui.utils.eUtilsContact
import com.im.stealthtalk.ui.utils.extentions.eExtensionsInt.INVALID_ID
import com.im.stealthtalk.ui.view_models.contact.eViewModelFragmentContactInfo

/**
 * The base eFragment receives the action listener interface and view model classes as Class
 * objects; GetActionListener() and GetViewModel(), used throughout, come from it.
 */
class eFragmentContactInfo() :
    eFragment<eFragmentContactInfo.eActionListener, eViewModelFragmentContactInfo>(
        eActionListener::class.java,
        eViewModelFragmentContactInfo::class.java
    ) {
    //Override LocalizationUpdate state
    override fun OnLocalizationUpdated() {
        // Every view field is null until onCreateView has run, so the safe calls below skip views
        // that do not exist yet instead of throwing.
        super.OnLocalizationUpdated()
        //Update texts
        communicationSectionTitleView?.text = eLocalizationControl.Get("acontact_info_communication")
        trustConditionsSectionTitleView?.text = eLocalizationControl.Get("acontact_info_trust_condition")
        callSecureTitleView?.text = eLocalizationControl.Get("acontact_info_call_secure")
        callSecureSubTitleView?.text = eLocalizationControl.Get("acontact_info_call_secure_comment")
        verificationTitleView?.text = eLocalizationControl.Get("acontact_info_verification_title")
        chatHistoryTitleView?.text = eLocalizationControl.Get("acontact_info_chat_history")

        // view is null before onCreateView returns, and then nothing is refreshed. The settings
        // rows are not kept in fields, so they are found by id, and each rebuilds its own text
        // from the key given at construction.
        view?.let { view ->
            view.findViewById<eSettingsItem>(R.id.settings_account_erase_chats_history_for_everyone)?.OnLocalizationUpdated()
            view.findViewById<eSettingsItem>(R.id.settings_account_erase_chats_history_on_device)?.OnLocalizationUpdated()
            view.findViewById<eSettingsItem>(R.id.settings_account_chat_contact_info_media_manager)?.OnLocalizationUpdated()
        }

        // The verification subtitle depends on the record's state rather than a fixed key, so it
        // is recomputed through the helper.
        LczTrustConditionsUpdate()
    }

    /**
     * Builds the verification subtitle from the current record's verification type and
     * authorization flag; called both on localization changes and on record updates for partners.
     */
    private fun LczTrustConditionsUpdate() {
        val _record = GetViewModel().Record()
        // With no record the subtitle text is set to null, which clears it.
        verificationSubTitleView?.text = _record?.let { eUtilsContact.StateToString(it.VerificationType(), it.IsAuthorized()) }
    }

    //Override onCreate state
    override fun onCreate(savedInstanceState: Bundle?) {
        // The listener is registered with the fragment itself as lifecycle owner, so results from
        // dialogs shown on childFragmentManager still arrive after the view is recreated. Only a
        // positive result with one of the two erase dialog ids triggers work; any other id or
        // result is ignored.
        super.onCreate(savedInstanceState)

        //Options menu
        setHasOptionsMenu(true)

        //Register for result from alert dialog
        childFragmentManager.setFragmentResultListener(
            "bundle_extra_dialog_result_key",
            this
        ) { _, _bundle ->
            //Get dialog id
            val _dialogId = _bundle.getInt("bundle_extra_dialog_result_id")
            //Check result
            if (_bundle.getString("bundle_extra_dialog_result") == "bundle_extra_dialog_result_positive") {
                //Check dialog id
                if (_dialogId == eAlertDialogSettingsEraseChatsHistoryForEveryone.DLG_ID) {
                    //Delete chats history for all
                    GetViewModel().EraseChatsHistoryForEveryone()
                }
                else if (_dialogId == eAlertDialogSettingsEraseChatsHistoryOnDevice.DLG_ID) {
                    //Delete chats history on device
                    GetViewModel().EraseChatsHistoryOnDevice()
                }
            }
        }
    }

    /**
     * Builds the root view and caches its children; the click handlers and observers are attached
     * later in onViewCreated, which relies on these fields already being set.
     */
    override fun onCreateView(
        _inflater: LayoutInflater,
        _container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        //Create from resources
        val _rootView = _inflater.inflate(R.layout.fragment_contact_info, _container, false)

        //Store views
        communicationSectionTitleView = _rootView.findViewById(R.id.fragment_contact_info_communication)
        // Each lookup yields null if the id is absent from the layout, and every later use of
        // these fields is a safe call.
        trustConditionsSectionTitleView = _rootView.findViewById(R.id.fragment_contact_info_trust_conditions)
        trustConditionsSectionIconView = _rootView.findViewById(R.id.fragment_contact_info_trust_conditions_image)
        actionsSectionView = _rootView.findViewById(R.id.fragment_contact_info_im_block)
        callSecureTitleView = _rootView.findViewById(R.id.fragment_contact_info_call_secure_title)
        callSecureSubTitleView = _rootView.findViewById(R.id.fragment_contact_info_call_secure_comment)
        verificationTitleView = _rootView.findViewById(R.id.fragment_contact_info_call_trust_conditions_title)
        verificationSubTitleView = _rootView.findViewById(R.id.fragment_contact_info_call_trust_conditions_comment)
        abRecordPropertiesRecyclerView = _rootView.findViewById(R.id.fragment_contact_info_properties)
        chatHistoryTitleView = _rootView.findViewById(R.id.fragment_contact_info_chat_history)
        chatHistoryBlock = _rootView.findViewById(R.id.fragment_contact_info_chat_history_block)

        //Add item to open media manager
        eSettingsItem(activity, R.id.settings_account_chat_contact_info_media_manager, R.drawable.ic_contact_info_media_manage, "acontact_info_chat_history_media_manager").apply {
            // The rows are added in creation order, so the block lists media manager, then erase
            // on device, then erase for everyone.
            chatHistoryBlock?.addView(this)
            // All three rows share one handler that switches on view id, so each id passed to the
            // eSettingsItem constructor must match a branch in OnChatHistoryItemClick.
            setOnClickListener(this@eFragmentContactInfo::OnChatHistoryItemClick)
        }
        //Add item to erase chat history on device
        eSettingsItem(activity, R.id.settings_account_erase_chats_history_on_device, R.drawable.settings_erase_chats_history_on_device, "acontact_info_chat_history_erase_on_device").apply {
            chatHistoryBlock?.addView(this)
            setOnClickListener(this@eFragmentContactInfo::OnChatHistoryItemClick)
        }
        //Add item to erase chat history for everyone
        eSettingsItem(activity, R.id.settings_account_erase_chats_history_for_everyone, R.drawable.settings_erase_chats_history_for_everyone, "acontact_info_chat_history_erase_for_everyone").apply {
            chatHistoryBlock?.addView(this)
            setOnClickListener(this@eFragmentContactInfo::OnChatHistoryItemClick)
        }

        //Return view
        return _rootView
    }

    /**
     * The record may arrive before the menu exists. OnFavoriteUpdate does nothing while
     * favoriteMenuItem is null, so the current record is applied here once the item is stored.
     */
    override fun onCreateOptionsMenu(_menu: Menu, _inflater: MenuInflater) {
        super.onCreateOptionsMenu(_menu, _inflater)

        //Inflate menu
        _inflater.inflate(R.menu.contact_info, _menu)

        //Store favorite menu item
        favoriteMenuItem = _menu.findItem(R.id.menu_contact_info_favorite)
        //Update favorite state
        OnFavoriteUpdate(GetViewModel().Record())
    }

    /**
     * Only toggles the flag in the view model; the icon and title change when the record observer
     * delivers the updated record.
     */
    override fun onOptionsItemSelected(_item: MenuItem): Boolean {
        //Check item selected
        if (_item.itemId == R.id.menu_contact_info_favorite) {
            //Switch partner favorite state
            GetViewModel().FavoriteSwitch()
            //Handled
            return true
        }

        //Parent implementation
        return super.onOptionsItemSelected(_item)
    }

    /**
     * Attaches click listeners and then hands the partner uid to the view model before observing.
     * Every observer is bound to viewLifecycleOwner, so updates stop when the view is destroyed.
     * The self-destruction flag is compared with true, so a null value hides the
     * erase-for-everyone row.
     */
    override fun onViewCreated(_rootView: View, savedInstanceState: Bundle?) {
        super.onViewCreated(_rootView, savedInstanceState)

        //Register call
        _rootView.findViewById<View>(R.id.fragment_contact_info_call_secure_block).setOnClickListener {
            //Process call
            GetViewModel().CallStart()
        }
        //Register trust conditions
        _rootView.findViewById<View>(R.id.fragment_contact_info_trust_conditions_block).setOnClickListener {
            //Check partner
            GetViewModel().Record()?.let {
                //Check it is partner
                if (it.IsPartner()) {
                    //Start verification
                    aVerification.Start(this, it.Uid())
                }
            }
        }

        //Register properties action listener
        abRecordPropertiesRecyclerView?.SetActionListener(object :
            eItemActionListener<eABRecordPropertyRecyclerItem> {
            // A plain tap on a property does nothing; only a long press acts.
            override fun OnItemClick(
                _itemIndex: Int,
                _item: eABRecordPropertyRecyclerItem
            ) {
            }

            // Copies the property's value to the clipboard and shows a confirmation. A null value
            // returns false, so the long press is left unconsumed for other handlers.
            override fun OnItemLongClick(
                _itemIndex: Int,
                _property: eABRecordPropertyRecyclerItem
            ): Boolean {
                //Get property value
                val _propertyValue = _property.value

                //Check value
                if (_propertyValue == null) {
                    //Not handled
                    return false
                }

                //Copy value to clipboard
                eUtilsAppServices.ClipboardManager().setPrimaryClip(ClipData.newPlainText("", _propertyValue))

                //Show alarm
                val _alarmText = eLocalizationControl.Get("acontact_info_property_value_copy")
                // String.format puts the copied value into the localized template's format
                // specifier. A template without a specifier is shown unchanged, because
                // String.format ignores extra arguments.
                eCore.ShowAlarm(String.format(_alarmText, _propertyValue))
                //Handled
                return true
            }
        })

        //Get view model
        GetViewModel().let {
            //Store partner uid
            it.SetABRecord(GetActionListener().GetPartnerUid())
            //Register to receive record updates
            it.ObserveRecord(viewLifecycleOwner) {
                //Pass to handler
                OnABRecordUpdate(it)
            }
            //Register for restricted calls updates
            it.ObserveCallActionRestricted(viewLifecycleOwner) {
                //Pass to handler
                OnCallActionRestricted(it)
            }
            //Register to receive properties updates
            it.GetPropertiesLiveData().observe(viewLifecycleOwner) {
                //Pass to handler
                OnPropertiesUpdate(it)
            }
            //Register to receive self destruction availability updates
            it.ObserveSDSDeleteAvailable(viewLifecycleOwner) {
                //Pass to handler
                OnSDSDeleteAvailableUpdate(it == true)
            }
        }
    }

    /**
     * Updates the favorite item first, so a null record also hides that item before the early
     * return. A null record hides the whole fragment view. A non-partner hides the actions
     * section, and the trust icon and subtitle are refreshed only for partners.
     */
    private fun OnABRecordUpdate(_record: eABRecord?) {
        //Update favorite
        OnFavoriteUpdate(_record)

        //Check record
        if (_record == null) {
            //Hide this screen
            view?.visibility = View.GONE
            //Done
            return
        }

        //Check it is a partner
        if (_record.IsPartner()) {
            //Show im block
            actionsSectionView?.visibility = View.VISIBLE
            //Trust conditions
            trustConditionsSectionIconView?.setImageResource(eUtilsContact.VerificationStateIcon(_record.VerificationType(), _record.IsAuthorized()))
            //Update
            LczTrustConditionsUpdate()
        }
        else {
            //Hide im block
            actionsSectionView?.visibility = View.GONE
        }
    }

    /**
     * A false value does nothing, and with no current record no dialog is shown. A blocked partner
     * gets the partner-blocked dialog; any other restriction gets the generic restricted-action
     * dialog.
     */
    private fun OnCallActionRestricted(_restricted: Boolean) {
        //Check restricted
        if (_restricted) {
            //Get record
            GetViewModel().Record()?.let { record ->
                val dialog =
                    if (record.UserMode().IsBlocked())
                        eAlertDialogPartnerBlocked()
                    else
                        eAlertDialogUserActionRestricted()
                //Show restriction dialog
                dialog.show(
                    childFragmentManager,
                    null
                )
            }

        }
    }

    /**
     * Does nothing until the options menu has created the item. The favorite item is visible only
     * when the record exists and is a partner.
     */
    private fun OnFavoriteUpdate(_record: eABRecord?) {
        //Check menu item
        favoriteMenuItem?.let {
            //Check record
            if (_record == null) {
                //Hide item
                it.isVisible = false
            }
            else {
                //Check it is a partner
                if (_record.IsPartner()) {
                    //Show and update title and icon
                    it.isVisible = true
                    // The icon and title both follow IsFavorite. For a favorite, the on icon and
                    // the delete-title key are used, so the title names the action the next tap
                    // performs.
                    it.setIcon(
                        if (_record.IsFavorite())
                            R.drawable.actionbar_favorite_on
                        else
                            R.drawable.actionbar_favorite_off
                    )
                    // The keys are looked up exactly as spelled here and must match the entries in
                    // the localization tables.
                    it.title = eLocalizationControl.Get(if (_record.IsFavorite()) "acontact_info_favorive_delete" else "acontact_info_favorive_add")
                }
                else {
                    //Hide
                    it.isVisible = false
                }
            }
        }
    }

    /**
     * With no record, INVALID_ID is passed as the id; the stealth-mode flag is read from the host
     * at the moment of the click.
     */
    private fun OnOpenMediaManager() {
        aMediaManager.Start(requireContext(), GetViewModel().Record()?.UidTRI() ?: Int.INVALID_ID, GetActionListener().IsStealthModeActivated())
    }

    /**
     * A view id that matches no branch is silently ignored.
     */
    private fun OnChatHistoryItemClick(_view: View) {
        //Check view id
        when (_view.id) {
            R.id.settings_account_erase_chats_history_on_device -> {
                //Open alert dialog to erase chat history on device
                OnEraseChatsHistoryOnDevice()
            }
            R.id.settings_account_erase_chats_history_for_everyone -> {
                //Open alert dialog to erase chat history for everyone
                OnEraseChatsHistoryForEveryone()
            }
            R.id.settings_account_chat_contact_info_media_manager -> {
                OnOpenMediaManager()
            }
        }
    }

    /**
     * Shown on childFragmentManager so that its result reaches the listener registered in
     * onCreate; isSingleUser is passed as true in the dialog arguments.
     */
    private fun OnEraseChatsHistoryOnDevice() {
        //Show dialog for result
        eAlertDialogSettingsEraseChatsHistoryOnDevice().apply {
            //Create dialog arguments
            arguments = bundleOf("isSingleUser" to true)
            //Show instance
            show(
                this@eFragmentContactInfo.childFragmentManager,
                null
            )
        }
    }

    /**
     * Follows the same pattern as the on-device dialog; a positive answer leads to
     * EraseChatsHistoryForEveryone through the result listener.
     */
    private fun OnEraseChatsHistoryForEveryone() {
        //Show dialog for result
        eAlertDialogSettingsEraseChatsHistoryForEveryone().apply {
            //Create dialog arguments
            arguments = bundleOf("isSingleUser" to true)
            //Show instance
            show(
                this@eFragmentContactInfo.childFragmentManager,
                null
            )
        }
    }


    /**
     * A null list hides and clears the list. A non-null list is shown, even when it is empty, and
     * replaces the current items.
     */
    private fun OnPropertiesUpdate(_properties: List<eABRecordPropertyRecyclerItem>?) {
        //Check properties
        if (_properties == null) {
            //Invalidate properties
            abRecordPropertiesRecyclerView?.visibility = View.GONE
            abRecordPropertiesRecyclerView?.ItemsClear()
        }
        else {
            //Show properties
            abRecordPropertiesRecyclerView?.visibility = View.VISIBLE
            abRecordPropertiesRecyclerView?.ItemsSet(_properties)
        }
    }

    /**
     * The row is not kept in a field, so it is looked up by id; if the view is gone, the update is
     * dropped.
     */
    private fun OnSDSDeleteAvailableUpdate(_available: Boolean) {
        //Update for everyone delete state
        view?.findViewById<View>(R.id.settings_account_erase_chats_history_for_everyone)?.let {
            it.visibility = if (_available) View.VISIBLE else View.GONE
        }
    }

    //Declare action listener interface
    interface eActionListener {
        /**
         * Read once per view creation in onViewCreated to select the record.
         */
        fun GetPartnerUid(): Int
        /**
         * Read only when the media manager is opened.
         */
        fun IsStealthModeActivated() : Boolean
    }

    //Instance variables
    private var communicationSectionTitleView: TextView? = null
    private var trustConditionsSectionTitleView: TextView? = null
    private var trustConditionsSectionIconView: ImageView? = null
    /**
     * Holds the section that is shown only when the record is a partner.
     */
    private var actionsSectionView: View? = null
    private var callSecureTitleView: TextView? = null
    private var callSecureSubTitleView: TextView? = null
    private var verificationTitleView: TextView? = null
    private var verificationSubTitleView: TextView? = null
    private var abRecordPropertiesRecyclerView: eABRecordPropertyRecyclerView? = null
    private var chatHistoryBlock: LinearLayout? = null
    private var chatHistoryTitleView: TextView? = null
    /**
     * Stays null until onCreateOptionsMenu runs; until then OnFavoriteUpdate is a no-op.
     */
    private var favoriteMenuItem: MenuItem? = null

    //Class constants
    companion object {
        //Logger tag
        private val TAG: String = "eFragmentContactInfo"
    }
}
