/*
 * Shows an account settings screen whose header collapses as it scrolls. An app-bar offset
 * listener turns the scroll offset into a progress value, from 1 when expanded to 0 when
 * collapsed. It uses that value to move and scale the avatar, title and subtitle between a large
 * centred layout and a compact toolbar layout. Each Init method computes collapsed-state positions
 * ("Final") and the offsets to the expanded state ("Delta"), and each Update method blends them by
 * progress. A boolean intent extra, read at creation or on a new intent, opens the one-time
 * password activity.
 */
package com.im.stealthtalk.ui.activities.settings.account

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Paint
import android.graphics.Rect
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.im.stealthtalk.R
import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.eApplication
import com.im.stealthtalk.ui.activities.eActivity
import com.im.stealthtalk.ui.custom_elements.contact_view.eContactViewBig
import com.im.stealthtalk.ui.utils.eUtilsFonts
import com.im.stealthtalk.ui.view_models.settings.eViewModelSettingsAccount
import kotlin.math.roundToInt

// Activity for account information editing.
class aSettingsAccount: eActivity<eViewModelSettingsAccount> {
    // Constructors
    constructor(): super(eViewModelSettingsAccount::class.java)

    // Instance data
    private var isAvatarEnabled: Boolean = false
    /**
     * Read from the launching intent in OnCreateView and cleared in onResumeFragments when the
     * one-time password activity is started, so that activity is launched only once per creation.
     */
    private var otpRequest: Boolean = false
    /**
     * Stays true until the first app-bar offset callback, which then runs the three Init methods
     * before any Update. The Final and Delta fields stay 0 until Init fills them.
     */
    private var reInitLayout: Boolean = false
    private lateinit var avatar: eContactViewBig
    private lateinit var title: TextView
    private lateinit var subtitle: TextView
    private lateinit var collapsedToolbarLayout: RelativeLayout
    /**
     * Final fields hold the collapsed position in pixels (progress 0), and Delta fields hold what
     * is added at full expansion (progress 1), so position = Final + Delta * progress.
     */
    private var avatarFinalX: Int = 0
    private var avatarFinalY: Int = 0
    private var avatarDeltaX: Int = 0
    private var avatarDeltaY: Int = 0
    private var deltaAvatar: Int = 0 // avatar size reduction when collapsed
    private var titleFinalX: Int = 0
    private var titleFinalY: Int = 0
    private var titleDeltaX: Int = 0
    private var titleDeltaY: Int = 0
    private var subtitleFinalX: Int = 0
    private var subtitleFinalY: Int = 0
    private var subtitleDeltaX: Int = 0
    private var subtitleDeltaY: Int = 0

    // Static initialization
    companion object {
        /**
         * Key of a boolean extra. When it is true, the screen opens the one-time password
         * activity.
         */
        const val EXTRA_KEY_OTP_REQUEST: String = "com.app.stealthtalk.settings.otp_request"
    }

    // Interpolator for avatar animation
    private val avatarInterpolator: AccelerateInterpolator = AccelerateInterpolator()

