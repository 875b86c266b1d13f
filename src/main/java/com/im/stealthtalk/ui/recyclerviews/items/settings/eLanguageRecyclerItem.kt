/*
 * Wraps a language string as a view type 1 recycler item whose content is that string unchanged.
 */
package com.im.stealthtalk.ui.recyclerviews.items.settings

import com.im.stealthtalk.ui.recycler_view_generic.eSimpleRecyclerItem

class eLanguageRecyclerItem(private val language: String) : eSimpleRecyclerItem
{
    override fun GetContent(): String = language

    override fun GetViewType(): Int = 1
}
