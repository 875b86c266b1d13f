/*
 * Incoming-message variant of the link preview block; it supplies its own layout and child ids
 * through the base class's CreateView hook.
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

public class eURLPreviewBlockIncoming extends eURLPreviewBlock
{
    public eURLPreviewBlockIncoming(Context context)
    {
        super(context);
    }

    public eURLPreviewBlockIncoming(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    protected void CreateView()
    {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflating with this block as root attaches the layout's children to it. The returned
        // view is therefore the block itself, and the lookups below search its children.
        View view = inflater.inflate(R.layout.chat_url_preview_incoming, this);

        // Each lookup fills an inherited field. An id missing from the layout yields null, and the
        // base class null-checks every field before use.
        verticalLine = (FrameLayout) view.findViewById(R.id.chat_url_preview_incomoing_line_container);

        urlPreviewIconView = (ImageView) view.findViewById(R.id.chat_url_preview_incomoing_image);
        urlPreviewText = (eChatMessageTextView) view.findViewById(R.id.chat_url_preview_incomoing_text);
        urlPreviewTitle = (TextView) view.findViewById(R.id.chat_url_preview_incomoing_title);
        urlPreviewCanonicalUrl = (TextView) view.findViewById(R.id.chat_url_preview_incomoing_canonical_url);
    }
}
