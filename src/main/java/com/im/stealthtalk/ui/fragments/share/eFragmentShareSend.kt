/*
 * Builds the screen for sending shared content: forwarded messages, a pager of images or files, or
 * plain text, each shown above a chat edit box that carries a secure toggle and a self-destruct
 * timer. onCreateView finds the views, and onViewCreated wires the pager, click handlers and the
 * timer dialog's result, then subscribes to the view model and calls Init with the id from the
 * arguments. From then on the view model drives the screen: its updates pick which content block
 * is visible, fill the views and decide whether the send menu item exists. Choosing send hands the
 * typed text to ApplyParams and swaps the item for a progress indicator.
 */
package com.im.stealthtalk.ui.fragments.share

import android.net.Uri
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.MimeTypeMap
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.im.stealthtalk.R
import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl
import com.im.stealthtalk.api.controls.sds_control.eSelfDestructPeriod
import com.im.stealthtalk.api.controls.share.eOperationShare
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.ui.custom_elements.alert_dialog.eAlertDialogChatSelfDestruct
import com.im.stealthtalk.ui.custom_elements.chat_edit.eChatEditTextView
import com.im.stealthtalk.ui.custom_elements.toolbar_menu_item.eActionBarMenuItemSendView
import com.im.stealthtalk.ui.fragments.eFragment
import com.im.stealthtalk.ui.fragments.eFragmentImageDetail
import com.im.stealthtalk.ui.fragments.eFragmentPreviewPDF
import com.im.stealthtalk.ui.fragments.eFragmentPreviewVideo
import com.im.stealthtalk.ui.recyclerviews.eForwardItemsRecyclerView
import com.im.stealthtalk.ui.types.eForwardItem
import com.im.stealthtalk.ui.utils.eMediaFileType
import com.im.stealthtalk.ui.utils.eUtilsFile
import com.im.stealthtalk.ui.utils.extentions.eExtensionsInt.INVALID_ID
import com.im.stealthtalk.ui.view_models.share.eViewModelShareSend

/**
 * All view references are nullable and checked before each use, so any update that arrives while a
 * view is missing is silently skipped.
 */
class eFragmentShareSend : eFragment<Any, eViewModelShareSend>(null, eViewModelShareSend::class.java) {

    private var chatEditView: eChatEditTextView? = null
    private var progressbarView: View? = null
    private var emptyView: TextView? = null
    private var imagesView: View? = null
    private var currentPageView: TextView? = null
    private var forwardItemsRecyclerView: eForwardItemsRecyclerView? = null
    private var sharedTextView: TextView? = null
    private var fileNameView: TextView? = null
    private var fileSizeView: TextView? = null
    private var pagerView: ViewPager? = null
    /**
     * Created in onViewCreated, so it is null until then; OnImageUrisUpdate and OnPageChanged both
     * tolerate that.
     */
    private var pagerAdapter: ePagerAdapter? = null
    /**
     * Set to true when send is chosen; while it is true, onPrepareOptionsMenu shows a disabled
     * item with a progress layout instead of the send button.
     */
    private var isProcessing = false
    /**
     * Mirrors the view model's send-available flag; onCreateOptionsMenu inflates the send menu
     * only while it is true.
     */
    private var isSendAvailable = false
    /**
     * Local copy of the last observed period, handed to the self-destruct dialog as the current
     * choice.
     */
    private var selfDestructPeriod = eSelfDestructPeriod.SDP_NEVER
    /**
     * This and timerAction are created in onCreateView and only exist when the chat edit view was
     * found.
     */
    private var secureAction: eChatEditTextView.eImageAction? = null
    private var contentView: View? = null
    private var timerAction: eChatEditTextView.eTextAction? = null

    /**
     * Forwards swipes to OnPageChanged so the page counter and file name and size follow the
     * visible page.
     */
    private val pageChangeListener: ViewPager.OnPageChangeListener = object : ViewPager.SimpleOnPageChangeListener() {
        override fun onPageSelected(position: Int) {
            OnPageChanged(position)
        }
    }

    /**
     * Without this the fragment's onCreateOptionsMenu and onPrepareOptionsMenu would not be
     * called.
     */
    init {
        setHasOptionsMenu(true)
    }

