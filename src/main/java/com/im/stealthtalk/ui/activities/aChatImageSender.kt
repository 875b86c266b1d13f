/*
 * Shows a preview of an image or GIF for a chat partner, lets the user add a caption, toggle
 * secure mode and pick a self-destruct period, then passes the caption to the view model to send.
 * Start puts the partner id, secure flag, period ordinal and file URI into the intent.
 * OnCreateView builds the views, connects the action buttons to the view model, subscribes to its
 * observables, and only then parses the arguments and calls Init. The view model updates the
 * screen through the callbacks: a preview replaces the spinner, an operation id opens a progress
 * dialog, and completion or offline mode closes the screen. The secure flag and the period are
 * copied into fields so onSaveInstanceState can write them over the launch extras.
 */
package com.im.stealthtalk.ui.activities

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import com.im.stealthtalk.R
import com.im.stealthtalk.api.controls.address_book_control.eABRecord
import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl
import com.im.stealthtalk.api.controls.sds_control.eSelfDestructPeriod
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.ui.custom_elements.alert_dialog.eAlertDialogChatSelfDestruct
import com.im.stealthtalk.ui.custom_elements.alert_dialog.eAlertDialogFileTransferPrepare
import com.im.stealthtalk.ui.custom_elements.chat_edit.eChatEditTextView
import com.im.stealthtalk.ui.custom_elements.thumbnail.eThumbnailViewPreview
import com.im.stealthtalk.ui.utils.extentions.eExtensionsInt
import com.im.stealthtalk.ui.view_models.chat.eViewModelChatImageSender

class aChatImageSender : eActivity<eViewModelChatImageSender>(eViewModelChatImageSender::class.java) {

    private var edit: eChatEditTextView? = null
    private var thumbnailView: eThumbnailViewPreview? = null
    private var progressBar: ProgressBar? = null
    private var emptyView: TextView? = null
    /**
     * Handles for the two extra action buttons, created in OnCreateView and used later to attach
     * click listeners and show state.
     */
    private var secureAction: eChatEditTextView.eImageAction? = null
    private var timerAction: eChatEditTextView.eTextAction? = null

    private var partnerAbRecord: eABRecord? = null
    /**
     * Local copy of the view model's period, used as the dialog's starting choice and written into
     * saved state.
     */
    private var selfDestructPeriod = eSelfDestructPeriod.SDP_NEVER
    private var isSecure = false

    companion object {

        @JvmStatic
        fun Start(_context: Context, _id: Int, _isSecure: Boolean, _selfDestructPeriod: eSelfDestructPeriod, _fileUri: Uri) {
            val intent = Intent(_context, aChatImageSender::class.java).also {
                it.putExtras(bundleOf(
                    "bundle_extra_uid_tri" to _id,
                    "extra_secure" to _isSecure,
                    "extra_sdp" to _selfDestructPeriod.ordinal,
                    "bundle_extra_uri" to _fileUri
                ))
            }

            _context.startActivity(intent)
        }

    }

    /**
     * Re-applies the localized strings; the null-aware calls skip any view that is not assigned
     * yet.
     */
    override fun OnLocalizationUpdated() {
        super.OnLocalizationUpdated()

        SetTitle(eLocalizationControl.Get("achat_image_send_preview_title"))
        edit?.SetHint(eLocalizationControl.Get("achat_enter_message"))
        emptyView?.text = eLocalizationControl.Get("preview_not_available")
    }

