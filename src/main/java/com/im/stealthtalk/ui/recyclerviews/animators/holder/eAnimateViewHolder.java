/*
 * Abstract holder that runs its own add and remove animations and reports through the given
 * listener; the two pre-animation hooks do nothing unless a subclass overrides them.
 */
package com.im.stealthtalk.ui.recyclerviews.animators.holder;

import android.view.View;

import androidx.core.view.ViewPropertyAnimatorListener;

import com.im.stealthtalk.ui.recycler_view_generic.eViewHolder;

public abstract class eAnimateViewHolder extends eViewHolder {
	public eAnimateViewHolder(View itemView) {
		super(itemView);
	}
	public abstract void AnimateAddImpl(ViewPropertyAnimatorListener listener);
	public abstract void AnimateRemoveImpl(ViewPropertyAnimatorListener listener);
	public void PreAnimateRemoveImpl(){}
	public void PreAnimateAddImpl(){}
}
