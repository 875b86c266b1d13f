/*
 * Draws a rounded bubble beside a fast-scroll thumb that shows the current section name and fades
 * in and out. Its bounds depend on textBounds measured by SetSectionName, and Draw uses the
 * bgBounds computed by UpdateFastScrollerBounds, so a name must be set and the bounds updated
 * before anything is drawn. AnimateVisibility animates alpha through setAlpha, which invalidates
 * the bubble's area on each frame.
 */
package com.im.stealthtalk.ui.recycler_view_generic;

import android.animation.ObjectAnimator;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;

public class eFastScrollPopup
{
	private Resources res;
	private eRecyclerView recyclerView;
	private Paint backgroundPaint;
	private Paint textPaint;
	private boolean visible;

	/**
	 * Starts fully opaque, but IsVisible also needs a non-empty section name, so nothing shows
	 * until one is set.
	 */
	private float alpha = 1f;
	private ObjectAnimator alphaAnimator;

	private int backgroundSize;
	private int cornerRadius;
	private Path backgroundPath = new Path();
	private RectF backgroundRect = new RectF();

	private Rect invalidateRect = new Rect();
	private Rect tmpRect = new Rect();
	private Rect bgBounds = new Rect();
	private Rect textBounds = new Rect();

	private String sectionName;

	public eFastScrollPopup(Resources res, eRecyclerView recyclerView)
	{
		this.res = res;
		this.recyclerView = recyclerView;

		// The bubble is a 72dp square, and the radius is half of it, so three of its corners are
		// fully round.
		backgroundSize = eFastScroller.DpToPixels(res,72);
		cornerRadius = backgroundSize/2;

		backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

		textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setAlpha(0);
		textPaint.setTextSize(eFastScroller.SpToPixels(res, 36));
	}

	public boolean IsVisible()
	{
		return this.alpha > 0 && !TextUtils.isEmpty(sectionName);
	}

	public void AnimateVisibility(boolean visible)
	{
		// Calls with the current value are ignored, so a fade that is already running isn't
		// restarted.
		if (this.visible != visible)
		{
			this.visible = visible;

			if (this.alphaAnimator != null)
				this.alphaAnimator.cancel();

			// The animator drives the alpha property through getAlpha and setAlpha, so each frame
			// invalidates the bubble. A fade-in takes 200 ms and a fade-out 150 ms.
			this.alphaAnimator = ObjectAnimator.ofFloat(this, "alpha", this.visible ? 1.0f : 0.0f);
			this.alphaAnimator.setDuration(this.visible ? 200 : 150);
			this.alphaAnimator.start();
		}
	}

	public Rect UpdateFastScrollerBounds(eRecyclerView recyclerView, int yPos, int xOffset)
	{
		// Starts from the old bounds and unions in the new ones, so the returned rect covers both
		// the area the bubble left and the area it now fills.
		this.invalidateRect.set(this.bgBounds);
		if (this.IsVisible())
		{
			int scrollBarWidth = recyclerView.GetScrollBarWidth();
			// Example: a 144px bubble with 40px-tall text gives padding 52, so text 60px wide
			// gives a width of max(144, 164) = 164.
			int padding = (this.backgroundSize - this.textBounds.height()) / 2;
			int bgWidth = Math.max(this.backgroundSize, this.textBounds.width() + padding * 2);
			if (eFastScroller.IsRtl(this.res))
			{
				this.bgBounds.left = recyclerView.GetScrollBarWidth() * 2;
				this.bgBounds.right = this.bgBounds.left + bgWidth - xOffset;
			}
			else
			{
				this.bgBounds.right = recyclerView.getWidth() - recyclerView.GetScrollBarWidth() * 2 - xOffset;
				this.bgBounds.left = this.bgBounds.right - bgWidth;
			}
			// Puts the bottom edge at yPos plus half the thumb height, before clamping.
			this.bgBounds.top = yPos - this.backgroundSize + recyclerView.GetScrollBarThumbHeight() / 2;
			// keep the popup inside the vertical bounds of the view
			this.bgBounds.top = Math.max(scrollBarWidth, Math.min(this.bgBounds.top, recyclerView.getHeight() - scrollBarWidth - this.backgroundSize));
			this.bgBounds.bottom = this.bgBounds.top + this.backgroundSize;
		}
		else
		{
			// When hidden, the bounds become empty, so the union still repaints the old area.
			this.bgBounds.setEmpty();
		}
		this.invalidateRect.union(this.bgBounds);
		return this.invalidateRect;
	}

	public void Draw(Canvas canvas)
	{
		if (this.IsVisible())
		{
			// The path is built at the origin and the canvas shifted to the bubble, then restored
			// to the saved count.
			int top = canvas.save();
			canvas.translate(this.bgBounds.left, this.bgBounds.top);
			this.tmpRect.set(this.bgBounds);
			this.tmpRect.offsetTo(0, 0);
			backgroundPath.reset();
			this.backgroundRect.set(this.tmpRect);
			if (eFastScroller.IsRtl(this.res))
			{
				// The radii pairs run top-left, top-right, bottom-right, bottom-left. In RTL the
				// bottom-left corner stays square, pointing at the scrollbar near the left edge.
				this.backgroundPath.addRoundRect(this.backgroundRect, new float[] {
						this.cornerRadius, this.cornerRadius, this.cornerRadius,
						this.cornerRadius, this.cornerRadius, this.cornerRadius, 0.0F, 0.0F
				}, Path.Direction.CW);
			}
			else
			{
				// In LTR the bottom-right corner stays square, facing the scrollbar near the right
				// edge.
				this.backgroundPath.addRoundRect(this.backgroundRect, new float[] {
						this.cornerRadius, this.cornerRadius, this.cornerRadius,
						this.cornerRadius, 0.0F, 0.0F, this.cornerRadius, this.cornerRadius
				}, Path.Direction.CW);
			}

			this.backgroundPaint.setAlpha((int)(this.alpha * 255.0F));
			this.textPaint.setAlpha((int)(this.alpha * 255.0F));
			canvas.drawPath(this.backgroundPath, this.backgroundPaint);
			// The text is centred horizontally, and its baseline sits half the vertical slack
			// above the bubble's bottom.
			canvas.drawText(
					this.sectionName,
					(this.bgBounds.width() - this.textBounds.width()) / 2,
					this.bgBounds.height() - (this.bgBounds.height() - this.textBounds.height()) / 2,
					this.textPaint);
			canvas.restoreToCount(top);
		}
	}

	public float getAlpha()
	{
		return this.alpha;
	}

	public void setAlpha(float alpha)
	{
		this.alpha = alpha;
		this.recyclerView.invalidate(this.bgBounds);
	}

	public void SetBgColor(int color)
	{
		this.backgroundPaint.setColor(color);
		this.recyclerView.invalidate(this.bgBounds);
	}

	public void SetTextColor(int color)
	{
		this.textPaint.setColor(color);
		this.recyclerView.invalidate(this.bgBounds);
	}

	public void SetSectionName(String sectionName)
	{
		// A null or unchanged name returns early and skips re-measuring.
		if (sectionName == null || (sectionName.equals(this.sectionName)))
			return;

		this.sectionName = sectionName;

		textPaint.getTextBounds(this.sectionName, 0, this.sectionName.length(), this.textBounds);
		// Replaces the glyph-bounds width with the advance width from measureText, which is then
		// used for centring and bubble width.
		this.textBounds.right = (int)(this.textBounds.left + this.textPaint.measureText(this.sectionName));
	}
}
