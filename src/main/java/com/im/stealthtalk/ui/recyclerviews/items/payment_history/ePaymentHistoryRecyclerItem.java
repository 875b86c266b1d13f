/*
 * A payment row for the generic recycler that holds a period, an amount, an info text and a long
 * timestamp dt. All four are final and set in the constructor, and GetViewType always returns 0.
 */
package com.im.stealthtalk.ui.recyclerviews.items.payment_history;

import com.im.stealthtalk.ui.recycler_view_generic.eRecyclerItem;

public class ePaymentHistoryRecyclerItem implements eRecyclerItem {
    private final float money;
    private final int period;
    private final long dt;
    private final String info;

    /**
     * The argument order is period, money, info, dt, so a call must not follow the field order.
     */
    public ePaymentHistoryRecyclerItem(int period, float money, String info, long dt) {
        this.period = period;
        this.money = money;
        this.info = info;
        this.dt = dt;
    }

    @Override
    public int GetViewType() {
        return 0;
    }

    public long GetDt() { return dt; }
    public String GetInfo() { return info; }
    public float GetMoney() { return money; }
    public int GetPeriod() { return period; }
}
