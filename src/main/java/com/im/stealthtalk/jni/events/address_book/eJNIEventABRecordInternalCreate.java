/*
 * Event built in one step from a record's id, lookup key, names and an optional Bitmap, which the
 * constructor turns into JPEG bytes so that the event holds only plain data. The setters can later
 * replace any field, including the encoded logo.
 */
package com.im.stealthtalk.jni.events.address_book;

import android.graphics.Bitmap;

import com.im.stealthtalk.jni.events.eJNIEvent;

import java.io.ByteArrayOutputStream;

public final class eJNIEventABRecordInternalCreate extends eJNIEvent
{
    private String firstName;
    private String fullName;
    private long id;
    private String lastName;
    private byte[] logo;
    private String lookupKey;

    public eJNIEventABRecordInternalCreate(long id, String lookupKey, String firstName, String lastName, String fullName, Bitmap logo)
    {
        super(eJNIEvent.TYPE_AB_RECORD_INTERNAl_CREATE);
        this.id = id;
        this.lookupKey = lookupKey;
        this.firstName = firstName;
        this.lastName = lastName;
        this.fullName = fullName;
        // A null bitmap skips encoding and leaves logo null.
        if(logo != null)
        {
            // Width times height is only the starting buffer size, for example 8000 bytes for a
            // 100x80 image; the stream grows if the JPEG is larger.
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream(logo.getWidth() * logo.getHeight());
            // Quality 100 asks for the least lossy JPEG encoding, and the compressed bytes then
            // become the logo array.
            logo.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            this.logo = outputStream.toByteArray();
        }
    }

    public String getFirstName() {
        return firstName;
    }

    public String getFullName() {
        return fullName;
    }

    public long getId() {
        return id;
    }

    public String getLastName() {
        return lastName;
    }

    public byte[] getLogo() {
        return logo;
    }

    public String getLookupKey() {
        return lookupKey;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setLogo(byte[] logo) {
        this.logo = logo;
    }

    public void setLookupKey(String lookupKey) {
        this.lookupKey = lookupKey;
    }
}
