package com.im.stealthtalk.ui.activities

import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ImageSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.ViewModelProvider

import com.google.android.material.tabs.TabLayout
import com.im.stealthtalk.R
import com.im.stealthtalk.api.controls.billing.enums.eBillingState
import com.im.stealthtalk.api.controls.lobby_control.enums.eUserMode
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.eCore
import com.im.stealthtalk.events.auth.eEventAuthorizationUpdate
import com.im.stealthtalk.ui.fragments.eFragmentInAppNotifications
import com.im.stealthtalk.ui.interfaces.eSearchViewActionExpandListener
import com.im.stealthtalk.ui.utils.eUtilsAuthorization
import com.im.stealthtalk.ui.view_models.eViewModel

/**
 * Base of the app's screens. It creates the view model of its class argument, builds the screen
 * frame (drawer, toolbar, tab bar, in-app notifications, content) and calls the subclass hooks in
 * this order: OnCreateView (which sets the features), InitActionBar, InitTabLayout, InitDrawer,
 * OnViewCreated, OnLocalizationUpdated. While the core is not initialised the start goes through
 * the splash screen first (aSplash.StartInitFor), which opens the screen again once the core works.
 *
 * Features are bit flags that OnCreateView sets with FeaturesAdd, FeaturesRemove or FeaturesSet:
 *   1   toolbar (on by default)
 *   2   home button in the toolbar (up, or the drawer when there is one)
 *   4   in-app notifications above the content (on by default)
 *   16  navigation drawer from InitDrawer
 *   64  tab bar below the toolbar, filled by InitTabLayout
 *   128 on by default; removed by the call and sign-up screens. Like 8, 32 and 256, it changes
 *       nothing in the screen frame.
 */
