/*
 * Delivers events to listeners held in one process-wide list. Register and Unregister only queue
 * changes in pending lists, and Send applies those changes before calling each listener's OnEvent
 * in order. All three share one AtomicBoolean lock; a call that finds it taken is reposted to the
 * UI thread and retried there, so it takes effect later instead of blocking.
 */
package com.im.stealthtalk.events

import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.ui.utils.eUtilsUiThread
import java.util.concurrent.atomic.AtomicBoolean

object eEventRouter
{
    private val listeners = mutableListOf<eEventListener>()
    private val listenersToAdd = mutableListOf<eEventListener>()
    private val listenersToRemove = mutableListOf<eEventListener>()

    // Guards the listener lists; callers that find it taken retry on the UI thread
    private val lock = AtomicBoolean(false)


    @JvmStatic
    fun Register(_listener: eEventListener)
    {
        if (lock.compareAndSet(false, true))
        {
            listenersToAdd.add(_listener)
            lock.set(false)
        }
        else
        {
            eLog.DEBUG("eEventRouter", "[Register] by post")
            eUtilsUiThread.Post {
                Register(_listener)
            }
        }
    }


    @JvmStatic
    fun Send(_event: eEvent)
    {
        if (lock.compareAndSet(false, true))
        {
            // Removals run before additions, so Unregister then Register of one listener leaves it
            // registered, while Register then Unregister leaves it out because Unregister also
            // drops the pending add.
            listeners.removeAll(listenersToRemove)
            listeners.addAll(listenersToAdd)
            listenersToRemove.clear()
            listenersToAdd.clear()

            try
            {
                // A Send made inside OnEvent finds the lock taken, so its event is posted and
                // delivered after this loop ends.
                for (listener in listeners)
                    listener.OnEvent(_event)
            }
            finally
            {
                // The lock is released whether or not an OnEvent throws.
                lock.set(false)
            }
        }
        else
        {
            eLog.DEBUG("eEventRouter", "[Send] by post")
            eUtilsUiThread.Post {
                Send(_event)
            }
        }
    }


    @JvmStatic
    fun Unregister(_listener: eEventListener)
    {
        if (lock.compareAndSet(false, true))
        {
            listenersToAdd.remove(_listener)
            listenersToRemove.add(_listener)
            lock.set(false)
        }
        else
        {
            eLog.DEBUG("eEventRouter", "[Unregister] by post")
            eUtilsUiThread.Post {
                Unregister(_listener)
            }
        }
    }
}
