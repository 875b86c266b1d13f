/*
 * Passes GATT broadcasts sent by eBTLEServiceCallback on to an eBTLEGATTActionInterface owner.
 * Register subscribes the application context to the six eBTLEService actions. onReceive maps each
 * action to one owner callback, and Unregister removes the subscription; by Android's receiver
 * rules, unregistering a receiver that is not registered throws IllegalArgumentException, so each
 * Unregister must follow a Register. Read and write events are forwarded only when they concern
 * the app's read or write characteristic.
 */
package com.im.stealthtalk.api.controls.verification_control.types.in_person.bluetooth_le.client.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build

import com.im.stealthtalk.api.controls.verification_control.types.in_person.bluetooth_le.client.interfaces.eBTLEGATTActionInterface
import com.im.stealthtalk.eApplication
import com.im.stealthtalk.utils.eUtilsConst

import java.lang.ref.WeakReference

class eBTLEGATTActionListener(_owner: eBTLEGATTActionInterface) : BroadcastReceiver()
{
    /**
     * Held weakly so this receiver does not keep its owner alive; once the owner is collected,
     * broadcasts are dropped.
     */
    private val owner : WeakReference<eBTLEGATTActionInterface> = WeakReference(_owner)

    fun Register() {
        val intentFilter = IntentFilter()
        intentFilter.addAction(eBTLEService.ACTION_GATT_CONNECTED)
        intentFilter.addAction(eBTLEService.ACTION_GATT_DISCONNECTED)
        intentFilter.addAction(eBTLEService.ACTION_GATT_ERROR)
        intentFilter.addAction(eBTLEService.ACTION_GATT_SERVICES_DISCOVERED)
        intentFilter.addAction(eBTLEService.ACTION_DATA_READ)
        intentFilter.addAction(eBTLEService.ACTION_DATA_WRITTEN)
        // From API 33 a runtime-registered receiver must state whether it is exported;
        // RECEIVER_NOT_EXPORTED restricts delivery to broadcasts from this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
        {
            eApplication.Instance().registerReceiver(this, intentFilter, Context.RECEIVER_NOT_EXPORTED)
        }
        else
        {
            eApplication.Instance().registerReceiver(this, intentFilter)
        }
    }

    fun Unregister()
    {
        eApplication.Instance().unregisterReceiver(this)
    }

    /**
     * A broadcast with no action, or one that arrives after the owner is gone, is ignored.
     */
    override fun onReceive(_context: Context, _intent: Intent)
    {
        val action = _intent.action
        if (action != null)
        {
            val gattAction = owner.get()
            if (gattAction != null)
            {
                when(action)
                {
                    eBTLEService.ACTION_GATT_CONNECTED -> gattAction.OnGattActionConnected()
                    eBTLEService.ACTION_GATT_ERROR -> gattAction.OnGattActionError()
                    eBTLEService.ACTION_DATA_WRITTEN ->
                    {
                        // Set by eBTLEServiceCallback from UUID.toString, so comparing against the
                        // constant's toString matches the same text form.
                        val valueChar = _intent.getStringExtra(eBTLEService.EXTRA_UUID_CHAR)

                        if (valueChar != null && valueChar == eUtilsConst.CHARACTERISTIC_WRITE_UUID.toString())
                        {
                            gattAction.OnGattActionDataWritten()
                        }
                    }
                    eBTLEService.ACTION_DATA_READ ->
                    {
                        val valueChar = _intent.getStringExtra(eBTLEService.EXTRA_UUID_CHAR)
                        if (valueChar != null && eUtilsConst.CHARACTERISTIC_READ_UUID.toString() == valueChar)
                        {
                            // EXTRA_DATA_RAW is left out when the read value was null or empty, so
                            // the owner can receive null here.
                            gattAction.OnGattActionDataRead(_intent.getStringExtra(eBTLEService.EXTRA_DATA_RAW))
                        }
                    }
                    eBTLEService.ACTION_GATT_SERVICES_DISCOVERED -> gattAction.OnGattActionServicesDiscovered()
                    eBTLEService.ACTION_GATT_DISCONNECTED -> gattAction.OnGattActionDisconnected()
                }
            }
        }
    }
}
