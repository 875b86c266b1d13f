/*
 * Keeps one audio focus listener per stream type and reports focus changes on any of them to the
 * owning eMediaControl. FocusRequest creates or reuses the stream's listener and asks the
 * AudioManager for focus. Android then calls onAudioFocusChange, which passes the new state to
 * OnFocusChanged together with that listener's stream type. FocusAbandon gives up one stream's
 * focus, and Done gives up all of them and empties the map.
 */
package com.im.stealthtalk.api.controls.media_control;

import android.media.AudioManager;
import android.util.SparseArray;

import com.im.stealthtalk.api.types.eLog;
import com.im.stealthtalk.ui.utils.eUtilsAppServices;

public class eMediaFocusManager
{
    public void Done()
    {
        // Abandons focus for every stored listener before clearing the map. After this, a new
        // request for a stream builds a fresh listener.
        for(int zInd = 0; zInd < listeners.size(); zInd++)
        {
            eAudioFocusChangeListener zItem = (eAudioFocusChangeListener) listeners.valueAt(zInd);
            if(zItem != null)
                zItem.Abandon();
        }

        listeners.clear();
    }

    public void Init()
    {
    }


    /**
     * The listener stays in the map after abandoning, so the next FocusRequest for this stream
     * reuses it. A stream that was never requested is ignored.
     */
    void FocusAbandon(int streamType)
    {
        eAudioFocusChangeListener zItem = (eAudioFocusChangeListener) listeners.get(streamType);
        if(zItem != null)
            zItem.Abandon();

    }

    boolean FocusRequest(int streamType, boolean isLong)
    {

        eAudioFocusChangeListener zItem = (eAudioFocusChangeListener) listeners.get(streamType);
        if(zItem == null)
        {

            zItem = new eAudioFocusChangeListener(streamType);
            listeners.put(streamType, zItem);
        } else
        {
            // An existing listener abandons its focus before requesting again. For the voice
            // stream this also resets the audio mode, and Request sets it again only if focus is
            // granted.
            zItem.Abandon();
        }
        return zItem.Request(isLong);
    }

    private void OnFocusChanged(int _streamType, int _focusStateNew)
    {
        eLog.DEBUG(getClass().getSimpleName() , " _streamType / "+_streamType+" __focusStateNew/"+_focusStateNew);
        // Gain states 1 to 4 are passed to FocusGain unchanged. Loss states -1, -2 and -3 are
        // passed to FocusLoss as 5, 6 and 7. Any other state is only logged.
        switch(_focusStateNew)
        {
        case -2 :
            owner.FocusLoss(6, _streamType);
            break;

        case -3 :
            owner.FocusLoss(7, _streamType);
            break;

        case -1 :
            owner.FocusLoss(5, _streamType);
            break;

        case 3 :
            owner.FocusGain(3, _streamType);
            break;

        case 4 :
            owner.FocusGain(4, _streamType);
            break;

        case 1 :
            owner.FocusGain(1, _streamType);
            break;

        case 2 :
            owner.FocusGain(2, _streamType);
            break;

        }
    }

    /**
     * Raw SparseArray keyed by stream type, hence the casts when reading values.
     */
    private SparseArray listeners;
    private eMediaControl owner;


    eMediaFocusManager(eMediaControl _owner)
    {
        listeners = new SparseArray();
        owner = _owner;
    }

    private class eAudioFocusChangeListener implements AudioManager.OnAudioFocusChangeListener
    {

        public void onAudioFocusChange(int _focusStateNew)
        {
            OnFocusChanged(streamType, _focusStateNew);
        }

        void Abandon()
        {
            // Stream 0 is AudioManager.STREAM_VOICE_CALL. Its audio mode goes back to normal here
            // unless the ringer is silent.
            if(streamType == 0)
            {
                if(eUtilsAppServices.INSTANCE.AudioManager().getRingerMode() != AudioManager.RINGER_MODE_SILENT)
                {
                    eLog.DEBUG("eMediaService", "[eMediaFocusManager][eAudioFocusChangeListener][Abandon]");
                    eUtilsAppServices.INSTANCE.AudioManager().setMode(AudioManager.MODE_NORMAL);
                }

            }
            eUtilsAppServices.INSTANCE.AudioManager().abandonAudioFocus(this);

        }

        boolean Request(boolean isLong)
        {
            // With isLong true the request asks for transient gain that lets others duck,
            // otherwise for full gain. The voice-stream setup below runs only when focus is
            // granted; a refused request returns false and leaves the listener in the map.
            if(eUtilsAppServices.INSTANCE.AudioManager().requestAudioFocus(this, streamType, (isLong) ? AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK : AudioManager.AUDIOFOCUS_GAIN) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED)
            {
                if(streamType == 0)
                {
                    eLog.DEBUG("eMediaService", "[eMediaFocusManager][eAudioFocusChangeListener][Request]");
                    eUtilsAppServices.INSTANCE.AudioManager().setMode(AudioManager.MODE_IN_COMMUNICATION);
                    eUtilsAppServices.INSTANCE.AudioManager().setSpeakerphoneOn(false);
                }
                return true;
            } else
            {
                return false;
            }
        }

        private int streamType;

        eAudioFocusChangeListener(int streamType)
        {
            super();
            this.streamType = streamType;
        }
    }

}
