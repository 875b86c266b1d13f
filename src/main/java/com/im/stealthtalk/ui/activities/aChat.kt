/*
 * Runs a one-to-one chat screen. The launching intent or saved state supplies a partner
 * address-book record id, which is passed to the embedded chat fragment and to the chats view
 * model. The view model reports the partner record, typing state, offline flag and close requests
 * through observers, which update the toolbar avatar, title and subtitle or end the activity.
 * Selection changes reported by the fragment start, refresh or end a support action mode, and its
 * inner callback sends menu clicks back to the fragment. The toolbar view references stay null
 * until InitActionBar finds them, and the handlers skip them while they are null.
 */
package com.im.stealthtalk.ui.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView

import androidx.appcompat.app.ActionBar
import androidx.appcompat.view.ActionMode
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer

import com.im.stealthtalk.BuildConfig
import com.im.stealthtalk.R
import com.im.stealthtalk.api.controls.address_book_control.eABRecord
import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.ui.custom_elements.contact_view.eContactViewDefaultActionBarHomeIcon
import com.im.stealthtalk.ui.custom_elements.typing.eTypingProgress
import com.im.stealthtalk.ui.fragments.chat.eFragmentChat
import com.im.stealthtalk.ui.utils.eUtilsContact
import com.im.stealthtalk.ui.utils.eUtilsUiThread
import com.im.stealthtalk.ui.utils.extentions.eExtensionsInt.INVALID_ID
import com.im.stealthtalk.ui.utils.extentions.eExtensionsInt.IsValidId
import com.im.stealthtalk.ui.view_models.chat.eViewModelChats

/*
Chat screen
 */
class aChat: eActivity<eViewModelChats>(eViewModelChats::class.java), eFragmentChat.eActionListener
{
    // The typing drawable lives in the companion, so one instance is shared by every aChat, and
    // OnTypingUpdate starts and stops it.
    companion object
    {
        // Private

        private val typingDrawable = eTypingProgress(true)

        // Creation

        fun CreateIntent( _context: Context,  _partnerABRecordId: Int, _itemUid: Int = Int.INVALID_ID ): Intent
        {
            // The extra keys must match the ones ResolveIntent reads. An item uid of INVALID_ID is
            // passed on unchanged to PartnerUpdate.
            val intent = Intent( _context, aChat::class.java )
            intent.putExtra( "bundle_extra_id", _partnerABRecordId )
            intent.putExtra( "bundle_extra_uid", _itemUid )
            // Activities above an existing aChat in the task are closed. When that instance is
            // kept, the intent arrives in onNewIntent, which resolves the partner again.
            intent.addFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP )
            return intent
        }

        // Open

        fun Start( _context: Context,  _partnerABRecordId: Int )
        {
            _context.startActivity( CreateIntent(_context, _partnerABRecordId) )
        }

        fun Start(_context: Context, _partnerABRecordId: Int, _itemUid: Int = Int.INVALID_ID)
        {
            _context.startActivity(CreateIntent(_context, _partnerABRecordId, _itemUid))
        }

