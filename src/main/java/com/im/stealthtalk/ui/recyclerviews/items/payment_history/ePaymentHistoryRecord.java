/*
 * Holds one payment entry as four display-ready strings. They are set once in the constructor and
 * read through getters, and nothing here parses or checks them.
 */
package com.im.stealthtalk.ui.recyclerviews.items.payment_history;

// запись о платеже
public class ePaymentHistoryRecord {
    private String date;
    private String state;   // статус платежа
    private String price;
    private String period;  // period payment for

    /**
     * The argument order is date, state, price, period, which differs from the getter order.
     */
    public ePaymentHistoryRecord(String date, String state, String price, String period) {
        this.date = date;
        this.state = state;
        this.price = price;
        this.period = period;
    }

    public String Date() { return date; }

    public String Period() { return period; }

    public String Price() { return price; }

    public String State() { return state; }
}