    override fun OnCreateView(_savedInstanceState: Bundle?, _container: ViewGroup, _layoutInflater: LayoutInflater): View {
        FeaturesRemove(128)
        FeaturesAdd(258)

        val root = _layoutInflater.inflate(R.layout.activity_chat_image_sender, _container, false).also {
            edit = it.findViewById<eChatEditTextView>(R.id.activity_chat_image_sender_chat_edit)

            thumbnailView = it.findViewById<eThumbnailViewPreview>(R.id.image_detail_thumbnail)
            progressBar = it.findViewById<ProgressBar>(R.id.image_detail_progressbar)
            emptyView = it.findViewById(R.id.image_detail_empty_view)
        }


        edit?.also {
            secureAction = it.AddImageAction(R.drawable.chat_action_background, R.drawable.chat_action_secure)
            timerAction = it.AddTextAction(R.drawable.chat_action_timer).apply {
                GetView()?.let {
                    it.setTextColor(ContextCompat.getColor(it.context, R.color.text_black))
                    it.setTextSize(TypedValue.COMPLEX_UNIT_PX, it.resources.getDimension(R.dimen.text_size_buttons))
                }
            }
        }
        edit?.SetMainActionVisible(true, false)
        // The listener removes itself before calling Send, so a second tap cannot send twice;
        // OnCompleteUpdate puts it back when the send does not complete.
        edit?.SetMainActionClickListener {
            edit?.SetMainActionClickListener(null)
            GetViewModel().Send(edit?.GetText().toString())
        }
        secureAction?.GetView()?.also {
            it.setOnClickListener {
                // Only the view model is toggled here; the button's activated state changes when
                // OnIsSecureUpdate reports the new value.
                GetViewModel().SecureToggle()
            }
        }

        timerAction?.GetView()?.also {
            it.setOnClickListener {
                // The dialog opens with the current period selected; the choice goes to the view
                // model, and the label changes only when OnSelfDestructPeriodUpdate receives it
                // back.
                eAlertDialogChatSelfDestruct.NewInstance(selfDestructPeriod) {
                    GetViewModel().SelfDestructPeriodUpdate(it)
                }.show(this.supportFragmentManager, null)
            }
        }

        // Only the spinner is visible until OnBitmapUpdate or OnGifUpdate delivers a preview or a
        // null result.
        thumbnailView?.visibility = View.GONE
        emptyView?.visibility = View.GONE
        progressBar?.visibility = View.VISIBLE

        with(GetViewModel()) {
            ABRecordLiveData().also {
                // Observing with this activity as the lifecycle owner ties delivery of partner
                // records to the activity's lifecycle.
                it.observe(this@aChatImageSender, Observer { OnPartnerUpdate(it) })
            }
            ObserveSendAvailable(this@aChatImageSender) { OnSendActionAvailable(it) }
            ObserveIsSecure(this@aChatImageSender) { OnIsSecureUpdate(it) }
            ObserveSelfDestructPeriod(this@aChatImageSender) { OnSelfDestructPeriodUpdate(it) }
            ObserveBitmap(this@aChatImageSender) { OnBitmapUpdate(it) }
            ObserveGif(this@aChatImageSender) { OnGifUpdate(it) }
            ObserveFileTransferEncrypting(this@aChatImageSender) { OnFileEncrypting(it) }
            ObserveCompleted(this@aChatImageSender) { OnCompleteUpdate(it) }
            ObserveOfflineWork(this@aChatImageSender) { OnOfflineWorkUpdated(it) }
        }

        // A saved bundle takes priority over the launch extras, so a recreated screen restarts
        // Init with the last secure flag and period rather than the launch values.
        ParseArguments(_savedInstanceState ?: intent.extras)

        return root
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // All launch extras are copied first, and then the period and secure flag overwrite the
        // copied launch values with the current ones.
        intent.extras?.let { outState.putAll(it) }
        outState.putInt("extra_sdp", selfDestructPeriod.ordinal)
        outState.putBoolean("extra_secure", isSecure)
    }

    private fun ParseArguments(_bundle: Bundle?) {

        _bundle?.let {
            // A missing id falls back to the invalid id, which the check below rejects.
            val id = it.getInt("bundle_extra_uid_tri", with(eExtensionsInt) { Int.INVALID_ID })

            val isSecure = it.getBoolean("extra_secure", false)

            // If the key is absent, the default ordinal maps back to SDP_NEVER.
            val spd = eSelfDestructPeriod.values().get(it.getInt("extra_sdp", eSelfDestructPeriod.SDP_NEVER.ordinal))

            val uri: Uri? = it.getParcelable<Uri>("bundle_extra_uri")

            // The screen stays open only when the id is valid, the URI is present and Init returns
            // true; every other case, including a null bundle, reaches finish below.
            if (!eExtensionsInt.IsNotValidId(id) && uri != null) {
                if (GetViewModel().Init(id, isSecure, spd, uri)) {
                    return
                }
                eLog.ERROR("aChatImageSender", "[ParseArguments] init failed")
            } else {
                eLog.ERROR("aChatImageSender", "[ParseArguments] wrong arguments")
            }
        }

        finish()
    }

