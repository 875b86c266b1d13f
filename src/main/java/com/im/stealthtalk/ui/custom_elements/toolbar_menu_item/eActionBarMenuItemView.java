/*
 * Styled text view used as a clickable action bar button. The one- and two-argument constructors
 * chain into the three-argument one, which fixes the layout size, ripple background, vertical
 * centering, text size, medium font, padding and all-caps text, so subclasses only need to set a
 * label.
 */
package com.im.stealthtalk.ui.custom_elements.toolbar_menu_item;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

import com.im.stealthtalk.R;
import com.im.stealthtalk.ui.utils.eUtilsFonts;

public class eActionBarMenuItemView extends AppCompatTextView{

    public eActionBarMenuItemView(Context context){
        this(context, null);
    }

    public eActionBarMenuItemView(Context context, AttributeSet attrs){
        // A style resource is passed in the defStyle position, which the base view reads as a
        // default style attribute; the lint suppression on the next constructor covers that.
        this(context, attrs, R.style.AppTheme_Text_SingleLine_ActionBarButtonText);
    }

    @SuppressLint("ResourceType")
    public eActionBarMenuItemView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        // Width follows the text while height fills the parent, so the ripple covers the full bar
        // height.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        setBackgroundResource(R.drawable.ripple_background_white_rect);
        setGravity(Gravity.CENTER_VERTICAL);
        // getDimension already returns pixels, so the unit is PX to avoid scaling the size a
        // second time.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size));
        setTypeface(eUtilsFonts.GetRobotoMediumFont());
        // The same padding goes on all four sides, and relative padding keeps start and end
        // correct in right-to-left layouts.
        int paddings = getResources().getDimensionPixelOffset(R.dimen.padding_default);
        setPaddingRelative(paddings, paddings, paddings, paddings);
        setAllCaps(true);
    }
}
