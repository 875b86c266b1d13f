package com.im.stealthtalk.ui.recycler_view_generic;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Base holder. The action listener is stored as an Object and handed back as the holder's
 * eActionListener type.
 */
public abstract class eViewHolder<eRecyclerItemType extends eRecyclerItem, eActionListener> extends RecyclerView.ViewHolder
{
    private final Object actionListener;
    public eViewHolder(View itemView) { this(itemView, null); }
    public eViewHolder(@NonNull View itemView, eActionListener _actionListener)
    {
        super(itemView);
        this.actionListener =_actionListener;
    }

    //#region protected methods

    @SuppressWarnings("unchecked") protected eActionListener GetActionListener() { return (eActionListener) actionListener; }

    //#endregion

    //#region public methods

    public void Bind(eRecyclerItemType item) { return; }

    public void OnViewAttachedToWindow() { return; }
    public void OnViewDetachedFromWindow() { return; }

    //#endregion
}
