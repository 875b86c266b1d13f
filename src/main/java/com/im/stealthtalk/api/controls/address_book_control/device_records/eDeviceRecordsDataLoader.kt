/*
 * Runs one background query over the contacts data table and fills in the names, phone numbers,
 * emails and photos of device records the address book control already holds. It then tells that
 * control, on the main thread, that loading ended. Start runs the AsyncTask. Its background step
 * reads rows sorted by contact, finds each row's record by lookup key in the control's
 * DeviceRecords map, and adds data to that record in place. OnLoadFinished is reached only through
 * onPostExecute, so a cancelled task never notifies the owner.
 */
package com.im.stealthtalk.api.controls.address_book_control.device_records

import android.database.Cursor
import android.graphics.BitmapFactory
import android.os.AsyncTask
import android.provider.ContactsContract
import com.im.stealthtalk.api.controls.address_book_control.eAddressBookControl
import com.im.stealthtalk.api.controls.address_book_control.enums.eABPropertyGroupType
import com.im.stealthtalk.api.controls.address_book_control.types.eABRecordProperty
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.eApplication
import com.im.stealthtalk.eCore

class eDeviceRecordsDataLoader(private val owner: eAddressBookControl) {
    /**
     * Created on first use and then reused. An AsyncTask can execute only once, so Start works
     * once per loader and a second call throws IllegalStateException.
     */
    private val task: eDeviceRecordsDataLoaderTask by lazy { eDeviceRecordsDataLoaderTask(this) }

