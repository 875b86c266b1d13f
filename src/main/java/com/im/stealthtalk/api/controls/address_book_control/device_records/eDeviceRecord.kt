/*
 * Holds one device contact's id, lookup key, names, photo and a list of phone, email or group
 * properties, and forwards them to the native layer as events. A record starts from an id and
 * lookup key, is filled through paired getter and setter methods, and can be copied field by
 * field. SendToJNI sends nothing unless the property list holds at least one phone entry. When it
 * does, it emits a create event followed by one set-property event per property.
 */
package com.im.stealthtalk.api.controls.address_book_control.device_records

import android.graphics.Bitmap
import com.im.stealthtalk.api.controls.address_book_control.enums.eABPropertyGroupType
import com.im.stealthtalk.api.controls.address_book_control.types.eABRecordProperty
import com.im.stealthtalk.eCore
import com.im.stealthtalk.jni.events.address_book.eJNIEventABRecordInternalCreate
import com.im.stealthtalk.jni.events.address_book.eJNIEventABRecordInternalSetProperty

class eDeviceRecord {
    //PUBLIC
    fun FirstName(): String? {
        return firstName
    }
    fun FirstName(_firstName: String?) {
        firstName = _firstName
    }
    fun FullName(_fullName: String?) {
        fullName = _fullName
    }
    fun Id(): Long {
        return id
    }
    /**
     * True when any of first, last or full name is set. The data loader checks this so that a
     * later name row does not overwrite names already filled.
     */
    fun IsNameExist(): Boolean {
        return firstName != null || lastName != null || fullName != null
    }
    //protected
    protected fun IsValid(): Boolean {
        var isPhoneExist = false
        for (property in properties) {
            if (property.group == eABPropertyGroupType.DCPT_PHONE) {
                isPhoneExist = true
                break
            }
        }
        return isPhoneExist
    }
    fun LastName(): String? {
        return lastName
    }
    fun LastName(_lastName: String?) {
        lastName = _lastName
    }
    fun LogoByAB(): Bitmap? {
        return logoByAB
    }
    fun LogoByAB(_logoByAB: Bitmap?) {
        logoByAB = _logoByAB
    }
    fun LookupKey(): String? {
        return lookupKey
    }
    fun MiddleName(): String? {
        return middleName
    }
    fun MiddleName(_middleName: String?) {
        middleName = _middleName
    }
    fun PhoneticFirstName(): String? {
        return phoneticName
    }
    fun PhoneticFirstName(_phoneticName: String?) {
        phoneticName = _phoneticName
    }
    fun PhoneticLastName(): String? {
        return phoneticLastName
    }
    fun PhoneticLastName(_phoneticLasName: String?) {
        phoneticLastName = _phoneticLasName
    }
    fun PhoneticMiddleName(): String? {
        return phoneticMiddleName
    }
    fun PhoneticMiddleName(_phoneticMiddleName: String?) {
        phoneticMiddleName = _phoneticMiddleName
    }
    fun Prefix(): String? {
        return prefix
    }
    fun Prefix(_prefix: String?) {
        prefix = _prefix
    }
    fun Properties(): MutableList<eABRecordProperty> {
        return properties
    }
    /**
     * The create event goes out before the property events, which carry only the id to tie them to
     * this record. Example: one phone and two emails send four events in list order; two emails
     * and no phone send none.
     */
    fun SendToJNI() {
        if (IsValid()) {
            eCore.EventSend(
                eJNIEventABRecordInternalCreate(
                    id, lookupKey,
                    firstName, lastName, fullName, logoByAB
                )
            )
            for (property in properties) {
                eCore.EventSend(
                    eJNIEventABRecordInternalSetProperty(
                        id,
                        property.group.ToValue(),
                        property.key,
                        property.keyName, -1, null,
                        property.value
                    )
                )
            }
        }
    }
    fun Suffix(): String? {
        return suffix
    }
    fun Suffix(_suffix: String?) {
        suffix = _suffix
    }
    //PUBLIC
    constructor(_id: Long, _lookupKey: String) {
        id = _id
        lookupKey = _lookupKey
    }

    /**
     * Copies every field. The property list is a new list but holds the same property objects, and
     * the bitmap is the same instance, so changing one of them shows in both records. fullName is
     * read directly because the class has no getter for it.
     */
    constructor(_deviceRecord: eDeviceRecord) {
        id = _deviceRecord.Id()
        lookupKey = _deviceRecord.LookupKey()
        prefix = _deviceRecord.Prefix()
        firstName = _deviceRecord.FirstName()
        fullName = _deviceRecord.fullName
        middleName = _deviceRecord.MiddleName()
        lastName = _deviceRecord.LastName()
        suffix = _deviceRecord.Suffix()
        phoneticName = _deviceRecord.PhoneticFirstName()
        phoneticMiddleName = _deviceRecord.PhoneticMiddleName()
        phoneticLastName = _deviceRecord.PhoneticLastName()
        logoByAB = _deviceRecord.LogoByAB()
        properties.clear()
        properties.addAll(_deviceRecord.Properties())
    }

    //PRIVATE
    private var firstName: String? = null
    private var fullName: String? = null
    /**
     * -1 until a constructor sets it; both constructors overwrite it.
     */
    private var id: Long = -1
    private var lastName: String? = null
    private var logoByAB: Bitmap? = null
    private var lookupKey: String? = null
    private var middleName: String? = null
    /**
     * Filled by callers through Properties(), which hands out this list itself rather than a copy.
     */
    private val properties: MutableList<eABRecordProperty> = ArrayList()
    private var phoneticName: String? = null
    private var phoneticMiddleName: String? = null
    private var phoneticLastName: String? = null
    private var prefix: String? = null
    private var suffix: String? = null
}
