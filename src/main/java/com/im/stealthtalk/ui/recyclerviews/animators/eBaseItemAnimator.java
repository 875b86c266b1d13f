package com.im.stealthtalk.ui.recyclerviews.animators;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorListener;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import java.util.ArrayList;
import java.util.List;

/**
 * Item animator whose add and remove animations are drawn by a subclass (animateAddImpl,
 * animateRemoveImpl) on ViewCompat.animate(holder.itemView); moves and changes are animated here
 * as DefaultItemAnimator does. Removals run first, then moves and changes, then additions.
 * An add is reported finished through DefaultAddVpaListener, which the subclass sets on its
 * animation; a remove is reported finished by the listener this class sets on the view's animator
 * before animateRemoveImpl runs.
 */
public abstract class eBaseItemAnimator extends SimpleItemAnimator
{
    private static class MoveInfo
    {
        final RecyclerView.ViewHolder holder;
        final int fromX, fromY, toX, toY;

        MoveInfo(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY)
        {
            this.holder = holder;
            this.fromX = fromX;
            this.fromY = fromY;
            this.toX = toX;
            this.toY = toY;
        }
    }

    private static class ChangeInfo
    {
        RecyclerView.ViewHolder oldHolder, newHolder;
        final int fromX, fromY, toX, toY;

        ChangeInfo(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder, int fromX, int fromY, int toX, int toY)
        {
            this.oldHolder = oldHolder;
            this.newHolder = newHolder;
            this.fromX = fromX;
            this.fromY = fromY;
            this.toX = toX;
            this.toY = toY;
        }
    }

    private final ArrayList<RecyclerView.ViewHolder> pendingRemovals = new ArrayList<>();
    private final ArrayList<RecyclerView.ViewHolder> pendingAdditions = new ArrayList<>();
    private final ArrayList<MoveInfo> pendingMoves = new ArrayList<>();
    private final ArrayList<ChangeInfo> pendingChanges = new ArrayList<>();

    private final ArrayList<ArrayList<RecyclerView.ViewHolder>> additionsList = new ArrayList<>();
    private final ArrayList<ArrayList<MoveInfo>> movesList = new ArrayList<>();
    private final ArrayList<ArrayList<ChangeInfo>> changesList = new ArrayList<>();

    private final ArrayList<RecyclerView.ViewHolder> addAnimations = new ArrayList<>();
    private final ArrayList<RecyclerView.ViewHolder> moveAnimations = new ArrayList<>();
    private final ArrayList<RecyclerView.ViewHolder> removeAnimations = new ArrayList<>();
    private final ArrayList<RecyclerView.ViewHolder> changeAnimations = new ArrayList<>();

    //#region subclass hooks

    /**
     * Runs on ViewCompat.animate(holder.itemView); the remove listener is already set on it.
     */
    protected abstract void animateRemoveImpl(final RecyclerView.ViewHolder holder);

    /**
     * Puts the view where its add animation starts; the view's state was reset just before.
     */
    protected void preAnimateAddImpl(final RecyclerView.ViewHolder holder) {}

    /**
     * Must set a DefaultAddVpaListener on its animation so the add is reported finished.
     */
    protected abstract void animateAddImpl(final RecyclerView.ViewHolder holder);

    //#endregion

    //#region listeners

    /**
     * Reports the add of its holder as started and finished, and puts the view back to its plain
     * state at the end.
     */
    protected class DefaultAddVpaListener implements ViewPropertyAnimatorListener
    {
        private final RecyclerView.ViewHolder viewHolder;

        public DefaultAddVpaListener(final RecyclerView.ViewHolder holder) { viewHolder = holder; }

        @Override public void onAnimationStart(@NonNull View view) { dispatchAddStarting(viewHolder); }

        @Override public void onAnimationCancel(@NonNull View view) { Clear(view); }

        @Override
        public void onAnimationEnd(@NonNull View view)
        {
            // The listener stays on the view's animator otherwise and would answer for its next
            // animation too.
            ViewCompat.animate(view).setListener(null);
            Clear(view);
            dispatchAddFinished(viewHolder);
            addAnimations.remove(viewHolder);
            DispatchFinishedWhenDone();
        }
    }

