/*
 * Shows one contact source as a row with a checkbox, a title and a localized contact count. Row
 * clicks and checkbox toggles go to the action listener with the current adapter position. The
 * listener returns the checkbox state it accepts, and the holder reverts the checkbox when that
 * differs from the user's change.
 */
package com.im.stealthtalk.ui.recyclerviews.items.contact_sources;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.im.stealthtalk.R;
import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl;
import com.im.stealthtalk.ui.recycler_view_generic.eViewHolder;
import com.im.stealthtalk.ui.recycler_view_generic.listeners.eHolderClickActionListener;

public class eViewHolderContactsSource extends eViewHolder<eContactsSourceRecyclerItem, eViewHolderContactsSource.eActionListener>
{
	private final CheckBox checkView;
	private final TextView titleView;
	private final TextView commentView;

	private final CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener(){
		@Override
		public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked)
		{
			final int adapterPosition = getAdapterPosition();
			if(adapterPosition == RecyclerView.NO_POSITION)
				return;

			// OnCheckChanged returns the accepted value; when it matches the new state, the toggle
			// stands.
			if(isChecked == GetActionListener().OnCheckChanged(adapterPosition, isChecked))
				return;

			// Listener rejected the change: revert it without re-triggering this callback
			checkView.setOnCheckedChangeListener(null);
			checkView.setChecked(!isChecked);
			// Reattaching the same instance keeps later toggles routed to this callback.
			checkView.setOnCheckedChangeListener(this);
		}};

	public eViewHolderContactsSource(final View _View, final eActionListener _ActionListener)
	{
		super(_View, _ActionListener);
		checkView = itemView.findViewById(R.id.contacts_sources_item_check_box);
		titleView = itemView.findViewById(R.id.contacts_sources_item_title);
		commentView = itemView.findViewById(R.id.contacts_sources_item_comment);
		itemView.setOnClickListener(this::OnHolderClick);
	}

	/*
	 * [STEALTH TALK] Region: Bind section
	 * */

	@Override
	public void Bind(final eContactsSourceRecyclerItem _Object)
	{
		super.Bind(_Object);
		titleView.setText(_Object.GetTitle());
		// A count of 1 picks the singular key, and any other count, 0 included, picks the plural.
		// The format then receives the count, so 3 gives the plural text filled with 3.
		commentView.setText(String.format(eLocalizationControl.Get(_Object.GetCount() == 1 ? "settings_contacts_sourses_contact" : "settings_contacts_sourses_contacts"), _Object.GetCount()));
		// The listener is reattached on each bind; setOnCheckedChangeListener replaces any
		// previous one, so only one is ever attached.
		checkView.setOnCheckedChangeListener(null);
		checkView.setOnCheckedChangeListener(checkedChangeListener);
	}

	/*
	 * [STEALTH TALK] Region: Views events section
	 * */

	private void OnHolderClick(final View _View)
	{
		final int adapterPosition = getAdapterPosition();
		// Clicks that arrive while the holder has no position, as during removal, are ignored.
		if(adapterPosition == RecyclerView.NO_POSITION)
			return;

		GetActionListener().OnHolderClick(adapterPosition);
	}

	/*
	 * [STEALTH TALK] Interface: eActionListener
	 * */
	
	public interface eActionListener extends eHolderClickActionListener
	{
		boolean OnCheckChanged(final int _Position, final boolean _Value);
	}
}
