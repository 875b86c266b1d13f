/*
 * Holds one drawer account entry: a fixed id and optional phone number, an editable name, avatar
 * and default flag, always reported as view type 0.
 */
package com.im.stealthtalk.ui.recyclerviews.drawer_accounts

import android.graphics.Bitmap
import com.im.stealthtalk.ui.recycler_view_generic.eRecyclerItem

/**
 * Drawer account
 */
open class eDrawerAccountItem(val guid: String, val phoneNumber: String?, var name: String?, var avatar: Bitmap?, var isDefault: Boolean) : eRecyclerItem {

    override fun GetViewType(): Int { return VIEW_TYPE_DEFAULT;  }

    companion object {
        const val VIEW_TYPE_DEFAULT = 0

    }
}
