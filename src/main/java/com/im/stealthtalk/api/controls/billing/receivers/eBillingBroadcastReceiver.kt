/*
 * Receives the billing broadcast and, once the app context can do work, hands its notification
 * type to the billing control. Intents with another action or without the reason extra are only
 * logged.
 */
package com.im.stealthtalk.api.controls.billing.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.im.stealthtalk.api.controls.billing.enums.eBillingNotificationType
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.eCore
import com.im.stealthtalk.ui.utils.eUtilsUiThread

class eBillingBroadcastReceiver constructor():BroadcastReceiver()
{
	companion object
	{
		const val BILLING_ACTION= "stealthtalk.broadcast.action.BILLING"
		const val BILLING_ACTION_REASON ="stealthtalk.broadcast.action.billing.reason"
	}
	
	override fun onReceive(context:Context?, intent:Intent?)
	{
		eLog.DEBUG("eBillingBroadcastReceiver","[onReceive]")
		
		if(intent != null)
		{
			if(intent.action != null && intent.action == BILLING_ACTION)
			{
				eLog.DEBUG("eBillingBroadcastReceiver","[onReceive] billing action")
				
				if(intent.hasExtra(BILLING_ACTION_REASON))
				{
					eLog.DEBUG("eBillingBroadcastReceiver","[onReceive] reason is ${intent.getSerializableExtra(BILLING_ACTION_REASON)}")
					
					eUtilsUiThread.PostWhenContextCanWork {
						// The extra is read again inside the posted task and cast to
						// eBillingNotificationType, so an extra of any other type throws there
						// rather than in onReceive.
						eCore.Get().BillingControl().OnNotification(intent.getSerializableExtra(BILLING_ACTION_REASON) as eBillingNotificationType)
					}
				}
			}
		}
	}
}