    private class DefaultRemoveVpaListener implements ViewPropertyAnimatorListener
    {
        private final RecyclerView.ViewHolder viewHolder;

        DefaultRemoveVpaListener(final RecyclerView.ViewHolder holder) { viewHolder = holder; }

        @Override public void onAnimationStart(@NonNull View view) { dispatchRemoveStarting(viewHolder); }

        @Override public void onAnimationCancel(@NonNull View view) { Clear(view); }

        @Override
        public void onAnimationEnd(@NonNull View view)
        {
            ViewCompat.animate(view).setListener(null);
            Clear(view);
            dispatchRemoveFinished(viewHolder);
            removeAnimations.remove(viewHolder);
            DispatchFinishedWhenDone();
        }
    }

    //#endregion

    //#region private methods

    /**
     * Puts a view back to its untransformed, opaque state.
     */
    private static void Clear(View v)
    {
        v.setAlpha(1);
        v.setScaleY(1);
        v.setScaleX(1);
        v.setTranslationY(0);
        v.setTranslationX(0);
        v.setRotation(0);
        v.setRotationY(0);
        v.setRotationX(0);
        v.setPivotY(v.getMeasuredHeight() / 2f);
        v.setPivotX(v.getMeasuredWidth() / 2f);
        ViewCompat.animate(v).setInterpolator(null).setStartDelay(0);
    }

    private void DoAnimateRemove(final RecyclerView.ViewHolder holder)
    {
        removeAnimations.add(holder);
        ViewCompat.animate(holder.itemView).setListener(new DefaultRemoveVpaListener(holder));
        animateRemoveImpl(holder);
    }

    private void DoAnimateAdd(final RecyclerView.ViewHolder holder)
    {
        addAnimations.add(holder);
        animateAddImpl(holder);
    }

    private void AnimateMoveImpl(final RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY)
    {
        final View view = holder.itemView;
        final int deltaX = toX - fromX;
        final int deltaY = toY - fromY;
        if (deltaX != 0) view.animate().translationX(0);
        if (deltaY != 0) view.animate().translationY(0);

        final ViewPropertyAnimator animation = view.animate();
        moveAnimations.add(holder);
        animation.setDuration(getMoveDuration()).setListener(new AnimatorListenerAdapter()
        {
            @Override public void onAnimationStart(Animator animator) { dispatchMoveStarting(holder); }

            @Override
            public void onAnimationCancel(Animator animator)
            {
                if (deltaX != 0) view.setTranslationX(0);
                if (deltaY != 0) view.setTranslationY(0);
            }

            @Override
            public void onAnimationEnd(Animator animator)
            {
                animation.setListener(null);
                dispatchMoveFinished(holder);
                moveAnimations.remove(holder);
                DispatchFinishedWhenDone();
            }
        }).start();
    }

    private void AnimateChangeImpl(final ChangeInfo changeInfo)
    {
        final RecyclerView.ViewHolder holder = changeInfo.oldHolder;
        final View view = holder == null ? null : holder.itemView;
        final RecyclerView.ViewHolder newHolder = changeInfo.newHolder;
        final View newView = newHolder != null ? newHolder.itemView : null;

        if (view != null)
        {
            final ViewPropertyAnimator oldViewAnim = view.animate().setDuration(getChangeDuration());
            changeAnimations.add(changeInfo.oldHolder);
            oldViewAnim.translationX(changeInfo.toX - changeInfo.fromX);
            oldViewAnim.translationY(changeInfo.toY - changeInfo.fromY);
            oldViewAnim.alpha(0).setListener(new AnimatorListenerAdapter()
            {
                @Override public void onAnimationStart(Animator animator) { dispatchChangeStarting(changeInfo.oldHolder, true); }

                @Override
                public void onAnimationEnd(Animator animator)
                {
                    oldViewAnim.setListener(null);
                    view.setAlpha(1);
                    view.setTranslationX(0);
                    view.setTranslationY(0);
                    dispatchChangeFinished(changeInfo.oldHolder, true);
                    changeAnimations.remove(changeInfo.oldHolder);
                    DispatchFinishedWhenDone();
                }
            }).start();
        }
        if (newView != null)
        {
            final ViewPropertyAnimator newViewAnimation = newView.animate();
            changeAnimations.add(changeInfo.newHolder);
            newViewAnimation.translationX(0).translationY(0).setDuration(getChangeDuration()).alpha(1).setListener(new AnimatorListenerAdapter()
            {
                @Override public void onAnimationStart(Animator animator) { dispatchChangeStarting(changeInfo.newHolder, false); }

                @Override
                public void onAnimationEnd(Animator animator)
                {
                    newViewAnimation.setListener(null);
                    newView.setAlpha(1);
                    newView.setTranslationX(0);
                    newView.setTranslationY(0);
                    dispatchChangeFinished(changeInfo.newHolder, false);
                    changeAnimations.remove(changeInfo.newHolder);
                    DispatchFinishedWhenDone();
                }
            }).start();
        }
    }

