/*
 * Shows a restore question string as recycler content under view type 2, unlike the type 1
 * settings items.
 */
package com.im.stealthtalk.ui.recyclerviews.items.settings

import com.im.stealthtalk.ui.recycler_view_generic.eSimpleRecyclerItem

class eRecyclerItemRestoreInfoQuestion(val question: String) : eSimpleRecyclerItem
{
    override fun GetContent(): String = question
    override fun GetViewType(): Int = 2
}
