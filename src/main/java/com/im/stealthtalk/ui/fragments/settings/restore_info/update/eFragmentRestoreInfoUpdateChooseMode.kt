/*
 * Builds the settings screen where the user chooses whether to change the restore email or the
 * security question. The view model supplies the masked email and the question text, and these
 * appear as comments under the two rows built in onCreateView. Tapping a row, wired in
 * onViewCreated, passes the choice back to the view model. The rows are created in code and added
 * to the layout's container, with dividers between them.
 */
package com.im.stealthtalk.ui.fragments.settings.restore_info.update

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.im.stealthtalk.R
import com.im.stealthtalk.ui.custom_elements.eSettingsGroupDividerWithoutPaddingTop
import com.im.stealthtalk.ui.custom_elements.eSettingsItemCommented
import com.im.stealthtalk.ui.custom_elements.eSettingsItemDivider
import com.im.stealthtalk.ui.fragments.eFragment
import com.im.stealthtalk.ui.view_models.settings.restore_info.update.eViewModelRestoreInfoUpdateChooseMode

class eFragmentRestoreInfoUpdateChooseMode :
  eFragment<Any, eViewModelRestoreInfoUpdateChooseMode>(
    null,
    eViewModelRestoreInfoUpdateChooseMode::class.java
  ) {
  private lateinit var restoreInfoEmailView: eSettingsItemCommented
  private lateinit var securityQuestionView: eSettingsItemCommented

  /**
   * Passes the localization refresh on to both rows after the base class has handled its own part.
   */
  override fun OnLocalizationUpdated() {
    super.OnLocalizationUpdated()

    restoreInfoEmailView.OnLocalizationUpdated()
    securityQuestionView.OnLocalizationUpdated()
  }

  override fun onCreateView(
    _inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    val viewModel = GetViewModel()
    viewModel.ObserveEmailMasked(viewLifecycleOwner) {
      restoreInfoEmailView.SetComment(it)
    }
    viewModel.ObserveQuestion(viewLifecycleOwner) {
      securityQuestionView.SetComment(it)
    }

    // When Init reports failure, no view is inflated. With a null view Android skips
    // onViewCreated, so the click listeners are never attached.
    if (!viewModel.Init())
      return null

    val view = _inflater.inflate(R.layout.fragment_settings_restore_information, container, false)

    val infoContainer = view.findViewById<ViewGroup>(R.id.fragment_settings_restore_info_container)
    restoreInfoEmailView = eSettingsItemCommented(
      _inflater.context,
      R.id.settings_restore_info_email,
      R.drawable.settings_restore_info_change_email,
      "settings_restore_information_email",
      null
    )
    // The order of these addView calls sets the order on screen: email row, item divider, question
    // row, then a group divider that closes the section.
    infoContainer.addView(restoreInfoEmailView)
    infoContainer.addView(eSettingsItemDivider(_inflater.context))
    securityQuestionView = eSettingsItemCommented(
      _inflater.context,
      R.id.settings_restore_info_sequrity_question,
      R.drawable.settings_restore_info_change_question,
      "settings_restore_information_secure_question",
      null
    )
    infoContainer.addView(securityQuestionView)
    infoContainer.addView(eSettingsGroupDividerWithoutPaddingTop(_inflater.context))

    return view
  }

  override fun onViewCreated(_view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(_view, savedInstanceState)

    securityQuestionView.setOnClickListener {
      GetViewModel().OnQuestionUpdateSelected()
    }
    restoreInfoEmailView.setOnClickListener {
      GetViewModel().OnEmailUpdateSelected()
    }
  }
}
