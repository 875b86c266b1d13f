/*
 * Runs a generic Android screen where the user enters a restore-info security question and its
 * answer, with a view model subclass doing the checks. onCreateView binds the views. onViewCreated
 * prefills a localized common question and subscribes to the view model's state, question and
 * answer streams. Only when Init succeeds does it add the length limits, the selector navigation
 * and the submit button. Submitting disables the inputs and passes both texts to QuestionSetup. A
 * FAIL_UI_QUESTION or FAIL_UI_ANSWER state re-enables them, slides in the matching error and
 * attaches a one-shot watcher that hides the error on the next edit.
 */
package com.im.stealthtalk.ui.fragments.settings.restore_info._generic

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.TextView

import androidx.navigation.fragment.findNavController
import androidx.transition.Slide
import androidx.transition.TransitionManager

import com.im.stealthtalk.R
import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.ui.fragments.eFragment
import com.im.stealthtalk.ui.utils.eUtilsKeyboard
import com.im.stealthtalk.ui.view_models.settings.restore_info._generic.eViewModelRestoreInfoQuestionSetupGeneric

/**
 * The type parameter ties each subclass to its own view model class, which must extend the generic
 * question setup view model so that ObserveState, ObserveQuestion, ObserveAnswer, Init and
 * QuestionSetup are available.
 */
