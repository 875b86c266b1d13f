/*
 * Event carrying a full snapshot of one address-book record: names, phone number, logo bytes, five
 * flags, several int codes and three ids. The constructor sets fixed defaults and the setters then
 * fill the event field by field, so any field left unset keeps its default. Flag accessors use the
 * isX/setX naming rather than getX.
 */
package com.im.stealthtalk.jni.events.address_book;

import com.im.stealthtalk.jni.events.eJNIEvent;

public final class eJNIEventABRecordUpdate extends eJNIEvent
{
    /**
     * The five boolean flags are all false until set.
     */
    private boolean isAppContact;
    private boolean isAuthorized;
    private boolean isFavorite;
    private boolean isOnline;
    private boolean isPartner;
    private String firstName;
    private String fullName;
    private String lastName;
    private String phoneNumber;
    /**
     * Logo bytes are held by reference, not copied, and stay null until setLogo.
     */
    private byte[] logo;
    private int deviceOS;
    private int recordType;
    private int uid;
    private int uidTRI;
    private int userMode;
    private int verificationType;
    /**
     * internalId is a long while uid and uidTRI are ints, matching the id fields of eJNIABRecord.
     */
    private long internalId;

    public eJNIEventABRecordUpdate()
    {
        super(eJNIEvent.TYPE_AB_RECORD_UPDATE);
        // uid and uidTRI start at -1 rather than 0, the same defaults eJNIABRecord uses, so
        // unassigned ids can be told apart from an id of 0.
        uid = -1;
        uidTRI = -1;
        // userMode starts at 2 rather than 0, so any code reading an event whose userMode was
        // never set sees 2.
        userMode = 2;
    }

    public int getDeviceOS() {
        return deviceOS;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getFullName() {
        return fullName;
    }

    public long getInternalId() {
        return internalId;
    }

    public String getLastName() {
        return lastName;
    }

    public byte[] getLogo() {
        return logo;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public int getRecordType() {
        return recordType;
    }

    public int getUid() {
        return uid;
    }

    public int getUidTRI() {
        return uidTRI;
    }

    public int getUserMode() {
        return userMode;
    }

    public int getVerificationType() {
        return verificationType;
    }

    public boolean isAppContact() {
        return isAppContact;
    }

    public boolean isAuthorized() {
        return isAuthorized;
    }

    public boolean isFavorite() {
        return isFavorite;
    }

    public boolean isOnline() {
        return isOnline;
    }

    public boolean isPartner() {
        return isPartner;
    }

    public void setAppContact(boolean isAppContact) {
        this.isAppContact = isAppContact;
    }

    public void setAuthorized(boolean isAuthorized) {
        this.isAuthorized = isAuthorized;
    }

    public void setDeviceOS(int deviceOS) {
        this.deviceOS = deviceOS;
    }

    public void setFavorite(boolean isFavorite) {
        this.isFavorite = isFavorite;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setInternalId(long internalId) {
        this.internalId = internalId;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setLogo(byte[] logo) {
        this.logo = logo;
    }

    public void setOnline(boolean isOnline) {
        this.isOnline = isOnline;
    }

    public void setPartner(boolean isPartner) {
        this.isPartner = isPartner;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    /**
     * recordType, deviceOS and verificationType are plain ints with no range checks, and they
     * start at 0.
     */
    public void setRecordType(int recordType) {
        this.recordType = recordType;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setUidTRI(int uidTRI) {
        this.uidTRI = uidTRI;
    }

    /**
     * Overwrites the constructor's default of 2 with no range check.
     */
    public void setUserMode(int userMode) {
        this.userMode = userMode;
    }

    public void setVerificationType(int verificationType) {
        this.verificationType = verificationType;
    }
}
