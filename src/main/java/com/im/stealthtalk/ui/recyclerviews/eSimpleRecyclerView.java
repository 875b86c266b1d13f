/*
 * Shows simple text rows in one of three forms picked by view type: plain, checkable with a mark
 * image, or multi-line. One holder-level listener, built in the constructor, turns a clicked
 * position into an item for the item-click listener and answers checked queries through the check
 * listener. Both outer listeners are optional and can be set or replaced at any time, since
 * holders call through the bridge and never store them.
 */
package com.im.stealthtalk.ui.recyclerviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.im.stealthtalk.R;
import com.im.stealthtalk.ui.recycler_view_generic.eRecyclerItem;
import com.im.stealthtalk.ui.recycler_view_generic.eRecyclerView;
import com.im.stealthtalk.ui.recycler_view_generic.eSimpleRecyclerItem;
import com.im.stealthtalk.ui.recycler_view_generic.eViewHolder;
import com.im.stealthtalk.ui.recycler_view_generic.listeners.eHolderClickActionListener;
import com.im.stealthtalk.ui.recycler_view_generic.listeners.eItemClickActionListener;

public class eSimpleRecyclerView<eSimpleRecyclerItemType extends eSimpleRecyclerItem> extends eRecyclerView<eSimpleRecyclerItemType> {
	/**
	 * The constants double as the view type numbers tested in the holder factory below.
	 */
	public @interface eSimpleType {
		int TYPE_DEFAULT = 0;
		int TYPE_CHECKABLE = 1;
		int TYPE_MULTILINE = 2;
	}
	
	public interface eCheckActionListener<eSimpleRecyclerItemType> {
		boolean IsChecked(eSimpleRecyclerItemType item);
	}
	
	/**
	 * Declared with raw types, so the item passed to OnItemClick is cast only to
	 * eSimpleRecyclerItem and not to the list's own item type.
	 */
	private eItemClickActionListener actionListener = null;
	private eCheckActionListener checkActionListener = null;
	
	public eSimpleRecyclerView(Context context) {
		this(context, null);
	}
	
	public eSimpleRecyclerView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public eSimpleRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		
		// Also handed to the plain and multi-line holders, which only use its OnHolderClick part
		// as an eHolderClickActionListener.
		final eSimpleCheckedViewHolder.eActionListener actionListener = new eSimpleCheckedViewHolder.eActionListener<eSimpleRecyclerItem>() {
			@Override
			public boolean IsChecked(eSimpleRecyclerItem item) {
				// With no check listener every row reads as unchecked, so the mark stays hidden.
				return checkActionListener != null && checkActionListener.IsChecked(item);
			}
			
			@Override
			public void OnHolderClick(int pos) {
				if(eSimpleRecyclerView.this.actionListener == null)
					return;
				
				eSimpleRecyclerView.this.actionListener.OnItemClick(pos, (eSimpleRecyclerItem)ItemGet(pos));
			}
		};
		
		final LayoutInflater inflater = LayoutInflater.from(context);
		
		Init((parent, viewType) -> {
			switch(viewType) {
				// TYPE_DEFAULT and TYPE_MULTILINE share eSimpleViewHolder and differ only in the
				// layout inflated.
				case eSimpleType.TYPE_DEFAULT:
					return new eSimpleViewHolder(
					inflater.inflate(R.layout.item_simple, parent, false),
					actionListener
					);
				
				case eSimpleType.TYPE_CHECKABLE:
					return new eSimpleCheckedViewHolder(
					inflater.inflate(R.layout.item_simple_checkable, parent, false),
					actionListener
					);
				
				case eSimpleType.TYPE_MULTILINE:
					return new eSimpleViewHolder(
					inflater.inflate(R.layout.item_simple_multiline, parent, false),
					actionListener
					);
				
				default:
					// A view type outside the three constants stops row creation with an
					// exception.
					throw new IllegalArgumentException("Wrong type");
			}
		}
		);
	}
	
	public void SetCheckActionListener(eCheckActionListener<eSimpleRecyclerItemType> checkActionListener) {
		this.checkActionListener = checkActionListener;
	}
	
	public void SetItemClickActionListener(eItemClickActionListener<eSimpleRecyclerItemType> actionListener) {
		this.actionListener = actionListener;
	}
	
	private static class eSimpleViewHolder extends eViewHolder {
		private final TextView textView;
		
		private eSimpleViewHolder(View itemView, eHolderClickActionListener actionListener) {
			super(itemView, actionListener);
			
			// getAdapterPosition returns RecyclerView.NO_POSITION while the holder's row is being
			// removed or is not yet laid out, so a click at that moment is ignored.
			itemView.setOnClickListener(view -> {
				int pos = getAdapterPosition();
				
				if(pos != RecyclerView.NO_POSITION) {
					((eHolderClickActionListener)GetActionListener()).OnHolderClick(pos);
				}
			});
			
			textView = (TextView)itemView.findViewById(R.id.text_view);
		}
		
		/**
		 * The generic Bind from eViewHolder casts and forwards to the typed overload, so rows must
		 * hold eSimpleRecyclerItem instances.
		 */
		@Override
		public void Bind(eRecyclerItem item) {
			Bind((eSimpleRecyclerItem)item);
		}
		
		public void Bind(eSimpleRecyclerItem item) {
			super.Bind(item);
			
			textView.setText(item.GetContent());
		}
	}
	
	private static class eSimpleCheckedViewHolder extends eViewHolder {
		public interface eActionListener<eSimpleRecyclerItemType> extends eHolderClickActionListener {
			boolean IsChecked(eSimpleRecyclerItemType item);
		}
		
		private final TextView textView;
		private final ImageView imageView;
		
		private eSimpleCheckedViewHolder(View itemView, eActionListener actionListener) {
			super(itemView, actionListener);
			
			itemView.setOnClickListener(view -> {
				int pos = getAdapterPosition();
				
				if(pos != RecyclerView.NO_POSITION) {
					((eActionListener)GetActionListener()).OnHolderClick(pos);
				}
			});
			
			textView = (TextView)itemView.findViewById(R.id.text_view);
			imageView = (ImageView)itemView.findViewById(R.id.image_view);
		}
		
		@Override
		public void Bind(eRecyclerItem item) {
			Bind((eSimpleRecyclerItem)item);
		}
		
		public void Bind(eSimpleRecyclerItem item) {
			super.Bind(item);
			
			textView.setText(item.GetContent());
			// INVISIBLE instead of GONE keeps the mark's space, so text lines up the same in
			// checked and unchecked rows; the answer comes from the check listener on each bind,
			// so rows must be rebound after the check state changes.
			imageView.setVisibility(((eActionListener)GetActionListener()).IsChecked(item) ?
			View.VISIBLE :
			View.INVISIBLE
			);
		}
	}
}
