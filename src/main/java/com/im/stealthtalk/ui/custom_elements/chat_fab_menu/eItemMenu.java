/*
 * Renders one entry of a floating action menu, a label plus an icon inflated from a caller-given
 * layout, and animates it in and out relative to a trigger button. The owning menu creates it,
 * calls Init to bind the child views and id, gives it RelativeLayout params, and then drives
 * ExpandAnimation and HideAnimation. Both animations write the shared animSet field and flip
 * isHide when they finish. IsExpanding and IsHide read these back so the menu can skip requests
 * during an animation. Taps on either child go to whichever context in the wrapper chain
 * implements eFABMenuItemClick.
 */
package com.im.stealthtalk.ui.custom_elements.chat_fab_menu;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.im.stealthtalk.R;

public class eItemMenu extends LinearLayout implements View.OnClickListener {
    /**
     * Holds the last started expand or hide set. It is null until the first animation, so
     * IsExpanding returns false before then.
     */
    private AnimationSet animSet = null;

    /**
     * Starts true because a new item stays invisible until expanded; only the animation end
     * callbacks change it.
     */
    private boolean isHide = true;

    /**
     * Both child views are bound by Init, not the constructor, and stay null until Init runs.
     */
    private TextView textView;
    private ImageView imageView;

    public eItemMenu(Context context, int layoutID)
    {
        super(context);

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaches the layout's children directly under this LinearLayout, so Init can find them
        // by id.
        inflater.inflate(layoutID, this);
    }

    /**
     * Walks ContextWrapper base contexts recursively until it reaches an AppCompatActivity.
     * Returns null when the chain ends at a context that is neither.
     */
    public static AppCompatActivity ActivityFromContext(Context context) {
        if(context instanceof AppCompatActivity) {
            return (AppCompatActivity)context;
        }
        else if(context instanceof ContextWrapper) {
            return ActivityFromContext(((ContextWrapper)context).getBaseContext());
        }

        return null;
    }


    /**
     * Slides the item into its laid-out position while fading it from transparent to opaque over
     * 300 ms. It needs RelativeLayout params, because the start offset comes from their
     * bottomMargin.
     */
    public void ExpandAnimation(View _button)
    {
        Rect rect = new Rect();
        _button.getGlobalVisibleRect(rect);
        float y = (float) rect.top;

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) getLayoutParams();

        int translate = lp.bottomMargin;
        int tiny = getResources().getDimensionPixelSize(R.dimen.margin_default);

        translate -= tiny;

        // Only the height term is divided by five, by operator precedence.
        int fiveth = (int) y - _button.getTop() - _button.getHeight() / 5;
        // Worked example: bottomMargin 111, margin_default 16, button global top 1800, getTop 20,
        // height 100. Then fiveth is 1800 - 20 - 20 = 1760, a fifth of it is 352, and translate
        // becomes 111 - 16 - 352 = -257.
        translate -= (int) (fiveth * 0.2);

        // Y moves from the computed offset back to zero, which is the layout position; X stays
        // fixed.
        Animation animation = new TranslateAnimation(0, 0,
                translate, 0
        );

        animation.setDuration(300);
        animation.setInterpolator(getContext(), android.R.anim.linear_interpolator);

        animSet = new AnimationSet(true);

        Animation aa = new AlphaAnimation(0, 1.0f);
        aa.setDuration(300);
        aa.setInterpolator(getContext(), android.R.anim.decelerate_interpolator);

        animSet.addAnimation(animation);
        animSet.addAnimation(aa);

        // The item is marked shown only when the set finishes, so isHide stays true while the
        // expand runs.
        animSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {}

            @Override
            public void onAnimationEnd(Animation animation) {
                setVisibility(VISIBLE);
                isHide = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {}
        });

        // The view is made visible before the start, because an invisible view would not draw the
        // fade-in.
        setVisibility(VISIBLE);

        startAnimation(animSet);
    }

    /**
     * Returns the item's bounds in its parent's coordinates, taken from getLeft, getTop, getRight
     * and getBottom. Init must have run, since this also reads both child views.
     */
    public Rect GetGlobalVisibleRect() {
        Rect rect = new Rect();
        textView.getGlobalVisibleRect(rect);

        Rect rect2 = new Rect();
        imageView.getGlobalVisibleRect(rect2);

        return new Rect(getLeft(), getTop(), getRight(), getBottom());
    }

    /**
     * Mirrors ExpandAnimation, sliding down by the same offset while fading out. At the end the
     * view is made invisible and isHide is set.
     */
    public void HideAnimation(View _button) {
        Rect rect = new Rect();
        _button.getGlobalVisibleRect(rect);
        float y = (float) rect.top;

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) getLayoutParams();

        int translate = lp.bottomMargin;

        int tiny = getResources().getDimensionPixelSize(R.dimen.margin_default);

        translate-=tiny;

        int fiveth = (int) y - _button.getTop() - _button.getHeight() / 5;
        translate-=(int) (0.2 * fiveth);

        Animation animation = new TranslateAnimation(0, 0,
                0, translate);

        animation.setDuration(300);
        animation.setInterpolator(getContext(), android.R.anim.linear_interpolator);

        animSet = new AnimationSet(true);

        Animation aa = new AlphaAnimation(1.0f, 0);
        aa.setDuration(300);
        aa.setInterpolator(getContext(), android.R.anim.decelerate_interpolator);

        animSet.addAnimation(animation);
        animSet.addAnimation(aa);

        // The hidden state is set only at the end, so during the slide-out IsHide is still false
        // and IsExpanding is true.
        animSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {}

            @Override
            public void onAnimationEnd(Animation animation) {
                setVisibility(INVISIBLE);
                isHide = true;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {}
        });

        startAnimation(animSet);
    }

    /**
     * Call this once after construction and before any animation or tap, because it binds textView
     * and imageView. The id becomes the value reported to eFABMenuItemClick. setElevation needs
     * API 21, which is why the lint check is suppressed.
     */
    @SuppressLint("NewApi")
    public void Init(String text, int imageBackgroundResource, int iconResource, int id)
    {
    	setId(id);

        textView = findViewById(R.id.chat_fab_item_menu_tv);
        textView.setText(text);

        imageView = findViewById(R.id.chat_fab_item_menu_image);
        imageView.setBackgroundResource(imageBackgroundResource);

        imageView.setElevation(8f);

        imageView.setImageResource(iconResource);
        imageView.setClickable(true);
        imageView.setOnClickListener(this);

        textView.setClickable(true);
        textView.setOnClickListener(this);
    }


    /**
     * True only between the start and end of the most recent set, whether it expands or hides,
     * since both reuse animSet.
     */
    public boolean IsExpanding(){
        return (animSet != null && animSet.hasStarted() && !animSet.hasEnded());
    }

    public boolean IsHide(){
        return isHide;
    }

    @Override
    public void onClick(View view)
    {
        // Prefers the tapped view's own context as the listener; otherwise it unwraps that context
        // to the hosting activity and casts it. The reported value is getId, the id passed to
        // Init.
        int _id = -1;
        eFABMenuItemClick _listener;
        if(view.getContext() instanceof eFABMenuItemClick){
            _id = getId();
            _listener = (eFABMenuItemClick)view.getContext();
        }
        else{
            if(ActivityFromContext(view.getContext()) instanceof eFABMenuItemClick){
                _id = getId();
            }
            _listener = (eFABMenuItemClick) ActivityFromContext(view.getContext());
        }

        _listener.onFABMenuItemClick(_id);
    }
}
