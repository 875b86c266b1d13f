/*
 * Renders the shared parts of a chat message row: a secure or self-destruct badge with a
 * countdown, a progress indicator, a time block and the selection state. Bind copies the item's
 * self-destruct data into fields, resets the badge and, when a destruct period is set, draws the
 * badge and starts a once-per-second loop on the UI thread. The loop is a Runnable that reposts
 * itself. Attach restarts it, while detach and every rebind cancel it, so one holder keeps a
 * single chain running. Taps and long taps are passed to the action listener by adapter position.
 */
package com.im.stealthtalk.ui.recyclerviews.chat.holders.base

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.im.stealthtalk.R
import com.im.stealthtalk.api.controls.sds_control.eSelfDestructPeriod
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.eApplication
import com.im.stealthtalk.ui.custom_elements.chat_time_block.eChatTimeBlock
import com.im.stealthtalk.ui.recycler_view_generic.eViewHolder
import com.im.stealthtalk.ui.recyclerviews.chat.enums.eChatMessageState
import com.im.stealthtalk.ui.recyclerviews.chat.items.base.eChatItemMessage
import com.im.stealthtalk.ui.utils.eTimestamp
import com.im.stealthtalk.ui.utils.eUtilsUiThread

abstract class eChatMsgHolder<eChatItemMessageType : eChatItemMessage, eHolderActionListenerType : eChatHolderActionListener>(
    _itemView: View,
    _holderActionListener: eHolderActionListenerType
) : eViewHolder<eChatItemMessageType, eHolderActionListenerType>(_itemView, _holderActionListener) {
    /**
     * These views are looked up once in init. Each is null when the row layout lacks that id,
     * which is why every use checks for null.
     */
    private val secureIcon: TextView?
    protected val progressView: ProgressBar?
    protected val timeBlock: eChatTimeBlock?

    private val secureSelfDestructDrawable // cached "Secure Self-Destruct" icon drawable
                : Drawable?

    private val selfDestructDrawable // cached "Self-Destruct" icon drawable
                : Drawable?

    private var isSecure = false
    private var isSelfDestruct = false
    /**
     * Read time in epoch seconds, because it is compared against System.currentTimeMillis() /
     * 1000. A value of 0 means the message is not yet read, which keeps the countdown from
     * starting.
     */
    private var readDt: Long = 0
    private var periodToDestruct: eSelfDestructPeriod? = eSelfDestructPeriod.SDP_NEVER
    private var state: eChatMessageState? = eChatMessageState.SDS_STATE_SENT
    /**
     * Shows the badge with the given icon. A read message with a non-negative remaining time shows
     * that countdown. Otherwise, a message with a period shows the full period length, and with no
     * period the badge text is left unchanged.
     */
    private fun DrawIconForTypeMessage(
        state: eChatMessageState,
        drawable: Drawable?,
        secondsToDestroy: Long,
        sdp: eSelfDestructPeriod
    ) {
        var secondsToDestroy = secondsToDestroy
        if (secureIcon != null) {
            secureIcon.visibility = View.VISIBLE
            secureIcon.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)

            if (state == eChatMessageState.SDS_STATE_READ && secondsToDestroy >= 0) {
                secureIcon.text = eTimestamp.Duration(secondsToDestroy)
            } else if (sdp != eSelfDestructPeriod.SDP_NEVER) {
                secondsToDestroy = sdp.SecondsToDestroy()
                secureIcon.text = eTimestamp.Duration(secondsToDestroy)
            }
        }
    }

    /**
     * Computes the seconds left as read time plus period minus now. For example, read at 1000 with
     * a period of 60 and now at 1030 gives 30. An unread message keeps tsd at 0, so the difference
     * is negative and the full period is shown instead.
     */
    private fun SelfDestructTimerUpdate() {
        val TAG = javaClass.simpleName
        eLog.DEBUG(TAG, "[SelfDestructTimerUpdate] ")
        val idrawable =
            if (isSecure) secureSelfDestructDrawable else selfDestructDrawable
        var tsd: Long = 0 // time to self-destruct message
        if (readDt > 0 && periodToDestruct !== eSelfDestructPeriod.SDP_NEVER) {
            tsd = readDt + periodToDestruct!!.SecondsToDestroy()
        }
        // state and periodToDestruct must be non-null here, so Bind has to run before any timer
        // tick.
        DrawIconForTypeMessage(state!!, idrawable, tsd - System.currentTimeMillis() / 1000, periodToDestruct!!) //secondsToDestroy
    }

    private val selfDestructUpdater // every second update "Time to Self-Destruct" timer
            = Runnable { SelfDestructUpdater() }

    /**
     * Redraws the badge, then reposts itself after 1000 ms, forming a loop that runs until the
     * callback is removed.
     */
    private fun SelfDestructUpdater() {
        SelfDestructTimerUpdate()
        eUtilsUiThread.PostDelayed(selfDestructUpdater, 1000)
    }

    override fun Bind(_item: eChatItemMessageType) {
        super.Bind(_item)
        SetProgress(!(_item.text == null || _item.text!!.isEmpty()))
        // Cancels any loop left over from the item this recycled holder showed before, so two
        // chains never run at once.
        eUtilsUiThread.RemoveCallback(selfDestructUpdater)
        isSecure = _item.isProtected
        isSelfDestruct = _item.IsSelfDestruct()
        readDt = _item.dtRead
        periodToDestruct = _item.selfDestructPeriod
        state = _item.state
        if (secureIcon != null) {
            // Clears the badge so a recycled row shows none unless one of the branches below sets
            // it again.
            secureIcon.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            secureIcon.text = null
            secureIcon.visibility = View.GONE
        }
        // A self-destruct period takes precedence over the protected flag. A protected message
        // with a period gets the combined secure self-destruct icon instead of the plain secure
        // one.
        if (_item.selfDestructPeriod != eSelfDestructPeriod.SDP_NEVER) {
            secureIcon?.contentDescription =
                if (isSecure) "secure.self-destruct" else "self-destruct"
            SelfDestructTimerUpdate()
            eUtilsUiThread.PostDelayed(selfDestructUpdater, 1000)
        } else if (_item.isProtected) {
            if (secureIcon != null) {
                secureIcon.visibility = View.VISIBLE
                secureIcon.setCompoundDrawablesWithIntrinsicBounds(
                    ContextCompat.getDrawable(eApplication.Instance(), R.drawable.chat_message_type_secure),
                    null,
                    null,
                    null
                )
                secureIcon.contentDescription = "secure"
            }
        }
        if (timeBlock != null) timeBlock.Update(
            _item.state,
            _item.dtSent,
            _item.dtRead,
            _item.dtDelivered,
            GetActionListener()!!.IsExpanded(bindingAdapterPosition),
            _item.endOfLogicalGroup
        )
        timeBlock?.measure(0, 0)
        // The row's activated state mirrors the listener's selection for this position.
        val isSelected = GetActionListener()!!.IsSelected(bindingAdapterPosition)
        itemView.isActivated = isSelected
    }

    protected open fun SetProgress(progress: Boolean) {
        if (progressView != null) progressView.visibility = if (progress) View.VISIBLE else View.GONE
    }

    /**
     * NO_POSITION means the holder has no valid adapter position, so the tap is dropped. With
     * selection enabled the tap goes to OnHolderClick, otherwise to OnOutSideClick.
     */
    private val itemClickListener: View.OnClickListener = View.OnClickListener {
        val position = bindingAdapterPosition
        if (position == RecyclerView.NO_POSITION) return@OnClickListener
        val isSelectionEnabled = GetActionListener()!!.IsSelectionEnabled()
        if (isSelectionEnabled) GetActionListener()!!.OnHolderClick(position) else GetActionListener()!!.OnOutSideClick(
            position
        )
    }
    /**
     * Returns the listener's result, or false when the position is invalid, so the event is not
     * consumed.
     */
    protected val itemLongClickListener: View.OnLongClickListener =
        View.OnLongClickListener {
            val position = bindingAdapterPosition
            val res = if (position != RecyclerView.NO_POSITION) {
                GetActionListener()!!.OnHolderLongClick(position)
            } else false
            res
        }

    override fun OnViewAttachedToWindow() {
        // A holder reattached from the cache is not rebound, so the timer is restarted here.
        if (periodToDestruct != eSelfDestructPeriod.SDP_NEVER) {
            // Removing the callback first stops repeated attach calls from stacking extra loops.
            // SelfDestructUpdater then draws at once and reschedules.
            eUtilsUiThread.RemoveCallback(selfDestructUpdater)
            SelfDestructUpdater()
        }
    }
    /**
     * Stops the per-second timer while the row is off screen; OnViewAttachedToWindow restarts it.
     */
    override fun OnViewDetachedFromWindow() {
        val TAG = javaClass.simpleName
        eLog.DEBUG(TAG, "[OnViewDetachedFromWindow]")
        eUtilsUiThread.RemoveCallback(selfDestructUpdater)
    }

    /**
     * Both drawables are loaded once per holder and reused on every timer tick.
     */
    init {
        secureIcon = itemView.findViewById(R.id.list_chat_item_secure_icon)
        progressView = itemView.findViewById(R.id.list_chat_item_progress)
        timeBlock = itemView.findViewById(R.id.list_chat_item_time_block)
        secureSelfDestructDrawable = AppCompatResources.getDrawable(
            itemView.context, R.drawable.chat_message_type_secure_self_destruct
        )
        selfDestructDrawable = AppCompatResources.getDrawable(
            itemView.context, R.drawable.chat_message_type_self_destruct
        )
        itemView.setOnClickListener(itemClickListener)
        itemView.setOnLongClickListener(itemLongClickListener)
    }
}
