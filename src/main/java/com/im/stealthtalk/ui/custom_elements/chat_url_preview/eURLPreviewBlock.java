/*
 * Base view for a chat link preview. Subclasses inflate a layout and assign the shared child
 * fields in CreateView, and this class fills or hides those children. URLPreview shows the preview
 * line, image, text, title and canonical link and records the url. URLValue switches the same
 * block to plain text and hides the preview parts. Every child field is null-checked, so a
 * subclass layout may leave any of them out.
 */
package com.im.stealthtalk.ui.custom_elements.chat_url_preview;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.im.stealthtalk.R;
import com.im.stealthtalk.eApplication;
import com.im.stealthtalk.eConfig;
import com.im.stealthtalk.ui.custom_elements.eChatMessageTextView;
import com.im.stealthtalk.ui.utils.eUtilsFonts;

public abstract class eURLPreviewBlock extends LinearLayout
{
    /**
     * Opens the stored url with ACTION_VIEW from the application context. FLAG_ACTIVITY_NEW_TASK
     * is required when starting an activity from outside an Activity context. A null or empty url
     * does nothing.
     */
    private View.OnClickListener clickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            if(url != null && !url.isEmpty()) {
                Uri webpage = Uri.parse(url);
                Intent browser = new Intent(Intent.ACTION_VIEW, webpage);
                browser.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    eApplication.Instance().startActivity(browser);
                } catch (ActivityNotFoundException e) {
                    // no app can open this link; ignore the tap
                }
            }
        }
    };

    /**
     * Set by URLPreview and read by clickListener at tap time.
     */
    protected String         url = null;
    protected FrameLayout    verticalLine = null;
    protected ImageView      urlPreviewIconView = null;
    protected eChatMessageTextView       urlPreviewText = null;
    protected TextView       urlPreviewTitle = null;
    protected TextView       urlPreviewCanonicalUrl = null;

    /**
     * Called from both constructors, before any subclass field initializers run. Implementations
     * should therefore only assign these inherited fields and not rely on fields of their own.
     */
    protected abstract void CreateView();

    public eURLPreviewBlock(Context context)
    {
        super(context);

        CreateView();
    }

    public eURLPreviewBlock(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        CreateView();
    }

    /**
     * The title and canonical link always get the internal browser listener and ignore the
     * argument. The text, image and the block itself get the given listener.
     */
    public void SetOnClickListener(View.OnClickListener listener)
    {
        if( urlPreviewTitle != null ) urlPreviewTitle.setOnClickListener(clickListener);
        if( urlPreviewCanonicalUrl != null ) urlPreviewCanonicalUrl.setOnClickListener(clickListener);
        if( urlPreviewText != null ) urlPreviewText.setOnClickListener(listener);

        if( urlPreviewIconView != null ) urlPreviewIconView.setOnClickListener(listener);
        setOnClickListener(listener);
    }

    /**
     * Unlike clicks, long presses go to the same caller listener on every part.
     */
    public void SetOnLongClickListener(View.OnLongClickListener longClickListener)
    {
        setOnLongClickListener(longClickListener);
        if( urlPreviewTitle != null ) urlPreviewTitle.setOnLongClickListener(longClickListener);
        if( urlPreviewCanonicalUrl != null ) urlPreviewCanonicalUrl.setOnLongClickListener(longClickListener);
        if( urlPreviewText != null ) urlPreviewText.setOnLongClickListener(longClickListener);

        if( urlPreviewIconView != null ) urlPreviewIconView.setOnLongClickListener(longClickListener);
    }


    public void URLPreview(String url, Bitmap image, String text, String title, String canonicalUrl)
    {
        if( verticalLine != null ) verticalLine.setVisibility(View.VISIBLE);

        this.url = url;

        // Without an image the icon keeps its current visibility, so after a URLValue call it
        // stays gone.
        if( urlPreviewIconView != null && image != null ){
            urlPreviewIconView.setVisibility(View.VISIBLE);
            urlPreviewIconView.setImageBitmap(image);
        }

        if( urlPreviewText != null )
        {
            urlPreviewText.setText(text);
            urlPreviewText.setTypeface(eUtilsFonts.GetNotoSerifItalicFont());
            // getDimension returns pixels and setTextSize takes a scaled size, so dividing by
            // eConfig.density converts the value back. For example, 28 px at density 2 gives 14.
            urlPreviewText.setTextSize(eApplication.Instance().getResources().getDimension(R.dimen.text_small_size) / eConfig.density);
            urlPreviewText.setMaxWidth(eConfig.maxWidth);
        }

        if( urlPreviewTitle != null )
        {
            urlPreviewTitle.setVisibility(View.VISIBLE);
            urlPreviewTitle.setText(title);
            urlPreviewTitle.setTypeface(eUtilsFonts.GetNotoSerifBoldItalicFont());
            urlPreviewTitle.setMaxWidth(eConfig.maxWidth);
        }

        if( urlPreviewCanonicalUrl != null )
        {
            urlPreviewCanonicalUrl.setVisibility(View.VISIBLE);
            urlPreviewCanonicalUrl.setText(canonicalUrl);
            urlPreviewCanonicalUrl.setTypeface(eUtilsFonts.GetNotoSerifBoldItalicFont());
            urlPreviewCanonicalUrl.setMaxWidth(eConfig.maxWidth);
        }
    }

    /**
     * Switches the block to plain-text mode. It hides the line, title, canonical link and image,
     * drops the bitmap, and sizes the text with text_size instead of text_small_size.
     */
    public void URLValue(String text)
    {
        if( verticalLine != null ) verticalLine.setVisibility(View.GONE);
        if( urlPreviewCanonicalUrl != null ) urlPreviewCanonicalUrl.setVisibility(View.GONE);
        if( urlPreviewTitle != null ) urlPreviewTitle.setVisibility(View.GONE);

        if( urlPreviewIconView != null ) {
            urlPreviewIconView.setVisibility(View.GONE);
            urlPreviewIconView.setImageBitmap(null);
        }

        if( urlPreviewText != null ){
            urlPreviewText.SetText(text);
            urlPreviewText.setTextSize(eApplication.Instance().getResources().getDimension(R.dimen.text_size) / eConfig.density);
            urlPreviewText.setMaxWidth(eConfig.maxWidth);
        }
    }
}