    //PRIVATE
    private class eDeviceRecordsDataLoaderTask(private val owner: eDeviceRecordsDataLoader) :
        AsyncTask<Void?, Void?, Void?>() {
        companion object {
            /**
             * Several of these constants name the same generic column of the data table, such as
             * Data.LOOKUP_KEY and Contacts.LOOKUP_KEY, or Phone.NUMBER and Email.DATA. The row's
             * mime type decides what such a value means.
             */
            private val PROJECTION = arrayOf(
                ContactsContract.Data.MIMETYPE,
                ContactsContract.Data.LOOKUP_KEY,
                ContactsContract.Contacts.LOOKUP_KEY,
                ContactsContract.CommonDataKinds.Email.LABEL,
                ContactsContract.CommonDataKinds.Email.TYPE,
                ContactsContract.CommonDataKinds.Email.DATA,
                ContactsContract.CommonDataKinds.Phone.TYPE,
                ContactsContract.CommonDataKinds.Phone.LABEL,
                ContactsContract.CommonDataKinds.Phone.NUMBER,
                ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME,
                ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME,
                ContactsContract.CommonDataKinds.Photo.PHOTO,
                ContactsContract.CommonDataKinds.GroupMembership.GROUP_ROW_ID,
                ContactsContract.CommonDataKinds.GroupMembership.GROUP_SOURCE_ID,
            )
        }

        override fun doInBackground(vararg params: Void?): Void? {
            // the projection may repeat a column name, keep each only once
            val projectionList = ArrayList<String>()
            for (s in PROJECTION) {
                if (projectionList.indexOf(s) == -1) {
                    projectionList.add(s)
                }
            }
            // Selects only structured-name, email, phone and photo rows, sorted by contact id so
            // that all rows of one contact come one after another; the grouping by lookup key
            // below depends on that order. Columns are then found by name, because the
            // deduplicated list no longer matches PROJECTION positions.
            val cursor = eApplication.Instance().contentResolver.query(
                ContactsContract.Data.CONTENT_URI,
                projectionList.toTypedArray(),
                "((" +
                        ContactsContract.CommonDataKinds.StructuredName.MIMETYPE +
                        " = '" +
                        ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE +
                        "' " +
                        "OR " +
                        ContactsContract.CommonDataKinds.Email.MIMETYPE +
                        " = '" +
                        ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE +
                        "' " +
                        "OR " +
                        ContactsContract.CommonDataKinds.Phone.MIMETYPE +
                        " = '" +
                        ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE +
                        "' " +
                        "OR " +
                        ContactsContract.CommonDataKinds.Photo.MIMETYPE +
                        " = '" +
                        ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE +
                        "') " +
                        ")",
                null,
                ContactsContract.CommonDataKinds.StructuredName.CONTACT_ID
            )
            // A null cursor or an empty result skips the loop, and the owner is still notified
            // through onPostExecute.
            if (cursor != null && cursor.moveToFirst()) {
                eLog.DEBUG("eDeviceRecordsDataLoader", "loaded " + cursor.count + " rows")

                val mimeTypeColumnIndex =
                    cursor.getColumnIndex(ContactsContract.Data.MIMETYPE)
                // Index of the lookup key column, which is the key of the owner's DeviceRecords
                // map.
                val contactIdIndex =
                    cursor.getColumnIndex(ContactsContract.Contacts.LOOKUP_KEY)
                val firstNameIndex =
                    cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME)
                val lastNameIndex =
                    cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME)
                val fullNameIndex =
                    cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME)
                // Phone and email type, label and value indexes can equal each other, since they
                // name the same generic columns.
                val phoneTypeIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE)
                val phoneTypeLabelIndex =
                    cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.LABEL)
                val phoneIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)
                val emailTypeIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Email.TYPE)
                val emailTypeLabelIndex =
                    cursor.getColumnIndex(ContactsContract.CommonDataKinds.Email.LABEL)
                val emailIndex =
                    cursor.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA)
                val photoThumbColumnIndex =
                    cursor.getColumnIndex(ContactsContract.CommonDataKinds.Photo.PHOTO)
                // Lookup key and record of the previous row; the map is queried only when the key
                // changes. Example: rows with keys A, A, B cost two lookups, and the record found
                // for A is reused for its second row.
                var currentContactLookupKey: String? = null
                var deviceRecord: eDeviceRecord? = null
                do {
                    try {
                        val contactLookupKey = cursor.getString(contactIdIndex)
                        if (currentContactLookupKey != contactLookupKey) {
                            val addressBookControl = eCore.Get()
                                .AddressBookControl()
                            deviceRecord = addressBookControl.DeviceRecords()[contactLookupKey]
                        }
                        currentContactLookupKey = contactLookupKey
                        // Null when the map has no entry for this key; every row of that contact
                        // is then skipped.
                        if (deviceRecord != null) {
                            val mimeType = cursor.getString(mimeTypeColumnIndex)
                            // Name fields are set only while the record has none, so of two name
                            // rows the first one carrying any name is kept. A row whose names are
                            // all null leaves the record open to the next name row.
                            if (mimeType == ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE && !deviceRecord.IsNameExist()) {
                                deviceRecord.FirstName(cursor.getString(firstNameIndex))
                                deviceRecord.LastName(cursor.getString(lastNameIndex))
                                deviceRecord.FullName(cursor.getString(fullNameIndex))
                            } else if (mimeType == ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE) {
                                // Each email row appends one property with its type code, label
                                // and address; repeated addresses are not merged.
                                deviceRecord.Properties().add(
                                    eABRecordProperty(
                                        eABPropertyGroupType.DCPT_EMAIL,
                                        cursor.getInt(emailTypeIndex),
                                        cursor.getString(emailTypeLabelIndex),
                                        cursor.getString(emailIndex)
                                    )
                                )
                            } else if (mimeType == ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE) {
                                deviceRecord.Properties().add(
                                    eABRecordProperty(
                                        eABPropertyGroupType.DCPT_PHONE,
                                        cursor.getInt(phoneTypeIndex),
                                        cursor.getString(phoneTypeLabelIndex),
                                        cursor.getString(phoneIndex)
                                    )
                                )
                            } else if (mimeType == ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE) {
                                // getBlob gives null for a null photo column, which leaves the
                                // logo unset. decodeByteArray returns null for bytes it cannot
                                // decode, which then sets the logo to null.
                                val custom_photo = cursor.getBlob(photoThumbColumnIndex)
                                custom_photo?.let { byteArray ->
                                    deviceRecord.LogoByAB(
                                        BitmapFactory.decodeByteArray(
                                            byteArray,
                                            0,
                                            byteArray.size
                                        )
                                    )
                                }
                            } else if (mimeType == ContactsContract.CommonDataKinds.GroupMembership.CONTENT_ITEM_TYPE) {
                                deviceRecord.Properties().add(
                                    eABRecordProperty(
                                        eABPropertyGroupType.DCPT_GROUP,
                                        -1,
                                        cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.GroupMembership.GROUP_SOURCE_ID)),
                                        cursor.getLong(cursor.getColumnIndex(ContactsContract.CommonDataKinds.GroupMembership.GROUP_ROW_ID))
                                            .toString()
                                    )
                                )
                            }
                        }
                    } catch (ex: Exception) {
                        // Any failure on a row is logged along with every column index and the
                        // row's column values, and the loop goes on with the next row. One bad row
                        // therefore does not stop the load.
                        eLog.DEBUG(
                            "eDeviceRecordsDataLoader",
                            "Error while loading conacts: " + ex.javaClass.simpleName + " " + ex.localizedMessage
                        )
                        eLog.DEBUG("eDeviceRecordsDataLoader", "mimeTypeColumnIndex: $mimeTypeColumnIndex")
                        eLog.DEBUG("eDeviceRecordsDataLoader", "contactIdIndex: $contactIdIndex")
                        eLog.DEBUG("eDeviceRecordsDataLoader", "firstNameIndex: $firstNameIndex")
                        eLog.DEBUG("eDeviceRecordsDataLoader", "lastNameIndex: $lastNameIndex")
                        eLog.DEBUG("eDeviceRecordsDataLoader", "fullNameIndex: $fullNameIndex")
                        eLog.DEBUG("eDeviceRecordsDataLoader", "phoneTypeIndex: $phoneTypeIndex")
                        eLog.DEBUG("eDeviceRecordsDataLoader", "phoneTypeLabelIndex: $phoneTypeLabelIndex")
                        eLog.DEBUG("eDeviceRecordsDataLoader", "phoneIndex: $phoneIndex")
                        eLog.DEBUG("eDeviceRecordsDataLoader", "emailTypeIndex: $emailTypeIndex")
                        eLog.DEBUG("eDeviceRecordsDataLoader", "emailTypeLabelIndex: $emailTypeLabelIndex")
                        eLog.DEBUG("eDeviceRecordsDataLoader", "emailIndex: $emailIndex")
                        eLog.DEBUG(
                            "eDeviceRecordsDataLoader",
                            "photoThumbColumnIndex: $photoThumbColumnIndex"
                        )
                        // Dumps each column of the failing row according to its reported type; an
                        // unknown type code skips that column through continue.
                        for (i in 0 until cursor.columnCount) {
                            val columnType = cursor.getType(i)
                            var columnDescription: String? = "error"
                            try {
                                columnDescription = when (columnType) {
                                    Cursor.FIELD_TYPE_NULL -> "column " + i +
                                            ". Type: " + "NULL" + "."
                                    Cursor.FIELD_TYPE_INTEGER -> {
                                        val value = cursor.getInt(i)
                                        "column " + i +
                                                ". Type: " + "int" + ". Value: " + value
                                    }
                                    Cursor.FIELD_TYPE_FLOAT -> {
                                        val value = cursor.getFloat(i)
                                        "column " + i +
                                                ". Type: " + "float" + ". Value: " + value
                                    }
                                    Cursor.FIELD_TYPE_STRING -> {
                                        val value = cursor.getString(i)
                                        "column " + i +
                                                ". Type: " + "string" + ". Value: " + value
                                    }
                                    Cursor.FIELD_TYPE_BLOB -> {
                                        // Blob bytes are turned into text with the platform
                                        // default charset, only for the log line.
                                        val value = String(cursor.getBlob(i)!!)
                                        "column " + i +
                                                ". Type: " + "string" + ". Value: " + value
                                    }
                                    else -> continue
                                }
                                eLog.DEBUG("eDeviceRecordsDataLoader", columnDescription)
                            } catch (ex2: Exception) {
                                // A failure reading one column logs the row error's message and
                                // moves on to the next column.
                                eLog.DEBUG("eDeviceRecordsDataLoader", ex.localizedMessage)
                            }
                        }
                    }
                } while (cursor.moveToNext())
            }
            // Closed after the loop whether or not any rows were read.
            if (cursor != null) {
                cursor.close()
            }
            return null
        }

        /**
         * Runs on the main thread after doInBackground returns, and is not called when the task
         * was cancelled.
         */
        override fun onPostExecute(aVoid: Void?) {
            owner.OnLoadFinished()
        }

    }

    private fun OnLoadFinished() {
        owner.OnDeviceRecordsDataLoaded()
    }

    //PUBLIC
    fun Start() {
        task.execute()
    }

    fun Stop() {
        // Interrupts the background thread and makes AsyncTask skip onPostExecute, so the owner is
        // not told the load finished. Data already applied to records stays there.
        task.cancel(true)
    }
}
