package com.im.stealthtalk.ui.recyclerviews.chat;

import android.util.Size;
import android.view.View;

import com.im.stealthtalk.ui.custom_elements.eChatMessageTextView;

/**
 * Immutable bundle of the values a chat text animation needs: a starting size, the target text,
 * the message text view, its container view and an extra height. Every field is set once in the
 * constructor and is only read through getters.
 */
public final class eTextAnimateData {
    private final Size balloonInitialRect;
    private final String destText;
    private final eChatMessageTextView msgTextView;
    private final View containerView;
    private final int additionalHeight;

    public eTextAnimateData(Size balloonPaddings,
                            String text, eChatMessageTextView textView, View containerView,
                            int additionalHeight) {
        // The balloonPaddings argument is stored as balloonInitialRect and returned by
        // getBalloonInitialRect.
        this.balloonInitialRect = balloonPaddings;
        this.destText = text;
        this.msgTextView = textView;
        this.containerView = containerView;
        this.additionalHeight = additionalHeight;
    }

    /**
     * Checks only the four object references; additionalHeight is a primitive int, so any value,
     * including zero, passes.
     */
    public final boolean IsValid(){
        return this.balloonInitialRect != null && this.destText != null && this.msgTextView != null && this.containerView != null;
    }

    public final int getAdditionalHeight() {
        return this.additionalHeight;
    }

    public final Size getBalloonInitialRect() {
        return this.balloonInitialRect;
    }

    public final View getContainerView() {
        return this.containerView;
    }

    public final String getDestText() {
        return this.destText;
    }

    public final eChatMessageTextView getMsgTextView() {
        return this.msgTextView;
    }

}
