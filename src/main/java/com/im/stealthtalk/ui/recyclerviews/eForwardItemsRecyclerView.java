/*
 * Shows a read-only preview of the items being forwarded, backed by a plain ArrayList and not a
 * sorted adapter. The view type picks one of three row layouts: text, image or location. A custom
 * item decoration adds a quarter of the default margin below the last row only. No click or check
 * listeners are attached.
 */
package com.im.stealthtalk.ui.recyclerviews;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.im.stealthtalk.R;
import com.im.stealthtalk.ui.recycler_view_generic.eRecyclerView;
import com.im.stealthtalk.ui.recyclerviews.items.forward_preview.eForwardPreviewImageViewHolder;
import com.im.stealthtalk.ui.recyclerviews.items.forward_preview.eForwardPreviewLocationViewHolder;
import com.im.stealthtalk.ui.recyclerviews.items.forward_preview.eForwardPreviewTextViewHolder;
import com.im.stealthtalk.ui.types.eForwardItem;

import java.util.ArrayList;

public class eForwardItemsRecyclerView extends eRecyclerView<eForwardItem> {
	public eForwardItemsRecyclerView(Context context) {
		this(context, null);
	}
	
	public eForwardItemsRecyclerView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public eForwardItemsRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// Read once at construction and captured by the decoration, so the offset does not follow
		// later resource changes.
		final int margin = getResources().getDimensionPixelSize(R.dimen.margin_default_quarter);
		addItemDecoration(new ItemDecoration() {
			@Override
			public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
				super.getItemOffsets(outRect, view, parent, state);
				
				// For three items the last row has position 2, so 2 + 1 == 3 gives only that row
				// the bottom offset, while every other row keeps the default offsets set by super.
				int pos = parent.getChildAdapterPosition(view);
				int size = parent.getAdapter().getItemCount();
				
				// Extra bottom margin after the last item
				if(pos + 1 == size) {
					outRect.bottom = margin;
				}
			}
		});
		
		final LayoutInflater inflater = LayoutInflater.from(context);
		
		// The view type number alone decides the layout, so the numbers items report must stay 0
		// for text, 1 for image and 2 for location.
		Init(new ArrayList<>(), (parent, viewType) -> {
			switch(viewType) {
				case 0: // text
					return new eForwardPreviewTextViewHolder(
					inflater.inflate(R.layout.forward_item_text, parent, false)
					);
				
				case 1: // image
					return new eForwardPreviewImageViewHolder(
					inflater.inflate(R.layout.forward_item_image, parent, false)
					);
				
				case 2: // location
					return new eForwardPreviewLocationViewHolder(
					inflater.inflate(R.layout.forward_item_location, parent, false)
					);
				
				default:
					return null;
			}
		}
		);
	}
}
