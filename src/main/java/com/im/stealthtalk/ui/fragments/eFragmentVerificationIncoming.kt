/*
 * Runs the screen for an incoming verification request and wires it to its view model through two
 * LiveData streams. The state stream drives the accept/reject trigger and starts the authorization
 * dialog, and the address book record updates the contact view. Accept and reject presses go to
 * the view model. An accept made while offline is deferred through a view model flag. A fragment
 * result from the authorization dialog hides the trigger when the user cancels it. Texts are
 * chosen by the type of the currently active verification, falling back to NOT_VERIFIED when none
 * is active.
 */
package com.im.stealthtalk.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.im.stealthtalk.R
import com.im.stealthtalk.api.controls.address_book_control.eABRecord
import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl
import com.im.stealthtalk.api.controls.verification_control.enums.eVerificationType
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.eCore
import com.im.stealthtalk.ui.custom_elements.action_trigger.eActionTriggerView
import com.im.stealthtalk.ui.custom_elements.contact_view.eContactViewWithName
import com.im.stealthtalk.ui.utils.eUtilsAuthorization
import com.im.stealthtalk.ui.utils.eUtilsContact
import com.im.stealthtalk.ui.view_models.verification.incoming.eViewModelFragmentVerificationIncoming
import com.im.stealthtalk.ui.view_models.verification.incoming.eViewModelFragmentVerificationIncoming.eState

