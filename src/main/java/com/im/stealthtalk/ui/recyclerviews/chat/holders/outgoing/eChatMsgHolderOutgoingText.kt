/*
 * Shows an outgoing text message and can animate its balloon growing from a small square to the
 * full text. Bind reads from the item whether an animation is requested. When it is and the text
 * is not blank, StartAnimation builds an eChatAnimator from eTextAnimateData. Otherwise the text
 * is set directly. Four pieces of state coordinate rebinds and detach: animationStarted,
 * needAnimation, needResetHeight and boundItemUid. Binding a different message cancels a running
 * animator and restores WRAP_CONTENT sizes. Detaching while an animation is still pending writes
 * the final text at once and schedules the size reset for the next Bind.
 */
package com.im.stealthtalk.ui.recyclerviews.chat.holders.outgoing

import android.util.Size
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT

import androidx.recyclerview.widget.RecyclerView
import com.im.stealthtalk.R
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.eConfig
import com.im.stealthtalk.ui.custom_elements.eChatMessageTextView
import com.im.stealthtalk.ui.recyclerviews.animators.eChatAnimator
import com.im.stealthtalk.ui.recyclerviews.chat.eTextAnimateData
import com.im.stealthtalk.ui.recyclerviews.chat.holders.base.eChatHolderActionListener
import com.im.stealthtalk.ui.recyclerviews.chat.holders.base.eChatMsgHolder
import com.im.stealthtalk.ui.recyclerviews.chat.items.outgoing.eChatItemMsgTextOutgoing
import com.im.stealthtalk.ui.utils.extentions.eExtensionsInt.DpToPixel

