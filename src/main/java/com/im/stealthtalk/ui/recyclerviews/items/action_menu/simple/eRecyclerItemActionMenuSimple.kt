/*
 * Action-menu entry that forwards its id, icon resource and token name to the base and reports the
 * simple view type.
 */
package com.im.stealthtalk.ui.recyclerviews.items.action_menu.simple

import com.im.stealthtalk.ui.recyclerviews.items.action_menu.eActionMenuViewType
import com.im.stealthtalk.ui.recyclerviews.items.action_menu.eRecyclerItemActionMenu

class eRecyclerItemActionMenuSimple : eRecyclerItemActionMenu {
    constructor(_id : Int, _icon_res : Int, _tokenName : String) : super(_id, _icon_res, _tokenName)

    override fun GetViewType(): Int {
        // The result is the enum's ordinal, so reordering eActionMenuViewType changes it.
        return eActionMenuViewType.SIMPLE.ordinal
    }
}
