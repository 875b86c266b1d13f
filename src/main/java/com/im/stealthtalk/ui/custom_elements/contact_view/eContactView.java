/*
 * Abstract avatar widget that inflates a layout supplied by a subclass and drives four views: the
 * photo, an online ring, a verification icon and a support icon. Each Update caches its inputs and
 * then renders them. Check replaces the photo with a check mark and blocks Update while checked;
 * unchecking replays the cached values through RequestUpdate. Subclasses supply the ring drawable,
 * the circle diameter and the verification icon. They are told through OnBitmapChanged whenever a
 * new bitmap is shown, including one that the photo view has rounded.
 */
package com.im.stealthtalk.ui.custom_elements.contact_view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.im.stealthtalk.R;
import com.im.stealthtalk.api.controls.address_book_control.eABRecord;
import com.im.stealthtalk.api.controls.address_book_control.enums.eABRecordType;
import com.im.stealthtalk.api.controls.verification_control.enums.eVerificationType;
import com.im.stealthtalk.eCore;
import com.im.stealthtalk.ui.custom_elements.eImageViewRounded;
import com.im.stealthtalk.utils.eUtilsConst;

public abstract class eContactView
        extends FrameLayout
{
    protected eImageViewRounded contactView;

    private ImageView onlineStatusView;

    protected ImageView verificationStatusIcon;
    protected ImageView supportIcon;
    /**
     * Horizontal physical dpi divided by 160, used to turn GetCircleDiameter into pixels; for
     * example, 320 dpi gives 2, so a diameter of 30 becomes 60 px.
     */
    protected float scale;

    /**
     * The fields below cache the last Update arguments so that RequestUpdate can redraw after a
     * check mark is removed.
     */
    private boolean checked      = false;
    private Bitmap avatar        = null;
    private boolean isPartner    = false;
    private boolean round        = false;
    private boolean isOnline     = false;
    private boolean isAuthorized = false;
    private boolean isSupport    = false;
    private eVerificationType verificationType = eVerificationType.NOT_VERIFIED;

    protected abstract int GetOnlineRingResourceId();

    protected abstract int GetCircleDiameter();

    protected abstract int GetVerificationStatusResourceId(eVerificationType _type, boolean authorized);

    protected void OnBitmapChanged(Bitmap _bitmap) {}

    /**
     * The layout given by layout_id must contain all four view ids looked up below.
     */
    public eContactView(Context _context, AttributeSet attrs, int defStyle, int layout_id) {
        super(_context, attrs, defStyle);

        LayoutInflater.from(getContext()).inflate(layout_id, this);

        scale = _context.getResources().getDisplayMetrics().xdpi / 160;

        onlineStatusView = findViewById(R.id.contact_view_online_ring);
        verificationStatusIcon = findViewById(R.id.contact_view_verification_status);
        supportIcon = findViewById(R.id.contact_view_support);

        contactView = findViewById(R.id.contact_view_photo);
        // When the photo view delivers a rounded bitmap, it is cached as the avatar with round set
        // to false, so a redraw can use the ready bitmap directly, and the subclass is notified.
        contactView.SetOnRoundedBitmapListener(_bitmap -> {
            round = false; avatar = _bitmap; OnBitmapChanged(_bitmap);
        });
    }

    /**
     * Does nothing if the checked state is unchanged. Otherwise it stops the photo view's task and
     * cancels running animations before switching, so an earlier animation cannot finish on top of
     * the new state.
     */
    public void Check(boolean check, boolean animated)
    {
        if (checked == check)
            return;

        checked = check;

        contactView.StopTask();

        onlineStatusView.animate().cancel();
        verificationStatusIcon.animate().cancel();
        contactView.animate().cancel();

        // Animated: both icons fade out and the photo shrinks to 0 over 150 ms, and the end action
        // grows it back as a check mark. Unchecking shrinks the photo first and lets
        // contactUnCheckAnimationListener restore it.
        if (animated) {
            if (checked) {
                onlineStatusView.animate().alpha(0).setDuration(150).start();
                verificationStatusIcon.animate().alpha(0).setDuration(150).start();
                contactView.animate().scaleY(0).scaleX(0).setDuration(150)
                        .withEndAction(contactCheckAnimationListener).start();
            } else {
                contactView.animate().scaleY(0).scaleX(0).setDuration(150)
                        .withEndAction(contactUnCheckAnimationListener).start();
            }
        } else {
            // The scale is reset because a cancelled animation may have left the photo partly
            // shrunk.
            contactView.setScaleX(1);
            contactView.setScaleY(1);

            if (checked) {
                onlineStatusView.setAlpha(0);
                verificationStatusIcon.setAlpha(0);
                contactView.setImageResource(R.drawable.check_mark);
            } else {
                onlineStatusView.setAlpha(1);
                verificationStatusIcon.setAlpha(1);
                // This must run after checked is cleared, because Update returns early while
                // checked.
                RequestUpdate();
            }
        }
    }

    /**
     * Replays the cached values but always passes true for rounding, whatever the cached round
     * flag holds.
     */
    protected void RequestUpdate()
    {
        Update(avatar, true, isPartner, isOnline, isAuthorized, isSupport, verificationType);
    }

    /**
     * Turns the ring on regardless of whether the contact is a partner.
     */
    public void OnlineStatusSet()
    {
        isOnline = true;
        onlineStatusView.setImageResource(GetOnlineRingResourceId());
    }

    public void SupportIconVisibilityUpdate(int _visibility)
    {
        supportIcon.setVisibility(_visibility);
    }

    /**
     * Does nothing while checked, and values passed then are not cached either, so unchecking
     * redraws the last values received before Check. The ring and verification icon are drawn only
     * for partners; for anyone else both are cleared.
     */
    public void Update(
        Bitmap              _bitmap,
        boolean             _round,
        boolean             _partner,
        boolean             _online,
        boolean             _authorized,
        boolean             _support,
        eVerificationType   _type)
    {
        if (checked)
            return;

        avatar          = _bitmap;
        round           = _round;
        isPartner       = _partner;
        isOnline        = _online;
        isAuthorized    = _authorized;
        isSupport       = _support;
        verificationType= _type;

        if (_partner) {
            onlineStatusView.setImageResource(_online ?
                    GetOnlineRingResourceId() :
                    R.drawable.online_status_ring_off);

            // The state text is set as the content description only when getIsRelease returns
            // true.
            if (eUtilsConst.INSTANCE.getIsRelease())
                verificationStatusIcon.setContentDescription(
                        _type + " auth/" + _authorized);
            verificationStatusIcon.setImageResource(
                    GetVerificationStatusResourceId(_type, _authorized));
        }
        else {
            onlineStatusView.setImageBitmap(null);
            verificationStatusIcon.setImageBitmap(null);
        }

        supportIcon.setVisibility(_support ?
                View.VISIBLE :
                View.GONE);

        // A bitmap to round is passed with the pixel diameter, and OnBitmapChanged fires later
        // from the rounded-bitmap listener. A plain bitmap is shown and reported at once. Without
        // a bitmap, the support or generic default avatar is shown and null is reported.
        if (_bitmap != null) {
            if (_round)
                contactView.UpdateRound(_bitmap, Math.round(GetCircleDiameter() * scale));
            else {
                contactView.setImageBitmap(_bitmap);
                OnBitmapChanged(_bitmap);
            }
        } else {
            contactView.setImageResource(_support ?
                    R.drawable.ic_support_avatar_default :
                    R.drawable.default_avatar);
            round = false;
            OnBitmapChanged(null);
        }
    }

    /**
     * With a null record, the view resets to defaults but keeps the given type and authorization.
     * Otherwise it prefers the record's small rounded logo, passed with round false; without one,
     * Logo is passed with round true so it is rounded to the circle diameter.
     */
    public void Update(eABRecord _record, eVerificationType _type, boolean authorized)
    {
        if(_record == null){
            Update(null, false, false, false, authorized, false, _type);
            return;
        }

        // Sets support visibility directly, so it also takes effect while checked, when the Update
        // call below returns early.
        supportIcon.setVisibility(_record.getType() == eABRecordType.DYNAMIC_SUPPORT ?
                View.VISIBLE :
                View.GONE);

        Update(_record.LogoSmallRounded() != null ?
                _record.LogoSmallRounded() :
                _record.Logo(),
                _record.LogoSmallRounded() != null ?
                false :
                true,
                _record.IsPartner(),
                _record.IsOnline(),
                authorized,
                _record.getType() == eABRecordType.DYNAMIC_SUPPORT,
                _type);
    }

    /**
     * Same as the overload above, except that authorization and verification type come from the
     * record; a null record resets to NOT_VERIFIED.
     */
    public void Update(eABRecord _record)
    {
        if(_record == null){
            Update(null, false, false, false, false, false, eVerificationType.NOT_VERIFIED);
            return;
        }

        supportIcon.setVisibility(_record.getType() == eABRecordType.DYNAMIC_SUPPORT ?
                View.VISIBLE :
                View.GONE);

        Update(_record.LogoSmallRounded() != null ?
                        _record.LogoSmallRounded() :
                        _record.Logo(),
                _record.LogoSmallRounded() != null ?
                        false :
                        true,
                _record.IsPartner(),
                _record.IsOnline(),
                _record.IsAuthorized(),
                _record.getType() == eABRecordType.DYNAMIC_SUPPORT,
                _record.VerificationType());
    }

    /**
     * Shows the current account's avatar with the ring off and the verification icon hidden.
     * Unlike Update, it does not check the checked state or write the cached fields, so a later
     * RequestUpdate shows the last Update values instead.
     */
    public void UpdateOwn()
    {
        // Pixel diameter for rounding, held in a local variable that is separate from the round
        // field.
        int round = Math.round(GetCircleDiameter() * scale);

        onlineStatusView.setImageResource(R.drawable.online_status_ring_off);

        verificationStatusIcon.setVisibility(View.GONE);

        supportIcon.setVisibility(eCore.Get().AccountsCtrl().AccountCurrent() != null &&
                eCore.Get().AccountsCtrl().AccountCurrent().isSupport() ?
                View.VISIBLE : View.GONE);

        if (eCore.Get().AccountsCtrl().AccountCurrent() != null) {
            Bitmap ac_avatar = eCore.Get().AccountsCtrl().AccountCurrent().getAvatar();
            if (ac_avatar != null) {
                contactView.UpdateRound(ac_avatar, round);
            } else {
                contactView.setImageResource(
                        eCore.Get().AccountsCtrl().AccountCurrent().isSupport() ?
                                R.drawable.ic_support_avatar_default :
                                R.drawable.default_avatar);
                OnBitmapChanged(null);
            }
        }
        else {
            contactView.setImageResource(R.drawable.default_avatar);
            OnBitmapChanged(null);
        }
    }

    /**
     * Shows a fixed image, turns the ring on through OnlineStatusSet and blanks the verification
     * icon with a transparent colour.
     */
    public void SetGroupImageRes(int res_id)
    {
        SetImageRes(res_id);
        OnlineStatusSet();
        verificationStatusIcon.setImageResource(R.color.transparent);
    }

    public void SetImageRes(int _res_id) { contactView.setImageResource(_res_id); }

    /**
     * Second stage of checking: the photo grows back to full size, and only then is the check-mark
     * drawable set and started, if it is Animatable.
     */
    private Runnable contactCheckAnimationListener = () -> {
        contactView.animate().cancel();
        contactView.animate().scaleY(1).scaleX(1).setDuration(150)
            .withEndAction(() -> {
                contactView.setImageResource(R.drawable.check_mark_animation);
                Drawable checkMarkDrawable = contactView.getDrawable();
                if(checkMarkDrawable instanceof Animatable)
                    ((Animatable)checkMarkDrawable).start();
            }).start();
    };

    /**
     * Second stage of unchecking: the icons fade back in, the photo grows back, and RequestUpdate
     * redraws the cached avatar now that checked is false.
     */
    private Runnable contactUnCheckAnimationListener = () -> {
        contactView.animate().cancel();
        onlineStatusView.animate().alpha(1).setDuration(150).start();
        verificationStatusIcon.animate().alpha(1).setDuration(150).start();

        contactView.animate().scaleY(1).scaleX(1).setDuration(150).start();
        RequestUpdate();
    };
}
