/*
 * Receives gesture callbacks: the distance of a drag, the start point and velocity of a fling, and
 * the factor and focus point of a scale.
 */
package com.im.stealthtalk.ui.custom_elements.zoom_view.tmp;

public interface eOnGestureListener
{
    void OnDrag(
            float distanceX,
            float distanceY
    );

    void OnFling(
            float startX,
            float startY,
            float velocityX,
            float velocityY
    );

    void OnScale(
            float scale,
            float focusX,
            float focusY
    );
}
