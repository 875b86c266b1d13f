/*
 * Base RecyclerView holder for chat messages that carry a file. Bind copies the item's ids,
 * protection, self-destruct and transfer state into fields, then sets up the image placeholder,
 * the time block, selection, the menu button, the comment and the secure or self-destruct
 * indicator. A self-destruct countdown runs as a Runnable that re-posts itself every second on the
 * UI thread. Bind, attach and detach each remove that Runnable before any restart, so each holder
 * runs at most one chain. The menu button opens a ListPopupWindow whose entries depend on the
 * file's preview URI and transfer state, and eContextMenuItemClickListener maps each entry's
 * numeric id to an action on the item. Subclasses assign the nullable views, and any view left
 * null is skipped.
 */
package com.im.stealthtalk.ui.recyclerviews.chat.holders.base

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.AdapterView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.ListPopupWindow
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.im.stealthtalk.R
import com.im.stealthtalk.api.controls.file_transfer.enums.eFileTransferState
import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl
import com.im.stealthtalk.api.controls.permissions_control.ePermission
import com.im.stealthtalk.api.controls.permissions_control.ePermissionCheckListener
import com.im.stealthtalk.api.controls.sds_control.eSelfDestructPeriod
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.eApplication
import com.im.stealthtalk.eCore
import com.im.stealthtalk.ui.custom_elements.chat_time_block.eChatTimeBlock
import com.im.stealthtalk.ui.custom_elements.eChatItemFileProgress
import com.im.stealthtalk.ui.recycler_view_generic.eViewHolder
import com.im.stealthtalk.ui.recyclerviews.chat.holders.eListPopupWindowAdapter
import com.im.stealthtalk.ui.recyclerviews.chat.items.base.eChatItemFile
import com.im.stealthtalk.ui.utils.eTimestamp
import com.im.stealthtalk.ui.utils.eUtilsEnvironment
import com.im.stealthtalk.ui.utils.eUtilsFile
import com.im.stealthtalk.ui.utils.eUtilsUiThread
import com.im.stealthtalk.ui.utils.extentions.eExtensionsInt

abstract class eChatMsgHolderFile: eViewHolder<eChatItemFile, eChatHolderActionListener> {
    /**
     * bindingAdapterPosition is NO_POSITION while the holder is not tied to an adapter row, so
     * clicks in that state are ignored and a long click returns false, leaving the event
     * unconsumed.
     */
    constructor(_itemView: View, _actionListener: eChatHolderActionListener) : super(_itemView, _actionListener) {
        itemView.setOnClickListener {
            if(bindingAdapterPosition != RecyclerView.NO_POSITION)
                (GetActionListener() as eChatHolderActionListener).OnHolderClick(bindingAdapterPosition)
        }
        itemView.setOnLongClickListener {
            if (bindingAdapterPosition != RecyclerView.NO_POSITION)
                // The listener's result decides whether the long click is consumed.
                return@setOnLongClickListener (GetActionListener() as eChatHolderActionListener).OnHolderLongClick(bindingAdapterPosition)
            false
        }
    }

    protected var timeBlock: eChatTimeBlock? = null
    protected var secureIcon: TextView? = null
    /**
     * These views can be read from outside but only assigned by subclasses.
     */
    var progressView: eChatItemFileProgress? = null
        protected set
    var imagePrepareProgress: ProgressBar? = null
        protected set
    var shapeableImageView: ShapeableImageView? = null
        protected set
    var menuButton: ImageView? = null
        protected set
    protected var commentView: TextView? = null
    protected var listPopupWindow: ListPopupWindow? = null
    /**
     * Both ids hold INVALID_ID until the first Bind and can only be written by this class.
     */
    protected var uidTRI: Int = with(eExtensionsInt) { Int.INVALID_ID }
        private set
    protected var historyItemUid: Int = with(eExtensionsInt) { Int.INVALID_ID }
        private set

    private var isSelfDestruct: Boolean = false
    private var isSecure: Boolean = false
    // Destruction moment in seconds
    private var fileTimeToDestruct: Long = 0
    /**
     * Selects how the countdown is computed: DOWNLOADED_AND_EXPORTED counts down to
     * fileTimeToDestruct, and any other state shows the whole period.
     */
    private var fileTransferState: eFileTransferState =
        eFileTransferState.INVALID
    private var periodToDestruct: eSelfDestructPeriod =
        eSelfDestructPeriod.SDP_NEVER
    /**
     * Both drawables are loaded once per holder, and the secure one is also used for protected
     * messages that never self-destruct.
     */
    private val secureSelfDestructDrawable = AppCompatResources.getDrawable(itemView.context, R.drawable.chat_message_type_secure_self_destruct)
    private val selfDestructDrawable = AppCompatResources.getDrawable(itemView.context, R.drawable.chat_message_type_self_destruct)


