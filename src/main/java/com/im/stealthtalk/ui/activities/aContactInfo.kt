/*
 * Shows a contact's details under a collapsing app bar, where the avatar, name and status slide
 * and shrink from a large centred layout into one compact toolbar row as the bar collapses. The
 * contact uid and stealth flag come from saved state or the launching intent, and an invalid uid
 * finishes the screen before anything is inflated. The app bar offset listener drives the
 * animation. On the first callback after creation or after a record change, it fills the views
 * from the address book record and runs the three Init methods, which compute each element's
 * collapsed position and its distance from the expanded start. Every callback then feeds a 0 to 1
 * expansion value to the three Update methods. The view model delivers record changes to
 * OnRecordUpdate, which either schedules that refill or finishes the screen when the record is
 * null.
 */
package com.im.stealthtalk.ui.activities

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.im.stealthtalk.R
import com.im.stealthtalk.api.controls.address_book_control.eABRecord
import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.eApplication
import com.im.stealthtalk.eCore
import com.im.stealthtalk.ui.custom_elements.contact_view.eContactViewBig
import com.im.stealthtalk.ui.fragments.contact_info.eFragmentContactInfo
import com.im.stealthtalk.ui.utils.eUtilsContact
import com.im.stealthtalk.ui.utils.eUtilsFonts
import com.im.stealthtalk.ui.view_models.contact.eViewModelContactInfo
import com.im.stealthtalk.utils.eUtilsConst
import kotlin.math.roundToInt

/**
 * GetPartnerUid and IsStealthModeActivated serve eFragmentContactInfo.eActionListener from the
 * values loaded in OnCreateView.
 */
