package com.im.stealthtalk.api.media.enums;

public enum eVoiceRoute {
    /* Default voice audio route. Goes to built in speaker or to the wired headset */
    NORMAL,

    /**
     * Selected explicitly; used even when a headset is present.
     */
    SPEAKER,                // Always goes to built in speaker
    BLUETOOTH_HEADSET      // Goes to bluetooth headset if present
}
