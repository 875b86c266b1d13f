/*
 * Media focus request whose public stream type and transient flag stay 0 and false until callers
 * assign them.
 */
package com.im.stealthtalk.jni.events.media;

import com.im.stealthtalk.jni.events.eJNIEvent;

public class eJNIEventMediaFocusRequest extends eJNIEvent {
   public int streamType;
   public boolean isTransient;

   public eJNIEventMediaFocusRequest() {
      super(eJNIEvent.TYPE_MEDIA_FOCUS_REQUEST);
   }
}
