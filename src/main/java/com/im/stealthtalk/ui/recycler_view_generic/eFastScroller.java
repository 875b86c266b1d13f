package com.im.stealthtalk.ui.recycler_view_generic;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Scroll bar along the side edge of an eRecyclerView: a thumb over a full-height track. Dragging
 * the thumb scrolls the list through ScrollToFraction and shows the returned hint in an
 * eFastScrollPopup. With auto-hide on, the bar disappears a while after the list last scrolled and
 * comes back on the next scroll. The lists set the colours and auto-hide through the Set methods;
 * attrs is not read here.
 */
public class eFastScroller
{
	private eRecyclerView recyclerView;
	private eFastScrollPopup popup;

	private Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private int barWidth;
	private int thumbHeight;
	// Room around the thumb that still counts as touching it, as the bar itself is narrow.
	private int grabMargin;
	private int touchSlop;

	// Left and top of the thumb; -1, -1 while the list has nothing to scroll.
	private int thumbX = -1;
	private int thumbY = -1;

	private boolean scrollEnabled;
	private boolean grabbed;
	private boolean dragging;
	// Distance from the thumb's top down to the finger, kept for the whole drag.
	private int grabOffsetY;

	private boolean hidden;
	private boolean autoHide;
	private int autoHideDelay;
	/**
	 * Skipped while a drag is on; the drag's end calls Show, which posts this again.
	 */
	private Runnable hideRunnable = new Runnable()
	{
		@Override
		public void run()
		{
			if (!dragging) SetHidden(true);
		}
	};

	public eFastScroller(Context context, eRecyclerView recyclerView, AttributeSet attrs)
	{
		Resources res = context.getResources();
		this.recyclerView = recyclerView;
		this.popup = new eFastScrollPopup(res, recyclerView);

		barWidth = DpToPixels(res, 6);
		thumbHeight = DpToPixels(res, 40);
		grabMargin = DpToPixels(res, 16);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

		// Colours used until the list sets its own.
		thumbPaint.setColor(Color.GRAY);
		trackPaint.setColor(Color.TRANSPARENT);
		popup.SetTextColor(Color.WHITE);

		// Every scroll shows the bar again and restarts the auto-hide wait.
		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener()
		{
			@Override
			public void onScrolled(RecyclerView rv, int dx, int dy)
			{
				Show();
			}
		});
	}

	public static boolean IsRtl(Resources res)
	{
		return res.getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
	}

	public static int DpToPixels(Resources res, float dp)
	{
		return Math.round(dp * res.getDisplayMetrics().density);
	}

	public static int SpToPixels(Resources res, float sp)
	{
		// Unlike DpToPixels, this follows the user's font scale. E.g. 14sp at density 2 and scale
		// 1.15 gives 32px.
		return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, res.getDisplayMetrics()));
	}

	private boolean HasThumb()
	{
		return thumbX >= 0 && thumbY >= 0;
	}

	private boolean IsOnThumb(int x, int y)
	{
		return HasThumb()
				&& x >= thumbX - grabMargin && x < thumbX + barWidth + grabMargin
				&& y >= thumbY - grabMargin && y < thumbY + thumbHeight + grabMargin;
	}

	private void SetHidden(boolean hidden)
	{
		if (this.hidden == hidden)
			return;

		this.hidden = hidden;
		// Draw reads hidden, so the list has to redraw for the change to show.
		recyclerView.invalidate();
	}

	private void Show()
	{
		SetHidden(false);
		// Only one hide is ever pending, and each scroll restarts the wait. With auto-hide off, a
		// pending hide is dropped and the bar stays shown.
		recyclerView.removeCallbacks(hideRunnable);
		if (autoHide) recyclerView.postDelayed(hideRunnable, autoHideDelay);
	}

	private void DragTo(int top)
	{
		int room = recyclerView.GetAvailableScrollBarHeight();
		// With no room the list cannot scroll, and the fraction would divide by zero.
		if (room <= 0)
			return;

		// The thumb's top within the room it moves in gives the fraction, e.g. 300 of 900px is a
		// third of the list.
		top = Math.max(0, Math.min(room, top));
		String hint = recyclerView.ScrollToFraction(top / (float)room);
		popup.SetSectionName(hint);
		// The popup is shown only for a non-empty hint.
		popup.AnimateVisibility(hint != null && !hint.isEmpty());
		popup.UpdateFastScrollerBounds(recyclerView, top, 0);
		recyclerView.invalidate();
	}

	public int GetThumbHeight() { return thumbHeight; }
	public int GetWidth() { return barWidth; }
	public boolean GetEnableScroll() { return scrollEnabled; }
	public boolean IsDragging() { return dragging; }

	/**
	 * downX, downY are where the gesture went down; lastY is the latest y, or for UP and CANCEL the
	 * last one seen.
	 */
	public void HandleTouchEvent(MotionEvent event, int downX, int downY, int lastY)
	{
		switch (event.getAction())
		{
			case MotionEvent.ACTION_DOWN:
				grabbed = IsOnThumb(downX, downY);
				// Kept even when the thumb was missed; it is only read once a drag starts, which
				// needs grabbed. E.g. thumb top 200 and finger at 215 gives 15.
				grabOffsetY = downY - thumbY;
				break;

			case MotionEvent.ACTION_MOVE:
				// The drag starts only past the touch slop, so a tap near the edge still reaches
				// the row under it.
				if (grabbed && !dragging && Math.abs(lastY - downY) > touchSlop)
				{
					dragging = true;
					// Stops the parent from taking the gesture over while the thumb is being
					// dragged.
					recyclerView.getParent().requestDisallowInterceptTouchEvent(true);
					Show();
				}
				// The thumb keeps its distance to the finger. E.g. with offset 15 and the finger
				// at 415, the thumb's top goes to 400.
				if (dragging) DragTo(lastY - grabOffsetY);
				break;

			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				grabbed = false;
				if (dragging)
				{
					dragging = false;
					// Show restarts the wait, so the bar hides autoHideDelay after the finger
					// lifts.
					popup.AnimateVisibility(false);
					Show();
				}
				break;
		}
	}

	public void Draw(Canvas canvas)
	{
		if (hidden || !HasThumb())
			return;

		// The track spans the whole list height at the thumb's x.
		canvas.drawRect(thumbX, 0, thumbX + barWidth, recyclerView.getHeight(), trackPaint);
		canvas.drawRect(thumbX, thumbY, thumbX + barWidth, thumbY + thumbHeight, thumbPaint);
		popup.Draw(canvas);
	}

	public void SetThumbPosition(int x, int y)
	{
		// An unchanged position costs no redraw.
		if (thumbX == x && thumbY == y)
			return;

		thumbX = x;
		thumbY = y;
		recyclerView.invalidate();
	}

	public void SetAutoHideDelay(int delay)
	{
		autoHideDelay = delay;
		// Restarts the wait, so the new delay counts from now.
		Show();
	}

	public void SetAutoHideEnabled(boolean enabled)
	{
		autoHide = enabled;
		Show();
	}

	/**
	 * Lets the thumb take touches, so dragging it scrolls the list and shows the hint popup.
	 */
	public void SetEnableAlphabeticalScroll(boolean enabled) { scrollEnabled = enabled; }

	public void SetPopupBgColor(int color) { popup.SetBgColor(color); }
	public void SetPopupTextColor(int color) { popup.SetTextColor(color); }

	public void SetThumbColor(int color)
	{
		thumbPaint.setColor(color);
		recyclerView.invalidate();
	}

	public void SetTrackColor(int color)
	{
		trackPaint.setColor(color);
		recyclerView.invalidate();
	}
}
