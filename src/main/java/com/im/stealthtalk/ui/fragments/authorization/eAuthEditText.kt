/*
 * An authorization input field that blocks the text-selection action mode and long-press, but
 * stays focusable by touch so the user can still type.
 */
package com.im.stealthtalk.ui.fragments.authorization

import android.content.Context
import android.util.AttributeSet
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem

import androidx.appcompat.widget.AppCompatEditText

class eAuthEditText @JvmOverloads
constructor(_context: Context,
            attrs: AttributeSet? = null,
            defStyle:Int = 0) :
    AppCompatEditText(_context, attrs, defStyle)
{
    init
    {
        // The interceptor's onCreateActionMode returns false, which cancels the selection action
        // mode before any copy, cut or paste menu is shown.
        customSelectionActionModeCallback = eActionModeCallbackInterceptor()
        // Turning off long-click also removes the long-press entry point.
        isLongClickable = false
        isFocusableInTouchMode = true
    }

    private class eActionModeCallbackInterceptor : ActionMode.Callback
    {
        override fun onCreateActionMode(_mode: ActionMode, _menu: Menu): Boolean
        {
            return false
        }

        override fun onPrepareActionMode(_mode: ActionMode, _menu: Menu): Boolean
        {
            return false
        }

        override fun onActionItemClicked(_mode: ActionMode, _item: MenuItem): Boolean
        {
            return false
        }

        override fun onDestroyActionMode(_mode: ActionMode)
        {
        }
    }
}
