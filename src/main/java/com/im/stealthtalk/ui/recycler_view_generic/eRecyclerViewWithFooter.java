/*
 * Adds a footer to eRecyclerView by showing the main adapter's items followed by a footer
 * adapter's items through a ConcatAdapter. The inherited item methods still act only on the main
 * adapter, and the footer is reached through FooterAdapter. Scroller code that reads getAdapter()
 * counts the footer items too.
 */
package com.im.stealthtalk.ui.recycler_view_generic;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.im.stealthtalk.ui.recycler_view_generic.adapters.eRecyclerAdapter;

public class eRecyclerViewWithFooter<eRecyclerItemType extends eRecyclerItem> extends eRecyclerView<eRecyclerItemType>
{
    /**
     * This stays null until the three-argument Init runs.
     */
    private eRecyclerAdapter footerAdapter =null;

    //#region constructor

    public eRecyclerViewWithFooter(@NonNull Context context)                            {super(context);}
    public eRecyclerViewWithFooter(@NonNull Context context, AttributeSet attrs)        {super(context,attrs);}
    public eRecyclerViewWithFooter(@NonNull Context context, AttributeSet attrs, int defStyle) {super(context,attrs, defStyle);}
    public eRecyclerViewWithFooter(@NonNull Context context, AttributeSet attrs, int defStyle, boolean animateItems) {super(context,attrs, defStyle,animateItems);}

    //#endregion

    //#region protected methods

    /** Shows the items of recyclerAdapter followed by footerRecyclerAdapter through a ConcatAdapter. <br>
     * */
    protected
    void Init(RecyclerView.LayoutManager layoutManager, eRecyclerAdapter recyclerAdapter, eRecyclerAdapter footerRecyclerAdapter)
    {
        // Storing the main adapter in the base field points every inherited item method at the
        // main list only.
        adapter=recyclerAdapter;
        footerAdapter =footerRecyclerAdapter;

        this.setHasFixedSize(true);
        this.setLayoutManager(layoutManager);
        // Main items come first, then footer items. With 5 main items and 1 footer item, the
        // footer is at position 5.
        this.setAdapter(new ConcatAdapter(adapter, footerAdapter));

        this.initialized=true;
    }

    /**
     * The default is a vertical LinearLayoutManager.
     */
    protected void Init(eRecyclerAdapter recyclerAdapter, eRecyclerAdapter footerRecyclerAdapter) { Init(new LinearLayoutManager(getContext()), recyclerAdapter, footerRecyclerAdapter); }

    //#endregion

    //#region public methods

    public eRecyclerAdapter<eRecyclerItemType> FooterAdapter() {return footerAdapter;}

    //#endregion
}