    companion object {
    }

    /**
     * Re-applies the localized empty text and input hint when the language changes; views not yet
     * created are skipped.
     */
    override fun OnLocalizationUpdated() {
        super.OnLocalizationUpdated()
        if (emptyView != null) {
            emptyView!!.setText(eLocalizationControl.Get("empty_share"))
        }
        if (chatEditView != null) {
            chatEditView!!.SetHint(eLocalizationControl.Get("achat_enter_message"))
        }
    }

    private fun OnForwardItemsUpdate(_items: List<eForwardItem>) {
        if (forwardItemsRecyclerView != null) {
            forwardItemsRecyclerView!!.ItemsSet(_items)
        }
    }

    /**
     * Setting offscreenPageLimit to the URI count keeps every page alive, e.g. three URIs give a
     * limit of 3. OnPageChanged is called only for a non-empty list, because it reads
     * sharedUris[page] and index 0 of an empty list would throw.
     */
    private fun OnImageUrisUpdate(uris: List<Uri>) {
        val adapter = pagerAdapter
        if (adapter != null) {
            adapter.ItemsSet(uris)
        }
        if (pagerView != null) {
            pagerView!!.offscreenPageLimit = uris.size
        }
        if (uris.isNotEmpty()) {
            OnPageChanged(0)
        }

    }

    /**
     * Requires page to be a valid index into the adapter's sharedUris. The counter receives page +
     * 1 and the page count, e.g. page 0 of 3 formats with 1 and 3; with no adapter the count
     * argument is null. If FileDisplayInfoByUri returns null, the name and size views keep their
     * previous text.
     */
    private fun OnPageChanged(page: Int) {
        eLog.DEBUG("eFragmentShareSend", "[OnPageChanged] to $page")
        if (currentPageView != null) {
            currentPageView!!.text = String.format(
                eLocalizationControl.Get("share_pager_counter_page_current"),
                page + 1,
                if (pagerAdapter != null) pagerAdapter!!.count else null
            )
        }
        val adapter = pagerAdapter
        if (adapter != null) {
            val fileData = eUtilsFile.FileDisplayInfoByUri(adapter.sharedUris[page])
            if (fileData != null) {
                if (fileNameView != null) {
                    fileNameView!!.text = fileData.fileName
                }
                if (fileSizeView != null) {
                    fileSizeView!!.text = eUtilsFile.FormatSize(fileData.fileSize)
                }
            }
        }
        if (chatEditView != null) {
            chatEditView!!.SetHint(eLocalizationControl.Get("achat_enter_message"))
        }
    }

    /**
     * Reflects the secure flag only through the button's activated state; the click handler never
     * sets it directly.
     */
    private fun OnSecureUpdate(_secure: Boolean) {
        val view = if (secureAction != null) secureAction!!.GetView() else null
        view?.setActivated(_secure)
    }

    /**
     * SDP_NEVER clears the timer label by passing null; every other period shows its localized
     * token.
     */
    private fun OnSelfDestructPeriodUpdate(selfDestructPeriod: eSelfDestructPeriod) {
        this.selfDestructPeriod = selfDestructPeriod
        if (timerAction!= null) {
            timerAction!!.SetText(if (selfDestructPeriod == eSelfDestructPeriod.SDP_NEVER) null else eLocalizationControl.Get(selfDestructPeriod.LczToken()))
        }
    }

    /**
     * Invalidating the menu makes the framework call onCreateOptionsMenu again, where the new flag
     * decides whether the send item is inflated. This is skipped while the fragment has no
     * activity.
     */
    private fun OnSendAvailableUpdate(_isAvailable: Boolean) {
        eLog.DEBUG("eFragmentShareSend", "[OnSendAvailableUpdate] _isAvailable/$_isAvailable")
        isSendAvailable = _isAvailable
        if (activity != null) {
            requireActivity().invalidateOptionsMenu()
        }
    }