    // Called to process view creation
    override fun OnCreateView (savedInstanceState: Bundle?, parent: ViewGroup, inflater: LayoutInflater): View
    {
        // Set activity features
        FeaturesSet(134)

        // Inflate content view
        val contentView: View = inflater.inflate(R.layout.activity_settings_account, parent, false)

        // Setup new toolbar as main support toolbar
        val toolBar: Toolbar? = contentView.findViewById(R.id.activity_settings_account_collapsed_toolbar_toolbar)
        setSupportActionBar(toolBar)

        // Show back button on toolbar and setup title
        supportActionBar?.run {
            setDisplayShowHomeEnabled(false)
            setDisplayHomeAsUpEnabled(true)
            SetTitle(" ")
        }

        // Get extra intent parameter
        otpRequest = intent?.getBooleanExtra(EXTRA_KEY_OTP_REQUEST, false) ?: false
        // Re-arms the one-time layout initialisation for the newly inflated views.
        reInitLayout = true

        // getDimension returns pixels, so all the math in the listener is in pixels.
        val toolbarSize: Float = resources.getDimension(R.dimen.toolbar_height)

        // Retrieve UI children elements
        avatar = contentView.findViewById(R.id.activity_settings_account_collapsed_toolbar_avatar)
        title = contentView.findViewById(R.id.activity_settings_account_collapsed_toolbar_title)
        subtitle = contentView.findViewById(R.id.activity_settings_account_collapsed_toolbar_subtitle)
        collapsedToolbarLayout = contentView.findViewById(R.id.activity_settings_account_collapsed_toolbar_layout)

        //Animation block
        contentView.findViewById<AppBarLayout>(R.id.activity_settings_account_collapsed_toolbar_appbar_layout)
            .addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appbar, verticalOffset ->
            val animProgress: Float = 1.0f - (-verticalOffset.toFloat() / (appbar.height - toolbarSize))
            // verticalOffset runs from 0 when expanded down to minus the scroll range, so
            // animProgress goes from 1 to 0. For example, with a 300px app bar and a 56px toolbar,
            // an offset of -122 gives progress 1 - 122/244 = 0.5 and a shiftValue of 56 * 0.5 +
            // 122 = 150.
            val shiftValue: Float = toolbarSize * animProgress + (-verticalOffset.toFloat())

            // Init runs here rather than at creation, so it uses the views' current text and
            // paint.
            if(reInitLayout) {
                reInitLayout = false

                AvatarInit()
                TitleInit()
                SubTitleInit()
            }

            collapsedToolbarLayout.translationY = shiftValue
            // All three Update methods receive the same progress, so the avatar, title and
            // subtitle reach their end states together.
            AvatarUpdate(animProgress)
            TitleUpdate(animProgress)
            SubTitleUpdate(animProgress)
        })

        return contentView
    }

    private fun AvatarInit() {
        val displayMetrics = eApplication.Instance().resources.displayMetrics
        // Pixels per dp, used to turn the fixed dp sizes below into pixels.
        val px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,1f, displayMetrics)

        // X value that centres the 90dp avatar when expanded. On a 1080px-wide screen at 3px per
        // dp, this is 540 - 135 = 405.
        val avatarShiftToBottom = (displayMetrics.widthPixels / 2) - (90 * px / 2f)

        avatarFinalX = (56f * px).roundToInt()
        avatarFinalY = (8f * px).roundToInt()

        // With the same numbers, the collapsed x is 168 and the delta is 237, so the expanded x is
        // 405. The Y delta of -24 puts the expanded avatar at y 0.
        avatarDeltaX = (avatarShiftToBottom - avatarFinalX).roundToInt()
        avatarDeltaY = (0f - avatarFinalY).roundToInt()

        deltaAvatar = (50f * px).roundToInt()
    }

    private fun AvatarUpdate(percent: Float) {

        val displayMetrics = resources.displayMetrics
        val px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,1f, displayMetrics)

        // AccelerateInterpolator with its default factor returns percent squared, so the avatar
        // lags the text. At progress 0.5 it uses 0.25.
        val interpolatePercent = avatarInterpolator.getInterpolation(percent)

        val newAvatarX = (avatarFinalX + avatarDeltaX * interpolatePercent).toInt()
        val newAvatarY = (avatarFinalY + avatarDeltaY * interpolatePercent).toInt()

        //scale
        val avatarSize = 90f * px
        // Scale is 1 when expanded and (90 - 50)/90, about 0.44, when collapsed. At progress 0.5
        // (interpolated 0.25) it is (90 - 37.5)/90, about 0.58.
        val scale = (avatarSize - deltaAvatar * (1 - interpolatePercent)) / avatarSize

        // A top-left pivot keeps the view's origin fixed while it scales, so the x and y set below
        // stay its top-left corner.
        avatar.pivotX = 0f
        avatar.pivotY = 0f

        avatar.scaleX = scale
        avatar.scaleY = scale

        avatar.x = newAvatarX.toFloat()
        avatar.y = newAvatarY.toFloat()

    }

    private fun TitleInit() {
        val displayMetrics = resources.displayMetrics
        val px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,1f, displayMetrics)

        val bounds = Rect()

        val textSize: Int
        val textPaint: Paint = title.paint
        // Width left for the text beside the collapsed toolbar items. Wider text is clamped by
        // setting the view's layout width, and the clamped width is then used for centring.
        val width: Int = (displayMetrics.widthPixels - (168f * px) - 8f * px).roundToInt()

        val text: String = title.text.toString()
        textPaint.getTextBounds(text,0,title.text.length,bounds)
        if (width < bounds.width()) {
            textSize = width
            title.layoutParams.width = textSize
        }
        else
            textSize = bounds.width()

        // X value that centres the text at scale 1.5. On a 1080px screen at 3px per dp, text
        // measuring 600px is clamped to 552, giving 540 - 414 = 126. The collapsed x is 312, so
        // titleDeltaX is -186.
        val titleFinalShift = (displayMetrics.widthPixels / 2) - (1.5f * textSize / 2f)

        titleFinalX = (52f * px * 2f).roundToInt()
        titleFinalY = (8f * px).roundToInt()

        titleDeltaX = (titleFinalShift - titleFinalX).roundToInt()
        titleDeltaY = (100f * px - titleFinalY).roundToInt()

        title.pivotX = 0f
        title.pivotY = 0f

        val scale: Float = 1.5f

        title.scaleX = scale
        title.scaleY = scale

        // Puts the title straight into its expanded position and scale. TitleUpdate later replaces
        // these values from the current progress.
        title.x = titleFinalShift.roundToInt().toFloat()
        title.y = (100f * px).roundToInt().toFloat()
    }

    private fun TitleUpdate(percent: Float) {
        // The typeface is set again on every offset change.
        title.typeface = eUtilsFonts.GetRobotoMediumFont()

        //scale
        val scale: Double = 1.5 - (1 - percent) * 0.5

        // Scale falls linearly from 1.5 when expanded to 1.0 when collapsed, matching the 1.5 used
        // for centring in TitleInit. Progress 0.5 gives 1.25.
        title.scaleX = scale.toFloat()
        title.scaleY = scale.toFloat()

        // Position is blended linearly, without the avatar's interpolator.
        title.x = titleFinalX + titleDeltaX * percent
        title.y = titleFinalY + titleDeltaY * percent
    }

    private fun SubTitleInit() {
        val displayMetrics = eApplication.Instance().resources.displayMetrics
        val px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,1f, displayMetrics)

        val bounds = Rect()

        val textSize: Int
        val textPaint: Paint = subtitle.paint
        // This is the same available width as the title's, since 4 * 2dp equals 8dp.
        val width: Int = (displayMetrics.widthPixels - 168f * px - 4f * 2f * px).roundToInt()
        val text: String = subtitle.text.toString()
        textPaint.getTextBounds(text,0,subtitle.text.length,bounds)
        if (width < bounds.width()) {
            textSize = width
            subtitle.layoutParams.width = textSize
        }
        else
            textSize = bounds.width()

        // Centres the subtitle at its expanded scale of 1.3.
        val subtitleFinalShift = (displayMetrics.widthPixels / 2) - (1.3f * textSize / 2f)

        subtitleFinalX = (52f * px * 2f).roundToInt()
        subtitleFinalY = (30f * px).roundToInt()

        subtitleDeltaX = (subtitleFinalShift - subtitleFinalX).roundToInt()
        // The subtitle sits at y 132dp when expanded and 30dp when collapsed.
        subtitleDeltaY = (132f * px - subtitleFinalY).roundToInt()

        subtitle.pivotX = 0f
        subtitle.pivotY = 0f

        val scale: Float = 1.3f

        subtitle.scaleX = scale
        subtitle.scaleY = scale

        subtitle.x = subtitleFinalShift.roundToInt().toFloat()
        subtitle.y = (132f * px).roundToInt().toFloat()
    }

    private fun SubTitleUpdate(percent : Float) {

        //scale
        val scale: Double = 1.3 - (1 - percent) * 0.3

        // Scale falls linearly from 1.3 when expanded to 1.0 when collapsed.
        subtitle.scaleX = scale.toFloat()
        subtitle.scaleY = scale.toFloat()

        subtitle.x = subtitleFinalX + subtitleDeltaX * percent
        subtitle.y = subtitleFinalY + subtitleDeltaY * percent
    }

    // Called to process view creation after view is created
    override fun OnViewCreated(savedInstanceState: Bundle?, contentView: View)
    {
        // Call parent implementation
        super.OnViewCreated(savedInstanceState, contentView)

        // Retrieve additional action button and set invomation click listener
        val photoButton: FloatingActionButton? = findViewById(R.id.activity_settings_account_photo_action)
        // The photo action button is optional in the layout. Without it, no click handler is set.
        if(photoButton != null)
        {
            photoButton.setOnClickListener {

                // Launch user profile info activity activity
                startActivity(Intent(this, aSettingsAccountProfileInfo::class.java))
            }
        }

        // Get view model instance and initialize it
        GetViewModel()?.run {

            // Observe account changes
            ObserveAvatar(this@aSettingsAccount) { OnAvatarUpdate(it) }
            // Each observer hands the new value to the handler of the same name below.
            ObserveAccountName(this@aSettingsAccount) { OnAccountNameUpdate(it) }
            ObservePhoneNumber(this@aSettingsAccount) { OnPhoneNumberUpdate(it) }
            // This observer ignores the value and only redraws the avatar.
            ObserveAccountIsSupport(this@aSettingsAccount) { OnAccountIsSupportUpdate() }

            // Initialize view model
            Init()
        }
    }

    // Called on new intent received
    override fun onNewIntent(intent: Intent?) {

        // Call parent implementation
        super.onNewIntent(getIntent())

        eLog.DEBUG("aSettingsAccount", "[onNewIntent]")

        // Check if OTP activation requested
        if(intent?.getBooleanExtra(EXTRA_KEY_OTP_REQUEST, false) == true) {

            eLog.DEBUG("aSettingsAccount", "[onNewIntent] has otp extra")
            // Start one time password generation activity
            RequestOneTimePassword()
        }
    }

    // Called on resume fragments finished
    override fun onResumeFragments()
    {
        super.onResumeFragments()

        eLog.DEBUG("aSettingsAccount", "[onResumeFragments]")

        // Check if should request one time password activity
        if(otpRequest)
        {
            // The flag is cleared before launching, so later resumes, such as returning from the
            // one-time password screen, do not open it again.
            otpRequest = false

            // Start one time password generation activity
            RequestOneTimePassword()
        }
    }

    // Called on avatar update
    private fun OnAvatarUpdate (bitmap: Bitmap?) {

        // Update local flag
        isAvatarEnabled = bitmap != null

        // Update avatar
        avatar.UpdateOwn()
    }

    // Called on account name update
    private fun OnAccountNameUpdate (accountName: String?) {

        // Update title
        title.text = accountName
        // If the name equals the phone number already shown, the title shows the localized
        // not-set-up text instead, so the same text does not appear twice.
        if (subtitle.text == accountName && accountName != null)
          title.text = eLocalizationControl.Get("settings_account_profile_name_not_setup")
        // Re-measures and recentres for the new text. This also resets the title to its expanded
        // position and scale.
        TitleInit()
    }

    // Called on phone number update
    private fun OnPhoneNumberUpdate (phoneNumber: String?) {
        // Update subtitle
        subtitle.text = phoneNumber
        // Repeats the name check from the other side, because the name and the number can arrive
        // in either order.
        if (subtitle.text == title.text)
            title.text = eLocalizationControl.Get("settings_account_profile_name_not_setup")
        // Recomputes the subtitle's centring for its new text width.
        SubTitleInit()
    }

    // Called on account is supported changed
    private fun OnAccountIsSupportUpdate () {

        // Update contact info
        avatar.UpdateOwn()
    }

    // Called to request one time password
    private fun RequestOneTimePassword()
    {
        // Launch one time password activity
        startActivity(Intent(this, aOneTimePassword::class.java))
    }
}
