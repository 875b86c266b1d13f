package com.im.stealthtalk.jobs

import android.Manifest
import android.app.DownloadManager
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.view.View
import android.webkit.MimeTypeMap
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.messaging.FirebaseMessagingService
import com.im.stealthtalk.R
import com.im.stealthtalk.eAppRun
import com.im.stealthtalk.eAppRun.FindFragment
import com.im.stealthtalk.eAppRun.Layout
import com.im.stealthtalk.eAppRun.SentTypes
import com.im.stealthtalk.jobs.eJobsChatRun.DeliverPartner
import com.im.stealthtalk.jobs.eJobsChatRun.DeliverPartnerWithRecent
import com.im.stealthtalk.eApplication
import com.im.stealthtalk.eCore
import com.im.stealthtalk.jni.events.background.eJNIEventBackgroundPushNotificationReceived
import com.im.stealthtalk.jni.events.context.eJNIEventContextNotificationAdd
import com.im.stealthtalk.jni.events.file_transfer.eJNIEventFileTransferDownloadStart
import com.im.stealthtalk.jni.events.file_transfer.eJNIEventFileTransferDownloadStartFromAzure
import com.im.stealthtalk.jni.events.file_transfer.eJNIEventFileTransferDownloadStartFromAzureStarted
import com.im.stealthtalk.jni.events.file_transfer.eJNIEventFileTransferExportComplete
import com.im.stealthtalk.jni.events.file_transfer.eJNIEventFileTransferExportStart
import com.im.stealthtalk.jni.events.history.eJNIEventHistorySessionUserSDSUpdate
import com.im.stealthtalk.jni.events.context.eJNIEventContextGCMRegister
import com.im.stealthtalk.stubs.ShadowNativeCore
import com.im.stealthtalk.ui.activities.aChat
import com.im.stealthtalk.ui.activities.aChatCarouselPreview
import com.im.stealthtalk.ui.activities.aImageDetail
import com.im.stealthtalk.ui.activities.aMainActivity
import com.im.stealthtalk.ui.activities.aSplash
import com.im.stealthtalk.ui.fragments.eFragmentImageDetail
import com.im.stealthtalk.ui.fragments.eFragmentPreviewPDF
import com.im.stealthtalk.ui.recyclerviews.chat.holders.base.eChatMsgHolderFile
import com.im.stealthtalk.ui.recyclerviews.chat.items.base.eChatItemFile
import com.im.stealthtalk.ui.utils.eUtilsAppServices
import com.im.stealthtalk.ui.utils.eUtilsEnvironment
import com.im.stealthtalk.ui.utils.eUtilsFile
import com.im.stealthtalk.ui.utils.eUtilsFilePath
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import java.io.File

