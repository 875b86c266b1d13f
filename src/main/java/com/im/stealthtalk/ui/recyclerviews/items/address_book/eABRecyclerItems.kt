/*
 * List of address-book items with linear uid searches that find the first match, remove it and
 * report its index, or report its index alone.
 */
package com.im.stealthtalk.ui.recyclerviews.items.address_book

import com.im.stealthtalk.common.eMappableArrayList

class eABRecyclerItems : eMappableArrayList<eABRecyclerItem>() {

    fun Find(_uid: Int) : eABRecyclerItem? {
        for (item in this) {
            if (item.Uid() == _uid) {
                return item
            }
        }
        return null
    }

    /**
     * Removes only the first item with this uid and returns the index it had, or -1 when none
     * matches.
     */
    fun Delete(_uid: Int) : Int {
        val it = this.listIterator()
        while (it.hasNext()) {
            val value = it.next()
            if (value.Uid() == _uid) {
                // After next(), previousIndex is the index of the returned element. It must be
                // read before remove(), which moves the cursor back.
                val index = it.previousIndex()
                it.remove()
                return index
            }
        }
        return -1
    }

    /**
     * For a list [uid 5, uid 9], IndexBy(9) gives 1 and IndexBy(7) gives -1.
     */
    fun IndexBy(_uid: Int) : Int {
        val it = this.listIterator()
        while (it.hasNext()) {
            val value = it.next()
            if (value.Uid() == _uid) {
                return it.previousIndex()
            }
        }
        return -1
    }
}
