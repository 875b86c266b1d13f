/*
 * List item with an icon, a title and an optional comment line, built from info_button_item with a
 * caller-given view id and a pressed-state background.
 */
package com.im.stealthtalk.ui.custom_elements;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.im.stealthtalk.R;
import com.im.stealthtalk.ui.utils.eUtils;

@SuppressLint("ViewConstructor")
public class eContactInfoItemCommented extends FrameLayout
{
    public eContactInfoItemCommented(@NonNull Context context, int id, int iconResId, String title, String comment)
    {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.info_button_item, this);
        // Uses the caller-given id so the item can be found by id.
        this.setId(id);
        this.setBackgroundResource(R.drawable.pressed_state_background);
        eUtils.SetImage(this, R.id.info_button_icon, iconResId);
        eUtils.SetText(this, R.id.info_button_title, title);
        // A null or empty comment hides the comment view with GONE, so it takes no space rather
        // than showing a blank line.
        if (comment!=null && !comment.isEmpty()) eUtils.SetText(this, R.id.info_button_comment, comment);
        else                                             eUtils.SetVisibility(this, R.id.info_button_comment, View.GONE);
    }
}
