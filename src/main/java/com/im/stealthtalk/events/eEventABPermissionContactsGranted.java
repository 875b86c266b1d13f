/*
 * Event with no payload, fixed to EVENT_AB_PERMISSION_CONTACTS_GRANTED (408).
 */
package com.im.stealthtalk.events;

public final class eEventABPermissionContactsGranted extends eEvent {
    public eEventABPermissionContactsGranted() {
        super(eEvent.EVENT_AB_PERMISSION_CONTACTS_GRANTED);
    }
}
