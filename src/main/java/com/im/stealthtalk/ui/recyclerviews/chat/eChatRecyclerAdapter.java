/*
 * Chat list adapter that appends one footer row after the real items. The footer is always the
 * last position: the item count is the list size plus one, that position's view type is
 * CHAT_TYPE_FOOTER, and binding skips it so no list item is read for it. Attach and detach events
 * are forwarded to chat message holders, and a detach also shifts the tracked first or last
 * visible position.
 */
package com.im.stealthtalk.ui.recyclerviews.chat;

import androidx.annotation.NonNull;

import com.im.stealthtalk.ui.recycler_view_generic.adapters.eRecyclerListAdapter;
import com.im.stealthtalk.ui.recycler_view_generic.eHolderCreator;
import com.im.stealthtalk.ui.recycler_view_generic.eViewHolder;
import com.im.stealthtalk.ui.recyclerviews.chat.enums.eChatMessageType;
import com.im.stealthtalk.ui.recyclerviews.chat.holders.base.eChatMsgHolder;
import com.im.stealthtalk.ui.recyclerviews.chat.items.base.eChatItem;

import java.util.List;

public class eChatRecyclerAdapter extends eRecyclerListAdapter<eChatItem> {

	private int firstVisibleItemPosition;
	private int lastVisibleItemPosition;

	private boolean needAnimateNextAttachedHolders = true;

	/**
	 * Package-private, so it can only be constructed from inside the chat package.
	 */
	eChatRecyclerAdapter(List<eChatItem> items, eHolderCreator creator){
		super(items, creator);
	}

	private boolean IsPositionFooter(int position){
		//compare with -1 because getItemCount() +1 for footer
		return position == getItemCount() - 1;
	}

	//****************************************************************
	//region Public methods
	//****************************************************************

	@Override
	public int getItemCount() {
		// With 10 chat items this returns 11 and the footer sits at position 10. With an empty
		// list it returns 1 and position 0 is the footer.
		return super.getItemCount() + 1;
	}

	@Override
	public int getItemViewType(int position) {
		if(IsPositionFooter(position)){
			return eChatMessageType.CHAT_TYPE_FOOTER;
		}
		// Reached only for positions below the footer, so the index stays inside the item list.
		return ItemGet(position).GetViewType();
	}

	//endregion

	//****************************************************************
	//region Override from RecyclerView.Adapter
	//****************************************************************

	@Override
	public void onBindViewHolder(@NonNull eViewHolder<eChatItem, ?> holder, int position) {
		//dont bind item for footer
		if (!IsPositionFooter(position)) {
			super.onBindViewHolder(holder, position);
		}
	}

	@Override
	public void onViewAttachedToWindow(@NonNull eViewHolder<eChatItem, ?> holder) {
		super.onViewAttachedToWindow(holder);
		if(holder instanceof eChatMsgHolder){
			((eChatMsgHolder)holder).OnViewAttachedToWindow();
		}
	}

	@Override
	public void onViewDetachedFromWindow(@NonNull eViewHolder<eChatItem, ?> holder) {
		// The last-visible check wins. For example, with first 3 and last 7, detaching row 7 gives
		// last 6, while detaching row 3 gives first 4.
		if(lastVisibleItemPosition == holder.getLayoutPosition()){
			lastVisibleItemPosition--;
		}
		else{
			if(firstVisibleItemPosition == holder.getLayoutPosition()){
				firstVisibleItemPosition++;
			}
		}

		super.onViewDetachedFromWindow(holder);
		if(holder instanceof eChatMsgHolder){
			((eChatMsgHolder)holder).OnViewDetachedFromWindow();
		}
	}

	@Override
	public void onViewRecycled(@NonNull eViewHolder<eChatItem, ?> holder) {
		super.onViewRecycled(holder);
	}

	//endregion
}
