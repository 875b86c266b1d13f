/*
 * Queries on a background thread the device contacts that have a phone number, builds one record
 * per contact holding only id and lookup key, and keys the records by lookup key. It then hands
 * the map to the address book control on the main thread. The AsyncTask is created lazily and can
 * execute once. Stop requests cancellation without interrupting, which keeps the map from being
 * delivered.
 */
package com.im.stealthtalk.api.controls.address_book_control.device_records

import android.os.AsyncTask
import android.provider.ContactsContract
import com.im.stealthtalk.api.controls.address_book_control.eAddressBookControl
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.eApplication

class eDeviceRecordsLoader(private val owner: eAddressBookControl) {
    private val task: eDeviceRecordsLoaderTask by lazy { eDeviceRecordsLoaderTask(this) }

    //PRIVATE
    private class eDeviceRecordsLoaderTask(private val owner: eDeviceRecordsLoader) :
        AsyncTask<Void?, Void?, HashMap<String, eDeviceRecord>>() {
        private val SELECTION = "(has_phone_number=1)"
        private val PROJECTION = arrayOf(
            ContactsContract.Contacts._ID,
            ContactsContract.Contacts.LOOKUP_KEY,
            ContactsContract.Contacts.STARRED
        )
        private var cancelled = false

        protected override fun doInBackground(vararg params: Void?): HashMap<String, eDeviceRecord> {
            val records = HashMap<String, eDeviceRecord>()
            val cursor = eApplication.Instance().contentResolver.query(
                ContactsContract.Contacts.CONTENT_URI,
                PROJECTION,
                SELECTION,
                null, null
            )
            eLog.DEBUG(
                "eDeviceRecordsDataLoader", "onLoadFinished: loaded " + (if (cursor != null) ("" + cursor.count) else "undef") + " records"
            )
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    // A later row with the same lookup key replaces the earlier record. A null
                    // lookup key throws at the !! and ends doInBackground with that exception.
                    val lookupKey =
                        cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.LOOKUP_KEY))
                    val id =
                        cursor.getLong(cursor.getColumnIndex(ContactsContract.Contacts._ID))
                    records[lookupKey!!] = eDeviceRecord(id, lookupKey)
                } while (cursor.moveToNext())
            }
            if (cursor != null) {
                cursor.close()
            }
            return records
        }

        override fun onCancelled() {
            super.onCancelled()
            cancelled = true
        }

        override fun onPostExecute(_deviceRecords: HashMap<String, eDeviceRecord>) {
            owner.OnLoadFinished(_deviceRecords)
        }
    }

    private fun OnLoadFinished(_deviceRecords: HashMap<String, eDeviceRecord>) {
        owner.OnDeviceRecordsLoaded(_deviceRecords)
    }

    //PUBLIC
    fun IsRunning(): Boolean {
        // Also true before Start, while the task is still pending. It becomes false once the task
        // has finished or its cancellation has been handled.
        return task.status != AsyncTask.Status.FINISHED
    }

    fun Start() {
        task.execute()
    }

    fun Stop() {
        // Does not interrupt the query, so the map is still built, but onPostExecute is skipped
        // and OnDeviceRecordsLoaded is never called.
        task.cancel(false)
    }
}
