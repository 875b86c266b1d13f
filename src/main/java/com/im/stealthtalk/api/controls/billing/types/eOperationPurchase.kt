/*
 * Carries one in-app purchase through server validation and then consumption with the Play billing
 * client, as a state machine fed by eOperation's event and JNI hooks. Start posts the first step,
 * and OnStateStarting sends the purchase check over JNI once the lobby is online. The matching
 * result then starts the consume, retries after a second, or fails. The consume callback leaves
 * its BillingResult in consumeResult for the validate step, which completes, retries transient
 * errors after a second, or fails. Every move goes through State.
 */
package com.im.stealthtalk.api.controls.billing.types

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ConsumeResponseListener
import com.im.stealthtalk.api.controls.billing.enums.ePurchaseVerificationResult
import com.im.stealthtalk.api.controls.lobby_control.enums.eLobbyState
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.api.types.operation.eOperation
import com.im.stealthtalk.api.types.operation.eOperationOwner
import com.im.stealthtalk.eCore
import com.im.stealthtalk.events.eEvent
import com.im.stealthtalk.events.lobby.eEventLobbyStateUpdate
import com.im.stealthtalk.jni.events.billing.eJNIEventPurchaseCheck
import com.im.stealthtalk.jni.events.billing.eJNIEventPurchaseCheckResult
import com.im.stealthtalk.jni.events.eJNIEvent
import com.im.stealthtalk.ui.utils.eUtilsUiThread

/**
 * id is also the requestId of the JNI purchase check, and results with another requestId are
 * ignored. productIds needs at least one entry because only the first is sent.
 */
