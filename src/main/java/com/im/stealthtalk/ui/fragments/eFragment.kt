/*
 * Serves as the base class for the app's fragments and connects each one to an optional action
 * listener and a view model. onAttach looks for the listener class on the parent fragment first
 * and then on the hosting context, and throws if neither matches. It then obtains the view model
 * through a ViewModelProvider scoped to this fragment and registers it. onViewCreated subscribes
 * to the view model's localization, authorization-request and authorization-update streams for the
 * view's lifetime, and forwards them to overridable hooks. onDetach clears the listener and
 * unregisters the view model.
 */
package com.im.stealthtalk.ui.fragments

import android.content.Context
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.View
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.events.auth.eEventAuthorizationUpdate
import com.im.stealthtalk.ui.utils.eUtilsAuthorization
import com.im.stealthtalk.ui.view_models.eViewModel

abstract class eFragment<eActionListener, eViewModelType : eViewModel>(actionClazz: Class<eActionListener>?, _viewModelClazz: Class<eViewModelType>) : Fragment() {

    //==============================================================================================
    // Definitions
    //==============================================================================================
            // No own definitions in this class

    //==============================================================================================
    // Members
    //==============================================================================================
    private var actionListener: Any? = null
    /**
     * Stored as the base eViewModel and cast back in GetViewModel. It is null until the first
     * onAttach and is not reset on detach.
     */
    private var viewModel: eViewModel? = null

    //variables for storing class of eventListener
    private val actionClazz: Class<*>?

    //need to instantiate viewModel from abstract class
    private val viewModelClazz: Class<eViewModelType>

   /*
    * On viewModel update time ;)
    */
    protected open fun OnLocalizationUpdated() {}
    /**
     * Called with every authorization update the view model emits. The default does nothing.
     */
    protected open fun OnAuthorizationUpdate(_authorizationUpdate: eEventAuthorizationUpdate) {}

    //==============================================================================================
    // Getters
    //==============================================================================================
    fun GetActionListener(): eActionListener {
        // The non-null assertion throws when called before onAttach, after onDetach, or when the
        // subclass passed a null listener class.
        return actionListener!! as eActionListener
    }
    fun GetViewModel(): eViewModelType {
        // This requires onAttach to have run at least once.
        return viewModel!! as eViewModelType
    }
    fun IsViewModelConstructed(): Boolean {
        // Returns true from the first onAttach onward, since onDetach never clears viewModel.
        return viewModel != null
    }

    //==============================================================================================
    // Public fragment functions to simplify fragments
    //==============================================================================================
    protected fun SetText(_id: Int, _text: SpannableStringBuilder) {
        // Does nothing if the view is not yet created or has no TextView with that id.
        val view = view
        val textView = view?.findViewById<TextView>(_id)
        if (textView != null) textView.text = _text
    }

    protected fun Finish() {
        val activity = activity
        // Does nothing while the fragment is not attached to an activity.
        activity?.finish()
    }

    //==============================================================================================
    // Lifecycle functions
    //==============================================================================================

    override fun onAttach(_context: Context) {
        super.onAttach(_context)
        eLog.DEBUG(javaClass.simpleName, "[onAttach]")

        if (actionClazz != null) {
            val fParent = parentFragment
            // The parent fragment is checked before the context. If both implement the class, the
            // parent becomes the listener.
            if (actionClazz.isInstance(fParent)) actionListener = fParent
            else if (actionClazz.isInstance(_context)) actionListener = _context

            // Only a null listener class skips this check, as eFragmentAbout uses.
            if (actionListener == null) throw ClassCastException("Parent must inherit from " + actionClazz)
        }

        // ViewModelProvider(this) returns the same instance on a later attach while the fragment's
        // store lives. Register runs on every attach and is paired with Unregister in onDetach.
        val model = ViewModelProvider(this)[viewModelClazz]
        viewModel = model
        model.Register()
    }

    override fun onDetach() {
        eLog.DEBUG(javaClass.simpleName, "[onDetach]")
        super.onDetach()
        actionListener = null
        // The listener is cleared before the view model is unregistered.
        if (IsViewModelConstructed()) viewModel?.Unregister()
    }

    override fun onViewCreated(_rootView: View, _savedInstanceState: Bundle?) {
        super.onViewCreated(_rootView, _savedInstanceState)

        // The observers are bound to viewLifecycleOwner, so they stop when the view is destroyed
        // and are added again for each new view. Subclasses that override this method must call
        // super, or they lose both the observers and the initial localization call.
        if (IsViewModelConstructed()) {
            viewModel?.let { vm ->
                //----------------------------------------------------------------------------------
                // OBSERVING EVENT LISTENERS
                //----------------------------------------------------------------------------------
                vm.GetLczEventData().observe(viewLifecycleOwner) { OnLocalizationUpdated() }
                // An authorization request opens the authorization dialog, with this fragment as
                // its host.
                vm.GetAuthRequestUiEvent().observe(viewLifecycleOwner) { eUtilsAuthorization.AuthorizationStartDialog(this) }
                // A null update value fails the non-null assertion.
                vm.GetAuthEventData().observe(viewLifecycleOwner) { authorizationUpdate -> OnAuthorizationUpdate(authorizationUpdate!!) }
            }
        }

        //call once for simplest updates
        OnLocalizationUpdated()
    }

    //==============================================================================================
    // Constructor & helper functions
    //==============================================================================================
    init {
        // The constructor parameters are copied into the vals declared above.
        this.actionClazz = actionClazz
        this.viewModelClazz = _viewModelClazz
    }
}
