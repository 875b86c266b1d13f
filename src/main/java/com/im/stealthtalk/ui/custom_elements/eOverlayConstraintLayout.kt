/*
 * Lets a child view, named by the overlay_st attribute, act as an overlay driven by touches on
 * this ConstraintLayout. After inflation it wraps that child in an eOverlayHelper with fixed
 * settings and sends every touch event to it, falling back to normal handling when no such child
 * exists. Y changes pass through to overlayYListener, which is read on each change.
 */
package com.im.stealthtalk.ui.custom_elements

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.im.stealthtalk.R
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.ui.utils.eOverlayHelper

class eOverlayConstraintLayout : ConstraintLayout
{

    companion object
    {
        private const val TAG = "eOverlayConstraintLayout"
    }

    private var overlayId: Int = 0
    private var helper: eOverlayHelper? = null
    var overlayYListener: eOverlayHelper.OverlayYListener? = null

    @JvmOverloads
    constructor(_context: Context, set: AttributeSet? = null, defStyleAttr: Int = 0) : super(_context, set, defStyleAttr)
    {
        val ta: TypedArray = _context.obtainStyledAttributes(set, R.styleable.eOverlayConstraintLayout)
        try {
            // A missing attribute yields -1, which equals View.NO_ID, so the later lookup finds
            // nothing and no helper is made.
            overlayId = ta.getResourceId(R.styleable.eOverlayConstraintLayout_overlay_st, -1)
        }
        catch (_exception: Exception) {
            eLog.ERROR(TAG, "[Constructor] _ex")
        }
        ta.recycle()
    }

    override fun onFinishInflate()
    {
        super.onFinishInflate()
        // The lookup has to wait until inflation finishes, because XML children are not yet added
        // while the constructor runs.
        val overlay: View? = findViewById(overlayId)
        helper = if (overlay != null) {
            eOverlayHelper(context, overlay).apply {
                SetCollapseFactor(0.8F)
                SetAutoToggle(true)
                SetSnapEnabled(true)
                // The listener property is read on each callback, so it can be set or replaced
                // after inflation.
                SetYListener { overlayYListener?.OnYChanged(it) }
            }
        } else {
            null
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(_event: MotionEvent): Boolean
    {
        // The helper's result decides whether the event was consumed; super runs only when there
        // is no helper.
        return helper?.onTouch(this, _event) ?: super.onTouchEvent(_event)
    }

}
