/*
 * Reserves space under each item equal to the divider drawable's intrinsic height. It then draws
 * the drawable in that space across the parent's width inside its left and right padding. The last
 * attached child gets no drawn divider unless drawLast is set, although its space is still
 * reserved.
 */
package com.im.stealthtalk.ui.recycler_view_generic;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.im.stealthtalk.R;

public class eSimpleDividerItemDecoration extends RecyclerView.ItemDecoration
{
    /**
     * Loaded once from a resource and reused for every divider drawn.
     */
    private final Drawable divider;
    private final boolean drawLast;

    public eSimpleDividerItemDecoration(Context context){this(context, false);}
    public eSimpleDividerItemDecoration(Context context, boolean _drawLast)
    {
        divider = ContextCompat.getDrawable(context,R.drawable.line_divider_recycler_view);
        drawLast=_drawLast;
    }
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
    {
        // Every item gets this bottom inset, including the one whose divider is skipped.
        outRect.set(0, 0, 0, divider.getIntrinsicHeight());
    }
    @Override
    public void onDraw(Canvas outRect, RecyclerView parent, RecyclerView.State state)
    {
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();
        // Without drawLast, the last attached child is skipped, so a single visible child gets no
        // divider at all.
        final int childCount = parent.getChildCount()-(drawLast ? 0 : 1);
        for (int i = 0; i < childCount; i++)
        {
            final View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            // The divider starts just below the child's bottom margin.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + divider.getIntrinsicHeight();

            divider.setBounds(left, top, right, bottom);
            divider.draw(outRect);
        }
    }
}
