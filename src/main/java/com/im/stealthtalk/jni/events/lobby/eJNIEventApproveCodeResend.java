/*
 * Immutable event holding one int method, fixed at construction, read back through getMethod and
 * tagged with the approve-code resend type.
 */
package com.im.stealthtalk.jni.events.lobby;

import com.im.stealthtalk.jni.events.eJNIEvent;

public final class eJNIEventApproveCodeResend extends eJNIEvent {
   private final int method;

   public final int getMethod() {
      return this.method;
   }

   public eJNIEventApproveCodeResend(int method) {
      super(eJNIEvent.TYPE_LOBBY_REGISTER_APPROVE_CODE_RESEND);
      this.method = method;
   }
}
