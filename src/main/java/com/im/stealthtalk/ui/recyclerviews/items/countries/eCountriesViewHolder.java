/*
 * Shows one country row in a list. The constructor finds the name and code text views and installs
 * a row click handler, and Bind fills them from an eCountriesListItem. A click is reported to the
 * eActionListener as an adapter position, not as an item, so the listener must map that position
 * back to its own data.
 */
package com.im.stealthtalk.ui.recyclerviews.items.countries;

import android.view.View;
import android.widget.TextView;

import com.im.stealthtalk.R;
import com.im.stealthtalk.ui.recycler_view_generic.eViewHolder;

/** ViewHolder для одной страны. */
public class eCountriesViewHolder extends eViewHolder<eCountriesListItem, eCountriesViewHolder.eActionListener> {

    private final TextView countryView;
    private final TextView codeView;

    public interface eActionListener {
        void OnItemClick(int position);
    }

    public eCountriesViewHolder(View viewItem, eActionListener actionListener) {
        super(viewItem, actionListener);

        itemView.setOnClickListener(v -> {
            int position = getAdapterPosition();
            // -1: позиция недоступна
            if (position == -1) {
                return;
            }
            // The listener is called without a null check, so GetActionListener must not return
            // null once rows can be clicked.
            GetActionListener().OnItemClick(position);
        });
        countryView = viewItem.findViewById(R.id.list_countries_item_country_name);
        codeView = viewItem.findViewById(R.id.list_countries_item_country_code);
    }

    @Override
    public void Bind(eCountriesListItem recyclerItem) {
        super.Bind(recyclerItem);

        countryView.setText(recyclerItem.getCountryName());
        // The second view shows the item's country code.
        codeView.setText(recyclerItem.getCountryCode());
    }
}
