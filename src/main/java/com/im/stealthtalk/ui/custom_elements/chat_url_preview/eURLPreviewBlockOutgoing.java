/*
 * Outgoing-message variant of the link preview block; it differs from the incoming one only in the
 * layout and view ids it binds in CreateView.
 */
package com.im.stealthtalk.ui.custom_elements.chat_url_preview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.im.stealthtalk.R;
import com.im.stealthtalk.ui.custom_elements.eChatMessageTextView;

public class eURLPreviewBlockOutgoing extends eURLPreviewBlock
{
    public eURLPreviewBlockOutgoing(Context context)
    {
        super(context);
    }

    public eURLPreviewBlockOutgoing(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    protected void CreateView()
    {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Passing this as root attaches the inflated children to the block, so the returned view
        // is the block and findViewById searches within it.
        View view = inflater.inflate(R.layout.chat_url_preview_outgoing, this);

        // These assignments run during the base constructor, so the fields are ready as soon as
        // construction finishes. A missing id leaves its field null, and the base class tolerates
        // that.
        verticalLine = (FrameLayout) view.findViewById(R.id.chat_url_preview_outgoing_line_container);

        urlPreviewIconView = (ImageView) view.findViewById(R.id.chat_url_preview_outgoing_image);
        urlPreviewText = (eChatMessageTextView) view.findViewById(R.id.chat_url_preview_outgoing_text);
        urlPreviewTitle = (TextView) view.findViewById(R.id.chat_url_preview_outgoing_title);
        urlPreviewCanonicalUrl = (TextView) view.findViewById(R.id.chat_url_preview_outgoing_canonical_url);
    }
}
