package com.im.stealthtalk.jobs

import android.app.Activity
import android.content.Context
import org.videolan.libvlc.LibVLC
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.im.stealthtalk.R
import com.im.stealthtalk.eAppRun
import com.im.stealthtalk.jni.events.address_book.eJNIEventABRecordUpdate
import com.im.stealthtalk.jni.events.history.eJNIEventHistorySessionRecentAdd
import com.im.stealthtalk.jni.events.history.eJNIEventHistorySessionUserSDSUpdate
import com.im.stealthtalk.jni.events.account.eJNIEventAccountSettingsUpdate
import com.im.stealthtalk.jni.events.account.eJNIAccountUserModeSettings
import com.im.stealthtalk.jni.events.file_transfer.eJNIEventFileTransferUploadStart
import com.im.stealthtalk.jni.events.file_transfer.eJNIEventFileTransferUploadStartToServer
import com.im.stealthtalk.ui.fragments.chat.eFragmentChat
import com.im.stealthtalk.stubs.ShadowNativeCore
import com.im.stealthtalk.ui.activities.aChat
import com.im.stealthtalk.ui.activities.aMainActivity
import com.im.stealthtalk.ui.recyclerviews.eRecentRecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * LibVLC (a video renderer) loads its native libraries in its static initialiser and ends the process when they are
 * missing, as they are here; the file preparation creates one for video thumbnails. The tests keep it from loading.
 */
@Implements(LibVLC::class)
class eShadowLibVLC {
    companion object {
        @JvmStatic @Implementation fun __staticInitializer__() = Unit
    }
    @Implementation fun __constructor__(_context: Context) = Unit
}

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [eShadowLibVLC::class])
class eJobsChatTest {

    private val partnerUid = 5
    private val partnerUidTRI = 77

    @Before
    fun Reset() = ShadowNativeCore.Reset()

    private fun <T : View> Find(_root: View, _class: Class<T>): T? {
        if (_class.isInstance(_root)) return _class.cast(_root)
        if (_root is ViewGroup) for (i in 0 until _root.childCount) Find(_root.getChildAt(i), _class)?.let { return it }
        return null
    }

    private fun SentTypes() = ShadowNativeCore.sent.map { it.type }

    /** The core reports a partner in the address book (1306) and its recent chat (1900). */
    private fun DeliverPartnerWithRecent() {
        ShadowNativeCore.Deliver(eJNIEventABRecordUpdate().apply {
            uid = partnerUid
            uidTRI = partnerUidTRI
            isPartner = true
            isAppContact = true
            firstName = "Alice"
            lastName = ""
            fullName = "Alice"
            phoneNumber = "+15550000002"
        })
        ShadowNativeCore.Deliver(eJNIEventHistorySessionRecentAdd().apply {
            uidTRI = partnerUidTRI
            text = "hello from Alice"
            isIncome = true
            unreadCountSession = 1
            unreadCountTotal = 1
            loaded = true
        })
    }