    private void EndChangeAnimation(List<ChangeInfo> infoList, RecyclerView.ViewHolder item)
    {
        for (int i = infoList.size() - 1; i >= 0; i--)
        {
            ChangeInfo changeInfo = infoList.get(i);
            if (EndChangeAnimationIfNecessary(changeInfo, item))
            {
                if (changeInfo.oldHolder == null && changeInfo.newHolder == null) infoList.remove(changeInfo);
            }
        }
    }

    private void EndChangeAnimationIfNecessary(ChangeInfo changeInfo)
    {
        if (changeInfo.oldHolder != null) EndChangeAnimationIfNecessary(changeInfo, changeInfo.oldHolder);
        if (changeInfo.newHolder != null) EndChangeAnimationIfNecessary(changeInfo, changeInfo.newHolder);
    }

    private boolean EndChangeAnimationIfNecessary(ChangeInfo changeInfo, RecyclerView.ViewHolder item)
    {
        boolean oldItem = false;
        if (changeInfo.newHolder == item) changeInfo.newHolder = null;
        else if (changeInfo.oldHolder == item)
        {
            changeInfo.oldHolder = null;
            oldItem = true;
        }
        else return false;

        item.itemView.setAlpha(1);
        item.itemView.setTranslationX(0);
        item.itemView.setTranslationY(0);
        dispatchChangeFinished(item, oldItem);
        return true;
    }

    private void DispatchFinishedWhenDone()
    {
        if (!isRunning()) dispatchAnimationsFinished();
    }

    private static void CancelAll(List<RecyclerView.ViewHolder> viewHolders)
    {
        // Cancelling runs the end listeners, which take the holder out of the list.
        for (int i = viewHolders.size() - 1; i >= 0; i--) ViewCompat.animate(viewHolders.get(i).itemView).cancel();
    }

    //#endregion

    //#region SimpleItemAnimator

    @Override
    public void runPendingAnimations()
    {
        boolean removalsPending = !pendingRemovals.isEmpty();
        boolean movesPending = !pendingMoves.isEmpty();
        boolean changesPending = !pendingChanges.isEmpty();
        boolean additionsPending = !pendingAdditions.isEmpty();
        if (!removalsPending && !movesPending && !additionsPending && !changesPending) return;

        for (RecyclerView.ViewHolder holder : pendingRemovals) DoAnimateRemove(holder);
        pendingRemovals.clear();

        if (movesPending)
        {
            final ArrayList<MoveInfo> moves = new ArrayList<>(pendingMoves);
            movesList.add(moves);
            pendingMoves.clear();
            Runnable mover = () ->
            {
                for (MoveInfo moveInfo : moves) AnimateMoveImpl(moveInfo.holder, moveInfo.fromX, moveInfo.fromY, moveInfo.toX, moveInfo.toY);
                moves.clear();
                movesList.remove(moves);
            };
            if (removalsPending) ViewCompat.postOnAnimationDelayed(moves.get(0).holder.itemView, mover, getRemoveDuration());
            else mover.run();
        }

        if (changesPending)
        {
            final ArrayList<ChangeInfo> changes = new ArrayList<>(pendingChanges);
            changesList.add(changes);
            pendingChanges.clear();
            Runnable changer = () ->
            {
                for (ChangeInfo change : changes) AnimateChangeImpl(change);
                changes.clear();
                changesList.remove(changes);
            };
            if (removalsPending) ViewCompat.postOnAnimationDelayed(changes.get(0).oldHolder.itemView, changer, getRemoveDuration());
            else changer.run();
        }

        if (additionsPending)
        {
            final ArrayList<RecyclerView.ViewHolder> additions = new ArrayList<>(pendingAdditions);
            additionsList.add(additions);
            pendingAdditions.clear();
            Runnable adder = () ->
            {
                for (RecyclerView.ViewHolder holder : additions) DoAnimateAdd(holder);
                additions.clear();
                additionsList.remove(additions);
            };
            if (removalsPending || movesPending || changesPending)
            {
                long removeDuration = removalsPending ? getRemoveDuration() : 0;
                long moveDuration = movesPending ? getMoveDuration() : 0;
                long changeDuration = changesPending ? getChangeDuration() : 0;
                long totalDelay = removeDuration + Math.max(moveDuration, changeDuration);
                ViewCompat.postOnAnimationDelayed(additions.get(0).itemView, adder, totalDelay);
            }
            else adder.run();
        }
    }

