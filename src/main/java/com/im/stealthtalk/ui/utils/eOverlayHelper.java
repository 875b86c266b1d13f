/*
 * Drags an overlay view vertically between three resting positions, expanded at its layout top,
 * collapsed at bottom times collapseFactor and hidden at its layout bottom, and animates to them
 * on request. Trigger views, or the overlay itself when none are given, arm tracking on
 * ACTION_DOWN; onTouch then feeds events to a GestureDetector whose scroll callback moves the
 * overlay and whose fling and tap callbacks pick a state. On release, optional snapping chooses
 * the nearest state. SetState runs every animation and reports each step to the optional Y
 * listener.
 */
package com.im.stealthtalk.ui.utils;

import android.animation.TimeInterpolator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.im.stealthtalk.api.types.eLog;

import java.lang.ref.WeakReference;

public class eOverlayHelper implements View.OnTouchListener
{
    public final static long  DEFAULT_DURATION        = 200;
    public final static float DEFAULT_COLLAPSE_FACTOR = 0.75f;
    
    private long defaultDuration  = DEFAULT_DURATION;
    private float collapseFactor  = DEFAULT_COLLAPSE_FACTOR;
    /**
     * Minimum vertical fling speed, in pixels per second as GestureDetector reports it, for
     * onFling to change state.
     */
    private float velocityThreshold = 3000f;
    private boolean autoToggle = false;
    private boolean snap = false;
    private boolean hideable = false;
    /**
     * Set by a trigger's ACTION_DOWN or by ForceTrigger and cleared on release or cancel; while
     * false, onTouch ignores every event.
     */
    private boolean track = false;
    private OverlayYListener   positionListener    = null;
    /**
     * Held weakly, and every method that reads it returns early once the view has been collected.
     */
    private final WeakReference overlayRef;
    private final TimeInterpolator    defaultSnapInterpolator;
    private final GestureDetector     contentGestureDetector;
    
    public eOverlayHelper(
        Context c,
        View overlay,
        View... triggers
    )
    {
        this(c, new AccelerateDecelerateInterpolator(), overlay, triggers);
    }
    
    public eOverlayHelper(
        Context c,
        TimeInterpolator triggerInterpolator,
        View overlay,
        View... triggers
    )
    {
        overlayRef = new WeakReference<>(overlay);
        defaultSnapInterpolator = triggerInterpolator;
        contentGestureDetector = new GestureDetector(
            c,
            new eContentGestureListener()
        );
        eTriggerListener trigger = new eTriggerListener();
        // With no triggers the overlay itself arms tracking; the trigger listener returns false,
        // so the touch still reaches other handlers.
        if (triggers.length == 0)
        {
            overlay.setOnTouchListener(trigger);
        }
        else
        {
            for (View touchView : triggers)
            {
                touchView.setOnTouchListener(trigger);
            }
        }
    }
    
    private void OnYChanged(float y)
    {
        if (positionListener != null)
            positionListener.OnYChanged(y);
    }

    private void SetState(int state)
    {
        SetState(state, null);
    }

    /**
     * States are -1 hidden, 0 collapsed and 1 expanded; anything else throws. With top 0, bottom
     * 1000 and factor 0.75 the targets are y 1000, 750 and 0.
     */
    private void SetState(int state, Runnable onFinished)
    {
        eLog.DEBUG("eOverlayHelper", "[SetState]");
        View overlay = (View)overlayRef.get();
        if (overlay == null)
            return;

        // Captured before animating so the update listener interpolates from a fixed start.
        float currentPos = overlay.getY();
        float relativeDestination;
        switch (state)
        {
            case -1:
                relativeDestination = overlay.getBottom();
                break;
            case 0:
                relativeDestination = overlay.getBottom() * collapseFactor;
                break;
            case 1:
                relativeDestination = overlay.getTop();
                break;
            default:
                throw new IllegalStateException("Wrong overlay state");
        }
        float distance = relativeDestination - currentPos;

        eLog.DEBUG("eOverlayHelper", "[SetState] distance/" + distance);
        // A zero distance skips the animation and runs onFinished directly.
        if (distance == 0)
        {
            if (onFinished != null)
                onFinished.run();
            return;
        }

        overlay
            .animate()
            .setInterpolator(defaultSnapInterpolator)
            .y(relativeDestination)
            .setDuration(defaultDuration)
            .setUpdateListener(animator ->
            {
                // Reports start plus distance times the animated fraction: moving from y 750 to 0,
                // fraction 0.5 reports 375.
                float dragAmount = currentPos
                    + (distance * animator.getAnimatedFraction());
                OnYChanged(dragAmount);
            })
            .withEndAction(onFinished)
            .start();
    }
    
    public void Collapse()
    {
        SetState(0);
    }
    
    public void Collapse(Runnable onFinished)
    {
        SetState(0, onFinished);
    }
    
    public void Expand()
    {
        SetState(1);
    }
    
    public void Expand(Runnable onFinished)
    {
        SetState(1, onFinished);
    }
    
    /**
     * Arms tracking as a trigger's ACTION_DOWN would, so the next events onTouch receives are
     * handled.
     */
    public void ForceTrigger()
    {
        track = true;
    }
    
    public void Hide()
    {
        SetState(-1);
    }
    
    public void Hide(Runnable onFinished)
    {
        SetState(-1, onFinished);
    }
    
    public void SetAutoToggle(boolean autoToggle)
    {
        this.autoToggle = autoToggle;
    }
    
    public void SetCollapseFactor(float factor)
    {
        // Values outside 0..1 are ignored and the old factor is kept.
        if (factor < 0f || factor > 1f)
        {
            return;
        }
        else
        {
            collapseFactor = factor;
        }
    }
    
