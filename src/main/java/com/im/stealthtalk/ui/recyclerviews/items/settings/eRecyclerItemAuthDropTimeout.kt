/*
 * Adapts an eAuthDropTimeout to a simple recycler item. Its content is the value's localized Lcz()
 * text, its view type is 1, and AuthDropTimeout() returns the original value.
 */
package com.im.stealthtalk.ui.recyclerviews.items.settings

import com.im.stealthtalk.api.controls.settings_control.enums.eAuthDropTimeout
import com.im.stealthtalk.ui.recycler_view_generic.eSimpleRecyclerItem

class eRecyclerItemAuthDropTimeout(private val authDropTimeOut: eAuthDropTimeout) : eSimpleRecyclerItem
{
    fun AuthDropTimeout(): eAuthDropTimeout = authDropTimeOut

    override fun GetContent(): String = authDropTimeOut.Lcz()

    override fun GetViewType(): Int = 1

}