    /**
     * A null record is ignored, so the last known partner is kept.
     */
    private fun OnPartnerUpdate(_abRecord: eABRecord?) {
        if (_abRecord != null) {
            partnerAbRecord = _abRecord
        }
    }

    private fun OnSendActionAvailable(_isAvailable: Boolean) {
        edit?.SetMainActionVisible(_isAvailable, true)
    }

    private fun OnIsSecureUpdate(_isSecure: Boolean) {
        // Cached so a recreated sender keeps the current secure choice.
        isSecure = _isSecure
        secureAction?.GetView()?.let {
            it.isActivated = _isSecure;
        }

    }

    private fun OnSelfDestructPeriodUpdate(_selfDestructPeriod: eSelfDestructPeriod) {
        eLog.DEBUG("aChatImageSender", "[OnSelfDestructPeriodUpdate] _selfDestructPeriod" + _selfDestructPeriod)

        selfDestructPeriod = _selfDestructPeriod

        // SDP_NEVER clears the timer label, and any other period shows its localized token text.
        if(_selfDestructPeriod == eSelfDestructPeriod.SDP_NEVER)
            timerAction?.SetText(null)
        else
            timerAction?.SetText(eLocalizationControl.Get(_selfDestructPeriod.LczToken()))

    }

    /**
     * Receiving any result hides the spinner; a null bitmap then shows the empty message and hides
     * the thumbnail again.
     */
    private fun OnBitmapUpdate(_bitmap: Bitmap?) {
        progressBar?.visibility = View.GONE
        thumbnailView?.visibility = View.VISIBLE

        if(_bitmap != null) {
            emptyView?.visibility = View.GONE
            thumbnailView?.SetThumbnailBitmap(_bitmap)
        } else {
            emptyView?.visibility = View.VISIBLE
            thumbnailView?.visibility = View.GONE
        }
    }

    /**
     * This follows the same visibility steps as OnBitmapUpdate but takes raw GIF bytes, which are
     * passed to the thumbnail view.
     */
    private fun OnGifUpdate(_buffer: ByteArray?) {
        progressBar?.visibility = View.GONE
        thumbnailView?.visibility = View.VISIBLE

        if(_buffer != null) {
            emptyView?.visibility = View.GONE
            thumbnailView?.GifViewUpdate(_buffer)
        } else {
            emptyView?.visibility = View.VISIBLE
            thumbnailView?.visibility = View.GONE
        }
    }

    private fun OnFileEncrypting(_operationId: Int) {
        eLog.DEBUG("aChatImageSender", "[OnFileEncrypting] _operationId/" + _operationId)


        // Only a valid id opens the dialog, which receives the id under "bundle_extra_id"; invalid
        // ids are logged and ignored.
        if(eExtensionsInt.IsValidId(_operationId)) {

            eAlertDialogFileTransferPrepare().also {
                it.arguments = bundleOf("bundle_extra_id" to _operationId)
                it.show(supportFragmentManager, "ENCRYPT_PROGRESS")
            }

        }
    }

    private fun OnCompleteUpdate(_isComplete: Boolean) {
        eLog.DEBUG("aChatImageSender", "[OnCompleteUpdate] _isComplete/" + _isComplete)
        // A true value closes the screen; false reinstalls the one-shot send listener that the tap
        // removed, so the user can send again.
        if(_isComplete) {
            finish()
        } else {
            edit?.SetMainActionClickListener {
                edit?.SetMainActionClickListener(null)
                GetViewModel().Send(edit?.GetText().toString())
            }
        }
    }

    private fun OnOfflineWorkUpdated(_isOffline: Boolean) {

        eLog.DEBUG("aChatImageSender", "[OnOfflineWorkUpdated] _isOffline/" + _isOffline)

        // Only a true value closes the screen; false only logs.
        if(_isOffline)
            finish()
    }
}
