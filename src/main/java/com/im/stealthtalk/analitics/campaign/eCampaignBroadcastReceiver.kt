/*
 * Handles the install referrer broadcast. It pulls the five utm_ values out of the referrer string
 * and sends them, together with the raw string, to eTracker.TrackCampaign. It then hands the same
 * intent to the Google Analytics CampaignTrackingReceiver.
 */
package com.im.stealthtalk.analitics.campaign

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.google.android.gms.analytics.CampaignTrackingReceiver
import com.im.stealthtalk.analitics.eTracker
import com.im.stealthtalk.api.types.eLog

class eCampaignBroadcastReceiver : BroadcastReceiver() {
    private val TAG = "eCampaignBroadcastReceiver"

    private val params = mutableListOf("utm_source", "utm_medium", "utm_term", "utm_content", "utm_campaign")

    /**
     * Takes the text after param and its one separator character, up to the next '&' or the end of
     * the string. For example, "utm_source=google&utm_medium=cpc" gives "google". A bare trailing
     * "utm_term" gives an empty string because minOf clamps the start index.
     */
    private fun FindParam(referrer: String, param: String): String? {
        val start = referrer.indexOf(param, 0)
        if (start >= 0) {
            val end = referrer.indexOf('&', start)
            return if (end < 0) referrer.substring(minOf(start + param.length + 1, referrer.length)) else referrer.substring(minOf(start + param.length + 1, end), end)
        }
        return null;
    }

    override fun onReceive(_context: Context, _intent: Intent) {
        eLog.DEBUG(TAG, "action/${_intent.action}, referrer/${_intent.getStringExtra("referrer")}")
        _intent.getStringExtra("referrer")?.let{
            val bundle = Bundle()
            for (param in params) {
                val value = FindParam(it, param)
                if (value != null)
                    bundle.putString(param, value)
            }
            bundle.putString("raw", it)
            eTracker.TrackCampaign(bundle)
        }
        // default behaviour
        CampaignTrackingReceiver().onReceive(_context, _intent)
    }
}