abstract class eFragmentRestoreInfoQuestionSetupGeneric<eViewModelRestoreInfoQuestionType: eViewModelRestoreInfoQuestionSetupGeneric>
    : eFragment<Any, eViewModelRestoreInfoQuestionType>
{
    companion object
    {
        private const val TAG = "eFragmentRestoreInfoQuestionSetupGeneric"
    }
    /**
     * Subclasses pass the concrete view model class, which is forwarded to eFragment with null as
     * the other argument.
     */
    constructor(
        _viewModelQuestionClazz: Class<eViewModelRestoreInfoQuestionType>
    ) : super(
        null,
        _viewModelQuestionClazz
    )

    /**
     * These views are assigned only in onCreateView, so touching any of them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var title: TextView
    private lateinit var questionLabel: TextView
    private lateinit var question: EditText
    private lateinit var questionSelectorButton: ImageButton
    private lateinit var questionError: TextView
    private lateinit var questionErrorContainer: FrameLayout
    private lateinit var answerLabel: TextView
    private lateinit var answer: EditText
    private lateinit var answerError: TextView
    private lateinit var answerErrorContainer: FrameLayout
    private lateinit var button: Button

    /**
     * Each watcher is a single held instance so that removeTextChangedListener inside the watcher
     * matches the exact object the error handlers added.
     */
    private val questionTextWatcher = eQuestionTextWatcher()
    private val answerTextWatcher = eAnswerTextWatcher()

    private fun EditTextConfigure(
        _editText: EditText,
        _maxLength: Int
    )
    {
        // Replaces any existing filters with one LengthFilter, so typed or pasted text past
        // _maxLength is cut off, for example at 1024 characters as set in onViewCreated.
        _editText.filters = arrayOf(InputFilter.LengthFilter(_maxLength))
    }
    /**
     * Handles a rejected answer by unlocking the inputs, arming the watcher that clears the error,
     * and putting the keyboard on the answer field.
     */
    private fun OnAnswerError()
    {
        UIEnabled(true)
        eLog.DEBUG(TAG, "[OnAnswerError] add watcher")
        answer.addTextChangedListener(answerTextWatcher)
        eUtilsKeyboard.Show(answer)
        // Only animates when the error is hidden, so a repeated failure does not replay the slide.
        if(answerError.visibility == View.GONE)
        {
            TransitionManager.beginDelayedTransition(
                answerErrorContainer,
                Slide(Gravity.TOP)
            )
            answerError.visibility = View.VISIBLE
        }
    }
    private fun OnAnswerUpdate(
        _answer: String?
    )
    {
        eLog.DEBUG(TAG, "[OnAnswerUpdate] _answer/${if(_answer == null) "null" else "set"}")
        // A null value leaves the current answer text as it is.
        _answer?.let {
            answer.setText(it)
        }
    }
    private fun OnQuestionError()
    {
        UIEnabled(true)
        eLog.DEBUG(TAG, "[OnQuestionError] add watcher")
        question.addTextChangedListener(questionTextWatcher)
        eUtilsKeyboard.Show(question)
        if(questionError.visibility == View.GONE)
        {
            TransitionManager.beginDelayedTransition(
                questionErrorContainer,
                Slide(Gravity.TOP)
            )
            questionError.visibility = View.VISIBLE
        }
    }
    private fun OnQuestionUpdate(
        _question: String?
    )
    {
        // Unlike OnAnswerUpdate, this logs the question text itself rather than only whether it is
        // set.
        eLog.DEBUG(TAG, "[OnQuestionUpdate] _question/${_question}")
        _question?.let {
            question.setText(it)
            // Once a question arrives, for example after returning from the selector, the keyboard
            // moves to the answer field.
            eUtilsKeyboard.Show(answer)
        }
    }
    private fun OnStateUpdate(
        _state: eViewModelRestoreInfoQuestionSetupGeneric.eState
    )
    {
        eLog.DEBUG(TAG, "[OnStateUpdate] _state/${_state}")
        // States other than the two failures change nothing here, so inputs disabled by the submit
        // button stay disabled until an error or onResume.
        when(_state)
        {
            eViewModelRestoreInfoQuestionSetupGeneric.eState.FAIL_UI_QUESTION ->
                OnQuestionError()
            eViewModelRestoreInfoQuestionSetupGeneric.eState.FAIL_UI_ANSWER ->
                OnAnswerError()
            else -> Unit
        }
    }

    /**
     * The question selector button is not toggled and stays clickable while a submit is pending.
     */
    private fun UIEnabled(
        _enable: Boolean
    )
    {
        question.isEnabled = _enable
        answer.isEnabled = _enable
        button.isEnabled = _enable
    }

    /**
     * Reads every on-screen string from eLocalizationControl. The views must already be bound,
     * which is why onViewCreated calls it last among its setup steps.
     */
    override fun OnLocalizationUpdated()
    {
        super.OnLocalizationUpdated()
        title.text = eLocalizationControl.Get("restore_info_setup_question_title")
        questionLabel.text = eLocalizationControl.Get("restore_info_setup_question_question_hint")
        questionError.text = eLocalizationControl.Get("restore_info_setup_question_question_error")
        answerLabel.text = eLocalizationControl.Get("restore_info_setup_question_answer_hint")
        answerError.text = eLocalizationControl.Get("restore_info_setup_question_answer_error")
        button.text = eLocalizationControl.Get("next")
    }
    override fun onCreateView(
        _inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View
    {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        val lResult = _inflater.inflate(
            R.layout.fragment_restore_info_setup_question,
            container,
            false
        )
        title = lResult.findViewById(R.id.fragment_restore_info_setup_question_title)
        questionLabel = lResult.findViewById(R.id.fragment_restore_info_setup_question_question_label)
        question = lResult.findViewById(R.id.fragment_restore_info_setup_question_question)
        questionSelectorButton = lResult.findViewById(R.id.fragment_restore_info_setup_question_question_selector)
        questionError = lResult.findViewById(R.id.fragment_restore_info_setup_question_question_error)
        questionErrorContainer = lResult.findViewById(R.id.fragment_restore_info_setup_question_question_error_layout)
        answerLabel = lResult.findViewById(R.id.fragment_restore_info_setup_answer_answer_label)
        answer = lResult.findViewById(R.id.fragment_restore_info_setup_question_answer)
        answerError = lResult.findViewById(R.id.fragment_restore_info_setup_question_answer_error)
        answerErrorContainer = lResult.findViewById(R.id.fragment_restore_info_setup_question_answer_error_layout)
        button = lResult.findViewById(R.id.fragment_restore_info_setup_question_button)
        return lResult
    }
    override fun onPause()
    {
        eLog.DEBUG(TAG, "[onPause]")
        // Ends pending slide transitions and hides the keyboard from both fields before the
        // fragment leaves the foreground.
        TransitionManager.endTransitions(questionErrorContainer)
        TransitionManager.endTransitions(answerErrorContainer)
        eUtilsKeyboard.Hide(question)
        eUtilsKeyboard.Hide(answer)
        super.onPause()
    }
    override fun onResume()
    {
        // Re-enables the inputs on every resume, including after a submit that disabled them.
        super.onResume()
        eLog.DEBUG(TAG, "[onResume] true")
        UIEnabled(true)
        // Focus the answer once a question is present, otherwise the question
        eUtilsKeyboard.Show(if(question.text?.isNotBlank() == true) answer else question)
    }
    override fun onViewCreated(
        _view: View,
        savedInstanceState: Bundle?
    )
    {
        super.onViewCreated(_view, savedInstanceState)
        // The localized default is set before the observers are attached, so a question emitted by
        // the view model replaces it through OnQuestionUpdate.
        question.setText(eLocalizationControl.Get("restore_info_setup_question_common_one"))
        eUtilsKeyboard.Show(answer)

        GetViewModel().ObserveState(viewLifecycleOwner) { OnStateUpdate(it as eViewModelRestoreInfoQuestionSetupGeneric.eState) }
        GetViewModel().ObserveQuestion(viewLifecycleOwner) { OnQuestionUpdate(it as String?) }
        GetViewModel().ObserveAnswer(viewLifecycleOwner) { OnAnswerUpdate(it as String?) }
        // When Init returns false, setup stops here. The observers stay registered, but there are
        // no length filters, no click handlers and no localized labels.
        if(!GetViewModel().Init())
        {
            return
        }
        EditTextConfigure(question, 1024)
        EditTextConfigure(answer, 1024)
        questionSelectorButton.setOnClickListener {
            // The destination id comes from the subclass, so each concrete screen picks its own
            // question selector.
            findNavController().navigate(GetNavFragmentIdSelectQuestion())
        }
        button.setOnClickListener {
            eLog.DEBUG(TAG, "[onViewCreated][Button click] false")
            // Disabling the inputs blocks a second submit until an error state or onResume enables
            // them again.
            UIEnabled(false)
            GetViewModel().QuestionSetup(question.text.toString(), answer.text.toString())
        }
        OnLocalizationUpdated()
        // This is the last keyboard request in setup. onResume runs afterwards and focuses the
        // answer instead when the question is not blank.
        eUtilsKeyboard.Show(question)
    }

    /**
     * Returns the navigation id used to open the question selection screen.
     */
    protected abstract fun GetNavFragmentIdSelectQuestion(): Int

    // Hides the error on the first edit and then detaches itself
    private inner class eQuestionTextWatcher: TextWatcher
    {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int)
        { }
        override fun afterTextChanged(s: Editable?)
        { }
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int)
        {
            // Removal is posted so that the watcher list is not changed while the current text
            // change is still being dispatched to it.
            question.post {
                question.removeTextChangedListener(questionTextWatcher)
            }
            eLog.DEBUG(TAG, "[Question][onTextChanged] watcher removed")
            // Hides the error only if it is showing, using the same slide that revealed it.
            if(questionError.visibility == View.VISIBLE)
            {
                TransitionManager.beginDelayedTransition(
                    questionErrorContainer,
                    Slide(Gravity.TOP)
                )
                questionError.visibility = View.GONE
            }
        }
    }
    // Hides the error on the first edit and then detaches itself
    private inner class eAnswerTextWatcher: TextWatcher
    {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int)
        { }
        override fun afterTextChanged(s: Editable?)
        { }
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int)
        {
            // Posted for the same reason as the question watcher: to detach only after this
            // notification has been delivered.
            answer.post {
                answer.removeTextChangedListener(answerTextWatcher)
            }
            eLog.DEBUG(TAG, "[Answer][onTextChanged] watcher removed")
            // After the first edit the error is hidden, and nothing further happens until
            // OnAnswerError attaches the watcher again.
            if(answerError.visibility == View.VISIBLE)
            {
                TransitionManager.beginDelayedTransition(
                    answerErrorContainer,
                    Slide(Gravity.TOP)
                )
                answerError.visibility = View.GONE
            }
        }
    }
}
