/*
 * Date separator row in the chat list. Its text is the item's getDtLast value formatted by
 * eTimestamp.DateTimeStringSeparator. A tap anywhere on the row reports an outside click with the
 * row's adapter position, the same way the footer does.
 */
package com.im.stealthtalk.ui.recyclerviews.chat.holders;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.im.stealthtalk.R;
import com.im.stealthtalk.ui.recycler_view_generic.eViewHolder;
import com.im.stealthtalk.ui.recyclerviews.chat.holders.base.eOutsideClickActionListener;
import com.im.stealthtalk.ui.recyclerviews.chat.items.base.eChatItem;
import com.im.stealthtalk.ui.utils.eTimestamp;

public class eChatMsgHolderDateSeparator extends eViewHolder<eChatItem, eOutsideClickActionListener> {

    //****************************************************************
    //region Private fields
    //****************************************************************

    private final TextView timeView;

    //endregion

    //****************************************************************
    //region Constructor
    //****************************************************************

    public eChatMsgHolderDateSeparator(View itemView, eOutsideClickActionListener actionListener) {
        super(itemView,actionListener);

        this.itemView.setOnClickListener(v -> {
            // The position is read at tap time rather than cached at bind time, because rows can
            // shift after binding. NO_POSITION means the holder no longer has a known place, and
            // the tap is ignored.
            int positionDef = getAdapterPosition();
            if(positionDef == RecyclerView.NO_POSITION){
                return;
            }
            GetActionListener().OnOutSideClick(positionDef);
        });

        // The inflated layout must contain list_chat_item_date_separator; otherwise timeView is
        // null and Bind throws a NullPointerException.
        timeView = itemView.findViewById(R.id.list_chat_item_date_separator);
    }

    //endregion

    //****************************************************************
    //region Override from eViewHolder abstract
    //****************************************************************

    @Override
    public void Bind(eChatItem eChatItem) {
        // This runs on every bind, so a recycled holder always shows the new item's date instead
        // of the previous one.
        timeView.setText(eTimestamp.INSTANCE.DateTimeStringSeparator(eChatItem.getDtLast()));
    }

    //endregion
}
