package com.im.stealthtalk.ui.recyclerviews.animators;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorListener;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Item animator whose add and remove animations are drawn by a subclass on
 * ViewCompat.animate(holder.itemView); moves and changes are animated by DefaultItemAnimator.
 * Adds and removes wait until runPendingAnimations and then all start at once. An add is reported
 * finished by DefaultAddVpaListener, which the subclass sets on its animation; a remove by the
 * listener set here before animateRemoveImpl runs.
 */
public abstract class eBaseItemAnimator extends DefaultItemAnimator {
	private final ArrayList<RecyclerView.ViewHolder> addsWaiting = new ArrayList<>();
	private final ArrayList<RecyclerView.ViewHolder> removesWaiting = new ArrayList<>();
	/**
	 * Holders whose add or remove animation has started and not yet been reported finished.
	 */
	private final ArrayList<RecyclerView.ViewHolder> started = new ArrayList<>();

	/**
	 * Starts the animation that takes the holder's view out of the list.
	 */
	protected abstract void animateRemoveImpl(final RecyclerView.ViewHolder holder);

	/**
	 * Puts the holder's view where its add animation starts from; called when the add is queued.
	 */
	protected void preAnimateAddImpl(final RecyclerView.ViewHolder holder) {}

	/**
	 * Starts the animation that brings the holder's view into the list; it must set a
	 * DefaultAddVpaListener so the add is reported finished.
	 */
	protected abstract void animateAddImpl(final RecyclerView.ViewHolder holder);

	private class EndListener implements ViewPropertyAnimatorListener {
		private final RecyclerView.ViewHolder holder;
		private final boolean add;

		EndListener(RecyclerView.ViewHolder holder, boolean add) {
			this.holder = holder;
			this.add = add;
		}

		@Override public void onAnimationStart(@NonNull View view) {}

		@Override public void onAnimationCancel(@NonNull View view) {}

		// Also called after a cancel, so a cancelled animation is reported finished too.
		@Override public void onAnimationEnd(@NonNull View view) {
			// Only a holder still in started is reported, so each started add or remove is
			// finished exactly once.
			if(started.remove(holder)) Finished(holder, add);
		}
	}

	/**
	 * Reports the add of its holder finished when the animation ends or is cancelled.
	 */
	protected class DefaultAddVpaListener extends EndListener {
		public DefaultAddVpaListener(RecyclerView.ViewHolder holder) {
			super(holder, true);
		}
	}

	/**
	 * Takes the listener off the view, puts the view back at rest and reports the holder finished,
	 * and every animation finished once none is left.
	 */
	private void Finished(RecyclerView.ViewHolder holder, boolean add) {
		View view = holder.itemView;
		// Cleared so a later animation on this view does not report this holder again.
		ViewCompat.animate(view).setListener(null);
		// A cancelled or reused view could keep a partial fade or shift, so it is put back at
		// rest.
		view.setAlpha(1);
		view.setTranslationX(0);
		view.setTranslationY(0);
		if(add) dispatchAddFinished(holder);
		else dispatchRemoveFinished(holder);
		// isRunning also counts super's moves and changes, so the all-finished call waits for
		// them.
		if(!isRunning()) dispatchAnimationsFinished();
	}

	@Override
	public boolean animateAdd(RecyclerView.ViewHolder holder) {
		// Whatever still runs on the holder is finished before it is queued again.
		endAnimation(holder);
		preAnimateAddImpl(holder);
		addsWaiting.add(holder);
		return true;
	}

	@Override
	public boolean animateRemove(RecyclerView.ViewHolder holder) {
		endAnimation(holder);
		removesWaiting.add(holder);
		return true;
	}

	@Override
	public void runPendingAnimations() {
		// Moves and changes queued in DefaultItemAnimator start here; removes and adds then start
		// at once, without waiting for them.
		super.runPendingAnimations();
		for(RecyclerView.ViewHolder holder : removesWaiting) {
			// Added before the animation starts, so an end that fires at once still finds the
			// holder and reports it.
			started.add(holder);
			// Set before animateRemoveImpl, so the animation the subclass starts on the same view
			// carries it.
			ViewCompat.animate(holder.itemView).setListener(new EndListener(holder, false));
			dispatchRemoveStarting(holder);
			animateRemoveImpl(holder);
		}
		removesWaiting.clear();
		for(RecyclerView.ViewHolder holder : addsWaiting) {
			started.add(holder);
			dispatchAddStarting(holder);
			animateAddImpl(holder);
		}
		addsWaiting.clear();
	}

	@Override
	public boolean isRunning() {
		return super.isRunning() || !addsWaiting.isEmpty() || !removesWaiting.isEmpty() || !started.isEmpty();
	}

	@Override
	public void endAnimation(@NonNull RecyclerView.ViewHolder holder) {
		// Cancelling the view's animation ends a started add or remove through its listener.
		super.endAnimation(holder);
		// A queued holder never started, so it is reported finished directly.
		if(addsWaiting.remove(holder)) Finished(holder, true);
		if(removesWaiting.remove(holder)) Finished(holder, false);
	}

	@Override
	public void endAnimations() {
		super.endAnimations();
		while(!addsWaiting.isEmpty()) Finished(addsWaiting.remove(addsWaiting.size() - 1), true);
		while(!removesWaiting.isEmpty()) Finished(removesWaiting.remove(removesWaiting.size() - 1), false);
		// Each cancel reports its holder finished through the listener, which takes it off started.
		for(RecyclerView.ViewHolder holder : new ArrayList<>(started)) ViewCompat.animate(holder.itemView).cancel();
	}
}
