/*
 * Shows an address book partner as a Material chip. On bind, it finds the partner's record by uid
 * through the core address book control and shows the small rounded logo, or a default avatar,
 * next to the full name. The action listener decides whether the close icon is visible, and a
 * close click reports the current adapter position to it.
 */
package com.im.stealthtalk.ui.recyclerviews.items.chips;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;
import com.im.stealthtalk.R;
import com.im.stealthtalk.api.controls.address_book_control.eABRecord;
import com.im.stealthtalk.eCore;
import com.im.stealthtalk.ui.recycler_view_generic.eViewHolder;
import com.im.stealthtalk.ui.recyclerviews.items.address_book.eABPartnerRecyclerItem;

public class eABPartnerChipsViewHolder extends eViewHolder<eABPartnerRecyclerItem, eABPartnerChipsViewHolder.eActionListener>
{
	private final Chip contactChipView;

	public eABPartnerChipsViewHolder(final View _View, final eActionListener _ActionListener)
	{
		super(_View, _ActionListener);
		contactChipView = _View.findViewById(R.id.contact_chip);
		contactChipView.setOnCloseIconClickListener(v->{
			final int adapterPosition = getAdapterPosition();
			// A holder being removed or not yet laid out has no position, so the click is dropped.
			if(adapterPosition == RecyclerView.NO_POSITION)
				return;

			GetActionListener().OnRemoveClick(adapterPosition);
		});
		contactChipView.setChipBackgroundColor(ContextCompat.getColorStateList(contactChipView.getContext(), R.color.background_overlay));
	}

	@Override
	public void Bind(final eABPartnerRecyclerItem _Object)
	{
		super.Bind(_Object);
		contactChipView.setCloseIconVisible(GetActionListener().IsRemoveEnabled());
		final eABRecord record = eCore.Get().AddressBookControl().Records().FindByUid(_Object.Uid());
		// An unknown uid returns early, so the icon and text keep whatever the recycled view last
		// showed.
		if(record == null)
			return;

		final Bitmap bitmap = record.LogoSmallRounded();
		if(bitmap != null)
			contactChipView.setChipIcon(new BitmapDrawable(itemView.getResources(), bitmap));
		else
		{
		    contactChipView.setChipIcon(ContextCompat.getDrawable(itemView.getContext(), R.drawable.default_avatar));
        }

		contactChipView.setText(record.FullName());
	}

	/*
	 * [STEALTH TALK] Interface: eActionListener
	 * */

	public interface eActionListener
	{
		boolean IsRemoveEnabled();
		void OnRemoveClick(final int _Position);
	}
}
