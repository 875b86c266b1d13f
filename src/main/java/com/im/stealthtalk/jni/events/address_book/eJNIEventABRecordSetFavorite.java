/*
 * Event naming one record by uidTRI together with a favourite flag; the constructor sets both, and
 * they can still be changed through setters.
 */
package com.im.stealthtalk.jni.events.address_book;

import com.im.stealthtalk.jni.events.eJNIEvent;

public final class eJNIEventABRecordSetFavorite extends eJNIEvent
{
    private boolean isFavorite;
    private int uidTRI;

    public eJNIEventABRecordSetFavorite(int uidTRI, boolean isFavorite)
    {
        super(eJNIEvent.TYPE_AB_RECORD_SET_FAVORITE);
        this.uidTRI = uidTRI;
        this.isFavorite = isFavorite;
    }

    public int getUidTRI() {
        return uidTRI;
    }

    public boolean isFavorite() {
        return isFavorite;
    }

    /**
     * Named setFavorite to pair with isFavorite(); it overwrites the value given at construction.
     */
    public void setFavorite(boolean isFavorite) {
        this.isFavorite = isFavorite;
    }

    public void setUidTRI(int uidTRI) {
        this.uidTRI = uidTRI;
    }
}