class eOperationPurchase constructor(_owner:eOperationOwner,
                                     val id:Int,
                                     val productIds:ArrayList<String>,
                                     val purchaseToken:String,
                                     private val billingClient:BillingClient):eOperation(_owner)
{
	public enum class eState constructor()
	{
		S_OPEN,
		S_SERVER_VALIDATION_START,
		S_SERVER_VALIDATION_WAIT,
		
		S_GOOGLE_CONSUME_START,
		S_GOOGLE_CONSUME_WAIT,
		S_GOOGLE_CONSUME_RESULT_VALIDATE,
		
		S_COMPLETE,
		
		S_FAIL_SERVER,
		S_FAIL_GOOGLE
	}
	
	/**
	 * State sets this before running the new step's handler, so a handler that calls State again
	 * moves on from the updated value.
	 */
	private var state:eState = eState.S_OPEN
	/**
	 * Written by the consume callback for the validate step; null there ends in S_FAIL_GOOGLE
	 * without a retry.
	 */
	private var consumeResult:BillingResult? = null
	
	//	event block
	
	private fun OnEventLobbyStateUpdate(_event:eEventLobbyStateUpdate)
	{
		// On reconnect, the start step reruns the send directly because State would ignore a
		// repeat of the current state. The wait step goes back to start so the check is sent
		// again.
		if(_event.state == eLobbyState.CONNECTION_ESTABLISHED)
		{
			if(state == eState.S_SERVER_VALIDATION_START)
				OnStateStarting()
			else
			if(state == eState.S_SERVER_VALIDATION_WAIT)
				State(eState.S_SERVER_VALIDATION_START)
		}
	}
	//	event block
	
	//	JNI event block
	
	private fun OnJNIEventPurchaseResult(_event:eJNIEventPurchaseCheckResult)
	{
		eLog.DEBUG("eOperationPurchase","[OnJNIEventPurchaseResult][${id}] requestId/${_event.requestId}")
		
		if(id != _event.requestId)
			return
		
		if(state != eState.S_SERVER_VALIDATION_WAIT)
		{
			eLog.ERROR("eOperationPurchase","[OnJNIEventPurchaseResult][$id] wrong state")
			return
		}
		
		eLog.DEBUG("eOperationPurchase","[OnJNIEventPurchaseResult][${id}] result/${_event.result}")
		
		// An unknown code makes FromValue throw. A temporary service failure retries validation
		// after 1000 ms, and the other two failures end in S_FAIL_SERVER.
		when(ePurchaseVerificationResult.FromValue(_event.result))
		{
			ePurchaseVerificationResult.SUCCESS -> State(eState.S_GOOGLE_CONSUME_START)
			
			ePurchaseVerificationResult.FAIL_BY_SERVICE_TEMPORARY_NOT_VALID -> PurchaseQueryAgain()
			
			ePurchaseVerificationResult.FAIL_BY_PURCHASE_ALREADY_USED_BY_ANOTHER_USER ->
				PurchaseCheckError(ePurchaseVerificationResult.FAIL_BY_PURCHASE_ALREADY_USED_BY_ANOTHER_USER)
				
			ePurchaseVerificationResult.FAIL_BY_PURCHASE_NOT_VALID ->
				PurchaseCheckError(ePurchaseVerificationResult.FAIL_BY_PURCHASE_NOT_VALID)
		}
	}
	//	JNI event block
	
	//	states block
	
	private fun OnStateGoogleConsumeResultValidate()
	{
		eLog.DEBUG("eOperationPurchase","[OnStateGoogleConsumeResultValidate][$id]")
		
		// Transient billing codes retry by re-entering S_GOOGLE_CONSUME_START after 1000 ms; any
		// other code, or no result, ends in S_FAIL_GOOGLE.
		if(consumeResult == null || consumeResult!!.getResponseCode() != BillingClient.BillingResponseCode.OK)
		{
			when(consumeResult?.getResponseCode())
			{
				BillingClient.BillingResponseCode.SERVICE_DISCONNECTED,
				BillingClient.BillingResponseCode.SERVICE_TIMEOUT,
				BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE,
				BillingClient.BillingResponseCode.ERROR ->
					eUtilsUiThread.PostDelayed({ State(eState.S_GOOGLE_CONSUME_START) },1000)
				
				else ->
				{
					eLog.ERROR("eOperationPurchase","[OnStateGoogleConsumeResultValidate][$id] non recoverable error/${consumeResult?.getResponseCode()}")
					
					State(eState.S_FAIL_GOOGLE)
				}
			}
			
			return
		}
		
		State(eState.S_COMPLETE)
	}
	
	private fun OnStateGoogleConsumeStart()
	{
		eLog.DEBUG("eOperationPurchase","[PurchaseConsume][$id]")
		
		val consumeParams = ConsumeParams.newBuilder().
				setPurchaseToken(purchaseToken).
				build()
		
		// Set before consumeAsync because the listener accepts a response only while the operation
		// is in this step.
		State(eState.S_GOOGLE_CONSUME_WAIT)
		
		val listener = object:ConsumeResponseListener
		{
			override fun onConsumeResponse(_billingResult:BillingResult,
			                               _purchaseToken:String)
			{
				// A response for another token or in another step is logged and dropped.
				if(purchaseToken == _purchaseToken)
				{
					if(eOperationPurchase@state == eState.S_GOOGLE_CONSUME_WAIT)
					{
						consumeResult = _billingResult
						
						eOperationPurchase@State(eState.S_GOOGLE_CONSUME_RESULT_VALIDATE)
					} else
					{
						eLog.ERROR("eOperationPurchase","[onConsumeResponse][$id] wrong state/$state")
					}
				} else
					eLog.ERROR("eOperationPurchase","[onConsumeResponse][$id] wrong token")
			}
		}
		
		billingClient.consumeAsync(consumeParams,listener)
	}
	
	private fun OnStateStarting()
	{
		// Offline or a failed send leaves the state at S_SERVER_VALIDATION_START, where the next
		// CONNECTION_ESTABLISHED retries.
		eLog.DEBUG("eOperationPurchase","[OnStateStarting][$id]")

//	if connected
		if(eCore.Get().LobbyControl().IsOnline())
		{
//		create purchase request
			if(eCore.EventSend(eJNIEventPurchaseCheck(id,productIds[0],purchaseToken)))
				State(eState.S_SERVER_VALIDATION_WAIT)
			else
				eLog.ERROR("eOperationPurchase","[ServerPurchaseValidate][$id] fail send server request - wait server connection")
		}
	}
	
	private fun PurchaseCheckError(_result:ePurchaseVerificationResult)
	{
		eLog.DEBUG("eOperationPurchase","[PurchaseCheckError][$id] _result/$_result")
		
		State(eState.S_FAIL_SERVER)
	}
	
	private fun PurchaseQueryAgain()
	{
		eLog.DEBUG("eOperationPurchase","[PurchaseQueryAgain][$id]")
		
		eUtilsUiThread.PostDelayed({ State(eState.S_SERVER_VALIDATION_START) },1000)
	}
	
	private fun State(_state:eState)
	{
		eLog.DEBUG("eOperationPurchase","[State] $state => $_state")
		
		// Repeating the current state does nothing, including running its handler.
		if(state != _state)
		{
			state = _state
			
			when(_state)
			{
				eState.S_OPEN ->
				{}
				
				eState.S_SERVER_VALIDATION_START ->
				{
					eUtilsUiThread.PostWhenContextCanWork { OnStateStarting() }
				}
				
				eState.S_SERVER_VALIDATION_WAIT ->
				{}
				
				eState.S_GOOGLE_CONSUME_START ->
				{
					OnStateGoogleConsumeStart()
				}
				
				eState.S_GOOGLE_CONSUME_WAIT ->
				{}
				
				eState.S_GOOGLE_CONSUME_RESULT_VALIDATE ->
				{
					OnStateGoogleConsumeResultValidate()
				}
				
				eState.S_COMPLETE ->
				{
					OnComplete()
				}
				
				// Both failure states end in OnFail; only the stored state tells them apart.
				eState.S_FAIL_SERVER ->
				{
					OnFail()
				}
				
				eState.S_FAIL_GOOGLE ->
				{
					OnFail()
				}
			}
		}
	}
	//	states block
	
	override fun OnEvent(_event:eEvent)
	{
		when(_event.ID())
		{
			eEvent.EVENT_LOBBY_STATE_UPDATE -> OnEventLobbyStateUpdate(_event.Cast<eEventLobbyStateUpdate>())
			
			else -> super.OnEvent(_event)
		}
	}
	
	override fun OnJNIEventHandle(_event:eJNIEvent)
	{
		when(_event.type)
		{
			eJNIEvent.TYPE_PURCHASE_CHECK_RESULT ->
			{
				OnJNIEventPurchaseResult(_event.Cast<eJNIEventPurchaseCheckResult>())
			}
			
			else -> super.OnJNIEventHandle(_event)
		}
	}
	
	public override fun Start():Boolean
	{
		if(super.Start())
		{
			// Server validation starts in a posted task, and only when eOperation's Start
			// succeeds.
			eUtilsUiThread.Post { State(eState.S_SERVER_VALIDATION_START) }
			
			return true
		}
		return false
	}
	
	companion object
	{
	}
}
