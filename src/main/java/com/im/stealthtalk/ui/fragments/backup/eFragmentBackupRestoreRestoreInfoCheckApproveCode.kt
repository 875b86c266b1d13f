/*
 * Extends the generic approve-code check screen for backup restore by adding two views below its
 * error area once the base layout exists: a centred localized notice and a tappable support
 * contact line. The notice is added first and gets its own id, because the contact line is
 * anchored below it by that id. If the order were reversed, the second anchor would point at a
 * view not yet in the layout. Tapping the contact line opens a mail composer with a localized
 * subject and body, and a device with no mail handler only produces a log entry.
 */
package com.im.stealthtalk.ui.fragments.backup

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams
import androidx.core.content.ContextCompat

import com.im.stealthtalk.R
import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.ui.fragments.eFragmentApproveCodeCheckGeneric
import com.im.stealthtalk.ui.view_models.account_create.backup.eViewModelBackupRestoreRestoreInfoCheckApproveCode

internal class eFragmentBackupRestoreRestoreInfoCheckApproveCode
    : eFragmentApproveCodeCheckGeneric<eViewModelBackupRestoreRestoreInfoCheckApproveCode>(eViewModelBackupRestoreRestoreInfoCheckApproveCode::class.java)
{

    companion object
    {

        private const val TAG: String = "eFragmentRegistrationRestoreInfoCheckApproveCode"

    }

    //region private
    private fun CreateSupportComment()
    {
        // Width is MATCH_CONSTRAINT with both sides pinned to the parent, so the notice spans the
        // root minus the double default margins and wraps onto several lines instead of growing to
        // its text length.
        val params = LayoutParams(LayoutParams.MATCH_CONSTRAINT,
                                  LayoutParams.WRAP_CONTENT)
            .apply {
                this.topToBottom = R.id.fragment_approve_code_error_layout
                this.startToStart = LayoutParams.PARENT_ID
                this.endToEnd = LayoutParams.PARENT_ID
                this.marginStart = resources.getDimension(R.dimen.margin_default_double).toInt()
                this.marginEnd = resources.getDimension(R.dimen.margin_default_double).toInt()
                this.topMargin = resources.getDimension(R.dimen.margin_default_and_half).toInt()
            }
        val text =
            TextView(requireContext())
                .apply {
                    eLog.DEBUG(TAG, "[onCreateView] text init")
                    this.id = R.id.restore_info_check_approve_code_comment
                    // The localized template receives the application name as its format argument;
                    // if a template has no placeholder, String.format ignores the extra argument.
                    this.text = String.format(eLocalizationControl.Get("registration_email_account_access"),
                                              getString(R.string.app_name))
                    this.gravity = Gravity.CENTER_HORIZONTAL
                    this.setTextColor(ContextCompat.getColor(requireContext(), R.color.secondary_text))
                    this.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                }
        // If the fragment has no view yet, or the base layout lacks the root id, the null-checked
        // calls make this step do nothing and the notice is never shown.
        view
            ?.findViewById<ConstraintLayout>(R.id.fragment_approve_code_root)
            ?.addView(text, params)
    }

    private fun CreateSupportLink()
    {
        // Unlike the notice, this view wraps its content, so it sits centred between the
        // parent-pinned sides and only the text's own width can be tapped.
        val params = LayoutParams(LayoutParams.WRAP_CONTENT,
                                  LayoutParams.WRAP_CONTENT)
            .apply {
                this.topToBottom = R.id.restore_info_check_approve_code_comment
                this.startToStart = LayoutParams.PARENT_ID
                this.endToEnd = LayoutParams.PARENT_ID
                this.marginStart = resources.getDimension(R.dimen.margin_default_four).toInt()
                this.marginEnd = resources.getDimension(R.dimen.margin_default_four).toInt()
                this.topMargin = resources.getDimension(R.dimen.margin_default_and_half).toInt()
            }
        val text =
            TextView(requireContext())
                .apply {
                    eLog.DEBUG(TAG, "[onCreateView] text init")
                    this.id = R.id.restore_info_check_approve_code_link
                    this.text = "support@securechat.example"
                    this.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                    this.setTextColor(ContextCompat.getColor(requireContext(), R.color.primary_text))
                    this.setOnClickListener { view ->
                        eLog.DEBUG(TAG, "[CreateSupportLink] text click")
                        val title = eLocalizationControl.Get("registration_support_request_title")
                        val text = eLocalizationControl.Get("registration_support_request_text")
                        val intent =
                            Intent(Intent.ACTION_VIEW)
                                .also {
                                    // Subject and body are appended to the mailto URI exactly as
                                    // localization returns them, then parsed into the intent data.
                                    val uriText = "mailto:" + "support@securechat.example" + "?subject=" + title + "&body=" + text
                                    it.data = Uri.parse(uriText)
                                    // NEW_TASK lets the mail app start in its own task from
                                    // whatever context the clicked view holds.
                                    it.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                }
                        try
                        {
                            view.context.startActivity(intent)
                        }
                        catch (e: ActivityNotFoundException)
                        {
                            // A missing mail handler is swallowed here, so the tap simply does
                            // nothing visible to the user.
                            eLog.DEBUG(TAG, "[CreateSupportLink] no activity to handle mailto")
                        }
                    }
                }
        view
            ?.findViewById<ConstraintLayout>(R.id.fragment_approve_code_root)
            ?.addView(text, params)
    }

    //endregion private

    //region open
    override fun onViewCreated(_rootView: View,
                               _savedInstanceState: Bundle?)
    {
        // The base class must build its layout first, because both helpers look up the root and
        // the error layout it provides.
        super.onViewCreated(_rootView, _savedInstanceState)
        CreateSupportComment()
        CreateSupportLink()
    }

    //endregion open

}
