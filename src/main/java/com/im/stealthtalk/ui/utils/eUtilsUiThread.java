/*
 * Schedules Runnables on the main thread: at once, after a delay, or only once the core is
 * initialized and its lobby context reports it can work. Tasks that arrive too early go into a
 * static pending list, which the listener registered by Init runs in insertion order and then
 * discards on the first context-state event where both conditions hold. Init registers that
 * listener only if the core is not yet initialized, so it must be called before initialization for
 * deferred tasks to be drained.
 */
package com.im.stealthtalk.ui.utils;

import android.os.Handler;
import android.os.Looper;

import com.im.stealthtalk.eCore;
import com.im.stealthtalk.events.eEvent;
import com.im.stealthtalk.events.eEventListener;
import com.im.stealthtalk.events.eEventRouter;

import java.util.Collection;
import java.util.LinkedList;

public final class eUtilsUiThread {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static final eEventListener coreInitializationListener = new eEventListener() {
        @Override
        public void OnEvent(eEvent event) {
            if (event.ID() == eEvent.EVENT_CONTEXT_STATE_UPDATE) {
                if (eCore.IsInitialized() && eCore.Get().LobbyControl().IsContextCanWork()) {
                    // Unregisters before running the tasks so the list is drained at most once.
                    eEventRouter.Unregister(this);

                    if (pendingTasks != null) {
                        for (Runnable task : (Collection<Runnable>) pendingTasks) {
                            task.run();
                        }

                        pendingTasks = null;
                    }
                }
            }
        }
    };

    private static Collection pendingTasks = null;

    public static void Init() {
        if (!eCore.IsInitialized()) {
            eEventRouter.Register(coreInitializationListener);
        }
    }

    public static void Post(Runnable r) {
        mainHandler.post(r);
    }

    public static void PostDelayed(Runnable r, long delayMillis) {
        mainHandler.postDelayed(r, delayMillis);
    }

    public static void PostWhenContextCanWork(Runnable r) {
        if (eCore.IsInitialized() && eCore.Get().LobbyControl().IsContextCanWork()) {
            mainHandler.post(r);
        }
        else {
            // Checks again when the post runs on the main thread, since the state can change in
            // between; only then is the task run or queued.
            mainHandler.post(() -> {
                if (eCore.IsInitialized() && eCore.Get().LobbyControl().IsContextCanWork()) {
                    r.run();
                }
                else {
                    if (pendingTasks == null) {
                        pendingTasks = new LinkedList();
                    }

                    pendingTasks.add(r);
                }
            });
        }
    }

    /**
     * Drops the task from the deferred list as well as from the handler queue.
     */
    public static void RemoveCallback(Runnable r) {
        if (pendingTasks != null) {
            pendingTasks.remove(r);
        }

        mainHandler.removeCallbacks(r);
    }
}
