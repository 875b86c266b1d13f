/*
 * Hosts the floating menu items in a RelativeLayout, pins each one to the bottom-right corner, and
 * stacks them upward when shown. AddMenuItem builds the items and stores them in insertion order.
 * ShowFAB computes margins for each index, starts each item's expand animation and remembers the
 * trigger button. HideFAB and onInterceptTouchEvent collapse the items again. The first item's
 * animation state stands for the whole group when deciding whether to act.
 */
package com.im.stealthtalk.ui.custom_elements.chat_fab_menu;

import android.content.Context;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.im.stealthtalk.R;
import com.im.stealthtalk.api.types.eLog;

import java.util.ArrayList;

public class eMenuFab extends RelativeLayout
{
    /**
     * Raw list of eItemMenu in insertion order; index 0 ends up lowest on screen.
     */
    ArrayList array = new ArrayList();
    /**
     * Root view height recorded by AddHeightWithoutKeyboard; here only the debug log in ShowFAB
     * reads it.
     */
    private int bottomMain;
    /**
     * Trigger button from the last ShowFAB call, reused when a stray touch hides the menu; null
     * before the first show.
     */
    private View sendButton;

    public eMenuFab(Context context)
    {
        super(context);
    }

    public void AddHeightWithoutKeyboard()
    {
        bottomMain = this.getRootView().getHeight();
    }

    public void AddMenuItem(String text, int imageBackgroundResource, int iconResource, int id)
    {
        eItemMenu itemMenu = new eItemMenu(getContext(), R.layout.chat_fab_item_menu);

        LayoutParams params = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);

        // The container gets its own wrap-content params, separate from the item's params below.
        this.setLayoutParams(new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT));

        itemMenu.Init(text, imageBackgroundResource, iconResource, id);
        // Each item starts invisible and aligned bottom-right; ShowFAB sets its final margins
        // later.
        itemMenu.setVisibility(View.INVISIBLE);

        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        this.addView(itemMenu, params);

        array.add(itemMenu);
    }

    public void HideFAB(View _button) {
        // Hides only when the first item is neither animating nor already hidden, so repeated
        // calls during a slide do not restart the animations.
        if(!array.isEmpty() && !((eItemMenu)array.get(0)).IsExpanding() && !((eItemMenu)array.get(0)).IsHide()){
            for (Object menuItemObj : array) {
                ((eItemMenu) menuItemObj).HideAnimation(_button);
            }
        }
    }

    public void ShowFAB(View _button)
    {
        sendButton = _button;
        // Returns while the first item is still animating, but the button has been stored even
        // then.
        if(array.isEmpty() || ((eItemMenu)array.get(0)).IsExpanding()){return;}

        // Example with assumed values margin_default_half 8 px, 40 dp at density 2 equal to 80 px,
        // and icon_width_small 48 px. The margin is 8 + 40 - 24 = 24 px, which puts each icon's
        // center 48 px from the right edge.
        int rightMargin =
                getResources().getDimensionPixelSize(R.dimen.margin_default_half)
                + (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics()) / 2
                - getResources().getDimensionPixelSize(R.dimen.icon_width_small) / 2;

        Rect rect = new Rect();
        _button.getGlobalVisibleRect(rect);
        float f = (float)rect.top;
        int y = (int)f;

        eLog.DEBUG("HXTY33UFJ", " _button.getTop() = " + _button.getTop());
        eLog.DEBUG("HXTY33UFJ", " _button.getHeight() = " + _button.getHeight());
        eLog.DEBUG("HXTY33UFJ", " bottomMain = " + bottomMain);
        eLog.DEBUG("HXTY33UFJ", " getRootView().getHeight() = " + getRootView().getHeight());
        eLog.DEBUG("HXTY33UFJ", " (int) y = " + y);
        eLog.DEBUG("HXTY33UFJ", " getDisplayMetrics().heightPixels = " + getResources().getDisplayMetrics().heightPixels);
        eLog.DEBUG("HXTY33UFJ", "- - - - -  - - - - - - - - - - - - - - - - -");


        for (int i = 0; i < array.size(); i++)
        {
            eItemMenu itemMenu = (eItemMenu) array.get(i);

            LayoutParams lp = (LayoutParams) itemMenu.getLayoutParams();

            lp.rightMargin = rightMargin;
            // Items stack upward by index. With icon_height_small 48 and margin_default_quarter 4,
            // item 0 gets 111, item 1 gets 111 + 48 + 8 = 167, and item 2 gets 223.
            lp.bottomMargin = 111 +
                    getResources().getDimensionPixelSize(R.dimen.icon_height_small) *
                    i +
                    2 * i * getResources().getDimensionPixelSize(R.dimen.margin_default_quarter);

            // The params are reassigned before ExpandAnimation because that method reads
            // bottomMargin for its start offset.
            itemMenu.setLayoutParams(lp);

            itemMenu.ExpandAnimation(_button);
        }
    }

    /**
     * True when the list is empty or when the last, topmost item is hidden.
     */
    public boolean isHideMenu(){
        return (array.size() == 0 || ((eItemMenu)array.get(array.size() - 1)).IsHide() );
    }
    
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Hides the menu and consumes the event when the touch falls outside every item. Item
        // rects are in parent coordinates while raw x and y are in screen coordinates.
        for(Object _menuItem : array){
            if(((eItemMenu)_menuItem).GetGlobalVisibleRect().contains((int)event.getRawX(), (int)event.getRawY()))
            {
                // A touch on an item goes through normal dispatch so the item's click fires.
                return super.onInterceptTouchEvent(event);
            }
        }

        // Any other touch collapses the menu and is consumed, so views behind it never receive it.
        if(!array.isEmpty())
        {
            HideFAB(sendButton);
            return true;
        }

        return super.onInterceptTouchEvent(event);
    }
}
