/*
 * A RecyclerView base that runs list edits through an adapter set by Init and drives a fast
 * scroller drawn over the list. Touch events reach HandleTouchEvent through an item touch
 * listener. It passes the gesture's start and current positions to the scroller and intercepts
 * while the scroller is dragging. After InitScroller, each draw calls UpdateScrollbar. That method
 * reads the first visible child's row, top offset and height into the shared ScrollPositionState
 * and turns them into a thumb position. ScrollToFraction goes the other way: it turns a fraction
 * into a pixel offset, jumps there and returns the hint's first character.
 */
package com.im.stealthtalk.ui.recycler_view_generic;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.im.stealthtalk.api.types.eLog;
import com.im.stealthtalk.ui.recycler_view_generic.adapters.eRecyclerAdapter;
import com.im.stealthtalk.ui.recycler_view_generic.adapters.eRecyclerListAdapter;
import com.im.stealthtalk.ui.recycler_view_generic.adapters.eVisitor;
import com.im.stealthtalk.ui.recyclerviews.animators.eDefaultItemAnimator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class eRecyclerView<eRecyclerItemType extends eRecyclerItem> extends RecyclerView implements eScrollable
{
    /**
     * Set by Init; every item method hands its work to this adapter.
     */
    protected eRecyclerAdapter adapter =null;
    /**
     * Set only at the end of Init, so before that the item methods do nothing or return null, -1
     * or true.
     */
    protected boolean initialized =false;

    private eFastScroller scroller;
    private eFastScrollerItemAdapter scrollerItemAdapter;
    /**
     * Set by InitScroller; until then dispatchDraw skips the scrollbar and ScrollToFraction
     * returns null.
     */
    private boolean scrollerInitialized =false;

    /**
     * ACTION_DOWN stores the gesture origin and MOVE updates lastY; CANCEL and UP reuse these, so
     * the scroller sees the last moved position rather than the release point.
     */
    private int downX, downY, lastY;

    private
    final eDefaultItemAnimator itemAnimator;
    /**
     * A single reused instance that GetCurScrollState overwrites on every draw or jump, so no
     * object is allocated per frame.
     */
    private final ScrollPositionState scrollPosState;
    /**
     * A value of -1 in any field means no row is visible.
     */
    public static class ScrollPositionState
    {
        int rowHeight;
        int rowIndex;
        int rowTopOffset;
    }

    //#region constructor

    public eRecyclerView(Context context)                           {this(context, null, 0);}
    public eRecyclerView(Context context, AttributeSet attrs)       {this(context, attrs, 0);}
    public eRecyclerView(Context context, AttributeSet attrs, int defStyle) {this(context, attrs, defStyle, true);}
    /**
     * animateItems chooses between eDefaultItemAnimator and no animator. In edit mode neither the
     * touch listener nor the scroller is created.
     */
    public eRecyclerView(Context context, AttributeSet attrs, int defStyle, boolean animateItems)
    {
        super(context, attrs, defStyle);
        this.scrollPosState =new ScrollPositionState();

        setOverScrollMode(OVER_SCROLL_NEVER);
        if(!this.isInEditMode())
        {
            // Route touch events to the fast scroller; it intercepts them while dragging.
            this.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener()
            {
                @Override public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) { return HandleTouchEvent(e); }
                @Override public void onTouchEvent(RecyclerView rv, MotionEvent e) { HandleTouchEvent(e);}
            });
            // The scroller is only assigned here, so the scroller setters and getters need a view
            // built outside edit mode.
            scroller=new eFastScroller(context, this, attrs);
            itemAnimator=animateItems?new eDefaultItemAnimator():null;
        }
        else {itemAnimator=null;}

        // Passing null replaces RecyclerView's default animator and turns item animations off.
        setItemAnimator(itemAnimator);
    }
    //#endregion

    //#region private methods

    private
    void GetCurScrollState(ScrollPositionState scrollPosition)
    {
        // Reset to -1 first so callers see rowIndex < 0 when the adapter is empty or nothing is
        // laid out yet.
        scrollPosition.rowIndex =-1;
        scrollPosition.rowTopOffset =-1;
        scrollPosition.rowHeight =-1;

        if(getAdapter().getItemCount() ==0 || getChildCount() ==0) {return; }

        final View view =getChildAt(0);
        scrollPosition.rowIndex =getChildAdapterPosition(view);
        // In a grid, the adapter position becomes a row index: position 7 with 3 spans gives row
        // 2.
        if(getLayoutManager() instanceof GridLayoutManager) scrollPosition.rowIndex /= ((GridLayoutManager)getLayoutManager()).getSpanCount();
        // This is zero or negative once the first row is partly scrolled off; -10 means 10 px are
        // hidden above the top.
        scrollPosition.rowTopOffset =getLayoutManager().getDecoratedTop(view);
        scrollPosition.rowHeight =view.getHeight();
    }

    /**
     * The return value matters: true from onInterceptTouchEvent makes RecyclerView send the rest
     * of the gesture to onTouchEvent instead of scrolling the list itself.
     */
    private
    boolean HandleTouchEvent(MotionEvent event)
    {
        if(scroller.GetEnableScroll())
        {
            final int action = event.getAction();
            final int x = (int) event.getX(), y = (int) event.getY();

            switch (action)
            {
                case MotionEvent.ACTION_DOWN:
                    downX = x;
                    downY=lastY=y;
                    // On down, the start and current y are the same point.
                    scroller.HandleTouchEvent(event, x,y,y);
                    break;

                case MotionEvent.ACTION_MOVE:
                    lastY=y;
                    scroller.HandleTouchEvent(event, downX,downY,y);
                    break;

                case MotionEvent.ACTION_CANCEL:
                    scroller.HandleTouchEvent(event, downX,downY,lastY);
                    break;

                // Like CANCEL, UP passes the last MOVE y rather than the release y.
                case MotionEvent.ACTION_UP:
                    scroller.HandleTouchEvent(event, downX, downY, lastY);
                    break;
            }
        }
        return scroller.IsDragging();
    }

    /**
     * The distance the thumb's top edge can travel.
     */
    protected int GetAvailableScrollBarHeight() {  return getHeight() - scroller.GetThumbHeight();}
    protected
    int GetAvailableScrollHeight(int itemCount, int rowHeight, int pagesOffset)
    {
        // This is the maximum scroll distance, not a page count. For example, 100 rows of 50 px,
        // 10 px padding on top and bottom and a 1000 px view give 10 + 5000 + 10 - 1000 = 4020.
        return getPaddingTop() + pagesOffset + (rowHeight * itemCount) + getPaddingBottom() - getHeight();
    }

    //#endregion

    //#region protected methods

    public int GetScrollBarThumbHeight() { return this.scroller.GetThumbHeight(); }
    public int GetScrollBarWidth() { return this.scroller.GetWidth(); }

    protected void Init(RecyclerView.LayoutManager layoutManager, eRecyclerAdapter recyclerAdapter)
    {
        // This tells RecyclerView that adapter changes never resize the view itself.
        this.setHasFixedSize(true);
        this.setLayoutManager(layoutManager);
        adapter=recyclerAdapter;
        this.setAdapter(adapter);

        this.initialized=true;
    }
    protected void Init(RecyclerView.LayoutManager layoutManager, eHolderCreator holderCreator)
    {
        // The list adapter starts on a new empty list.
        this.Init(layoutManager, new eRecyclerListAdapter(new ArrayList<>(), holderCreator));
    }
    protected void Init(RecyclerView.LayoutManager layoutManager, List items, eHolderCreator holderCreator)
    {
        this.Init(layoutManager, new eRecyclerListAdapter(items, holderCreator));
    }

    /**
     * The default is a vertical LinearLayoutManager.
     */
    protected void Init(eRecyclerAdapter recyclerAdapter) { this.Init(new LinearLayoutManager(getContext()), recyclerAdapter); }
    protected void Init(eHolderCreator holderCreator){ this.Init(new LinearLayoutManager(getContext()), new ArrayList<>(), holderCreator); }
    protected void Init(List<eRecyclerItemType> items, eHolderCreator holderCreator) { this.Init(new LinearLayoutManager(getContext()), items, holderCreator); }

    /**
     * This only enables scrollbar drawing and hints; Init must also have run before
     * ScrollToFraction does anything.
     */
    protected void InitScroller(eFastScrollerItemAdapter<eRecyclerItemType> itemAdapter)
    {
        this.scrollerItemAdapter=itemAdapter;
        this.scrollerInitialized=true;
    }

    public boolean IsEmpty(){return !initialized ? true : adapter.IsEmpty();}

    public void ItemAdd(int position, eRecyclerItemType item) {if (initialized) {adapter.ItemAdd(position, item);} }
    public void ItemAdd(eRecyclerItemType item) { if (initialized) { adapter.ItemAdd(item); } }
    @SuppressWarnings("unchecked")
    public eRecyclerItemType ItemGet(int position) { return !initialized ? null : (eRecyclerItemType)adapter.ItemGet(position); }
    public int ItemGetIndex(eRecyclerItemType item){return !initialized ? -1 : adapter.ItemGetIndex(item);}
    public void ItemMove(int fromPosition, int toPosition) {if (initialized) {adapter.ItemMove(fromPosition, toPosition);}}
    /**
     * Only removal checks the position range here; the other item methods pass positions straight
     * to the adapter.
     */
    public void ItemRemove(int position) { if (initialized && position>=0 && (adapter ==null || position< adapter.getItemCount())) {adapter.ItemRemove(position);} }
    public void ItemSet(int position, eRecyclerItemType item) { if (initialized) {adapter.ItemSet(position, item);}}
    /**
     * This only signals a rebind; the item data is unchanged.
     */
    public void ItemUpdate(int position){ if (initialized) {adapter.notifyItemChanged(position);} }
    public void ItemUpdateRange(int positionStart, int itemCount){ if (initialized) {adapter.notifyItemRangeChanged(positionStart, itemCount);} }
    public void ItemsClear() { if (initialized) { adapter.Clear(); } }
    public int ItemsForEach(eVisitor<eRecyclerItemType> visitor) { return !initialized ? -1 : adapter.ItemsForEach(visitor); }
    public final void ItemsSet(SparseArray<? extends eRecyclerItemType> items)
    {
        if(!initialized) return;
        // A null or empty array clears the list instead of setting it.
        if (items == null || items.size() == 0) { adapter.Clear(); }
        else
        {
            final List<eRecyclerItemType> list = new ArrayList<>(items.size());
            // Only the values are kept, in SparseArray index order, which is ascending key order;
            // the keys are dropped.
            for (int i = 0; i < items.size(); i++) list.add(items.valueAt(i));
            adapter.ItemsSet(list);
        }
    }
    public void ItemsSet(Collection<? extends eRecyclerItemType> items) { if (initialized) {adapter.ItemsSet(items);}}
    @SafeVarargs public final void ItemsSet(final eRecyclerItemType ... items){ if (initialized) { adapter.ItemsSet(items); } }
    public void ItemsUpdateAll(){ if (initialized) { adapter.notifyDataSetChanged();} }

    //#endregion

    //#region public methods

    //_____________________________scroller___________________________________

    @Override
    public String ScrollToFraction(float _fraction)
    {
        if (!initialized || !scrollerInitialized) return null;

        int itemsCount = getAdapter().getItemCount();
        if (itemsCount <= 0) return null;

        // Stopping any fling first keeps it from overriding the jump.
        stopScroll();
        // The first visible child's height is taken as the height of every row.
        GetCurScrollState(scrollPosState);

        int idx;
        float itemPos = itemsCount * _fraction;

        // With the range 4020 from the example above and a fraction of 0.5, the target is 2010 px.
        // A row height of 50 gives position 40 with offset -10, so row 40 sits 10 px above the
        // top.
        int desiredAbsScroll = (int) (GetAvailableScrollHeight(itemsCount, scrollPosState.rowHeight, 0) * _fraction);
        ((LinearLayoutManager) getLayoutManager()).scrollToPositionWithOffset(desiredAbsScroll / scrollPosState.rowHeight, -(desiredAbsScroll % scrollPosState.rowHeight));
        // A fraction of 1 would give itemPos equal to the item count, so one is subtracted: 100
        // items give index 99, while 0.5 gives 50.
        idx = (int) ((_fraction == 1) ? (itemPos - 1) : itemPos);

        try
        {
            String hint = scrollerItemAdapter.GetHint(adapter.ItemGet(idx));
            // Only the first character of the hint is returned, for example as a letter in the
            // popup.
            if (hint != null && !hint.isEmpty()) return String.valueOf(hint.charAt(0));
            else return null;
        }
        catch (Exception e) {eLog.INSTANCE.ERROR(getClass().getSimpleName(), "[ScrollToFraction] index/"+idx+", items count = "+itemsCount+", _fraction/"+_fraction+", itemPos/"+itemPos);}

        // This is reached only after an exception from the hint lookup has been logged.
        return null;
    }

    //#region scroller setup interface
    public
    void SetAutoHideDelay(int _delay) {scroller.SetAutoHideDelay(_delay);}
    public
    void SetAutoHideEnabled(boolean _enabled) {scroller.SetAutoHideEnabled(_enabled);}
    public
    void SetEnableAlphabeticalScroll(boolean _enabled) {scroller.SetEnableAlphabeticalScroll(_enabled);}
    public
    void SetPopupBgColor(@ColorInt int _color) {scroller.SetPopupBgColor(_color);}
    public
    void SetPopupTextColor(@ColorInt int _color) {scroller.SetPopupTextColor(_color);}
    public
    void SetThumbColor(@ColorInt int _color) {scroller.SetThumbColor(_color);}
    public
    void SetTrackColor(@ColorInt int _color) {scroller.SetTrackColor(_color);}
    //#endregion

    protected
    void SynchronizeScrollBarThumbOffsetToViewScroll(ScrollPositionState scrollPosition, int totalItemCount, int pagesOffset)
    {
        // The name says pages, but this holds the scroll range in pixels.
        int totalPages = GetAvailableScrollHeight(totalItemCount, scrollPosition.rowHeight, pagesOffset);
        int verticalScrollBarHeight = GetAvailableScrollBarHeight();

        // When the content fits in the view there is nothing to scroll, so the thumb position is
        // set to -1, -1.
        if (totalPages <= 0)
        {
            scroller.SetThumbPosition(-1, -1);
            return;
        }

        int absoluteRowIndex = scrollPosition.rowIndex;
        int indexOffset = absoluteRowIndex * scrollPosition.rowHeight;
        // This is the number of pixels scrolled so far. Row 40 with 50 px rows and a top offset of
        // -10 gives 2000 + 10 = 2010.
        int yOffset = pagesOffset + indexOffset - scrollPosition.rowTopOffset;

        // The scrolled share times the track length: (0 + 2010) / 4020 = 0.5, and with a 900 px
        // track that gives 450.
        int verticalScrollPosition = (int) (((float) (getPaddingTop() + yOffset) / totalPages) * verticalScrollBarHeight);

        boolean rtl = eFastScroller.IsRtl(getResources());

        // The thumb sits on the left edge in right-to-left layouts and on the right edge
        // otherwise.
        int x = rtl ? 0 : this.getWidth() - scroller.GetWidth();
        int y = verticalScrollPosition;
        scroller.SetThumbPosition(x, y);
    }

    public void UpdateAll()
    {
        if (!initialized) { return; }

        adapter.notifyDataSetChanged();
    }

    public void UpdateScrollbar()
    {
        if (!initialized) { return; }

        int listItemCount = getAdapter().getItemCount();
        // In a grid, items become rows by rounding up: 10 items in 3 spans give 4 rows.
        if (getLayoutManager() instanceof GridLayoutManager) listItemCount = (int) Math.ceil(listItemCount/(double)((GridLayoutManager)getLayoutManager()).getSpanCount());

        if (listItemCount == 0) {scroller.SetThumbPosition(-1, -1);return;}

        GetCurScrollState(scrollPosState);
        // rowIndex is negative when no child is laid out.
        if (scrollPosState.rowIndex < 0) {scroller.SetThumbPosition(-1, -1);return;}

        SynchronizeScrollBarThumbOffsetToViewScroll(scrollPosState, listItemCount, 0);
    }

     @Override
    protected void dispatchDraw(Canvas canvas)
    {
        super.dispatchDraw(canvas);

        // The children are drawn first so the thumb appears on top of them.
        if (isInEditMode() || !scrollerInitialized) return;

        // The thumb position is recomputed on every frame from the current scroll.
        UpdateScrollbar();
        scroller.Draw(canvas);
    }

    //#endregion

}
