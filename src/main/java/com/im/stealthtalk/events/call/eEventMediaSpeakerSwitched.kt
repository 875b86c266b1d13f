/*
 * Wraps an eVoiceRoute, exposed as voiceDirection, in an event tagged
 * EVENT_MEDIA_SPEAKER_SWITCHED.
 */
package com.im.stealthtalk.events.call

import com.im.stealthtalk.api.media.enums.eVoiceRoute
import com.im.stealthtalk.events.eEvent

class  eEventMediaSpeakerSwitched(val voiceDirection: eVoiceRoute):
    eEvent(
        eEvent.EVENT_MEDIA_SPEAKER_SWITCHED
    )
