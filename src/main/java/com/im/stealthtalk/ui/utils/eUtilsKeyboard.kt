/*
 * Hides or shows the soft keyboard through the shared input method service.
 */
package com.im.stealthtalk.ui.utils

import android.view.View
import android.view.inputmethod.InputMethodManager

object eUtilsKeyboard {
    /**
     * Null views are skipped; each remaining view's window token is passed with flags 0.
     */
    fun Hide(vararg _views: View?) {
        for (v in _views) {

            if (v != null)
                eUtilsAppServices.InputMethodService().hideSoftInputFromWindow(v.windowToken, 0)
        }
    }

    fun IsShown(): Boolean {
        return eUtilsAppServices.InputMethodService().isAcceptingText
    }

    /**
     * Focus and the show request are posted to run after delayMillis, 50 ms by default, rather
     * than at once; a null view does nothing.
     */
    fun Show(_view: View?, delayMillis: Long = 50) {
        if (_view != null)
            _view.postDelayed({
                _view.requestFocus()

                eUtilsAppServices.InputMethodService().showSoftInput(_view, InputMethodManager.SHOW_IMPLICIT)

            }, delayMillis)
    }
}
