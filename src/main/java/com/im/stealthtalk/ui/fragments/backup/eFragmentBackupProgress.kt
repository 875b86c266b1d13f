/*
 * Shows a backup's progress: account title, name and phone, a progress bar with a percent label,
 * and either a comment or an error. A primary button starts hidden for subclasses to reveal.
 * onCreateView looks up the views. onViewCreated hides the button, subscribes to the view model's
 * name, phone, progress and error values, and then calls Init. Subclasses set the comment text and
 * may override OnBackupProgressUpdate.
 */
package com.im.stealthtalk.ui.fragments.backup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import com.google.android.material.button.MaterialButton
import com.im.stealthtalk.R
import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.ui.fragments.eFragment
import com.im.stealthtalk.ui.view_models.account_create.backup.eViewModelBackupProgress

//================//
// Progress //
//================//
open class eFragmentBackupProgress<eViewModelType : eViewModelBackupProgress>
(
    _viewModelClazz: Class<eViewModelType>
) : eFragment<Any, eViewModelType>(null, _viewModelClazz) {
    //===============//
    // Variable(s) ==> Private
    //===============//
    // Views
    private var accountTitleView: TextView? = null
    private var accountNameView: TextView? = null
    private var accountPhoneNumberView: TextView? = null
    /**
     * Only one of errorView and commentView is visible at a time; see ErrorShow.
     */
    private var errorView: TextView? = null
    private var progressView: ProgressBar? = null
    private var progressText: TextView? = null

    //===============//
    // Variable(s) ==> Protected ==> View(s)
    //===============//
    // Text
    protected var commentView: TextView? = null
        /**
         * Readable by subclasses but assigned only in onCreateView.
         */
        private set

    // Buttons
    protected var primaryAction: MaterialButton? = null
        /**
         * Starts out GONE in onViewCreated, and subclasses decide when to show it.
         */
        private set

    //=====================//
    // Method(s) ==> Private
    //=====================//
    //
    // View
    //
    private fun ErrorShow(_show: Boolean) {
        // Showing the error hides the comment, and hiding it shows the comment again.
        commentView?.visibility = if (_show) View.GONE else View.VISIBLE
        errorView?.visibility = if (_show) View.VISIBLE else View.GONE
    }

    //
    // Update(s)
    //
    private fun OnAccountNameUpdate(_accountName: String?) {
        accountNameView?.let {
            it.text = _accountName
        }
    }

    private fun OnAccountPhoneNumberUpdate(_accountPhoneNumber: String?) {
        accountPhoneNumberView?.let {
            it.text = _accountPhoneNumber
        }
    }

    private fun OnErrorUpdate(_errorText: String?) {
        eLog.DEBUG("eFragmentBackupProgress", "[OnErrorUpdate] _errorText/$_errorText")

        // Null or empty counts as no error. For example, "" shows the comment, while a non-empty
        // message shows errorView.
        ErrorShow(!(_errorText.isNullOrEmpty()))
        // The text is set even when the view is hidden, so an empty value clears any earlier
        // message.
        errorView?.text = _errorText
    }

    //=================//
    // Method(s) ==> Protected
    //=================//
    //
    // Backup
    //
    protected open fun OnBackupProgressUpdate(_progress: Int) {
        // For example, 42 becomes "42%". ProgressBar clamps its value to the bar's range, but this
        // label shows the raw number.
        progressText?.text = _progress.toString() + "%"
        progressView?.let {
            it.progress = _progress
        }
    }

    //
    // Localization
    //
    override fun OnLocalizationUpdated() {
        super.OnLocalizationUpdated()

        accountTitleView?.let {
            it.text = String.format(
                eLocalizationControl.Get("account_backup_intro_title"),
                resources.getString(R.string.app_name)
            )
        }
    }

    //
    // View
    //
    override fun onCreateView(
        _inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false, so the fragment machinery adds the view itself.
        val root = _inflater.inflate(R.layout.fragment_backup_progress, container, false)

        // Account
        accountTitleView = root.findViewById(R.id.fragment_backup_progress_account_title)
        accountNameView = root.findViewById(R.id.fragment_backup_progress_account_name)
        accountPhoneNumberView = root.findViewById(R.id.fragment_backup_progress_account_phone_number)

        // Comment
        commentView = root.findViewById(R.id.fragment_backup_progress_account_comment)
        errorView = root.findViewById(R.id.fragment_backup_progress_error)

        // Progress
        progressView = root.findViewById(R.id.fragment_backup_progress_progress)
        progressText = root.findViewById(R.id.fragment_backup_progress_percent)

        // Button
        primaryAction = root.findViewById(R.id.fragment_backup_progress_percent_primary_action)

        // Return
        return root
    }

    override fun onViewCreated(_rootView: View, savedInstanceState: Bundle?) {
        super.onViewCreated(_rootView, savedInstanceState)

        // Init
        primaryAction?.visibility = View.GONE

        // ViewModel
        GetViewModel().also {
            // Get Account Name / Current Phone Number
            it.ObserveAccountName(viewLifecycleOwner) {  OnAccountNameUpdate(it) }
            it.ObservePhoneNumber(viewLifecycleOwner) { OnAccountPhoneNumberUpdate(it) }

            // Progress
            it.ObserveProgress(viewLifecycleOwner) {
                // Every progress value goes through the open method, so an override sees all
                // updates.
                OnBackupProgressUpdate(it)
            }

            // Error
            it.ObserveError(viewLifecycleOwner) {
                // Each error value, including null, updates the error and comment visibility.
                OnErrorUpdate(it)
            }

            // Init
            it.Init()
        }
    }

    /**
     * Empty companion object.
     */
    companion object
}
