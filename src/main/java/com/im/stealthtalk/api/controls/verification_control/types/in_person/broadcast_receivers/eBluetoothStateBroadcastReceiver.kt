/*
 * Forwards Bluetooth adapter state changes from the system to an eVerificationInPerson owner.
 * Register keeps the owner weakly and subscribes through the application context to
 * ACTION_STATE_CHANGED. onReceive hands each new state to that owner, and UnRegister removes the
 * subscription. Register must run before any broadcast arrives, because owner is lateinit.
 */
package com.im.stealthtalk.api.controls.verification_control.types.in_person.broadcast_receivers

import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import com.im.stealthtalk.api.controls.verification_control.types.in_person.eVerificationInPerson
import com.im.stealthtalk.eApplication

import java.lang.ref.WeakReference

class eBluetoothStateBroadcastReceiver: BroadcastReceiver()
{
  /**
   * Lets UnRegister call unregisterReceiver only after a registration, and only once;
   * unregistering a receiver that is not registered throws.
   */
  private var isRegistered: Boolean = false
  private lateinit var owner: WeakReference<eVerificationInPerson>

  fun Register(_owner: eVerificationInPerson)
  {
    // The weak reference lets the owner be collected while still registered; events are then
    // dropped.
    owner = WeakReference(_owner)

    val lIntentFilter = IntentFilter()
    lIntentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
    eApplication.Instance().registerReceiver(this, lIntentFilter)

    isRegistered = true
  }

  fun UnRegister()
  {
    if (isRegistered)
    {
      isRegistered = false
      eApplication.Instance().unregisterReceiver(this)
    }
  }

  // callback from Android system
  override fun onReceive(_context: Context, _intent: Intent)
  {
    val lAction = _intent.action
    when(lAction)
    {
      BluetoothAdapter.ACTION_STATE_CHANGED ->
      {
        // A missing extra counts as STATE_OFF, so the owner treats the adapter as off.
        owner.get()?.OnBluetoothAdapterStateUpdate(_intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF))
      }
    }
  }
}
