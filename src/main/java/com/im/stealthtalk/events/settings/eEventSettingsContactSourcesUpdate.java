/*
 * Immutable event carrying a long group id, set once in the constructor, under the
 * contacts-sources settings update code.
 */
package com.im.stealthtalk.events.settings;

import com.im.stealthtalk.events.eEvent;

public final class eEventSettingsContactSourcesUpdate extends eEvent
{
    private final long groupId;
    
    public eEventSettingsContactSourcesUpdate(final long groupId)
    {
        super(eEvent.EVENT_SETTINGS_CONTACTS_SOURCES_UPDATE);
        
        this.groupId = groupId;
    }
    
    public final long getGroupId()
    {
        return groupId;
    }
}
