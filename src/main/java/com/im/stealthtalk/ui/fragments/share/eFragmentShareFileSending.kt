/*
 * Shows a share-sending list together with a line stating a size limit. onCreateView only inflates
 * the layout and looks up the two views. onViewCreated reads an id from the arguments, subscribes
 * to the view model's limit and item streams, and then calls Init with that id. The view model's
 * updates go into the recycler view and into localized text built around the limit.
 */
package com.im.stealthtalk.ui.fragments.share

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.im.stealthtalk.R
import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl
import com.im.stealthtalk.ui.fragments.eFragment
import com.im.stealthtalk.ui.recycler_view_generic.eRecyclerItem
import com.im.stealthtalk.ui.recyclerviews.eShareFileSendingRecyclerView
import com.im.stealthtalk.ui.utils.eUtilsFile
import com.im.stealthtalk.ui.utils.extentions.eExtensionsInt.INVALID_ID
import com.im.stealthtalk.ui.view_models.share.eViewModelShareFileSending

class eFragmentShareFileSending : eFragment<Any, eViewModelShareFileSending>(
  null,
  eViewModelShareFileSending::class.java
) {
  /**
   * Both views are nullable, so an update that arrives while a view is null is silently dropped.
   */
  private var limitView: TextView? = null
  private var listView: eShareFileSendingRecyclerView? = null

  private fun OnItemsUpdate(list: List<eRecyclerItem>) {
    listView?.ItemsSet(list)
  }

  private fun OnLimitUpdate(limit: Long) {
    limitView?.let { textView ->
      val resource = eLocalizationControl.Get("share_file_sending_limits")
      // String.format fills the localized template with the limit as rendered by
      // eUtilsFile.FormatSize.
      val limitText = String.format(resource, eUtilsFile.FormatSize(limit))
      textView.setText(limitText)
    }
  }

  override fun onCreateView(
    _inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    val view = _inflater.inflate(R.layout.fragment_share_sending_file, container, false)
    limitView = view.findViewById(R.id.fragment_share_sending_file_limit)
    listView = view.findViewById(R.id.fragment_share_sending_file_list)
    return view
  }

  override fun onViewCreated(_view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(_view, savedInstanceState)

    // Falls back to INVALID_ID both when the key is missing and when the fragment has no arguments
    // at all.
    val id = arguments?.getInt("bundle_extra_id", Int.INVALID_ID)
      ?: Int.INVALID_ID

    // The observers are attached before Init, so any values that Init publishes reach the views.
    GetViewModel().also {
      it.ObserveLimit(viewLifecycleOwner) { limit ->
        OnLimitUpdate(limit)
      }
      it.ObserveItems(viewLifecycleOwner) { items ->
        OnItemsUpdate(items)
      }
      it.Init(id)
    }
  }

  companion object
}
