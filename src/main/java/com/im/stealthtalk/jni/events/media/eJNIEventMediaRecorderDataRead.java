/*
 * Keeps its own copy of a recorder byte array, so later writes to the caller's array do not reach
 * it.
 */
package com.im.stealthtalk.jni.events.media;

import com.im.stealthtalk.jni.events.eJNIEvent;

public class eJNIEventMediaRecorderDataRead extends eJNIEvent {
   public byte[] buffer;

   public eJNIEventMediaRecorderDataRead(byte[] aBuffer) {
      super(eJNIEvent.TYPE_MEDIA_RECORDER_DATA_READ);
      this.buffer = new byte[1920];
      // Copies exactly 1920 bytes: extra input is dropped, and a shorter array throws.
      System.arraycopy(aBuffer, 0, this.buffer, 0, 1920);
   }
}
