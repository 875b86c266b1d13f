/*
 * Binds one ePaymentHistoryRecyclerItem to four text views found once in the constructor. It takes
 * no action listener (the type argument is Object) and sets no click handler, so the rows only
 * display data.
 */
package com.im.stealthtalk.ui.recyclerviews.items.payment_history;

import android.view.View;
import android.widget.TextView;

import com.im.stealthtalk.R;
import com.im.stealthtalk.ui.recycler_view_generic.eViewHolder;
import com.im.stealthtalk.ui.utils.eTimestamp;

public class ePaymentHistoryViewHolder extends eViewHolder<ePaymentHistoryRecyclerItem, Object> {

    private final TextView dateView;
    private final TextView stateView;
    private final TextView priceView;
    private final TextView periodView;

    public ePaymentHistoryViewHolder(View viewItem) {
        super(viewItem);

        dateView = viewItem.findViewById(R.id.list_payment_history_item_date);
        stateView = viewItem.findViewById(R.id.list_payment_history_item_state);
        priceView = viewItem.findViewById(R.id.list_payment_history_item_price);
        periodView = viewItem.findViewById(R.id.list_payment_history_item_period);
    }

    @Override
    public void Bind(ePaymentHistoryRecyclerItem item) {
        super.Bind(item);
        // dt goes straight to eTimestamp's chat date-time formatter, so it must be in the unit
        // that formatter expects.
        dateView.setText(eTimestamp.INSTANCE.DateTimeStringChat(item.GetDt()));
        stateView.setText(item.GetInfo());
        // String.valueOf on a float gives Java's default form: 9.99f becomes "9.99" and 10f
        // becomes "10.0", with no currency or fixed decimals.
        priceView.setText(String.valueOf(item.GetMoney()));
        periodView.setText(String.valueOf(item.GetPeriod()));
    }
}
