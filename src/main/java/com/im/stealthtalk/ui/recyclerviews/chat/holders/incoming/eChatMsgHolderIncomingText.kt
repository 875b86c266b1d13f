package com.im.stealthtalk.ui.recyclerviews.chat.holders.incoming

import android.util.Size
import android.view.View
import android.view.ViewGroup
import com.im.stealthtalk.R
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.eConfig
import com.im.stealthtalk.ui.custom_elements.eChatMessageTextView
import com.im.stealthtalk.ui.recyclerviews.animators.eChatAnimator
import com.im.stealthtalk.ui.recyclerviews.chat.eTextAnimateData
import com.im.stealthtalk.ui.recyclerviews.chat.holders.base.eChatMsgHolderIncoming
import com.im.stealthtalk.ui.recyclerviews.chat.items.incoming.eChatItemMsgTextIncoming
import com.im.stealthtalk.ui.utils.eUtils

class eChatMsgHolderIncomingText(
    _itemView: View,
    _holderActionListener: eChatMsgHolderIncoming.eChatIncomingHolderActionListener
) : eChatMsgHolderIncoming<eChatItemMsgTextIncoming>(_itemView, _holderActionListener) {
    companion object {}

    private var msgTextView: eChatMessageTextView?      = null
    private var animationContainer: View?               = null
    private var contentView: View?                      = null

    private var destText: String? = null

    private var balloonInitialRect: Size? = null

    private var animator: eChatAnimator? = null

    private var needAnimation: Boolean = false
    private var animationStarted: Boolean = false

    private var needResetHeight: Boolean = false

    init {
        msgTextView         = _itemView.findViewById(R.id.list_chat_item_incoming_text)
        animationContainer  = _itemView.findViewById(R.id.list_chat_item_incoming_layout)
        contentView         = _itemView.findViewById(R.id.list_chat_item_content)

        val holderClickListener = View.OnClickListener {
            val position = bindingAdapterPosition
            if (position != -1) {
                (GetActionListener() as eChatIncomingHolderActionListener).OnHolderClick(position)
            }
        }

        contentView?.apply {
            isLongClickable = true
            setOnLongClickListener(itemLongClickListener)
            setOnClickListener(holderClickListener)
        }

        msgTextView?.apply {
            isLongClickable = true
            maxWidth = eConfig.maxWidth
            setOnLongClickListener(itemLongClickListener)
            setOnClickListener(holderClickListener)
        }
    }

    private val GetTextAnimatableData: eTextAnimateData get() {
        var needAdditionalHeight = 0

        contentView?.apply {
            val mlp = layoutParams as ViewGroup.MarginLayoutParams
            needAdditionalHeight += mlp.bottomMargin + mlp.topMargin
            needAdditionalHeight += paddingTop + paddingBottom
        }

        return eTextAnimateData(
            balloonInitialRect,
            destText,
            msgTextView,
            animationContainer,
            needAdditionalHeight
        )
    }

    private val IsTextAnimatable: Boolean get() {
        return needAnimation
    }

    private fun ResetHeightsToOriginal() {
        if (animationContainer?.layoutParams?.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
            animationContainer?.layoutParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT
            animationContainer?.requestLayout()
        }

        if (msgTextView?.layoutParams?.height == ViewGroup.LayoutParams.WRAP_CONTENT &&
            msgTextView?.layoutParams?.width == ViewGroup.LayoutParams.WRAP_CONTENT
        ) return

        msgTextView?.layoutParams?.width = ViewGroup.LayoutParams.WRAP_CONTENT
        msgTextView?.layoutParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        msgTextView?.requestLayout()

    }

    private fun StartAnimation() {
        val animationData = GetTextAnimatableData
        if (!animationData.IsValid())
            return

        needAnimation = false
        animationStarted = true

        val mlp = animationData.msgTextView?.layoutParams as ViewGroup.MarginLayoutParams
        val boundHeight = timeBlock?.let {
            if (animationData.containerView == null) {
                return
            }

            if (animationData.destText == null) {
                return
            }

            if (animationData.balloonInitialRect == null) {
                return
            }

            var maxContHeight = it.measuredHeight
            maxContHeight += animationData.additionalHeight
            maxContHeight += mlp.bottomMargin + mlp.topMargin

            return@let maxContHeight
        } ?: kotlin.run {
            return
        }

        animator = eChatAnimator(
            containerView = animationData.containerView!!,
            textView = animationData.msgTextView!!,
            destText = animationData.destText!!,
            initialBalloonSize = animationData.balloonInitialRect!!,
            additionalHeight = boundHeight
        )

        animator?.Start()
    }

    override fun Bind(_item: eChatItemMsgTextIncoming) {
        super.Bind(_item)

        if (needResetHeight) {
            eLog.DEBUG("eChatMsgHolderIncomingText", "[Bind] reset height")
            ResetHeightsToOriginal()
            needResetHeight = false
        }

        needAnimation = _item.IsAnimationRequested()
        destText = _item.text

        val prepareTy = _item.text == null
        SetProgress(prepareTy)

        if (IsTextAnimatable) {
            eLog.DEBUG("eChatMsgHolderIncomingText", "[Bind] text animatable")

            val initialSizeDp = Size(
                eUtils.dpToPx(32),
                eUtils.dpToPx(32)
            )

            balloonInitialRect = initialSizeDp
        }

        timeBlock?.measure(0, 0)

        if (IsTextAnimatable && !_item.text.isNullOrBlank()) {
            eLog.DEBUG("eChatMsgHolderIncomingText", "[Bind] start animation")

            StartAnimation()
            _item.AnimationComplete()
        }

        if (!animationStarted) {
            eLog.DEBUG("eChatMsgHolderIncomingText", "[Bind] set original text")
            msgTextView?.SetText(_item.text)
        }
    }

    override fun IsItemPresented(): Boolean {
        return true
    }

    override fun OnViewDetachedFromWindow() {
        super.OnViewDetachedFromWindow()

        eLog.DEBUG("eChatMsgHolderIncomingText", "[OnViewDetachedFromWindow]")

        if (needAnimation) {
            needAnimation = false
            needResetHeight = true

            msgTextView?.SetText(destText)
        }

        needAnimation = false
        animationStarted = false

        animator?.let {
            it.Cancel()
            animator = null
        }
    }

    override fun SetProgress(progress: Boolean) {
        super.SetProgress(progress)

        eLog.DEBUG("eChatMsgHolderIncomingText", "[SetProgress] _progress/$progress")

        msgTextView?.apply {
            visibility = if (!progress) View.VISIBLE else View.GONE
        }
    }
}
