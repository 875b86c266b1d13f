/*
 * Immutable event holding an Android Bitmap for a QR code, under the verification QR-info update
 * code.
 */
package com.im.stealthtalk.events.verification;

import android.graphics.Bitmap;

import com.im.stealthtalk.events.eEvent;

public final class eEventVerificationQRVerificationInfoUpdate extends eEvent
{
    private final Bitmap qrBitmap;
    
    public eEventVerificationQRVerificationInfoUpdate(final Bitmap qrBitmap)
    {
        super(eEvent.EVENT_VERIFICATION_QR_INFO_UPDATE);
        
        this.qrBitmap = qrBitmap;
    }
    
    /**
     * Returns the same Bitmap reference the constructor received, so every holder shares one
     * bitmap and recycling it affects them all.
     */
    public final Bitmap getQrBitmap()
    {
        return qrBitmap;
    }
}
