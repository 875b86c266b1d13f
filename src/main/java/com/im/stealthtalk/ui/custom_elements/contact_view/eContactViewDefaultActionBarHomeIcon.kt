/*
 * Variant of the default contact view that shows itself as the activity's action-bar icon. Each
 * time the bitmap changes, it lets the parent hand the bitmap to the record. It then lays itself
 * out at its natural size, copies its drawing cache into a new bitmap and sets that bitmap as the
 * support action bar icon. It uses the action-bar online ring.
 */
package com.im.stealthtalk.ui.custom_elements.contact_view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.view.ViewGroup

import com.im.stealthtalk.R
import com.im.stealthtalk.ui.activities.eActivity

class eContactViewDefaultActionBarHomeIcon @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : eContactViewDefault(context, attrs, defStyleAttr) {
    override fun GetOnlineRingResourceId(): Int {
        return R.drawable.online_status_ring_on_actionbar
    }

    // Renders this view into a bitmap and shows it as the action bar icon
    override fun OnBitmapChanged(bitmap: Bitmap?) {
        super.OnBitmapChanged(bitmap)
        isDrawingCacheEnabled = true
        // UNSPECIFIED specs let the view choose its own width and height, and layout then places
        // it at those measured values, since it is not attached to a parent here.
        layoutParams = ViewGroup.LayoutParams(0, 0)
        measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
        layout(0, 0, measuredWidth, measuredHeight)
        buildDrawingCache(true)
        // The cache is copied because disabling the cache below releases the original bitmap.
        val contactIconBitmap = Bitmap.createBitmap(drawingCache)
        // Assumes the hosting context is an eActivity; any other context makes this cast throw.
        val activity = context as eActivity<*>
        if (contactIconBitmap != null) {
            val actionBar = activity.supportActionBar
            actionBar?.setIcon(BitmapDrawable(activity.resources, contactIconBitmap))
        }
        isDrawingCacheEnabled = false
    }
}
