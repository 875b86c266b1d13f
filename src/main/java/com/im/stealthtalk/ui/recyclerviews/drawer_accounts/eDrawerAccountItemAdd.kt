/*
 * Represents the create-account entry, with blank account fields and view type 1, one above the
 * account view type.
 */
package com.im.stealthtalk.ui.recyclerviews.drawer_accounts

/**
 * Drawer add account
 */
class eDrawerAccountItemAdd() : eDrawerAccountItem("", null, null, null, false) {

    override fun GetViewType(): Int {  return VIEW_TYPE_ADD; }

    companion object {
        const val VIEW_TYPE_ADD = (eDrawerAccountItem.VIEW_TYPE_DEFAULT + 1)
    }
}
