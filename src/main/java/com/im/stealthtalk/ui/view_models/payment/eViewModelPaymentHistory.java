/*
 * Exposes a payment list through LiveData whose value is the list object itself, starting empty,
 * and passes every event to the base view model.
 */
package com.im.stealthtalk.ui.view_models.payment;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.im.stealthtalk.events.eEvent;
import com.im.stealthtalk.ui.view_models.eViewModel;

import java.util.Collection;
import java.util.LinkedList;

public class eViewModelPaymentHistory extends eViewModel
{
    private final Collection payments             = new LinkedList();
    /**
     * The LiveData holds the same list object, so observers read the list's current contents
     * through it.
     */
    private final MutableLiveData paymentsLiveData = new MutableLiveData<>(payments);

    public eViewModelPaymentHistory()
    {
    }

    public LiveData GetPaymentsLiveData() { return paymentsLiveData; }

    @Override
    public void OnEvent(eEvent event)
    {
        switch (event.ID())
        {
            // The switch has only a default branch, so every event reaches the base handler.
            default:
                super.OnEvent(event);
                break;
        }
    }
}
