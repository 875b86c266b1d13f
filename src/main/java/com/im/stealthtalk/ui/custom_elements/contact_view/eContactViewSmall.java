/*
 * Small variant of the contact avatar that uses the contact_view_small layout, a diameter of 30
 * and verification icons from eUtilsContact. It remembers the record passed to Update, so the base
 * class's bitmap callback stores each displayed bitmap back into that record with
 * LogoSmallRounded. The base Update prefers that stored bitmap next time, which skips rounding it
 * again.
 */
package com.im.stealthtalk.ui.custom_elements.contact_view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import com.im.stealthtalk.R;
import com.im.stealthtalk.api.controls.address_book_control.eABRecord;
import com.im.stealthtalk.api.controls.verification_control.enums.eVerificationType;
import com.im.stealthtalk.ui.utils.eUtilsContact;

public class eContactViewSmall
        extends eContactView {
    /**
     * Assigned before delegating to the base Update, so bitmap callbacks during that call reach
     * the new record; a null record turns callbacks into no-ops.
     */
    private eABRecord record = null;

    public
    eContactViewSmall(Context _context) { this(_context, null); }

    public
    eContactViewSmall(Context _context, AttributeSet _attrs) { this(_context, _attrs, 0); }

    public
    eContactViewSmall(Context _context, AttributeSet _attrs, int _def_style) {
        super(_context, _attrs, _def_style, R.layout.contact_view_small);
    }

    @Override
    public void
    Check(boolean check, boolean animated) {
        super.Check(check, animated);
    }

    /**
     * Multiplied by scale in the base class; for example, scale 2 gives a 60 px circle.
     */
    @Override
    protected int
    GetCircleDiameter() { return 30; }

    @Override
    protected int
    GetOnlineRingResourceId() { return R.drawable.online_status_ring_on; }

    @Override
    protected int
    GetVerificationStatusResourceId(eVerificationType _type, boolean authorized) {
        return eUtilsContact.VerificationStateIcon(_type, authorized);
    }

    @Override
    protected void
    OnBitmapChanged(Bitmap _bitmap)
    {
        // A null bitmap, reported when a default avatar is shown, is stored into the record as
        // well.
        if (record != null)
            record.LogoSmallRounded(_bitmap);
    }

    @Override
    public void Update(eABRecord _record)
    {
        record = _record;
        super.Update(_record);
    }

    @Override
    public void Update(eABRecord _record, eVerificationType _type, boolean _authorized)
    {
        record = _record;
        super.Update(_record, _type, _authorized);
    }
}