    /**
     * T_IMAGE and T_FILE share the pager scene. Any other type leaves the visibility unchanged, so
     * the empty state set by ShowEmpty stays.
     */
    private fun OnShareTypeUpdate(_type: eOperationShare.eShareType) {
        when (_type) {
            eOperationShare.eShareType.T_FORWARD -> UiSceneForward()
            eOperationShare.eShareType.T_IMAGE, eOperationShare.eShareType.T_FILE -> UiSceneImage()
            eOperationShare.eShareType.T_TEXT -> UiSceneText()
            else -> {
            }
        }
    }

    private fun OnSharedTextUpdate(_text: String?) {
        if (sharedTextView != null) {
            sharedTextView!!.text = _text
        }
    }

    /**
     * Initial state shown before any share type arrives; the chat edit box is hidden along with
     * everything inside it.
     */
    private fun ShowEmpty() {
        if (chatEditView != null) {
            chatEditView!!.visibility = View.GONE
        }
        if (emptyView != null) {
            emptyView!!.visibility = View.VISIBLE
        }
    }

    /**
     * Each scene shows the chat edit box plus exactly one content block and hides the other two
     * and the empty text; this one shows the forwarded message list.
     */
    private fun UiSceneForward() {
        if (forwardItemsRecyclerView != null) {
            forwardItemsRecyclerView!!.visibility =  View.VISIBLE
        }
        if (chatEditView != null) {
            chatEditView!!.visibility = View.VISIBLE
        }
        if (imagesView != null) {
            imagesView!!.visibility =  View.GONE
        }
        if (emptyView != null) {
            emptyView!!.visibility = View.GONE
        }
        if (sharedTextView != null) {
            sharedTextView!!.visibility = View.GONE
        }
    }

    /**
     * Pager scene used for both images and files.
     */
    private fun UiSceneImage() {
        if (chatEditView != null) {
            chatEditView!!.visibility = View.VISIBLE
        }
        if (imagesView != null) {
            imagesView!!.visibility =  View.VISIBLE
        }
        if (sharedTextView != null) {
            sharedTextView!!.visibility = View.GONE
        }
        if (emptyView != null) {
            emptyView!!.visibility = View.GONE
        }
        if (forwardItemsRecyclerView != null) {
            forwardItemsRecyclerView!!.visibility =  View.GONE
        }
    }

    /**
     * Text scene showing the shared text above the input.
     */
    private fun UiSceneText() {
        if (sharedTextView != null) {
            sharedTextView!!.visibility = View.VISIBLE
        }
        if (chatEditView != null) {
            chatEditView!!.visibility = View.VISIBLE
        }
        if (imagesView != null) {
            imagesView!!.visibility =  View.GONE
        }
        if (emptyView != null) {
            emptyView!!.visibility = View.GONE
        }
        if (forwardItemsRecyclerView != null) {
            forwardItemsRecyclerView!!.visibility =  View.GONE
        }
    }

