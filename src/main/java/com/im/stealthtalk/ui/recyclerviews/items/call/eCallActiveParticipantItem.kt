/*
 * Holds the data for one row of the active-call participant list, fixed at construction.
 * displayName and logo may be null; the holder falls back to the address-book record or a blank
 * icon.
 */
package com.im.stealthtalk.ui.recyclerviews.items.call

import com.im.stealthtalk.api.controls.lobby_control.enums.eUserMode
import com.im.stealthtalk.ui.recycler_view_generic.eRecyclerItem

class eCallActiveParticipantItem(_uidTRI : Int,
                                 _displayName: String?,
                                 _logo: ByteArray?,
                                 _status : String,
                                 _userMode: eUserMode)
    : eRecyclerItem
{
    val           uidTRI = _uidTRI
    val    displayName = _displayName

    val             logo = _logo
    val           status = _status
    val         userMode = _userMode

    // Every item reports view type 0, so the list uses a single row layout.
    override fun GetViewType(): Int = 0
}
