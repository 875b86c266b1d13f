/*
 * Data-free event tagged with the localization-downloaded type; it carries no payload fields.
 */
package com.im.stealthtalk.jni.events.localization;

import com.im.stealthtalk.jni.events.eJNIEvent;

public class eJNIEventLocalizationDownloaded extends eJNIEvent {
   public eJNIEventLocalizationDownloaded() {
      super(eJNIEvent.TYPE_LOCALIZATION_DOWNLOADED);
   }
}
