/*
 * Carries a focus state and a stream type, both set only through the single two-argument
 * constructor.
 */
package com.im.stealthtalk.jni.events.media;

import com.im.stealthtalk.jni.events.eJNIEvent;

public class eJNIEventMediaFocusGain extends eJNIEvent {
   public int focusState;
   public int streamType;

   public eJNIEventMediaFocusGain(int focusState, int streamType) {
      super(eJNIEvent.TYPE_MEDIA_FOCUS_GAIN);
      this.focusState = focusState;
      this.streamType = streamType;
   }
}
