/*
 * Placeholder for an empty chat, showing three sections (default encryption, advanced encryption
 * and self destruction), each with a title and a comment. The constructor inflates the layout,
 * gives the three titles the Roboto medium font and fills all texts. Owners can call
 * OnLocalizationUpdated again to refresh the texts after a language change. A gesture detector
 * sees every touch passing through dispatchTouchEvent and, on a single tap, notifies the hosting
 * context when it implements eChatListItemOutsideClickListener.
 */
package com.im.stealthtalk.ui.custom_elements;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import androidx.core.view.GestureDetectorCompat;

import com.im.stealthtalk.R;
import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl;
import com.im.stealthtalk.ui.recyclerviews.chat.eChatListItemOutsideClickListener;
import com.im.stealthtalk.ui.utils.eUtils;
import com.im.stealthtalk.ui.utils.eUtilsFonts;

public class eChatEmptyView extends RelativeLayout
{
    /**
     * Fed from dispatchTouchEvent; only its single tap callback does any work.
     */
    protected GestureDetectorCompat gestureDetector;

    public eChatEmptyView(Context context)
    {
        this(context, null);
    }

    public eChatEmptyView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public eChatEmptyView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.list_chat_empty_view, this);
        eUtils.SetTypeface(this, R.id.list_chat_empty_view_default_encryption_title, eUtilsFonts.GetRobotoMediumFont());
        eUtils.SetTypeface(this, R.id.list_chat_empty_view_advanced_encryption_title, eUtilsFonts.GetRobotoMediumFont());
        eUtils.SetTypeface(this, R.id.list_chat_empty_view_self_destruction_title, eUtilsFonts.GetRobotoMediumFont());
        // Fills the texts once at construction; later language changes need another call from the
        // owner.
        this.OnLocalizationUpdated();

        this.gestureDetector = new GestureDetectorCompat(this.getContext(), new GestureDetector.OnGestureListener()
        {
            @Override
            public boolean onDown(MotionEvent e) {return false;}
            @Override
            public void onShowPress(MotionEvent e) {}

            @Override
            public boolean onSingleTapUp(MotionEvent e) {

                // Only reacts when the view's context itself implements the listener, for example
                // a hosting activity; in any other context a tap does nothing.
                if (getContext() instanceof eChatListItemOutsideClickListener)
                {
                    eChatListItemOutsideClickListener listener = (eChatListItemOutsideClickListener) getContext();
                    listener.OnChatListItemOutsideClick();
                }

                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {return false;}
            @Override
            public void onLongPress(MotionEvent e) {}
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {return false;}
        });
    }

    /**
     * Each key is read from the localization table on every call, so repeating the call picks up
     * the current language.
     */
    public void OnLocalizationUpdated()
    {
        eUtils.SetText(this, R.id.list_chat_empty_view_default_encryption_title, eLocalizationControl.Get("achat_list_chat_empty_view_default_encryption_title"));
        eUtils.SetText(this, R.id.list_chat_empty_view_default_encryption_comment, eLocalizationControl.Get("achat_list_chat_empty_view_default_encryption_comment"));
        eUtils.SetText(this, R.id.list_chat_empty_view_advanced_encryption_title, eLocalizationControl.Get("achat_list_chat_empty_view_advanced_encryption_title"));
        eUtils.SetText(this, R.id.list_chat_empty_view_advanced_encryption_comment, eLocalizationControl.Get("achat_list_chat_empty_view_advanced_encryption_comment"));
        eUtils.SetText(this, R.id.list_chat_empty_view_self_destruction_title, eLocalizationControl.Get("achat_list_chat_empty_view_self_destruction_title"));
        eUtils.SetText(this, R.id.list_chat_empty_view_self_destruction_comment, eLocalizationControl.Get("achat_list_chat_empty_view_self_destruction_comment"));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        // The detector sees each event first and its result is discarded, so child views and
        // scrolling still receive touches as usual.
        this.gestureDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }
}
