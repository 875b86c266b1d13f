/*
 * Callback that receives a view's onLayout arguments: the changed flag and the left, top, right
 * and bottom bounds.
 */
package com.im.stealthtalk.ui.custom_elements;

public interface eOnLayoutListener
{
    void OnLayout(boolean changed, int left, int top, int right, int bottom);
}
