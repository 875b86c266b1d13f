/*
 * Runs a background service that refuses binding, asks to be recreated after the system kills it,
 * and on destruction logs and sends an explicit broadcast to eGlobalBroadcast.
 */
package com.im.stealthtalk.api.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.im.stealthtalk.api.broadcasts.eGlobalBroadcast;
import com.im.stealthtalk.api.types.eLog;

public class eGlobalService extends Service {


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY makes the system recreate the service after killing it, and it then
        // delivers a null intent.
        return Service.START_STICKY;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        eLog.DEBUG(eGlobalService.class.getSimpleName(), "Global service created");
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        eLog.DEBUG(eGlobalService.class.getSimpleName(), "Destroying global service, sending restart broadcast");
        //Restart
        Intent broadcastIntent = new Intent(this, eGlobalBroadcast.class);
        sendBroadcast(broadcastIntent);

    }
}
