/*
 * Event with no payload, carrying the media output-bitrate code; unlike the other events here it
 * is not final.
 */
package com.im.stealthtalk.events.media;

import com.im.stealthtalk.events.eEvent;

public class eEventMediaOutputBitrateUpdate extends eEvent
{
    public eEventMediaOutputBitrateUpdate()
    {
        super(eEvent.EVENT_MEDIA_OUTPUT_BITRATE_UPDATE);
    }
}
