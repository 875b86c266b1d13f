/*
 * Builds a navigation drawer whose header shows the current account's avatar, name and phone
 * number above a collapsible list of accounts, followed by a menu with localized titles. The
 * constructor inflates the header and runs InitHeader to bind its views before the menu is
 * inflated and filled, because OwnInfoUpdate and OnLocalizationUpdated read those bound fields.
 * Callers then push data through AccountsUpdate, OwnInfoUpdate and OnLocalizationUpdated. The
 * accounts copy and isAccountCollapsed are shared with the toggle's click handler, which uses them
 * to size and direct the expand or collapse animation. Taps in the account list are forwarded to
 * the listener given to SetAccountSelectedListener.
 */
package com.im.stealthtalk.ui.custom_elements.drawer_main

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.ClipData
import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible

import com.google.android.material.navigation.NavigationView
import com.im.stealthtalk.R
import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.eCore
import com.im.stealthtalk.ui.custom_elements.contact_view.eContactViewBig
import com.im.stealthtalk.ui.recyclerviews.drawer_accounts.eDrawerAccountItem
import com.im.stealthtalk.ui.recyclerviews.drawer_accounts.eDrawerAccountItemAdd
import com.im.stealthtalk.ui.recyclerviews.drawer_accounts.eRecyclerViewDrawerAccounts
import com.im.stealthtalk.ui.utils.eTypefaceSpan
import com.im.stealthtalk.ui.utils.eUtilsAppServices
import com.im.stealthtalk.ui.utils.extentions.eExtensionsInt
import com.im.stealthtalk.utils.eUtilsConst

class eDrawerNavigationMenu : NavigationView {

    companion object {
        private const val LOG_CLASS_NAME = "eDrawerNavigationMenu"
    }

    /**
     * Receives account list taps: OnCreateNewAccountClick is called for an eDrawerAccountItemAdd
     * entry, and OnAccountClick is called for any other item.
     */
    interface eOnAccountSelected {
        fun OnAccountClick(_account: eDrawerAccountItem)
        fun OnCreateNewAccountClick()
    }

    private var profileImage: eContactViewBig? = null
    private var profileName: TextView? = null
    private var profilePhoneNumber: TextView? = null
    private var accountsList: eRecyclerViewDrawerAccounts? = null
    private var accountsListLayout: FrameLayout? = null
    private var accountsToggle: ImageView? = null
    private var accountSelectorListener: eOnAccountSelected? = null

    /**
     * Starts true because InitHeader sets the list container's height to 0, so the drawer opens
     * with the list hidden.
     */
    private var isAccountCollapsed = true
    /**
     * Only its size is read, when the toggle is clicked, to give the list's full height at 72 dp
     * per row.
     */
    private val accounts = ArrayList<eDrawerAccountItem>()

    constructor(_context: Context) : this(_context, null)
    constructor(_context: Context, _attrs: AttributeSet?) : this(_context, _attrs, 0)
    /**
     * Setting itemIconTintList to null makes the menu show icons in their own colours instead of
     * tinting them.
     */
    constructor(_context: Context, _attrs: AttributeSet?, _defStyleAttr: Int) : super(_context, _attrs, _defStyleAttr) {
        overScrollMode = View.OVER_SCROLL_NEVER
        this.itemIconTintList = null
        this.setItemTextAppearance(R.style.AppTheme_Text_SingleLine_Common)
        setBackgroundResource(R.color.background_app_bar)
        this.itemTextColor = ContextCompat.getColorStateList(_context, R.color.drawer_list_item_text_color_state_list)

        val header = LayoutInflater.from(_context).inflate(R.layout.drawer_user_info, null, false)
        addHeaderView(header)
        InitHeader(header)
        inflateMenu(R.menu.main_drawer)
        setItemIconSize(resources.getDimensionPixelSize(R.dimen.icon_height_small))
        OwnInfoUpdate()
        OnLocalizationUpdated()
    }

