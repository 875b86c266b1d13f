/*
 * Collects a feedback report made of a category, a subject and a body, then sends it through the
 * feedback control. onCreateView enables the options menu and binds the lateinit views, so it must
 * run before onViewCreated and OnLocalizationUpdated touch them. onViewCreated sets length limits,
 * installs watchers that hide the error labels and fills the category spinner, which writes
 * selectedCategory. Tapping the send menu item leads to OnSendClick, which shows an error under
 * each blank field. It sends only when both fields have text and closes the fragment on success.
 * OnLocalizationUpdated sets every label and builds a styled block of device information.
 */
package com.im.stealthtalk.ui.fragments

import android.os.Bundle
import android.text.InputFilter
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatSpinner
import androidx.core.content.ContextCompat
import androidx.core.widget.doAfterTextChanged
import androidx.transition.Slide
import androidx.transition.TransitionManager

import com.im.stealthtalk.R
import com.im.stealthtalk.api.controls.feedback_control.eFeedbackControl
import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl
import com.im.stealthtalk.eCore
import com.im.stealthtalk.ui.custom_elements.toolbar_menu_item.eActionBarMenuItemSendView
import com.im.stealthtalk.ui.utils.eTypefaceSpan
import com.im.stealthtalk.ui.view_models.eViewModel

class eFragmentFeedback : eFragment<Any, eViewModel>(null, eViewModel::class.java) {

    /**
     * Maximum character counts, enforced by the LengthFilter installed in InitEditText.
     */
    private val SUBJECT_LENGTH_MAX = 1024
    private val FEEDBACK_LENGTH_MAX = 2048

    private lateinit var title: TextView
    private lateinit var subjectTitle: TextView
    private lateinit var subjectEdit: EditText
    private lateinit var subjectErrorLayout: FrameLayout
    private lateinit var subjectError: TextView
    private lateinit var feedbackTitle: TextView
    private lateinit var feedbackEdit: EditText
    private lateinit var feedbackErrorLayout: FrameLayout
    private lateinit var feedbackError: TextView

    /**
     * Starts as BUG to match the spinner's initial selection of position 0. Its ordinal is the
     * category number that gets sent.
     */
    private var selectedCategory: eFeedbackControl.eFeedbackCategory = eFeedbackControl.eFeedbackCategory.FEEDBACK_CATEGORY_BUG

    /**
     * Returns true when the field is blank after trimming, so "   " counts as empty, and slides
     * the error label in from the top. It never hides the label; the text watcher set in
     * InitEditText does that.
     */
    private fun CheckForError(text: EditText, layout: FrameLayout, error: TextView): Boolean {

        if(text.text.toString().trim().isEmpty()) {

            TransitionManager.beginDelayedTransition(layout, Slide(Gravity.TOP))
            error.visibility = TextView.VISIBLE

            return true

        }
        return false
    }

    private fun InitEditText(text: EditText, layout: FrameLayout, error: TextView, maxLen: Int) {

        // Assigning the array replaces any filters already on the field. Typed or pasted text past
        // maxLen is cut off.
        text.filters = arrayOf(InputFilter.LengthFilter(maxLen))
        // Any edit hides the error label, even one that leaves the field empty again. The label
        // returns only on the next send attempt.
        text.doAfterTextChanged {

            TransitionManager.beginDelayedTransition(layout, Slide(Gravity.TOP))
            error.visibility = TextView.GONE

        }

    }

    private fun OnSendClick() {

        // Both checks run before the results are combined, so both error labels appear together. A
        // short-circuiting && would skip the second field.
        val subjectHasError = CheckForError(subjectEdit, subjectErrorLayout, subjectError)
        val feedbackHasError = CheckForError(feedbackEdit, feedbackErrorLayout, feedbackError)
        if(!subjectHasError && !feedbackHasError) {

            // Sends the untrimmed text. When Send returns false nothing happens, and the form
            // stays filled for another try.
            val success = eCore.Get().FeedbackControl().Send(selectedCategory.ordinal, subjectEdit.text.toString(), feedbackEdit.text.toString())
            if (success) {

                eCore.ShowAlarm(eLocalizationControl.Get("afeedback_accepted"))
                Finish()

            }

        }

    }

