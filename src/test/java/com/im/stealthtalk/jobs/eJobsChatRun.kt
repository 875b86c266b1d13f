package com.im.stealthtalk.jobs

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.im.stealthtalk.eAppRun
import com.im.stealthtalk.jni.events.address_book.eJNIEventABRecordUpdate
import com.im.stealthtalk.jni.events.history.eJNIEventHistorySessionRecentAdd
import com.im.stealthtalk.stubs.ShadowNativeCore
import com.im.stealthtalk.ui.activities.aChat
import com.im.stealthtalk.ui.activities.aMainActivity
import com.im.stealthtalk.ui.recyclerviews.eRecentRecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.robolectric.android.controller.ActivityController

/** The steps the chat tests share: a partner's chat on the main screen's Recent tab, and opening it. */
object eJobsChatRun {

    /** The core reports a partner in the address book (1306). */
    fun DeliverPartner(_uid: Int, _uidTRI: Int, _name: String = "Alice") {
        // The address-book record for the partner; the Recent row and chat title read their name
        // from it.
        ShadowNativeCore.Deliver(eJNIEventABRecordUpdate().apply {
            uid = _uid
            uidTRI = _uidTRI
            isPartner = true
            isAppContact = true
            firstName = _name
            lastName = ""
            fullName = _name
            // Unique per uid, e.g. uid 5 gives "+15550000005", so two partners never share a
            // number.
            phoneNumber = "+1555000000$_uid"
        })
    }

    /** The core reports the partner (1306) and its recent chat with an unread message (1900). */
    fun DeliverPartnerWithRecent(_uid: Int, _uidTRI: Int) {
        // The partner record goes first, so the recent entry's uidTRI refers to a record that is
        // already known.
        DeliverPartner(_uid, _uidTRI)
        ShadowNativeCore.Deliver(eJNIEventHistorySessionRecentAdd().apply {
            uidTRI = _uidTRI
            text = "hello from Alice"
            isIncome = true
            unreadCountSession = 1
            unreadCountTotal = 1
            loaded = true
        })
    }

    /** Lays a list out on a phone-sized area (a pager's page or a sheet may not be yet) and gives the row's view. */
    fun Row(_list: RecyclerView, _position: Int): View? {
        eAppRun.Layout(_list)
        // Null while the position has no bound holder, which is why callers poll it.
        return _list.findViewHolderForAdapterPosition(_position)?.itemView
    }

    /** The first row of the main screen's Recent tab, once the tab lists a chat. */
    fun RecentRow(_main: aMainActivity): View {
        var recent: eRecentRecyclerView? = null
        // The list is looked up again on each pass, because the tab may not exist yet when polling
        // starts.
        assertTrue("the Recent tab shows the chat", eAppRun.Until {
            recent = eAppRun.FindView(_main.window.decorView, eRecentRecyclerView::class.java)
            (recent?.adapter?.itemCount ?: 0) >= 1
        })
        // Safe after the assert above: the list was found and has at least one item.
        val row = Row(recent!!, 0)
        assertNotNull(row)
        return row!!
    }

    /** Taps the first chat of the Recent tab and opens the chat it starts; _leaveMain runs before it opens. */
    fun OpenChatFromRecent(_main: aMainActivity, _leaveMain: () -> Unit = {}): ActivityController<aChat> {
        RecentRow(_main).performClick()
        // Takes the intent the tap started; the activity is not launched until Open.
        val intent = eAppRun.NextStarted()
        assertEquals(aChat::class.java.name, intent!!.component!!.className)
        // Runs after the main screen has started the chat but before the chat is created, so a
        // caller can move the main screen through its own lifecycle first.
        _leaveMain()
        return eAppRun.Open(intent)
    }
}
