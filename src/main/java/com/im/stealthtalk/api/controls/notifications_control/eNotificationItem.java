/*
 * Mutable holder for one notification entry. It keeps the item uid, text, unread count, dt value,
 * three content flags and a call action. eNotificationItems finds and removes entries by their
 * item uid.
 */
package com.im.stealthtalk.api.controls.notifications_control;

public final class eNotificationItem
{
    public final boolean isImage()
    {
        return isImage;
    }

    public final void setImage(boolean image)
    {
        isImage = image;
    }

    public final boolean isLocation()
    {
        return isLocation;
    }

    public final void setLocation(boolean location)
    {
        isLocation = location;
    }

    public final long getDt()
    {
        return dt;
    }

    public final void setDt(long dt)
    {
        this.dt = dt;
    }

    public final boolean isProtected()
    {
        return isProtected;
    }

    public final void setProtected(boolean aProtected)
    {
        isProtected = aProtected;
    }

    public final int getCallAction()
    {
        return callAction;
    }

    public final void setCallAction(int action)
    {
        callAction = action;
    }

    public final int getAbItemUid()
    {
        return abItemUid;
    }

    public final String getText()
    {
        return text;
    }

    public final void setText(String text)
    {
        this.text = text;
    }

    public final int getUnreadCount()
    {
        return unreadCount;
    }

    public final void setUnreadCount(int count)
    {
        unreadCount = count;
    }

    public final void setAbItemUid(int id)
    {
        abItemUid = id;
    }

    /**
     * Key used by eNotificationItems for lookup and deletion; nothing here makes it unique.
     */
    private int abItemUid;
    private String text;
    private int unreadCount;
    private long dt;
    private boolean isProtected;
    private boolean isImage;
    private boolean isLocation;
    /**
     * Stays -1 from the constructor until setCallAction is called.
     */
    private int callAction;

    /**
     * count is stored as the unread count; dt, the item uid, the three flags and the text are
     * copied as given.
     */
    public eNotificationItem(long dt, int abItemUid, int count, boolean isProtected, boolean isImage, boolean isLocation, String txt)
    {
        this.text = txt;
        this.isProtected = isProtected;
        this.isImage = isImage;
        this.isLocation = isLocation;
        this.unreadCount = count;
        this.abItemUid = abItemUid;
        this.callAction = -1;
        this.dt = dt;
    }
}
