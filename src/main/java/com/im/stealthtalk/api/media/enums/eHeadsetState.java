package com.im.stealthtalk.api.media.enums;

/**
 * Current headset state
 *
 * UNPLUGGED - means no any headset is connected
 * PLUGGED - means wired or wireless headset is connected
 */

public enum eHeadsetState {
    UNPLUGGED,
    PLUGGED
}
