/*
 * Shows payment history rows in a list, kept ordered by ePaymentHistoryRecyclerItemComparator
 * inside a sorted-list adapter, with a divider between rows. Holders get only their inflated view
 * and no listener, so rows do not report clicks back to this view.
 */
package com.im.stealthtalk.ui.recyclerviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.im.stealthtalk.R;
import com.im.stealthtalk.ui.recycler_view_generic.adapters.eRecyclerSortedListAdapter;
import com.im.stealthtalk.ui.recycler_view_generic.eRecyclerView;
import com.im.stealthtalk.ui.recycler_view_generic.eSimpleDividerItemDecoration;
import com.im.stealthtalk.ui.recyclerviews.items.payment_history.ePaymentHistoryRecyclerItem;
import com.im.stealthtalk.ui.recyclerviews.items.payment_history.ePaymentHistoryViewHolder;
import com.im.stealthtalk.ui.utils.comparators.ePaymentHistoryRecyclerItemComparator;

public class ePaymentHistoryRecyclerView extends eRecyclerView<ePaymentHistoryRecyclerItem>
{
    public ePaymentHistoryRecyclerView(Context context)
    {
        this(context, null);
    }

    public ePaymentHistoryRecyclerView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public ePaymentHistoryRecyclerView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);

        // The divider is added before Init, so it applies from the first layout pass.
        addItemDecoration(new eSimpleDividerItemDecoration(getContext()));

        final LayoutInflater inflater = LayoutInflater.from(context);

        // Every row uses the same layout because the factory ignores viewType.
        Init(new eRecyclerSortedListAdapter<>(ePaymentHistoryRecyclerItem.class,
                new ePaymentHistoryRecyclerItemComparator(),
                (parent, viewType) -> new ePaymentHistoryViewHolder(inflater.inflate(
                        R.layout.list_payment_history_item,
                        parent,
                        false
                ))));
    }
}