abstract class eActivity<eViewModelType : eViewModel?>(viewModelClass: Class<eViewModelType & Any>) : AppCompatActivity(),
    eSearchViewActionExpandListener {

    //==============================================================================================
    // Definitions
    //==============================================================================================
    companion object {
        /**
         * Default 1 | 4 | 128 = 133: toolbar and in-app notifications on; home button, drawer and
         * tabs off.
         */
        private const val TAG = "eActivity"

        private const val FEATURE_TOOLBAR = 1
        private const val FEATURE_HOME = 2
        private const val FEATURE_IN_APP_NOTIFICATIONS = 4
        private const val FEATURE_DRAWER = 16
        private const val FEATURE_TAB_LAYOUT = 64

        private const val FEATURES_DEFAULT = FEATURE_TOOLBAR or FEATURE_IN_APP_NOTIFICATIONS or 128
    }

    //==============================================================================================
    // Members
    //==============================================================================================
    private val viewModelClazz: Class<eViewModelType & Any> = viewModelClass
    /**
     * Stays null when onCreate closes the screen to wait for the core, which is why the lifecycle
     * overrides check it.
     */
    private var viewModel: eViewModelType? = null

    private var features = FEATURES_DEFAULT

    private lateinit var drawerLayout: DrawerLayout
    private lateinit var toolbarContainer: FrameLayout
    private lateinit var tabLayout: TabLayout
    private lateinit var inAppNotificationsContainer: FrameLayout
    private lateinit var contentContainer: FrameLayout
    private var drawerView: View? = null

    //==============================================================================================
    // Getters
    //==============================================================================================
    fun GetViewModel(): eViewModelType & Any {
        // Throws until onCreate has created the view model, and always on a screen closed to wait
        // for the core.
        return viewModel!!
    }

    protected fun GetDrawerLayout(): DrawerLayout {
        return drawerLayout
    }

    protected fun GetTabLayout(): TabLayout {
        return tabLayout
    }

    //==============================================================================================
    // Features
    //==============================================================================================
    protected fun FeaturesAdd(_features: Int) {
        features = features or _features
    }

    protected fun FeaturesRemove(_features: Int) {
        // Clears only the given bits: 133 without 4 gives 129.
        features = features and _features.inv()
    }

    protected fun FeaturesSet(_features: Int) {
        // Replaces every flag, the defaults 1, 4 and 128 included.
        features = _features
    }

    private fun FeatureHas(_feature: Int): Boolean {
        // True only when every bit of _feature is set, so a mask such as 1 or 2 needs both.
        return (features and _feature) == _feature
    }

    //==============================================================================================
    // Toolbar
    //==============================================================================================
    protected fun SetTitle(_title: CharSequence?) {
        supportActionBar?.title = _title
    }

    /**
     * Title drawn at _textSize sp, followed by the PRO plan icon when _userMode is a PRO mode.
     */
    protected fun SetTitle(_title: CharSequence?, _textSize: Int, _userMode: eUserMode?) {
        val text = SpannableStringBuilder(_title ?: "")
        // INCLUSIVE_INCLUSIVE makes the span grow over text appended at its end, so the spaces and
        // the icon below get the same size.
        text.setSpan(AbsoluteSizeSpan(_textSize, true), 0, text.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)

        // Resource id 0 means the mode has no icon.
        val iconResourceId = _userMode?.ProModeIconResourceId() ?: 0
        if (iconResourceId != 0) {
            ContextCompat.getDrawable(this, iconResourceId)?.let { icon ->
                val height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, _textSize.toFloat(), resources.displayMetrics).toInt()
                // Width keeps the drawable's aspect. For example, 20 sp at a scaled density of 2
                // gives 40 px high, and a 24x16 icon then becomes 60x40. A drawable without an
                // intrinsic height is drawn square.
                val width = if (icon.intrinsicHeight > 0) height * icon.intrinsicWidth / icon.intrinsicHeight else height
                icon.setBounds(0, 0, width, height)
                val start = text.length
                // The first space is the gap after the title; the icon covers the second.
                text.append("  ")
                text.setSpan(ImageSpan(icon, ImageSpan.ALIGN_BOTTOM), start + 1, start + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }

        SetTitle(text)
    }

    protected fun SetSubtitle(_subtitle: CharSequence?) {
        supportActionBar?.subtitle = _subtitle
    }

    /**
     * Gives the toolbar's own child views (navigation button, logo, title, subtitle) the
     * toolbar_field_* ids, so they can be found with findViewById. Views the toolbar has not created
     * yet are skipped.
     */
    protected fun SetToolbarItemsId(_toolbar: Toolbar) {
        // A field stays null until the toolbar creates that view, e.g. the subtitle view before
        // any subtitle is set.
        ToolbarChild(_toolbar, "mNavButtonView")?.id = R.id.toolbar_field_nav_btn
        ToolbarChild(_toolbar, "mLogoView")?.id = R.id.toolbar_field_logo_image
        ToolbarChild(_toolbar, "mTitleTextView")?.id = R.id.toolbar_field_title_text
        ToolbarChild(_toolbar, "mSubtitleTextView")?.id = R.id.toolbar_field_subtitle_text
    }

    private fun ToolbarChild(_toolbar: Toolbar, _fieldName: String): View? {
        // The names must match private fields of androidx Toolbar; getDeclaredField throws
        // NoSuchFieldException for one that does not exist.
        val field = Toolbar::class.java.getDeclaredField(_fieldName)
        field.isAccessible = true
        return field.get(_toolbar) as View?
    }

    //==============================================================================================
    // Subclass hooks
    //==============================================================================================
    /**
     * Builds the content view; _container only supplies layout params, the view is attached by
     * this class. Features are set here. Returning null leaves the screen without content.
     */
    protected abstract fun OnCreateView(_savedInstanceState: Bundle?, _container: ViewGroup, _layoutInflater: LayoutInflater): View?

    /**
     * Called once the content view is attached and the toolbar, tabs and drawer are set up.
     */
    protected open fun OnViewCreated(_savedInstanceState: Bundle?, _contentView: View) {}

    /**
     * Called after OnViewCreated and again on every language change.
     */
    protected open fun OnLocalizationUpdated() {}

    protected open fun OnAuthorizationUpdate(_authUpdate: eEventAuthorizationUpdate) {}

    protected open fun OnBillingStateUpdate(_billingState: eBillingState) {}

    protected open fun OnUserModeUpdate(_userMode: eUserMode?) {}

    protected open fun OnResume() {}

    protected open fun OnDestroy() {}

    /**
     * Whether the authorization dialog may be shown over this screen when the view model asks for
     * it.
     */
    protected open fun IsAuthorizationRequestPossible(): Boolean {
        return true
    }

    /**
     * Whether this screen closes while the start goes through the splash screen to initialise the
     * core. A screen that stays open gets the splash's restart as a new intent.
     */
    protected open fun IsShouldBeClosedToWaitCore(): Boolean {
        return true
    }

    /**
     * Called with the toolbar of feature 1 once it is the support action bar.
     */
    protected open fun InitActionBar(_actionBar: ActionBar, _toolbar: Toolbar?) {
        _actionBar.setDisplayShowTitleEnabled(true)
        _actionBar.setDisplayShowHomeEnabled(FeatureHas(FEATURE_HOME))
        _actionBar.setDisplayHomeAsUpEnabled(FeatureHas(FEATURE_HOME))
    }

    /**
     * Called with the tab bar of feature 64; the subclass adds the tabs.
     */
    protected open fun InitTabLayout(_tabLayout: TabLayout) {}

    /**
     * Returns the view shown as the navigation drawer of feature 16.
     */
    protected open fun InitDrawer(): View? {
        return null
    }

    /**
     * A fragment's search view tells its host about itself; screens that react override these.
     */
    override fun OnSearchViewCreated() {}

    override fun OnSearchViewActionExpand() {}

    override fun OnSearchViewActionCollapse() {}

    /**
     * Home button of the toolbar. Closes the screen unless a subclass goes back elsewhere.
     */
    protected open fun NavigateUp() {
        finish()
    }

    //==============================================================================================
    // Frame
    //==============================================================================================
    private fun FrameCreate() {
        val matchParent = ViewGroup.LayoutParams.MATCH_PARENT
        val wrapContent = ViewGroup.LayoutParams.WRAP_CONTENT

        // The drawer layout's first child is the screen; a drawer view from InitDrawer is added
        // after it with START gravity.
        drawerLayout = DrawerLayout(this).apply { id = R.id.activity_drawer_layout }

        val layout = LinearLayout(this).apply {
            id = R.id.activity_app_bar_layout
            orientation = LinearLayout.VERTICAL
        }
        toolbarContainer = FrameLayout(this).apply { id = R.id.activity_toolbar_layout }
        tabLayout = TabLayout(this).apply {
            id = R.id.activity_tab_bar_layout
            // Hidden until feature 64 shows it in FeaturesApply.
            visibility = View.GONE
        }
        inAppNotificationsContainer = FrameLayout(this).apply { id = R.id.activity_in_app_notifications_layout }
        contentContainer = FrameLayout(this)

        layout.addView(toolbarContainer, LinearLayout.LayoutParams(matchParent, wrapContent))
        layout.addView(tabLayout, LinearLayout.LayoutParams(matchParent, wrapContent))
        layout.addView(inAppNotificationsContainer, LinearLayout.LayoutParams(matchParent, wrapContent))
        // Height 0 with weight 1: the content takes whatever the bars above leave.
        layout.addView(contentContainer, LinearLayout.LayoutParams(matchParent, 0, 1f))

        drawerLayout.addView(layout, DrawerLayout.LayoutParams(matchParent, matchParent))
        setContentView(drawerLayout)
    }

    private fun FeaturesApply() {
        eLog.DEBUG(TAG, "[FeaturesApply] ${javaClass.simpleName} features/$features")

        if (FeatureHas(FEATURE_TOOLBAR)) {
            layoutInflater.inflate(R.layout.activity_toolbar, toolbarContainer, true)
            val toolbar = toolbarContainer.findViewById<Toolbar>(R.id.activity_toolbar_toolbar_layout)
            // supportActionBar is null until the toolbar is set here, so InitActionBar can only
            // follow this call.
            setSupportActionBar(toolbar)
            supportActionBar?.let { InitActionBar(it, toolbar) }
        } else {
            toolbarContainer.visibility = View.GONE
        }

        if (FeatureHas(FEATURE_TAB_LAYOUT)) {
            tabLayout.visibility = View.VISIBLE
            InitTabLayout(tabLayout)
        }

        // The drawer view is kept for the home button. Without one, the drawer is locked closed so
        // no edge swipe opens it.
        drawerView = if (FeatureHas(FEATURE_DRAWER)) InitDrawer() else null
        drawerView?.let {
            drawerLayout.addView(
                it,
                DrawerLayout.LayoutParams(
                    resources.getDimensionPixelSize(R.dimen.drawer_layout_width),
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    GravityCompat.START
                )
            )
        } ?: drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)

        if (FeatureHas(FEATURE_IN_APP_NOTIFICATIONS)) {
            // A fragment restored with the activity is kept.
            if (supportFragmentManager.findFragmentById(R.id.activity_in_app_notifications_layout) == null) {
                supportFragmentManager.beginTransaction()
                    .replace(R.id.activity_in_app_notifications_layout, eFragmentInAppNotifications.NewInstance())
                    .commit()
            }
        } else {
            inAppNotificationsContainer.visibility = View.GONE
        }
    }

    private fun ViewModelObserve(_viewModel: eViewModel) {
        _viewModel.GetLczEventData().observe(this) { OnLocalizationUpdated() }
        _viewModel.GetAuthEventData().observe(this) { OnAuthorizationUpdate(it) }
        _viewModel.GetAuthRequestUiEvent().observe(this) {
            if (IsAuthorizationRequestPossible()) eUtilsAuthorization.AuthorizationStartDialog(this)
        }
        _viewModel.ObserveAuthorizationRequestAfterReconnect(this) {
            // The value may be null; only true asks for authorization.
            if (it == true && IsAuthorizationRequestPossible()) eUtilsAuthorization.AuthorizationStartDialog(this)
        }
        _viewModel.ObserveBillingState(this) { OnBillingStateUpdate(it) }
        _viewModel.ObserveUserMode(this) { OnUserModeUpdate(it) }
        // The account was unloaded (switch, new account, removal): the splash waits for the next one.
        _viewModel.AccountUnloadedLiveData().observe(this) {
            if (it == true) {
                // NEW_TASK with CLEAR_TASK removes every screen of the task, not just this one,
                // before the splash starts.
                startActivity(Intent(this, aSplash::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
                finish()
            }
        }
    }

    //==============================================================================================
    // Lifecycle
    //==============================================================================================
    override fun onCreate(_savedInstanceState: Bundle?) {
        super.onCreate(_savedInstanceState)
        eLog.DEBUG(TAG, "[onCreate] ${javaClass.simpleName}")

        if (!eCore.IsInitialized()) {
            eLog.DEBUG(TAG, "[onCreate] ${javaClass.simpleName} core is not initialized, start splash")
            // The intent's action, type and extras go to the splash along with this screen.
            aSplash.StartInitFor(this, intent?.action, intent?.type, intent?.extras)
            if (IsShouldBeClosedToWaitCore()) {
                finish()
                // Returns before the view model and the frame exist; viewModel stays null.
                return
            }
        }

        // ViewModelProvider gives the same instance after a configuration change; Register here
        // pairs with Unregister in onDestroy.
        val model = ViewModelProvider(this)[viewModelClazz]
        viewModel = model
        model.Register()

        FrameCreate()

        // Runs before FeaturesApply because the subclass sets the features here; the view is
        // attached only after the frame is applied.
        val contentView = OnCreateView(_savedInstanceState, contentContainer, layoutInflater)

        FeaturesApply()
        contentView?.let { contentContainer.addView(it) }

        // Observers are attached before OnViewCreated, so the subclass's setup runs with them in
        // place.
        ViewModelObserve(model)

        contentView?.let { OnViewCreated(_savedInstanceState, it) }

        //call once for simplest updates
        OnLocalizationUpdated()
    }

    override fun onResume() {
        super.onResume()
        // No view model means the screen is closing to wait for the core, so it is neither
        // registered nor resumed in the subclass.
        if (viewModel != null) {
            eCore.Get().PermissionManager().RegisterActivity(this)
            OnResume()
        }
    }

    override fun onDestroy() {
        eLog.DEBUG(TAG, "[onDestroy] ${javaClass.simpleName}")
        // Only a screen that got past the core check registered anything to undo.
        viewModel?.let {
            OnDestroy()
            it.Unregister()
            eCore.Get().PermissionManager().UnregisterActivity(this)
        }
        super.onDestroy()
    }

    override fun onUserInteraction() {
        super.onUserInteraction()
        viewModel?.UserInteractionTimestampUpdate()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // ePermissionManager uses the permission's ordinal as the request code.
        eCore.Get().PermissionManager().OnUserPermissionRequestResult(requestCode)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            val drawer = drawerView
            if (drawer != null) {
                // With a drawer the home button toggles it instead of going up.
                if (drawerLayout.isDrawerOpen(drawer)) drawerLayout.closeDrawer(drawer) else drawerLayout.openDrawer(drawer)
            } else {
                NavigateUp()
            }
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
