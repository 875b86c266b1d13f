/*
 * Receives a broadcast and only logs that a global wake-up arrived; onReceive does no other work
 * and reads neither the context nor the intent.
 */
package com.im.stealthtalk.api.broadcasts

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.im.stealthtalk.api.types.eLog

class eGlobalBroadcast : BroadcastReceiver() {

    companion object {}

    // functions
    override fun onReceive(_context: Context, _intent: Intent) {
        eLog.INFO(
            _sender = "eGlobalBroadcast",
            _msg = "Receiving global wake up broadcast"
        )
    }
}
