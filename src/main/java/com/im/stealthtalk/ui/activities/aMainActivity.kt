/*
 * Runs the main screen: a four-page ViewPager2 kept in step with a TabLayout, a navigation drawer
 * for account switching and settings, and a floating button that starts QR verification. Tab and
 * page changes update each other, and the chosen tab is saved into the account settings, which
 * HandleIntent reads back unless the launching intent names a page. Fragments get the item
 * listeners from the activity, open chats or an action bottom sheet, and bottom sheet choices
 * return through OnOptionsSelected. Flags set before authorization are consumed in
 * OnAuthorizationUpdate. OnCreateView must build the pager and FAB before OnViewCreated wires
 * their listeners and view model observers.
 */
package com.im.stealthtalk.ui.activities

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.annotation.IntDef
import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.tabs.TabLayout
import com.im.stealthtalk.BuildConfig
import com.im.stealthtalk.R
import com.im.stealthtalk.api.controls.address_book_control.eABRecord
import com.im.stealthtalk.api.controls.address_book_control.enums.eABRecordType
import com.im.stealthtalk.api.controls.billing.enums.eBillingState
import com.im.stealthtalk.api.controls.call_control.enums.eCallSource
import com.im.stealthtalk.api.controls.history_control.types.eRecentItem
import com.im.stealthtalk.api.controls.lobby_control.enums.eLobbyState
import com.im.stealthtalk.api.controls.lobby_control.enums.eUserMode
import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl
import com.im.stealthtalk.api.controls.permissions_control.ePermission
import com.im.stealthtalk.api.controls.permissions_control.ePermissionCheckListener
import com.im.stealthtalk.api.controls.verification_control.enums.eVerificationStartResult
import com.im.stealthtalk.api.controls.verification_control.enums.eVerificationType
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.eCore
import com.im.stealthtalk.events.auth.eEventAuthorizationUpdate
import com.im.stealthtalk.ui.activities.account_create.aAccountCreateRegistration
import com.im.stealthtalk.ui.activities.settings.aSettings
import com.im.stealthtalk.ui.activities.settings.account.aSettingsAccount
import com.im.stealthtalk.ui.custom_elements.alert_dialog.eAlertDialogCrashReport
import com.im.stealthtalk.ui.custom_elements.alert_dialog.eAlertDialogPartnerBlocked
import com.im.stealthtalk.ui.custom_elements.alert_dialog.eAlertDialogUserActionRestricted
import com.im.stealthtalk.ui.custom_elements.contact_view.eContactViewDefaultActionBarHomeIcon
import com.im.stealthtalk.ui.custom_elements.drawer_main.eDrawerNavigationMenu
import com.im.stealthtalk.ui.dialogs.bottom_sheet.eABRecordActionsBottomSheet
import com.im.stealthtalk.ui.fragments.ab.eFragmentAddressBook
import com.im.stealthtalk.ui.fragments.ab.eFragmentAddressBookAll
import com.im.stealthtalk.ui.fragments.ab.eFragmentAddressBookFavorites
import com.im.stealthtalk.ui.fragments.ab.eFragmentAddressBookPartners
import com.im.stealthtalk.ui.fragments.eFragment
import com.im.stealthtalk.ui.fragments.eFragmentRecent
import com.im.stealthtalk.ui.recycler_view_generic.listeners.eItemActionListener
import com.im.stealthtalk.ui.recyclerviews.drawer_accounts.eDrawerAccountItem
import com.im.stealthtalk.ui.recyclerviews.eABRecyclerView
import com.im.stealthtalk.ui.recyclerviews.items.action_menu.simple.eRecyclerItemActionMenuSimple
import com.im.stealthtalk.ui.recyclerviews.items.address_book.eABRecyclerItem
import com.im.stealthtalk.ui.utils.eUtilsAuthorization
import com.im.stealthtalk.ui.utils.eUtilsUrl
import com.im.stealthtalk.ui.utils.extentions.eExtensionsInt.INVALID_ID
import com.im.stealthtalk.ui.view_models.main.eViewModelCallMain

import java.util.ArrayList

/**
 * Implements the fragment and bottom sheet listener interfaces, so the hosted pages and the
 * actions sheet call back into this activity rather than holding their own navigation logic.
 */
