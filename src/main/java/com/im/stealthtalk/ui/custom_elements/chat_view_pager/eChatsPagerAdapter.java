/*
 * Feeds a ViewPager with chat fragments, one page per uid in chatsQueue, where index 0 is the
 * primary chat. Pages are added, reattached or detached through one FragmentTransaction per pager
 * update, and that transaction is committed in finishUpdate. Each fragment is tagged by container
 * id and uid, so a detached fragment is found again and reused. Attach and Detach connect this
 * adapter, the page transformer and the page-change listener to a pager and disconnect them again.
 * RequestSync rebuilds every page and reports the first uid, but while the user scrolls it only
 * sets a flag; the listener runs the deferred Sync once scrolling stops after a swipe away from
 * page 0.
 */
package com.im.stealthtalk.ui.custom_elements.chat_view_pager;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.im.stealthtalk.R;
import com.im.stealthtalk.api.types.eLog;
import com.im.stealthtalk.ui.fragments.chat.eFragmentChat;

import java.util.ArrayList;
import java.util.List;

public class eChatsPagerAdapter
        extends PagerAdapter
{
    /**
     * NONE is 0, the same value ViewPager reports for its idle scroll state, so scrollState is
     * compared directly against the states the listener receives.
     */
    private interface State
    {
        int NONE     = 0;
    }

    /**
     * Receives the uid of the chat at position 0, or -1 when the queue is empty.
     */
    public interface OnPrimaryChatChangedListener
    {
        void OnPrimaryChatChanged(int ab_record_uid);
    }

    private final String TAG = "eChatsPagerAdapter";

    private OnPrimaryChatChangedListener primaryChatChangedListener = null;

    /**
     * Last uid dispatched to the listener. Starting at -1 means that a Sync on an empty queue
     * dispatches nothing, because DispatchPrimaryChatChanged skips a repeated uid.
     */
    private int uid = -1;
    private boolean foreground   = true;
    /**
     * Set when RequestSync arrives during a scroll and cleared by Sync or Detach.
     */
    private boolean pendingSync  = false;
    /**
     * Set by onPageScrolled once a page other than the first is reported, and read when scrolling
     * becomes idle.
     */
    private boolean pendingShift = false;

    private final FragmentManager fragmentManager;
    /**
     * Opened lazily by instantiateItem or destroyItem, shared by every call in one update, and
     * committed and reset in finishUpdate.
     */
    private FragmentTransaction curTransaction = null;
    /**
     * Fragment last instantiated at position 0; nextChat holds the one at position 1.
     */
    private eFragmentChat primaryChat = null;
    private eFragmentChat nextChat = null;

    private ViewPager viewPager = null;
    private int scrollState = State.NONE;

    /**
     * Holds boxed int uids; a uid's index is its pager position, and getCount returns the list's
     * size.
     */
    private final List chatsQueue = new ArrayList<>();

    public eChatsPagerAdapter(FragmentManager _fragmentManager) { fragmentManager = _fragmentManager; }

    // utility

    private void
    Sync()
    {
        // Clears both pending flags and reports the first uid. If a pager is attached, it also
        // forces a full rebuild: getItemPosition always returns POSITION_NONE, so
        // notifyDataSetChanged drops every page and instantiates them again from chatsQueue, and
        // the pager then jumps to page 0 without animation.
        eLog.DEBUG(TAG, "[Sync]");

        pendingSync  = false;
        pendingShift = false;

        final int _first_chat_uid = chatsQueue.isEmpty() ?
                -1 :
                (int)chatsQueue.get(0);
        DispatchPrimaryChatChanged(_first_chat_uid);

        if (viewPager != null) {
            eLog.DEBUG(TAG, "[Sync] viewPager notify");
            notifyDataSetChanged();
            viewPager.setCurrentItem(0, false);
        }
    }

    /**
     * Reverses Attach and drops any deferred sync or shift. It returns early when no pager is
     * attached, so Attach can call it unconditionally.
     */
    private void
    Detach()
    {
        if (viewPager == null)
            return;

        eLog.DEBUG(TAG, "[Detach]");

        pendingShift = false;
        pendingSync  = false;

        viewPager.setAdapter(null);
        viewPager.removeOnPageChangeListener(pageChangeListener);
        viewPager.setPageTransformer(false, null);
        viewPager = null;
    }

    /**
     * Records the new uid even when no listener is set, so a listener registered later through
     * SetPrimaryChatChangedListener still gets the current value. A repeated uid is ignored.
     */
    private void
    DispatchPrimaryChatChanged(int _uid)
    {
        if (uid == _uid)
            return;

        eLog.DEBUG(TAG, "[DispatchPrimaryChatChanged] uid/" + _uid);

        uid = _uid;

        if (primaryChatChangedListener == null)
            return;

        eLog.DEBUG(TAG, "[DispatchPrimaryChatChanged]");

        primaryChatChangedListener.OnPrimaryChatChanged(_uid);
    }

    /**
     * The tag joins the container id and the uid; for example, container 42 and uid 7 give
     * "listat:chatpager:42:7". instantiateItem looks up this tag to reuse a fragment the
     * FragmentManager already holds.
     */
    private static String
    MakeFragmentName(int container_id, int ab_record_uid)
    {
        return "listat:chatpager:" + container_id + ":" + ab_record_uid;
    }

    // external

    public void
    Attach(ViewPager _view_pager)
    {
        // Releases any previous pager first; passing null therefore just detaches.
        Detach();

        if (_view_pager == null)
            return;

        eLog.DEBUG(TAG, "[Attach]");

        viewPager = _view_pager;
        viewPager.setAdapter(this);
        viewPager.setPageTransformer(false, transformer);
        viewPager.addOnPageChangeListener(pageChangeListener);
    }

    /**
     * Null until page 0 has been instantiated, and again after it is destroyed while the queue is
     * empty.
     */
    public eFragmentChat GetPrimaryChat() { return primaryChat; }

    /**
     * Reads the queue directly, so the value can differ from the uid last dispatched until Sync
     * runs.
     */
    public int GetPrimaryChatUid() {
        return chatsQueue.isEmpty() ?
                -1 :
                (int)chatsQueue.get(0);
    }

    public void RequestSync()
    {
        eLog.DEBUG(TAG, "[RequestSync]");

        // While the pager is moving, only the flag is set. The listener runs Sync at the next idle
        // state, but only if pendingShift is also set.
        if (scrollState != State.NONE) {
            eLog.DEBUG(TAG, "[RequestSync] not idle");
            pendingSync = true;
            return;
        }

        Sync();
    }

    /**
     * Only the flag changes here; saveState and restoreState carry it across state restoration.
     */
    public void SetForeground(boolean _foreground)
    {
        if (foreground == _foreground)
            return;

        eLog.DEBUG(TAG, "[SetForeground] nextChat = null");

        foreground = _foreground;

        if (primaryChat != null) {
            eLog.DEBUG(TAG, "[SetForeground] primarychat");
        }
    }

    public void
    SetPrimaryChatChangedListener(OnPrimaryChatChangedListener _listener)
    {
        primaryChatChangedListener = _listener;

        if (primaryChatChangedListener != null) {
            eLog.DEBUG(TAG, "[SetPrimaryChatChangedListener]");
            // The new listener is called at once with the current uid, which is -1 if nothing has
            // been dispatched yet.
            primaryChatChangedListener.OnPrimaryChatChanged(uid);
        }
    }

    // PagerAdapter impl

    @Override
    @SuppressLint("CommitTransaction")
    public void
    destroyItem(ViewGroup container, int _position, Object object)
    {
        // Detaches instead of removing, so the fragment stays in the FragmentManager under its tag
        // and instantiateItem can reattach it. For example, nextChat is cleared only when exactly
        // one uid remains, and primaryChat only when the queue is empty.
        eLog.DEBUG(TAG, "[destroyItem] pos/" + _position);

        if (curTransaction == null)
            curTransaction = fragmentManager.beginTransaction();

        curTransaction.detach((Fragment)object);

        if (nextChat == object && 1 == chatsQueue.size()) {
            eLog.DEBUG(TAG, "[destroyItem] nextChat = null");
            nextChat = null;
        }

        if (primaryChat == object && chatsQueue.isEmpty()) {
            eLog.DEBUG(TAG, "[destroyItem] primaryChat = null");
            primaryChat = null;
        }
    }

    @Override
    public void
    finishUpdate(ViewGroup container)
    {
        // Commits synchronously, even after state has been saved, and resets the field so the next
        // update opens a new transaction.
        if (curTransaction != null) {
            eLog.DEBUG(TAG, "[finishUpdate]");
            curTransaction.commitNowAllowingStateLoss();
            curTransaction = null;
        }
    }

    @Override
    public int
    getCount() { return chatsQueue.size(); }

    /**
     * Returning POSITION_NONE for every object makes each notifyDataSetChanged rebuild all pages
     * rather than keep any of them.
     */
    @Override
    public int
    getItemPosition(Object object) { return POSITION_NONE; }

    /**
     * Reattaches the fragment tagged for this container and uid, or adds a new one with the uid in
     * its arguments. It then records the fragment as primary (position 0) or next (position 1).
     * The queue entry must unbox to int, and the container needs an id, which startUpdate
     * enforces.
     */
    @Override
    @SuppressLint("CommitTransaction")
    public Object
    instantiateItem(ViewGroup container, int _position)
    {
        eLog.DEBUG(TAG, "[instantiateItem] _position/" + _position);

        if (curTransaction == null)
            curTransaction = fragmentManager.beginTransaction();

        final int _ab_record_uid = (int)chatsQueue.get(_position);
        final String _fragment_name = MakeFragmentName(container.getId(), _ab_record_uid);
        eLog.DEBUG(TAG, "[instantiateItem] uid/" + _ab_record_uid + ", name/" + _fragment_name);

        eFragmentChat fragment = (eFragmentChat)
                fragmentManager.findFragmentByTag(_fragment_name);

        if (fragment != null) {
            eLog.DEBUG(TAG, "[instantiateItem] attach");
            curTransaction.attach(fragment);
        } else {
            eLog.DEBUG(TAG, "[instantiateItem] create new fragment for chat");
            Bundle bundle = new Bundle();
            bundle.putInt("bundle_extra_ab_record_uid", (int)chatsQueue.get(_position));
            fragment = new eFragmentChat();
            fragment.setArguments(bundle);
            curTransaction.add(
                    container.getId(),
                    fragment,
                    _fragment_name);
        }

        // Dispatch happens only when a different fragment object becomes primary, and
        // DispatchPrimaryChatChanged also skips an unchanged uid.
        if (_position == 0) {
            eLog.DEBUG(TAG, "[instantiateItem] pos = 0");

            final eFragmentChat _prev_prim_fragment = primaryChat;
            primaryChat = fragment;
            if (_prev_prim_fragment != primaryChat) {
                eLog.DEBUG(TAG, "[instantiateItem] pos = 0 preprimary chat");
                DispatchPrimaryChatChanged(_ab_record_uid);
            }
        } else if (_position == 1) {
            eLog.DEBUG(TAG, "[instantiateItem] pos = 1");
            nextChat = fragment;
        } else {
            eLog.DEBUG(TAG, "[instantiateItem] pos > 1");
        }

        return fragment;
    }

    @Override
    public boolean
    isViewFromObject(View view, Object object) { return ((Fragment)object).getView() == view; }

    @Override
    public void
    restoreState(Parcelable _state, ClassLoader loader)
    {
        // Only the foreground flag is restored; a state of another type is ignored.
        if (_state instanceof eChatsPagerState) {
            foreground = ((eChatsPagerState)_state).foreground;
        }
    }

    @Override
    public Parcelable
    saveState()
    {
        final eChatsPagerState _state = new eChatsPagerState();
        _state.foreground = foreground;
        return _state;
    }

    @Override
    public void
    startUpdate(ViewGroup container)
    {
        // The container id is used both as the add target and as part of every fragment tag, so a
        // pager without an id is rejected before any transaction starts.
        if (container.getId() == View.NO_ID)
            throw new IllegalStateException("ViewPager with adapter "
                + this + " requires a view id");
    }

    // pager transformer

    private final ViewPager.PageTransformer
    transformer = (_view, _position) -> {
        // A page left of centre (negative position) is shifted right by the same distance
        // ViewPager moved it, so it stays in place while the next page slides over it, and its
        // shadow view darkens in step. For example, position -0.4 gives alpha 0.4 and translationX
        // 0.4 × width. Pages at or right of centre are reset.
        final View _dimming_view = _view.findViewById(R.id.fragment_chat_shadow);

        if (_dimming_view == null)
            return;

        if (Float.compare(_position, 0) < 0) {
            _dimming_view.setAlpha(-_position);
            _view.setTranslationX(-_position * _view.getWidth());
        } else {
            _dimming_view.setAlpha(0.0f);
            _view.setTranslationX(0.0f);
        }
    };

    // page change listener

    private final ViewPager.OnPageChangeListener
    pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void
        onPageScrolled(
                int     _position,
                float   _position_offset,
                int     _position_offset_pixels)
        {
            // The position is the leftmost page being shown, so this fires only once a page after
            // the first becomes leftmost.
            if (0 != _position)
                pendingShift = true;
        }

        @Override
        public void
        onPageSelected(int _position) {  }

        @Override
        public void
        onPageScrollStateChanged(int _state)
        {
            // On the change to idle after a shift, the primary chat's selection is disabled, the
            // pager snaps back to page 0 without animation, and any sync deferred during the
            // scroll runs.
            if (scrollState == _state)
                return;

            eLog.DEBUG(TAG, "[onPageScrollStateChanged] _state/" + _state);

            scrollState = _state;

            if (scrollState == State.NONE) {
                if (pendingShift) {
                    eLog.DEBUG(TAG, "[onPageScrollStateChanged]");
                    primaryChat.DisableSelection();
                    viewPager.setCurrentItem(0, false);

                    eLog.DEBUG(TAG, "[onPageScrollStateChanged] pendingSync/" + pendingSync);

                    if (pendingSync)
                        Sync();
                }
            }
        }
    };

    // save state model

    private static class
    eChatsPagerState implements Parcelable
    {
        /**
         * Parcelable holding only the foreground flag, written as a single byte of 1 or 0.
         */
        private boolean foreground;

        private eChatsPagerState() { }
        /**
         * Any byte other than 1 reads back as false.
         */
        private eChatsPagerState(Parcel in) { foreground = in.readByte() == 1; }

        @Override
        public int describeContents() { return 0; }

        @Override
        public void
        writeToParcel(Parcel dest, int flags) {
            dest.writeByte(foreground ?
                    (byte)1 :
                    (byte)0);
        }

        /**
         * Required by the Parcelable contract to rebuild instances and arrays from a Parcel.
         */
        public static final Parcelable.Creator
        CREATOR = new Parcelable.Creator() {
            public eChatsPagerState
            createFromParcel(Parcel in) { return new eChatsPagerState(in); }
            public eChatsPagerState[] newArray(int size)
            { return new eChatsPagerState[size]; }
        };
    }
}
