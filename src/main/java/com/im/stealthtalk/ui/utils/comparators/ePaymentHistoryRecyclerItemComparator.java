/*
 * Keeps payment history items newest first by their Dt value, which also serves as each item's
 * identity for the sorted list adapter. Contents match only when period, money, Dt and info are
 * all equal.
 */
package com.im.stealthtalk.ui.utils.comparators;

import com.im.stealthtalk.ui.recycler_view_generic.adapters.eRecyclerSortedListAdapter;
import com.im.stealthtalk.ui.recyclerviews.items.payment_history.ePaymentHistoryRecyclerItem;

import java.util.Objects;

public class ePaymentHistoryRecyclerItemComparator implements eRecyclerSortedListAdapter.eComparator<ePaymentHistoryRecyclerItem>
{
    @Override
    public boolean AreContentsTheSame(ePaymentHistoryRecyclerItem LeftItem, ePaymentHistoryRecyclerItem RightItem )
    {
        return LeftItem.GetPeriod() == RightItem.GetPeriod() &&
                LeftItem.GetMoney() == RightItem.GetMoney() &&
                LeftItem.GetDt() == RightItem.GetDt() &&
                Objects.equals(LeftItem.GetInfo(), RightItem.GetInfo() );
    }
    @Override
    public boolean AreItemsTheSame(ePaymentHistoryRecyclerItem LeftItem, ePaymentHistoryRecyclerItem RightItem ) {
        // Two items with the same Dt are taken as the same entry, even when their other fields
        // differ.
        return LeftItem.GetDt() == RightItem.GetDt();
    }
    @Override
    public int compare(ePaymentHistoryRecyclerItem OldItem, ePaymentHistoryRecyclerItem NewItem)
    {
        // NewItem is compared against OldItem, which gives descending order; for example, Dt 500
        // sorts above Dt 300.
        return Long.compare( NewItem.GetDt(), OldItem.GetDt());
    }
}
