/*
 * Notification-add event whose constructor sets only the type. Every public field keeps its Java
 * default (0, false or null) until the creator fills it in after construction.
 */
package com.im.stealthtalk.jni.events.context;

import com.im.stealthtalk.jni.events.eJNIEvent;

public class eJNIEventContextNotificationAdd extends eJNIEvent {

    public int notificationType;

    public int unreadCountSession;

    public boolean isProtected;

    public int abItemUid;

    public String text;

    public boolean isImage;

    public boolean isLocation;

    /**
     * A long, unlike the int fields above.
     */
    public long dt;

    public eJNIEventContextNotificationAdd(){
        super(eJNIEvent.TYPE_CONTEXT_NOTIFICATION_ADD);
    }
}