    @Override
    public boolean animateRemove(final RecyclerView.ViewHolder holder)
    {
        endAnimation(holder);
        Clear(holder.itemView);
        pendingRemovals.add(holder);
        return true;
    }

    @Override
    public boolean animateAdd(final RecyclerView.ViewHolder holder)
    {
        endAnimation(holder);
        Clear(holder.itemView);
        preAnimateAddImpl(holder);
        pendingAdditions.add(holder);
        return true;
    }

    @Override
    public boolean animateMove(final RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY)
    {
        final View view = holder.itemView;
        fromX += (int) holder.itemView.getTranslationX();
        fromY += (int) holder.itemView.getTranslationY();
        endAnimation(holder);
        int deltaX = toX - fromX;
        int deltaY = toY - fromY;
        if (deltaX == 0 && deltaY == 0)
        {
            dispatchMoveFinished(holder);
            return false;
        }
        // The view jumps to its new place at once, then is drawn from the old place back to it.
        if (deltaX != 0) view.setTranslationX(-deltaX);
        if (deltaY != 0) view.setTranslationY(-deltaY);
        pendingMoves.add(new MoveInfo(holder, fromX, fromY, toX, toY));
        return true;
    }

    @Override
    public boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder, int fromX, int fromY, int toX, int toY)
    {
        if (oldHolder == newHolder)
        {
            // Same holder: only its position can change.
            return animateMove(oldHolder, fromX, fromY, toX, toY);
        }
        final float prevTranslationX = oldHolder.itemView.getTranslationX();
        final float prevTranslationY = oldHolder.itemView.getTranslationY();
        final float prevAlpha = oldHolder.itemView.getAlpha();
        endAnimation(oldHolder);
        int deltaX = (int) (toX - fromX - prevTranslationX);
        int deltaY = (int) (toY - fromY - prevTranslationY);
        // Undoes the effect of endAnimation on the old view.
        oldHolder.itemView.setTranslationX(prevTranslationX);
        oldHolder.itemView.setTranslationY(prevTranslationY);
        oldHolder.itemView.setAlpha(prevAlpha);
        if (newHolder != null)
        {
            endAnimation(newHolder);
            newHolder.itemView.setTranslationX(-deltaX);
            newHolder.itemView.setTranslationY(-deltaY);
            newHolder.itemView.setAlpha(0);
        }
        pendingChanges.add(new ChangeInfo(oldHolder, newHolder, fromX, fromY, toX, toY));
        return true;
    }

    @Override
    public void endAnimation(@NonNull RecyclerView.ViewHolder item)
    {
        final View view = item.itemView;
        // Ends a running animation of the view; its listener reports the holder finished.
        ViewCompat.animate(view).cancel();

        for (int i = pendingMoves.size() - 1; i >= 0; i--)
        {
            MoveInfo moveInfo = pendingMoves.get(i);
            if (moveInfo.holder == item)
            {
                view.setTranslationY(0);
                view.setTranslationX(0);
                dispatchMoveFinished(item);
                pendingMoves.remove(i);
            }
        }
        EndChangeAnimation(pendingChanges, item);
        if (pendingRemovals.remove(item))
        {
            Clear(view);
            dispatchRemoveFinished(item);
        }
        if (pendingAdditions.remove(item))
        {
            Clear(view);
            dispatchAddFinished(item);
        }

        for (int i = changesList.size() - 1; i >= 0; i--)
        {
            ArrayList<ChangeInfo> changes = changesList.get(i);
            EndChangeAnimation(changes, item);
            if (changes.isEmpty()) changesList.remove(i);
        }
        for (int i = movesList.size() - 1; i >= 0; i--)
        {
            ArrayList<MoveInfo> moves = movesList.get(i);
            for (int j = moves.size() - 1; j >= 0; j--)
            {
                MoveInfo moveInfo = moves.get(j);
                if (moveInfo.holder == item)
                {
                    view.setTranslationY(0);
                    view.setTranslationX(0);
                    dispatchMoveFinished(item);
                    moves.remove(j);
                    if (moves.isEmpty()) movesList.remove(i);
                    break;
                }
            }
        }
        for (int i = additionsList.size() - 1; i >= 0; i--)
        {
            ArrayList<RecyclerView.ViewHolder> additions = additionsList.get(i);
            if (additions.remove(item))
            {
                Clear(view);
                dispatchAddFinished(item);
                if (additions.isEmpty()) additionsList.remove(i);
            }
        }

        DispatchFinishedWhenDone();
    }

    @Override
    public boolean isRunning()
    {
        return (!pendingAdditions.isEmpty() ||
                !pendingChanges.isEmpty() ||
                !pendingMoves.isEmpty() ||
                !pendingRemovals.isEmpty() ||
                !moveAnimations.isEmpty() ||
                !removeAnimations.isEmpty() ||
                !addAnimations.isEmpty() ||
                !changeAnimations.isEmpty() ||
                !movesList.isEmpty() ||
                !additionsList.isEmpty() ||
                !changesList.isEmpty());
    }

    @Override
    public void endAnimations()
    {
        for (int i = pendingMoves.size() - 1; i >= 0; i--)
        {
            MoveInfo item = pendingMoves.get(i);
            View view = item.holder.itemView;
            view.setTranslationY(0);
            view.setTranslationX(0);
            dispatchMoveFinished(item.holder);
            pendingMoves.remove(i);
        }
        for (int i = pendingRemovals.size() - 1; i >= 0; i--)
        {
            dispatchRemoveFinished(pendingRemovals.get(i));
            pendingRemovals.remove(i);
        }
        for (int i = pendingAdditions.size() - 1; i >= 0; i--)
        {
            RecyclerView.ViewHolder item = pendingAdditions.get(i);
            Clear(item.itemView);
            dispatchAddFinished(item);
            pendingAdditions.remove(i);
        }
        for (int i = pendingChanges.size() - 1; i >= 0; i--) EndChangeAnimationIfNecessary(pendingChanges.get(i));
        pendingChanges.clear();
        if (!isRunning()) return;

        for (int i = movesList.size() - 1; i >= 0; i--)
        {
            ArrayList<MoveInfo> moves = movesList.get(i);
            for (int j = moves.size() - 1; j >= 0; j--)
            {
                MoveInfo moveInfo = moves.get(j);
                View view = moveInfo.holder.itemView;
                view.setTranslationY(0);
                view.setTranslationX(0);
                dispatchMoveFinished(moveInfo.holder);
                moves.remove(j);
                if (moves.isEmpty()) movesList.remove(moves);
            }
        }
        for (int i = additionsList.size() - 1; i >= 0; i--)
        {
            ArrayList<RecyclerView.ViewHolder> additions = additionsList.get(i);
            for (int j = additions.size() - 1; j >= 0; j--)
            {
                RecyclerView.ViewHolder item = additions.get(j);
                Clear(item.itemView);
                dispatchAddFinished(item);
                additions.remove(j);
                if (additions.isEmpty()) additionsList.remove(additions);
            }
        }
        for (int i = changesList.size() - 1; i >= 0; i--)
        {
            ArrayList<ChangeInfo> changes = changesList.get(i);
            for (int j = changes.size() - 1; j >= 0; j--)
            {
                EndChangeAnimationIfNecessary(changes.get(j));
                if (changes.isEmpty()) changesList.remove(changes);
            }
        }

        CancelAll(removeAnimations);
        CancelAll(moveAnimations);
        CancelAll(addAnimations);
        CancelAll(changeAnimations);

        dispatchAnimationsFinished();
    }

    //#endregion
}
