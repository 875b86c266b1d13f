/*
 * Shows a placeholder while a carousel item decrypts, and fills its single label with the
 * localized decrypting text whenever localization updates.
 */
package com.im.stealthtalk.ui.fragments.chat

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.im.stealthtalk.R
import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl
import com.im.stealthtalk.ui.fragments.eFragment
import com.im.stealthtalk.ui.view_models.eViewModel

internal class eFragmentCarouselItemDecrypting
    : eFragment<Nothing, eViewModel>(null, eViewModel::class.java)
{

    companion object
    {

    }

    //region protected
    override fun OnLocalizationUpdated()
    {
        super.OnLocalizationUpdated()
        // Before the view exists, or if the layout lacks the label id, the update is skipped and
        // the label keeps its layout text.
        view
            ?.findViewById<TextView>(R.id.fragment_chat_carousel_item_decrypting_text)
            ?.let {
                it.text = eLocalizationControl.Get("decrypting")
            }
    }
    //endregion protected

    //region override
    override fun onCreateView(_inflater: LayoutInflater,
                              _container: ViewGroup?,
                              _savedInstanceState: Bundle?): View?
    {
        return _inflater.inflate(R.layout.fragment_chat_carousel_item_decrypting, _container, false)
    }
    //endregion override

}
