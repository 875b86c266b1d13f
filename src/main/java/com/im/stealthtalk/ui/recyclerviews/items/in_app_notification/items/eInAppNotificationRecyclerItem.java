package com.im.stealthtalk.ui.recyclerviews.items.in_app_notification.items;

import android.os.SystemClock;

import com.im.stealthtalk.ui.recycler_view_generic.eRecyclerItem;

/**
 * Базовый класс для In-App notify сообщений.
 */
abstract public class eInAppNotificationRecyclerItem implements eRecyclerItem {
    /**
     * Creation time from the monotonic clock in nanoseconds, unaffected by changes to the wall
     * clock.
     */
    private final long time;
    private final int id;

    public eInAppNotificationRecyclerItem(int id) {
        this.id = id;
        // Stamped once at construction, so items created later always have a larger or equal time.
        time = SystemClock.elapsedRealtimeNanos();
    }

    @Override
    public int GetViewType() {
        // Every notification kind uses view type 0; they differ only in the values the subclasses
        // return.
        return 0;
    }

    public final long GetTime() {
        return time;
    }

    /**
     * The identifier comes from the subclass, so every instance of one subclass shares the same
     * ID.
     */
    public final int ID() {
        return id;
    }

    public abstract int BackgroundColorResourceId();

    public abstract String NotificationText();

    public abstract int NotificationTextColor();

    public abstract int ImageResourceId();

    public boolean IsProgress() {
        return false;
    }

    /**
     * @return TRUE if the notification's process is ongoing.
     */
    public boolean Ongoing() {
        return false;
    }

    /**
     * If an item supposed to be a temporary notification. The opposite
     * of it is permanent item.
     *
     * @return TRUE for temporary item, FALSE for permanent.
     */
    public boolean IsSelfDestruct() {
        // Defaults to temporary; a subclass overrides this to stay until removed.
        return true;
    }
}
