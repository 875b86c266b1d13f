/*
 * Shows a list of authorization methods and passes the one the user taps to the host through
 * eActionListener. onCreateView binds the caption and the list. onViewCreated then gives the list
 * a listener that reports whether this is first setup and turns an item click into OnAuthSelected
 * with that item's auth type. OnLocalizationUpdated picks the caption text by checking whether the
 * current auth method is UNDEFINED, then asks the list to update each item.
 */
package com.im.stealthtalk.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.im.stealthtalk.R
import com.im.stealthtalk.api.controls.auth_control.enums.eAuthType
import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl
import com.im.stealthtalk.eCore
import com.im.stealthtalk.ui.recycler_view_generic.adapters.eVisitor
import com.im.stealthtalk.ui.recyclerviews.eAuthTypesRecyclerView
import com.im.stealthtalk.ui.recyclerviews.items.authorization.eRecyclerItemAuthType
import com.im.stealthtalk.ui.view_models.eViewModel

class eFragmentAuth : eFragment<eFragmentAuth.eActionListener, eViewModel>(eActionListener::class.java, eViewModel::class.java) {

    /**
     * Nullable and assigned in onCreateView, so the safe calls below do nothing while no view
     * exists.
     */
    private var caption: TextView? = null
    private var list: eAuthTypesRecyclerView? = null

    private fun IsFirstSetup(): Boolean {
        // Если тип авторизации неопределён, то это первичная настройка приложения.
        val type: eAuthType = eCore.Get().AuthControl().CurrentMethod()
        return type == eAuthType.UNDEFINED
    }

    override fun OnLocalizationUpdated() {
        super.OnLocalizationUpdated()

        caption?.text = eLocalizationControl.Get(
            if (IsFirstSetup()) "authorization_type_choice_caption_first_setup"
            else "authorization_type_choice_caption_mode_authorize"
        )

        // Calls ItemUpdate for each index the visitor receives, so every item is rebound with the
        // current language.
        list?.ItemsForEach(eVisitor<eRecyclerItemAuthType> { i, _ ->
            list?.ItemUpdate(i)
            false
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = inflater.inflate(R.layout.fragment_auth, container, false).apply {

        caption = findViewById(R.id.fragment_auth_caption)
        list = findViewById(R.id.fragment_auth_list)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        list?.SetActionListener(object : eAuthTypesRecyclerView.eActionListener {
            // Answered on demand from the auth control rather than cached, so the list sees the
            // current method at the moment it asks.
            override fun IsFirstSetup(): Boolean = this@eFragmentAuth.IsFirstSetup()
            // Forwards only the item's auth type to the host; the index is not used.
            override fun OnItemClick(index: Int, item: eRecyclerItemAuthType) = GetActionListener().OnAuthSelected(item.AuthType())
        })

    }

    interface eActionListener {
        fun OnAuthSelected(authType: eAuthType)
    }

}
