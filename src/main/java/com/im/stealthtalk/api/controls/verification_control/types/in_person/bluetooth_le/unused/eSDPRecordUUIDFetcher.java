/*
 * Listens for BluetoothDevice.ACTION_UUID broadcasts and reports each one whose device is still
 * pending in the devices map, removing that device by its address. When the last pending device
 * has been reported, the receiver unregisters itself from the application and then calls
 * OnFinished. All broadcasts are ignored while the registered flag is false.
 */
package com.im.stealthtalk.api.controls.verification_control.types.in_person.bluetooth_le.unused;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.im.stealthtalk.api.types.eLog;
import com.im.stealthtalk.eApplication;

import java.util.Map;

/**
 * Fetches Bluetooth UUIDs defined by the SDP records present.
 */

public class eSDPRecordUUIDFetcher extends BroadcastReceiver {

    /**
     * Interface of the device SDP listener
     */
    public interface eDeviceSdpListener {
        void OnBluetoothDeviceUUIDsFetched(BluetoothDevice device);
        void OnFinished(eSDPRecordUUIDFetcher fetcher);
    }

    /**
     * Pending devices keyed by address string; an entry leaves the map once its UUIDs arrive.
     */
    private Map devices;
    private eDeviceSdpListener listener;
    private boolean registered;

    private static final IntentFilter INTENT_FILTER;

    /* Filter for the UUID broadcast */
    static {
        IntentFilter temp = new IntentFilter();
        temp.addAction(BluetoothDevice.ACTION_UUID);
        INTENT_FILTER = temp;
    }

    public void Unregister() {
        if (!registered) {
            return;
        }

        eLog.DEBUG("eSDPRecordUUIDFetcher", "[Unregister]");

        // The flag is cleared before the unregister call, so onReceive drops any broadcast that
        // arrives meanwhile.
        registered = false;
        eApplication.Instance().unregisterReceiver(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!registered) {
            return;
        }

        if (BluetoothDevice.ACTION_UUID.equals(intent.getAction())) {
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

            BluetoothDevice pendingDevice = (BluetoothDevice)devices.remove(device.getAddress());
            // A device that is not pending, or one already reported, has no entry, so a repeated
            // broadcast for the same address stops here.
            if (pendingDevice == null) {
                return;
            }

            listener.OnBluetoothDeviceUUIDsFetched(device);

            if (devices.isEmpty()) {
                Unregister();
                listener.OnFinished(this);
            }
        }
    }
}
