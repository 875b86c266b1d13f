/*
 * Reports single taps and long presses to eTracker as analytics events, naming each one after the
 * deepest view found under the touch point. The root view is held weakly. On each gesture the code
 * checks that the point lies inside the root. It then walks down the tree, appending each view's
 * translated label and descending into every child whose window-placed rectangle contains the
 * point. Only the text after the last '/' is sent, together with the lowercased action name.
 */
package com.im.stealthtalk.analitics;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.im.stealthtalk.eApplicationTranslator;
import com.welnotec.stealthtalk.translator.eTranslator;

import java.lang.ref.WeakReference;

public class eGestureTrackerListener extends GestureDetector.SimpleOnGestureListener
{
    /**
     * Shared scratch buffers for every instance; Contains overwrites both on each call.
     */
    private static final Rect BOUNDS = new Rect();
    private static final int COORDS[] = new int[2];
    private static final eTranslator TRANSLATOR = new eApplicationTranslator();

    /**
     * Weak so the listener does not keep the view hierarchy alive; get() returns null once the
     * view is collected, and both callbacks check for that.
     */
    private final WeakReference rootRef;

    public eGestureTrackerListener (final View root)
    {
        super();
        rootRef = new WeakReference(root);
    }

    /**
     * getHitRect gives the rectangle in parent coordinates, so its top-left is moved to the view's
     * window location before the point test.
     */
    private static boolean Contains (final int x, final int y, final View view)
    {
        view.getLocationInWindow(COORDS);
        view.getHitRect(BOUNDS);
        BOUNDS.offsetTo(COORDS[0], COORDS[1]);
        return BOUNDS.contains(x, y);
    }

    private static void MakeRoute (final int x, final int y,
                                   final View view, final StringBuilder route)
    {
        route.append(TRANSLATOR.Translate(view));
        if (view instanceof ViewGroup)
        {
            final ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0, end = viewGroup.getChildCount(); i < end; i++)
            {
                final View child = viewGroup.getChildAt(i);
                // Every matching child is appended, so overlapping siblings each add a segment and
                // the last one visited ends the route.
                if (Contains(x, y, child))
                {
                    route.append('/');
                    MakeRoute(x, y, child, route);
                }
            }
        }
    }

    private static void TrackTouchEvent (final MotionEvent event, final View view, final String action)
    {
        final int x = (int) event.getX();
        final int y = (int) event.getY();

        if (Contains(x, y, view))
        {
            final StringBuilder route = new StringBuilder();
            MakeRoute(x, y, view, route);

            if (route.length() != 0)
            {
                // For a route "Root/List/Item" this keeps "Item"; with no '/' lastIndexOf gives
                // -1, so the whole route is kept.
                final String path = route.substring(route.lastIndexOf("/") + 1);
                eTracker.TrackEvent(action, path);
            }
        }
    }

    @Override
    public void onLongPress (final MotionEvent e)
    {
        final View view = (View) rootRef.get();
        if (view != null)
        {
            TrackTouchEvent(e, view, eTracker.eAction.ST_CLICK_LONG.name().toLowerCase());
        }
    }

    @Override
    public boolean onSingleTapUp (final MotionEvent e)
    {
        final View view = (View) rootRef.get();
        if (view != null)
        {
            TrackTouchEvent(e, view, eTracker.eAction.ST_CLICK.name().toLowerCase());
            return true;
        }
        // Returning false when the root is gone tells the detector the tap was not handled.
        return false;
    }
}
