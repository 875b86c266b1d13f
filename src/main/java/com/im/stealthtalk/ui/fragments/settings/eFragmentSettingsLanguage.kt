/*
 * Lists the available languages in a recycler view and marks the current one as checked. Both the
 * current language and each listed name have their first character title-cased. The check
 * therefore compares names in the same form. Tapping an item passes it to the eActionListener from
 * GetActionListener rather than changing the language here.
 */
package com.im.stealthtalk.ui.fragments.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.im.stealthtalk.R
import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl
import com.im.stealthtalk.ui.fragments.eFragment
import com.im.stealthtalk.ui.recycler_view_generic.eSimpleDividerItemDecoration
import com.im.stealthtalk.ui.recycler_view_generic.listeners.eItemClickActionListener
import com.im.stealthtalk.ui.recyclerviews.eSimpleRecyclerView
import com.im.stealthtalk.ui.recyclerviews.items.settings.eLanguageRecyclerItem
import com.im.stealthtalk.ui.view_models.eViewModel

class eFragmentSettingsLanguage  :
    eFragment<eFragmentSettingsLanguage.eActionListener, eViewModel>(
        eActionListener::class.java,
        eViewModel::class.java
    )
{
    /**
     * Receives the tapped language item; this fragment does not switch the language itself.
     */
    interface eActionListener
    {
        fun OnLanguageSelected( _item: eLanguageRecyclerItem )
    }

    private lateinit var languagesRecyclerView: eSimpleRecyclerView<eLanguageRecyclerItem>

    override fun onCreateView(_inflater: LayoutInflater, _container: ViewGroup?, savedInstanceState: Bundle?): View
    {
        val view = _inflater.inflate(R.layout.fragment_settings_list, _container, false )

        languagesRecyclerView = view.findViewById(R.id.fragment_settings_list)
        languagesRecyclerView.addItemDecoration(eSimpleDividerItemDecoration(view.context, true))

        return view
    }

    override fun onViewCreated(_view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(_view, savedInstanceState)

        var languageActive = eLocalizationControl.LanguageCurrent()
        if ( languageActive.isNotEmpty() )
            // Only the first character changes: "english" becomes "English", while "English" or an
            // empty string stays as it is.
            languageActive = (if ( languageActive[0].isLowerCase() ) languageActive[0].titlecase() else languageActive[0].toString()) + languageActive.substring(1)

        languagesRecyclerView.SetCheckActionListener(
            eSimpleRecyclerView.eCheckActionListener {
                // An item is checked when its content equals the normalized current language
                // exactly, so names differing in case after the first character do not match.
                return@eCheckActionListener languageActive == it.GetContent()
            }
        )
        languagesRecyclerView.SetItemClickActionListener(
            object: eItemClickActionListener<eLanguageRecyclerItem>
            {
                override fun OnItemClick( _position: Int, _item: eLanguageRecyclerItem )
                {
                    GetActionListener().OnLanguageSelected( _item )
                }
            }
        )

        val languages = eLocalizationControl.LanguagesAvailable()
        for ( language in languages )
        {
            // Names get the same first-letter title-casing as the current language; otherwise the
            // check could miss a name differing only in its first letter's case.
            val languageItem = if( language.isNotEmpty() )
                (if ( language[0].isLowerCase() ) language[0].titlecase() else language[0].toString()) + language.substring(1)
            else
                language

            // Items are added in the order LanguagesAvailable returns them.
            languagesRecyclerView.ItemAdd( eLanguageRecyclerItem( languageItem ) )
        }
    }
}
