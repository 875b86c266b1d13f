/*
 * Loads drawables by resource ID through ContextCompat.
 */
package com.im.stealthtalk.ui.utils

import android.content.Context
import android.graphics.drawable.Drawable

import androidx.core.content.ContextCompat

import com.im.stealthtalk.R

object eUtilsVector {
    private fun InflateMuteSelector(context: Context): Drawable? {
        return ContextCompat.getDrawable(context, R.drawable.call_inactive_mute_selector)
    }

    private fun InflateSpeakerSelector(context: Context): Drawable? {
        return ContextCompat.getDrawable(context, R.drawable.call_inactive_speaker_selector)
    }

    /**
     * Both named selector IDs go through private helpers that make the same
     * ContextCompat.getDrawable call as the default branch. Every ID, for example
     * call_inactive_mute_selector, therefore gives exactly what
     * ContextCompat.getDrawable(_context, Resourse) would, and further special cases can be added
     * as extra when branches.
     */
    @JvmStatic
    fun GetDrawable(_context: Context, Resourse: Int): Drawable? {
        var result: Drawable? = null
        when (Resourse) {
            R.drawable.call_inactive_mute_selector -> {
                result = InflateMuteSelector(_context)
            }
            R.drawable.call_inactive_speaker_selector -> {
                result = InflateSpeakerSelector(_context)
            }
            else -> {
                result = ContextCompat.getDrawable(_context, Resourse)
            }
        }
        return result
    }
}
