/*
 * Abstract base for a verification status panel with an icon, caption, explanation and verify
 * button. The init block inflates the shared layout, but the views are looked up only in
 * onFinishInflate. That method then calls the subclass hooks Init and LocalizationUpdate, in that
 * order. Until then the setters meet null fields and do nothing. Subclasses fill the panel through
 * the protected setters and implement the three-argument Update, while Update(Boolean) switches
 * the background.
 */
package com.im.stealthtalk.ui.custom_elements

import android.content.Context
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.google.android.material.button.MaterialButton
import com.im.stealthtalk.R

abstract class eVerificationLevel @JvmOverloads constructor(
    _context: Context, _attrs: AttributeSet? = null, _styleAttr: Int = 0
) : FrameLayout(_context, _attrs, _styleAttr) {

    private var root: View? = null
    private var icon: ImageView? = null
    private var explanation: TextView? = null
    private var caption: TextView? = null
    private var verifyButton: MaterialButton? = null

    init {
        LayoutInflater.from(_context).inflate(R.layout.verification_level, this)
    }

    protected open fun Init() {}



    protected fun SetCaption(_caption: CharSequence?) { caption?.text = _caption }
    protected fun SetExplanation(_explanation: CharSequence?) { explanation?.text = _explanation }
    protected fun SetIcon(_resource: Int) { icon?.setImageResource(_resource) }
    fun SetVerifyButtonListener(_listener: OnClickListener?) { verifyButton?.setOnClickListener(_listener) }
    protected fun SetVerifyButtonText(_text: CharSequence?) { verifyButton?.text = _text }

    /**
     * Switches between VISIBLE and GONE only, so a hidden button takes no space.
     */
    fun VerifyButtonShow(_show: Boolean) { if (null != verifyButton) { verifyButton!!.visibility = if (_show) View.VISIBLE else View.GONE } }

    // Support methods.

    protected fun Update(_isVerified: Boolean) {
        // Verified panels get the verified drawable and the rest get the default color.
        // bringToFront then moves the icon to the end of its parent's child list, so it draws
        // above its siblings.
        if ( _isVerified ) { root?.setBackgroundResource(R.drawable.verification_level_verified_background)  }
        else               { root?.setBackgroundResource(R.color.background_default) }
        icon?.bringToFront()
    }

    abstract fun LocalizationUpdate()

    // Class methods
    abstract fun Update(_errorMessage : SpannableStringBuilder, _isVerified : Boolean, _haveVerifiedAddress : Boolean)

    /**
     * Runs after this view is inflated from XML, not on direct construction, so code-built
     * instances keep null view fields.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        root = findViewById(R.id.verification_level_layout)
        verifyButton = findViewById(R.id.verification_level_verify_button)
        icon = findViewById(R.id.verification_level_icon)
        explanation = findViewById(R.id.verification_level_explanation)
        caption = findViewById(R.id.verification_level_caption)
        Init()
        LocalizationUpdate()
    }

}
