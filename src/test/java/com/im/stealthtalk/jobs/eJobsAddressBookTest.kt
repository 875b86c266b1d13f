/*
 * Robolectric tests that drive the app's address book flows against the shadow native core and an
 * in-memory contacts provider, end to end from the screens a user taps. Each test first resets
 * ShadowNativeCore, grants the contacts and camera permissions, registers eDeviceContacts under
 * the contacts authority and reloads the address book control. A test then starts the main screen
 * and delivers core events with ShadowNativeCore.Deliver. It polls with eAppRun.Until, or
 * UntilFrames where rows must be laid out, until the app's state, the events it sent (LastSent,
 * sent) or the activity it started (NextStarted) show the expected result. Activities are started
 * first and only built afterwards with eAppRun.Open from the recorded intent.
 */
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
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.navigation.NavigationView
import com.google.android.material.tabs.TabLayout
import com.im.stealthtalk.R
import com.im.stealthtalk.eAppRun
import com.im.stealthtalk.eCore
import com.im.stealthtalk.jni.events.address_book.eJNIABRecord
import com.im.stealthtalk.jni.events.address_book.eJNIABRecordProperty
import com.im.stealthtalk.jni.events.address_book.eJNIEventABRecordsLoadedFromDB
import com.im.stealthtalk.jni.events.history.eJNIEventHistoryEraseChatsHistory
import com.im.stealthtalk.jni.events.history.eJNIEventHistorySessionRecentAdd
import com.im.stealthtalk.jni.events.history.eJNIEventHistorySessionRecentDelete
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
import com.im.stealthtalk.ui.activities.aAddressBookMembership
import com.im.stealthtalk.ui.activities.aContactInfo
import com.im.stealthtalk.ui.activities.aMainActivity
import com.im.stealthtalk.ui.activities.aMediaManager
import com.im.stealthtalk.ui.activities.settings.aSettings
import com.im.stealthtalk.ui.activities.settings.aSettingsContactsSources
import com.im.stealthtalk.ui.fragments.ab.eFragmentAddressBookAll
import com.im.stealthtalk.ui.recyclerviews.eABRecyclerView
import com.im.stealthtalk.ui.recyclerviews.items.address_book.eABRecyclerItem
import com.im.stealthtalk.ui.recyclerviews.items.address_book.eABRecyclerItems
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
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
        /**
         * Rows of the Data table as column-to-value maps; a contact from Add owns one row per
         * mimetype, tied together by contact_id and lookup, so query can fold them into one
         * contact.
         */
        val data = ArrayList<HashMap<String, Any?>>()
        /** The contact groups (accounts' groups such as "Friends"), as ContactsContract.Groups rows with their member count. */
        val groups = ArrayList<Map<String, Any?>>()
        /**
         * Ids handed out for raw_contacts inserts, counting up from 100; the raw contact insert
         * stores no row, only the id comes back for the following data inserts.
         */
        private var nextRawId = 100L

        /**
         * Adds a contact as two Data rows: a StructuredName row whose data1 is "given family"
         * (Add(7, "lookup-7", "Ann", "Lee", ...) gives "Ann Lee") and a Phone row whose data1 is
         * the number and data2 TYPE_MOBILE.
         */
        fun Add(_id: Long, _lookup: String, _given: String, _family: String, _phone: String) {
            data.add(hashMapOf("contact_id" to _id, "lookup" to _lookup, "mimetype" to ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE,
                "data1" to "$_given $_family", "data2" to _given, "data3" to _family))
            data.add(hashMapOf("contact_id" to _id, "lookup" to _lookup, "mimetype" to ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE,
                "data1" to _phone, "data2" to ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE))
        }

        /**
         * The provider keeps no types and changes nothing on delete or update: getType is null and
         * both report zero rows.
         */
        override fun onCreate() = true
        override fun getType(uri: Uri): String? = null
        override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?) = 0

        /**
         * Inserts to raw_contacts only return a new id; any other path stores the ContentValues as
         * a Data row. contact_id is RAW_CONTACT_ID and the lookup is derived from it, so raw id
         * 100 gives contact_id 100 and lookup "lookup-100".
         */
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
            // Tells observers of the Data table, as the system provider would, so the app's device
            // contacts observer sees rows the app itself inserted.
            context!!.contentResolver.notifyChange(ContactsContract.Data.CONTENT_URI, null)
            // The returned uri ends with the row count after the insert, not with the row's
            // contact id.
            return Uri.withAppendedPath(uri, "${data.size}")
        }

        /**
         * Chooses rows by path and ignores selection, its arguments and sortOrder. groups_summary
         * gives the groups list, and contacts gives one row per distinct contact_id with _id,
         * lookup and starred 0. data/phones/filter/<number> gives Phone rows whose data1 equals
         * that segment exactly, with _id set to contact_id; any other path gives every Data row.
         */
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor {
            val segments = uri.pathSegments
            val rows: List<Map<String, Any?>> = when {
                segments == listOf("groups_summary") -> groups
                segments == listOf("contacts") ->
                    data.distinctBy { it["contact_id"] }.map { mapOf("_id" to it["contact_id"], "lookup" to it["lookup"], "starred" to 0) }
                segments.take(3) == listOf("data", "phones", "filter") ->
                    data.filter { it["mimetype"] == ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE && it["data1"] == segments[3] }
                        .map { it + mapOf("_id" to it["contact_id"]) }
                else -> data
            }
            // The caller must pass a projection; repeated column names are kept once so each
            // cursor column is distinct.
            val columns = projection!!.toList().distinct().toTypedArray()
            val cursor = MatrixCursor(columns)
            // Cells follow the projection's order; a column the row lacks, such as starred on a
            // Data row, comes back null.
            rows.forEach { row -> cursor.addRow(columns.map { row[it] }) }
            return cursor
        }
    }

    /**
     * Rebuilt in each Reset, so a test starts with no contacts and no groups.
     */
    private lateinit var contacts: eDeviceContacts

    @Before
    fun Reset() {
        ShadowNativeCore.Reset()
        // Granted up front so reading and writing the device contacts and opening the camera go
        // ahead without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS, Manifest.permission.CAMERA)
        // Registered under ContactsContract.AUTHORITY, so every ContactsContract uri the app
        // resolves in this test reaches this in-memory provider.
        contacts = Robolectric.setupContentProvider(eDeviceContacts::class.java, ContactsContract.AUTHORITY)
        // eCore is one per JVM and outlives each test's Application: an account unload and load (Done, Init) drops
        // the records an earlier test left and puts the device contacts observer on this test's resolver.
        if (eCore.IsInitialized()) eCore.Get().AddressBookControl().let { it.Done(); it.Init() }
    }

    /**
     * The update the core sends for one record. A partner gets uidTRI uid + 1000 (8 gives 1008,
     * which the favourite check expects) and any other record gets -1; the first name also serves
     * as full name and the last name is empty.
     */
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

    /**
     * Returns a view of the given class found under _root, or null.
     */
    private fun <T : View> Find(_root: View, _class: Class<T>): T? = eAppRun.FindView(_root, _class)

    /**
     * Moves the main looper's clock on by _ms and runs what falls due in that time, such as posted
     * delayed work.
     */
    private fun Idle(_ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(_ms))

    /** eAppRun.Until, letting display frames pass too (lists lay out their rows on a frame). */
    private fun UntilFrames(_condition: () -> Boolean) = eAppRun.Until { Idle(17); _condition() }

    @Test
    fun MainScreenHasFourTabsAndDrawerOpensSettings() {
        val main = eAppRun.StartToMain()
        // The tab layout is searched from the window's root view rather than only inside the
        // content view.
        val tabs = main.findViewById<View>(android.R.id.content).let { Find(it.rootView, TabLayout::class.java) }!!
        assertEquals(4, tabs.tabCount)

        // Tab 3 is the All tab: selecting it must create eFragmentAddressBookAll and move the
        // pager to page 3.
        tabs.getTabAt(3)!!.select()
        eAppRun.Until { main.supportFragmentManager.fragments.any { it is eFragmentAddressBookAll } }
        assertEquals(3, main.findViewById<ViewPager2>(R.id.activity_main_pager).currentItem)

        val drawer = Find(main.window.decorView, NavigationView::class.java)!!
        // Fires the settings drawer item as a tap would; the settings screen is only started, so
        // its intent is read with NextStarted.
        drawer.menu.performIdentifierAction(R.id.drawer_menu_item_settings, 0)
        assertEquals(aSettings::class.java.name, eAppRun.NextStarted()!!.component!!.className)
    }

    @Test
    fun DeviceContactsArePushedToTheCoreAndItsRecordsFillTheAllTab() {
        contacts.Add(7, "lookup-7", "Ann", "Lee", "+15550000007")
        val main = eAppRun.StartToMain()

        ShadowNativeCore.Deliver(eJNIEventABRecordsLoadStart())
        // Loading start makes the app push the device contacts; the test waits for 1304 and then
        // checks 1301 to 1303, which relies on those being sent no later than 1304.
        assertTrue(eAppRun.Until { ShadowNativeCore.LastSent<eJNIEventABRecordUpdate>(1304) != null })
        assertNotNull(ShadowNativeCore.LastSent(1301))
        val created = ShadowNativeCore.LastSent<eJNIEventABRecordInternalCreate>(1302)!!
        // The created record carries the Add's lookup key and the StructuredName data1; event 1303
        // then carries the phone number as a property value.
        assertEquals("lookup-7", created.lookupKey)
        assertEquals("Ann Lee", created.fullName)
        assertEquals("+15550000007", ShadowNativeCore.LastSent<eJNIEventABRecordInternalSetProperty>(1303)!!.value)

        // the core answers with the merged record; the All tab lists it
        ShadowNativeCore.Deliver(Record(7, "Ann Lee", "+15550000007", false))
        // The core's merged record is delivered before the All tab opens; the wait below ends only
        // when its list holds exactly that one item.
        main.findViewById<View>(android.R.id.content).let { Find(it.rootView, TabLayout::class.java) }!!.getTabAt(3)!!.select()
        assertTrue(eAppRun.Until {
            val all = main.supportFragmentManager.fragments.firstOrNull { it is eFragmentAddressBookAll }?.view
            all != null && (Find(all, RecyclerView::class.java)?.adapter?.itemCount ?: 0) == 1
        })

        // a change in the device's contacts is told to the core once, after the burst
        RuntimeEnvironment.getApplication().contentResolver.notifyChange(ContactsContract.Data.CONTENT_URI, null)
        // Two change notices back to back make the burst; Idle(600) lets delayed work run, and
        // exactly one 1310 shows the two notices were merged into a single push.
        RuntimeEnvironment.getApplication().contentResolver.notifyChange(ContactsContract.Data.CONTENT_URI, null)
        Idle(600)
        assertEquals(1, ShadowNativeCore.sent.count { it.type == 1310 })

        // 1305 deletes it
        val delete = eJNIEventABRecordDelete()
        delete.uid = 7
        // The wait's result is not checked, so the removal from Records is asserted on its own
        // afterwards.
        ShadowNativeCore.Deliver(delete)
        eAppRun.Until { eCore.Get().AddressBookControl().Records().FindByUid(7) == null }
        assertNull(eCore.Get().AddressBookControl().Records().FindByUid(7))
    }

    @Test
    fun AListItemRemovedByValueLeavesTheLaterItemsFoundByTheirUid() {
        // The mapper indexes items by uid. After the item at position 0 is removed by value, bob
        // and cid sit one position earlier, yet each must still be found under its own uid while
        // uid 7 finds nothing.
        val items = eABRecyclerItems()
        val byUid = items.NewMapper { it.Uid() }
        val ann = eABRecyclerItem(7, "Ann Lee")
        val bob = eABRecyclerItem(8, "Bob Ray")
        val cid = eABRecyclerItem(9, "Cid Moss")
        items.addAll(listOf(ann, bob, cid))

        assertTrue(items.remove(ann))
        assertNull(byUid.GetItemByKey(7))
        assertSame(bob, byUid.GetItemByKey(8))
        assertSame(cid, byUid.GetItemByKey(9))
    }

    @Test
    fun ContactInfoFromTheAllTabTogglesFavouriteAndInvites() {
        val main = eAppRun.StartToMain()
        ShadowNativeCore.Deliver(Record(8, "Bob Ray", "+15550000008", false))
        main.findViewById<View>(android.R.id.content).let { Find(it.rootView, TabLayout::class.java) }!!.getTabAt(3)!!.select()
        var list: RecyclerView? = null
        // Rows are laid out on a display frame, so plain Until could stop before a view holder
        // exists; UntilFrames lets a frame pass each round.
        val shown = UntilFrames {
            val all = main.supportFragmentManager.fragments.firstOrNull { it is eFragmentAddressBookAll }?.view
            list = all?.let { Find(it, RecyclerView::class.java) }
            list?.findViewHolderForAdapterPosition(0) != null
        }
        // The message reports the list's item count, size, attachment, children and layout manager
        // if no row appeared.
        assertTrue("list ${list?.adapter?.itemCount} ${list?.width}x${list?.height} ${list?.isAttachedToWindow} ${list?.childCount} ${list?.layoutManager}", shown)
        // the list fills its page and its row is laid out where a user can tap it
        assertTrue(list!!.height > 0)
        val row = list!!.findViewHolderForAdapterPosition(0)!!.itemView
        assertTrue(row.height > 0 && row.isShown)
        // Tapping the row starts contact info with the record's uid, 8, as its contact uid extra.
        row.performClick()
        val next = eAppRun.NextStarted()!!
        assertEquals(aContactInfo::class.java.name, next.component!!.className)
        assertEquals(8, next.getIntExtra(aContactInfo.EXTRA_KEY_CONTACT_UID, -1))

        val info = eAppRun.Open<aContactInfo>(next).get()

        // The floating button sends an invite (2400) whose target is the contact's phone number.
        info.findViewById<View>(R.id.activity_collapsed_toolbar_fab).performClick()
        val invite = ShadowNativeCore.LastSent<eJNIEventInvite>(2400)!!
        assertEquals("+15550000008", invite.target)

        val ack = eJNIEventInviteAck()
        // The ack matches the invite by id; a successful one makes the app start a chooser around
        // an ACTION_SEND intent.
        ack.id = invite.id
        ack.success = true
        ShadowNativeCore.Deliver(ack)
        val chooser = eAppRun.NextStarted()!!
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals(Intent.ACTION_SEND, (chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT))!!.action)

        // once the core reports the contact as a partner, the favourite toggle reaches it with its TRI id
        ShadowNativeCore.Deliver(Record(8, "Bob Ray", "+15550000008", true))
        // The favourite toggle is tried only after the record reads as a partner, since its event
        // carries uidTRI, 1008 for uid 8 here.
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
        // The number reaches the device contacts as "+44123": the leading "00" of "0044123" is
        // stored as "+".
        create.phoneNumber = "0044123"
        ShadowNativeCore.Deliver(create)

        // The row appears through eDeviceContacts.insert, so the wait reads the provider's own
        // data list.
        assertTrue(eAppRun.Until { contacts.data.any { it["data1"] == "+44123" } })
        // After inserting, the app opens the system contact editor on a single contact.
        val edit = eAppRun.NextStarted()!!
        assertEquals(Intent.ACTION_EDIT, edit.action)
        assertEquals(ContactsContract.Contacts.CONTENT_ITEM_TYPE, edit.type)
    }

    /** Drawer -> settings -> contacts sources, as a user goes; the intent the settings item started. */
    private fun ContactsSourcesFromSettings(_main: aMainActivity): Intent {
        // Goes drawer, settings, contacts sources item; settings is opened from the started intent
        // and the intent the item starts is returned unopened.
        Find(_main.window.decorView, NavigationView::class.java)!!.menu.performIdentifierAction(R.id.drawer_menu_item_settings, 0)
        val settings = eAppRun.Open<aSettings>(eAppRun.NextStarted()!!).get()
        var item: View? = null
        // The settings item is created asynchronously, so it is waited for before the tap.
        assertTrue(eAppRun.Until { item = settings.findViewById(R.id.settings_contacts_sources); item != null })
        item!!.performClick()
        return eAppRun.NextStarted()!!
    }

    /** The list's row at 0, once shown; the list lays out at height 0 here, so it gets a screen's height. */
    private fun FirstRow(_list: () -> RecyclerView?): RecyclerView.ViewHolder? {
        // While the list has items but was laid out at height 0, it is measured and laid out at
        // exactly 320 by 400 so a row at position 0 can be bound. UntilFrames repeats the check
        // each frame, and the result stays null if no row appeared while Until kept polling.
        var row: RecyclerView.ViewHolder? = null
        UntilFrames {
            val list = _list()
            list?.let { if (it.height == 0 && (it.adapter?.itemCount ?: 0) > 0) {
                it.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY))
                it.layout(0, 0, 320, 400) } }
            row = list?.findViewHolderForAdapterPosition(0)
            row != null
        }
        return row
    }

    @Test
    fun SettingsOpenTheContactsSources() {
        val main = eAppRun.StartToMain()
        val next = ContactsSourcesFromSettings(main)
        // The settings item starts the contacts sources screen, which must hold its fragment
        // container.
        assertEquals(aSettingsContactsSources::class.java.name, next.component!!.className)
        val sources = eAppRun.Open<aSettingsContactsSources>(next).get()
        assertNotNull(sources.findViewById<View>(R.id.activity_settings_contacts_sources_fragment))
    }

    @Test
    fun AContactsSourceOpensItsMembers() {
        // the device has one group with one member; the core's records carry the group as a property
        contacts.groups.add(mapOf("_id" to 3L, "title" to "Friends", "summary_count" to 1))
        val main = eAppRun.StartToMain()
        // Builds a stored record whose property group 10 holds a device group id as text; "3"
        // matches the Friends group's _id 3, and a null group gives a record with no properties.
        fun InGroup(_uid: Int, _name: String, _group: String?) = eJNIABRecord().apply {
            uid = _uid; uidTRI = -1; firstName = _name; fullName = _name; phoneNumber = "+1555000000$_uid"
            properties = ArrayList(listOfNotNull(_group?.let { g -> eJNIABRecordProperty().apply { group = 10; value = g } }))
        }
        // Ann is in group 3 and Bob in none; the wait is on uid 2, the last record delivered.
        ShadowNativeCore.Deliver(eJNIEventABRecordsLoadedFromDB().apply { records = arrayListOf(InGroup(1, "Ann Lee", "3"), InGroup(2, "Bob Ray", null)) })
        assertTrue(eAppRun.Until { eCore.Get().AddressBookControl().Records().FindByUid(2) != null })

        val sources = eAppRun.Open<aSettingsContactsSources>(ContactsSourcesFromSettings(main)).get()
        val row = FirstRow { sources.findViewById(R.id.fragment_contacts_sources) }
        assertNotNull("no contacts source row", row)
        // The row's title comes from the groups_summary row's title.
        assertEquals("Friends", row!!.itemView.findViewById<TextView>(R.id.contacts_sources_item_title).text.toString())
        row.itemView.performClick()

        val next = eAppRun.NextStarted()
        assertEquals(aAddressBookMembership::class.java.name, next?.component?.className)
        // The membership screen gets the group id as a long, 3, under its own key.
        assertEquals(3L, next!!.getLongExtra("KEY_GROUP_MEMBERSHIP", -1))
        val membership = eAppRun.Open<aAddressBookMembership>(next).get()
        var list: RecyclerView? = null
        assertTrue(eAppRun.Until { list = Find(membership.window.decorView, eABRecyclerView::class.java); (list?.adapter?.itemCount ?: 0) > 0 })
        // Only Ann carries group 3, so the membership list holds one record although two were
        // loaded.
        assertEquals(1, list!!.adapter!!.itemCount)
    }

    @Test
    fun UnreadCountOfTheRecentSessionsBadgesTheRecentTab() {
        val main = eAppRun.StartToMain()
        // A stored partner record with uidTRI 104 gives the recent session below a known contact.
        ShadowNativeCore.Deliver(eJNIEventABRecordsLoadedFromDB().apply { records = arrayListOf(eJNIABRecord().apply {
            uid = 4; uidTRI = 104; firstName = "Dee"; fullName = "Dee Fox"; phoneNumber = "+15550000004"; isPartner = true }) })
        ShadowNativeCore.Deliver(eJNIEventHistorySessionRecentAdd().apply {
            uidTRI = 104; text = "hi"; isIncome = true; unreadCountSession = 2; unreadCountTotal = 2; callReason = -1 })
        // Tab 1 is the recent tab; its badge shows unreadCountTotal, 2 here.
        val recentTab = main.findViewById<View>(android.R.id.content).let { Find(it.rootView, TabLayout::class.java) }!!.getTabAt(1)!!
        assertTrue(eAppRun.Until { recentTab.badge?.number == 2 })

        // A delete that leaves unreadCountTotal at 0 must remove the badge, not show 0.
        ShadowNativeCore.Deliver(eJNIEventHistorySessionRecentDelete().apply { uidTRI = 104; unreadCountTotal = 0 })
        assertTrue(eAppRun.Until { recentTab.badge == null })
    }

    @Test
    fun ContactInfoErasesTheChatHistoryAndOpensTheMediaManager() {
        // call and verification from contact info: eJobsCallTest
        val main = eAppRun.StartToMain()
        ShadowNativeCore.Deliver(eJNIEventABRecordsLoadedFromDB().apply { records = arrayListOf(eJNIABRecord().apply {
            uid = 9; uidTRI = 109; firstName = "Eve"; fullName = "Eve Ng"; phoneNumber = "+15550000009"; isPartner = true }) })
        // Contact info is started only once record 9 is in Records.
        assertTrue(eAppRun.Until { eCore.Get().AddressBookControl().Records().FindByUid(9) != null })
        aContactInfo.Start(main, 9, false)
        val info = eAppRun.Open<aContactInfo>(eAppRun.NextStarted()!!).get()

        // Clears the sent list so LastSent finds only this erase's 1990. It taps the item, waits
        // for an AlertDialog held by a DialogFragment in a fragment's child manager, then confirms
        // with the positive button.
        fun Erase(_item: Int): eJNIEventHistoryEraseChatsHistory {
            ShadowNativeCore.sent.clear()
            info.findViewById<View>(_item).performClick()
            var dialog: AlertDialog? = null
            assertTrue(eAppRun.Until {
                dialog = info.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
                    .filterIsInstance<DialogFragment>().firstOrNull()?.dialog as AlertDialog?
                dialog?.isShowing == true })
            dialog!!.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            assertTrue(eAppRun.Until { ShadowNativeCore.LastSent<eJNIEventHistoryEraseChatsHistory>(1990) != null })
            return ShadowNativeCore.LastSent(1990)!!
        }
        val onDevice = Erase(R.id.settings_account_erase_chats_history_on_device)
        // The erase targets the record's uidTRI, 109; the on-device item sets isLocalOnly and the
        // for-everyone item clears it.
        assertEquals(109, onDevice.uidTRI)
        assertTrue(onDevice.isLocalOnly)
        // The first confirmation dialog must be gone, or the second Erase could find it instead of
        // its own.
        eAppRun.Until { info.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.none { it is DialogFragment } }
        assertFalse(Erase(R.id.settings_account_erase_chats_history_for_everyone).isLocalOnly)

        info.findViewById<View>(R.id.settings_account_chat_contact_info_media_manager).performClick()
        val next = eAppRun.NextStarted()
        assertEquals(aMediaManager::class.java.name, next?.component?.className)
        // The media manager is opened for the contact's uidTRI, 109, passed as an int extra.
        assertEquals(109, next!!.getIntExtra("bundle_extra_uid_tri", -1))
    }
}