class aMainActivity : eActivity<eViewModelCallMain>(eViewModelCallMain::class.java)
    , eFragmentAddressBook.eActionListener
    , eFragmentRecent.eActionListener
    , eABRecordActionsBottomSheet.eActionListener
{

    // Limits annotated ints to the four tab constants, so lint can flag a raw page number passed
    // to CreateIntent or Start.
    @Retention(AnnotationRetention.RUNTIME)
    @IntDef(value = [TAB_ALL, TAB_RECENT, TAB_TRUST, TAB_FAVORITES])
    @Target(
        AnnotationTarget.ANNOTATION_CLASS,
        AnnotationTarget.FIELD,
        AnnotationTarget.FUNCTION,
        AnnotationTarget.LOCAL_VARIABLE,
        AnnotationTarget.VALUE_PARAMETER)
    annotation class eMainPage

    companion object
    {

        /**
         * Constants
         */
        const val TAB_FAVORITES   = 0
        // Each constant is at once a tab index and a pager position, so its value must match the
        // order tabs are added in InitTabLayout and the cases in createFragment.
        const val TAB_RECENT      = 1
        // This is the third tab, the one whose icon is main_tab_im and whose page lists partners;
        // it is the only tab on which the FAB may show.
        const val TAB_TRUST = 2
        // Also the fallback page when the saved or requested page is negative.
        const val TAB_ALL   = 3

        private const val TAG      = "aMainActivity"
        // Intent extra holding the requested page; HandleIntent reads it with the saved tab as its
        // default.
        private const val KEY_PAGE = "KEY_PAGE"

        /**
         * Interface - Public
         */
        fun CreateIntent(
            _context: Context?
            , @eMainPage _page: Int): Intent
        {
            // Builds the intent without starting it and sets no flags, so the caller chooses how
            // it is launched.
            val intent = Intent(_context, aMainActivity::class.java)
            intent.putExtra(KEY_PAGE, _page)
            return intent
        }

        // Passes no page extra, so HandleIntent falls back to the tab saved in the account
        // settings.
        fun Start(
            _context: Context)
        {
            _context.startActivity(
                Intent(_context, aMainActivity::class.java))
        }

        fun Start(
            _context: Context
            , @eMainPage _page: Int)
        {
            // The page extra overrides the saved tab when HandleIntent runs in OnViewCreated or in
            // onNewIntent.
            val intent = Intent(_context, aMainActivity::class.java)
            intent.putExtra(KEY_PAGE, _page)
            _context.startActivity(intent)
        }

    }

    /**
     * Members
     */
    private var drawerNavigationMenu: eDrawerNavigationMenu? = null

    // Assigned in OnCreateView and left null if that method returns early for registration, so
    // every use goes through a safe call.
    private var fabView  : FloatingActionButton? = null
    private var viewPager: ViewPager2?           = null

    // When true, the next OnAuthorizationUpdate that finds the user authorized starts a call to
    // uidForCall and then resets both fields.
    private var waitAuthForCall           = false
    // Set by the FAB click when the lobby is online but not yet authorized; consumed once so that
    // a later authorization does not start the QR flow again.
    private var waitAuthForQRVerification = false

    // Listener for rows on the Recent page: a tap opens the chat and a long press opens the action
    // sheet with the archive entry.
    private val recentItemActionListener = object : eItemActionListener<eRecentItem>
        {
            override fun OnItemClick(
                _index: Int
                , _item: eRecentItem)
            {
                eLog.DEBUG(TAG, "[recentItemActionListener][OnItemClick] _index/$_index")
                OpenChat(_item.abRecordUid)
            }

            override fun OnItemLongClick(
                _index: Int
                , _item: eRecentItem): Boolean
            {
                eLog.DEBUG(TAG, "[recentItemActionListener][OnItemLongClick] _index/$_index")
                OpenABRecordContextualMenu(_item.abRecordUid, true, false)
                // Returning true consumes the long press, so the row does not also treat it as a
                // click.
                return true
            }
        }

    // Listener for address book rows: non-partners open contact info, partners open the chat, and
    // a long press on a partner opens the sheet with the contact info entry.
    private val abItemActionListener: eABRecyclerView.eActionListener = object : eABRecyclerView.eActionListener
        {
            override fun OnNonPartnerClick(_item: eABRecyclerItem)
            {
                aContactInfo.Start(this@aMainActivity, _item.Uid(), false)
            }

            override fun OnPartnerClick(_item: eABRecyclerItem)
            {
                OpenChat(_item.Uid())
            }

            override fun OnPartnerLongClick(_item: eABRecyclerItem): Boolean
            {
                OpenABRecordContextualMenu(_item.Uid(), false, true)
                return true
            }

        }

    // Holds the record uid for a call waiting on authorization; reset to INVALID_ID once that call
    // is attempted.
    private var uidForCall = Int.INVALID_ID

    /**
     * Interface - Private
     */
    private fun Archive(
        _uid: Int)
    {
        // An unknown uid returns without action; only partner records have their history session
        // archived, keyed by UidTRI rather than by the address book uid.
        val record = eCore.Get()
            .AddressBookControl()
            .Records()
            .FindByUid(_uid) ?: return

        if (record.IsPartner()) {
            eCore.Get()
                .HistoryControl()
                .SessionArchive(record.UidTRI())
        }
    }

    // Does nothing when not authorized. When CallOutStart returns false, the record decides the
    // dialog: a blocked user mode shows the partner-blocked dialog, any other shows the
    // action-restricted one, and a missing record shows none.
    private fun CallStart(
        _uid: Int)
    {
        if (eCore.Get().AuthControl().IsAuthorized()) {
            if (!eCore.Get().CallControl().CallOutStart(_uid, false, eCallSource.CONTACT_LIST_CONTEXT)) {
                val record = eCore.Get()
                    .AddressBookControl()
                    .Records()
                    .FindByUid(_uid) ?: return

                val alertDialog = if (record.UserMode().IsBlocked()) {
                    eAlertDialogPartnerBlocked()
                } else {
                    eAlertDialogUserActionRestricted()
                }
                alertDialog.show(supportFragmentManager, null)
            }
        }
    }

    private fun CheckCrash()
    {
        // Offers the crash report dialog only when the crash control reports there is something to
        // send.
        if (eCore.Get().CrashControl().CanReportSend()) {
            eAlertDialogCrashReport().show(supportFragmentManager, null)
        }
    }

    private fun HandleIntent(
        _intent: Intent?)
    {
        // Page precedence is the intent extra, then the saved tab, and any negative result becomes
        // TAB_ALL; for example a saved -1 with no extra gives 3. An index past the last tab makes
        // getTabAt return null and nothing is selected.
        val tabLayout = GetTabLayout() ?: return

        var currentPage = eCore.Get()
            .SettingsControl()
            .settingsAccount
            .mainActivitySheet
        if (_intent != null) {
            currentPage = _intent.getIntExtra(KEY_PAGE, currentPage)
        }
        if (currentPage < 0) {
            currentPage = TAB_ALL
        }
        val tab = tabLayout.getTabAt(currentPage)
        // Selecting the tab fires onTabSelected, which moves the pager, updates the FAB and saves
        // the position.
        tab?.select()
    }

    private fun OnAccountIsSupportUpdate()
    {
        drawerNavigationMenu?.AccountIsSupportUpdate()
        // Support status can change what the drawer shows, so the personal info and title are
        // refreshed as well.
        OnUpdatePersonalInfo()
    }

    private fun OnAccountsUpdate(_accounts: ArrayList<eDrawerAccountItem>)
    {
        drawerNavigationMenu?.AccountsUpdate(_accounts)
    }

    // Only a true value acts; it drops the pending call and tells the view model to stop waiting
    // for authorization.
    private fun OnAuthorizationWaitAbandon(
        _abandon: Boolean)
    {
        if (_abandon) {
            eLog.DEBUG(TAG, "[OnAuthorizationWaitAbandon]")
            waitAuthForCall = false
            GetViewModel().AuthorizationWaitDrop()
        }
    }

    // Picks a support contact: with none it opens the external contact page, with one it uses it,
    // and with several it walks the recent sessions in their order and takes the first support
    // contact found there.
    private fun OnSupportRequested()
    {
        val ab = ArrayList<eABRecord>(eCore.Get().AddressBookControl().Records().values)

        val support = ArrayList<eABRecord>()
        for (i in ab.indices) {
            if (ab[i].type == eABRecordType.DYNAMIC_SUPPORT) {
                support.add(ab[i])
            }
        }

        if (support.isEmpty()) {
            eUtilsUrl.URLOpen("https://vendor.example/contact-us")
            return
        }

        // Example: support uids [5, 9] with sessions ordered for 9 then 5 gives 9; if neither has
        // a session, the last support record in the collection's iteration order is used.
        val uid = if (support.size == 1) {
            support[0].Uid()
        } else {
            /**
             * Prefer a support contact that has a recent session, otherwise take the last one
             */
            val sessions = ArrayList<eRecentItem>(eCore.Get().HistoryControl().RecentSessions().Items())

            val supportResent = ArrayList<Int>()
            for (i in 0 until sessions.size) {
                for (j in 0 until support.size) {
                    if (sessions[i].abRecordUid == support[j].Uid()) {
                        supportResent.add(support[j].Uid())
                    }
                }
            }

            if (!supportResent.isEmpty()) {
                supportResent[0]
            } else {
                support[support.size - 1].Uid()
            }
        }

        aChat.Start(this, uid)
    }

    // Refreshes the drawer header, sets the title from the current account's full name and user
    // mode, and updates the action bar home icon; with no current account the title is left
    // unchanged.
    private fun OnUpdatePersonalInfo()
    {
        eLog.DEBUG(TAG, "[OnUpdatePersonalInfo]")
        drawerNavigationMenu?.OwnInfoUpdate()

        eCore.Get().AccountsCtrl().AccountCurrent()?.let {
            SetTitle(it.FullName(), 16, it.userMode)
        }

        val contactViewHomeIcon = eContactViewDefaultActionBarHomeIcon(this)
        contactViewHomeIcon.UpdateOwn()
    }

    // Offline mode shows an alarm and opens no sheet. The call entry is always first; archive
    // takes priority over info when both flags are true, and with neither the sheet holds only the
    // call entry.
    private fun OpenABRecordContextualMenu(
        _uid   : Int
        , _archive: Boolean
        ,  _info   : Boolean)
    {
        if (eCore.Get().OfflineWorkControl().IsOffline()) {
            eCore.ShowAlarm(eLocalizationControl.Get("settings_account_offline_work_impossible"))
            return
        }

        var item: eRecyclerItemActionMenuSimple? = null
        if (_archive) {
            item = eRecyclerItemActionMenuSimple(
                R.id.recent_bottom_sheet_item_archive
                , R.drawable.bottom_sheet_archive
                , "efragment_recent_archive")
        } else if (_info) {
            item = eRecyclerItemActionMenuSimple(
                R.id.address_book_bottom_sheet_item_user_info
                , R.drawable.bottom_sheet_user_info
                , "acontact_info_contact_info")
        }

        val bottomSheet = if (item != null) {
            eABRecordActionsBottomSheet.NewInstance(
                _uid
                , eRecyclerItemActionMenuSimple(
                    R.id.recent_bottom_sheet_item_call
                    , R.drawable.actionbar_call_secure
                    , "call_secure")
                , item
            )
        } else {
            eABRecordActionsBottomSheet.NewInstance(
                _uid
                , eRecyclerItemActionMenuSimple(
                    R.id.recent_bottom_sheet_item_call
                    , R.drawable.actionbar_call_secure
                    , "call_secure")
            )
        }
        // The chosen entry comes back through OnOptionsSelected with its item id and this uid.
        bottomSheet.show(supportFragmentManager, "TAG_ACTIONS_BOTTOM_SHEET")
    }

    private fun OpenChat(
        _uid: Int)
    {
        eLog.DEBUG(TAG, "[OpenChat] isOffline/" + eCore.Get().OfflineWorkControl().IsOffline())

        // Offline mode blocks opening a chat; an unknown uid is ignored without a message.
        if (eCore.Get().OfflineWorkControl().IsOffline()) {
            eCore.ShowAlarm(eLocalizationControl.Get("settings_account_offline_work_impossible"))
        } else {
            val record = eCore.Get()
                .AddressBookControl()
                .Records()
                .FindByUid(_uid)
            if (record != null) {
                aChat.Start(this, record.Uid())
            }
        }
    }

    private fun TabLayoutEnable(
        _enable: Boolean)
    {
        // GONE instead of INVISIBLE so the hidden tab bar takes no space while search is expanded.
        GetTabLayout().visibility = if (_enable) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    private fun VerificationByQRStart()
    {
        // Verification starts only after the camera permission is granted; a denial ends the flow
        // silently.
        val listener = object : ePermissionCheckListener
        {
            override fun OnPermissionCheckResult(
                _permissions: ePermission,
                _granted: Boolean)
            {
                if (_granted) {
                    // Uses -1 as the uid argument; only BILLING_HAS_NO_RIGHTS gets a dialog here,
                    // and other results are not handled in this method.
                    val result = eCore.Get()
                        .VerificationControl()
                        .VerificationOutStart(-1, eVerificationType.BY_QR)

                    if (result == eVerificationStartResult.BILLING_HAS_NO_RIGHTS) {
                        eAlertDialogUserActionRestricted().show(supportFragmentManager, null)
                    }
                }
            }
        }

        eCore.Get().PermissionManager().Check(ePermission.CAMERA, listener)
    }

    /**
     * Interface - Public - eFragmentAddressBook.eActionListener
     */
    override fun GetABItemActionListener(): eABRecyclerView.eActionListener
    {
        // Returns the same listener instance on every call, so all address book pages share one
        // handler.
        return abItemActionListener
    }

    /**
     * Interface - Public - eFragmentRecent.eActionListener
     */
    override fun GetRecentItemActionListener(): eItemActionListener<eRecentItem>
    {
        return recentItemActionListener
    }

    /**
     * Interface - Public - eActivity
     */
    override fun InitActionBar(
        _actionBar: ActionBar
        , _toolbar: Toolbar?)
    {
        // Zeroes every toolbar content inset so the custom title and home icon sit flush with the
        // edges.
        super.InitActionBar(_actionBar, _toolbar)
        _toolbar?.let {
            it.contentInsetEndWithActions = 0
            it.contentInsetStartWithNavigation = 0
            it.setContentInsetsRelative(0, 0)
        }
    }

    override fun InitDrawer(): View?
    {
        // The drawer is built with the action mode theme rather than the activity theme.
        val contextTheme = ContextThemeWrapper(
            this, R.style.AppTheme_ActionMode)

        drawerNavigationMenu = eDrawerNavigationMenu(contextTheme)
        // The drawer is closed first for every item. The listener returns true only when an intent
        // was built, which is the account, settings and about items; feedback, support and logs
        // act directly and return false.
        drawerNavigationMenu!!.setNavigationItemSelectedListener { item ->

            GetDrawerLayout().closeDrawer(drawerNavigationMenu!!)

            val itemId = item.itemId
            var intent: Intent? = null

            if (itemId == R.id.drawer_menu_item_account) {
                intent = Intent(
                    this@aMainActivity
                    , aSettingsAccount::class.java)

            } else if (itemId == R.id.drawer_menu_item_settings) {
                intent = Intent(
                    this@aMainActivity
                    , aSettings::class.java)

            } else if (itemId == R.id.drawer_menu_item_feedback) {
                eUtilsUrl.URLOpen("https://vendor.example/contact-us")

                GetDrawerLayout().closeDrawer(drawerNavigationMenu!!)

            } else if (itemId == R.id.drawer_menu_item_support) {
                OnSupportRequested()

            } else if (itemId == R.id.drawer_menu_item_about) {
                intent = Intent(
                    this@aMainActivity
                    , aAbout::class.java)

            } else if (itemId == R.id.drawer_menu_item_logs) {
                eLog.ExportLogsToDownloads()

            }

            if (intent != null) {
                startActivity(intent)
                return@setNavigationItemSelectedListener true
            }
            false
        }
        // Tapping the profile image opens account settings, as the account menu item does, and
        // closes the drawer.
        drawerNavigationMenu!!.SetProfileImageClickListener {
            startActivity(
                Intent(this@aMainActivity, aSettingsAccount::class.java))
            GetDrawerLayout().closeDrawer(drawerNavigationMenu!!)
        }
        // Account switching and creation are passed to the view model; the drawer list is
        // refreshed through ObserveAccounts.
        drawerNavigationMenu!!.SetAccountSelectedListener(object : eDrawerNavigationMenu.eOnAccountSelected
        {
            override fun OnAccountClick(_account: eDrawerAccountItem)
            {
                GetViewModel().SwitchAccount(_account.guid)
            }

            override fun OnCreateNewAccountClick()
            {
                GetViewModel().CreateNewAccount()
            }
        })

        return drawerNavigationMenu
    }

    override fun InitTabLayout(
        _tabLayout: TabLayout)
    {
        super.InitTabLayout(_tabLayout)
        // Tabs are added in the order favorites, recent, partners, contacts, which must match the
        // TAB_ constants and the adapter's positions.
        _tabLayout.tabGravity = TabLayout.GRAVITY_FILL
        _tabLayout.setBackgroundResource(R.color.background_app_bar)
        _tabLayout
            .tabSelectedIndicator
            .setTint(
                ContextCompat.getColor(this, R.color.primary_icon))
        _tabLayout.setTabIconTint(
            ContextCompat.getColorStateList(
                this
                , R.color.main_tab_color_selector))

        var tab = _tabLayout.newTab()
        tab.setIcon(R.drawable.main_tab_favorites)
        _tabLayout.addTab(tab)
        tab = _tabLayout.newTab()
        tab.setIcon(R.drawable.main_tab_recent)
        _tabLayout.addTab(tab)
        tab = _tabLayout.newTab()
        tab.setIcon(R.drawable.main_tab_im)
        _tabLayout.addTab(tab)
        tab = _tabLayout.newTab()
        tab.setIcon(R.drawable.main_tab_contacts)
        _tabLayout.addTab(tab)

        _tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener
        {
            override fun onTabReselected(
                _tab: TabLayout.Tab)
            {

            }

            // Moves the pager with animation, shows the FAB only on TAB_TRUST and only when the
            // contacts permission is granted, and saves the position as the tab to restore next
            // time.
            override fun onTabSelected(
                _tab: TabLayout.Tab)
            {
                viewPager?.setCurrentItem(_tab.position, true)

                if (_tab.position != TAB_TRUST) {
                    fabView?.hide()
                } else {
                    if (ePermission.CONTACTS.IsGranted()) {
                        fabView?.show()
                    } else {
                        fabView?.hide()
                    }
                }

                eCore
                    .Get()
                    .SettingsControl()
                    .settingsAccount
                    .MainActivitySheetUpdate(_tab.position)
            }

            override fun onTabUnselected(
                _tab: TabLayout.Tab)
            {

            }
        })
    }

    // Acts only once authorized. A pending call takes priority over a pending QR verification; if
    // both flags are set, the QR flag stays set for a later update.
    override fun OnAuthorizationUpdate(
        _authUpdate: eEventAuthorizationUpdate)
    {
        super.OnAuthorizationUpdate(_authUpdate)
        if (eCore.Get().AuthControl().IsAuthorized()) {
            if (waitAuthForCall) {
                // Passes true as the second argument, unlike CallStart, which passes false for the
                // same call source.
                if (!eCore.Get().CallControl().CallOutStart(uidForCall, true, eCallSource.CONTACT_LIST_CONTEXT)) {
                    val record = eCore.Get()
                        .AddressBookControl()
                        .Records()
                        .FindByUid(uidForCall)

                    if (record != null) {
                        val alertDialog = if (record.UserMode().IsBlocked()) {
                            eAlertDialogPartnerBlocked()
                        } else {
                            eAlertDialogUserActionRestricted()
                        }
                        alertDialog.show(supportFragmentManager, null)
                    }
                }

                waitAuthForCall = false
                uidForCall = Int.INVALID_ID

            } else if (waitAuthForQRVerification) {
                waitAuthForQRVerification = false
                VerificationByQRStart()
            }
        }
    }

    // The billing state can change what the partners page allows, so the FAB is shown or hidden
    // again by the same rule as in onTabSelected.
    override fun OnBillingStateUpdate(
        _billingState: eBillingState)
    {
        super.OnBillingStateUpdate(_billingState)

        val currentPage = GetTabLayout().selectedTabPosition

        if (currentPage == TAB_TRUST && ePermission.CONTACTS.IsGranted()) {
            fabView?.show()
        } else {
            fabView?.hide()
        }
    }

    // If the lobby still waits for registration data, this redirects to registration, finishes and
    // returns null, so neither the pager nor the FAB is created.
    override fun OnCreateView(
        _savedInstanceState: Bundle?,
        _container: ViewGroup,
        _layoutInflater: LayoutInflater): View?
    {
        FeaturesAdd(338)

        if (eCore.IsInitialized()) {
            if (eCore.Get().LobbyControl().LobbyState() == eLobbyState.WAIT_REGISTER_INFO) {
                eLog.DEBUG(TAG, "[OnCreateView] finish - registration")
                startActivity(
                    Intent(this, aAccountCreateRegistration::class.java))
                finish()
                return null
            }
        }

        val view = _layoutInflater.inflate(R.layout.activity_main, _container, false)

        viewPager = view.findViewById<ViewPager2>(R.id.activity_main_pager)
        viewPager?.let {
            it.adapter = eViewPagerAdapter(this)
            // A limit of three keeps every page of the four alive off screen, so switching tabs
            // does not recreate fragments.
            it.offscreenPageLimit = 3
        }

        fabView =  view.findViewById<FloatingActionButton>(R.id.activity_main_fab)

        if (eCore.Get().CrashControl().CanReportSend()) {
            CheckCrash()
        }

        return view
    }

    // Relies on InitDrawer having set the drawer; the non-null assertion throws otherwise.
    override fun OnLocalizationUpdated()
    {
        super.OnLocalizationUpdated()
        drawerNavigationMenu!!.OnLocalizationUpdated()
    }

    // Routes the bottom sheet choice by item id: call, archive or contact info; other ids are
    // ignored.
    override fun OnOptionsSelected(
        _type : Int
        , _uid  : Int)
    {
        if (_type == R.id.recent_bottom_sheet_item_call) {
            CallStart(_uid)
        } else if (_type == R.id.recent_bottom_sheet_item_archive) {
            Archive(_uid)
        } else if (_type == R.id.address_book_bottom_sheet_item_user_info) {
            aContactInfo.Start(this, _uid, false)
        }
    }

    public override fun OnResume()
    {
        super.OnResume()
        // Opening on the Recent tab turns SDS notifications off; onPause turns them back on.
        if (eCore.Get().SettingsControl().settingsAccount.mainActivitySheet == TAB_RECENT) {
            eCore.Get().NotificationsControl().EnableSdsNotifications(false)
        }

        eLog.DEBUG(TAG, "[OnResume] check ad campaign")
        GetViewModel().AdActionApply()
    }

    // Collapsing search restores the tab bar and lets the drawer open again.
    override fun OnSearchViewActionCollapse()
    {
        TabLayoutEnable(true)
        GetDrawerLayout().setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
    }

    // While search is expanded, the tabs are hidden and the drawer is locked closed so neither
    // competes with the search field.
    override fun OnSearchViewActionExpand()
    {
        TabLayoutEnable(false)
        GetDrawerLayout().setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
    }

    override fun OnSearchViewCreated()
    {
        TabLayoutEnable(true)
        GetDrawerLayout().setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
    }

    // A blocked user mode opens the blocked screen before the base class handles the update; this
    // activity stays in the back stack.
    override fun OnUserModeUpdate(
        _userMode: eUserMode?)
    {
        eLog.DEBUG(TAG, "[OnUserModeUpdate] _userMode/$_userMode")
        _userMode?.let {
            if (it.IsBlocked()) {
                startActivity(
                    Intent(this, aUserModeBlocked::class.java))
            }
        }
        super.OnUserModeUpdate(_userMode)
    }

    // Wires the view model observers, then the pager callback and the FAB, and selects the start
    // page last, so the first selection already reaches the registered callbacks.
    override fun OnViewCreated(
        _savedInstanceState: Bundle?,
        _contentView: View)
    {
        super.OnViewCreated(_savedInstanceState, _contentView)

        val viewModel = GetViewModel()

        viewModel.ObserveAccounts(this) {
            OnAccountsUpdate(it)
        }
        viewModel.GetPersonalInfoLiveData().observe(this) {
            OnUpdatePersonalInfo()
        }
        viewModel.AuthorizationWaitAbandonLiveData().observe(this) {
            OnAuthorizationWaitAbandon(it)
        }
        // A positive unread count creates or updates the badge on the Recent tab with the app's
        // colours; zero or less removes it.
        viewModel.GetRecentUnreadCountLiveData().observe(this) {unreadCount ->
            if (unreadCount > 0) {
                GetTabLayout().getTabAt(TAB_RECENT)?.let {
                    val badge = it.getOrCreateBadge()
                    badge?.let {
                        it.backgroundColor =
                            ContextCompat.getColor(
                                this@aMainActivity
                                , R.color.primary_icon)
                        it.badgeTextColor =
                            ContextCompat.getColor(
                                this@aMainActivity
                                , R.color.background_overlay)
                        it.number = unreadCount
                    }
                }
            } else {
                GetTabLayout().getTabAt(TAB_RECENT)?.removeBadge()
            }
        }
        viewModel.ObserveAccountIsSupport(this) {
            OnAccountIsSupportUpdate()
        }

        // These checks run on every view creation, after the observers are attached, so their
        // results can reach this screen.
        viewModel.UserModeCheck()
        viewModel.BatteryOptimizationsCheck()
        viewModel.PermissionContactsCheck()

        // The notification permission is requested only on Android 13 and above, where it exists
        // at runtime.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            eCore.Get().PermissionManager().Check(
                ePermission.NOTIFICATION
                , object : ePermissionCheckListener
                {
                    override fun OnPermissionCheckResult(
                        _permissions: ePermission
                        , _granted: Boolean)
                    {
                        if (_granted) {
                            eLog.DEBUG(TAG, "[OnViewCreated][OnPermissionCheckResult] granted")
                            return
                        }

                    }
                })
        }

        /**
         * Tab Layout
         */
        val tabLayout = GetTabLayout()
        // Keeps the tab selection in step with swipes, turns SDS notifications off while Recent is
        // shown, and, when the build config value reads true in any case, sets FLAG_SECURE on the
        // Recent page only.
        viewPager?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback()
        {
            override fun onPageSelected(position: Int)
            {
                tabLayout.getTabAt(position)?.select()
                eCore.Get().NotificationsControl().EnableSdsNotifications(position != TAB_RECENT)

                eLog.DEBUG(TAG, "[onPageSelected] BuildConfig.DISABLE_SCREENSHOTS/${BuildConfig.DISABLE_SCREENSHOTS}")
                if ("true".equals("${BuildConfig.DISABLE_SCREENSHOTS}", ignoreCase = true)) {
                    if (position == TAB_RECENT) {
                        window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
                    } else {
                        window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
                    }
                }
            }
        })

        /**
         * FAB
         */
        fabView?.let {
            // Authorized users start QR verification at once; an online but unauthorized user gets
            // the authorization dialog, with the flag set so verification starts after
            // authorization; offline shows an alarm.
            it.setOnClickListener {
                when {
                    eCore.Get().AuthControl().IsAuthorized() -> {
                        VerificationByQRStart()
                    }
                    eCore.Get().LobbyControl().IsOnline() -> {
                        waitAuthForQRVerification = true
                        eUtilsAuthorization.AuthorizationStartDialog(this, true, true)
                    }
                    else -> {
                        eCore.ShowAlarm(eLocalizationControl.Get("settings_account_offline_work_impossible"))
                    }
                }
            }
        }
        // Hides the FAB at start without the contacts permission, matching the rule used in
        // onTabSelected.
        if (!ePermission.CONTACTS.IsGranted()) {
            fabView?.hide()
        }

        // Personal info is refreshed only for a current account that has a serialized phone.
        if (eCore.IsInitialized() == true) {
            eCore.Get().AccountsCtrl().AccountCurrent()?.let {
                if (it.phoneSerialized != null) {
                    // Update personal data
                    OnUpdatePersonalInfo()
                }
            }
        }

        HandleIntent(intent)
    }

    // Back closes an open drawer first and leaves the activity only when the drawer is already
    // closed.
    override fun onBackPressed()
    {
        if (GetDrawerLayout().isDrawerOpen(drawerNavigationMenu!!)) {
            GetDrawerLayout().closeDrawer(drawerNavigationMenu!!)
        } else {
            super.onBackPressed()
        }
    }

    // The menu key toggles the drawer on key up, and the event still passes to the base class.
    override fun onKeyUp(
        _keyCode: Int,
        _keyEvent: KeyEvent): Boolean
    {
        if (_keyCode == KeyEvent.KEYCODE_MENU) {
            if (_keyEvent.action == KeyEvent.ACTION_UP) {
                if (GetDrawerLayout().isDrawerOpen(drawerNavigationMenu!!)) {
                    GetDrawerLayout().closeDrawer(drawerNavigationMenu!!)
                } else {
                    GetDrawerLayout().openDrawer(drawerNavigationMenu!!)
                }
            }
        }
        return super.onKeyUp(_keyCode, _keyEvent)
    }

    override fun onNewIntent(
        _intent: Intent)
    {
        super.onNewIntent(_intent)
        // When a running instance receives a new intent, its page extra selects the tab.
        HandleIntent(_intent)
    }

    override fun onPause()
    {
        super.onPause()
        // Re-enables SDS notifications whenever the screen leaves the foreground, whatever tab was
        // shown.
        eCore.Get().NotificationsControl().EnableSdsNotifications(true)
    }

    /**
     * Other Internal Classes
     */
    private inner class eViewPagerAdapter(
        activity: eActivity<*>): FragmentStateAdapter(activity)
    {
        /**
         * Fragments are created lazily per position; any position other than 0 to 3 throws, so
         * getItemCount and the tab count must stay at four.
         */
        override fun createFragment(
            position: Int): eFragment<*, *>
        {
            return when (position) {
                TAB_FAVORITES -> {
                    eFragmentAddressBookFavorites()
                }
                TAB_RECENT -> {
                    eFragmentRecent()
                }
                TAB_TRUST -> {
                    eFragmentAddressBookPartners()
                }
                TAB_ALL -> {
                    eFragmentAddressBookAll()
                }
                else -> throw IllegalArgumentException()
            }
        }

        override fun getItemCount(): Int
        {
            return 4
        }

    }

}
