/*
 * An image view whose scaling is handed to an eImageZoomer. The init block forces the matrix scale
 * type. zoomer.Update is called whenever the view's frame really changes, or whenever a new
 * drawable is set.
 */
package com.im.stealthtalk.ui.custom_elements.zoom_view.tmp

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatImageView

import com.im.stealthtalk.api.types.eLog

class eImageZoomable : AppCompatImageView {

    /**
     * Built with this view during construction, before the init block sets the scale type.
     */
    private var zoomer: eImageZoomer = eImageZoomer(this)

    private val TAG: String = "eImageZoomable"
    init {
        this.scaleType = ImageView.ScaleType.MATRIX
    }

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : super(
        context,
        attrs,
        defStyle
    )


    override fun setFrame(l: Int, t: Int, r: Int, b: Int): Boolean {
        eLog.DEBUG(TAG, "[setFrame] _left/$l, _top/$t, _right/$r, _bottom/$b")
        val changed = super.setFrame(l, t, r, b)
        if (changed) zoomer.Update()
        return changed
    }

    override fun setImageDrawable(drawable: Drawable?) {
        eLog.DEBUG(TAG, "[setImageDrawable]")
        super.setImageDrawable(drawable)
        zoomer.Update()
    }
}
