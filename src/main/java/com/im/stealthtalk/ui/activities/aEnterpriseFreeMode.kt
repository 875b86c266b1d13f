/*
 * Declares an activity tied to eViewModel through the eActivity base; its OnCreateView hook
 * returns null instead of an inflated view, and its companion offers a JVM-static Start that takes
 * a Context.
 */
package com.im.stealthtalk.ui.activities

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.im.stealthtalk.ui.view_models.eViewModel

internal class aEnterpriseFreeMode : eActivity<eViewModel>(eViewModel::class.java)
{
    protected override fun OnCreateView(
        _savedInstanceState: Bundle?,
        _container: ViewGroup,
        _layoutInflater: LayoutInflater
    ) : View? {
        return null
    }


    companion object {
        @JvmStatic
        fun Start(_context:Context)
        {

        }
    }
}