    override fun OnLocalizationUpdated() {
        super.OnLocalizationUpdated()

        title.text = eLocalizationControl.Get("afeedback_title")
        subjectTitle.text = eLocalizationControl.Get("afeedback_subject")
        subjectEdit.hint = eLocalizationControl.Get("afeedback_subject_hint")
        subjectError.text = eLocalizationControl.Get("afeedback_subject_required")
        feedbackTitle.text = eLocalizationControl.Get("afeedback_feedback")
        feedbackEdit.hint = eLocalizationControl.Get("afeedback_feedback_hint")
        feedbackError.text = eLocalizationControl.Get("afeedback_content_required")

        // Looked up through view each time because it is not a cached field. If the view is null,
        // the text is not set.
        val spinnerTitle = view?.findViewById<TextView>(R.id.fragment_feedback_spinner_title)
        spinnerTitle?.text = eLocalizationControl.Get("afeedback_issue_type")

        // Builds four lines: a header, the OS version, the screen size as integer width and
        // height, and the app version. Each localized string after the header is used as a format
        // pattern.
        val spannable = SpannableStringBuilder(java.lang.String.format("%s\n%s\n%s\n%s",
            eLocalizationControl.Get("afeedback_additional_info"),
            String.format(eLocalizationControl.Get("afeedback_additional_info_os_version"), eCore.Get().Config().deviceOSVersion),
            String.format(eLocalizationControl.Get("afeedback_additional_info_screen_resolution"), eCore.Get().Config().screenWidth.toInt(), eCore.Get().Config().screenHeight.toInt()),
            String.format(eLocalizationControl.Get("afeedback_additional_info_app_version"), eCore.Get().Config().appVersionNumber)
        ))

        // The header covers [0, header length) and gets the medium typeface at 14dp. The rest,
        // from the first newline to the end, gets 14dp and the secondary text color. For a header
        // "Info", the ranges are 0..4 and 4..end. This relies on Get returning the same string
        // that went into the format above.
        spannable.setSpan(eTypefaceSpan("Roboto_Medium.ttf"), 0, eLocalizationControl.Get("afeedback_additional_info").length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        spannable.setSpan(AbsoluteSizeSpan(14, true), 0, eLocalizationControl.Get("afeedback_additional_info").length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        spannable.setSpan(AbsoluteSizeSpan(14, true), eLocalizationControl.Get("afeedback_additional_info").length, spannable.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        spannable.setSpan(ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.secondary_text)), eLocalizationControl.Get("afeedback_additional_info").length, spannable.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)

        SetText(R.id.fragment_feedback_additional_info, spannable)

    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.feedback, menu)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Needed so that onCreateOptionsMenu and onPrepareOptionsMenu are called for this
        // fragment.
        setHasOptionsMenu(true)

        return inflater.inflate(R.layout.fragment_feedback, container, false).apply {

            title = findViewById(R.id.fragment_feedback_title)
            subjectTitle = findViewById(R.id.fragment_feedback_subject_title)
            subjectEdit = findViewById(R.id.fragment_feedback_subject_edit)
            subjectErrorLayout = findViewById(R.id.fragment_feedback_subject_error_layout)
            subjectError = findViewById(R.id.fragment_feedback_subject_error)
            feedbackTitle = findViewById(R.id.fragment_feedback_feedback_title)
            feedbackEdit = findViewById(R.id.fragment_feedback_feedback_edit)
            feedbackErrorLayout = findViewById(R.id.fragment_feedback_feedback_error_layout)
            feedbackError = findViewById(R.id.fragment_feedback_feedback_error)

        }

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if(item.itemId == R.id.menu_feedback_send) {

            OnSendClick()

        }
        // The super result is returned even for the send item, so the click is not reported as
        // consumed here.
        return super.onOptionsItemSelected(item)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        val menuItem = menu.findItem(R.id.menu_feedback_send)
        if(menuItem != null && activity != null) {

            // The custom action view replaces the item's default view. Its click goes through
            // performIdentifierAction, so it reaches onOptionsItemSelected like a normal tap.
            val actionView = eActionBarMenuItemSendView(activity!!)
            actionView.setOnClickListener { menu.performIdentifierAction(menuItem.itemId, 0) }
            menuItem.actionView = actionView

        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        InitEditText(subjectEdit, subjectErrorLayout, subjectError, SUBJECT_LENGTH_MAX)
        InitEditText(feedbackEdit, feedbackErrorLayout, feedbackError, FEEDBACK_LENGTH_MAX)

        // The order must match the positions in onItemSelected: 0 is bugs, 1 is ideas, 2 is
        // questions.
        val categoryNames = arrayOf(
            eLocalizationControl.Get("afeedback_category_bugs"),
            eLocalizationControl.Get("afeedback_category_ideas"),
            eLocalizationControl.Get("afeedback_category_questions")
        )

        val categoryAdapter = ArrayAdapter(requireActivity(), R.layout.spinner_prompt_item, categoryNames)
        categoryAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item)

        val categorySpinner = view.findViewById<AppCompatSpinner>(R.id.fragment_feedback_spinner)
        categorySpinner.adapter = categoryAdapter
        categorySpinner.setSelection(0)
        categorySpinner.setPopupBackgroundResource(R.color.background_overlay)
        categorySpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {

            override fun onItemSelected(parent: AdapterView<*>, view: View, position: Int, id: Long) {
                // A position outside 0..2 leaves selectedCategory unchanged.
                when(position) {
                    0 -> selectedCategory = eFeedbackControl.eFeedbackCategory.FEEDBACK_CATEGORY_BUG
                    1 -> selectedCategory = eFeedbackControl.eFeedbackCategory.FEEDBACK_CATEGORY_IDEA
                    2 -> selectedCategory = eFeedbackControl.eFeedbackCategory.FEEDBACK_CATEGORY_QUESTION
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>) {
                // NOP
            }

        }

    }

}
