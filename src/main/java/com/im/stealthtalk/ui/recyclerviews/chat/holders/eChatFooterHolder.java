/*
 * Footer row for the chat list. It is an empty Space view built in code, full width with a fixed
 * height from a dimension resource, and it passes taps to the listener as an outside click with
 * its adapter position. It shows no data, so Bind does nothing.
 */
package com.im.stealthtalk.ui.recyclerviews.chat.holders;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.recyclerview.widget.RecyclerView;

import com.im.stealthtalk.R;
import com.im.stealthtalk.ui.recycler_view_generic.eViewHolder;
import com.im.stealthtalk.ui.recyclerviews.chat.holders.base.eOutsideClickActionListener;
import com.im.stealthtalk.ui.recyclerviews.chat.items.base.eChatItem;

public class eChatFooterHolder extends eViewHolder<eChatItem, eOutsideClickActionListener> {

    /**
     * Support custom holders
     *
     * @param context in which instance will be created
     * @param listener for binding
     * */
    public eChatFooterHolder(Context context, eOutsideClickActionListener listener) {
        super(new Space(context), listener);

        // Space draws nothing, so the row only adds blank room at the list's end while still
        // receiving clicks.
        this.itemView.setVisibility(View.VISIBLE);

        //make footer container spaced
        int marginSpacedContainerPx = context.getResources().getDimensionPixelSize(R.dimen.margin_default_and_half);
        // The height is the margin_default_and_half dimension converted to pixels, and the width
        // matches the parent.
        this.itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, marginSpacedContainerPx));

        this.itemView.setOnClickListener(v -> {
            int positionDef = getAdapterPosition();
            // NO_POSITION comes back when the holder has been removed or its position is not yet
            // known after a data change, so the tap is dropped rather than passing -1 on.
            if(positionDef == RecyclerView.NO_POSITION){
                return;
            }
            GetActionListener().OnOutSideClick(positionDef);
        });
    }

    //****************************************************************
    //region Override from eViewHolder abstract
    //****************************************************************

    @Override
    public void Bind(eChatItem eChatItem) {
        //empty body
    }

    //endregion
}