class aContactInfo: eActivity<eViewModelContactInfo>(eViewModelContactInfo::class.java),
                    eFragmentContactInfo.eActionListener
{
    companion object
    {
        // The same keys are used for the intent extras and for the saved instance state bundle.
        const val EXTRA_KEY_CONTACT_UID = "com.app.stealthtalk.KEY_CONTACT_UID"
        const val EXTRA_KEY_STEALTH_MODE = "com.app.stealthtalk.KEY_STEALTH_MODE"

        @JvmStatic fun Start(_context: Context, _contactUid: Int,_stealthModeActivated: Boolean)
        {
            val intent = Intent(_context, aContactInfo::class.java)
            // With SINGLE_TOP, an instance already on top of the task is reused instead of
            // stacking a second one.
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            intent.putExtra(EXTRA_KEY_CONTACT_UID, _contactUid)
            intent.putExtra(EXTRA_KEY_STEALTH_MODE, _stealthModeActivated)

            _context.startActivity(intent)
        }
    }

    private lateinit var collapsedToolbarLayout: RelativeLayout
    private lateinit var titleFrame: FrameLayout
    private lateinit var title: TextView
    private lateinit var subtitle: TextView
    private lateinit var avatar: eContactViewBig

    private val avatarInterpolator = AccelerateInterpolator()

    // Each final value is a collapsed position in pixels, and each delta is the start position
    // minus the final one, so final + delta * alpha gives the start at alpha 1 and the final at 0.
    // Init methods write these values, and Update methods read them.
    private var avatar_deltaX = 0; private var avatar_finalX = 0;
    private var avatar_deltaY = 0; private var avatar_finalY = 0;
    private var title_deltaX  = 0; private var title_finalX  = 0;
    private var title_deltaY  = 0; private var title_finalY  = 0;
    private var subtitle_deltaX = 0; private var subtitle_finalX = 0;
    private var subtitle_deltaY = 0; private var subtitle_finalY = 0;
    // This is how many pixels the avatar loses when fully collapsed (50dp of its 90dp), so its
    // scale ends at 40/90.
    private var deltaAvatar = 0;
    // The next offset callback consumes this flag: it reloads the record, refills the texts and
    // reruns the Init methods.
    private var reinitLayout = false

    private var partnerUid = -1
    public override fun GetPartnerUid(): Int {
        return partnerUid
    }

    private var isStealthMode: Boolean = false
    public override fun IsStealthModeActivated(): Boolean {
        return isStealthMode
    }

    protected override fun OnCreateView(_savedInstanceState: Bundle?,
                                        _container: ViewGroup,
                                        _layoutInflater: LayoutInflater): View?
    {
        FeaturesSet(134)
        // Saved state wins over the intent, so a recreated activity keeps what onSaveInstanceState
        // stored. The elvis falls back to the extras only when the bundle itself is null.
        partnerUid = _savedInstanceState?.getInt(EXTRA_KEY_CONTACT_UID, -1)?:
                    intent.getIntExtra(EXTRA_KEY_CONTACT_UID, -1)
        isStealthMode = _savedInstanceState?.getBoolean(EXTRA_KEY_STEALTH_MODE, false)?:
                        intent.getBooleanExtra(EXTRA_KEY_STEALTH_MODE, false)
        // Returning right after finish skips inflation, the app bar listener and the FAB setup.
        if(!eUtilsConst.IsValidId(partnerUid))
        {
            finish()
            return null
        }

        val view = _layoutInflater.inflate(R.layout.activity_contact_info, _container, false)
        val toolbar = view.findViewById<Toolbar>(R.id.activity_collapsed_toolbar_toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.let {
            it.setDisplayShowHomeEnabled(false)
            it.setDisplayHomeAsUpEnabled(true)
            // A one-space title keeps the toolbar from showing text of its own, because the name
            // is drawn in the custom title view.
            SetTitle(" ")
        }

        // This makes the first offset callback fill the views and compute the Init positions.
        reinitLayout = true
        val expandedImageSize = resources.getDimension(R.dimen.toolbar_height)
        avatar = view.findViewById(R.id.activity_collapsed_toolbar_avatar)
        titleFrame = view.findViewById(R.id.activity_collapsed_toolbar_title_frame)
        title = view.findViewById(R.id.activity_collapsed_toolbar_title)
        subtitle = view.findViewById(R.id.activity_collapsed_toolbar_subtitle)
        collapsedToolbarLayout = view.findViewById(R.id.activity_collapsed_toolbar_layout)

        val appBarLayout = view.findViewById<AppBarLayout>(R.id.activity_collapsed_toolbar_appbar_layout)
        appBarLayout.addOnOffsetChangedListener{ _appBarLayout, verticalOffset ->

            // 1 when the app bar is fully expanded, 0 when it is fully collapsed
            val maxLayoutOffset = (_appBarLayout.height - expandedImageSize).toFloat()
            val offset = -verticalOffset.toFloat()
            // For example, with an app bar height of 300px and expandedImageSize 56px,
            // maxLayoutOffset is 244, so a scroll of 122px gives alpha 0.5.
            val alpha = 1.0f - offset/maxLayoutOffset
            // Keeps collapsedToolbarLayout following the scroll. At alpha 1 it sits expandedImageSize
            // lower, and at alpha 0 it moves exactly with the offset.
            val translationY = offset + expandedImageSize*alpha

            if (reinitLayout)
            {
                reinitLayout = false
                // If FindByUid returns null, the flag stays cleared and the Init methods are
                // skipped, so Update works with the last computed deltas (all 0 before any Init).
                eCore.Get().AddressBookControl().Records().FindByUid(partnerUid)?.let {

                    avatar.Update(it)
                    if(it.IsPartner() && it.UserMode().IsPRO())
                    {
                        // Existing compound drawables are cleared before the PRO icon is attached
                        // at the end side with 8dp padding.
                        title.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,0,0)
                        val proIcon = ContextCompat.getDrawable(title.context,
                                                                it.UserMode().ProModeIconResourceId())
                        proIcon?.let{
                            val paddingPx = TypedValue
                                    .applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                                            8f,
                                            eApplication.ApplicationContext().getResources().getDisplayMetrics())
                                    .toInt()
                            title.setCompoundDrawablePadding(paddingPx)
                            title.setCompoundDrawablesRelativeWithIntrinsicBounds(null,
                                                                                    null,
                                                                                    proIcon,
                                                    null)
                        }
                    }

                    title.text = it.FullName()
                    subtitle.text = eUtilsContact.StateToString(it.VerificationType(), it.IsAuthorized())

                    // The texts must be set before TitleInit and SubTitleInit, because both
                    // measure the current text to centre it.
                    AvatarInit()
                    TitleInit()
                    SubTitleInit()
                }
            }

            // The Update calls run on every callback after any reinit, so new deltas take effect
            // in the same frame.
            collapsedToolbarLayout.translationY = translationY

            AvatarUpdate(alpha)
            TitleUpdate(alpha)
            SubTitleUpdate(alpha)
        }

        val fabNewContact = view.findViewById<ExtendedFloatingActionButton>(R.id.activity_collapsed_toolbar_fab)
        if (fabNewContact != null) {

            val record = eCore.Get().AddressBookControl().Records().FindByUid(partnerUid)
            if (record != null) {
                // Partners hide the FAB. For anyone else it is shown, and after 300 ms it gets the
                // localized invite text and extends.
                fabNewContact.visibility = if (record.IsPartner()) View.GONE else {
                    fabNewContact.postDelayed({
                        fabNewContact.text = eLocalizationControl.Get("invite")
                        fabNewContact.extend()
                    }, 300)
                    View.VISIBLE
                }
            } else {
                fabNewContact.visibility = View.GONE
            }

            // The click only delegates to the view model's invite handling.
            fabNewContact.setOnClickListener {
                GetViewModel().OnInviteClick()
            }
        }

        return view
    }

    protected override fun OnViewCreated(_savedInstanceState: Bundle?,
                                         _contentView: View)
    {
        super.OnViewCreated(_savedInstanceState, _contentView)
        // The observer is registered before the record is loaded. A false result from SetABRecord
        // is only logged, and the screen stays open.
        GetViewModel().ObserveRecord(this, ::OnRecordUpdate)
        if(!GetViewModel().SetABRecord(partnerUid))
        {
            eLog.ERROR("aContactInfo", "[OnViewCreated] init failed")
        }
    }

    // A non-null record refreshes the avatar now and marks the layout for recompute on the next
    // offset callback. A null record closes the screen.
    private fun OnRecordUpdate(_record: eABRecord?)
    {
        if (_record != null)
        {
            reinitLayout = true
            avatar.Update(_record)
        }
        else finish()
    }

    override fun onSaveInstanceState(_outState: Bundle)
    {
        super.onSaveInstanceState(_outState)
        _outState.putInt(EXTRA_KEY_CONTACT_UID, partnerUid)
        _outState.putBoolean(EXTRA_KEY_STEALTH_MODE, isStealthMode)
    }

    // Worked example with oneDP 3 and width 1080: the avatar is 270px, finalX 168, finalY 24,
    // deltaAvatar 150, startX 540 - 135 = 405, deltaX 237 and deltaY -24, so the expanded avatar
    // sits at y 0.
    private fun AvatarInit() {

        val dm = eApplication.Instance().getResources().getDisplayMetrics()
        val oneDP = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, dm)

        val avatarLargeSize               = oneDP * 90

        avatar_finalY = (8 * oneDP).roundToInt()
        avatar_finalX = (56 * oneDP).roundToInt()

        deltaAvatar = (50 * oneDP).roundToInt()
        val startAvatarX = (dm.widthPixels / 2) - avatarLargeSize / 2f
        avatar_deltaX = startAvatarX.roundToInt() - avatar_finalX
        avatar_deltaY = -avatar_finalY
    }

    private fun AvatarUpdate(_alpha: Float) {

        val dm = resources.displayMetrics
        val oneDP = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, dm)

        val avatarLargeSize               = oneDP * 90
        // The default AccelerateInterpolator returns alpha squared, so the avatar moves little
        // near full expansion and faster as the bar collapses.
        val alphaForAvatar = avatarInterpolator.getInterpolation(_alpha)

        val newAvatarX = (avatar_finalX + avatar_deltaX * alphaForAvatar).toInt()
        val newAvatarY = (avatar_finalY + avatar_deltaY * alphaForAvatar).toInt()
        // Continuing the example at alpha 0.5: the interpolated value is 0.25, x = 168 + 237 *
        // 0.25 = 227, and scale = (270 - 150 * 0.75) / 270 ≈ 0.58. A zero pivot keeps the top-left
        // corner at x and y while scaling.
        val newScaleAvatar = (avatarLargeSize - deltaAvatar * (1 - alphaForAvatar)) / avatarLargeSize

        avatar.pivotX = 0f
        avatar.pivotY = 0f
        avatar.scaleX = newScaleAvatar
        avatar.scaleY = newScaleAvatar
        avatar.x = newAvatarX.toFloat()
        avatar.y = newAvatarY.toFloat()
    }

    private fun SubTitleInit()
    {
        val dm = eApplication.Instance().getResources().getDisplayMetrics()
        val oneDP = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, dm)

        // The subtitle starts at 1.3x scale centred at 132dp and ends at 1.0x at x 104dp, y 30dp.
        val subtitleScaleMax = 1.30f

        val subtitleLargeY = (132 * oneDP).roundToInt()
        val subtitleSmallY = (30 * oneDP).roundToInt()

        subtitle_finalY = subtitleSmallY
        subtitle_finalX = (52f * oneDP * 2f).roundToInt()

        val textBounds = Rect()
        val textPaint = subtitle.paint
        val textString = subtitle.text.toString()
        // Bounds come from the unscaled paint, so the centring below multiplies the width by the
        // scale.
        textPaint.getTextBounds(textString, 0, subtitle.text.length, textBounds)

        // This is the screen width minus 176dp. With oneDP 3 and width 1080, that is 1080 - 504 -
        // 24 = 552.
        val availableWidth =
            (dm.widthPixels - 168f * oneDP - 8 * oneDP).roundToInt()

        val subtitleStartX =
            if (availableWidth < textBounds.width()) {
                // Text wider than the available width clamps the view width, and the centring then
                // uses the clamped width.
                subtitle.layoutParams.width = availableWidth

                (dm.widthPixels / 2) - availableWidth * subtitleScaleMax / 2
            } else {
                (dm.widthPixels / 2) - textBounds.width() * subtitleScaleMax / 2
            }

        val subtitleStartY = subtitleLargeY
        // Example: 300px of text gives startX 540 - 195 = 345, finalX 312, deltaX 33 and deltaY
        // 396 - 90 = 306.
        subtitle_deltaX = subtitleStartX.roundToInt() - subtitle_finalX
        subtitle_deltaY = subtitleStartY - subtitle_finalY

        subtitle.pivotX = 0f
        subtitle.pivotY = 0f
        subtitle.scaleX = subtitleScaleMax
        subtitle.scaleY = subtitleScaleMax
        subtitle.x = subtitleStartX.roundToInt().toFloat()
        subtitle.y = subtitleStartY.toFloat()
    }

    private fun SubTitleUpdate(_alpha: Float)
    {
        val subtitleScaleMax = 1.3
        val subtitleDelta = 0.3
        // The scale moves linearly from 1.3 at alpha 1 to 1.0 at alpha 0, with no interpolator,
        // unlike the avatar. At alpha 0.5 the scale is 1.15 and x = 312 + 33 * 0.5 = 328.5.
        val newScaleSubtitle = (subtitleScaleMax - (1 - _alpha) * subtitleDelta).toFloat()
        subtitle.scaleX = newScaleSubtitle
        subtitle.scaleY = newScaleSubtitle

        val newSubtitleX = subtitle_finalX + subtitle_deltaX * _alpha
        subtitle.x = newSubtitleX

        val newSubtitleY = subtitle_finalY + subtitle_deltaY * _alpha
        subtitle.y = newSubtitleY
    }

    // This is the same scheme as SubTitleInit, but at 1.5x scale and moving from y 100dp to 8dp.
    // It measures title while positioning and scaling titleFrame, so the PRO icon moves with the
    // text.
    private fun TitleInit()
    {
        val dm = resources.displayMetrics
        val oneDP = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, dm)

        val titleScaleMax = 1.5f

        val titleSmallY = (8*oneDP).roundToInt()
        val titleLargeY = (100*oneDP).roundToInt()

        title_finalY = titleSmallY
        title_finalX = (oneDP * 52f * 2f).roundToInt()

        val textBounds = Rect()
        val textPaint = title.paint
        val textString = title.text.toString()
        textPaint.getTextBounds(textString, 0, title.text.length, textBounds)

        val titleTextVerticalOffset = 8

        val availableWidth =
            (dm.widthPixels - 168f * oneDP - titleTextVerticalOffset*oneDP).roundToInt()

        val titleStartX =
                if (availableWidth < textBounds.width()) {
                    title.layoutParams.width = availableWidth
                    (dm.widthPixels / 2) - availableWidth * titleScaleMax / 2
                } else {
                    (dm.widthPixels / 2) - textBounds.width() * titleScaleMax / 2
                }
        val titleStartY = titleLargeY
        // Example with oneDP 3: 400px of text scaled to 600 gives startX 240, finalX 312 and
        // deltaX -72, so a short name moves right as the bar collapses. deltaY is 300 - 24 = 276.
        title_deltaX = titleStartX.roundToInt() - title_finalX
        title_deltaY = titleStartY - title_finalY

        titleFrame.pivotX = 0f
        titleFrame.pivotY = 0f
        titleFrame.scaleX = titleScaleMax
        titleFrame.scaleY = titleScaleMax
        titleFrame.x = titleStartX.roundToInt().toFloat()
        titleFrame.y = titleStartY.toFloat()
    }

    private fun TitleUpdate(_alpha: Float) {

        // The typeface is reassigned on every offset callback.
        title.typeface = eUtilsFonts.GetRobotoMediumFont()


        val titleScaleMax = 1.5
        val titleDelta = 0.5
        // The scale moves from 1.5 at alpha 1 to 1.0 at alpha 0. At alpha 0.5 the scale is 1.25
        // and, in the example, x = 312 - 36 = 276.
        val newScaleTitle = (titleScaleMax - (1 - _alpha) * titleDelta).toFloat()
        titleFrame.scaleX = newScaleTitle
        titleFrame.scaleY = newScaleTitle

        val newTitleX = title_finalX + title_deltaX * _alpha
        titleFrame.x = newTitleX

        val newTitleY = title_finalY + title_deltaY * _alpha
        titleFrame.y = newTitleY
    }
}
