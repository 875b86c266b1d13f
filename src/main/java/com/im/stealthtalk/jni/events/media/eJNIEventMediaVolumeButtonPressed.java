/*
 * Data-free event tagged with the volume-button-pressed type; it carries no payload fields.
 */
package com.im.stealthtalk.jni.events.media;

import com.im.stealthtalk.jni.events.eJNIEvent;

public class eJNIEventMediaVolumeButtonPressed extends eJNIEvent {
   public eJNIEventMediaVolumeButtonPressed() {
      super(eJNIEvent.TYPE_MEDIA_VOLUME_BUTTON_PRESSED);
   }
}
