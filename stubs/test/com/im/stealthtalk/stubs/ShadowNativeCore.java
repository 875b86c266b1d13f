/*
 * A plain stand-in for the app's native messaging core (libstealthtalk_api.so), which talks to the vendor's servers
 * and can't be had here. It is a Robolectric shadow of eCore's five native methods (named in
 * src/test/resources/robolectric.properties, so Robolectric instruments eCore and its System.loadLibrary calls do
 * nothing). It does not rebuild the engine: it records each event the app sends, answers every request with true,
 * and delivers the events a test (or the start script) queues, through eCore.EventRecv, as the native side would.
 *
 * The start script takes the splash to the main screen: accounts loaded (7000, one account), user mode (1212),
 * context state WORKING (1100) and lobby state CONNECTION_ESTABLISHED (1200, state 24). The user mode is the
 * server's licence answer: it is TRIAL (100, unpaid) unless a test's own call sets another.
 */
package com.im.stealthtalk.stubs;

import android.content.res.AssetManager;

import com.im.stealthtalk.eConfig;
import com.im.stealthtalk.eCore;
import com.im.stealthtalk.jni.events.eJNIAccount;
import com.im.stealthtalk.jni.events.eJNIEvent;
import com.im.stealthtalk.jni.events.eJNIEventAccountsLoaded;
import com.im.stealthtalk.jni.events.context.eJNIEventContextStateUpdate;
import com.im.stealthtalk.jni.events.lobby.eJNIEventLobbyStateUpdate;
import com.im.stealthtalk.jni.events.lobby.eJNIEventLobbyUserModeUpdate;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

@Implements(eCore.class)
public class ShadowNativeCore {

    /** user mode TRIAL: unpaid */
    public static final int USER_MODE_TRIAL = 100;

    /** Every event the app sent or posted to the core, in order. */
    public static final List<eJNIEvent> sent = new ArrayList<>();
    /** Events waiting to be delivered to the app. */
    private static final ArrayDeque<eJNIEvent> pending = new ArrayDeque<>();

    public static int userMode = USER_MODE_TRIAL;
    public static boolean initialized = false;

    /**
     * Robolectric does not reset shadows named in robolectric.properties, and eCore (a process singleton) stays
     * initialised between the tests of one run: tests call this in @Before. The core stays initialised.
     */
    public static void Reset() {
        synchronized (pending) {
            pending.clear();
        }
        sent.clear();
        userMode = USER_MODE_TRIAL;
    }

    /** Queues an event from the core and tells the app, as the native side does from any thread. */
    public static void Deliver(eJNIEvent _event) {
        synchronized (pending) {
            pending.add(_event);
        }
        if (initialized) {
            eCore.OnEventsRecv();
        }
    }

    /** The last event of the given type the app sent, or null. */
    public static <T extends eJNIEvent> T LastSent(int _type) {
        for (int i = sent.size() - 1; i >= 0; i--) {
            if (sent.get(i).type == _type) {
                return sent.get(i).Cast();
            }
        }
        return null;
    }

    @Implementation
    protected boolean JNIInit(eConfig _config, AssetManager _assetManager) {
        initialized = true;

        eJNIAccount account = new eJNIAccount();
        account.setGuid("account-1");
        account.setUidTRI(1);
        account.setPhoneNumber("+15550000001");
        ArrayList<eJNIAccount> accounts = new ArrayList<>();
        accounts.add(account);
        eJNIEventAccountsLoaded accountsLoaded = new eJNIEventAccountsLoaded();
        accountsLoaded.setAccounts(accounts);
        Deliver(accountsLoaded);

        eJNIEventLobbyUserModeUpdate userModeUpdate = new eJNIEventLobbyUserModeUpdate();
        userModeUpdate.setUserMode(userMode);
        Deliver(userModeUpdate);

        eJNIEventContextStateUpdate contextState = new eJNIEventContextStateUpdate();
        contextState.state = 21; // WORKING
        Deliver(contextState);

        Deliver(new eJNIEventLobbyStateUpdate(24)); // CONNECTION_ESTABLISHED
        return true;
    }

    @Implementation
    public boolean JNIEventSend(eJNIEvent _event) {
        sent.add(_event);
        return true;
    }

    @Implementation
    public boolean JNIEventPost(eJNIEvent _event) {
        sent.add(_event);
        return true;
    }

    @Implementation
    public void JNIEventsGet() throws Exception {
        while (true) {
            eJNIEvent event;
            synchronized (pending) {
                event = pending.poll();
            }
            if (event == null) {
                return;
            }
            eCore.EventRecv(event);
        }
    }

    @Implementation
    protected void JNIDone() {
        synchronized (pending) {
            pending.clear();
        }
        initialized = false;
    }
}