    public void SetDefaultDuration(long duration)
    {
        defaultDuration = duration;
    }
    
    public void SetSnapEnabled(boolean snap)
    {
        this.snap = snap;
    }
    
    public void SetVelocityThreshold(float threshold)
    {
        velocityThreshold = threshold;
    }
    
    public void SetYListener(OverlayYListener listener)
    {
        positionListener = listener;
    }
    
    public void Toggle()
    {
        Toggle(null);
    }

    public void Toggle(Runnable onFinished)
    {
        View overlay = (View)overlayRef.get();
        if (overlay == null)
            return;
        
        // Midpoint between the expanded and collapsed positions; the abs calls leave positive
        // values unchanged. With top 0, bottom 1000 and factor 0.75 it is 375, so y 0 collapses
        // while y 750 or 1000 expands.
        float center = (overlay.getBottom() * collapseFactor + overlay.getTop()) / 2f;
        float lineCenterY = Math.abs(center);
        float halfway = Math.abs(lineCenterY);
        if (halfway >= overlay.getY())
        {
            Collapse(onFinished);
        }
        else
        {
            Expand(onFinished);
        }
    }
    
    
    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouch(View v, MotionEvent event)
    {
        eLog.DEBUG("eOverlayHelper", "[onTouch]");
        if (!track)
            return false;
        
        View overlay = (View)overlayRef.get();
        if (overlay == null)
            return false;

        eLog.DEBUG("eOverlayHelper", "[onTouch] start");
        switch (event.getActionMasked())
        {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Cleared before the detector sees this event, so the next gesture needs a new
                // trigger touch.
                track = false;
                if (snap)
                {
                    // expandedY holds the collapsed position, and the two midpoints split the
                    // travel into three bands. With top 0, bottom 1000 and factor 0.75, y above
                    // 375 expands, y below 875 hides when hideable, and anything else collapses.
                    float expandedY = overlay.getBottom() * collapseFactor;
                    float midExpandedY = (overlay.getTop() + expandedY) / 2;
                    float midCollapsedY = (expandedY + overlay
                        .getBottom()) / 2;
                    float yPos = Math.abs(midExpandedY);
                    if (yPos > overlay.getY())
                    {
                        SetState(1);
                    }
                    else if (hideable && Math.abs(midCollapsedY) < overlay.getY())
                    {
                        SetState(-1);
                    }
                    else
                    {
                        SetState(0);
                    }
                }
                break;
        }
        // Runs after the snap choice, so a fling detected on this up event issues its SetState
        // after the snap's. For ACTION_DOWN the result is onDown's true.
        return contentGestureDetector.onTouchEvent(event);
    }

    public interface OverlayYListener
    {
        void OnYChanged(float y);
    }

    private class eContentGestureListener implements GestureDetector.OnGestureListener
    {
        @Override
        public boolean onDown(MotionEvent event)
        {
            // Returning true lets onTouch report ACTION_DOWN as consumed.
            return true;
        }
        
        @Override
        public boolean onFling(
            MotionEvent startEvent,
            MotionEvent endEvent,
            float velocityX,
            float velocityY
        )
        {
            View overlay = (View)overlayRef.get();
            
            if (overlay == null)
                return false;
            
            // Between top and collapsed, a downward fling (positive velocity) collapses and an
            // upward one expands; between collapsed and bottom, when hideable, down hides and up
            // collapses. At exactly the collapsed y the first band wins.
            if (Math.abs(velocityY) > velocityThreshold)
            {
                float expandedY = overlay.getBottom() * collapseFactor;
                float tooHigh = overlay.getTop();
                float tooLow = overlay.getBottom();
                if (overlay.getY() >= tooHigh
                    && overlay.getY() <= expandedY)
                {
                    SetState((velocityY > 0) ? 0 : 1);
                    return true;
                }
                if (hideable && overlay.getY() >= expandedY
                    && overlay.getY() <= tooLow)
                {
                    SetState((velocityY > 0) ? -1 : 0);
                    return true;
                }
            }
            
            return false;
        }
        
        @Override
        public void onLongPress(MotionEvent event)
        {

        }
        
        @Override
        public boolean onScroll(
            MotionEvent startEvent,
            MotionEvent currentEvent,
            float distanceX,
            float distanceY
        )
        {
            View overlay = (View)overlayRef.get();
            
            if (overlay == null)
                return false;

            float maxPos = hideable ? overlay.getBottom()
                    : overlay.getBottom() * collapseFactor;
            float minPos = overlay.getTop();

            // distanceY is the previous position minus the current one, so subtracting it moves
            // the overlay with the finger; the result is clamped to top..collapsed, or top..bottom
            // when hideable.
            float dragAmount = overlay.getY() - distanceY;
            float newPosition = Math.max(dragAmount, minPos);

            newPosition = Math.min(newPosition, maxPos);

            overlay.setY(newPosition);
            OnYChanged(newPosition);
            return true;
        }
        
        @Override
        public void onShowPress(MotionEvent event)
        {

        }
        
        @Override
        public boolean onSingleTapUp(MotionEvent event)
        {
            // A tap toggles only with auto-toggle on, but is always reported as handled.
            if (autoToggle)
                Toggle();
            
            return true;
        }
    }
    
    private class eTriggerListener implements View.OnTouchListener
    {
        @Override
        public boolean onTouch(View v, MotionEvent event)
        {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN)
                track = true;
            
            // Returns false so the trigger view's own handling still runs.
            return false;
        }
    }
}
