/*
 * Shows the user's payment list and a caption describing when billing expires or has expired.
 * Payments come from the view model's LiveData, observed in onCreate; LiveData delivers only while
 * the fragment is at least started, which is after onCreateView has set the recycler view. The
 * caption and the replenish label are rebuilt on each localization update from eCore's billing
 * expiration timestamp. No action listener is requested, because the class passed to eFragment is
 * null.
 */
package com.im.stealthtalk.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.im.stealthtalk.R;
import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl;
import com.im.stealthtalk.eCore;
import com.im.stealthtalk.ui.recyclerviews.ePaymentHistoryRecyclerView;
import com.im.stealthtalk.ui.utils.eTimestampBilling;
import com.im.stealthtalk.ui.view_models.payment.eViewModelPaymentHistory;

import java.util.Collection;

public class eFragmentPaymentHistory extends eFragment<Object, eViewModelPaymentHistory>
{
    private ePaymentHistoryRecyclerView  paymentHistoryRecyclerView  = null;
    private TextView                     captionView                = null;
    private TextView                     replenishView              = null;

    public eFragmentPaymentHistory( ) { super( null, eViewModelPaymentHistory.class ); }

    private void OnBillingExpirationUpdate( )
    {
        long timestamp = eCore.Get( ).BillingControl( ).ExpirationDate( );
        // The expiration timestamp is compared in seconds (milliseconds divided by 1000), and
        // dividing by 86400 truncates toward zero; 129600 seconds left gives 1, and 43200 seconds
        // past gives 0.
        long days      = ( timestamp - System.currentTimeMillis( ) / 1000 ) / ( 60 * 60 * 24 );

        String text;
        // Branches by whole days: -10 or less is blocked, -9 to -5 uses expired_3, -4 to -2
        // expired_2, -1 expired_1, 5 or more left_3, 2 to 4 left_2 and 1 left_1; for example, -4
        // fails the first two tests and lands in expired_2.
        if( days <= -10 )
        {
            text = eLocalizationControl.Get( "im_service_billing_expiration_date_blocked" );
            captionView.setText( text );
            return;
        }

        if( days < -4 )
        {
            // Math.abs turns the overdue count positive; for example, -7 formats as 7.
            text = String.format( eLocalizationControl.Get( "im_service_billing_expiration_date_expired_3" ), Math.abs( days ) );
            captionView.setText( text );
            return;
        }

        if( days < -1 )
        {
            text = String.format( eLocalizationControl.Get( "im_service_billing_expiration_date_expired_2" ), Math.abs( days ) );
            captionView.setText( text );
            return;
        }

        if( days < 0 )
        {
            text = String.format( eLocalizationControl.Get( "im_service_billing_expiration_date_expired_1" ), Math.abs( days ) );
            captionView.setText( text );
            return;
        }

        if( days > 4 )
        {
            // Each left_ template gets the day count and then the formatted expiration date.
            text = String.format( eLocalizationControl.Get( "im_service_billing_expiration_date_left_3" ), days, eTimestampBilling.ExpirationDateFormat( timestamp ) );
            captionView.setText( text );
            return;
        }

        if( days > 1 )
        {
            text = String.format( eLocalizationControl.Get( "im_service_billing_expiration_date_left_2" ), days, eTimestampBilling.ExpirationDateFormat( timestamp ) );
            captionView.setText( text );
            return;
        }

        // A result of 0 matches no branch, so the caption keeps its earlier text; that covers
        // anything from just under a day left to just under a day past.
        if( days > 0 )
        {
            text = String.format( eLocalizationControl.Get( "im_service_billing_expiration_date_left_1" ), days, eTimestampBilling.ExpirationDateFormat( timestamp ) );
            captionView.setText( text );
        }
    }

    private void OnPaymentsUpdate( Collection payments ) { paymentHistoryRecyclerView.ItemsSet( payments ); }

    @Override
    protected void OnLocalizationUpdated( )
    {
        super.OnLocalizationUpdated( );
        // The caption is rebuilt here together with the button label, so it reflects the time of
        // the latest localization update.
        replenishView.setText( eLocalizationControl.Get( "alert_dialog_billing_replanish_button" ) );
        OnBillingExpirationUpdate( );
    }

    @Override
    public void onCreate( @Nullable Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );

        // The fragment itself is the owner: its view does not exist yet in onCreate.
        GetViewModel( ).GetPaymentsLiveData( ).observe(
                this,
                payments -> OnPaymentsUpdate( (Collection)payments ) );
    }

    @Nullable
    @Override
    public View onCreateView( @NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState )
    {
        View view = inflater.inflate( R.layout.fragment_payment_history, container, false );

        captionView                = view.findViewById( R.id.fragment_payment_history_caption );
        replenishView              = view.findViewById( R.id.fragment_payment_history_replenish );
        paymentHistoryRecyclerView = view.findViewById( R.id.fragment_payment_history );

        return( view );
    }
}