        fun Start( _fragment: Fragment,  _partnerABRecordId: Int )
        {
            // A fragment with no context makes this return early, so nothing is started.
            val context = _fragment.context
                ?: return
            _fragment.startActivity( CreateIntent(context, _partnerABRecordId) )
        }
    }

    // Types

    private inner class eChatActionModeCallback: ActionMode.Callback
    {
        // Stateful

        private var count = 0

        // These references are filled in onCreateActionMode so UpdateLocalization can retitle the
        // items later. Before the first action mode exists they are null, and localization updates
        // skip them.
        private var infoToggleMenuItem: MenuItem? = null
        private var deleteMenuItem: MenuItem? = null
        private var copyMenuItem: MenuItem? = null
        private var forwardMenuItem: MenuItem? = null

        // Public

        fun SetSelectedCount( _count: Int )
        {
            // The count is only stored here. It reaches the title when onPrepareActionMode runs,
            // which happens through startSupportActionMode or invalidate in OnSelectionChange.
            count = _count
        }

        fun UpdateLocalization()
        {
            infoToggleMenuItem?.title = eLocalizationControl.Get( "chat_menu_action_mode_info_toggle" )
            deleteMenuItem?.title = eLocalizationControl.Get( "chat_menu_action_mode_delete" )
            copyMenuItem?.title = eLocalizationControl.Get( "chat_menu_action_mode_copy" )
            forwardMenuItem?.title = eLocalizationControl.Get( "chat_menu_action_mode_forvard" )
        }

        // ActionMode.Callback

        override fun onActionItemClicked( _mode: ActionMode, _item: MenuItem ): Boolean
        {
            // Each known id is forwarded to the fragment and reported as handled, even when the
            // fragment is null. Any other id returns false so the click is not consumed.
            val itemId = _item.itemId

            if (itemId == R.id.chat_menu_action_mode_info_toggle)
                chatFragment?.ToggleInfo()
            else if (itemId == R.id.chat_menu_action_mode_delete)
                chatFragment?.Delete()
            else if (itemId == R.id.chat_menu_action_mode_copy)
                chatFragment?.Copy()
            else if (itemId == R.id.chat_menu_action_mode_forvard)
                chatFragment?.Forward()
            else
                return false

            return true
        }

        override fun onCreateActionMode( _mode: ActionMode, _menu: Menu ): Boolean
        {
            // menuInflater is the enclosing activity's, reached through the inner class.
            menuInflater.inflate(R.menu.chat_action_mode, _menu)

            infoToggleMenuItem = _menu.findItem(R.id.chat_menu_action_mode_info_toggle)
            deleteMenuItem = _menu.findItem(R.id.chat_menu_action_mode_delete)
            copyMenuItem = _menu.findItem(R.id.chat_menu_action_mode_copy)
            forwardMenuItem = _menu.findItem(R.id.chat_menu_action_mode_forvard)

            // Titles come from the localization control rather than the menu resource, so they are
            // set right after inflation.
            UpdateLocalization()

            return true
        }

        override fun onDestroyActionMode( _mode: ActionMode )
        {
            // This runs when the user closes the mode and also when OnSelectionChange or
            // onSaveInstanceState finishes it. In each of these cases the fragment drops its
            // selection.
            chatFragment?.DisableSelection()
        }

        override fun onPrepareActionMode(_mode: ActionMode, _menu: Menu): Boolean
        {
            // For example, three selected messages give the title "3".
            _mode.title = count.toString()

            _menu.findItem( R.id.chat_menu_action_mode_forvard )?.apply {
                // Comparing with true hides the item when the fragment is null or reports false.
                isVisible = chatFragment?.IsForwardPossible() == true
            }
            _menu.findItem( R.id.chat_menu_action_mode_copy )?.apply {
                isVisible = chatFragment?.IsCopyPossible() == true
            }

            return true
        }
    }

    // Private

    private val chatSelectionCallback: eChatActionModeCallback = eChatActionModeCallback()

    // Non-null only while the selection action mode is shown. OnSelectionChange uses null to
    // choose between starting a new mode and invalidating the current one.
    private var actionMode: ActionMode? = null

    // Holds the latest record from the view model. The toolbar click listener and
    // onSaveInstanceState read its Uid.
    private var partnerABRecord: eABRecord? = null

    private var chatFragment : eFragmentChat? = null

    private var avatar: View? = null
    private var title: View? = null
    private var subtitle: TextView? = null

    // Handlers

    private fun OnOfflineModeUpdate( _isOffline: Boolean )
    {
        eLog.DEBUG( "aChat", "[OnOfflineModeUpdate] _isOffline/$_isOffline" )

        if ( _isOffline )
            // Going offline ends the chat screen.
            finish()
    }

    private fun OnPartnerUpdate( _abRecord: eABRecord? )
    {
        eLog.DEBUG( "aChat", "[OnPartnerUpdate] ${_abRecord?.UidTRI()}" )

        partnerABRecord = _abRecord

        // Pending toolbar animations are cancelled before the views are rewritten for the new
        // record.
        avatar?.animate()?.cancel()
        title?.animate()?.cancel()
        subtitle?.animate()?.cancel()

        // A null record from the view model ends the screen.
        if ( partnerABRecord == null )
            finish()

        else
        {
            eContactViewDefaultActionBarHomeIcon( this )
                .Update( partnerABRecord )
            SetTitle( partnerABRecord!!.FullName().toString(), 16, partnerABRecord!!.UserMode() )
            // The status subtitle is rebuilt after the title, so it reflects the new record's
            // verification state.
            PartnerStatusUpdate()
        }
    }

    private fun OnTypingUpdate(_isTyping: Boolean)
    {
        eLog.DEBUG( "aChat", "[OnTypingUpdate] _isTyping/$_isTyping" )

        if ( _isTyping )
        {
            // The shared drawable is started and placed at the left of the subtitle text while the
            // partner is typing.
            typingDrawable.Start()
            subtitle?.setCompoundDrawablesWithIntrinsicBounds( typingDrawable,
                null, null, null )
            SetSubtitle( eLocalizationControl.Get( "efragment_recent_user_typing" ) )
        }

        else
        {
            typingDrawable.Stop()
            subtitle?.setCompoundDrawablesWithIntrinsicBounds( null,
                null, null, null )
            // When typing ends, the subtitle goes back to the partner's verification status
            // instead of keeping the typing text.
            PartnerStatusUpdate()
        }
    }

    private fun OnUiClose( _isClose: Boolean )
    {
        if ( _isClose )
            finish()
    }

    private fun PartnerStatusUpdate()
    {
        // Nothing is drawn until a partner record has arrived.
        partnerABRecord?.apply {
            val statusSpannable = SpannableStringBuilder( eUtilsContact.StateToString(
                VerificationType(),
                IsAuthorized()
            ) )
            // The span covers the whole status text, from 0 to its length, in the secondary text
            // color.
            statusSpannable.setSpan( ForegroundColorSpan( ContextCompat.getColor( this@aChat, R.color.secondary_text) ),
                0, statusSpannable.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE )
            // The true flag makes the size 14 in dip, applied to the whole text.
            statusSpannable.setSpan( AbsoluteSizeSpan( 14, true ), 0, statusSpannable.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE )

            SetSubtitle( statusSpannable )
        }
    }

    private fun PartnerUpdate(_abRecordUid: Int, _itemUid: Int = Int.INVALID_ID)
    {
        eLog.DEBUG( "aChat", "[PartnerUpdate] _abRecordUid/$_abRecordUid" )

        // An invalid id ends the activity. For a valid one, the fragment gets both the record uid
        // and the item uid, while the view model gets only the record uid. OnPartnerUpdate
        // observes the view model's partner LiveData.
        if ( _abRecordUid.IsValidId() )
        {
            chatFragment?.PartnerUpdate(_abRecordUid, _itemUid)

            // Without a view model, only the fragment is updated.
            val chats = GetViewModel() ?: return
            chats.PartnerUpdate( _abRecordUid )
        }

        else
            finish()
    }

    private fun ResolveIntent(_intent: Intent?)
    {
        eLog.DEBUG( "aChat", "[ResolveIntent]" )

        _intent?.apply {
            // A missing extra reads as INVALID_ID, so PartnerUpdate finishes the activity. A null
            // intent finishes it through the elvis branch.
            val partnerABRecordUid = getIntExtra("bundle_extra_id", Int.INVALID_ID)
            var itemUid = getIntExtra("bundle_extra_uid", Int.INVALID_ID)

            eLog.DEBUG( "aChat", "[ResolveIntent] partnerABRecordUid/$partnerABRecordUid" )

            PartnerUpdate(partnerABRecordUid, itemUid)
        }
        ?: finish()
    }

    // eActivity

    override fun InitActionBar( _actionBar: ActionBar, _toolbar: Toolbar? )
    {
        super.InitActionBar( _actionBar, _toolbar )

        // The stock title and subtitle are set to a single space and the icon to transparent,
        // because the partner is shown in the custom toolbar views found below.
        _actionBar.title = " "
        _actionBar.subtitle = " "
        _actionBar.setIcon( R.color.transparent )

        _toolbar?.apply {
            SetToolbarItemsId( this )

            // The zero insets let the custom toolbar content reach both edges.
            contentInsetEndWithActions = 0
            contentInsetStartWithNavigation = 0

            setContentInsetsRelative( 0, 0 )

            avatar = findViewById( R.id.toolbar_field_logo_image )
            this@aChat.title = findViewById( R.id.toolbar_field_title_text )
            this@aChat.subtitle = findViewById( R.id.toolbar_field_subtitle_text )

            // One listener serves the avatar, title and subtitle. It opens contact info only for a
            // non-negative record Uid, and passes the fragment's stealth state, or false when
            // there is no fragment.
            val listener = View.OnClickListener {
                partnerABRecord?.apply {
                    if ( Uid() >= 0 )
                        aContactInfo.Start(
                            this@aChat,
                            Uid(),
                            chatFragment?.IsStealthModeActivated() ?: false
                        )
                }
            }

            avatar?.setOnClickListener( listener )
            this@aChat.title?.setOnClickListener( listener )
            this@aChat.subtitle?.setOnClickListener( listener )
        }
    }

    override fun OnCreateView(_savedInstanceState: Bundle?, _container: ViewGroup, _layoutInflater: LayoutInflater ): View
    {
        FeaturesAdd( 258 )

        eLog.DEBUG("aChat", "BuildConfig.DISABLE_SCREENSHOTS/" + BuildConfig.DISABLE_SCREENSHOTS)

        // The build config string is compared case-insensitively, so "TRUE" also counts.
        // FLAG_SECURE keeps the window content out of screenshots and non-secure displays.
        if ( BuildConfig.DISABLE_SCREENSHOTS.equals( "true", true ) )
            window.setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
            )

        // The layout is inflated unattached to _container and returned.
        return _layoutInflater.inflate(R.layout.activity_chat, _container, false)
    }

    override fun OnLocalizationUpdated()
    {
        super.OnLocalizationUpdated()

        chatSelectionCallback.UpdateLocalization()
    }

    override fun OnSelectionChange( _count: Int )
    {
        chatSelectionCallback.SetSelectedCount( _count )

        // A count of 0 finishes any mode, which clears the fragment selection through
        // onDestroyActionMode. A count of 1 with no mode starts one. A count of 2 with a mode
        // invalidates it, so onPrepareActionMode retitles it "2".
        if ( _count <= 0 )
        {
            actionMode?.finish()
            actionMode = null
        }

        else if ( actionMode == null )
            actionMode = startSupportActionMode( chatSelectionCallback )

        else
            actionMode?.invalidate()
    }

    override fun OnViewCreated( _savedInstanceState: Bundle?, _contentView: View )
    {
        super.OnViewCreated( _savedInstanceState, _contentView )

        // The fragment comes from the activity layout. The cast yields null if it is absent, and
        // every later call uses a safe call.
        chatFragment = supportFragmentManager.findFragmentById( R.id.activity_chat_fragment_chat ) as eFragmentChat?

        if ( _savedInstanceState == null )
            // A fresh start reads the intent. A restore uses the id written by
            // onSaveInstanceState, and no item uid is restored.
            ResolveIntent( intent )

        else
        {
            val partnerAbRecordUid = _savedInstanceState.getInt( "bundle_extra_id", Int.INVALID_ID )
            eLog.DEBUG( "aChat", "[OnViewCreated] restore partner/$partnerAbRecordUid" )

            if ( partnerAbRecordUid.IsValidId() )
                PartnerUpdate( partnerAbRecordUid )

            else
            {
                // Returning here skips the observer registration below.
                finish()
                return
            }
        }

        GetViewModel()?.apply {
            // The observers are bound to this activity's lifecycle, so they stop delivering
            // updates once it is destroyed.
            UiCloseLiveData().observe( this@aChat, Observer { OnUiClose( it ) } )
            GetABRecordLiveData().observe( this@aChat, Observer { OnPartnerUpdate( it ) } )
            TypingLiveData().observe( this@aChat, Observer { OnTypingUpdate( it ) } )

            ObserveOfflineWork( this@aChat, Observer { OnOfflineModeUpdate( it ) } )
        }
    }

    // AppCompatActivity

    override fun onNewIntent(_intent: Intent)
    {
        super.onNewIntent(_intent)

        // The activity intent is replaced so later reads of intent see the newest launch.
        intent = _intent

        // Resolving the intent is deferred until the context can work, instead of running inside
        // onNewIntent.
        eUtilsUiThread.PostWhenContextCanWork { ResolveIntent( _intent ) }
    }

    override fun onSaveInstanceState(_outState: Bundle)
    {
        super.onSaveInstanceState(_outState)

        partnerABRecord?.apply {
            // The id is written only when a record is known. Without it, a restore finds
            // INVALID_ID and finishes.
            _outState.putInt( "bundle_extra_id", Uid() )
        }

        // Ending the action mode here runs onDestroyActionMode, so the fragment's selection does
        // not survive recreation.
        actionMode?.finish()
    }
}
