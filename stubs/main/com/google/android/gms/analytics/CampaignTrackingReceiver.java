/*
 * A small stand-in for com.google.android.gms.analytics.CampaignTrackingReceiver of play-services-analytics-impl
 * (not served here at any version), written from its one caller, analitics/campaign/eCampaignBroadcastReceiver.
 * The real receiver hands the install referrer to the Google Analytics campaign tracking service, which is not
 * part of this build; the app tracks the referrer itself before it calls this, so here it is a plain receiver
 * that takes the broadcast and does nothing more.
 */
package com.google.android.gms.analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class CampaignTrackingReceiver extends BroadcastReceiver {
    /**
     * Does nothing here; the real receiver forwards the referrer.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