class eChatMsgHolderOutgoingText(_itemView: View, _holderActionListener: eChatHolderActionListener) :
    eChatMsgHolder<eChatItemMsgTextOutgoing, eChatHolderActionListener>(
        _itemView,
        _holderActionListener
    ) {
    // region Companion object
    companion object {}
    // endregion

    // region Properties
    private val msgTextView = itemView.findViewById<eChatMessageTextView>(R.id.list_chat_item_outgoing_text)
    private val animationContainer = itemView.findViewById<View>(R.id.list_chat_item_outgoing_layout)
    private val contentView = itemView.findViewById<View>(R.id.list_chat_item_content)

    /**
     * animationStarted decides whether Bind sets the text directly; it is cleared on detach and on
     * rebind to another message.
     */
    private var animationStarted = false
    /**
     * The starting balloon size is set to a 32dp square only when an animation is requested;
     * destText is the text the animation ends on.
     */
    private var balloonInitialRect : Size? = null
    private var destText : String? = null
    private var animator : eChatAnimator? = null
    /**
     * needAnimation is recomputed on every Bind and cleared when an animation starts or on detach;
     * needResetHeight is consumed by the next Bind.
     */
    private var needAnimation = false
    private var needResetHeight = false
    /**
     * itemUid of the message bound last; a rebind of the same message (e.g. a state update) keeps
     * its running animation.
     */
    private var boundItemUid : Int? = null
    // endregion

    // region Ctor
    init {
                // One listener is shared by the content view and the text view; it forwards the
                // position only while the holder is still bound to the adapter.
                val listener = View.OnClickListener {
            val position = bindingAdapterPosition
            if (position != RecyclerView.NO_POSITION) {
                ({ GetActionListener() }() as eChatHolderActionListener).OnHolderClick(position)
            }
        }

        contentView?.let {
            it.isLongClickable = true
            it.setOnLongClickListener(itemLongClickListener)
            it.setOnClickListener(listener)
        }

        msgTextView?.let {
            it.maxWidth = eConfig.maxWidth
            it.isLongClickable = true
            it.setOnLongClickListener(itemLongClickListener)
            it.setOnClickListener(listener)
        }
    }
    // endregion

    // region Private methods
    private fun GetTextAnimatableData() : eTextAnimateData {
        // Throws unless contentView exists with margin layout params. The sum covers its vertical
        // margins and padding: for example, margins 4 + 4 and padding 8 + 8 give 24 px.
        val margins = contentView?.layoutParams as ViewGroup.MarginLayoutParams
        val additionalSize = margins.bottomMargin + margins.topMargin +
                contentView.paddingTop + contentView.paddingBottom

        val r = eTextAnimateData(
            balloonInitialRect,
            destText,
            msgTextView,
            animationContainer,
            additionalSize
        )
        return r
    }

    private fun IsTextAnimatable() : Boolean {
        return needAnimation
    }

    /**
     * Restores WRAP_CONTENT on the container height and on the text width and height. It calls
     * requestLayout only when a value actually differs.
     */
    private fun ResetHeightsToOriginal() {
        var params = animationContainer?.layoutParams
        if (params == null || params?.height != WRAP_CONTENT) {
            animationContainer?.layoutParams?.height = WRAP_CONTENT
            animationContainer?.requestLayout()
        }

        params = msgTextView?.layoutParams
        if (params == null || params?.height != WRAP_CONTENT || msgTextView?.layoutParams?.width != WRAP_CONTENT) {
            msgTextView?.layoutParams?.width = WRAP_CONTENT
            msgTextView?.layoutParams?.height = WRAP_CONTENT
            msgTextView?.requestLayout()
        }
    }

    private fun StartAnimation() {
        val data = GetTextAnimatableData()
        // On invalid data it returns before any flag changes, so animationStarted stays false and
        // Bind sets the text directly.
        if (!data.IsValid()) {
            return
        }

        // The flags flip before the null checks below, so Bind treats the animation as started
        // from here on.
        needAnimation = false
        animationStarted = true

        val time = timeBlock
        val container = data.containerView
        val text = data.destText
        val bubble = data.balloonInitialRect
        val msgText = data.msgTextView

        if (time != null && container != null && text != null && bubble != null && msgText != null) {
            val params = msgText.layoutParams as ViewGroup.MarginLayoutParams
            // Target height: measured timeBlock height + additionalHeight + the text view's
            // vertical margins, e.g. 40 + 24 + 8 = 72 px. This relies on the measure call made in
            // Bind.
            val height = time.measuredHeight + data.additionalHeight + params.bottomMargin + params.topMargin
            animator = eChatAnimator(container, msgText, text, bubble, height)
            animator?.Start()
        }
    }
    // endregion

    // region Overrides
    override fun Bind(_item: eChatItemMsgTextOutgoing) {
        super.Bind(_item)

        eLog.DEBUG("eChatMsgHolderOutgoingText", "[Bind] text/"+_item.text)

        // Only a rebind to a different itemUid cancels the running animation; a rebind of the same
        // message keeps it.
        if (animationStarted && boundItemUid != _item.itemUid) {
            animator?.Cancel()
            animator = null
            animationStarted = false
            needResetHeight = true
        }
        boundItemUid = _item.itemUid

        // The reset runs once, for a cancel here or for a pending animation cut short by detach.
        if (needResetHeight) {
            eLog.DEBUG("eChatMsgHolderOutgoingText", "[Bind] reset height")
            ResetHeightsToOriginal()
            needResetHeight = false
        }

        needAnimation = _item.IsAnimationRequested()
        destText = _item.text

        // show progress while text is null
        SetProgress(_item.text == null)


        if (IsTextAnimatable()) {
            eLog.DEBUG("eChatMsgHolderOutgoingText", "[Bind] text animatable")
            balloonInitialRect = Size(32.DpToPixel().toInt(), 32.DpToPixel().toInt())
        }

        // call now for non measured timeBlock
        timeBlock?.measure(0, 0)

        // Blank or null text is never animated. AnimationComplete is called even when
        // StartAnimation returned early on invalid data.
        if (IsTextAnimatable() && !_item.text.isNullOrBlank()) {
            eLog.DEBUG("eChatMsgHolderOutgoingText", "[Bind] start animation")
            // start animator
            StartAnimation()

            _item.AnimationComplete()
        }

        // While an animation runs, the text is left to the animator, which received destText.
        if (!animationStarted) {
            eLog.DEBUG("eChatMsgHolderOutgoingText", "[Bind] set original text")
            // set text
            msgTextView?.SetText(_item.text)
        }
    }

    override fun SetProgress(progress: Boolean) {
        super.SetProgress(progress)
        // The text view is hidden with GONE rather than INVISIBLE while progress is shown.
        msgTextView?.visibility = if (!progress) View.VISIBLE else View.GONE
    }

    override fun OnViewDetachedFromWindow() {
        super.OnViewDetachedFromWindow()

        eLog.DEBUG("eChatMsgHolderOutgoingText", "[OnViewDetachedFromWindow]")

        // A still-pending animation is abandoned. The final text is written now, and the next Bind
        // restores the original sizes.
        if (needAnimation) {
            needAnimation = false
            needResetHeight = true
            // set text
            msgTextView?.SetText(destText)
        }

        // All animation state is cleared, so a reattached holder never resumes an old animator.
        needAnimation = false
        animationStarted = false
        animator?.Cancel()
        animator = null
    }
    // endregion
}