    /**
     * When send is unavailable the menu is not inflated, so onPrepareOptionsMenu finds no send
     * item and does nothing.
     */
    override fun onCreateOptionsMenu(_menu: Menu, _inflater: MenuInflater) {
        super.onCreateOptionsMenu(_menu, _inflater)
        if (isSendAvailable) {
            _inflater.inflate(R.menu.share_sending, _menu)
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    //
    // Lifecycle
    //
    ///////////////////////////////////////////////////////////////////////////

    override fun onCreateView(_inflater: LayoutInflater, _parentView: ViewGroup?, _savedInstanceState: Bundle?): View {
        // Only the edit box, progress bar, content and empty views are looked up in the root;
        // every other content view is looked up inside the edit box's chat view. If the edit box
        // or its chat view is missing, those views stay null.
        val rootView: View = _inflater.inflate(R.layout.fragment_share_sending, _parentView, false)

        chatEditView = rootView.findViewById(R.id.fragment_share_send_chat_edit)
        progressbarView = rootView.findViewById(R.id.fragment_share_sending_progressbar)
        contentView = rootView.findViewById(R.id.fragment_share_content)
        emptyView = rootView.findViewById(R.id.fragment_share_empty)
        if (chatEditView!= null) {
            // The two actions are added here so that onViewCreated can attach their click
            // handlers.
            secureAction = chatEditView!!.AddImageAction(R.drawable.chat_action_background, R.drawable.chat_action_secure)
            timerAction = chatEditView!!.AddTextAction(R.drawable.chat_action_timer)
            if (timerAction != null) {
                var textView: TextView? = timerAction!!.GetView()
                if (textView != null) {
                    textView.setTextColor(ContextCompat.getColor(textView.context, R.color.text_black))
                    // getDimension returns pixels, so the size is applied with COMPLEX_UNIT_PX to
                    // avoid scaling it twice.
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.getResources().getDimension(R.dimen.text_size_buttons))
                }
            }
            val chatView: View? = chatEditView!!.GetChatView()
            if (chatView != null) {
                pagerView = chatView.findViewById(R.id.fragment_share_sending_files_preview_pager)
                currentPageView = chatView.findViewById(R.id.fragment_share_sending_files_preview_pager_current_page)
                imagesView = chatView.findViewById(R.id.fragment_share_sending_images)
                sharedTextView = chatView.findViewById(R.id.fragment_share_sending_text_share)
                forwardItemsRecyclerView = chatView.findViewById(R.id.fragment_share_sending_forward_messages)
                fileNameView = chatView.findViewById(R.id.fragment_share_sending_files_preview_file_info_name)
                fileSizeView = chatView.findViewById(R.id.fragment_share_sending_files_preview_file_info_size)
            }
        }
        return rootView
    }

    override fun onOptionsItemSelected(_item: MenuItem): Boolean {
        return when (_item.getItemId()) {
            R.id.menu_share -> {
                // The text is null when the edit box or its text is missing. The processing flag
                // is set after ApplyParams, and the menu is then rebuilt to show progress. The
                // result comes from the base class in both branches.
                GetViewModel().ApplyParams(chatEditView?.GetText()?.toString())
                isProcessing = true
                if (activity != null) {
                    requireActivity().invalidateOptionsMenu()
                }
                super.onOptionsItemSelected(_item)
            }
            else -> super.onOptionsItemSelected(_item)
        }
    }

    /**
     * The send item is null unless the menu was inflated, and requireContext would throw while
     * detached, hence both checks.
     */
    override fun onPrepareOptionsMenu(_menu: Menu) {
        val sendItem = _menu.findItem(R.id.menu_share)
        if (sendItem != null && context != null) {
            if (isProcessing) {
                sendItem.setVisible(true)
                sendItem.setEnabled(false)
                sendItem.setActionView(R.layout.actionbar_indeterminate_progress)
            } else {
                val action = eActionBarMenuItemSendView(requireContext())
                action.setOnClickListener {
                    // Clicks on the custom action view are routed through performIdentifierAction,
                    // so they reach onOptionsItemSelected like a normal menu selection.
                    _menu.performIdentifierAction(sendItem.itemId, 0)
                }
                sendItem.setActionView(action)
                sendItem.setTitle(eLocalizationControl.Get("send"))
            }
        }
    }

    override fun onViewCreated(_rootView: View, savedInstanceState: Bundle?) {
        super.onViewCreated(_rootView, savedInstanceState)
        if (progressbarView != null) {
            progressbarView!!.visibility = View.GONE
        }
        // Pages are nested fragments, so the adapter uses the child fragment manager. It must
        // exist before the observers below run, because OnImageUrisUpdate and OnPageChanged read
        // it.
        childFragmentManager.also { pagerAdapter = ePagerAdapter(it) }
        if (pagerView != null) {
            pagerView!!.adapter = pagerAdapter
        }
        if (pagerView != null) {
            pagerView!!.addOnPageChangeListener(pageChangeListener)
        }

        if (secureAction != null) {
            var imageView: AppCompatImageButton? = secureAction!!.GetView()
            if (imageView != null) {
                // The toggle only asks the view model; the visible state changes when
                // OnSecureUpdate receives the new value.
                imageView.setOnClickListener { GetViewModel().SecureToggle() }            }
        }
        if (timerAction != null) {
            var textView: AppCompatTextView? = timerAction!!.GetView()
            if (textView != null) {
                textView.setOnClickListener {
                    // The dialog opens with the current period, and its answer comes back through
                    // the fragment result listener registered below.
                    eAlertDialogChatSelfDestruct.NewInstance(selfDestructPeriod, null)
                        .show(childFragmentManager, "TAG_SELF_DESTRUCT_DIALOG")
                }
            }
        }

        ShowEmpty()

        // Only results whose id is the self-destruct dialog's id and whose key is the positive one
        // are handled. The chosen int is read from a nested bundle, converted with FromValue and
        // applied to the view model, which reports it back through OnSelfDestructPeriodUpdate.
        childFragmentManager.setFragmentResultListener("bundle_extra_dialog_result_key", this) { _, _bundle ->
            val id = _bundle.getInt("bundle_extra_dialog_result_id")
            val key = _bundle.getString("bundle_extra_dialog_result")
            if (id == R.id.alert_dialog_chat_self_destruct) {
                if ("bundle_extra_dialog_result_positive" == key) {
                    if (_bundle.containsKey("bundle_extra_dialog_extra_result_positive_key")) {
                        val positiveKeyBundle = _bundle.getBundle("bundle_extra_dialog_extra_result_positive_key")
                        if (positiveKeyBundle != null) {
                            val value = positiveKeyBundle.getInt("bundle_extra_dialog_extra_result_positive")
                            GetViewModel().SelfDestructPeriodApply(eSelfDestructPeriod.FromValue(value))
                        }
                    }
                }
            }
        }

        val args = arguments
        // Falls back to INVALID_ID when there are no arguments or the key is absent.
        val id = args?.getInt("bundle_extra_id", Int.INVALID_ID) ?: Int.INVALID_ID

        val viewModel = GetViewModel()
        // Every observer is attached before Init, so the fragment is already subscribed when Init
        // starts producing values, and each is bound to the view lifecycle.
        viewModel.ObserveShareType(viewLifecycleOwner) { OnShareTypeUpdate(it)}
        viewModel.ObserveSharedText(viewLifecycleOwner) { OnSharedTextUpdate(it)}
        viewModel.ObserveForwardItems(viewLifecycleOwner) { OnForwardItemsUpdate(it)}
        viewModel.ObserveImageUris(viewLifecycleOwner) { OnImageUrisUpdate(it)}
        viewModel.ObserveSecure(viewLifecycleOwner) { OnSecureUpdate(it)}
        viewModel.ObserveSelfDestructPeriod(viewLifecycleOwner) { OnSelfDestructPeriodUpdate(it)}
        viewModel.ObserveSendAvailable(viewLifecycleOwner) { OnSendAvailableUpdate(it)}

        viewModel.Init(id)
    }

    ///////////////////////////////////////////////////////////////////////////
    //
    // Pager
    //
    ///////////////////////////////////////////////////////////////////////////

    private inner class ePagerAdapter(_fm: FragmentManager) : FragmentStatePagerAdapter(_fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        /**
         * Backing list for the pages; ItemsSet replaces its whole contents.
         */
        val sharedUris: MutableList<Uri> = ArrayList()

        /**
         * Clears before adding, so a repeated list replaces the pages rather than appending to
         * them.
         */
        fun ItemsSet(_uris: List<Uri>) {
            sharedUris.clear()
            sharedUris.addAll(_uris)
            notifyDataSetChanged()
        }

        override fun getCount(): Int {
            return sharedUris.size
        }

        /**
         * A GIF is checked first and goes to the image page. Otherwise the extension is mapped to
         * a MIME type and then to a file type, where PDF gets the PDF preview and video gets the
         * video preview. For example, an "mp4" extension maps to "video/mp4" and gets the video
         * page if that type reports video. A missing extension or any other type falls back to the
         * image page.
         */
        override fun getItem(i: Int): Fragment {
            val uri = sharedUris[i]
            if (eUtilsFile.IsGif(uri)) {
                return eFragmentImageDetail.NewInstance(uri)
            }
            val ext = eUtilsFile.FileExtension(uri)
            if (ext != null) {
                val fileType = eMediaFileType.GetFileTypeForMimeType(MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext))
                if (fileType.IsPdf()) {
                    return eFragmentPreviewPDF.NewInstance(uri)
                } else if (fileType.IsVideoFileType()) {
                    return eFragmentPreviewVideo.NewInstance(uri, false)
                }
            }
            return eFragmentImageDetail.NewInstance(sharedUris[i])
        }
    }

}
