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
import com.im.stealthtalk.eAppRun.NextStartedOf
import com.im.stealthtalk.eAppRun.FindFragment
import com.im.stealthtalk.eAppRun.SentTypes
import com.im.stealthtalk.jobs.eJobsChatRun.DeliverPartnerWithRecent
import com.im.stealthtalk.jobs.eJobsChatRun.RecentRow
import com.im.stealthtalk.jobs.eJobsChatRun.Row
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
import android.util.Base64
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl
import com.im.stealthtalk.jni.events.address_book.eJNIEventABRecordStatusUpdate
import com.im.stealthtalk.jni.events.address_book.eJNIEventABUserTypingStateUpdate
import com.im.stealthtalk.jni.events.file_transfer.eJNIEventFileTransferUploadCancel
import com.im.stealthtalk.jni.events.history.eJNIEventHistorySessionRecentArchive
import com.im.stealthtalk.jni.events.history.eJNIEventHistorySessionUserSDSDelete
import com.im.stealthtalk.jni.events.history.eJNIEventHistorySessionUserSDSSeen
import com.im.stealthtalk.jni.events.history.eJNIEventHistorySessionUserSystemUpdate
import com.im.stealthtalk.jni.events.history.eJNIEventHistorySessionUserUIData
import com.im.stealthtalk.jni.events.sds.eJNIEventImageForward
import com.im.stealthtalk.jni.events.sds.eJNIEventImageSend
import com.im.stealthtalk.jni.events.sds.eJNIEventLocationSend
import com.im.stealthtalk.ui.activities.aChatImageSender
import com.im.stealthtalk.ui.activities.aChatLocationCapture
import com.im.stealthtalk.ui.activities.aShare
import com.im.stealthtalk.ui.dialogs.bottom_sheet.eABRecordActionsBottomSheet
import com.im.stealthtalk.ui.dialogs.bottom_sheet.eBottomSheetChatAttachTypeSelect
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
        /**
         * An empty static initialiser, so the native load never runs.
         */
        @JvmStatic @Implementation fun __staticInitializer__() = Unit
    }
    /**
     * An empty constructor, so creating a LibVLC in the file preparation touches nothing native.
     */
    @Implementation fun __constructor__(_context: Context) = Unit
}

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [eShadowLibVLC::class])
class eJobsChatTest {

    /**
     * These two values differ on purpose, so an assert that mixes up uid and uidTRI fails.
     */
    private val partnerUid = 5
    private val partnerUidTRI = 77

    @Before
    fun Reset() {
        // eCore is a process singleton: the chat sessions of an earlier test (left open, with a draft) are still in it.
        if (com.im.stealthtalk.eCore.IsInitialized()) com.im.stealthtalk.eCore.Get().HistoryControl().Clear()
        ShadowNativeCore.Reset()
    }

    private fun <T : View> Find(_root: View, _class: Class<T>): T? = eAppRun.FindView(_root, _class)

    /** From the main screen's Recent tab, opens the partner's chat. */
    private fun OpenChatFromRecent(_main: aMainActivity): aChat {
        DeliverPartnerWithRecent(partnerUid, partnerUidTRI)
        controller = eJobsChatRun.OpenChatFromRecent(_main)
        return controller!!.get()
    }