class eFragmentVerificationIncoming : eFragment<Any, eViewModelFragmentVerificationIncoming>(
    null,
    eViewModelFragmentVerificationIncoming::class.java
) {
    /**
     * Nullable and set only when inflation returns a view; every use goes through ?. so calls
     * without a view do nothing.
     */
    private var actionTriggerView: eActionTriggerView? = null
    private var contactView: eContactViewWithName? = null
    private var contactStatusView: TextView? = null
    private var statusView: TextView? = null
    private var infoTitleView: TextView? = null
    private var infoBodyView: TextView? = null

    /**
     * WAITING shows the trigger, ACCEPTING_WAIT_CONNECTION hides it, and ACCEPTING hides it and
     * opens authorization; any other state leaves the views as they are.
     */
    private fun OnVerificationStateUpdate(_state: eState) {
        eLog.DEBUG("eFragmentVerificationIncoming", "[OnVerificationStateUpdate] _state/$_state")

        when (_state) {
            eState.ACCEPTING_WAIT_CONNECTION -> {
                actionTriggerView?.visibility = View.GONE
            }
            eState.ACCEPTING -> {
                actionTriggerView?.visibility = View.GONE

                // LiveData hands the latest state to each new observer, so ACCEPTING can arrive
                // again after the view is recreated; checking for a dialog under DIALOG_TAG stops
                // a second one from opening.
                if (childFragmentManager.findFragmentByTag(eUtilsAuthorization.DIALOG_TAG) == null) {
                    eLog.DEBUG("eFragmentVerificationIncoming", "[OnVerificationStateUpdate] start auth dialog")
                    eUtilsAuthorization.AuthorizationStartDialog(this)
                } else {
                    eLog.DEBUG("eFragmentVerificationIncoming", "[OnVerificationStateUpdate] auth dialog exists")
                }
            }
            eState.WAITING -> {
                actionTriggerView?.visibility = View.VISIBLE
            }
            else -> {}
        }
    }

    /**
     * A null record is ignored, so the contact view keeps whatever it showed before.
     */
    private fun OnABRecordUpdate(_abRecord: eABRecord?) {
        _abRecord?.let { contactView?.Update(it) }
    }

    private fun OnWaitOnline() {
        // INVISIBLE rather than GONE keeps the trigger's space in the layout while waiting for
        // connection.
        actionTriggerView?.visibility = View.INVISIBLE

        contactStatusView?.text = eLocalizationControl.Get("connecting")
    }

    override fun OnLocalizationUpdated() {
        super.OnLocalizationUpdated()

        // With no active verification the type is NOT_VERIFIED, which matches neither branch
        // below, so the status and info texts keep their previous values.
        val type = if (eCore.Get().VerificationControl().HasActiveVerification())
            eCore.Get().VerificationControl().Verification().Type()
        else
            eVerificationType.NOT_VERIFIED

        val record = GetViewModel().ABRecordLiveData().value

        // A missing record sets the contact status text to null, clearing it.
        contactStatusView?.text = record?.let {
            eUtilsContact.StateToString(it.VerificationType(), it.IsAuthorized())
        }

        if (type == eVerificationType.BY_CALL) {
            statusView?.text = eLocalizationControl.Get("verification_call_notification_title")

            infoTitleView?.text = eLocalizationControl.Get("verification_call_actionbar_title")
            infoBodyView?.text = eLocalizationControl.Get("verification_call_incoming")
        } else if (type == eVerificationType.IN_PERSON) {
            statusView?.text = eLocalizationControl.Get("verification_in_person_notification_title")

            infoTitleView?.text = eLocalizationControl.Get("verification_in_person_actionbar_title")
            // The record only gates this text; with no record the body is cleared to null.
            infoBodyView?.text =
                record?.let { eLocalizationControl.Get("verification_in_person_info") }
        }
    }

    override fun onCreate(_savedViewState: Bundle?) {
        super.onCreate(_savedViewState)

        // Registered in onCreate on the child manager, so results from the authorization dialog
        // started with this fragment are received. Only a negative result from the authorize
        // button hides the trigger; for example id alert_dialog_authorize with result
        // "bundle_extra_dialog_result_negative" hides it, while a positive result or another
        // button id changes nothing.
        childFragmentManager.setFragmentResultListener(
            "bundle_extra_dialog_result_key",
            this
        ) { _, _bundle: Bundle ->
            val actionButtonId =
                _bundle.getInt("bundle_extra_dialog_result_id")

            val isNegative =
                "bundle_extra_dialog_result_negative" == _bundle.getString(
                    "bundle_extra_dialog_result"
                )

            if (isNegative && actionButtonId == R.id.alert_dialog_authorize) {
                eLog.DEBUG("eFragmentVerificationIncoming", "[OnDialogDismiss] auth cancelled")

                actionTriggerView?.visibility = View.GONE
            }
        }
    }

    override fun onCreateView(
        _inflater: LayoutInflater,
        _container: ViewGroup?,
        _savedViewState: Bundle?
    ): View? {
        // The view lookups run only when inflation produced a view, matching the nullable fields.
        val view = _inflater.inflate(R.layout.fragment_verification_call_incoming, _container, false)
        if (view != null) {
            actionTriggerView = view.findViewById(R.id.fragment_verification_call_action_trigger)
            contactView = view.findViewById(R.id.fragment_verification_call_incoming_contact)
            contactStatusView = view.findViewById(R.id.fragment_verification_incoming_contact_status)
            statusView = view.findViewById(R.id.fragment_verification_incoming_status)
            infoTitleView = view.findViewById(R.id.fragment_verification_incoming_info_caption)
            infoBodyView = view.findViewById(R.id.fragment_verification_incoming_info_body)
        }

        return view
    }

    override fun onViewCreated(_view: View, _savedViewState: Bundle?) {
        super.onViewCreated(_view, _savedViewState)

        GetViewModel().GetStateLiveData().observe(viewLifecycleOwner) {
            OnVerificationStateUpdate(it!!)
        }

        GetViewModel().ABRecordLiveData().observe(viewLifecycleOwner) {
            OnABRecordUpdate(it)
        }

        // When Init fails the fragment finishes and returns before the accept and reject listeners
        // are attached.
        if (!GetViewModel().Init()) {
            Finish()
            return
        }

        actionTriggerView?.SetAcceptButtonActionListener {
            eLog.DEBUG("eFragmentVerificationIncoming", "[SetFirstActionListener]")

            // Accept is sent only while online. Offline, the screen shows "connecting" and the view
            // model sends Accept once the lobby is connected again.
            if (eCore.Get().LobbyControl().IsOnline()) {
                eLog.DEBUG("eFragmentVerificationIncoming", "[SetFirstActionListener] accept")

                GetViewModel().Accept()
            } else {
                OnWaitOnline()

                GetViewModel().waitOnlineForAccept = true
            }
        }
        // Reject is forwarded at once, with no online check.
        actionTriggerView?.SetRejectButtonActionListener {
            eLog.DEBUG("eFragmentVerificationIncoming", "[SetSecondActionListener] reject")

            GetViewModel().Reject()
        }
    }

    companion object {
    }
}
