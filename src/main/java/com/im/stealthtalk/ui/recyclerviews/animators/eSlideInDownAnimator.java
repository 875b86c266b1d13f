/*
 * Item animator that slides rows vertically. A removed row moves up by its own height while fading
 * out. An added row is first placed one height above its slot and made transparent, then animated
 * back to its resting place at full opacity. Timing comes from the add and remove durations, and
 * easing from the interpolator passed in.
 */
package com.im.stealthtalk.ui.recyclerviews.animators;

import android.view.View;
import android.view.animation.Interpolator;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

public class eSlideInDownAnimator  extends eBaseItemAnimator {

    private final Interpolator interpolator;

    public eSlideInDownAnimator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    @Override
    protected void animateRemoveImpl(final RecyclerView.ViewHolder holder) {
        // For a row 120px tall, the end point is translationY -120, fully above its slot.
        ViewCompat.animate(holder.itemView)
                .translationY(-holder.itemView.getHeight())
                .alpha(0)
                .setDuration(getRemoveDuration())
                .setInterpolator(interpolator)
                .start();
    }

    @Override
    protected void preAnimateAddImpl(final RecyclerView.ViewHolder holder) {
        final View view = holder.itemView;
        // This is the start state that animateAddImpl animates from; without it the add would play
        // from wherever the view already sits.
        view.setTranslationY(-holder.itemView.getHeight());
        view.setAlpha(0);
    }

    @Override
    protected void animateAddImpl(final RecyclerView.ViewHolder holder) {
        ViewCompat.animate(holder.itemView)
                .translationY(0)
                .alpha(1)
                .setDuration(getAddDuration())
                .setInterpolator(interpolator)
                .setListener(new DefaultAddVpaListener(holder))
                .start();
    }
}