    /** From the main screen's Recent tab, taps the chat row and opens the chat it starts. */
    private fun OpenChatFromRecent(_main: aMainActivity): aChat {
        DeliverPartnerWithRecent()
        var recent: eRecentRecyclerView? = null
        assertTrue("the Recent tab shows the chat", eAppRun.Until {
            recent = Find(_main.window.decorView, eRecentRecyclerView::class.java)
            (recent?.adapter?.itemCount ?: 0) >= 1
        })
        recent!!.measure(
            View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        recent!!.layout(0, 0, 1080, 1920)
        val holder = recent!!.findViewHolderForAdapterPosition(0)
        assertNotNull(holder)
        holder!!.itemView.performClick()
        val intent = eAppRun.NextStarted()
        assertEquals(aChat::class.java.name, intent!!.component!!.className)
        controller = eAppRun.Open<aChat>(intent)
        return controller!!.get()
    }

    private var controller: org.robolectric.android.controller.ActivityController<aChat>? = null

    private fun FindFragment(_manager: androidx.fragment.app.FragmentManager): eFragmentChat? {
        for (f in _manager.fragments) {
            if (f is eFragmentChat) return f
            FindFragment(f.childFragmentManager)?.let { return it }
        }
        return null
    }

    /** The recent chat opens from the Recent tab: session open, an incoming message shown, UI data and close on leaving. */
    @Test
    fun RecentListOpensChatSession() {
        val main = eAppRun.StartToMain()
        val chat = OpenChatFromRecent(main)
        assertTrue("session open 1953", eAppRun.Until { 1953 in SentTypes() })
        // An incoming message from the core appears in the chat.
        ShadowNativeCore.Deliver(eJNIEventHistorySessionUserSDSUpdate().apply {
            uid = 101
            uidTRI = partnerUidTRI
            sdsId = 11
            direction = 1
            fileTransferState = -1 // not a file message
            text = "are you there?"
            timestampSent = System.currentTimeMillis() / 1000
        })
        val list = chat.findViewById<RecyclerView>(R.id.chat_content_recycler)
        assertTrue("the incoming message shows", eAppRun.Until { (list?.adapter?.itemCount ?: 0) >= 1 })
        controller!!.pause().stop().destroy()
        eAppRun.Until(2000) { 1952 in SentTypes() }
        assertTrue("UI data 1955", 1955 in SentTypes())
        assertTrue("session close 1952", 1952 in SentTypes())
    }

    /** Typed text goes to the core after the rights check; typing is reported. */
    @Test
    fun SendTextGoesToTheCore() {
        val chat = OpenChatFromRecent(eAppRun.StartToMain())
        val edit = chat.findViewById<EditText>(R.id.chat_edit_edit)
        ShadowNativeCore.sent.clear()
        edit.setText("hi there")
        chat.findViewById<View>(R.id.chat_edit_main_action).performClick()
        eAppRun.Until { 1700 in SentTypes() }
        val send = ShadowNativeCore.LastSent<com.im.stealthtalk.jni.events.sds.eJNIEventSDSSend>(1700)
        assertNotNull("1700 sent", send)
        assertEquals("hi there", send!!.text)
        assertEquals(partnerUidTRI, send.uidTRI)
        assertTrue("rights check 1108 first", SentTypes().indexOf(1108) in 0 until SentTypes().indexOf(1700))
        assertTrue("typing 1317", 1317 in SentTypes())
        // The sent text is cleared; an empty input is not sent (the button opens the attach sheet).
        assertEquals("", edit.text.toString())
        chat.findViewById<View>(R.id.chat_edit_main_action).performClick()
        eAppRun.Until(500) { false }
        assertEquals(1, SentTypes().count { it == 1700 })
    }

    private var serverStatus = 201

    /** The storage refuses the upload: the core is told it failed (5105). */
    @Test
    fun SendFileRefusedByTheServerReportsFailure() {
        serverStatus = 403
        SendFileUploadsToTheCoreURL_(_expect = 5105)
    }

    /** A picked file is prepared and sent (5100), then its bytes go to the URL the core names (5104) and 5106 follows. */
    @Test
    fun SendFileUploadsToTheCoreURL() = SendFileUploadsToTheCoreURL_(_expect = 5106)

    private fun SendFileUploadsToTheCoreURL_(_expect: Int) {
        ShadowNativeCore.Deliver(eJNIEventAccountSettingsUpdate().apply {
            accountGuid = "account-1"
            settings = arrayListOf(eJNIAccountUserModeSettings().apply {
                setUserMode(ShadowNativeCore.USER_MODE_TRIAL)
                setSizeToSendMax(10_000_000)
                setSizeTotalPerMonthMax(100_000_000)
            })
        })
        val chat = OpenChatFromRecent(eAppRun.StartToMain())
        val body = "file body bytes".toByteArray()
        val file = java.io.File(chat.cacheDir, "report.txt").apply { writeBytes(body) }
        org.robolectric.Shadows.shadowOf(chat.application).grantPermissions(
            android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
        FindFragment(chat.supportFragmentManager)!!.OnBottomSheetClickAttachFile()
        val shadow = org.robolectric.Shadows.shadowOf(chat)
        var pick: android.content.Intent? = null
        eAppRun.Until { pick = shadow.nextStartedActivityForResult?.intent; pick != null }
        assertNotNull("a file chooser opened", pick)
        shadow.receiveResult(pick, Activity.RESULT_OK, android.content.Intent().setData(android.net.Uri.fromFile(file)))
        assertTrue("the file is attached", eAppRun.Until {
            chat.findViewById<android.widget.TextView>(R.id.fragment_chat_file_transfer_name)?.text?.toString() == "report.txt" })
        ShadowNativeCore.sent.clear()
        chat.findViewById<View>(R.id.chat_edit_main_action).performClick()
        assertTrue("5100 sent", eAppRun.Until { 5100 in SentTypes() })
        val start = ShadowNativeCore.LastSent<eJNIEventFileTransferUploadStart>(5100)

        val received = java.util.concurrent.LinkedBlockingQueue<ByteArray>()
        val server = com.sun.net.httpserver.HttpServer.create(java.net.InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/blob") { ex ->
            received.add(ex.requestBody.readBytes())
            ex.sendResponseHeaders(serverStatus, -1)
            ex.close()
        }
        server.start()
        try {
            ShadowNativeCore.Deliver(eJNIEventFileTransferUploadStartToServer().apply {
                id = start.id
                transferId = 3
                partnerUidTRI = this@eJobsChatTest.partnerUidTRI
                encryptedFilePath = file.absolutePath
                fileName = "report.txt"
                sasToken = "http://127.0.0.1:${server.address.port}/blob?sig=x"
            })
            assertTrue("$_expect sent", eAppRun.Until(20000) { _expect in SentTypes() })
            if (_expect == 5105) return
            val got = received.poll(10, java.util.concurrent.TimeUnit.SECONDS)
            assertNotNull("the file reached the URL", got)
            assertTrue(body.contentEquals(got))
        } finally {
            server.stop(0)
        }
    }
}
