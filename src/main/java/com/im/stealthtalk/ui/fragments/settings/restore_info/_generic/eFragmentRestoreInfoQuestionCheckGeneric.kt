/*
 * Shows a restore-info security question, takes the user's answer and passes it to the view model
 * for checking, then shows the outcome. onCreateView binds the views and subscribes to four view
 * model streams (state, question, answer and next-try time). onViewCreated runs the view model's
 * Init and wires the button. A click disables input and calls AnswerCheck. The state observer
 * enables input again, selects the answer, sets the error text and slides the error row in. A
 * one-shot text watcher slides the row out again on the next edit.
 */
package com.im.stealthtalk.ui.fragments.settings.restore_info._generic

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.transition.Slide
import androidx.transition.TransitionManager
import com.im.stealthtalk.R
import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.ui.fragments.eFragment
import com.im.stealthtalk.ui.utils.eTimestamp
import com.im.stealthtalk.ui.utils.eUtilsKeyboard
import com.im.stealthtalk.ui.view_models.settings.restore_info._generic.eViewModelRestoreInfoQuestionCheckGeneric

abstract class eFragmentRestoreInfoQuestionCheckGeneric<eViewModelRestoreInfoQuestionType : eViewModelRestoreInfoQuestionCheckGeneric>
    (_viewModelQuestionClazz : Class<eViewModelRestoreInfoQuestionType>) : eFragment<Any , eViewModelRestoreInfoQuestionType>(
    null , _viewModelQuestionClazz
) {

    /* Internal */

    private val TAG : String = "eFragmentRestoreInfoCheckQuestion"

    /* UI */

    private lateinit var title : TextView
    private lateinit var answer : EditText
    private lateinit var answerError : TextView
    private lateinit var answerErrorContainer : FrameLayout
    private lateinit var button : Button

    /* UI answer watcher */

    private val answerTextWatcher = eAnswerTextWatcher()

    /* UI callbacks */

    private fun OnQuestionUpdate(_question : Any?) {
        // A null question leaves the title as it is; a non-String value would throw on this cast.
        val question = _question as String?

        eLog.DEBUG(TAG, "[OnQuestionUpdate] _question/$question")

        if (question != null)
            // The localized title is a format template, and the question text fills its
            // placeholder.
            title.text = String.format(
                eLocalizationControl.Get("restore_info_check_answer_title"),
                question
            )
    }

    private fun OnAnswerUpdate(_answer : Any?) {
        val answerText = _answer as String?

        eLog.DEBUG(TAG, "[OnAnswerUpdate]")

        if (answerText != null)
            // A null answer leaves whatever the field already holds.
            answer.setText(answerText)
    }

    private fun OnStateUpdate(_state : Any?) {
        // This is a non-null cast, so a null state throws here.
        val state = _state as eViewModelRestoreInfoQuestionCheckGeneric.eState

        eLog.DEBUG(TAG, "[OnStateUpdate] _state/$state")

        // Each state enables the button and field again after the click disabled them, and shows
        // the keyboard.
        UIEnabled(true)

        when (state) {
            // Only the text is selected here; the wait message is written by
            // OnNextTryAvailableUpdate.
            eViewModelRestoreInfoQuestionCheckGeneric.eState.FAIL_BRUTE_FORCE -> {
                // Selecting the whole answer lets the next keystroke replace it.
                answer.setSelection(0, answer.text.length)
            }

            eViewModelRestoreInfoQuestionCheckGeneric.eState.FAIL_UI_ANSWER_EMPTY ->
            {
                answer.setSelection(0, answer.text.length)

                answerError.text = eLocalizationControl.Get("restore_info_check_answer_error_wrong_attempt")
            }

            eViewModelRestoreInfoQuestionCheckGeneric.eState.FAIL_ATTEMPT ->
            {
                answer.setSelection(0, answer.text.length)

                answerError.text = eLocalizationControl.Get("restore_info_check_answer_error_wrong_attempt")
            }

            else -> {
            }
        }

        //
        // the watcher hides the error again on the next edit
        //

        answer.addTextChangedListener(answerTextWatcher)

        // The slide runs only on the hidden-to-visible change. States handled by else also reveal
        // the row, showing its last text.
        if (answerError.visibility == View.GONE) {
            TransitionManager.beginDelayedTransition(answerErrorContainer, Slide(Gravity.TOP))
            answerError.visibility = View.VISIBLE
        }
    }

    private fun OnNextTryAvailableUpdate(_nextTry : Any?) {
        // This is a non-null cast, so a null timestamp throws.
        val nextTry = _nextTry as Long

        answerError.text = String.format(
            eLocalizationControl.Get("restore_info_check_answer_error_brute_force"),
            eTimestamp.DateTimeAntiBruteForce(nextTry)
        )
    }

    /* Inner tools */

    private fun UIEnabled(_enabled : Boolean) {
        // Both stay disabled while a check is pending, which blocks a second submission until a
        // state arrives.
        button.isEnabled = _enabled
        answer.isEnabled = _enabled

        if (_enabled) {
            eUtilsKeyboard.Show(answer)
            // This puts the cursor at the end of the answer.
            answer.setSelection(answer.text.length)
        }
    }

    /* UI Callbacks */

    override fun OnLocalizationUpdated() {
        super.OnLocalizationUpdated()

        // Only the button label is set here; the title and error texts come from the observers.
        button.text = eLocalizationControl.Get("next")
    }

    /* Android callbacks */

    override fun onCreateView(_inflater : LayoutInflater , container : ViewGroup? , savedInstanceState : Bundle?): View? {
        val v : View? = _inflater.inflate(R.layout.fragment_restore_info_check_question,container,false)

        // The lateinit views must be assigned before the observers below are registered, because
        // the callbacks touch them.
        title = v!!.findViewById(R.id.fragment_restore_info_check_question_title)
        answer = v.findViewById(R.id.fragment_restore_info_check_question_answer)
        answerError = v.findViewById(R.id.fragment_restore_info_check_question_error)
        answerErrorContainer = v.findViewById(R.id.fragment_restore_info_check_question_error_layout)
        button = v.findViewById(R.id.fragment_restore_info_check_question_button)

        // Observers are bound to viewLifecycleOwner, so they stop when the view is destroyed.
        GetViewModel().ObserveState(viewLifecycleOwner , { OnStateUpdate(_state = it) })
        GetViewModel().ObserveQuestion(viewLifecycleOwner, { OnQuestionUpdate(_question = it) })
        GetViewModel().ObserveAnswer(viewLifecycleOwner, { OnAnswerUpdate(_answer = it) })
        GetViewModel().ObserveNextTryAvailableDT(viewLifecycleOwner , { OnNextTryAvailableUpdate(_nextTry = it) })

        return v
    }

    override fun onPause() {
        super.onPause()

        // hide the keyboard and stop any running error transition

        eUtilsKeyboard.Hide(answer)
        // Any slide still in progress is finished now instead of running while the fragment is
        // paused.
        TransitionManager.endTransitions(answerErrorContainer)
    }

    override fun onResume() {
        super.onResume()

        // This enables input and shows the keyboard again after onPause hid it.
        UIEnabled(true)
    }

    override fun onViewCreated(_view : View, savedInstanceState : Bundle?) {
        super.onViewCreated(_view, savedInstanceState)

        //
        // init view models
        //

        if (!GetViewModel().Init())
            // If Init fails, no click listener is attached, so the button does nothing.
            return

        //
        // init global UI callbacks
        //

       button.setOnClickListener {
            // Input stays disabled until OnStateUpdate or onResume calls UIEnabled(true).
            UIEnabled(false)

           GetViewModel().AnswerCheck(answer.text.toString())
       }

        //
        // init local UI
        //

        eUtilsKeyboard.Show(answer)
        OnLocalizationUpdated()
    }

    /* Inner classes */

    private inner class eAnswerTextWatcher : TextWatcher {

        override fun afterTextChanged(_editable : Editable?) {}

        override fun beforeTextChanged(_text : CharSequence? , _start : Int, _count : Int, _after : Int) {}

        override fun onTextChanged(_text : CharSequence? , _start : Int, _before : Int, _count : Int) {
            // The removal below is posted so the EditText's listener list is not changed while it
            // is still dispatching this change.
            eLog.DEBUG(TAG, "[onTextChanged] remove watcher")

            //
            // the watcher is needed only once, it is removed after this callback
            //

            answer.post { answer.removeTextChangedListener( answerTextWatcher) }

            // This hides the error row that OnStateUpdate revealed, using the same slide.
            if (answerError.visibility == View.VISIBLE) {
                TransitionManager.beginDelayedTransition(answerErrorContainer, Slide(Gravity.TOP))
                answerError.visibility = View.GONE
            }
        }
    }
}
