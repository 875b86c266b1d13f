/*
 * A vertical stack of four text lines that works as a rolling log: Queue puts the new string on
 * the last line and moves every older one up one line, dropping the oldest. The strings are kept
 * in a matching array, which is the source each line copies from when the lines shift. Lines with
 * no text have a transparent background, so at first only as many bubbles show as strings have
 * been queued.
 */
package com.im.stealthtalk.ui.custom_elements;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.im.stealthtalk.R;
import com.im.stealthtalk.utils.eUtilsConst;

public class eStringQueue extends LinearLayout
{

	/**
	 * Index 0 is the top and oldest line and index 3 the newest; both arrays always hold the same
	 * four positions.
	 */
	private final TextView[] listOfViews = new TextView[4];
	private final String[] listOfStrings = new String[4];

	public eStringQueue(Context context) {
		this(context, null);
	}

    public eStringQueue(Context context, AttributeSet attrs) {
		super(context, attrs);

		int horizontalMargin = context.getResources().getDimensionPixelSize(R.dimen.margin_default_half);
		int bottomMargin = context.getResources().getDimensionPixelSize(R.dimen.margin_default_quarter);
		// Text is secondary_text colour when eUtilsConst reports an enterprise build and white
		// otherwise.
		int textColor = ContextCompat.getColor(context, eUtilsConst.INSTANCE.getIsEnterprise() ? R.color.secondary_text : R.color.white);

		MarginLayoutParams layoutParams = new MarginLayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT
		);

		// All four lines share this one params object, so each gets the same side margins and the
		// same quarter-size bottom gap.
		layoutParams.setMargins(horizontalMargin, 0, horizontalMargin, bottomMargin);

		for (int i = 0; i < 4; i++) {
			TextView tv = new TextView(context);
			tv.setLayoutParams(layoutParams);
			// These padding values are raw pixels, not dimension resources, so their on-screen
			// size changes with screen density.
			tv.setPadding(16,4,16,8);
			tv.setTextColor(textColor);
			addView(tv);
			listOfViews[i] = tv;
		}
	}

	/**
	 * Example: after queueing A, B, C, D, E the lines read B, C, D, E and A has been dropped;
	 * after only two calls the top two lines are empty.
	 */
	public void Queue(String string) {

		// Shift every line up by one slot, the newest string goes last
		for (int i = 0; i < 3; i++) {
			listOfViews[i].setText(listOfStrings[i + 1]);
			// Empty slots start as null, which setText shows as empty text, so they get a
			// transparent background rather than the bubble.
			listOfViews[i].setBackgroundResource(listOfViews[i].getText().toString().isEmpty() ?
					R.color.transparent :
					R.drawable.splash_text_background);
			listOfStrings[i] = listOfStrings[i + 1];
		}

		// The new line always gets the bubble background, even when the string is empty.
		listOfViews[3].setText(string);
		listOfViews[3].setBackgroundResource(R.drawable.splash_text_background);
		listOfStrings[3] = string;
	}

}
