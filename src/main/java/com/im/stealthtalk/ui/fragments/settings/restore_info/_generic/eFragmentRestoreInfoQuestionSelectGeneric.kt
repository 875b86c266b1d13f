/*
 * Shows the list of questions the view model offers; tapping one hands it to the view model and
 * navigates back. The observer is registered before Init is called, and each question list it
 * receives is added to the recycler view as items.
 */
package com.im.stealthtalk.ui.fragments.settings.restore_info._generic

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import com.im.stealthtalk.R
import com.im.stealthtalk.ui.fragments.eFragment
import com.im.stealthtalk.ui.recycler_view_generic.eSimpleDividerItemDecoration
import com.im.stealthtalk.ui.recycler_view_generic.listeners.eItemClickActionListener
import com.im.stealthtalk.ui.recyclerviews.eSimpleRecyclerView
import com.im.stealthtalk.ui.recyclerviews.items.settings.eRecyclerItemRestoreInfoQuestion
import com.im.stealthtalk.ui.view_models.settings.restore_info._generic.eViewModelRestoreInfoQuestionSelectGeneric

abstract class eFragmentRestoreInfoQuestionSelectGeneric<eViewModelRestoreInfoQuestionSelectType : eViewModelRestoreInfoQuestionSelectGeneric>
    (_viewModelQuestionSelectClazz : Class<eViewModelRestoreInfoQuestionSelectType>) : eFragment<Any , eViewModelRestoreInfoQuestionSelectType>(
    null , _viewModelQuestionSelectClazz
) {

    /* UI */

    private var list : eSimpleRecyclerView<eRecyclerItemRestoreInfoQuestion>? = null

    /* UI callbacks */

    private fun OnQuestionListUpdate(_list : Any?) {
        // This is an unchecked cast. A null list, or a missing recycler view, adds nothing.
        val questions = _list as ArrayList<String>?

        if (list != null && questions != null)
            // Items are appended; the existing rows are not cleared first.
            questions.forEach { question ->
                if (question != null)
                    // Each non-null string becomes its own row item.
                    list!!.ItemAdd(eRecyclerItemRestoreInfoQuestion(question))
            }
    }

    /* UI Callbacks */

    val listener = object : eItemClickActionListener<eRecyclerItemRestoreInfoQuestion> {

        override fun OnItemClick(_idx : Int, _item : eRecyclerItemRestoreInfoQuestion) {
            // The choice reaches the view model before navigateUp pops this screen.
            GetViewModel().QuestionSelected(_item.question)

            findNavController().navigateUp()

            return
        }
    }

    /* Android callbacks */

    override fun onCreateView(_inflater : LayoutInflater , container : ViewGroup? , savedInstanceState : Bundle?): View? {
        // The recycler view inside this layout is looked up in onViewCreated.
        return _inflater.inflate(R.layout.fragment_settings_list,container,false)
    }

    override fun onViewCreated(_rootView : View, savedInstanceState : Bundle?) {
        super.onViewCreated(_rootView, savedInstanceState)

        //
        // init UI
        //

        list = _rootView.findViewById(R.id.fragment_settings_list)

        // findViewById yields null if the layout lacks that id; the guard skips setup in that
        // case.
        if (list != null) {
            list!!.addItemDecoration(eSimpleDividerItemDecoration(list!!.context, true))
            list!!.SetItemClickActionListener(listener)
        }

        //
        // init view models
        //

        GetViewModel().ObserveQuestionList(viewLifecycleOwner, { OnQuestionListUpdate(_list = it) })

        // Unlike the check fragment, Init's result is ignored here, and the observer above is
        // already in place.
        GetViewModel().Init()
    }

    companion object
}
