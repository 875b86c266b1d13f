/*
 * Holds the reply to an approve-code request as nine private fields behind getters and setters,
 * tagged with the approve-code ack type. The no-argument constructor leaves each field at Java's
 * default (0, or null for authCodePoint), so a reader cannot tell an unset value from a real zero.
 * Whoever builds the event must call the setters before handing it on. Each setter stores its
 * argument as given, with no range or null check.
 */
package com.im.stealthtalk.jni.events.lobby;

import com.im.stealthtalk.jni.events.eJNIEvent;

public final class eJNIEventLobbyRegisterApproveCodeAck extends eJNIEvent {
   private long actionId;
   private String authCodePoint;
   private int current2FAType;
   private int result;
   /**
    * The four long fields ending in Dt are never converted or compared here, so their unit is
    * whatever the producer stores.
    */
   private long expirationDt;
   private long nextTryAvailableDT;
   private long nextSendDt;
   private long nextCheckDt;
   private int antiBruteForceResult;

   public final long getActionId() {
      return this.actionId;
   }

   public final String getAuthCodePoint() {
      return this.authCodePoint;
   }

   public final int getCurrent2FAType() {
      return this.current2FAType;
   }

   public final int getResult() {
      return this.result;
   }

   public final void setActionId(long actionId) {
      this.actionId = actionId;
   }

   public final void setAuthCodePoint(String authCodePoint) {
      this.authCodePoint = authCodePoint;
   }

   public final void setCurrent2FAType(int current2FAType) {
      this.current2FAType = current2FAType;
   }

   public final void setResult(int result) {
      this.result = result;
   }

   public final long getExpirationDt() {
      return this.expirationDt;
   }

   public final void setExpirationDt(long expirationDt) {
      this.expirationDt = expirationDt;
   }

   public final long getNextTryAvailableDT() {
      return this.nextTryAvailableDT;
   }

   public final void setNextTryAvailableDT(long nextTryAvailableDT) {
      this.nextTryAvailableDT = nextTryAvailableDT;
   }

   public final long getNextSendDt() {
      return this.nextSendDt;
   }

   public final void setNextSendDt(long nextSendDt) {
      this.nextSendDt = nextSendDt;
   }

   public final long getNextCheckDt() {
      return this.nextCheckDt;
   }

   public final void setNextCheckDt(long nextCheckDt) {
      this.nextCheckDt = nextCheckDt;
   }

   public final int getAntiBruteForceResult() {
      return this.antiBruteForceResult;
   }

   public final void setAntiBruteForceResult(int antiBruteForceResult) {
      this.antiBruteForceResult = antiBruteForceResult;
   }

   public eJNIEventLobbyRegisterApproveCodeAck() {
      super(eJNIEvent.TYPE_LOBBY_REGISTER_APPROVE_CODE_ACK);
   }
}
