/*
 * A clickable settings row inflated from info_button_item, with an icon, a localized title and an
 * optional comment line below it. The title is stored as a localization token and resolved on each
 * OnLocalizationUpdated call, while the comment is stored and shown as plain text. The comment
 * line is shown only when the comment is non-empty and is removed from the layout (GONE)
 * otherwise.
 */
package com.im.stealthtalk.ui.custom_elements;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.im.stealthtalk.R;
import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl;
import com.im.stealthtalk.ui.utils.eUtils;

/**
 * The only constructor takes an id, icon, title and comment, so this view cannot be created from
 * layout XML.
 */
@SuppressLint("ViewConstructor")
public class eSettingsItemCommented extends FrameLayout
{
	private final TextView titleView;
	private final TextView commentView;
	
	/**
	 * Localization key for the title; the comment field below is shown as given and is not looked
	 * up.
	 */
	private String titleToken = null;
	private String comment = null;
	
    public eSettingsItemCommented(Context context, int id, int imageResId, String title, String comment)
    {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.info_button_item, this);
        
        setId(id);
        setClickable(true);
        setBackgroundResource(R.drawable.pressed_state_background);

        eUtils.SetImage(this, R.id.info_button_icon, imageResId);
        
        commentView = (TextView)findViewById(R.id.info_button_comment);
        titleView = (TextView)findViewById(R.id.info_button_title);

        titleToken = title;
        this.comment = comment;
        
        // Fills the title and comment and sets the comment line's visibility before the row is
        // first shown.
        OnLocalizationUpdated();
    }

	private void CheckCommentVisibility()
	{
		// Null and empty comments both hide the line; GONE also frees its space, so the title row
		// does not keep a blank gap.
		commentView.setVisibility(comment != null && !comment.isEmpty() ? VISIBLE : GONE);
	}
	
	public void OnLocalizationUpdated()
	{
		titleView.setText(eLocalizationControl.Get(titleToken));
		
		commentView.setText(comment);
		CheckCommentVisibility();
	}
	
	/**
	 * Updates the comment on its own, without looking up the title again, and shows or hides the
	 * line to match.
	 */
	public void SetComment(String comment)
	{
		this.comment = comment;
		
		commentView.setText(comment);
		CheckCommentVisibility();
	}
}
