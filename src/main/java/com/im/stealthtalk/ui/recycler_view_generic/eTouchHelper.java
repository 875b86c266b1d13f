/*
 * An ItemTouchHelper callback that, on a drag move, swaps the two adapter positions in the dragged
 * RecyclerView's eRecyclerAdapter and does nothing on swipe. The protected constructor passes zero
 * for both the drag and swipe direction flags.
 */
package com.im.stealthtalk.ui.recycler_view_generic;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.im.stealthtalk.api.types.eLog;
import com.im.stealthtalk.ui.recycler_view_generic.adapters.eRecyclerAdapter;

public class eTouchHelper extends ItemTouchHelper.SimpleCallback
{
    /**
     * This is overwritten on every onMove call.
     */
    private eRecyclerAdapter adapter;

    protected eTouchHelper() {super(0, 0);}

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) { return; }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView,
                          @NonNull RecyclerView.ViewHolder viewHolder,
                          @NonNull RecyclerView.ViewHolder target)
    {
        eLog.INSTANCE.DEBUG(getClass().getSimpleName(), "onMove");
        // The adapter field is taken from the RecyclerView being dragged.
        adapter = (eRecyclerAdapter) recyclerView.getAdapter();
        // The RecyclerView's adapter must be an eRecyclerAdapter for the cast above to succeed.
        // Returning true tells ItemTouchHelper the move took place.
        adapter.ItemsSwap(viewHolder.getAdapterPosition(), target.getAdapterPosition());

        return true;
    }
}