    private fun InitHeader(_header: View) {
        this.profileImage = _header.findViewById(R.id.drawer_header_current_account_avatar)
        this.profileName = _header.findViewById(R.id.drawer_header_current_account_name)
        this.profilePhoneNumber = _header.findViewById(R.id.drawer_header_current_account_phone_number)
        this.accountsListLayout = _header.findViewById(R.id.drawer_header_accounts_list_layout)
        this.accountsList = _header.findViewById(R.id.drawer_header_accounts_list)
        this.accountsToggle = _header.findViewById(R.id.drawer_account_item_account_list_toggle)

        // Sets a zero height to match the collapsed starting state of isAccountCollapsed.
        this.accountsListLayout?.apply {
            val params = this.layoutParams
            params?.height = 0
            this.layoutParams = params
        }
        this.accountsToggle?.setOnClickListener {
            // Three accounts give three times the pixel value of 72 dp. With no accounts the
            // result is 0, so both animations run without any visible change.
            val desiredHeight = eExtensionsInt.DpToPixel(72) * accounts.size.toFloat()
            eLog.DEBUG(LOG_CLASS_NAME, "[InitHeader][accountsToggle -> OnClick] desiredHeight/${desiredHeight}")
            // The toggle becomes activated when the list is about to expand and deactivated when
            // it is about to collapse.
            it.isActivated = isAccountCollapsed
            if (isAccountCollapsed) {
                eLog.DEBUG(LOG_CLASS_NAME, "[InitHeader][accountsToggle -> OnClick] notify items add")
                // Expanding runs the value from -desiredHeight to 0. The container height is
                // desiredHeight + value, so it grows from 0, while translationY follows value and
                // the rows slide down into place. For example, with desiredHeight 600 and value
                // -200, the height is 400 and translationY is -200.
                val listTranslate = -desiredHeight
                // Runs on the list together with the ValueAnimator below. Only this animation is
                // given a 500 ms duration, because no duration is set on the ValueAnimator.
                val listExpandAnimation = TranslateAnimation(0f, 0f, listTranslate, 0f)
                listExpandAnimation.duration = 500
                listExpandAnimation.fillAfter = false
                val valueAnimator = ValueAnimator.ofFloat(listTranslate, 0f)
                valueAnimator.addUpdateListener { valueAnim ->
                    val value = valueAnim.animatedValue as Float
                    val height = value.toInt() + desiredHeight
                    eLog.DEBUG(LOG_CLASS_NAME, "[InitHeader] addUpdateListener/$value, height/$height")
                    this@eDrawerNavigationMenu.accountsList!!.translationY = value
                    this@eDrawerNavigationMenu.accountsListLayout!!.apply {
                        val params = this.layoutParams
                        params.height = desiredHeight.toInt() + value.toInt()
                        this.layoutParams = params
                    }
                }
                valueAnimator.start()
                accountsList?.startAnimation(listExpandAnimation)
            } else {
                eLog.DEBUG(LOG_CLASS_NAME, "[InitHeader][accountsToggle -> OnClick] notify items remove")
                // Collapsing runs the value from desiredHeight down to 0.
                val listExpandAnimation = TranslateAnimation(0f, 0f, 0f, desiredHeight)
                listExpandAnimation.duration = 500
                listExpandAnimation.fillAfter = false
                val valueAnimator = ValueAnimator.ofFloat(desiredHeight, 0f)
                valueAnimator.addUpdateListener { valueAnim ->
                    val value = valueAnim.animatedValue as Float
                    // This reduces to value, so the container shrinks to 0 while translationY goes
                    // from 0 to -desiredHeight. For example, with desiredHeight 600 and value 200,
                    // the height is 200 and the list is shifted by -400.
                    val height = desiredHeight - (desiredHeight - value.toInt())
                    val listTranslate = -(desiredHeight - value)
                    eLog.DEBUG(LOG_CLASS_NAME, "[InitHeader] removeUpdateListener/$value, height/$height, listTranslate/${listTranslate}")
                    this@eDrawerNavigationMenu.accountsList!!.translationY = listTranslate
                    this@eDrawerNavigationMenu.accountsListLayout!!.apply {
                        val params = this.layoutParams
                        params.height = desiredHeight.toInt() - (desiredHeight.toInt() - value.toInt())
                        this.layoutParams = params
                    }
                }
                valueAnimator.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animator: Animator) {}
                    // Clears the TranslateAnimation on the list once the height animation ends, so
                    // it does not stay attached after the collapse.
                    override fun onAnimationEnd(animator: Animator) {
                        this@eDrawerNavigationMenu.accountsList!!.clearAnimation()
                    }
                    override fun onAnimationCancel(animator: Animator) {}
                    override fun onAnimationRepeat(animator: Animator) {}
                })
                valueAnimator.start()
                accountsList?.startAnimation(listExpandAnimation)
            }
            // Flipped at click time rather than when the animation ends, so a second click during
            // an animation starts the opposite animation at once.
            isAccountCollapsed = !isAccountCollapsed
        }
        accountsList?.SetAccountSelectedListener(object : eRecyclerViewDrawerAccounts.eDrawerAccountSelected {
            override fun OnAccountSelected(_account: eDrawerAccountItem) {
                eLog.DEBUG(LOG_CLASS_NAME, "[OnAccountSelected] pn/${_account.phoneNumber}")
                // The add entry is recognised by its type, not by any field value.
                if (_account is eDrawerAccountItemAdd) {
                    accountSelectorListener?.OnCreateNewAccountClick()
                } else {
                    accountSelectorListener?.OnAccountClick(_account)
                }
            }
        })
        // On a long press, a non-empty number is copied to the clipboard after a 350 ms vibration,
        // and a localized message is shown. The press is consumed only when something was copied,
        // so an empty number leaves the long click unhandled.
        profilePhoneNumber?.setOnLongClickListener { phoneNumberTextView ->
            var result = false
            profilePhoneNumber?.apply {
                val phoneNumber = this.text
                if ((phoneNumber != null) && (phoneNumber.isNotEmpty() == true)) {
                    // VibrationEffect exists only from API 26, so older devices use the deprecated
                    // duration overload instead.
                    if (Build.VERSION.SDK_INT >= 26) {
                        eUtilsAppServices.Vibrator().vibrate(VibrationEffect.createOneShot(350, VibrationEffect.DEFAULT_AMPLITUDE))
                    } else {
                        @Suppress("DEPRECATION")
                        eUtilsAppServices.Vibrator().vibrate(350)
                    }

                    val clipboard = eUtilsAppServices.ClipboardManager()
                    val clip = ClipData.newPlainText("Phone number", phoneNumber.toString())
                    clipboard.setPrimaryClip(clip)

                    // The localized string is used as a format pattern and receives the copied
                    // number as its argument.
                    val toastMessage = eLocalizationControl.Get("acontact_info_property_value_copy").format("$phoneNumber")
                    eCore.ShowAlarm(toastMessage)
                    result = true
                }
            }
            result
        }
    }

    /**
     * Sets the title of each menu item from a localization key chosen by its id. Any id not listed
     * here gets a null title. The title text is wrapped in a span whose font depends on
     * IsEnterprise.
     */
    private fun MenuUpdate() {
        val menu = this.menu
        val menuSize = menu.size()
        for (i in 0 until menuSize) {
            val menuItem = menu.getItem(i)
            val menuItemLocalization = when (menuItem.itemId) {
                R.id.drawer_menu_item_account -> "account"
                R.id.drawer_menu_item_settings -> "settings"
                R.id.drawer_menu_item_feedback -> "feedback"
                R.id.drawer_menu_item_support -> "support"
                R.id.drawer_menu_item_about -> "about"
                R.id.drawer_menu_item_logs -> {
                    // The logs item stays visible only when IsMasterRelease is false. Its title is
                    // updated either way.
                    menuItem.isVisible = !eUtilsConst.IsMasterRelease
                    "export"
                }
                else -> null
            }
            if (menuItemLocalization != null) {
                val mNewTitle = SpannableStringBuilder(eLocalizationControl.Get(menuItemLocalization))
                val fontTag = if (eUtilsConst.IsEnterprise) "futura_medium_c.ttf" else "Roboto_Medium.ttf"
                // Covers the whole title, from index 0 to its length.
                mNewTitle.setSpan(eTypefaceSpan(fontTag), 0, mNewTitle.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                menuItem.title = mNewTitle
            } else {
                menuItem.title = null
            }
        }
    }

    /**
     * Refreshes only the avatar. The name and number text are left unchanged.
     */
    fun AccountIsSupportUpdate() {
        this.profileImage?.UpdateOwn()
    }

    /**
     * Keeps a separate copy so the toggle can read the row count, while the recycler receives the
     * caller's list itself.
     */
    fun AccountsUpdate(_accounts: ArrayList<eDrawerAccountItem>) {
        accounts.clear()
        accounts.addAll(_accounts)
        accountsList?.ItemsSet(_accounts)
    }

    /**
     * Called from the constructor and again whenever the language changes. It rebuilds the menu
     * titles and refreshes every account row.
     */
    fun OnLocalizationUpdated() {
        MenuUpdate()
        accountsList?.UpdateAll()
    }

    /**
     * When there is no current account, the name and number views keep whatever text they already
     * showed.
     */
    fun OwnInfoUpdate() {
        this.profileImage?.UpdateOwn()
        val ownPhoneNumber = eCore.Get().AccountsCtrl().AccountCurrent()
        if (ownPhoneNumber != null) {
            this.profilePhoneNumber?.text = ownPhoneNumber.phoneNumber
            // A FullName equal to the phone number is treated as having no name, so the name view
            // is hidden and only the number is shown.
            val isFullNameExist = ownPhoneNumber.phoneNumber != ownPhoneNumber.FullName()
            this.profileName?.isVisible = isFullNameExist
            this.profileName?.text = ownPhoneNumber.FullName()
        }
    }

    fun SetAccountSelectedListener(_listener: eOnAccountSelected?) {
        this.accountSelectorListener = _listener
    }

    /**
     * Attaches the listener to the avatar view bound in InitHeader. Passing null removes the
     * existing listener.
     */
    fun SetProfileImageClickListener(_listener: OnClickListener?) {
        this.profileImage?.setOnClickListener(_listener)
    }
}
