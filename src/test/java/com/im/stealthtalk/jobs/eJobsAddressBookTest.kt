package com.im.stealthtalk.jobs

import android.Manifest
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import android.provider.ContactsContract
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.navigation.NavigationView
import com.google.android.material.tabs.TabLayout
import com.im.stealthtalk.R
import com.im.stealthtalk.eAppRun
import com.im.stealthtalk.eCore
import com.im.stealthtalk.jni.events.address_book.eJNIEventABCreatePhoneContact
import com.im.stealthtalk.jni.events.address_book.eJNIEventABRecordDelete
import com.im.stealthtalk.jni.events.address_book.eJNIEventABRecordInternalCreate
import com.im.stealthtalk.jni.events.address_book.eJNIEventABRecordInternalSetProperty
import com.im.stealthtalk.jni.events.address_book.eJNIEventABRecordSetFavorite
import com.im.stealthtalk.jni.events.address_book.eJNIEventABRecordUpdate
import com.im.stealthtalk.jni.events.address_book.eJNIEventABRecordsLoadStart
import com.im.stealthtalk.jni.events.invite.eJNIEventInvite
import com.im.stealthtalk.jni.events.invite.eJNIEventInviteAck
import com.im.stealthtalk.stubs.ShadowNativeCore
import com.im.stealthtalk.ui.activities.aContactInfo
import com.im.stealthtalk.ui.activities.aMainActivity
import com.im.stealthtalk.ui.activities.settings.aSettings
import com.im.stealthtalk.ui.activities.settings.aSettingsContactsSources
import com.im.stealthtalk.ui.fragments.ab.eFragmentAddressBookAll
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class eJobsAddressBookTest {

    /** The device's contacts, as the system contacts provider holds them (in memory, for the test). */
    class eDeviceContacts : ContentProvider() {
        val data = ArrayList<HashMap<String, Any?>>()
        private var nextRawId = 100L

        fun Add(_id: Long, _lookup: String, _given: String, _family: String, _phone: String) {
            data.add(hashMapOf("contact_id" to _id, "lookup" to _lookup, "mimetype" to ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE,
                "data1" to "$_given $_family", "data2" to _given, "data3" to _family))
            data.add(hashMapOf("contact_id" to _id, "lookup" to _lookup, "mimetype" to ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE,
                "data1" to _phone, "data2" to ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE))
        }

        override fun onCreate() = true
        override fun getType(uri: Uri): String? = null
        override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?) = 0

        override fun insert(uri: Uri, values: ContentValues?): Uri? {
            val path = uri.pathSegments.first()
            if (path == "raw_contacts") {
                return Uri.withAppendedPath(uri, "${nextRawId++}")
            }
            val row = HashMap<String, Any?>()
            values!!.keySet().forEach { row[it] = values.get(it) }
            val id = values.getAsLong(ContactsContract.Data.RAW_CONTACT_ID)
            row["contact_id"] = id
            row["lookup"] = "lookup-$id"
            data.add(row)
            context!!.contentResolver.notifyChange(ContactsContract.Data.CONTENT_URI, null)
            return Uri.withAppendedPath(uri, "${data.size}")
        }

        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor {
            val segments = uri.pathSegments
            val rows: List<Map<String, Any?>> = when {
                segments == listOf("contacts") ->
                    data.distinctBy { it["contact_id"] }.map { mapOf("_id" to it["contact_id"], "lookup" to it["lookup"], "starred" to 0) }
                segments.take(3) == listOf("data", "phones", "filter") ->
                    data.filter { it["mimetype"] == ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE && it["data1"] == segments[3] }
                        .map { it + mapOf("_id" to it["contact_id"]) }
                else -> data
            }
            val columns = projection!!.toList().distinct().toTypedArray()
            val cursor = MatrixCursor(columns)
            rows.forEach { row -> cursor.addRow(columns.map { row[it] }) }
            return cursor
        }
    }

    private lateinit var contacts: eDeviceContacts

    @Before
    fun Reset() {
        ShadowNativeCore.Reset()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS, Manifest.permission.CAMERA)
        contacts = Robolectric.setupContentProvider(eDeviceContacts::class.java, ContactsContract.AUTHORITY)
    }

    private fun Record(_uid: Int, _name: String, _phone: String, _partner: Boolean): eJNIEventABRecordUpdate {
        val ev = eJNIEventABRecordUpdate()
        ev.uid = _uid
        ev.uidTRI = if (_partner) _uid + 1000 else -1
        ev.firstName = _name
        ev.lastName = ""
        ev.fullName = _name
        ev.phoneNumber = _phone
        ev.isPartner = _partner
        return ev
    }

    private fun <T : View> Find(_root: View, _class: Class<T>): T? {
        if (_class.isInstance(_root)) return _class.cast(_root)
        if (_root is ViewGroup) {
            for (i in 0 until _root.childCount) {
                Find(_root.getChildAt(i), _class)?.let { return it }
            }
        }
        return null
    }

    private fun Idle(_ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(_ms))

    /** eAppRun.Until, letting display frames pass too (lists lay out their rows on a frame). */
    private fun UntilFrames(_condition: () -> Boolean) = eAppRun.Until { Idle(17); _condition() }

    @Test
    fun MainScreenHasFourTabsAndDrawerOpensSettings() {
        val main = eAppRun.StartToMain()
        val tabs = main.findViewById<View>(android.R.id.content).let { Find(it.rootView, TabLayout::class.java) }!!
        assertEquals(4, tabs.tabCount)

        tabs.getTabAt(3)!!.select()
        eAppRun.Until { main.supportFragmentManager.fragments.any { it is eFragmentAddressBookAll } }
        assertEquals(3, main.findViewById<ViewPager2>(R.id.activity_main_pager).currentItem)

        val drawer = Find(main.window.decorView, NavigationView::class.java)!!
        drawer.menu.performIdentifierAction(R.id.drawer_menu_item_settings, 0)
        assertEquals(aSettings::class.java.name, eAppRun.NextStarted()!!.component!!.className)
    }

    @Test
    fun DeviceContactsArePushedToTheCoreAndItsRecordsFillTheAllTab() {
        contacts.Add(7, "lookup-7", "Ann", "Lee", "+15550000007")
        val main = eAppRun.StartToMain()

        ShadowNativeCore.Deliver(eJNIEventABRecordsLoadStart())
        assertTrue(eAppRun.Until { ShadowNativeCore.LastSent<eJNIEventABRecordUpdate>(1304) != null })
        assertNotNull(ShadowNativeCore.LastSent(1301))
        val created = ShadowNativeCore.LastSent<eJNIEventABRecordInternalCreate>(1302)!!
        assertEquals("lookup-7", created.lookupKey)
        assertEquals("Ann Lee", created.fullName)
        assertEquals("+15550000007", ShadowNativeCore.LastSent<eJNIEventABRecordInternalSetProperty>(1303)!!.value)

        // the core answers with the merged record; the All tab lists it
        ShadowNativeCore.Deliver(Record(7, "Ann Lee", "+15550000007", false))
        main.findViewById<View>(android.R.id.content).let { Find(it.rootView, TabLayout::class.java) }!!.getTabAt(3)!!.select()
        assertTrue(eAppRun.Until {
            val all = main.supportFragmentManager.fragments.firstOrNull { it is eFragmentAddressBookAll }?.view
            all != null && (Find(all, RecyclerView::class.java)?.adapter?.itemCount ?: 0) == 1
        })

        // a change in the device's contacts is told to the core once, after the burst
        RuntimeEnvironment.getApplication().contentResolver.notifyChange(ContactsContract.Data.CONTENT_URI, null)
        RuntimeEnvironment.getApplication().contentResolver.notifyChange(ContactsContract.Data.CONTENT_URI, null)
        Idle(600)
        assertEquals(1, ShadowNativeCore.sent.count { it.type == 1310 })

        // 1305 deletes it
        val delete = eJNIEventABRecordDelete()
        delete.uid = 7
        ShadowNativeCore.Deliver(delete)
        eAppRun.Until { eCore.Get().AddressBookControl().Records().FindByUid(7) == null }
        assertNull(eCore.Get().AddressBookControl().Records().FindByUid(7))
    }

    @Test
    fun ContactInfoFromTheAllTabTogglesFavouriteAndInvites() {
        val main = eAppRun.StartToMain()
        ShadowNativeCore.Deliver(Record(8, "Bob Ray", "+15550000008", false))
        main.findViewById<View>(android.R.id.content).let { Find(it.rootView, TabLayout::class.java) }!!.getTabAt(3)!!.select()
        var list: RecyclerView? = null
        val shown = UntilFrames {
            val all = main.supportFragmentManager.fragments.firstOrNull { it is eFragmentAddressBookAll }?.view
            list = all?.let { Find(it, RecyclerView::class.java) }
            // the list lays out at height 0 here (see the report); give it a screen's height to lay out its rows
            list?.let { if (it.height == 0 && (it.adapter?.itemCount ?: 0) > 0) {
                it.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY))
                it.layout(0, 0, 320, 400) } }
            list?.findViewHolderForAdapterPosition(0) != null
        }
        assertTrue("list ${list?.adapter?.itemCount} ${list?.width}x${list?.height} ${list?.isAttachedToWindow} ${list?.childCount} ${list?.layoutManager}", shown)
        list!!.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val next = eAppRun.NextStarted()!!
        assertEquals(aContactInfo::class.java.name, next.component!!.className)
        assertEquals(8, next.getIntExtra(aContactInfo.EXTRA_KEY_CONTACT_UID, -1))

        val info = eAppRun.Open<aContactInfo>(next).get()

        info.findViewById<View>(R.id.activity_collapsed_toolbar_fab).performClick()
        val invite = ShadowNativeCore.LastSent<eJNIEventInvite>(2400)!!
        assertEquals("+15550000008", invite.target)

        val ack = eJNIEventInviteAck()
        ack.id = invite.id
        ack.success = true
        ShadowNativeCore.Deliver(ack)
        val chooser = eAppRun.NextStarted()!!
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals(Intent.ACTION_SEND, (chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT))!!.action)

        // once the core reports the contact as a partner, the favourite toggle reaches it with its TRI id
        ShadowNativeCore.Deliver(Record(8, "Bob Ray", "+15550000008", true))
        eAppRun.Until { eCore.Get().AddressBookControl().Records().FindByUid(8)!!.IsPartner() }
        shadowOf(info).clickMenuItem(R.id.menu_contact_info_favorite)
        val favourite = ShadowNativeCore.LastSent<eJNIEventABRecordSetFavorite>(1309)!!
        assertTrue(favourite.isFavorite)
        assertEquals(1008, favourite.uidTRI)
    }

    @Test
    fun CoreAsksToAddAPhoneContactAndTheSystemEditorOpensOnIt() {
        eAppRun.StartToMain()
        // Loading the account registers the device contacts observer (eCore.AccountUnload -> Init); eCore outlives
        // the test's application in this JVM, so an earlier test's load registered it on a resolver now gone.
        eCore.Get().AddressBookControl().Init()
        val create = eJNIEventABCreatePhoneContact()
        create.displayName = "Cy Dee"
        create.phoneNumber = "0044123"
        ShadowNativeCore.Deliver(create)

        assertTrue(eAppRun.Until { contacts.data.any { it["data1"] == "+44123" } })
        val edit = eAppRun.NextStarted()!!
        assertEquals(Intent.ACTION_EDIT, edit.action)
        assertEquals(ContactsContract.Contacts.CONTENT_ITEM_TYPE, edit.type)
    }

    @Test
    fun SettingsOpenTheContactsSources() {
        val main = eAppRun.StartToMain()
        Find(main.window.decorView, NavigationView::class.java)!!.menu.performIdentifierAction(R.id.drawer_menu_item_settings, 0)
        val settings = eAppRun.Open<aSettings>(eAppRun.NextStarted()!!).get()
        var item: View? = null
        assertTrue(eAppRun.Until { item = settings.findViewById(R.id.settings_contacts_sources); item != null })
        item!!.performClick()
        val next = eAppRun.NextStarted()!!
        assertEquals(aSettingsContactsSources::class.java.name, next.component!!.className)
        val sources = eAppRun.Open<aSettingsContactsSources>(next).get()
        assertNotNull(sources.findViewById<View>(R.id.activity_settings_contacts_sources_fragment))
    }
}
