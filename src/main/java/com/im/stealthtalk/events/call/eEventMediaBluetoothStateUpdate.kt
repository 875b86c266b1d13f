/*
 * Wraps an eHeadsetState in an event tagged EVENT_MEDIA_BLUETOOTH_STATE_UPDATE for the eEvent
 * base.
 */
package com.im.stealthtalk.events.call

import com.im.stealthtalk.api.media.enums.eHeadsetState
import com.im.stealthtalk.events.eEvent

class  eEventMediaBluetoothStateUpdate(val state: eHeadsetState):
    eEvent(
        eEvent.EVENT_MEDIA_BLUETOOTH_STATE_UPDATE
    )
