/*
 * Converts between this package's stream type constants and AudioManager stream types. Values 0 to
 * 5 have the same numbers as the matching AudioManager constants, so each known value maps to
 * itself.
 */
package com.im.stealthtalk.api.controls.media_control;

import android.media.AudioManager;

public class eMediaStreamTypes
{
    public static int StreamTypeToAudioManagersType(int streamType)
    {
        switch(streamType)
        {
        case STREAM_TYPE_VOICE:
            return 0;

        case STREAM_TYPE_SYSTEM:
            return 1;

        case STREAM_TYPE_RING:
        // Undefined and unknown types fall back to the ring stream. For example, -1 becomes 2, and
        // converting 2 back gives ring, not undefined.
        case STREAM_TYPE_UNDEF:
        default:
            return 2;

        case STREAM_TYPE_MEDIA:
            return 3;

        case STREAM_TYPE_ALARM:
            return 4;

        case STREAM_TYPE_NOTIFICATION:
            return 5;
        }
    }

    public static int AudioManagersTypeToStreamType(int audioManagerType)
    {
        switch(audioManagerType)
        {
        case AudioManager.STREAM_VOICE_CALL:
            return 0;

        case AudioManager.STREAM_SYSTEM:
            return 1;

        case AudioManager.STREAM_RING:
            return 2;

        // Any AudioManager stream type without a case here becomes STREAM_TYPE_UNDEF.
        default:
            return -1;

        case AudioManager.STREAM_MUSIC:
            return 3;

        case AudioManager.STREAM_ALARM:
            return 4;

        case AudioManager.STREAM_NOTIFICATION:
            return 5;
        }
    }

    public static final int STREAM_TYPE_VOICE = 0;
    public static final int STREAM_TYPE_SYSTEM = 1;
    public static final int STREAM_TYPE_RING = 2;
    public static final int STREAM_TYPE_MEDIA = 3;
    public static final int STREAM_TYPE_ALARM = 4;
    public static final int STREAM_TYPE_NOTIFICATION = 5;
    public static final int STREAM_TYPE_UNDEF = -1;
}
