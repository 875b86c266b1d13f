/*
 * Abstract view holder base that passes the item view and action listener to eViewHolder and keeps
 * the listener as a protected property; foregroundView defaults to itemView.
 */
package com.im.stealthtalk.ui.recycler_view_generic

import android.view.View

public abstract class eViewHolderAction<eRecyclerItemType : eRecyclerItem, eActionListener> @JvmOverloads constructor(itemView: View, foregroundView: View = itemView, protected val actionListener: eActionListener)
    : eViewHolder<eRecyclerItemType, eActionListener>(itemView, actionListener)
{
}
