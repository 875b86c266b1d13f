/*
 * Runs one share or forward operation: it takes content shared by other apps (a single text or
 * stream, or several streams) or a list of message ids to forward, and hands it to the share view
 * model. Input comes from the launching intent, a later intent, or saved state, and is kept in the
 * fields until PrepareWork passes it to Init. The view model then drives the screen through its
 * observers. State changes swap the recipient, preview and sending fragments in one container, and
 * each fragment gets the current operationId under "bundle_extra_id". Selected recipients are
 * shown as chips above the container, and errors are shown as dialogs.
 */
package com.im.stealthtalk.ui.activities

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.im.stealthtalk.R
import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl
import com.im.stealthtalk.api.controls.permissions_control.ePermission
import com.im.stealthtalk.api.controls.permissions_control.ePermissionCheckListener
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.eCore
import com.im.stealthtalk.ui.custom_elements.alert_dialog.eAlertDialogShareError
import com.im.stealthtalk.ui.fragments.share.eFragmentShareFileSending
import com.im.stealthtalk.ui.fragments.share.eFragmentShareRecipients
import com.im.stealthtalk.ui.fragments.share.eFragmentShareSend
import com.im.stealthtalk.ui.recyclerviews.eABPartnerChipsRecyclerView
import com.im.stealthtalk.ui.recyclerviews.items.address_book.eABPartnerRecyclerItem
import com.im.stealthtalk.ui.utils.eMediaFileType
import com.im.stealthtalk.ui.utils.extentions.eExtensionsInt.INVALID_ID
import com.im.stealthtalk.ui.utils.extentions.eExtensionsInt.IsValidId
import com.im.stealthtalk.ui.view_models.share.eViewModelShare
import java.util.Arrays

/**
 * Activity for sharing and forwarding.
 *
 * @see eActivity
 * @see eViewModelShare
 */
class aShare : eActivity<eViewModelShare>(eViewModelShare::class.java) {
    companion object {
        /**
         * This method can be used in a Fragment for start this Activity
         *
         * @param [_fragment] - [Fragment] context
         * @param [_forwardSessionUidTRI] - Unique identifier of the session through which messages should be forwarded.
         * @param [_forwardItems] - Message tri=ids to forwards
         */
        fun Start(
            _fragment: Fragment,
            _forwardSessionUidTRI: Int,
            _forwardItems: ArrayList<Int>
        ) {
            // If the fragment has no context, nothing is started.
            _fragment.context?.let {
                val intent = Intent(it, aShare::class.java)
                // PrepareArguments compares this action, ignoring case, to choose the forward
                // parsing over the share parsing.
                intent.action = "com.app.stealthtalk_ACTION_FORWARD"
                intent.putExtras(
                    bundleOf(
                        "KEY_FORWARD_ITEMS" to _forwardItems,
                        "KEY_FORWARD_SESSION_UID_TRI" to _forwardSessionUidTRI
                    )
                )
                _fragment.startActivity(intent)
            }
        }
    }

    // Activity close policy: not closed while waiting for core
    override fun IsShouldBeClosedToWaitCore(): Boolean {
        return false
    }

    private var fragmentsContainer: FrameLayout? = null
    private var emptyView: TextView? = null

    private var chipsSeparator: View? = null
    private var chipsRecyclerView: eABPartnerChipsRecyclerView? = null

    /**
     * These fields are filled either by the share path (text or URIs) or by the forward path
     * (items and session), and PrepareWork passes all four to the view model's Init.
     */
    private var sharedUris: Array<Uri>? = null
    private var sharedText: String? = null
    private var forwardItems: ArrayList<Int>? = null

    private var forwardSessionUidTRI = Int.INVALID_ID
    /**
     * This holds the view model's current operation id and is copied into each fragment when it is
     * created, so a fragment gets whatever value is held at that moment; it is INVALID_ID until
     * the first update.
     */
    private var operationId = Int.INVALID_ID

