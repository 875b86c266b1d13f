/*
 * Shows the media manager for one contact. OnCreateView reads the UID_TRI extra and, only when it
 * is a valid id, inflates a placeholder layout and adds an eFragmentContactMediaManager built from
 * that id and the stealth-mode flag. An invalid or missing id yields a null view. The companion's
 * Start writes the same extra keys that OnCreateView reads.
 */
package com.im.stealthtalk.ui.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.im.stealthtalk.R
import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl
import com.im.stealthtalk.ui.fragments.contact_info.eFragmentContactMediaManager
import com.im.stealthtalk.ui.utils.extentions.eExtensionsInt.INVALID_ID
import com.im.stealthtalk.ui.utils.extentions.eExtensionsInt.IsValidId
import com.im.stealthtalk.ui.view_models.eViewModelCall

internal class aMediaManager : eActivity<eViewModelCall>(eViewModelCall::class.java)
{
    override fun OnCreateView(
        _savedInstanceState: Bundle?, _container: ViewGroup, _layoutInflater: LayoutInflater
    ) : View? {
        FeaturesAdd(2)

        // A missing extra or a null intent gives Int.INVALID_ID, which takes the null-view branch
        // below.
        val UID_TRI =
            if (intent != null)
                intent.getIntExtra("bundle_extra_uid_tri", Int.INVALID_ID)
            else
                Int.INVALID_ID

        if (UID_TRI.IsValidId())
        {
            val view = _layoutInflater.inflate(R.layout.activity_with_fragment_placeholder, _container, false)

            // If the layout has no holder frame, the view is returned without the fragment.
            if (_savedInstanceState == null && view.findViewById<FrameLayout>(R.id.activity_with_fragment_placeholder_holder) != null)
                // This runs only on the first creation; after a recreation the restored fragment
                // is kept as is.
                supportFragmentManager
                    .beginTransaction()
                    .add(R.id.activity_with_fragment_placeholder_holder, eFragmentContactMediaManager.NewInstance(UID_TRI,intent?.getBooleanExtra("com.app.stealthtalk.KEY_STEALTH_MODE", false) ?: false), null)
                    .commit()

            return view
        }

        // Reached only for an invalid id; no layout is inflated and no fragment is added.
        return null
    }


    override fun OnLocalizationUpdated() {
        super.OnLocalizationUpdated()
        SetTitle(eLocalizationControl.Get("contact_info_media_manager_title"))
    }


    companion object
    {
        // The extra keys here must match the ones OnCreateView reads; without the stealth extra
        // the fragment gets false.
        @JvmStatic
        fun Start(_context: Context, _UID_TRI : Int, _stealthMode : Boolean)
        {
            val intent = Intent(_context, aMediaManager::class.java)
            intent.putExtra("bundle_extra_uid_tri", _UID_TRI)
            intent.putExtra("com.app.stealthtalk.KEY_STEALTH_MODE", _stealthMode)
            _context.startActivity(intent)
        }
    }
}