/** The chat screens create a LibVLC for video thumbnails: eShadowLibVLC (in eJobsChatTest) keeps it from loading. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [eShadowLibVLC::class])
class eJobsChatFilesTest {

    private val partnerUid = 5
    private val partnerUidTRI = 77

    @Before
    fun Reset() {
        ShadowNativeCore.Reset()
        // The user has allowed notifications: an unanswered request would wait for ever.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        eApplication.isBackgroundMode = false
    }

    private fun <T : View> Find(_root: View, _class: Class<T>): T? = eAppRun.FindView(_root, _class)

    /** From the main screen's Recent tab, opens the partner's chat; _leaveMain runs before it opens. */
    private fun OpenChatFromRecent(_main: aMainActivity, _leaveMain: () -> Unit = {}): ActivityController<aChat> {
        DeliverPartnerWithRecent(partnerUid, partnerUidTRI)
        return eJobsChatRun.OpenChatFromRecent(_main, _leaveMain).also { chats.add(it) }
    }

    private val chats = ArrayList<ActivityController<aChat>>()

    /** eCore outlives each test: the chats a test left open are closed, so that the next test opens its own session. */
    @After
    fun CloseChats() {
        chats.filter { !it.get().isDestroyed }.forEach { it.pause().stop().destroy() }
        eAppRun.Until(3000) { eCore.Get().HistoryControl().SessionFind(partnerUidTRI)?.isOpened != true }
    }

    /** As eAppRun.StartToMain, keeping the main screen's controller so that a test can leave it. */
    private fun StartToMainController(): ActivityController<aMainActivity> {
        eAppRun.InstallProviders()
        Robolectric.buildActivity(aSplash::class.java).setup()
        val next = eAppRun.NextStarted()
        assertNotNull("the splash started no activity", next)
        return eAppRun.Open<aMainActivity>(next!!)
    }

    private fun Notifications() =
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

    // ######## 1. Receive a file ########################################################################################

    /** The core's report of an incoming file message (1951) in the given transfer state. */
    private fun FileMessage(_state: Int, _uid: Int = 201, _name: String = "report.pdf", _transferId: Int = 42) =
        eJNIEventHistorySessionUserSDSUpdate().apply {
            uid = _uid
            uidTRI = partnerUidTRI
            sdsId = _uid
            sdsType = 2 // FILE
            direction = 1
            fileTransferState = _state
            fileName = _name
            fileSize = 1234
            transferId = _transferId
            timestampSent = 1700000000L + _uid
        }

    /** Taps the file icon of the chat's newest file message. */
    private fun TapFile(_chat: aChat) {
        val list = _chat.findViewById<RecyclerView>(R.id.chat_content_recycler)
        var holder: eChatMsgHolderFile? = null
        assertTrue("the file message shows", eAppRun.Until {
            Layout(list)
            holder = (0 until (list.adapter?.itemCount ?: 0)).reversed().firstNotNullOfOrNull {
                list.findViewHolderForAdapterPosition(it) as? eChatMsgHolderFile }
            holder != null
        })
        holder!!.shapeableImageView!!.performClick()
    }

    /**
     * A tap on a downloaded file asks the core to decrypt it for viewing (5500); the core writes the plain file where
     * the app waits for it and reports 5502: the app opens the file's carousel page.
     */
    private fun ExportAndOpen(_chat: aChat, _name: String, _transferId: Int): aChatCarouselPreview =
        eAppRun.Open<aChatCarouselPreview>(ExportAndStartViewer(_chat, _name, _transferId)).get()

    private fun ExportAndStartViewer(_chat: aChat, _name: String, _transferId: Int): Intent {
        ShadowNativeCore.sent.clear()
        TapFile(_chat)
        assertTrue("5500 sent", eAppRun.Until { 5500 in SentTypes() })
        val export = ShadowNativeCore.LastSent<eJNIEventFileTransferExportStart>(5500)
        assertEquals(_transferId, export.transferId)
        assertEquals(_name, export.fileName)

        val plain = File(eUtilsFilePath.FileTransferExtracting(_name))
        plain.parentFile!!.mkdirs()
        plain.writeBytes("plain".toByteArray())
        ShadowNativeCore.Deliver(eJNIEventFileTransferExportComplete().apply { id = export.id })
        val intent = eAppRun.NextStarted()
        assertNotNull("a viewer opened", intent)
        assertEquals(aChatCarouselPreview::class.java.name, intent!!.component!!.className)
        return intent
    }

    /** The viewer fragment the carousel page shows. */
    private fun <T : Fragment> Viewer(_carousel: aChatCarouselPreview, _class: Class<T>): T? {
        var viewer: T? = null
        eAppRun.Until {
            Layout(_carousel.window.decorView)
            viewer = FindFragment(_carousel.supportFragmentManager, _class)
            viewer != null
        }
        return viewer
    }

    /**
     * Tapping an incoming file downloads it: 5300, the core's storage URL (5301) goes to the system DownloadManager
     * (5302), its completion to the core (5304). A second tap exports it for viewing (5500); once the core has
     * decrypted it (5502) it opens in the carousel on the PDF viewer, as the file's type names.
     */
    @Test
    fun ReceivedFileDownloadsExportsAndOpensInItsViewer() {
        val chat = OpenChatFromRecent(eAppRun.StartToMain()).get()
        ShadowNativeCore.Deliver(FileMessage(_state = 4)) // UPLOADED by the sender
        ShadowNativeCore.sent.clear()
        TapFile(chat)
        assertTrue("5300 sent", eAppRun.Until { 5300 in SentTypes() })
        val start = ShadowNativeCore.LastSent<eJNIEventFileTransferDownloadStart>(5300)
        assertEquals(42, start.fileTransferId)
        assertEquals("report.pdf", start.fileName)

        // The core answers with the file's storage URL: the system DownloadManager fetches it.
        val url = "http://127.0.0.1:1/blob/enc-42?sig=x"
        ShadowNativeCore.Deliver(eJNIEventFileTransferDownloadStartFromAzure().apply {
            id = start.id
            transferId = 42
            partnerUidTRI = this@eJobsChatFilesTest.partnerUidTRI
            historyItemUid = start.historyItemUid
            fileName = "report.pdf"
            encryptedFileName = "enc-42"
            fileSize = 1234
            sasToken = url
        })
        assertTrue("5302 sent", eAppRun.Until { 5302 in SentTypes() })
        val started = ShadowNativeCore.LastSent<eJNIEventFileTransferDownloadStartFromAzureStarted>(5302)
        val request = shadowOf(shadowOf(eUtilsAppServices.DownloadManager()).getRequest(started.downloadManagerId))
        assertEquals(Uri.parse(url), request.uri)
        val cached = File(request.destination.path!!)
        assertEquals(File(eUtilsEnvironment.PATH_STORAGE_EXTERNAL + "/cache/downloading", "enc-42"), cached)

        // The system finishes the download and tells the app (DOWNLOAD_COMPLETE): the core hears 5304 and the
        // encrypted file is kept in the account's folder.
        cached.parentFile!!.mkdirs()
        cached.writeBytes("encrypted".toByteArray())
        RuntimeEnvironment.getApplication().sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
            .setPackage(RuntimeEnvironment.getApplication().packageName)
            .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, started.downloadManagerId))
        assertTrue("5304 sent", eAppRun.Until { 5304 in SentTypes() })
        assertTrue("the file is kept", File(eUtilsEnvironment.PATH_STORAGE_EXTERNAL +
            "/files/accounts/account-1/file_transfer", "enc-42").exists())

        // The core marks the file downloaded; a tap decrypts and opens it on the PDF viewer.
        ShadowNativeCore.Deliver(FileMessage(_state = 7)) // DOWNLOADED
        val carousel = ExportAndOpen(chat, "report.pdf", 42)
        val viewer = Viewer(carousel, eFragmentPreviewPDF::class.java)
        assertNotNull("the PDF viewer shows the file", viewer)
        val shown = viewer!!.requireArguments().getParcelable<Uri>("bundle_extra_uri")
        assertEquals(File(eUtilsFilePath.FileTransferExtracted(42, "report.pdf")), File(shown!!.path!!))
        assertTrue(File(shown.path!!).exists())
    }

    /**
     * The viewer follows the file's type (its extension, through the device's MIME table): an image opens on the image
     * viewer; a video's page is started with the file as a video, whose viewer (LibVLC's native player) can't be made
     * here.
     */
    @Test
    fun ReceivedFileOpensInTheViewerOfItsType() {
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("png", "image/png")
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("mp4", "video/mp4")
        val chat = OpenChatFromRecent(eAppRun.StartToMain()).get()

        ShadowNativeCore.Deliver(FileMessage(_state = 7, _uid = 301, _name = "photo.png", _transferId = 43))
        val image = ExportAndOpen(chat, "photo.png", 43)
        assertNotNull("the image viewer", Viewer(image, eFragmentImageDetail::class.java))

        ShadowNativeCore.Deliver(FileMessage(_state = 7, _uid = 302, _name = "clip.mp4", _transferId = 44))
        val video = ExportAndStartViewer(chat, "clip.mp4", 44)
        val item = eCore.Get().HistoryControl().SessionFind(partnerUidTRI)!!.items
            .filterIsInstance<eChatItemFile>().first { it.fileName == "clip.mp4" }
        assertEquals(item.itemUid, video.getIntExtra("bundle_extra_uid", -1))
        assertEquals(eUtilsFile.ePreviewType.PT_VIDEO, item.previewInfo.previewType)
        assertEquals(File(eUtilsFilePath.FileTransferExtracted(44, "clip.mp4")), File(item.previewInfo.fileUri!!.path!!))
    }

    // ######## 2. The image viewer ######################################################################################

    /** A file another app offers through its content provider (eOtherAppFiles, with the share tests), written by _write. */
    private fun Offered(_name: String, _write: (File) -> Unit): Uri {
        val app = RuntimeEnvironment.getApplication()
        Robolectric.setupContentProvider(eOtherAppFiles::class.java, eOtherAppFiles.AUTHORITY)
        val file = File(app.cacheDir, "offered/$_name").apply { parentFile!!.mkdirs() }
        _write(file)
        val uri = Uri.parse("content://${eOtherAppFiles.AUTHORITY}/$_name")
        // The provider's ParcelFileDescriptor can't be built on this JVM: the resolver hands out the file's bytes instead.
        shadowOf(app.contentResolver).registerInputStreamSupplier(uri) { file.inputStream() }
        return uri
    }

    /** A PNG of the given size that another app offers. */
    private fun Picture(_name: String, _width: Int, _height: Int) = Offered(_name) {
        javax.imageio.ImageIO.write(java.awt.image.BufferedImage(_width, _height, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", it)
    }

    /** Opens the image viewer on the picture of the partner's history item _uid. */
    private fun OpenImageViewer(_main: aMainActivity, _picture: Uri, _uid: Int): aImageDetail {
        aImageDetail.Start(_main, _picture, partnerUidTRI, _uid)
        return eAppRun.Open<aImageDetail>(eAppRun.NextStarted()!!).get()
    }

    private fun Page(_viewer: aImageDetail) = FindFragment(_viewer.supportFragmentManager, eFragmentImageDetail::class.java)!!

    /** Whether the viewer comes to show a picture of the given width to height, its progress bar gone. */
    private fun Shows(_viewer: aImageDetail, _width: Int, _height: Int): Boolean {
        val page = Page(_viewer).requireView()
        return eAppRun.Until {
            val picture: Bitmap? = (eAppRun.FindView(page, ImageView::class.java) { it.drawable is BitmapDrawable }?.drawable as? BitmapDrawable)?.bitmap
            picture != null && Math.abs(picture.width.toDouble() / picture.height - _width.toDouble() / _height) < 0.05 &&
                page.findViewById<View>(R.id.image_detail_progressbar).visibility == View.GONE
        }
    }

    /** The image viewer of a chat's picture closes once the core reports the picture's message destructed (1951). */
    @Test
    fun ImageViewerClosesWhenItsMessageIsDestructed() {
        val main = eAppRun.StartToMain()
        DeliverPartnerWithRecent(partnerUid, partnerUidTRI)
        ShadowNativeCore.Deliver(FileMessage(_state = 7, _uid = 501, _name = "photo.png", _transferId = 45))
        assertTrue("the message is kept", eAppRun.Until {
            eCore.Get().HistoryControl().SessionFind(partnerUidTRI)?.items?.any { it is eChatItemFile && it.itemUid == 501 } == true })
        val viewer = OpenImageViewer(main, Picture("photo.png", 40, 30), 501)
        assertTrue("the picture shows", Shows(viewer, 40, 30))
        assertFalse(viewer.isFinishing)

        ShadowNativeCore.Deliver(FileMessage(_state = 7, _uid = 501, _name = "photo.png", _transferId = 45).apply { status = 4 })
        assertTrue("the viewer closes", eAppRun.Until { viewer.isFinishing })
    }

    /** A picture handed to the open image viewer shows in place of the one it showed. */
    @Test
    fun ImageViewerShowsAPictureHandedToItWhileOpen() {
        val viewer = OpenImageViewer(eAppRun.StartToMain(), Picture("first.png", 40, 30), 502)
        assertTrue("the first picture shows", Shows(viewer, 40, 30))

        Page(viewer).Init(Picture("second.png", 30, 40))
        assertTrue("the second picture shows", Shows(viewer, 30, 40))
    }

    /** A picture handed to the open image viewer while it still works out the type of a file shows instead of it. */
    @Test
    fun ImageViewerShowsAPictureHandedToItWhileItRecognisesAFile() {
        val viewer = OpenImageViewer(eAppRun.StartToMain(), Picture("first.png", 40, 30), 503)
        assertTrue("the first picture shows", Shows(viewer, 40, 30))

        // A file of no picture type goes to the file recognition, which reports on the main looper.
        Page(viewer).Init(Offered("notes.txt") { it.writeText("plain notes") })
        Page(viewer).Init(Picture("second.png", 30, 40))
        assertTrue("the second picture shows", Shows(viewer, 30, 40))
    }

    // ######## 3. Message notifications #################################################################################

    private fun DeliverMessageNotification(_uid: Int, _text: String) {
        ShadowNativeCore.Deliver(eJNIEventContextNotificationAdd().apply {
            notificationType = 0 // a message
            abItemUid = _uid
            unreadCountSession = 1
            text = _text
            dt = System.currentTimeMillis() / 1000
        })
    }

    private fun SDSNotification(): android.app.Notification? = Notifications().getNotification(R.id.notification_systembar_sds)
    private fun Title(_n: android.app.Notification?) = _n?.extras?.getCharSequence(android.app.Notification.EXTRA_TITLE)?.toString()
    private fun Text(_n: android.app.Notification?) = _n?.extras?.getCharSequence(android.app.Notification.EXTRA_TEXT)?.toString()

    /**
     * An incoming message (1103) shows no notification while the main screen shows the Recent tab, nor while its own
     * chat is open in front; another sender's message then shows that sender's notification, and once the chat is
     * closed a message from a second sender turns it into the grouped one.
     */
    @Test
    fun IncomingMessageNotifiesUnlessItsChatIsOpen() {
        val main = StartToMainController()
        eCore.Get().NotificationsControl().CancelAllSds()
        DeliverPartner(6, 78, "Bob")
        // The user picks the Recent tab.
        Find(main.get().window.decorView, com.google.android.material.tabs.TabLayout::class.java)!!
            .getTabAt(aMainActivity.TAB_RECENT)!!.select()
        eAppRun.Until(300) { false }
        DeliverMessageNotification(partnerUid, "first")
        eAppRun.Until(300) { false }
        assertNull("none while the Recent tab shows", SDSNotification())

        // The user opens Alice's chat: it comes in front of the main screen.
        // (Android pauses the main screen before the chat resumes.)
        val chat = OpenChatFromRecent(main.get()) { main.pause() }
        assertTrue("session open", eAppRun.Until { 1953 in SentTypes() })
        DeliverMessageNotification(partnerUid, "are you there?")
        eAppRun.Until(300) { false }
        assertNull("none for the chat on screen", SDSNotification())

        DeliverMessageNotification(6, "hi from Bob")
        assertTrue("the sender's notification", eAppRun.Until { SDSNotification() != null })
        assertEquals("Bob", Title(SDSNotification()))
        assertEquals("hi from Bob", Text(SDSNotification()))
        assertEquals("com.app.stealthtalk.notification.sds", SDSNotification()!!.channelId)

        // The chat is left: Alice's next message joins Bob's in one notification.
        chat.pause().stop().destroy()
        assertTrue("session close", eAppRun.Until { 1952 in SentTypes() })
        DeliverMessageNotification(partnerUid, "still there?")
        assertTrue("one notification for both senders", eAppRun.Until {
            val text = Text(SDSNotification()).orEmpty()
            "Alice" in text && "Bob" in text })
    }

    // ######## 4. Push entry #############################################################################################

    /**
     * Hands an intent to the push service the manifest registers for Firebase's MESSAGING_EVENT, as Firebase's
     * receiver has the service do with what Google Play services delivers (handleIntent).
     */
    private fun ToPushService(_intent: Intent) {
        val app = RuntimeEnvironment.getApplication()
        val info = app.packageManager.resolveService(Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.packageName), 0)
        assertNotNull("a push service is registered", info)
        @Suppress("UNCHECKED_CAST")
        val service = Class.forName(info!!.serviceInfo.name) as Class<FirebaseMessagingService>
        Robolectric.buildService(service).create().get().handleIntent(_intent)
    }

    private fun Push(vararg _data: Pair<String, String>) =
        ToPushService(Intent("com.google.android.c2dm.intent.RECEIVE").apply { _data.forEach { putExtra(it.first, it.second) } })

    /**
     * A push for a call on the current account reaches the core as 502; a push for a message shows the placeholder
     * message notification; a new token goes to the core (1102).
     */
    @Test
    fun PushReachesTheCore() {
        eAppRun.StartToMain()
        val account = eCore.Get().AccountsCtrl().AccountCurrent()!!.uidTRI
        Push("reason" to "300", "uidTRI" to "$partnerUidTRI", "itemId" to "9", "dt" to "1700000000",
            "dstUidTRI" to "$account")
        assertTrue("502 sent", eAppRun.Until { 502 in SentTypes() })
        val received = ShadowNativeCore.LastSent<eJNIEventBackgroundPushNotificationReceived>(502)
        assertEquals(300, received.reason)
        assertEquals(partnerUidTRI, received.uidTRI)
        assertEquals(9, received.itemId)
        assertEquals(1700000000L, received.dt)

        Push("reason" to "100", "dstUidTRI" to "$account")
        var shown: android.app.Notification? = null
        assertTrue("a message notification", eAppRun.Until {
            shown = Notifications().getNotification(R.id.notification_systembar_sds); shown != null })
        assertEquals("com.app.stealthtalk.notification.silent", shown!!.channelId)

        ToPushService(Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "token-2"))
        assertTrue("1102 sent", eAppRun.Until { 1102 in SentTypes() })
        assertEquals("token-2", ShadowNativeCore.LastSent<eJNIEventContextGCMRegister>(1102).token)
    }
}