    override fun OnCreateView(
        _savedInstanceState: Bundle?,
        _container: ViewGroup,
        _layoutInflater: LayoutInflater,
    ): View {
        FeaturesRemove(128)

        FeaturesAdd(266)

        val inflated = _layoutInflater.inflate(R.layout.activity_share, _container, false)
        emptyView = inflated.findViewById(R.id.activity_share_empty)
        chipsRecyclerView = inflated.findViewById(R.id.fragment_multi_choice_contacts_chips)
        chipsSeparator = inflated.findViewById(R.id.fragment_multi_choice_contacts_divider)
        fragmentsContainer = inflated.findViewById(R.id.activity_share_fragment_container)

        // case 1 : onCreate with saved state
        _savedInstanceState?.let {
            // API 33 and later have a typed getter, and older levels use the deprecated untyped
            // one. Arrays.copyOf then builds an Array<Uri> from the result, which on older levels
            // is typed as Parcelable.
            if (Build.VERSION.SDK_INT >= 33) {
                it.getParcelableArray("KEY_SHARED_URIS", Uri::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getParcelableArray("KEY_SHARED_URIS")
            }?.let { uris ->
                sharedUris = Arrays.copyOf(uris, uris.size, Array<Uri>::class.java)
            }
            sharedText = it.getString("KEY_SHARED_TEXT", null)
            forwardItems = it.getIntegerArrayList("KEY_FORWARD_ITEMS")
            // The elvis below runs only when no bundle was saved. This lambda ends with an
            // assignment, so it yields Unit, never null, and a restored bundle never falls through
            // to intent parsing.
            forwardSessionUidTRI =
                it.getInt("KEY_FORWARD_SESSION_UID_TRI")
        }
        // case 2 : onCreate without saved state, arguments come from the launching intent
        ?: let {
            // On first creation the launching intent is parsed the same way as a new intent in
            // onNewIntent.
            intent.let {
                PrepareArguments(it)
            }
        }

        return inflated
    }

    override fun OnLocalizationUpdated() {
        super.OnLocalizationUpdated()
        SetTitle(eLocalizationControl.Get("share_toolbar_title"))
        // The title and empty text are set here rather than in OnCreateView, so they follow
        // localization updates.
        emptyView?.text = eLocalizationControl.Get("empty_share")
    }

    override fun OnViewCreated(
        _savedInstanceState: Bundle?,
        _contentView: View
    ) {
        super.OnViewCreated(_savedInstanceState, _contentView)

        chipsRecyclerView?.let {
            // Removing a chip only asks the view model to drop that recipient by its Uid. The chip
            // list itself is redrawn only in OnRecipientsUpdate.
            it.SetActionListener {
                GetViewModel().RecipientRemove(it.Uid())
            }
            // The chips and separator start hidden, and OnRecipientsUpdate shows them once the
            // recipient list is non-empty.
            it.visibility = View.GONE
        }
        chipsSeparator?.visibility = View.GONE

        PrepareWork()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        eLog.DEBUG("aShare", "[onNewIntent] ")
        intent?.let {
            // Every argument field is reset before parsing, so values from an earlier share cannot
            // mix with the new intent. Then the same steps as first creation run.
            chipsRecyclerView?.ItemsClear()
            sharedText = null
            sharedUris = null
            forwardItems = null
            forwardSessionUidTRI = Int.INVALID_ID
            PrepareArguments(it)
            PrepareWork()
        }
    }

    override fun onSaveInstanceState(_outState: Bundle) {
        super.onSaveInstanceState(_outState)

        // These keys match those read back in OnCreateView's saved-state branch.
        _outState.putParcelableArray("KEY_SHARED_URIS", sharedUris)
        _outState.putString("KEY_SHARED_TEXT", sharedText)
        _outState.putIntegerArrayList(
            "KEY_FORWARD_ITEMS", forwardItems
        )
        _outState.putInt(
            "KEY_FORWARD_SESSION_UID_TRI", forwardSessionUidTRI
        )
    }

    /**
     * Update actionbar subtitle from input value
     *
     * @param [_recipientsCount] - Recipients count
     */
    private fun ActionBarSubtitleUpdate(
        _recipientsCount: Int
    ): Unit {
        // With a count of 0 or less the subtitle is set to null, which clears it. With a count of
        // 3, the localized pattern is formatted with 3 as its argument.
        SetSubtitle(
            if (_recipientsCount > 0) {
                String.format(
                    eLocalizationControl.Get("chips_contacts_toolbar_count_selected_contacts"),
                    _recipientsCount
                )
            } else
                null
        )
    }

    /**
     * Process forwarding state
     */
    private fun NavigateToPreview(): Unit {
        eLog.DEBUG("aShare", "[NavigateToPreview]")
        // From API 32 on, preview opens without a storage check. On older levels it opens only if
        // the check reports the permission as granted, and on denial nothing changes.
        if (Build.VERSION.SDK_INT >= 32) {
            NavigateToPreviewGranted()
        } else {
            eCore.Get().PermissionManager().Check(
                ePermission.STORAGE,
                object : ePermissionCheckListener {
                    override fun OnPermissionCheckResult(
                        _permissions: ePermission,
                        _isGranted: Boolean
                    ) {
                        if (_isGranted) {
                            NavigateToPreviewGranted()
                        }
                    }
                }
            )
        }
    }

    private fun NavigateToPreviewGranted() {
        // Chip removal is turned off so the recipients stay fixed while the content is previewed.
        chipsRecyclerView?.SetRemoveEnabled(false)
        emptyView?.visibility = View.GONE

        val fragmentToPreview = eFragmentShareSend()
        fragmentToPreview.arguments = bundleOf(
            "bundle_extra_id" to operationId
        )
        supportFragmentManager.let {
            it.beginTransaction().replace(
                R.id.activity_share_fragment_container,
                fragmentToPreview,
                "com.app.stealthtalk_FRAGMENT_SEND"
            ).commit()
        }
    }

    /**
     * Process recipient selection state
     */
    private fun NavigateToRecipients(): Unit {
        eLog.DEBUG("aShare", "[NavigateToRecipients]")
        // prepare ui
        chipsRecyclerView?.SetRemoveEnabled(true)
        fragmentsContainer?.visibility = View.VISIBLE
        emptyView?.visibility = View.GONE
        // fragment to select destination
        val fragmentToSelect = supportFragmentManager.findFragmentByTag(
            "com.app.stealthtalk_FRAGMENT_SELECT_DESTINATIONS"
        )
        fragmentToSelect?.let {
            supportFragmentManager.beginTransaction().remove(it).commit()
        }
        // fragment to forward
        val fragmentToPreview = supportFragmentManager.findFragmentByTag(
            "com.app.stealthtalk_FRAGMENT_SEND"
        )
        fragmentToPreview?.let {
            supportFragmentManager.beginTransaction().remove(it).commit()
        }
        // fragment to select destination
        val fragment = eFragmentShareRecipients()
        fragment.arguments = bundleOf(
            "bundle_extra_id" to operationId
        )
        supportFragmentManager.let {
            it.beginTransaction().replace(
                R.id.activity_share_fragment_container,
                fragment,
                "com.app.stealthtalk_FRAGMENT_SELECT_DESTINATIONS"
            ).commit()
        }
    }

    /**
     * Process sending state
     */
    private fun NavigateToSending(): Unit {
        eLog.DEBUG("aShare", "[NavigateToSending]")
        // While sending, the chips and subtitle are hidden, because recipients can no longer be
        // edited.
        chipsRecyclerView?.visibility = View.GONE
        chipsSeparator?.visibility = View.GONE
        emptyView?.visibility = View.GONE
        ActionBarSubtitleUpdate(0)
        val fragment = eFragmentShareFileSending()
        fragment.arguments = bundleOf(
            "bundle_extra_id" to operationId
        )
        supportFragmentManager.let {
            it.beginTransaction().replace(
                R.id.activity_share_fragment_container,
                fragment,
                "com.app.stealthtalk_FRAGMENT_SEND_FILE"
            ).commit()
        }
    }

    /**
     * Update operation error message
     *
     * @param [_error] - Error message
     */
    private fun OnErrorUpdate(
        _error: String?
    ): Unit {
        eLog.DEBUG("aShare", "[OnErrorUpdate]")
        // A null or empty error is ignored. Each non-empty value shows a new dialog, and it is
        // shown without a tag.
        _error?.let {
            if (it.isNotEmpty()) {
                eLog.DEBUG("aShare", "[OnErrorUpdate] show dlg")
                val dialog = eAlertDialogShareError()
                dialog.arguments = bundleOf(
                    "bundle_extra_text" to it
                )
                dialog.show(supportFragmentManager, null)
            }
        }
    }

    /**
     * Update operation identifier
     *
     * @param [_operationId] - New value
     */
    private fun OnOperationIdUpdate(
        _operationId: Int
    ): Unit {
        eLog.DEBUG("aShare", "[OnOperationIdUpdate] _operationId/$_operationId")
        operationId = _operationId
    }

    /**
     * Update selected recipients
     *
     * @param [_recipients] - List of recipients
     */
    private fun OnRecipientsUpdate(
        _recipients: List<eABPartnerRecyclerItem>
    ): Unit {
        eLog.DEBUG(
            "aShare",
            "[OnRecipientsUpdate] _recipients/${_recipients.joinToString(separator = ", ",
                transform = { it.FullName() })}"
        )
        ActionBarSubtitleUpdate(_recipients.size)
        // Visibility is changed only on a transition between empty and non-empty, and the
        // separator always follows the chips. For example, going from zero to two recipients shows
        // both views and relayouts the chips, while going from two to three only replaces the
        // items.
        chipsRecyclerView?.let {
            it.ItemsSet(_recipients)
            if (_recipients.isEmpty()) {
                if (it.visibility == View.VISIBLE) {
                    it.visibility = View.GONE
                    chipsSeparator?.visibility = View.GONE
                }
            } else if (it.visibility == View.GONE) {
                eLog.DEBUG("aShare", "[OnRecipientsUpdate] show")
                it.visibility = View.VISIBLE
                chipsSeparator?.visibility = View.VISIBLE
                it.requestLayout()
            }
        }
    }

    /**
     * Process state changes
     *
     * @param [_state] - Current operation state
     */
    private fun OnShareStateUpdate(
        _state: eViewModelShare.eState
    ): Unit {
        eLog.DEBUG("aShare", "[OnShareStateUpdate] _state/$_state")
        when (_state) {
            // In the empty state the fragment container is hidden and the empty text is shown.
            // Navigating to recipients makes the container visible again.
            eViewModelShare.eState.S_EMPTY -> {
                eLog.DEBUG("aShare", "[OnShareStateUpdate] STATE_EMPTY/$_state")
                emptyView?.visibility = View.VISIBLE
                fragmentsContainer?.visibility = View.GONE
            }

            eViewModelShare.eState.S_RECIPIENT_SELECT -> {
                NavigateToRecipients()
            }

            eViewModelShare.eState.S_PREVIEW -> {
                NavigateToPreview()
            }

            eViewModelShare.eState.S_FILE_SENDING -> {
                NavigateToSending()
            }

            // On completion the main activity is started and this one finishes. States not listed
            // here leave the screen as it is.
            eViewModelShare.eState.S_COMPLETE -> {
                startActivity(Intent(this, aMainActivity::class.java))
                finish()
            }

            else -> {}
        }
    }

    /**
     * Prepare list of activity launching arguments
     *
     * @param [_intent] - [Intent] to launch this Activity
     */
    private fun PrepareArguments(
        _intent: Intent
    ): Unit {
        // The String? equals with ignoreCase returns false for a null action, so an intent with no
        // action goes to the share path.
        if (_intent.action.equals("com.app.stealthtalk_ACTION_FORWARD", true)) {
            PrepareArgumentsForward(_intent)
        } else {
            PrepareArgumentsShare(_intent)
        }
    }

    private fun PrepareArgumentsForward(
        _intent: Intent
    ): Unit {
        eLog.DEBUG("aShare", "[PrepareArgumentsForward] ACTION_FORWARD")
        _intent.extras?.let {
            // Both values are read from the extras written by Start under the same keys.
            forwardSessionUidTRI =
                it.getInt("KEY_FORWARD_SESSION_UID_TRI")
            forwardItems =
                it.getIntegerArrayList("KEY_FORWARD_ITEMS")
        }
        // With an invalid session id or no items, nothing can be forwarded. The main activity
        // opens instead and this one finishes.
        if (!forwardSessionUidTRI.IsValidId() || forwardItems!!.size < 1) {
            startActivity(Intent(this, aMainActivity::class.java))
            finish()
        } else {
            eLog.DEBUG("aShare", "[PrepareArgumentsForward] forwarded item count/${forwardItems!!.size}")
        }
    }

    private fun PrepareArgumentsShare(
        _intent: Intent
    ): Unit {
        val action: String? = _intent.action
        val type: String? = _intent.type
        eLog.DEBUG("aShare", "[PrepareArgumentsShare] action/$action, type = $type")
        // ACTION_SEND
        val isActionSend = Intent.ACTION_SEND.equals(action)
        if (isActionSend) {
            val fileType = eMediaFileType.GetFileTypeForMimeType(type)
            // EXTRA_TEXT is read only when the MIME type maps to a text file type.
            if (fileType.IsTextType()) {
                sharedText = _intent.getStringExtra(Intent.EXTRA_TEXT)
            }
            // When no text was taken, either because the type is not text or because the extra is
            // missing, the single EXTRA_STREAM URI becomes a one-element array.
            if (sharedText == null) {
                if (Build.VERSION.SDK_INT >= 33) {
                    _intent.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)
                        ?.let {
                            sharedUris = arrayOf(it)
                        }
                } else {
                    @Suppress("DEPRECATION")
                    _intent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)?.let {
                        sharedUris = arrayOf(it)
                    }
                }
            }
        } else if (Intent.ACTION_SEND_MULTIPLE.equals(action)) {
            // For multiple items the URI list is copied into an array in the same order. Actions
            // other than SEND and SEND_MULTIPLE leave every share field null.
            if (Build.VERSION.SDK_INT >= 33) {
                _intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM, Uri::class.java)
                    ?.let { list ->
                        sharedUris = Array(list.size) { i -> list[i] }
                    }
            } else {
                @Suppress("DEPRECATION")
                _intent.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)
                    ?.let { list ->
                        sharedUris = Array(list.size) { i -> list[i] }
                    }
            }
        }
    }

    private fun PrepareWork(): Unit {
        // The observers are attached before Init, so the handlers are already in place for
        // anything Init publishes. onNewIntent repeats this whole sequence for each new intent.
        GetViewModel().let {
            it.ObserveState(this) { state ->
                OnShareStateUpdate(state)
            }
            it.ObserveOperationId(this) { opId ->
                OnOperationIdUpdate(opId)
            }
            it.ObserveError(this) { error ->
                OnErrorUpdate(error)
            }
            it.ObserveRecipients(this) { recipients ->
                OnRecipientsUpdate(recipients)
            }
            it.Init(
                sharedText,
                sharedUris,
                forwardItems,
                forwardSessionUidTRI
            )
        }
    }
}