    /**
     * Set by OpenChatFromRecent. Tests drive the chat's pause, stop and destroy through it.
     */
    private var controller: org.robolectric.android.controller.ActivityController<aChat>? = null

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
        // Waits up to 2 s for the close, which is sent asynchronously after destroy. The asserts
        // below give the verdicts.
        eAppRun.Until(2000) { 1952 in SentTypes() }
        assertTrue("UI data 1955", 1955 in SentTypes())
        assertTrue("session close 1952", 1952 in SentTypes())
    }

    /** Typed text goes to the core after the rights check; typing is reported. */
    @Test
    fun SendTextGoesToTheCore() {
        val chat = OpenChatFromRecent(eAppRun.StartToMain())
        val edit = chat.findViewById<EditText>(R.id.chat_edit_edit)
        // Cleared so that the order check below sees only this send.
        ShadowNativeCore.sent.clear()
        edit.setText("hi there")
        chat.findViewById<View>(R.id.chat_edit_main_action).performClick()
        eAppRun.Until { 1700 in SentTypes() }
        val send = ShadowNativeCore.LastSent<com.im.stealthtalk.jni.events.sds.eJNIEventSDSSend>(1700)
        assertNotNull("1700 sent", send)
        assertEquals("hi there", send!!.text)
        assertEquals(partnerUidTRI, send.uidTRI)
        // Both 1108 and 1700 must be present, with 1108 earlier. A missing 1108 (index -1) or a
        // missing 1700 (empty range) fails.
        assertTrue("rights check 1108 first", SentTypes().indexOf(1108) in 0 until SentTypes().indexOf(1700))
        assertTrue("typing 1317", 1317 in SentTypes())
        // The sent text is cleared; an empty input is not sent (the button opens the attach sheet).
        assertEquals("", edit.text.toString())
        chat.findViewById<View>(R.id.chat_edit_main_action).performClick()
        // The condition never holds, so this only waits 500 ms to give a wrongly sent 1700 time to
        // show up.
        eAppRun.Until(500) { false }
        assertEquals(1, SentTypes().count { it == 1700 })
    }

    /**
     * JUnit makes a new instance for each test, so every test starts with 201 unless it sets
     * another value.
     */
    private var serverStatus = 201

    /** The storage refuses the upload: the core is told it failed (5105). */
    @Test
    fun SendFileRefusedByTheServerReportsFailure() {
        // Set before the upload starts; the server's handler reads it only when the request
        // arrives.
        serverStatus = 403
        SendFileUploadsToTheCoreURL_(_expect = 5105)
    }

    /** A picked file is prepared and sent (5100), then its bytes go to the URL the core names (5104) and 5106 follows. */
    @Test
    fun SendFileUploadsToTheCoreURL() = SendFileUploadsToTheCoreURL_(_expect = 5106)

    private fun SendFileUploadsToTheCoreURL_(_expect: Int) {
        // The core's limits go out before the chat opens; they allow 10,000,000 bytes, far above
        // this file.
        DeliverSendLimits()
        val chat = OpenChatFromRecent(eAppRun.StartToMain())
        val body = "file body bytes".toByteArray()
        val file = java.io.File(chat.cacheDir, "report.txt").apply { writeBytes(body) }
        // Granted up front, so no permission request stands between the attach and the chooser.
        org.robolectric.Shadows.shadowOf(chat.application).grantPermissions(
            android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
        FindFragment(chat.supportFragmentManager, eFragmentChat::class.java)!!.OnBottomSheetClickAttachFile()
        val shadow = org.robolectric.Shadows.shadowOf(chat)
        var pick: android.content.Intent? = null
        eAppRun.Until { pick = shadow.nextStartedActivityForResult?.intent; pick != null }
        assertNotNull("a file chooser opened", pick)
        shadow.receiveResult(pick, Activity.RESULT_OK, android.content.Intent().setData(android.net.Uri.fromFile(file)))
        assertTrue("the file is attached", eAppRun.Until {
            chat.findViewById<android.widget.TextView>(R.id.fragment_chat_file_transfer_name)?.text?.toString() == "report.txt" })
        // Cleared so that 5100 and the expected result are counted for this send only.
        ShadowNativeCore.sent.clear()
        chat.findViewById<View>(R.id.chat_edit_main_action).performClick()
        assertTrue("5100 sent", eAppRun.Until { 5100 in SentTypes() })
        val start = ShadowNativeCore.LastSent<eJNIEventFileTransferUploadStart>(5100)

        val received = java.util.concurrent.LinkedBlockingQueue<ByteArray>()
        // Port 0 lets the system pick a free port; a backlog of 0 means the default.
        val server = com.sun.net.httpserver.HttpServer.create(java.net.InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/blob") { ex ->
            received.add(ex.requestBody.readBytes())
            // A length of -1 means the response has no body.
            ex.sendResponseHeaders(serverStatus, -1)
            ex.close()
        }
        server.start()
        try {
            ShadowNativeCore.Deliver(eJNIEventFileTransferUploadStartToServer().apply {
                // The id ties this event to the upload the app prepared with 5100.
                id = start.id
                transferId = 3
                partnerUidTRI = this@eJobsChatTest.partnerUidTRI
                encryptedFilePath = file.absolutePath
                fileName = "report.txt"
                // The upload URL points at the local server, at the port it was given.
                sasToken = "http://127.0.0.1:${server.address.port}/blob?sig=x"
            })
            // Up to 20 s, since the upload is real HTTP done off the main thread.
            assertTrue("$_expect sent", eAppRun.Until(20000) { _expect in SentTypes() })
            // A refused upload has nothing more to check. The finally block still stops the
            // server.
            if (_expect == 5105) return
            // Polls with a timeout, so a body that never arrives fails the assert instead of
            // hanging.
            val got = received.poll(10, java.util.concurrent.TimeUnit.SECONDS)
            assertNotNull("the file reached the URL", got)
            assertTrue(body.contentEquals(got))
        } finally {
            server.stop(0)
        }
    }

    // ---- session, archive, image, location, forward, cancel and delete ----

    private fun ChatList(_chat: aChat) = _chat.findViewById<RecyclerView>(R.id.chat_content_recycler)

    private fun Count(_chat: aChat) = ChatList(_chat)?.adapter?.itemCount ?: 0

    /** A message of this chat as the core reports it (1951); status 2 delivered, 4 destructed; direction 1 incoming. */
    private fun DeliverMessage(_uid: Int, _sdsType: Int, _direction: Int, _status: Int, _text: String?) {
        ShadowNativeCore.Deliver(eJNIEventHistorySessionUserSDSUpdate().apply {
            uid = _uid
            uidTRI = partnerUidTRI
            // Derived from uid, e.g. 401 gives sdsId 4010, which DeleteSelectedMessage checks.
            sdsId = _uid * 10
            sdsType = _sdsType
            direction = _direction
            status = _status
            fileTransferState = -1 // not a file message
            text = _text
            timestampSent = System.currentTimeMillis() / 1000
        })
    }

    /** With an empty input the chat's main action opens the attach sheet; taps the row of the given source. */
    private fun AttachFrom(_chat: aChat, _action: Int) {
        _chat.findViewById<View>(R.id.chat_edit_main_action).performClick()
        // The attach sheet is shown in the chat fragment's child manager, not the activity's.
        TapSheetRow<eBottomSheetChatAttachTypeSelect>(FindFragment(_chat.supportFragmentManager, eFragmentChat::class.java)!!.childFragmentManager, _action)
    }

    /** Waits for the bottom sheet of the class to show in the manager and taps its row at _position. */
    private inline fun <reified T : androidx.fragment.app.Fragment> TapSheetRow(_manager: androidx.fragment.app.FragmentManager, _position: Int) {
        var sheet: T? = null
        assertTrue("the ${T::class.java.simpleName} opens", eAppRun.Until {
            sheet = _manager.fragments.filterIsInstance<T>().firstOrNull()
            // The sheet counts only once its view exists; requireView below would throw before
            // that.
            sheet?.view != null
        })
        val rows = sheet!!.requireView().findViewById<RecyclerView>(R.id.bottom_sheet_recycler_view)
        var row: View? = null
        // Row lays the list out first, so a row can be found even if the sheet has not been
        // measured.
        assertTrue(eAppRun.Until { row = Row(rows, _position); row != null })
        row!!.performClick()
    }

    /** Long-presses the chat row of message _uid (selection mode) and taps the action mode's item _itemId. */
    private fun SelectAndAct(_chat: aChat, _uid: Int, _itemId: Int) {
        val list = ChatList(_chat) as com.im.stealthtalk.ui.recyclerviews.chat.eChatRecyclerView
        var row: View? = null
        assertTrue("the message row shows", eAppRun.Until { row = Row(list, list.GetPositionByUid(_uid)); row != null })
        assertTrue(row!!.performLongClick())
        // The condition never holds: this just lets 300 ms pass for the action mode to appear.
        eAppRun.Until(300) { false }
        val item = _chat.window.decorView.findViewById<View>(_itemId)
        // An item moved to the overflow menu has no shown view in the bar.
        if (item != null && item.isShown) {
            item.performClick()
        } else {
            // the item went to the overflow menu: the same item of the mode's menu
            val field = aChat::class.java.getDeclaredField("actionMode").apply { isAccessible = true }
            val mode = field.get(_chat) as androidx.appcompat.view.ActionMode
            assertTrue(mode.menu.performIdentifierAction(_itemId, 0))
        }
        eAppRun.Until(300) { false }
    }

    /** The chat session follows the core and the user: draft restored (1955), seen (1954), notices, self-destruct, typing both ways. */
    @Test
    fun ChatSessionFollowsTheCoreAndTheUser() {
        val main = eAppRun.StartToMain()
        val chat = OpenChatFromRecent(main)
        val edit = chat.findViewById<EditText>(R.id.chat_edit_edit)
        assertTrue(eAppRun.Until { 1953 in SentTypes() })
        // Cleared after the session opens, so the typing checks below see only what follows.
        ShadowNativeCore.sent.clear()

        // The core hands back the chat's saved draft: it is shown, and is not reported as typing.
        ShadowNativeCore.Deliver(eJNIEventHistorySessionUserUIData(partnerUidTRI, false, "draft text", 0))
        assertTrue("the draft shows", eAppRun.Until { edit.text.toString() == "draft text" })
        // Checked right after the draft shows, before any user typing, so a 1317 here can only
        // come from the restore.
        assertFalse("a restored draft is not typing", 1317 in SentTypes())

        // A delivered incoming message shows and is reported seen.
        DeliverMessage(201, 0, 1, 2, "are you there?")
        assertTrue("the message shows", eAppRun.Until { Count(chat) >= 1 })
        assertTrue("seen 1954", eAppRun.Until { 1954 in SentTypes() })
        val seen = ShadowNativeCore.LastSent<eJNIEventHistorySessionUserSDSSeen>(1954)!!
        assertEquals(partnerUidTRI, seen.uidTRI)
        assertEquals(201, seen.uid)

        // A system notice (the partner's name changed) shows in the chat too.
        val before = Count(chat)
        ShadowNativeCore.Deliver(eJNIEventHistorySessionUserSystemUpdate().apply {
            uid = 202
            uidTRI = partnerUidTRI
            notificationType = 4 // PARTNER_NAME_UPDATE
            serverId = 9
            dt = System.currentTimeMillis() / 1000
        })
        assertTrue("the notice shows", eAppRun.Until { Count(chat) == before + 1 })

        // The message self-destructs: it leaves the chat.
        DeliverMessage(201, 0, 1, 4, "are you there?")
        assertTrue("the destructed message goes", eAppRun.Until { Count(chat) == before })

        // The partner types (1316): the chat's subtitle says so, and stops saying so.
        val typing = eLocalizationControl.Get("efragment_recent_user_typing")
        ShadowNativeCore.Deliver(eJNIEventABRecordStatusUpdate().apply {
            uid = partnerUid; isTyping = true; isOnline = true; userMode = ShadowNativeCore.USER_MODE_TRIAL
        })
        assertTrue("typing shows", eAppRun.Until { chat.supportActionBar?.subtitle?.toString() == typing })
        ShadowNativeCore.Deliver(eJNIEventABRecordStatusUpdate().apply {
            uid = partnerUid; isTyping = false; isOnline = true; userMode = ShadowNativeCore.USER_MODE_TRIAL
        })
        assertTrue("typing ends", eAppRun.Until { chat.supportActionBar?.subtitle?.toString() != typing })

        // The user types: typing is reported; leaving ends it and keeps the new draft with the chat.
        edit.setText("see you")
        assertTrue(eAppRun.Until { 1317 in SentTypes() })
        assertTrue(ShadowNativeCore.LastSent<eJNIEventABUserTypingStateUpdate>(1317)!!.isTyping)
        // Leaving the chat must send a typing stop, the session close and the UI data with the new
        // draft.
        controller!!.pause().stop().destroy()
        assertTrue("session close 1952", eAppRun.Until { 1952 in SentTypes() })
        // The latest 1317, which is sent after the "typing" one above, so it has to be the stop.
        val stop = ShadowNativeCore.LastSent<eJNIEventABUserTypingStateUpdate>(1317)!!
        assertFalse("typing ends on leaving", stop.isTyping)
        assertEquals(partnerUidTRI, stop.partnerUidTRI)
        assertEquals("see you", ShadowNativeCore.LastSent<eJNIEventHistorySessionUserUIData>(1955)!!.typedText)
    }

    /** A long press on a recent chat offers archiving (1904). */
    @Test
    fun ArchiveFromTheRecentList() {
        val main = eAppRun.StartToMain()
        DeliverPartnerWithRecent(partnerUid, partnerUidTRI)
        assertTrue(RecentRow(main).performLongClick())
        TapSheetRow<eABRecordActionsBottomSheet>(main.supportFragmentManager, 1) // call first, archive second
        assertTrue("archive 1904", eAppRun.Until { 1904 in SentTypes() })
        assertEquals(partnerUidTRI, ShadowNativeCore.LastSent<eJNIEventHistorySessionRecentArchive>(1904)!!.uidTRI)
    }

    /** A GIF of exactly 300 KiB goes inline (1701); one byte more goes through the file upload (5100). */
    @Test
    fun SendImageInlineUpTo300KiBElseAsFile() {
        DeliverSendLimits()
        val chat = OpenChatFromRecent(eAppRun.StartToMain())

        // 300 × 1024 = 307,200 bytes, right at the bound. The bound is inclusive, so this goes
        // inline.
        val exact = Gif(300 * 1024)
        SendPicked(chat, java.io.File(chat.cacheDir, "exact.gif").apply { writeBytes(exact) })
        assertTrue("1701 sent", eAppRun.Until { 1701 in SentTypes() })
        val image = ShadowNativeCore.LastSent<eJNIEventImageSend>(1701)!!
        assertEquals(partnerUidTRI, image.uidTRI)
        assertTrue(image.isGif)
        // The inline payload is Base64 of the whole file, padding included.
        assertArrayEquals(exact, Base64.decode(image.data, Base64.DEFAULT))
        assertFalse(5100 in SentTypes())

        // Cleared so the absence of 1701 below refers to the larger file only.
        ShadowNativeCore.sent.clear()
        // 307,201 bytes, one over the bound.
        SendPicked(chat, java.io.File(chat.cacheDir, "large.gif").apply { writeBytes(Gif(300 * 1024 + 1)) })
        assertTrue("5100 sent", eAppRun.Until { 5100 in SentTypes() })
        val upload = ShadowNativeCore.LastSent<eJNIEventFileTransferUploadStart>(5100)!!
        assertEquals(partnerUidTRI, upload.partnerUidTRI)
        assertEquals("large.gif", upload.fileName)
        assertFalse(1701 in SentTypes())
    }

    /** A valid GIF image padded with trailing bytes to _size. */
    private fun Gif(_size: Int): ByteArray {
        val out = java.io.ByteArrayOutputStream()
        // A real 8×8 GIF, so the file has a valid GIF header.
        javax.imageio.ImageIO.write(java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB), "gif", out)
        // copyOf pads with zero bytes up to _size (307,200 or 307,201 here). It would truncate a
        // smaller size.
        return out.toByteArray().copyOf(_size)
    }

    /** The core's limits for the (unpaid) user mode, as it reports them after the start. */
    private fun DeliverSendLimits() {
        ShadowNativeCore.Deliver(eJNIEventAccountSettingsUpdate().apply {
            accountGuid = "account-1"
            settings = arrayListOf(eJNIAccountUserModeSettings().apply {
                setUserMode(ShadowNativeCore.USER_MODE_TRIAL)
                setSizeToSendMax(10_000_000)
                setSizeTotalPerMonthMax(100_000_000)
            })
        })
    }

    /** Attaches from the gallery: the picker returns the file, the preview screen opens and its send is tapped. */
    private fun SendPicked(_chat: aChat, _file: java.io.File) {
        AttachFrom(_chat, eBottomSheetChatAttachTypeSelect.ACTION_ID_GALLERY)
        val shadow = org.robolectric.Shadows.shadowOf(_chat)
        var pick: android.content.Intent? = null
        assertTrue("the gallery opens", eAppRun.Until { pick = shadow.nextStartedActivityForResult?.intent; pick != null })
        shadow.receiveResult(pick, Activity.RESULT_OK, android.content.Intent().setData(android.net.Uri.fromFile(_file)))
        val intent = NextStartedOf(aChatImageSender::class.java)
        assertNotNull("the image preview opens", intent)
        val sender = eAppRun.Open<aChatImageSender>(intent!!).get()
        sender.findViewById<View>(R.id.chat_edit_main_action).performClick()
    }

    /** The point tapped on the map is sent as the location (1703). The map itself is the test's stand-in. */
    @Test
    fun SendLocationTappedOnTheMap() {
        val chat = OpenChatFromRecent(eAppRun.StartToMain())
        AttachFrom(chat, eBottomSheetChatAttachTypeSelect.ACTION_ID_LOCATION)
        val intent = NextStartedOf(aChatLocationCapture::class.java)
        assertNotNull("the location screen opens", intent)
        val capture = eAppRun.Open<aChatLocationCapture>(intent!!).get()
        val send = capture.findViewById<View>(R.id.activity_chat_location_capture_send_button)
        // The send button stays hidden until a point is chosen.
        assertEquals("no point yet, no send", View.GONE, send.visibility)

        var click: com.google.android.gms.maps.internal.zzaj? = null
        // onMapReady registers its click listener through the delegate, which hands it to click.
        capture.onMapReady(GoogleMap(StandInMap { click = it }))
        // Non-null only if onMapReady registered a click listener.
        click!!.onMapClick(LatLng(50.4501, 30.5234))
        assertEquals(View.VISIBLE, send.visibility)
        send.performClick()
        assertTrue("1703 sent", eAppRun.Until { 1703 in SentTypes() })
        val location = ShadowNativeCore.LastSent<eJNIEventLocationSend>(1703)!!
        assertEquals(partnerUidTRI, location.uidTRI)
        // The coordinates travel as text, exactly as tapped.
        assertEquals("50.4501", location.latitude)
        assertEquals("30.5234", location.longitude)
        assertTrue(capture.isFinishing)
    }

    /**
     * Google Maps draws with Play services, which this machine lacks: a map delegate that keeps the markers' positions
     * and hands the map-click listener to the test, and answers everything else with defaults.
     */
    private fun StandInMap(_onClickListener: (com.google.android.gms.maps.internal.zzaj) -> Unit): com.google.android.gms.maps.internal.IGoogleMapDelegate {
        // The handler's non-null answer is used. Otherwise primitive returns get a zero value,
        // since a proxy returning null for a primitive throws NullPointerException.
        fun <T> Inert(_type: Class<T>, _handle: (java.lang.reflect.Method, Array<Any?>?) -> Any?): T =
            _type.cast(java.lang.reflect.Proxy.newProxyInstance(_type.classLoader, arrayOf(_type)) { _, method, args ->
                _handle(method, args) ?: when (method.returnType) {
                    java.lang.Boolean.TYPE -> false
                    Integer.TYPE -> 0
                    java.lang.Float.TYPE -> 0f
                    java.lang.Double.TYPE -> 0.0
                    java.lang.Long.TYPE -> 0L
                    else -> null
                }
            })
        return Inert(com.google.android.gms.maps.internal.IGoogleMapDelegate::class.java) { method, args ->
            when (method.name) {
                "setOnMapClickListener" -> { (args?.get(0) as? com.google.android.gms.maps.internal.zzaj)?.let(_onClickListener); null }
                "addMarker" -> {
                    val position = (args!![0] as MarkerOptions).position
                    // The marker proxy answers only getPosition, with the point the marker was
                    // added at.
                    Inert(com.google.android.gms.internal.maps.zzt::class.java) { m, _ -> if (m.name == "getPosition") position else null }
                }
                else -> null
            }
        }
    }

    /** A second partner in the address book (1306): Bob, uid 6, uidTRI 88. */
    private fun DeliverBob() {
        ShadowNativeCore.Deliver(eJNIEventABRecordUpdate().apply {
            uid = 6; uidTRI = 88; isPartner = true; isAppContact = true
            firstName = "Bob"; lastName = ""; fullName = "Bob"; phoneNumber = "+15550000003"
        })
    }

    /** The Recent tab follows the core: a new message moves its chat to the top (1903), an update changes a row (1901), a delete removes one (1902). */
    @Test
    fun RecentListFollowsTheCore() {
        val main = eAppRun.StartToMain()
        DeliverPartnerWithRecent(partnerUid, partnerUidTRI)
        RecentRow(main) // Alice's chat, "hello from Alice"
        DeliverBob()
        ShadowNativeCore.Deliver(eJNIEventHistorySessionRecentAdd().apply {
            // Bob's entry is added after Alice's, so it is listed at position 1.
            uidTRI = 88; text = "old from Bob"; isIncome = true; loaded = true
        })
        val recent = Find(main.window.decorView, eRecentRecyclerView::class.java)!!
        // A row that is not laid out yet gives null, which counts as false.
        fun RowHas(_position: Int, _text: String) = Row(recent, _position)?.let { HasText(it, _text) } == true
        assertTrue("Bob's chat is listed below, with its text", eAppRun.Until { RowHas(1, "old from Bob") })

        ShadowNativeCore.Deliver(com.im.stealthtalk.jni.events.history.eJNIEventHistorySessionRecentMoveToTop().apply {
            uidTRI = 88; text = "new from Bob"; isIncome = true; unreadCountSession = 1; unreadCountTotal = 2
        })
        // Both positions are checked, so a copy at the top with the old row left in place fails.
        assertTrue("a new message moves Bob's chat to the top", eAppRun.Until { RowHas(0, "new from Bob") && RowHas(1, "hello from Alice") })

        ShadowNativeCore.Deliver(com.im.stealthtalk.jni.events.history.eJNIEventHistorySessionRecentUpdate().apply {
            uidTRI = partnerUidTRI; text = "edited by Alice"; isIncome = true
        })
        assertTrue("Alice's row changes in place", eAppRun.Until { RowHas(1, "edited by Alice") })

        ShadowNativeCore.Deliver(com.im.stealthtalk.jni.events.history.eJNIEventHistorySessionRecentDelete().apply { uidTRI = 88 })
        // A count of one shows Bob's row was removed, not only hidden.
        assertTrue("Bob's chat leaves the list", eAppRun.Until { recent.adapter!!.itemCount == 1 && RowHas(0, "edited by Alice") })
    }

    /** An image in the chat, selected and forwarded, goes to the contact chosen on the share screen (1702). */
    @Test
    fun ForwardImageToAChosenContact() {
        DeliverSendLimits()
        val main = eAppRun.StartToMain()
        DeliverBob()
        val chat = OpenChatFromRecent(main)
        // Only images can be forwarded in this test, so sdsType is 1 here, not a text.
        DeliverMessage(301, 1, 1, 3, null) // an incoming image, read
        assertTrue(eAppRun.Until { Count(chat) >= 1 })
        SelectAndAct(chat, 301, R.id.chat_menu_action_mode_forvard)

        val intent = NextStartedOf(aShare::class.java)
        assertNotNull("the share screen opens", intent)
        val share = eAppRun.Open<aShare>(intent!!).get()
        val list = share.findViewById<RecyclerView>(R.id.fragment_multi_choice_contacts_list)
        var bob: View? = null
        assertTrue("Bob is offered", eAppRun.Until {
            // Only rows that are laid out are scanned, which the polling allows for.
            bob = (0 until (list?.childCount ?: 0)).map { list.getChildAt(it) }.firstOrNull { HasText(it, "Bob") }
            bob != null
        })
        bob!!.performClick()
        share.findViewById<View>(R.id.fragment_multi_choice_contacts_send).performClick()
        assertTrue(eAppRun.Until { share.findViewById<View?>(R.id.fragment_share_send_chat_edit) != null })
        org.robolectric.Shadows.shadowOf(share).clickMenuItem(R.id.menu_share)
        // the share runs in a foreground service, which Android would start
        val app = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
        var service: android.content.Intent? = null
        assertTrue("the share service is started", eAppRun.Until { service = app.nextStartedService; service != null })
        // Robolectric records the service start but does not run it, so the service is built from
        // the recorded intent.
        org.robolectric.Robolectric.buildService(com.im.stealthtalk.api.controls.share.eShareService::class.java, service)
            .create().startCommand(0, 1)
        // the service's task begins its sends after a short delay on the main looper's clock
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500))

        assertTrue("1702 sent", eAppRun.Until { 1702 in SentTypes() })
        val forward = ShadowNativeCore.LastSent<eJNIEventImageForward>(1702)!!
        assertEquals(partnerUidTRI, forward.srcUidTRI)
        assertEquals(88, forward.dstUidTRI)
        assertEquals(301, forward.itemUid)
    }

    /**
     * Depth-first: true if any TextView in the tree has exactly _text.
     */
    private fun HasText(_root: View, _text: String): Boolean {
        if (_root is android.widget.TextView && _root.text?.toString() == _text) return true
        if (_root is ViewGroup) for (i in 0 until _root.childCount) if (HasText(_root.getChildAt(i), _text)) return true
        return false
    }

    /** A file attached and then removed before sending: its upload is cancelled in the core (5102). */
    @Test
    fun RemovingAnAttachedFileCancelsItsUpload() {
        DeliverSendLimits()
        val chat = OpenChatFromRecent(eAppRun.StartToMain())
        val file = java.io.File(chat.cacheDir, "notes.txt").apply { writeText("some notes") }
        AttachFrom(chat, eBottomSheetChatAttachTypeSelect.ACTION_ID_FILE)
        val shadow = org.robolectric.Shadows.shadowOf(chat)
        var pick: android.content.Intent? = null
        assertTrue("a file chooser opened", eAppRun.Until { pick = shadow.nextStartedActivityForResult?.intent; pick != null })
        shadow.receiveResult(pick, Activity.RESULT_OK, android.content.Intent().setData(android.net.Uri.fromFile(file)))
        val preview = chat.findViewById<View>(R.id.fragment_chat_file_transfer)
        assertTrue("the file is attached", eAppRun.Until { preview.visibility == View.VISIBLE })
        // Cleared so "nothing is sent" covers only the removal.
        ShadowNativeCore.sent.clear()
        chat.findViewById<View>(R.id.fragment_chat_file_transfer_remove).performClick()
        assertTrue("5102 sent", eAppRun.Until { 5102 in SentTypes() })
        assertEquals(partnerUidTRI, ShadowNativeCore.LastSent<eJNIEventFileTransferUploadCancel>(5102)!!.partnerUidTRI)
        // The preview is already hidden once 5102 has gone out.
        assertEquals(View.GONE, preview.visibility)
        assertFalse("nothing is sent", 5100 in SentTypes())
    }

    /** A message selected in the chat and deleted goes to the core by its ids (1956). */
    @Test
    fun DeleteSelectedMessage() {
        val chat = OpenChatFromRecent(eAppRun.StartToMain())
        DeliverMessage(401, 0, 0, 2, "sent by me") // outgoing text, delivered
        assertTrue(eAppRun.Until { Count(chat) >= 1 })
        SelectAndAct(chat, 401, R.id.chat_menu_action_mode_delete)
        assertTrue("1956 sent", eAppRun.Until { 1956 in SentTypes() })
        val delete = ShadowNativeCore.LastSent<eJNIEventHistorySessionUserSDSDelete>(1956)!!
        assertEquals(partnerUidTRI, delete.uidTRI)
        assertEquals(401, delete.itemUid)
        // 401 × 10, from DeliverMessage.
        assertEquals(4010, delete.sdsId)
        assertTrue(delete.isOutgoing)
    }

    /** From the chat's contact info, the media manager opens a file in the chat: items around it are loaded (1993). */
    @Test
    fun MediaManagerOpensAFileInTheChat() {
        val chat = OpenChatFromRecent(eAppRun.StartToMain())
        chat.findViewById<View>(R.id.toolbar_field_title_text).performClick()
        val infoIntent = NextStartedOf(com.im.stealthtalk.ui.activities.aContactInfo::class.java)
        assertNotNull("the contact info opens", infoIntent)
        val info = eAppRun.Open<com.im.stealthtalk.ui.activities.aContactInfo>(infoIntent!!).get()
        info.findViewById<View>(R.id.settings_account_chat_contact_info_media_manager).performClick()
        val managerIntent = NextStartedOf(com.im.stealthtalk.ui.activities.aMediaManager::class.java)
        assertNotNull("the media manager opens", managerIntent)
        val manager = eAppRun.Open<com.im.stealthtalk.ui.activities.aMediaManager>(managerIntent!!).get()
        // The item is delivered only after the manager has sent 10000.
        assertTrue(eAppRun.Until { 10000 in SentTypes() })
        ShadowNativeCore.Deliver(com.im.stealthtalk.jni.events.eJNIEventHistoryMediaManagerItemAdd().apply {
            uidTRI = partnerUidTRI; itemType = 2; itemUid = 7; sdsId = 70; fileName = "report.pdf"; fileSize = 1024
        })
        var files: com.im.stealthtalk.ui.fragments.contact_info.eFragmentContactMediaManagerListFiles? = null
        var row: View? = null
        assertTrue("the file is listed", eAppRun.Until {
            // The list fragment is nested in child managers, so the whole fragment tree is
            // searched.
            files = AllFragments(manager.supportFragmentManager)
                .filterIsInstance<com.im.stealthtalk.ui.fragments.contact_info.eFragmentContactMediaManagerListFiles>().firstOrNull()
            row = files?.view?.findViewById<RecyclerView>(R.id.fragment_contact_media_manager_files_list)?.let { Row(it, 0) }
            row != null
        })
        assertTrue(row!!.performLongClick())
        eAppRun.Until(300) { false }
        val field = com.im.stealthtalk.ui.fragments.contact_info.eFragmentContactMediaManagerList::class.java
            .getDeclaredField("actionMode").apply { isAccessible = true }
        // The framework ActionMode here, unlike the appcompat one in aChat.
        val mode = field.get(files) as android.view.ActionMode
        assertTrue(mode.menu.performIdentifierAction(R.id.menu_media_manager_open_in_chat, 0))

        assertTrue("1993 sent", eAppRun.Until { 1993 in SentTypes() })
        val load = ShadowNativeCore.LastSent<com.im.stealthtalk.jni.events.history.eJNIEventHistorySessionLoadItems>(1993)!!
        assertEquals(partnerUidTRI, load.uidTRI)
        assertEquals(7, load.itemUid)
        val back = NextStartedOf(aChat::class.java)
        assertNotNull("the chat opens again", back)
        // The chat is reopened by the partner's uid, not its uidTRI.
        assertEquals(partnerUid, back!!.getIntExtra("bundle_extra_id", -1))
        assertEquals(7, back.getIntExtra("bundle_extra_uid", -1))
    }

    /**
     * Every fragment, followed by all fragments nested under it, at any depth.
     */
    private fun AllFragments(_manager: androidx.fragment.app.FragmentManager): List<androidx.fragment.app.Fragment> =
        _manager.fragments.flatMap { listOf(it) + AllFragments(it.childFragmentManager) }
}
