/*
 * Wraps a text field that takes either a free password or a fixed-length PIN shown as a row of
 * circles. After construction the caller must call Init with an auth type. Init detaches both text
 * watchers and clears the text and circles, then InitAsPassword or InitAsPin sets input type,
 * filters and visibility, and attaches the matching watcher. On every edit the watcher calls
 * OnPasscodeChanged. In PIN mode it also fills one circle per digit and calls OnPinEnterComplete
 * once the length reaches 4 or 6.
 */
package com.im.stealthtalk.ui.custom_elements

import android.content.Context
import android.content.res.ColorStateList
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.text.method.DigitsKeyListener
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout

import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat

import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.im.stealthtalk.R
import com.im.stealthtalk.api.controls.auth_control.enums.eAuthType
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.ui.utils.eUtilsKeyboard

// Custom element to edit passcode.
// Able to edit password or PIN.
@Suppress("unused")
class ePasscodeEdit @JvmOverloads constructor(
    _context: Context, _attrs: AttributeSet? = null, _styleAttr: Int = 0
) : FrameLayout(_context, _attrs, _styleAttr) {
    private val TAG: String = ePasscodeEdit::class.java.simpleName
    private var   edit      : TextInputEditText
    private var   editLayout: TextInputLayout

    // Thing to notify listener about actual passcode value.
    interface ePasscodeListener {
        /**
         * Called after every text change in both modes, with no value; the current text is read
         * through Passcode.
         */
        fun OnPasscodeChanged()
        /**
         * Called only in PIN mode, when the text length equals the PIN length of the current auth
         * type, e.g. on the fourth digit for DIGIT_4.
         */
        fun OnPinEnterComplete(_passcode : String)
    }

    private var passcodeListener: ePasscodeListener? = null
    /**
     * Stays UNDEFINED until Init is called; the PIN watcher and Clean both branch on it.
     */
    private var authorizationType: eAuthType = eAuthType.UNDEFINED
    private val circlesViews = mutableListOf<View>() // PIN cell views.
    /**
     * The loops over 0 until 6 index this array, so it must hold six ids and the layout must have
     * six cells.
     */
    private val CIRCLES = intArrayOf( // PIN representing by symbols
        R.id.passcode_edit_letter_1, R.id.passcode_edit_letter_2, R.id.passcode_edit_letter_3,
        R.id.passcode_edit_letter_4, R.id.passcode_edit_letter_5, R.id.passcode_edit_letter_6
    )
    // Recall Layout declaration.
    init {
        // With a non-null root, inflate attaches the layout to this view and returns this view, so
        // the lookups below search the inflated children.
        val dummy = LayoutInflater.from(_context).inflate(R.layout.passcode_edit, this)
        editLayout = dummy.findViewById(R.id.passcode_edit_edit_layout)
        edit = dummy.findViewById(R.id.passcode_edit_edit)
        // Done action, and no fullscreen or extract editor, so in landscape the keyboard does not
        // replace the view with its own text box.
        edit.imeOptions = EditorInfo.IME_ACTION_DONE or
                          EditorInfo.IME_FLAG_NO_EXTRACT_UI or
                          EditorInfo.IME_FLAG_NO_FULLSCREEN
        for (i in 0 until 6) {
            val viewCircle = findViewById<View>(CIRCLES[i])
            viewCircle.isActivated = false
            circlesViews.add(viewCircle)
        }
        // Tapping anywhere on the widget puts the cursor at the end and shows the keyboard; in PIN
        // mode the field has alpha 0 and only the circles are seen.
        dummy.setOnClickListener {
            edit.setSelection(edit.text?.length ?: 0)
            eUtilsKeyboard.Show(edit)
        }
    }
    // There are two types of passcode value: PIN/password.
    // For each value we have different approaches.
    private fun InitAsPassword(_isNumeric: Boolean) {
        eLog.DEBUG(TAG,"[Init] _isNumeric/$_isNumeric")
        // Restores the opacity that InitAsPin may have set to 0, since Init can be called again
        // with another type.
        editLayout.isEndIconVisible = true
        editLayout.alpha = 1.0f
        if (_isNumeric)
        {
            edit.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
            edit.keyListener = DigitsKeyListener.getInstance("0123456789")
        } else {
            edit.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        }
        edit.alpha = 1.0f
        // Drops any length filter left from an earlier PIN setup, so a password has no length
        // limit.
        edit.filters = arrayOf()
        edit.isLongClickable = true
        edit.isCursorVisible = true
        edit.addTextChangedListener(passwordTextWatcher)
        for (i in 0 until 6)
        {
            findViewById<View>(CIRCLES[i]).visibility = View.GONE
        }
    }
    private fun InitAsPin(_numberCount: Int) {
        eLog.DEBUG(TAG,"[Init] _numberCount/$_numberCount")

        editLayout.isEndIconVisible = false
        // Layout and field are made fully transparent; the hidden field still holds the digits,
        // and the circles are the visible part.
        editLayout.alpha = 0f
        edit.alpha = 0f
        edit.inputType  = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
        edit.keyListener = DigitsKeyListener.getInstance("0123456789")
        // The length filter keeps the text at or below the count the PIN watcher checks for, e.g.
        // a fifth digit is rejected for DIGIT_4.
        edit.filters = arrayOf(InputFilter.LengthFilter(_numberCount))
        edit.isLongClickable = false
        edit.isCursorVisible = false
        // Loop through the artificial `_letterX` fields.
        for (i in 0 until 6) {
            val letterView = circlesViews[i]
            // Shows the first _numberCount cells: with 4, cells one to four are visible and five
            // and six are gone.
            if (i < _numberCount) {
                letterView.visibility = View.VISIBLE
            } else {
                letterView.visibility = View.GONE
            }
        }
        edit.addTextChangedListener(pinTextWatcher)
    }
    // Text watcher for PIN input: updates circles and reports completion.

    private val pinTextWatcher = object : TextWatcher {
        override fun afterTextChanged(_s: Editable) {
            passcodeListener?.OnPasscodeChanged()
            // Cells whose index is below the text length are activated: with 3 digits, cells 0 to
            // 2 are filled and the rest are empty.
            for (i in 0 until circlesViews.size) {
                circlesViews[i].isActivated = i < _s.length
            }
            // && binds tighter than ||, so this reads (DIGIT_4 and length 4) or (DIGIT_6 and
            // length 6).
            if (authorizationType == eAuthType.DIGIT_4 && _s.length == 4 ||
                authorizationType == eAuthType.DIGIT_6 && _s.length == 6)
            {
                passcodeListener?.OnPinEnterComplete(_s.toString())
            }
        }
        override fun beforeTextChanged(_s: CharSequence, _start: Int, _count: Int, _after: Int) {}
        override fun onTextChanged(_s: CharSequence, _start: Int, _before: Int, _count: Int) {}
    }
    private val passwordTextWatcher = object : TextWatcher {
        override fun afterTextChanged(_s: Editable) {
            passcodeListener?.OnPasscodeChanged()
        }
        override fun beforeTextChanged(_s: CharSequence, _start: Int, _count: Int, _after: Int) {}
        override fun onTextChanged(_s: CharSequence, _start: Int, _before: Int, _count: Int) {}
    }
    // Recall passcode from PIN or from Password depending by authorization type.
    fun Passcode(): String {
        // Returns the raw text in both modes; in PIN mode it can be shorter than the full PIN.
        return edit.text.toString()
    }

    fun Clean() {
        // Custom codes get all their text selected, so the next keystroke replaces it. A PIN is
        // set to null 500 ms later on the view's queue, which fires the PIN watcher with empty
        // text and so empties every circle.
        when (authorizationType) {
            eAuthType.CUSTOM_ALPHANUMERIC_CODE ->
            {
                edit.setSelection(0, edit.length())
            }
            eAuthType.CUSTOM_NUMERIC_CODE ->
            {
                edit.setSelection(0, edit.length())
            }
            eAuthType.DIGIT_4, eAuthType.DIGIT_6 ->
            {
                edit.postDelayed({
                    edit.text = null
                }, 500L)
            }
            else -> { }
        }
    }

    // Initialization point.
    // User provides itself auth type.
    // Also user can use a listener to notify when passcode is input or changes.
    fun Init(
        _authType: eAuthType,
        _passcodeListener: ePasscodeListener?,
        _autoShowKeyboard: Boolean = true
    ): Boolean {
        eLog.DEBUG(TAG, "[Init] _authType/$_authType")
        this.authorizationType = _authType
        this.passcodeListener = _passcodeListener
        // Both watchers are removed first, so repeated Init calls neither stack listeners nor
        // leave the other mode's watcher attached.
        edit.removeTextChangedListener(pinTextWatcher)
        edit.removeTextChangedListener(passwordTextWatcher)

        // Cleared while no watcher is attached, so this reset triggers no listener callback.
        edit.text?.clear()

        edit.imeOptions = EditorInfo.IME_ACTION_DONE or EditorInfo.IME_FLAG_NO_EXTRACT_UI or EditorInfo.IME_FLAG_NO_FULLSCREEN

        val dummy = ColorStateList.valueOf(
            ContextCompat.getColor(context, R.color.transparent)
        )
        // A transparent tint hides the field's own background.
        ViewCompat.setBackgroundTintList(edit, dummy)

        for (viewCircle in circlesViews) {
            viewCircle.isActivated = false
        }
        when (_authType) {
            // Returns before the keyboard is shown and before the focus and click listeners are
            // set.
            eAuthType.UNDEFINED -> {
                return false
            }
            eAuthType.CUSTOM_ALPHANUMERIC_CODE -> {
                InitAsPassword(false)
            }
            eAuthType.CUSTOM_NUMERIC_CODE -> {
                InitAsPassword(true)
            }
            eAuthType.DIGIT_4 -> {
                InitAsPin(4)
            }
            eAuthType.DIGIT_6 -> {
                InitAsPin(6)
            }
            else -> { }
        }
        if ( _autoShowKeyboard ) { eUtilsKeyboard.Show(edit) }


        // Gaining focus moves the cursor to the end and shows the keyboard; losing it hides the
        // keyboard.
        edit.onFocusChangeListener = OnFocusChangeListener { _view, _hasFocus ->
            if (_hasFocus) {
                edit.setSelection(edit.text?.length ?: 0)
                eUtilsKeyboard.Show(edit)
            } else { eUtilsKeyboard.Hide(edit) }
        }
        // Show keyboard on passcode constraint click.
        edit.setOnClickListener {
            edit.setSelection(edit.text?.length ?: 0)
            eUtilsKeyboard.Show(edit)
        }

        return false
    }
    // Centralized methods to manage GUI keyboard.
    fun KeyboardHide() { eUtilsKeyboard.Hide(edit) }
    // Enable/disable view.
    override fun setEnabled(enabled: Boolean) {
        // The inner field is enabled along with the container, and the keyboard is shown or hidden
        // to match.
        super.setEnabled(enabled)
        edit.isEnabled = enabled
        if (enabled) { eUtilsKeyboard.Show(edit) }
        else { eUtilsKeyboard.Hide(edit)  }
    }



}
