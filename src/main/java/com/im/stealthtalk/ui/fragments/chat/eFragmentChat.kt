/*
 * Runs the chat screen for one partner: it binds a composite input view, the message list and a
 * file-attachment strip, sends user actions to eViewModelChat and draws that view model's LiveData
 * back into the views. onCreateView finds the views and adds the secure and timer actions.
 * onViewCreated restores the partner uid and a pending camera Uri, wires the listeners, subscribes
 * to LiveData and only then calls Init(uid). Four per-item streams are observed forever through
 * observers built in init, so onDestroyView must remove them before it saves the draft and closes
 * the session. A pending jump to a message is kept in itemIdScrollTo and shouldScroll.
 * PartnerUpdate sets it, and OnUpdateChatItems and the scroll listener carry it out until
 * IsScrollComplete holds.
 */
package com.im.stealthtalk.ui.fragments.chat

import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentResultListener
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.im.stealthtalk.R
import com.im.stealthtalk.api.controls.address_book_control.eABRecord
import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl
import com.im.stealthtalk.api.controls.permissions_control.ePermission
import com.im.stealthtalk.api.controls.permissions_control.ePermissionCheckListener
import com.im.stealthtalk.api.controls.sds_control.eSelfDestructPeriod
import com.im.stealthtalk.api.controls.sds_control.enums.eSDSSendResult
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.eCore
import com.im.stealthtalk.ui.activities.aChatCarouselPreview
import com.im.stealthtalk.ui.activities.aChatImageSender
import com.im.stealthtalk.ui.activities.aChatLocationCapture
import com.im.stealthtalk.ui.activities.aShare
import com.im.stealthtalk.ui.custom_elements.alert_dialog.eAlertDialogChatSelfDestruct
import com.im.stealthtalk.ui.custom_elements.alert_dialog.eAlertDialogFileTransferPrepare
import com.im.stealthtalk.ui.custom_elements.alert_dialog.eAlertDialogFileTransferPrepareError
import com.im.stealthtalk.ui.custom_elements.alert_dialog.eAlertDialogPartnerBlocked
import com.im.stealthtalk.ui.custom_elements.alert_dialog.eAlertDialogUserActionRestricted
import com.im.stealthtalk.ui.custom_elements.chat_edit.eChatEditTextView
import com.im.stealthtalk.ui.custom_elements.eFastNavigationView
import com.im.stealthtalk.ui.custom_elements.eOverlayFrameLayout
import com.im.stealthtalk.ui.dialogs.bottom_sheet.eBottomSheetChatAttachTypeSelect
import com.im.stealthtalk.ui.fragments.eFragment
import com.im.stealthtalk.ui.recyclerviews.chat.eChatRecyclerView
import com.im.stealthtalk.ui.recyclerviews.chat.items.base.eChatItem
import com.im.stealthtalk.ui.recyclerviews.chat.items.base.eChatItemFile
import com.im.stealthtalk.ui.recyclerviews.chat.items.base.eChatItemMessage
import com.im.stealthtalk.ui.recyclerviews.chat.items.base.eChatItemMsgLocation
import com.im.stealthtalk.ui.utils.eMediaFileType
import com.im.stealthtalk.ui.utils.eOverlayHelper
import com.im.stealthtalk.ui.utils.eUtilsAppServices
import com.im.stealthtalk.ui.utils.eUtilsEnvironment
import com.im.stealthtalk.ui.utils.eUtilsFile
import com.im.stealthtalk.ui.utils.eUtilsKeyboard
import com.im.stealthtalk.ui.utils.eUtilsUiThread
import com.im.stealthtalk.ui.utils.extentions.eExtensionsInt
import com.im.stealthtalk.ui.utils.extentions.eExtensionsInt.INVALID_ID
import com.im.stealthtalk.ui.view_models.chat.eViewModelChat
import java.io.File

/**
 * The two Class objects are handed to eFragment. The fragment reaches its host through
 * GetActionListener and its view model through GetViewModel. It also receives the attach-type
 * choices from the bottom sheet it shows.
 */
