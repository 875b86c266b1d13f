/*
 * Hosts a ViewPager of chat pages and forwards commands to whichever chat the adapter reports as
 * primary. onCreateView builds the pager, onViewCreated creates the adapter, attaches it and
 * subscribes to the view model's sync signal, and onActivityCreated then registers the
 * primary-chat callback, so the adapter must already exist by then. Chat commands do nothing when
 * there is no primary chat, and selection and chat changes are passed up to the host's action
 * listener.
 */
package com.im.stealthtalk.ui.fragments.chat;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.im.stealthtalk.ui.custom_elements.chat_view_pager.eChatsPagerAdapter;
import com.im.stealthtalk.ui.fragments.eFragment;
import com.im.stealthtalk.ui.view_models.chat.eViewModelChatPager;

public class eFragmentChatPager extends eFragment<eFragmentChatPager.eActionListener, eViewModelChatPager> implements eFragmentChat.eActionListener
{
    public interface eActionListener
    {
        void OnChatChanged(int chatUid);
        void OnSelectionChange(int selection);
        void OnClose();
    }

    /**
     * Built in onCreateView and handed to the adapter in onViewCreated.
     */
    private ViewPager chatsPager = null;
    /**
     * Null until onViewCreated, so GetPrimaryChatUid, SetForeground and the other callers need the
     * view to be created first.
     */
    private eChatsPagerAdapter chatsPagerAdapter = null;

    public eFragmentChatPager()
    {
        super(eActionListener.class, eViewModelChatPager.class);
    }

    private void OnSync()
    {
        // Runs each time the view model's sync live data emits while the view is active.
        chatsPagerAdapter.RequestSync();
    }

    public void Copy()
    {
        //noinspection ConstantConditions
        eFragmentChat fragmentChat = chatsPagerAdapter.GetPrimaryChat();
        if (fragmentChat != null)
        {
            fragmentChat.Copy();
        }
    }

    public void Delete()
    {
        //noinspection ConstantConditions
        eFragmentChat fragmentChat = chatsPagerAdapter.GetPrimaryChat();
        if (fragmentChat != null)
        {
            fragmentChat.Delete();
        }
    }

    public void DisableSelection()
    {
        //noinspection ConstantConditions
        eFragmentChat fragmentChat = chatsPagerAdapter.GetPrimaryChat();
        if (fragmentChat != null)
        {
            fragmentChat.DisableSelection();
        }
    }

    public void Forward()
    {
        //noinspection ConstantConditions
        eFragmentChat fragmentChat = chatsPagerAdapter.GetPrimaryChat();
        if (fragmentChat != null)
        {
            fragmentChat.Forward();
        }
    }

    public int GetPrimaryChatUid()
    {
        return chatsPagerAdapter.GetPrimaryChatUid();
    }

    @Override
    public void OnSelectionChange(int selection)
    {
        // Relays a selection change from the current chat page up to the host.
        GetActionListener().OnSelectionChange(selection);
    }

    public void OpenChat(int chatUid)
    {
        //noinspection ConstantConditions
        eFragmentChat fragmentChat = chatsPagerAdapter.GetPrimaryChat();
        if (fragmentChat != null)
        {
            fragmentChat.DisableSelection();
        }
    }

    public void SetForeground(boolean foreground)
    {
        chatsPagerAdapter.SetForeground(foreground);
    }

    public void ToggleInfo()
    {
        //noinspection ConstantConditions
        eFragmentChat fragmentChat = chatsPagerAdapter.GetPrimaryChat();
        if (fragmentChat != null)
        {
            fragmentChat.ToggleInfo();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        // Registered here rather than in onViewCreated; onActivityCreated runs after
        // onViewCreated, so the adapter built there is available.
        chatsPagerAdapter.SetPrimaryChatChangedListener(this::InvokeChatChangeCallback);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState)
    {
        chatsPager = new ViewPager(layoutInflater.getContext());
        // Turns off the overscroll effect at the first and last pages.
        chatsPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
        return chatsPager;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // Uses the view's lifecycle so the subscription ends when the view is destroyed, even if
        // the fragment itself is kept.
        GetViewModel().GetSyncLiveData().observe(getViewLifecycleOwner(), (voidValue) -> OnSync());

        // The child fragment manager keeps the chat page fragments nested under this fragment.
        chatsPagerAdapter = new eChatsPagerAdapter(getChildFragmentManager());
        chatsPagerAdapter.Attach(chatsPager);
    }

    private void InvokeChatChangeCallback(int chatUid)
    {
        GetActionListener().OnChatChanged(chatUid);
    }
}
