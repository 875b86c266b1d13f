/*
 * Lets each of the four RecyclerView item animations (remove, add, move and change) be switched
 * off on its own, while the others keep DefaultItemAnimator's behaviour. One int bitmask holds the
 * enabled kinds. The public setters set or clear a bit, and each overridden animate call checks
 * its bit to decide whether to animate or to finish the holder at once.
 */
package com.im.stealthtalk.ui.recyclerviews.animators;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.im.stealthtalk.ui.utils.eUtilsFlags;

public class eDefaultItemAnimator extends DefaultItemAnimator {
	/**
	 * The bits are 1, 2, 4 and 8, so the mask starts at 15 with every kind enabled.
	 */
	private final static int ANIMATE_REMOVE = 0x000000001;
	private final static int ANIMATE_ADD = 0x000000001 << 1;
	private final static int ANIMATE_MOVE = 0x000000001 << 2;
	private final static int ANIMATE_CHANGE = 0x000000001 << 3;
	private int animate = ANIMATE_REMOVE | ANIMATE_ADD | ANIMATE_MOVE |
			ANIMATE_CHANGE;

	private void AnimationAdd(int flag) {
		this.animate |= flag;
	}

	private void AnimationRemove(int flag){
		this.animate = eUtilsFlags.Remove(this.animate, flag);
	}

	/**
	 * Returns true only while the kind's bit is still set in the mask.
	 */
	private boolean CanAnimate(int flag){
		return eUtilsFlags.Has(this.animate, flag);
	}

	public void SetAnimateAdd(boolean animate){
		if(animate) AnimationAdd(ANIMATE_ADD);
		else AnimationRemove(ANIMATE_ADD);
	}
	public void SetAnimateChange(boolean animate){
		if(animate) AnimationAdd(ANIMATE_CHANGE);
		else AnimationRemove(ANIMATE_CHANGE);
	}
	public void SetAnimateMove(boolean animate){
		if(animate) AnimationAdd(ANIMATE_MOVE);
		else AnimationRemove(ANIMATE_MOVE);
	}
	public void SetAnimateRemove(boolean animate){
		if(animate) AnimationAdd(ANIMATE_REMOVE);
		else AnimationRemove(ANIMATE_REMOVE);
	}

	/**
	 * With adds disabled, the holder is reported finished straight away, and returning false tells
	 * RecyclerView there is no pending animation to run. For example, after SetAnimateAdd(false) a
	 * new row appears in place with no fade.
	 */
	@Override
	public boolean animateAdd(RecyclerView.ViewHolder holder) {
		if(CanAnimate(ANIMATE_ADD)) return super.animateAdd(holder);
		else{
			dispatchAddFinished(holder);
			return false;
		}
	}

	/**
	 * When disabled, both holders must be reported finished or RecyclerView keeps waiting on them.
	 * The old holder is reported separately only when it differs, so an in-place change that uses
	 * one holder is dispatched once.
	 */
	@Override
	public boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder, int fromX, int fromY, int toX, int toY){
		if(CanAnimate(ANIMATE_CHANGE)) return super.animateChange(oldHolder, newHolder, fromX, fromY, toX, toY);
		else{
			dispatchChangeFinished(newHolder, false);
			if (oldHolder != newHolder) {
				dispatchChangeFinished(oldHolder, true);
			}
			return false;
		}
	}

	@Override
	public boolean animateMove(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY) {
		if(CanAnimate(ANIMATE_MOVE)) return super.animateMove(holder, fromX, fromY, toX, toY);
		else{
			dispatchMoveFinished(holder);
			return false;
		}
	}

	@Override
	public boolean animateRemove(RecyclerView.ViewHolder holder) {
		if(CanAnimate(ANIMATE_REMOVE)) return super.animateRemove(holder);
		else{
			dispatchRemoveFinished(holder);
			return false;
		}
	}
}