    override fun Bind(_item: eChatItemFile) {
        eLog.DEBUG("eChatMsgHolderFile","[Bind] uidTRI/${_item.uidTRI} itemUid/${_item.itemUid}, fileName/${_item.fileName}")
        super.Bind(_item)
        uidTRI = _item.uidTRI
        historyItemUid = _item.itemUid
        // Clearing the bitmap and restoring the placeholder size stops a recycled holder from
        // showing the previous item's image.
        shapeableImageView?.also {it: ShapeableImageView ->
            it.setImageBitmap(null)
            it.visibility = View.VISIBLE
            it.layoutParams.height = eUtilsEnvironment.placeholderMaxHeight.toInt()
            it.layoutParams.width = eUtilsEnvironment.placeholderMaxWidth.toInt()
            it.setOnClickListener {
                // Storage permission is only requested on older API levels
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S_V2) {
                    // On these levels OnIconClick runs only when the check reports a grant, and a
                    // denial does nothing.
                    eCore.Get().PermissionManager().Check(ePermission.STORAGE, object : ePermissionCheckListener {
                        override fun OnPermissionCheckResult(_permissions: ePermission, granted: Boolean) {
                            if (granted)
                                _item.OnIconClick()
                        }
                    })
                }
                else
                    _item.OnIconClick()
            }
        }
        timeBlock?.apply {
            // The expanded flag is read from the listener for the current adapter position.
            Update(
                _item.state,
                _item.dtSent,
                _item.dtRead,
                _item.dtDelivered,
                (GetActionListener() as eChatHolderActionListener).IsExpanded(bindingAdapterPosition),
                _item.endOfLogicalGroup
            )
        }
        // A selected row shows as activated, and its menu button is disabled so the popup cannot
        // be opened during selection.
        itemView.isActivated = (GetActionListener() as eChatHolderActionListener).IsSelected(bindingAdapterPosition)
        menuButton?.isLongClickable = false
        if(itemView.isActivated) {
            menuButton?.setOnClickListener(null)
            menuButton?.isClickable = false
        } else {
            // Any popup still showing is dismissed and forgotten before a new one is built, so
            // listPopupWindow refers to only one popup.
            menuButton?.setOnClickListener{v ->
                listPopupWindow?.let {
                    if (it.isShowing) {
                        it.dismiss()
                        listPopupWindow = null
                    }
                }
                PopupMenuShow(_item, v.context, v)
            }
        }
        commentView?.apply {
            // A null or blank text hides the comment view completely.
            visibility = if(!_item.text.isNullOrBlank()) View.VISIBLE else View.GONE
        }
        commentView?.text = _item.text
        isSecure = _item.isProtected
        isSelfDestruct = _item.IsSelfDestruct()
        fileTimeToDestruct = _item.fileTimeToDestruct
        fileTransferState = _item.fileTransferState
        periodToDestruct = _item.selfDestructPeriod
        // The pending tick is removed before new state takes effect, so a recycled holder never
        // runs two chains at once.
        eUtilsUiThread.RemoveCallback(selfDestructUpdater)
        // The indicator is reset to hidden, with no drawable or text, and only the branches below
        // show it again.
        secureIcon?.apply {
            setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            text = null
            visibility = View.GONE
        }
        // Self-destruct takes precedence over protection: the indicator is drawn at once and then
        // refreshed every second.
        if(_item.selfDestructPeriod != eSelfDestructPeriod.SDP_NEVER) {
            secureIcon?.apply {
                contentDescription = if(isSecure) "secure.self-destruct" else "self-destruct"
            }
            SelfDestructTimerUpdate()
            eUtilsUiThread.PostDelayed(selfDestructUpdater, 1000L)
        }
        else if(_item.isProtected)
            // A protected message without self-destruct gets only a left-side icon and no
            // countdown text.
            secureIcon?.apply  {
                visibility = View.VISIBLE
                setCompoundDrawablesWithIntrinsicBounds(secureSelfDestructDrawable, null, null, null)
                contentDescription = "secure"
            }
    }

    override fun OnViewAttachedToWindow() {
        // On reattach the countdown is redrawn immediately and rescheduled, after removing any
        // pending tick so only one chain remains.
        if(periodToDestruct != eSelfDestructPeriod.SDP_NEVER) {
            eUtilsUiThread.RemoveCallback(selfDestructUpdater)
            SelfDestructUpdater()
        }
    }

    override fun OnViewDetachedFromWindow() {
        eLog.DEBUG(javaClass.simpleName,"[OnViewDetachedFromWindow]")
        // Stopping the ticks on detach means the countdown runs only while the view is attached.
        eUtilsUiThread.RemoveCallback(selfDestructUpdater)
    }

    /**
     * Measures every adapter row without constraints and returns the widest measured width, or 0
     * for an empty adapter. For example, rows measuring 120, 180 and 150 px give 180. The size
     * packed into the UNSPECIFIED specs is ignored by measurement. A row view is reused as
     * convertView only while consecutive rows share a view type.
     */
    private fun CalcMenuWidth(context: Context, adapter: eListPopupWindowAdapter): Int {
        var mMaxWidthMeasureSpec = 0
        val mTmpParent = FrameLayout(context)
        val widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(mMaxWidthMeasureSpec, View.MeasureSpec.UNSPECIFIED)
        val heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(mMaxWidthMeasureSpec, View.MeasureSpec.UNSPECIFIED)
        val count = adapter.count
        var itemView: View? = null
        var itemType = 0
        for (i in 0 until count) {
            val positionType = adapter.getItemViewType(i)
            if (positionType != itemType) {
                itemType = positionType
                // A new view type must not reuse a view inflated for another type, so the convert
                // view is dropped.
                itemView = null
            }
            itemView = adapter.getView(i, itemView, mTmpParent)
            itemView.measure(widthMeasureSpec, heightMeasureSpec)
            val itemWidth: Int = itemView.measuredWidth
            if (itemWidth > mMaxWidthMeasureSpec) {
                mMaxWidthMeasureSpec = itemWidth
            }
        }
        eLog.DEBUG("eChatMsgHolderFile","[CalcMenuWidth] maxWidth/$mMaxWidthMeasureSpec")
        return mMaxWidthMeasureSpec
    }

    /**
     * Shows the icon at the end side, with the remaining time formatted as text next to it.
     */
    private fun DrawIconForTypeMessage(icon: Drawable?, timeout: Long) {
        secureIcon?.apply {
            visibility = View.VISIBLE
            text = eTimestamp.Duration(timeout)
            setCompoundDrawablesWithIntrinsicBounds(null, null, icon, null)
        }
    }

    /**
     * Draws one tick and schedules the next, which makes a loop that only RemoveCallback breaks.
     */
    private fun SelfDestructUpdater() {
        SelfDestructTimerUpdate()
        eUtilsUiThread.PostDelayed(selfDestructUpdater, 1000L)
    }

    /**
     * A single Runnable instance is kept so that RemoveCallback can find and cancel the same
     * object that was posted.
     */
    private val selfDestructUpdater: Runnable = Runnable { SelfDestructUpdater() }

    /**
     * For DOWNLOADED_AND_EXPORTED the value is the deadline minus the current seconds. For
     * example, fileTimeToDestruct 1000 at 940000 ms gives 1000 - 940 = 60 seconds. In every other
     * state the full period from SecondsToDestroy is shown and stays the same on each tick.
     */
    private fun SelfDestructTimerUpdate() {
        eLog.DEBUG(javaClass.simpleName,"[SelfDestructTimerUpdate]")
        DrawIconForTypeMessage(if (isSecure) secureSelfDestructDrawable else selfDestructDrawable,
        if (fileTransferState == eFileTransferState.DOWNLOADED_AND_EXPORTED)
            fileTimeToDestruct - System.currentTimeMillis() / 1000
        else periodToDestruct.SecondsToDestroy())
    }

    /**
     * Builds and shows the context menu, and does nothing when context is null. With a preview URI
     * it offers share (0), save to downloads (1) and, for non-GIF previews, open (2). Without a
     * URI, an uploaded file offers open (5) if outgoing or download (3) if incoming, and a
     * downloaded file offers open (5). Remove (4) is always added last.
     */
    private fun PopupMenuShow(file: eChatItemFile, context: Context?, view: View) {
        context?.let { context ->
            val adapter = eListPopupWindowAdapter(context, R.color.white, R.color.red)
            file.apply {
                if (file.previewInfo.fileUri != null) {
                    adapter.ItemAdd(eListPopupWindowAdapter.eListPopupWindowItem(0L,
                        eLocalizationControl.Get("file_transfer_context_menu_share"),
                        R.drawable.ic_action_share,
                        false))
                    adapter.ItemAdd(eListPopupWindowAdapter.eListPopupWindowItem(1L,
                        eLocalizationControl.Get("file_transfer_context_menu_save_to_downloads"),
                        R.drawable.ic_file_transfer_context_menu_download,
                        false))
                    if (file.previewInfo.previewType != eUtilsFile.ePreviewType.PT_GIF)
                        adapter.ItemAdd(eListPopupWindowAdapter.eListPopupWindowItem(2L,
                            eLocalizationControl.Get("file_transfer_context_menu_open"),
                            R.drawable.ic_file_transfer_context_menu_open,
                            false))
                } else if (file.fileTransferState == eFileTransferState.UPLOADED) {
                    if (file.IsOutgoing())
                        adapter.ItemAdd(eListPopupWindowAdapter.eListPopupWindowItem(5L,
                        eLocalizationControl.Get("file_transfer_context_menu_open"),
                        R.drawable.ic_file_transfer_context_menu_open,
                        false))
                    else
                        adapter.ItemAdd(eListPopupWindowAdapter.eListPopupWindowItem(3L,
                        eLocalizationControl.Get("file_transfer_context_menu_download"),
                        R.drawable.ic_file_transfer_context_menu_download,
                        false))
                } else if (file.fileTransferState == eFileTransferState.DOWNLOADED ||
                    file.fileTransferState == eFileTransferState.DOWNLOADED_AND_EXPORTED) {
                    adapter.ItemAdd(eListPopupWindowAdapter.eListPopupWindowItem(5L,
                        eLocalizationControl.Get("file_transfer_context_menu_open"),
                        R.drawable.ic_file_transfer_context_menu_open,
                        false))
                }
                adapter.ItemAdd(eListPopupWindowAdapter.eListPopupWindowItem(4L,
                    eLocalizationControl.Get("file_transfer_context_menu_remove"),
                    R.drawable.ic_settings_account_bottom_sheet_action_remove,
                    true))
                // The 18 dp corner radius is converted to pixels, for example 36 px at density
                // 2.0.
                val radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18f, eApplication.Instance().resources.displayMetrics)
                val shapeAppearanceModel = ShapeAppearanceModel().toBuilder().setAllCorners(CornerFamily.ROUNDED, radius).build()
                val backgroundDrawable = MaterialShapeDrawable(shapeAppearanceModel).apply {
                    fillColor = ContextCompat.getColorStateList(eApplication.Instance(), R.color.chat_recent_background)
                }
                val contextMenu = ListPopupWindow(context)
                // Keeping the popup here lets the menu button and the item click listener dismiss
                // it later.
                listPopupWindow = contextMenu
                with(contextMenu) {
                    setAdapter(adapter)
                    setOnItemClickListener(eContextMenuItemClickListener(file))
                    setBackgroundDrawable(backgroundDrawable)
                    // The width comes from the widest measured row, so no entry is clipped.
                    setContentWidth(CalcMenuWidth(context, adapter))
                    anchorView = view
                    setDropDownGravity(Gravity.END)
                    height = ListPopupWindow.WRAP_CONTENT
                    setListSelector(ContextCompat.getDrawable(context, R.color.transparent))
                    show()
                }
            }
        }
    }


    /**
     * Holds the item that was bound when the popup opened, not whatever the holder shows later.
     */
    private inner class eContextMenuItemClickListener: AdapterView.OnItemClickListener {
        private val historyItem: eChatItemFile
        constructor(_historyItem: eChatItemFile) {
            historyItem = _historyItem
        }

        override fun onItemClick(_parent: AdapterView<*>?, _view: View?, _position: Int, _id: Long) {
            eLog.DEBUG("eChatMsgHolderFile","[onItemClick] _position/$_position, _id/$_id")
            // The popup is closed and forgotten before the chosen action runs.
            listPopupWindow?.dismiss()
            listPopupWindow = null
            // The ids come from PopupMenuShow, and 2, 3 and 5 all lead to OnIconClick.
            when (_id) {
                0L ->
                    historyItem.SaveToShare()
                1L ->
                    historyItem.SaveToDownloads()
                2L, 3L ->
                    historyItem.OnIconClick()
                4L ->
                    eCore.Get().HistoryControl().SessionFind(historyItem.uidTRI)?.apply {
                        MessageDelete(historyItem.itemUid)
                    }
                5L ->
                    historyItem.OnIconClick()
                else -> {}
            }
        }
    }

    companion object
}
