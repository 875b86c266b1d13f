/*
 * Thread-safe map of address-book records keyed by uid, with an initial capacity of 6000. Add
 * replaces any record with the same uid and returns it, and FindByUidTRI scans every record for a
 * matching secondary id.
 */
package com.im.stealthtalk.api.controls.address_book_control

import java.util.concurrent.ConcurrentHashMap

class eABRecords: ConcurrentHashMap<Int, eABRecord>(6000) {

    companion object {
    }

    fun Add(_record: eABRecord) : eABRecord? {
        return this.put(_record.Uid(), _record)
    }
    fun Delete(_uid: Int) : eABRecord? { return this.remove(_uid) }
    fun FindByUid(_uid: Int) : eABRecord? {
        return this.get(_uid)
    }
    fun FindByUidTRI(_uidTRI: Int) : eABRecord? {

        // Linear scan; if several records share the value, the first one met in map iteration
        // order is returned.
        for ((_, value) in this) {
            if (value.UidTRI() == _uidTRI) {
                return value
            }
        }

        return null
    }

    fun Clear() {
        this.clear()
    }
}
