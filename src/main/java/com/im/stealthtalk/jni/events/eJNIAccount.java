/*
 * Mutable holder for one account's first and last name, guid, phone number, logo bytes and uidTRI,
 * with a plain getter and setter for each field. No constructor sets anything, so the strings and
 * logo start as null and uidTRI starts at zero until the setters run. The setters store whatever
 * they receive, with no checks.
 */
package com.im.stealthtalk.jni.events;

public final class eJNIAccount
{
    private String firstName;
    private String guid;
    private String lastName;
    /**
     * getLogo and setLogo pass the array reference through without copying it, so changes made to
     * the array are seen by both sides.
     */
    private byte[] logo;
    private String phoneNumber;
    private int uidTRI;
    
    public final String getFirstName()
    {
        return firstName;
    }
    
    public final String getGuid()
    {
        return guid;
    }
    
    public final String getLastName()
    {
        return lastName;
    }
    
    public final byte[] getLogo()
    {
        return logo;
    }
    
    public final String getPhoneNumber()
    {
        return phoneNumber;
    }
    
    public final int getUidTRI()
    {
        return uidTRI;
    }
    
    public final void setFirstName(final String firstName)
    {
        this.firstName = firstName;
    }
    
    public final void setGuid(final String guid)
    {
        this.guid = guid;
    }
    
    public final void setLastName(final String lastName)
    {
        this.lastName = lastName;
    }
    
    public final void setLogo(final byte[] logo)
    {
        this.logo = logo;
    }
    
    public final void setPhoneNumber(final String phoneNumber)
    {
        this.phoneNumber = phoneNumber;
    }
    
    public final void setUidTRI(final int uidTRI)
    {
        this.uidTRI = uidTRI;
    }
}
