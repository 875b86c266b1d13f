/*
 * Plain data holder for one address-book record, not an event itself: names, phone number, flags,
 * ids, a list of eJNIABRecordProperty entries and several int codes. Each field is set through its
 * own setter and nothing ties the fields together, so a record can be partly filled.
 */
package com.im.stealthtalk.jni.events.address_book;

import java.util.ArrayList;

public final class eJNIABRecord
{
    private int abRecordType;
    private String firstName;
    private String fullName;
    private long internalId;
    private boolean isFavorite;
    private boolean isPartner;
    private String lastName;
    private String phoneNumber;
    /**
     * A raw list typed only through its accessors; setProperties keeps the caller's list itself
     * rather than a copy, and the field stays null until it is set.
     */
    private ArrayList properties;
    private int uid;
    private int uidTRI;
    private int verificationType;

    public eJNIABRecord()
    {
        // uid and uidTRI start at -1 instead of Java's default 0, so a record whose ids were never
        // assigned can be told from one assigned 0; all other fields keep their defaults.
        uid = -1;
        uidTRI = -1;
    }

    public int getAbRecordType() {
        return abRecordType;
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

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public ArrayList<eJNIABRecordProperty> getProperties() {
        return properties;
    }

    public int getUid() {
        return uid;
    }

    public int getUidTRI() {
        return uidTRI;
    }

    public int getVerificationType() {
        return verificationType;
    }

    public boolean isFavorite() {
        return isFavorite;
    }

    public boolean isPartner() {
        return isPartner;
    }

    public void setAbRecordType(int abRecordType) {
        this.abRecordType = abRecordType;
    }

    /**
     * The setters for the two flags are named setFavorite and setPartner, not setIsFavorite, to
     * pair with isFavorite() and isPartner().
     */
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

    public void setPartner(boolean isPartner) {
        this.isPartner = isPartner;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setProperties(ArrayList<eJNIABRecordProperty> properties) {
        this.properties = properties;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setUidTRI(int uidTRI) {
        this.uidTRI = uidTRI;
    }

    public void setVerificationType(int verificationType) {
        this.verificationType = verificationType;
    }
}
