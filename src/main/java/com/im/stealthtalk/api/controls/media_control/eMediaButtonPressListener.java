/*
 * Registers itself for the system volume-changed broadcast and reports each one to its owning
 * eMediaControl as a volume button press. Init registers and Done unregisters this same instance
 * on the application context, so Init must come first; Android throws IllegalArgumentException
 * when unregistering a receiver that is not registered.
 */
package com.im.stealthtalk.api.controls.media_control;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.im.stealthtalk.eApplication;

public class eMediaButtonPressListener extends BroadcastReceiver
{
    public void Done()
    {
        Context context = eApplication.Instance();
        context.unregisterReceiver(this);
    }

    public void Init()
    {
        IntentFilter zFilter = new IntentFilter();
        zFilter.addAction("android.media.VOLUME_CHANGED_ACTION");
        eApplication.Instance().registerReceiver(this, zFilter);
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        // The constant string is the receiver of equalsIgnoreCase, so an intent with a null action
        // simply fails the test instead of throwing.
        if("android.media.VOLUME_CHANGED_ACTION".equalsIgnoreCase(intent.getAction()))
            owner.VolumeButtonPressed();
    }

    protected eMediaControl owner;

    public eMediaButtonPressListener(eMediaControl owner)
    {
        super();
        this.owner = owner;
    }
}