class eFragmentChat : eFragment<eFragmentChat.eActionListener, eViewModelChat>(
    eActionListener::class.java, eViewModelChat::class.java
),
    eBottomSheetChatAttachTypeSelect.eActionListener {

    companion object {
    }

    private var chatEmptyView: View? = null
    private var chatRecyclerView: eChatRecyclerView? = null
    private var chatSwipeRefreshView: SwipeRefreshLayout? = null
    private var chatView: eChatEditTextView? = null
    private var emptyView: TextView? = null
    private var fileTransferName: TextView? = null
    private var fileTransferPreview: ConstraintLayout? = null
    private var fileTransferRemove: ImageView? = null
    private var fileTransferSize: TextView? = null
    private var navigationDownView: eFastNavigationView? = null
    private var overlayHelper: eOverlayHelper? = null
    /**
     * Its view's activated state serves as the secure flag for image and location sending. Only
     * OnSecureUpdate sets it, and IsStealthModeActivated reads it.
     */
    private var secureAction: eChatEditTextView.eImageAction? = null
    /**
     * Shows the self-destruct period as text, which is cleared when the period is SDP_NEVER.
     */
    private var timerAction: eChatEditTextView.eTextAction? = null

    /**
     * True while FileNameLiveData holds a name. Together with non-empty input, it decides whether
     * the main action sends or opens the attach sheet.
     */
    private var isFileAttached = false
    /**
     * Set just before a draft is written into the input. The resulting text change then skips one
     * typing report, and the watcher clears the flag afterwards.
     */
    private var isRestored = false
    private var partnerAbRecord: eABRecord? = null
    /**
     * A file Uri for the photo the camera app is writing. It is saved in onSaveInstanceState and
     * read back in onViewCreated, so the result callback still has it after the fragment is
     * recreated.
     */
    private var photoCapturedUri: Uri? = null

    /**
     * Registered in a field initializer because registerForActivityResult must be called before
     * the fragment is created. On RESULT_OK the captured photo goes to the image sender. Otherwise
     * the temporary file is removed.
     */
    private val startActivityCameraCapture = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()) {
        eLog.DEBUG("eFragmentChat", "[startActivityCameraCapture] ")
        if (it.resultCode == Activity.RESULT_OK) {
            eLog.DEBUG(
                "eFragmentChat",
                "[startActivityCameraCapture] capture img to uri/" + photoCapturedUri
            )
            // Sending needs the Uri, the secure action, the partner record and a context. If any
            // of them is missing, the photo is neither sent nor deleted here.
            if (photoCapturedUri != null && secureAction != null) {
                partnerAbRecord?.let { partnerAbRecord ->
                    context?.let { context ->
                        aChatImageSender.Start(
                            context,
                            partnerAbRecord.UidTRI(),
                            secureAction?.GetView()?.isActivated!!,
                            selfDestructPeriod,
                            photoCapturedUri!!
                        )
                    }
                }
            }
        } else if (photoCapturedUri != null) {
            // The Uri was built with Uri.fromFile, so its path is the plain filesystem path of the
            // temporary photo.
            val file = File(photoCapturedUri!!.path!!)
            if (file.exists()) {
                file.delete()
            }
        }
        // Cleared after every result, so a later callback can never send or delete an earlier
        // photo.
        photoCapturedUri = null
    }

    /**
     * The picked content Uri goes straight to the image sender with the current secure flag and
     * period. A cancelled pick or an empty result does nothing.
     */
    private val startActivityGalleryCapture = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()) { result ->
        eLog.DEBUG("eFragmentChat", "[startActivityGalleryCapture] ")
        if (result.resultCode == Activity.RESULT_OK && result.data != null) {
            result.data?.data?.let { uri ->
                partnerAbRecord?.let { partnerAbRecord ->
                    aChatImageSender.Start(
                        requireContext(),
                        partnerAbRecord.UidTRI(),
                        secureAction?.GetView()?.isActivated!!,
                        selfDestructPeriod,
                        uri
                    )
                }
            }
        }
    }

    /**
     * A picked document is passed to FileTransferUploadPrepareStart. Its progress returns through
     * the file name, size, encrypting and error LiveData observed in onViewCreated.
     */
    private val startActivityFileCapture =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            eLog.DEBUG("eFragmentChat", "[startActivityFileCapture] ")
            if (result.resultCode == Activity.RESULT_OK && result.data != null) {
                result.data?.data?.let { uri ->
                    GetViewModel().FileTransferUploadPrepareStart(uri)
                }
            }
        }

    /**
     * The address-book uid of the current partner. It stays INVALID_ID until it is read from saved
     * state or PartnerUpdate changes it.
     */
    private var uid = Int.INVALID_ID
    /**
     * A local copy of the view model's period, refreshed by OnUpdateSelfDestructPeriod. It is
     * passed to every sender and preselected in the timer dialog.
     */
    private var selfDestructPeriod = eSelfDestructPeriod.SDP_NEVER

    /**
     * The uid of the message to bring into view once it is loaded. INVALID_ID means no jump is
     * pending.
     */
    private var itemIdScrollTo = Int.INVALID_ID
    /**
     * These four observers are kept in fields so that the same instances registered with
     * observeForever can be removed in onDestroyView.
     */
    private lateinit var updateChatItemObserver: Observer<eChatItem?>
    private lateinit var deleteChatItemObserver: Observer<eChatItem>
    private lateinit var addChatItemObserver: Observer<Pair<*, *>>
    private lateinit var itemTypeUpdateObserver: Observer<eViewModelChat.eItemTypeUpdate>

    /**
     * True while a jump to itemIdScrollTo is still running. ScrollToSelected clears it when the
     * target is in view.
     */
    private var shouldScroll = false

    /**
     * The observers are built at construction, so they exist before onViewCreated registers them
     * and before onDestroyView removes them.
     */
    init {
        initObservers()
    }

    override fun onCreateOptionsMenu(_menu: Menu, _inflater: MenuInflater) {
        _inflater.inflate(R.menu.chat, _menu)

        // The call item keeps its menu entry but takes the secure-call icon and a localized title.
        _menu.findItem(R.id.menu_chat_call)?.let { action ->
            action.setIcon(R.drawable.actionbar_call_secure)
            action.setTitle(eLocalizationControl.Get("call_secure"))
        }
    }

    override fun onCreateView(
        _inflater: LayoutInflater, _container: ViewGroup?, _savedInstanceState: Bundle?
    ): View? {
        // Without this call the fragment would not receive onCreateOptionsMenu or
        // onOptionsItemSelected.
        setHasOptionsMenu(true)

        val view = _inflater.inflate(R.layout.fragment_chat, _container, false)

        chatView = view.findViewById(R.id.fragment_chat_chat)
        emptyView = view.findViewById(R.id.fragment_chat_empty)
        fileTransferPreview = view.findViewById(R.id.fragment_chat_file_transfer)
        fileTransferName = view.findViewById(R.id.fragment_chat_file_transfer_name)
        fileTransferSize = view.findViewById(R.id.fragment_chat_file_transfer_size)
        fileTransferRemove = view.findViewById(R.id.fragment_chat_file_transfer_remove)

        // The list, the swipe refresh, the empty view and the down button live inside the input
        // view's chat view. If GetChatView returns null, these fields stay null.
        chatView?.let { chatView ->
            chatView.GetChatView()?.let { inflated ->
                chatEmptyView = inflated.findViewById(R.id.chat_content_empty_view)
                chatSwipeRefreshView = inflated.findViewById(R.id.chat_content_swipe_refresh_layout)
                chatRecyclerView = inflated.findViewById(R.id.chat_content_recycler)
                navigationDownView = inflated.findViewById(R.id.chat_content_navigation_down)
            }

            // The image action's activation state is what the rest of the class reads as the
            // secure flag.
            chatView.AddImageAction(
                R.drawable.chat_action_background, R.drawable.chat_action_secure
                ).let {
                    secureAction = it
                }
            chatView.AddTextAction(R.drawable.chat_action_timer).let {
                timerAction = it
            }

            // Styles only the text actions that exist: text color plus a button text size.
            for (action in listOfNotNull(timerAction)) {
                action.GetView()?.let { view ->
                    view.setTextColor(
                        ContextCompat.getColor(view.context, R.color.text_black)
                    )
                    // getDimension returns pixels, so the size is applied with COMPLEX_UNIT_PX.
                    view.setTextSize(TypedValue.COMPLEX_UNIT_PX, view.resources.getDimension(R.dimen.text_size_buttons))
                }
            }

            // The overlay helper comes from the chat view cast to eOverlayFrameLayout. It is null
            // when GetChatView returns null.
            overlayHelper = (chatView.GetChatView() as eOverlayFrameLayout?)?.GetHelper()

            chatSwipeRefreshView?.let {
                it.setColorSchemeResources(R.color.primary_icon)
                it.setProgressBackgroundColorSchemeColor(
                    ContextCompat.getColor(it.context, R.color.background_app_bar)
                )
            }
        }

        return view
    }

    /**
     * Removes the forever observers first, so the view model stops calling into views that are
     * being destroyed. Then it saves the typed text and closes the session.
     */
    override fun onDestroyView() {
        eLog.DEBUG("eFragmentChat", "[onDestroyView]")
        GetViewModel().run {
            ChatItemUpdateLiveData().removeObserver(updateChatItemObserver)
            ChatItemDeleteLiveData().removeObserver(deleteChatItemObserver)
            ChatItemAddLiveData().removeObserver(addChatItemObserver)
            ChatItemTypeUpdateLiveData().removeObserver(itemTypeUpdateObserver)

            // Passes null when the input view is missing.
            SaveUiData(chatView?.GetText()?.toString())
            SessionClose()
        }

        super.onDestroyView()
    }

    override fun onOptionsItemSelected(_item: MenuItem): Boolean {
        var result = true

        when (_item.itemId) {
            R.id.menu_chat_call -> {
                // Call returning false means the call was not placed. The dialog then depends on
                // the partner's blocked state, and no dialog is shown without a partner record.
                if (!GetViewModel().Call()) {
                    partnerAbRecord?.let {
                        when (it.UserMode().IsBlocked()) {
                            true -> {
                                eAlertDialogPartnerBlocked()
                            }
                            false -> {
                                eAlertDialogUserActionRestricted()
                            }
                        }.show(childFragmentManager, null)
                    }
                }
            }
            else -> {
                // The call item reports true. Any other item's result comes from the superclass.
                result = super.onOptionsItemSelected(_item)
            }
        }

        return result
    }

    override fun onSaveInstanceState(_outState: Bundle) {
        eLog.DEBUG("eFragmentChat", "[onSaveInstanceState] uid/" + uid)
        _outState.run {
            // These keys must match the ones read back in onViewCreated.
            putInt("bundle_extra_ab_record_uid", uid)
            putParcelable("KEY_CAPTURED_PHOTO_PATH", photoCapturedUri)
        }

        super.onSaveInstanceState(_outState)
    }

    override fun onViewCreated(_rootView: View, _savedInstanceState: Bundle?) {
        super.onViewCreated(_rootView, _savedInstanceState)

        // The uid is read only from saved state. On a first creation it is INVALID_ID, and Init
        // receives that until PartnerUpdate supplies a real uid.
        uid = _savedInstanceState?.getInt("bundle_extra_ab_record_uid", Int.INVALID_ID) ?: Int.INVALID_ID

        eLog.DEBUG("eFragmentChat", "[onViewCreated] uid/" + uid)
        if (_savedInstanceState != null) {
            // API 33 and above use the typed getParcelable. Older versions use the deprecated
            // untyped overload.
            photoCapturedUri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                _savedInstanceState.getParcelable("KEY_CAPTURED_PHOTO_PATH", Uri::class.java)
            } else {
                @Suppress("DEPRECATION")
                _savedInstanceState.getParcelable("KEY_CAPTURED_PHOTO_PATH")
            }
            eLog.DEBUG("eFragmentChat", "[onViewCreated] uri/" + photoCapturedUri)
        }

        // The attachment strip stays hidden until OnUpdateFileName reports a file.
        fileTransferPreview?.visibility = View.GONE

        navigationDownView?.setOnClickListener {
            chatRecyclerView?.let {
                val itemCount = it.adapter!!.itemCount
                val lastVisibleItem = it.GetLastVisibleItem(true)

                val scrollPosition = itemCount - 1

                // A short distance gets a smooth scroll, a long one a jump. For example, with 100
                // items the target is 99: last visible 85 (more than 80) scrolls smoothly, last
                // visible 50 jumps.
                if (lastVisibleItem > itemCount - 20) {
                    it.smoothScrollToPosition(scrollPosition)
                } else {
                    it.scrollToPosition(scrollPosition)
                }
            }
        }

        chatView?.AddTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(_editable: Editable) = Unit

            override fun beforeTextChanged(
                _charSequence: CharSequence, _start: Int, _count: Int, _after: Int
            ) = Unit

            override fun onTextChanged(
                _charSequence: CharSequence, _start: Int, _before: Int, _count: Int
            ) {
                // Active means the next click sends, inactive means it opens the attach sheet. A
                // pending file keeps it active even with empty text.
                chatView?.GetMainActionView()?.isActivated =
                    _charSequence.isNotEmpty() || isFileAttached
                // When the change comes from restoring a draft (isRestored is true), no typing is
                // reported. The flag is then reset, so later edits report again.
                if (!isRestored) {
                    GetViewModel().OnTypingStarted()
                }
                isRestored = false
            }
        })

        chatView?.SetMainActionClickListener {
            var fragment: DialogFragment
            // The activated state set by the text watcher and OnUpdateFileName chooses between
            // sending and the attach sheet.
            if (it.isActivated) {
                val res = GetViewModel().SendMessage(chatView?.GetText()?.toString())
                // Only OK clears the input and ends typing. FAIL_RESTRICTED shows the blocked or
                // restricted dialog, and any other result leaves the text as it is.
                if (res == eSDSSendResult.OK) {
                    chatView?.SetText(null)
                    GetViewModel().OnTypingFinished()
                }
                else if (res == eSDSSendResult.FAIL_RESTRICTED) {
                    partnerAbRecord?.let {
                        fragment = when (it.UserMode().IsBlocked()) {
                            true -> {
                                eAlertDialogPartnerBlocked()
                            }
                            false -> {
                                eAlertDialogUserActionRestricted()
                            }
                        }
                        fragment.show(childFragmentManager, null)
                    }
                }
            } else {
                eBottomSheetChatAttachTypeSelect().show(childFragmentManager, null)
            }
        }

        // A Uri handed over through the input view's input connection is sent as an image with the
        // current secure flag and period. This needs partnerAbRecord to be set.
        chatView?.SetInputConnectionListener(object : eInputConnectionListener {
            override fun OnUriAvailable(_uri: Uri) {
                eLog.DEBUG("eFragmentChat", "[OnUriAvailable] " + _uri)
                aChatImageSender.Start(
                    requireContext(),
                    partnerAbRecord!!.UidTRI(),
                    secureAction?.GetView()?.isActivated!!,
                    selfDestructPeriod,
                    _uri
                )
            }
        })

        secureAction?.GetView()?.let {
            // The click only asks the view model to toggle. The action's activated state changes
            // when GetSecureLiveData comes back through OnSecureUpdate.
            it.setOnClickListener { GetViewModel().SecureToggle() }
        }

        timerAction?.GetView()?.let {
            it.setOnClickListener {
                // Opens preselected with the current period. The user's choice returns through the
                // fragment result listener registered at the end of onViewCreated.
                eAlertDialogChatSelfDestruct.NewInstance(selfDestructPeriod, null)
                    .show(childFragmentManager, "TAG_SELF_DESTRUCT_DIALOG")

            }
        }

        // Asks for older items and stops the spinner at once. Loaded items arrive later through
        // the view model's LiveData.
        chatSwipeRefreshView?.setOnRefreshListener {
            GetViewModel().LoadMore()
            chatSwipeRefreshView?.isRefreshing = false
        }

        chatRecyclerView?.run {
            SetActionListener(object : eChatRecyclerView.eChatItemActionListener {
                override fun IsForeground(): Boolean {
                    // The list asks this to learn whether the fragment is currently resumed.
                    return isResumed
                }

                override fun OnImageMessageClick(_item: eChatItemMessage) {
                    partnerAbRecord?.let {
                        aChatCarouselPreview.Start(
                            requireContext(),
                            it.UidTRI(),
                            _item.itemUid
                        )
                    }
                }

                override fun OnLocationMessageClick(_item: eChatItemMessage) {
                    if (_item is eChatItemMsgLocation) {
                        // The same coordinates serve as map center and query at zoom 13. For
                        // example, 48.1 and 11.5 give geo:48.1,11.5?q=48.1,11.5&z=13.0.
                        val uri =
                            "geo:${_item.latitude},${_item.longitude}?q=${_item.latitude},${_item
                                .longitude}&z=13.0"
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(uri)))
                    }
                }

                override fun OnOutsideClick() {
                    eUtilsKeyboard.Hide(chatView?.GetEditView())
                }

                override fun OnSelectionChanged(_count: Int) {
                    // The host receives the count of selected items.
                    GetActionListener().OnSelectionChange(_count)
                }

                override fun SecureToggle() {
                    GetViewModel().SecureToggle()
                }
            })
        }

        // Every scroll recomputes the down button. While a jump is pending, it also continues the
        // jump, which makes ScrollToSelected repeat until the target is reached.
        chatRecyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(_recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(_recyclerView, dx, dy)
                UpdateNavigation()

                if (shouldScroll) {
                    ScrollToSelected()
                }
            }
        })

        fileTransferRemove?.setOnClickListener {
            // The view model drops the prepared file. The strip hides when FileNameLiveData sends
            // null.
            GetViewModel().FileTransferUploadPrepareStop()
        }

        eLog.DEBUG("eFragmentChat", "[onViewCreated] uid/" + uid)
        // Streams observed with viewLifecycleOwner are dropped with the view on their own. The
        // four item streams below are not, and onDestroyView removes them.
        GetViewModel().run {
            GetSecureLiveData().observe(viewLifecycleOwner) {
                OnSecureUpdate(it)
            }

            GetSelfDestructPeriodLiveData().observe(viewLifecycleOwner) {
                OnUpdateSelfDestructPeriod(it)
            }

            MainActionAvailableLiveData().observe(viewLifecycleOwner) {
                OnUpdateSendAction(it)
            }

            SelfDestructUpdateLiveData().observe(viewLifecycleOwner) {
                chatRecyclerView?.ItemsUpdateAll()
            }

            ChatItemsLiveData().observe(viewLifecycleOwner) {
                // Assumes the list value is never null.
                OnUpdateChatItems(it!!)
            }

            // observeForever ignores the lifecycle, so these keep firing until onDestroyView
            // removes the same observer instances.
            ChatItemUpdateLiveData().observeForever(updateChatItemObserver)
            ChatItemDeleteLiveData().observeForever(deleteChatItemObserver)
            ChatItemAddLiveData().observeForever(addChatItemObserver)
            ChatItemTypeUpdateLiveData().observeForever(itemTypeUpdateObserver)

            TypedTextLiveData().observe(viewLifecycleOwner) {
                OnUpdateTypedText(it)
            }

            FileNameLiveData().observe(viewLifecycleOwner) {
                OnUpdateFileName(it)
            }

            FileSizeLiveData().observe(viewLifecycleOwner) {
                OnUpdateFileSize(it)
            }

            FilePrepareErrorLiveData().observe(viewLifecycleOwner) {
                OnFilePrepareError(it)
            }

            FileTransferEncryptingLiveData().observe(viewLifecycleOwner) {
                OnFileEncrypting(it)
            }

            PartnerABRecordLiveData().observe(viewLifecycleOwner) {
                OnPartnerUpdate(it)
            }

            FileTransferOpenPreviewLiveData().observe(viewLifecycleOwner) {
                OnFileTransferOpenPreview(it)
            }
        }

        // Init runs after every observer is attached, so values the view model posts from Init
        // already have receivers.
        GetViewModel().Init(uid)

        // Handles results from dialogs shown in childFragmentManager, and only the self-destruct
        // dialog's positive answer. The int inside the nested extra bundle becomes a period
        // through FromValue. It reaches timerAction through GetSelfDestructPeriodLiveData.
        childFragmentManager.setFragmentResultListener(
            "bundle_extra_dialog_result_key", this,
            FragmentResultListener
                { _, _bundle ->
                    val id = _bundle.getInt(
                        "bundle_extra_dialog_result_id"
                    )
                    val result =
                        _bundle.getString("bundle_extra_dialog_result")

                    when (id) {
                        R.id.alert_dialog_chat_self_destruct -> {
                            if (result == "bundle_extra_dialog_result_positive"
                                && _bundle.containsKey(
                                    "bundle_extra_dialog_extra_result_positive_key")) {
                                val extra = _bundle.getBundle(
                                    "bundle_extra_dialog_extra_result_positive_key"
                                )
                                extra?.let {
                                    val value = extra.getInt(
                                        "bundle_extra_dialog_extra_result_positive")
                                    GetViewModel().SetSelfDestructPeriod(
                                        eSelfDestructPeriod.FromValue(value))
                                }
                            }
                        }
                    }
                })
    }

    private fun CaptureFile() {
        // Asks for any openable MIME type, limited to local content, behind a chooser with a
        // localized title.
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.run {
            addCategory(Intent.CATEGORY_OPENABLE)
            putExtra(Intent.EXTRA_LOCAL_ONLY, true)
            type = "*/*"
        }

        startActivityFileCapture.launch(
            Intent.createChooser(
                intent, eLocalizationControl.Get("file_chooser_hint")
            )
        )
    }

    private fun CaptureFileWithCheck() {
        // The storage permission is requested only below API 32 (S_V2). Newer versions open the
        // picker directly, and a denied permission opens nothing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S_V2) {
            eCore.Get().PermissionManager().Check(
                ePermission.STORAGE, object : ePermissionCheckListener {
                    override fun OnPermissionCheckResult(
                        _permission: ePermission, _isGranted: Boolean
                    ) {
                        if (_isGranted) {
                            CaptureFile()
                        }
                    }
                })
        } else {
            CaptureFile()
        }
    }

    private fun CaptureFromCamera() {
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // The photo file gets a time-based name in the temporary images folder. The file Uri is
        // kept for sending and deletion, while the camera app receives a FileProvider content Uri,
        // because file Uris cannot be shared with other apps from API 24.
        val photoFile = File(
            eUtilsEnvironment.GetTmpImagesFolder(), "photo_" + System.currentTimeMillis() + ".jpg")
        photoCapturedUri = Uri.fromFile(photoFile)

        intent.putExtra(
            MediaStore.EXTRA_OUTPUT,
            FileProvider.getUriForFile(requireContext(), "com.app.stealthtalk.fileprovider", photoFile))

        // The launch is skipped when the fragment is no longer attached, but photoCapturedUri has
        // already been set.
        if (isAdded) {
            startActivityCameraCapture.launch(intent)
        }
    }

    private fun CaptureFromCameraWithCheck() {
        activity?.let {
            // Devices without any camera, and users who deny the permission, get no reaction.
            if (it.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
                eCore.Get().PermissionManager().Check(
                    ePermission.CAMERA, object : ePermissionCheckListener {
                        override fun OnPermissionCheckResult(
                            _permission: ePermission, _isGranted: Boolean
                        ) {
                            if (_isGranted) {
                                CaptureFromCamera()
                            }
                        }
                    })
            }
        }
    }

    private fun CaptureFromGallery() {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        // The wildcard type combined with EXTRA_MIME_TYPES limits the picker to the image and
        // video types of eMediaFileType.
        intent.type = "*/*"
        intent.putExtra(
            Intent.EXTRA_MIME_TYPES, arrayOf(
                eMediaFileType.IMAGE_ALL.GetMimeType(), eMediaFileType.VIDEO_ALL
                    .GetMimeType()
            )
        )
        intent.addCategory(Intent.CATEGORY_OPENABLE)

        startActivityGalleryCapture.launch(
            Intent.createChooser(
                intent,
                eLocalizationControl.Get("settings_account_photo_from_gallery_chooser_hint")
            )
        )
    }

    private fun CaptureFromGalleryWithCheck() {
        // Same version split as CaptureFileWithCheck: a storage check below API 32 and a direct
        // launch above it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S_V2) {
            eCore.Get().PermissionManager().Check(
                ePermission.STORAGE, object : ePermissionCheckListener {
                    override fun OnPermissionCheckResult(
                        _permission: ePermission, _isGranted: Boolean
                    ) {
                        if (_isGranted) {
                            CaptureFromGallery()
                        }
                    }
                })
        } else {
            CaptureFromGallery()
        }
    }

    /**
     * True when no target is pending, or when the target's position is within one of the first
     * visible position (held in childCount). For example, with first visible 40, a target at 41 is
     * complete and one at 45 is not.
     */
    private fun IsScrollComplete(): Boolean {
        if (itemIdScrollTo == Int.INVALID_ID) {
            return true
        }

        val childCount = chatRecyclerView!!.GetFirstVisibleItem(true)
        val currentItemPosition = chatRecyclerView!!.GetPositionByUid(itemIdScrollTo)
        return currentItemPosition >= childCount - 1 && currentItemPosition <= childCount + 1
    }

    /**
     * The pair holds the index as a Number and the item. View type 1 is inserted at the given
     * index. Other types go to the top for index 0 and are appended otherwise.
     */
    private fun OnChatItemAdd(_indexAndItem: Pair<*, *>) {
        eLog.DEBUG("eFragmentChat", "[OnChatItemAdd]")

        chatRecyclerView?.let {
            val chatItem = _indexAndItem.second as eChatItem
            val chatItemType = chatItem.GetViewType()
            val index = (_indexAndItem.first as Number).toInt()

            if (chatItemType == 1) {
                it.ItemAdd(index, chatItem)
            } else {
                if (index == 0) {
                    it.ItemAdd(0, chatItem)
                } else {
                    // Both values are taken before ItemAdd, so they describe the list without the
                    // new item.
                    val lastVisiblePosition = it.GetLastVisibleItem(false)
                    val itemsCount = it.adapter?.itemCount ?: 0
                    it.ItemAdd(chatItem)
                    eLog.DEBUG(
                        "eFragmentChat", "[OnChatItemAdd] lastVisiblePosition/" +
                                lastVisiblePosition + ", itemsCount/" + itemsCount)
                    // The list follows the new message only if the old last item was visible. For
                    // example, with 10 items and last visible 9, it scrolls to 10, the appended
                    // item.
                    if (itemsCount - 1 == lastVisiblePosition) {
                        eLog.DEBUG("eFragmentChat", "[OnChatItemAdd] count = " + it.adapter?.itemCount)
                        it.smoothScrollToPosition(itemsCount)
                    }
                }
            }

            // Every add refreshes the empty and list visibility, because the first item must
            // replace the empty view.
            UpdateChatVisibility()
        }
    }

    private fun OnChatItemDelete(_item: eChatItem) {
        eLog.DEBUG("eFragmentChat", "[OnChatItemDelete]")

        // ItemRemove gets the item itself, not a position. The visibility refresh then brings back
        // the empty view if this was the last item.
        chatRecyclerView?.ItemRemove(_item)
        UpdateChatVisibility()
    }

    private fun OnChatItemTypeUpdate(_item: eViewModelChat.eItemTypeUpdate) {
        // Only the eItemTypeUpdateEvent variant replaces the item at its index. Other variants are
        // ignored.
        if (_item is eViewModelChat.eItemTypeUpdate.eItemTypeUpdateEvent) {
            eLog.DEBUG("eFragmentChat", "[OnChatItemTypeUpdate]")

            chatRecyclerView?.run {
                ItemSet(_item.index, _item.item)
            }
        }
    }

    private fun OnChatItemUpdate(_itemUpd: eChatItem?) {
        eLog.DEBUG("eFragmentChat", "[OnChatItemUpdate] itemUid/" + (_itemUpd as eChatItemMessage?)?.itemUid)
        // A null update is logged but changes nothing.
        if (_itemUpd != null) {
            chatRecyclerView?.ItemUpdate(_itemUpd)
        }
    }

    private fun OnFileEncrypting(_operationId: Int) {
        eLog.DEBUG("eFragmentChat", "[OnFileEncrypting] _operationId/" + _operationId)
        // Only a valid operation id opens the progress dialog, which gets the id in its arguments
        // under the tag ENCRYPT_PROGRESS.
        if (eExtensionsInt.IsValidId(_operationId)) {
            eAlertDialogFileTransferPrepare().let {
                it.arguments = bundleOf("bundle_extra_id" to _operationId)
                it.show(childFragmentManager, "ENCRYPT_PROGRESS")
            }
        }
    }

    private fun OnFilePrepareError(_errToken: String?) {
        // A null token means no error. Otherwise the token is shown as the dialog text.
        _errToken?.let {
            eAlertDialogFileTransferPrepareError().let { dialog ->
                val error = bundleOf("bundle_extra_text" to _errToken)
                dialog.arguments = error
                dialog.show(childFragmentManager, null)
            }
        }
    }

    /**
     * Needs both the item and the partner. File items are redrawn first, and a GIF preview stops
     * there. Every other item opens the carousel at its uid.
     */
    private fun OnFileTransferOpenPreview(_item: eChatItemMessage?) {
        eLog.DEBUG("eFragmentChat", "[OnFileTransferOpenPreview]")
        _item?.let { item ->
            partnerAbRecord?.let {
                if (item is eChatItemFile) {
                    chatRecyclerView?.ItemUpdate(item)

                    if (item.previewInfo.previewType == eUtilsFile.ePreviewType.PT_GIF) {
                        eLog.DEBUG(
                            "eFragmentChat",
                            "[OnFileTransferOpenPreview] skip open carousel for gif"
                        )
                        return
                    }
                }

                aChatCarouselPreview.Start(
                    requireContext(),
                    it.UidTRI(),
                    item.itemUid
                )
            }
        }
    }

    private fun OnPartnerUpdate(_abRecord: eABRecord?) {
        // A null record keeps the previous partner rather than clearing it.
        _abRecord?.let {
            partnerAbRecord = it
        }
        eLog.DEBUG("eFragmentChat", "[OnPartnerUpdate] partner/" + partnerAbRecord?.FullName())
    }

    private fun OnSecureUpdate(_secure: Boolean) {
        eLog.DEBUG("eFragmentChat", "[OnSecureUpdate] _secure/" + _secure)
        val view = secureAction?.GetView()
        // Every item is redrawn too, because the list's look depends on the secure state.
        view?.isActivated = _secure
        chatRecyclerView?.UpdateAll()
    }

    private fun OnUpdateChatItems(_items: List<eChatItem>) {
        eLog.DEBUG("eFragmentChat", "[OnUpdateChatItems]")
        // The list is cleared and refilled, not merged, so earlier selections are lost. That is
        // why the host is told the count is 0 at the end.
        chatRecyclerView?.ItemsClear()
        chatRecyclerView?.ItemsSet(_items)
        UpdateChatVisibility()


        // A jump that PartnerUpdate left pending is tried 50 ms after the refill. The scroll
        // listener then finishes it through ScrollToSelected.
        if (shouldScroll) {
            eUtilsUiThread.PostDelayed({
                chatRecyclerView?.let {
                    val position = it.GetPositionByUid(itemIdScrollTo)
                    it.scrollToPosition(position)
                }
            }, 50)
        }

        GetActionListener().OnSelectionChange(0)
    }

    private fun OnUpdateFileName(_fileName: String?) {
        // A null name means no attachment: the strip is hidden and the flag cleared. Any name
        // shows the strip.
        if (_fileName == null) {
            isFileAttached = false
            fileTransferPreview?.visibility = View.GONE
        } else {
            isFileAttached = true
            fileTransferPreview?.visibility = View.VISIBLE
            fileTransferName?.text = _fileName
        }

        eLog.DEBUG("eFragmentChat", "[OnUpdateFileName] isFileAttached/" + isFileAttached)

        chatView?.apply {
            GetMainActionView()?.let {
                // Same rule as the text watcher: active when a file is attached or the input holds
                // text.
                it.isActivated =
                    isFileAttached || (GetEditView()?.text?.isNotEmpty() ?: false)
            }
        }
    }

    private fun OnUpdateFileSize(_size: Long) {
        // Zero or negative sizes leave the previous text in place.
        if (_size > 0) {
            fileTransferSize?.text = eUtilsFile.FormatSize(_size)
        }
    }

    private fun OnUpdateSelfDestructPeriod(_selfDestructPeriod: eSelfDestructPeriod) {
        eLog.DEBUG(
            "eFragmentChat",
            "[OnUpdateSelfDestructPeriod] _selfDestructPeriod$_selfDestructPeriod"
        )
        selfDestructPeriod = _selfDestructPeriod

        var text: String?
        when (selfDestructPeriod) {
            eSelfDestructPeriod.SDP_NEVER -> {
                text = null
            }
            else -> {
                text = eLocalizationControl.Get(selfDestructPeriod.LczToken())
            }
        }

        timerAction?.SetText(text)
    }

    private fun OnUpdateSendAction(_available: Boolean) {
        eLog.DEBUG("eFragmentChat", "[OnUpdateSendAction]")
        // The second argument passes whether the fragment is currently resumed.
        chatView?.SetMainActionVisible(_available, isResumed)
    }

    private fun OnUpdateTypedText(_text: String?) {
        // Set before SetText so the text watcher skips one OnTypingStarted for the restored draft.
        isRestored = true
        chatView?.SetText(_text)
    }

    private fun UpdateChatVisibility() {
        eLog.DEBUG("eFragmentChat", "[UpdateChatVisibility] isEmpty/" + chatRecyclerView?.IsEmpty())
        // An empty list hides the list and the down button and shows the chat empty view.
        // emptyView is hidden in both branches.
        if (chatRecyclerView?.IsEmpty() == true) {
            chatSwipeRefreshView?.visibility = View.GONE
            chatEmptyView?.visibility = View.VISIBLE
            emptyView?.visibility = View.GONE

            navigationDownView?.SetVisible(false, false)
        } else {
            chatEmptyView?.visibility = View.GONE
            chatSwipeRefreshView?.visibility = View.VISIBLE
            emptyView?.visibility = View.GONE
        }
    }

    private fun UpdateNavigation() {
        eLog.DEBUG("eFragmentChat", "[UpdateNavigation]")
        chatRecyclerView?.adapter?.let {
            val lastPosition = chatRecyclerView!!.GetLastVisibleItem(false)
            // The down button shows while the last visible position is below itemCount minus 2.
            // For example, with 50 items the limit is 48: a last visible 47 shows it, 48 hides it.
            val hidePosition = it.itemCount - 2

            navigationDownView?.SetVisible(lastPosition < hidePosition)
        }
    }

    fun Copy() {
        chatRecyclerView?.let {
            // Does nothing outside selection mode. A null result from the view model leaves the
            // clipboard as it is, and selection ends either way.
            if (it.IsSelectionEnabled()) {
                GetViewModel().Copy(it.GetSelectedUids())?.let {
                    eUtilsAppServices.ClipboardManager().setPrimaryClip(
                        ClipData.newPlainText("", it)
                    )
                }
                DisableSelection()
            }
        }
    }

    fun Delete() {
        chatRecyclerView?.let {
            // The selected uids go to the view model for deletion, and selection mode ends.
            if (it.IsSelectionEnabled()) {
                GetViewModel().MessagesDelete(it.GetSelectedUids())
                DisableSelection()
            }
        }
    }

    fun DisableSelection() {
        chatRecyclerView?.DisableSelection()
    }

    fun Forward() {
        chatRecyclerView?.let {
            if (it.IsSelectionEnabled()) {
                val uids = it.GetSelectedUids()
                // Sharing needs a selection and a partner record. Selection mode ends even when
                // nothing was shared.
                if (uids.isNotEmpty()) {
                    partnerAbRecord?.let { pab ->
                        aShare.Start(this, pab.UidTRI(), uids)
                    }
                }
                DisableSelection()
            }
        }
    }

    fun IsCopyPossible(): Boolean {
        chatRecyclerView?.let {
            // Outside selection mode this is false, and with an empty selection it is true.
            // Otherwise the view model decides whether only text is selected.
            if (it.IsSelectionEnabled()) {
                val uids = it.GetSelectedUids()
                when (uids.isNotEmpty()) {
                    true -> {
                        return GetViewModel().CheckForTextOnlySelected(uids)
                    }
                    false -> {
                        return true
                    }
                }
            }
        }
        return false
    }

    fun IsForwardPossible(): Boolean {
        chatRecyclerView?.let {
            // Same shape as IsCopyPossible, except the view model's file-transfer check decides
            // for a non-empty selection.
            if (it.IsSelectionEnabled()) {
                val uids = it.GetSelectedUids()
                when (uids.isNotEmpty()) {
                    true -> {
                        return GetViewModel().CheckForFileTransfer(uids)
                    }
                    false -> {
                        return true
                    }
                }
            }
        }
        return false
    }

    fun IsStealthModeActivated(): Boolean {
        // Reads the secure action's activated state, which is false when the view is missing.
        return secureAction?.GetView()?.run {
            return@run isActivated
        } ?: false
    }

    /// FUNCTION INCOMING: eBottomSheetChatAttachTypeSelect.eActionListener
    override fun OnBottomSheetClickAttachFile() {
        CaptureFileWithCheck()
    }

    override fun OnBottomSheetClickAttachImage() {
        CaptureFromGalleryWithCheck()
    }

    override fun OnBottomSheetClickAttachLocation() {
        // Location capture starts with the partner uid, the current secure flag and the current
        // period. It needs partnerAbRecord to be set.
        aChatLocationCapture.Start(
            requireContext(),
            partnerAbRecord!!.UidTRI(),
            IsStealthModeActivated(),
            selfDestructPeriod
        )
    }

    override fun OnBottomSheetClickAttachPhoto() {
        CaptureFromCameraWithCheck()
    }

    /**
     * Sets the localized hint, the down-button label and the empty-view text. This is also where
     * they are first set.
     */
    override fun OnLocalizationUpdated() {
        eLog.DEBUG("eFragmentChat", "[OnLocalizationUpdated] ")
        chatView?.SetHint(eLocalizationControl.Get("achat_enter_message"))
        navigationDownView?.SetText(eLocalizationControl.Get("achat_scroll_down"))
        emptyView?.text = eLocalizationControl.Get("user_not_partner")
    }

    fun PartnerUpdate(_abRecordUid: Int, _itemId: Int = Int.INVALID_ID) {
        eLog.DEBUG("eFragmentChat", "[PartnerUpdate] _abRecordUid/" + _abRecordUid)

        // A new uid saves the draft, closes the current session and re-inits the view model. The
        // target item is ignored in that case.
        if (uid != _abRecordUid) {
            GetViewModel().apply {
                SaveUiData(chatView?.GetText()?.toString())
                SessionClose()
            }

            uid = _abRecordUid
            GetViewModel().Init(uid)

            return
        } else {

            // For the same partner, a loaded target is scrolled to smoothly after 50 ms. Otherwise
            // the jump waits for a reload or scroll events.
            if (chatRecyclerView!!.IsItemLoaded(_itemId)) {
                eUtilsUiThread.PostDelayed( {
                    chatRecyclerView?.let {
                        val pos = it.GetPositionByUid(_itemId)
                        it.smoothScrollToPosition(pos)
                    }
                }, 50)
            } else {
                itemIdScrollTo = _itemId
                shouldScroll = true
            }
        }
    }

    fun ScrollToSelected() {
        // Clears the pending jump once the target is in view. Otherwise it scrolls again after 50
        // ms, and each scroll fires onScrolled, which calls back here.
        if (IsScrollComplete()) {
            itemIdScrollTo = Int.INVALID_ID
            shouldScroll = false
        } else {
            eUtilsUiThread.PostDelayed({
                chatRecyclerView?.let{
                    val position = it.GetPositionByUid(itemIdScrollTo)
                    it.scrollToPosition(position)
                }
            }, 50)
        }
    }

    fun ToggleInfo() {
        // Toggles the selected items in the list and then ends selection mode.
        chatRecyclerView!!.ToggleSelected()
        DisableSelection()
    }

    /**
     * Each observer only forwards to its On... handler.
     */
    private fun initObservers() {
        updateChatItemObserver = Observer { OnChatItemUpdate(it) }
        deleteChatItemObserver = Observer { OnChatItemDelete(it) }
        addChatItemObserver = Observer { OnChatItemAdd(it) }
        itemTypeUpdateObserver = Observer { OnChatItemTypeUpdate(it) }
    }

    /**
     * Tells the host how many items are selected. 0 is sent after a full list reload.
     */
    interface eActionListener {
        fun OnSelectionChange(_count: Int)
    }

    /**
     * Lets the input view report a Uri from its input connection, which is then sent as an image.
     */
    interface eInputConnectionListener {
        fun OnUriAvailable(_uri: Uri)
    }
}
