/*
 * Drives the call screen: it binds the layout's views, routes button clicks to the call view
 * model, then redraws from the view model's observed streams of call state, incoming and outgoing
 * sub-states, voice route, mute, participants, bitrate and debug text. Call state changes switch
 * between an incoming scene (accept/reject trigger, control buttons hidden) and an active scene
 * (cancel button, fading-in controls), and stops are reported to the host through eActionListener.
 * Two runnables posted through eUtilsUiThread share the fragment's fields: one rewrites the
 * elapsed time every second while the call is ACTIVE, the other swaps the "securing" label for a
 * "secured" one after the shield animation. The cached callState feeds the attach button, header
 * text and protection banner, so it is stored before any scene method runs.
 */
package com.im.stealthtalk.ui.fragments.call

import android.app.KeyguardManager
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat

import com.google.android.material.button.MaterialButton
import com.im.stealthtalk.R
import com.im.stealthtalk.api.controls.call_control.enums.eCallIncomingState
import com.im.stealthtalk.api.controls.call_control.enums.eCallOutgoingState
import com.im.stealthtalk.api.controls.call_control.enums.eCallState
import com.im.stealthtalk.api.controls.call_control.types.eCallParticipant
import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl
import com.im.stealthtalk.api.controls.verification_control.enums.eVerificationType
import com.im.stealthtalk.api.media.enums.eVoiceRoute
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.eCore
import com.im.stealthtalk.ui.activities.aCallActiveContactAttach
import com.im.stealthtalk.ui.activities.aCallActiveParticipantsManage
import com.im.stealthtalk.ui.activities.aChat
import com.im.stealthtalk.ui.activities.aMainActivity
import com.im.stealthtalk.ui.custom_elements.action_trigger.eActionTriggerView
import com.im.stealthtalk.ui.custom_elements.contact_view.eContactViewWithName
import com.im.stealthtalk.ui.custom_elements.eBitrateLevel
import com.im.stealthtalk.ui.custom_elements.eCallParticipants
import com.im.stealthtalk.ui.custom_elements.eCircleButton
import com.im.stealthtalk.ui.dialogs.bottom_sheet.eBottomSheetCallAudioOptions
import com.im.stealthtalk.ui.fragments.eFragment
import com.im.stealthtalk.ui.utils.eTimestamp
import com.im.stealthtalk.ui.utils.eUtilsAppServices
import com.im.stealthtalk.ui.utils.eUtilsContact
import com.im.stealthtalk.ui.utils.eUtilsUiThread
import com.im.stealthtalk.ui.utils.eUtilsVector
import com.im.stealthtalk.ui.view_models.eViewModelCall

import java.util.Locale

/**
 * Call screen fragment whose host implements eActionListener; it is also the listener for the
 * audio options bottom sheet, whose three choices map onto explicit voice routes.
 */
class eFragmentCall :
        eFragment<eFragmentCall.eActionListener, eViewModelCall>
(eActionListener::class.java, eViewModelCall::class.java),
        eBottomSheetCallAudioOptions.eActionListener
{
    //________________________________________________________________________________________________
    interface eActionListener
    {
        // Called from OnCallStateUpdate when the state becomes STOPPED.
        fun OnCallStopped()
        // Called for both FAILED_NO_PERMISSION and STOPPED_BACKGROUND, so the host handles these
        // two ends the same way.
        fun OnCallStoppedInBackground()
    }

    //________________________________________________________________________________________________
    private var muteBtn: eCircleButton? = null
    // Every view field is nullable and is filled in onCreateView; all later accesses use safe
    // calls, so a view missing from the layout is skipped rather than crashing.
    private var speakerBtn: eCircleButton? = null
    private var attachBtn: eCircleButton? = null
    private var chatBtn: eCircleButton? = null
    private var debugLabel: TextView? = null
    private var debugExLabel: TextView? = null
    private var timerView: TextView? = null
    private var bitrateView: eBitrateLevel? = null
    private var participantCountView: TextView? = null
    private var actionTriggerView: eActionTriggerView? = null
    // MotionLayout whose control transition is played to its end when the active scene is shown.
    private var controlLayout: MotionLayout? = null
    private var cancelButton: MaterialButton? = null
    private var partnerView: eContactViewWithName? = null
    private var callContactHSV: eCallParticipants? = null
    private var collapseButton: ImageButton? = null
    private var animationView: ImageView? = null
    // Kept as a field so onPause can stop the running animation.
    private var animationDrawable: AnimatedVectorDrawableCompat? = null
    private var animationLabel: TextView? = null
    private var animationHolder: ConstraintLayout? = null

    //________________________________________________________________________________________________
    private var currentVoiceRoute = eVoiceRoute.NORMAL
    // Set once ShowSecureAnimation has started the animation; it stops the animation from
    // replaying and tells onResume the label update may still be pending.
    private var isAnimationShowed: Boolean = false
    // Mirror of the last observed call state, IDLE until the first update arrives.
    private var callState = eCallState.IDLE
    // When true the speaker button opens the audio options sheet instead of toggling the speaker
    // directly.
    private var isBTHeadsetAvailable = false
    // False while the label reads "securing line"; once true, OnLczStateUpdate picks the secured
    // text from the partner's verification type.
    private var isSecureAnimationStage_Secured = false

    //________________________________________________________________________________________________
    override fun onCreateView
    (
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View?
    {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        val view = inflater.inflate(R.layout.fragment_call, container, false)

        muteBtn = view.findViewById(R.id.fragment_call_mute)
        speakerBtn = view.findViewById(R.id.fragment_call_speaker)
        attachBtn = view.findViewById(R.id.fragment_call_attach)
        chatBtn = view.findViewById(R.id.fragment_call_chat)
        debugLabel = view.findViewById(R.id.fragment_call_debug_info_label)
        debugExLabel = view.findViewById(R.id.fragment_call_debug_info_label_ex)
        timerView = view.findViewById(R.id.fragment_call_timer)
        participantCountView = view.findViewById(R.id.fragment_call_count_participant)
        bitrateView = view.findViewById(R.id.fragment_call_bitrate)
        actionTriggerView = view.findViewById(R.id.fragment_call_action_trigger)
        controlLayout = view.findViewById(R.id.fragment_call_action_control)
        cancelButton = view.findViewById(R.id.fragment_call_action_cancel_button)
        partnerView = view.findViewById(R.id.fragment_call_partner)
        callContactHSV = view.findViewById(R.id.fragment_call_participants)
        collapseButton = view.findViewById(R.id.fragment_call_collapse)
        animationView = view.findViewById(R.id.fragment_call_outcome_animation_image)
        animationLabel = view.findViewById(R.id.fragment_call_outcome_animation_label)
        animationHolder = view.findViewById(R.id.fragment_call_outcome_animation_holder)

        return view
    }

    //________________________________________________________________________________________________
    override fun onPause()
    {
        // Stops the animation and dequeues both runnables so no text changes while paused;
        // onResume posts them again when still needed.
        super.onPause()
        animationView?.clearAnimation()
        animationDrawable?.stop()
        eUtilsUiThread.RemoveCallback(timerUpdateAction)
        eUtilsUiThread.RemoveCallback(lineSecuredUpdateAction)
    }

    //________________________________________________________________________________________________
    override fun onResume()
    {
        super.onResume()
        // The timer only runs during ACTIVE; posting without delay refreshes the text at once
        // rather than after a second.
        if (callState == eCallState.ACTIVE) eUtilsUiThread.Post(timerUpdateAction)
        // Delayed like the first post in ShowSecureAnimation; a copy still queued from that post
        // fires first and removes this one.
        if (isAnimationShowed && !isSecureAnimationStage_Secured) eUtilsUiThread.PostDelayed(lineSecuredUpdateAction, 4500)
    }

    //________________________________________________________________________________________________
    override fun onViewCreated
    (
        rootView: View,
        savedInstanceState: Bundle?
    )
    {
        super.onViewCreated(rootView, savedInstanceState)
        // Click listeners and default button images are set before observers attach;
        // OnVoiceRouteUpdate later replaces the speaker image set here.
        Configure()

        // Every observer is bound to viewLifecycleOwner, so it detaches with the view rather than
        // with the fragment.
        val vm = GetViewModel()
        vm.ObserveVoiceRoute(viewLifecycleOwner) { voiceRoute -> OnVoiceRouteUpdate(voiceRoute) }
        vm.ObserveCallIncomingState(viewLifecycleOwner) { state -> OnCallIncomingStateUpdate(state) }
        vm.ObserveCallOutgoingState(viewLifecycleOwner) { state -> OnCallOutgoingStateUpdate(state) }
        vm.ObserveCallState(viewLifecycleOwner) { callState -> OnCallStateUpdate(callState) }
        vm.ParticipantToUpdateLiveData().observe(viewLifecycleOwner) { OnParticipantUpdate() }
        vm.ParticipantsLiveData().observe(viewLifecycleOwner) { participants -> OnParticipantsUpdate(participants) }
        vm.MuteOnLiveData().observe(viewLifecycleOwner) { isEnabled -> OnMuteStateUpdate(isEnabled) }
        vm.DebugInfoPartnerLiveData().observe(viewLifecycleOwner) { info -> OnDebugInfoPartnerUpdate(info) }
        vm.DebugInfoParticipantLiveData().observe(viewLifecycleOwner) { info -> OnDebugInfoParticipantUpdate(info) }
        vm.OutputBitrateLivaData().observe(viewLifecycleOwner) { bitrate -> OnBitrateUpdate(bitrate!!) }
        vm.IsAudioOptionsAvailableLiveData().observe(viewLifecycleOwner) { isAvailable -> OnIsAudioOptionsAvailableUpdate(isAvailable) }
        // Init runs only after every observer is attached.
        vm.Init()
    }

    //________________________________________________________________________________________________
    private fun AttachBtnEnableUpdate()
    {
        // Attach is enabled only in ACTIVE; during ACTIVE_CONNECTING it goes disabled because
        // OnCallStateUpdate stores the new state first.
        attachBtn?.isEnabled = callState == eCallState.ACTIVE
    }

    //________________________________________________________________________________________________
    private fun Configure()
    {
        collapseButton?.setOnClickListener()
        {
            // FLAG_ACTIVITY_SINGLE_TOP reuses aMainActivity if it is already on top instead of
            // stacking another copy; the call itself is not touched.
            _ -> startActivity(Intent(activity, aMainActivity::class.java).apply { addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP) })
        }

        actionTriggerView?.apply()
        {
            SetAcceptButtonActionListener()
            {
                eLog.DEBUG("eFragmentCall", "[Configure] Accept")
                // A secure call can only be accepted once the device is unlocked
                if (GetViewModel().IsCallSecure() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1 && eUtilsAppServices.KeyguardManager().isDeviceLocked)
                    // A successful unlock accepts the call, while an unlock error or a cancelled
                    // unlock rejects it, so the call does not stay waiting behind the lock screen.
                    eUtilsAppServices.KeyguardManager().requestDismissKeyguard(requireActivity(), object: KeyguardManager.KeyguardDismissCallback()
                    {
                        override fun onDismissSucceeded() { GetViewModel().Accept() }
                        override fun onDismissError() { GetViewModel().Reject() }
                        override fun onDismissCancelled() { GetViewModel().Reject() }
                    })
                else GetViewModel().Accept()
            }

            SetRejectButtonActionListener()
            {
                eLog.DEBUG("eFragmentCall", "[Configure] Reject")
                GetViewModel().Reject()
            }
        }

        cancelButton?.setOnClickListener()
        {
            _ ->
            eLog.DEBUG("eFragmentCall", "[Configure] Cancel")
            // Cancel only forwards to the view model; the screen changes when the resulting call
            // state arrives.
            GetViewModel().Cancel()
        }

        muteBtn?.apply()
        {
            setOnClickListener { GetViewModel().MuteToggle() }
            SetImage(eUtilsVector.GetDrawable(requireContext(), R.drawable.call_inactive_mute_selector))
        }

        speakerBtn?.apply()
        {
            setOnClickListener()
            {
                eLog.DEBUG("eFragmentCall", "[Configure][speakerBtn][Click] isBTHeadsetAvailable/$isBTHeadsetAvailable")
                // The sheet is opened with the current route's ordinal, and the user's choice
                // comes back through the OnBottomSheetClickOption callbacks below.
                if (isBTHeadsetAvailable) eBottomSheetCallAudioOptions.GetInstance(currentVoiceRoute.ordinal).show(childFragmentManager, null)
                else GetViewModel().SpeakerToggle()
            }

            SetImage(eUtilsVector.GetDrawable(requireContext(), R.drawable.call_inactive_speaker_selector))
        }

        chatBtn?.setOnClickListener()
        {
            // Nothing happens without a partner; with one, the chat opens only while online, and
            // otherwise an alarm with the offline message is shown.
            val contact = GetViewModel().Partner()
            if (contact != null)
            {
                if (!GetViewModel().IsOffline()) aChat.Start(this, contact.Uid())
                else eCore.ShowAlarm(eLocalizationControl.Get("settings_account_offline_work_impossible"))
            }
        }
    }

    //________________________________________________________________________________________________
    private fun OnBitrateUpdate(bitrate: Int) { bitrateView?.SetBitrateLevel(bitrate) }

    //________________________________________________________________________________________________
    private fun OnCallIncomingStateUpdate(_state: eCallIncomingState)
    {
        eLog.DEBUG("eFragmentCall", "[OnCallIncomingStateUpdate] _state/$_state, lcz/${_state.Lcz()}")
        // A null localized text keeps whatever the timer view already shows.
        _state.Lcz()?.let { timerView?.text = it }

        when (_state)
        {
            // Once the user has answered, or in the offline wait states, the accept/reject trigger
            // and the cancel button are hidden so the call cannot be answered a second time.
            eCallIncomingState.USER_ACCEPT,
            eCallIncomingState.USER_REJECT,
            eCallIncomingState.OFFLINE_CALL_WAIT_NEW_INCOME_FOR_ACCEPT_OR_JOIN,
            eCallIncomingState.OFFLINE_CALL_WAIT_NEW_INCOME_FOR_REJECT ->
            {
                eLog.DEBUG("eFragmentCall", "[OnCallIncomingStateUpdate] hide all controls")
                actionTriggerView?.visibility = View.GONE
                cancelButton?.visibility = View.GONE
            }

            else -> {}
        }
    }

    //________________________________________________________________________________________________
    private fun OnCallOutgoingStateUpdate(_state: eCallOutgoingState)
    {
        eLog.DEBUG("eFragmentCall", "[OnCallOutgoingStateUpdate] _state/$_state, lcz/${_state.Lcz()}")
        // Outgoing sub-states only update the status text; visibility is left to
        // OnCallStateUpdate.
        _state.Lcz()?.let { timerView?.text = it }

    }

    //________________________________________________________________________________________________
    private fun OnCallStateUpdate(_callState: eCallState)
    {
        eLog.DEBUG("eFragmentCall", "[OnCallStateUpdate] _callState/$_callState")
        // Stored before the switch because UISceneCallActive, CallHeaderUpdate,
        // CallProtectionLevelUpdate and AttachBtnEnableUpdate all read callState.
        callState = _callState

        when (_callState)
        {
            eCallState.OUTGOING ->
            {
                UISceneCallActive()
            }

            eCallState.INCOMING ->
            {
                UISceneCallIncoming()
            }

            eCallState.ACTIVE ->
            {
                UISceneCallActive()
                // Starts the once-a-second timer; timerUpdateAction removes any queued copy of
                // itself before re-posting, so repeated ACTIVE updates keep a single loop.
                eUtilsUiThread.Post(timerUpdateAction)
                AttachBtnEnableUpdate()
            }

            eCallState.ACTIVE_CONNECTING ->
            {
                // The timer is removed first so its next tick cannot overwrite the "connecting"
                // text.
                eUtilsUiThread.RemoveCallback(timerUpdateAction)
                // In both branches the attach button is refreshed, which disables it since
                // callState is now ACTIVE_CONNECTING.
                if (timerView == null) AttachBtnEnableUpdate()
                else
                {
                    timerView?.text = eLocalizationControl.Get("call_incoming_connecting")
                    AttachBtnEnableUpdate()
                }
            }

            eCallState.STOPPED ->
            {
                // The host decides what happens to the screen after a normal stop.
                GetActionListener().OnCallStopped()
            }

            eCallState.FAILED_NO_PERMISSION,
            eCallState.STOPPED_BACKGROUND ->
            {
                // A missing permission is reported through the same background-stop callback.
                GetActionListener().OnCallStoppedInBackground()
            }

            else -> {}
        }

        // Runs for every state, including stops, so the outgoing status text and the protection
        // label are always refreshed.
        OnLczStateUpdate(_callState)
    }

    //________________________________________________________________________________________________
    private fun OnDebugInfoParticipantUpdate(s: String)
    {
        // Shown when participant debug text arrives; OnParticipantsUpdate hides it again.
        debugExLabel?.apply { visibility = View.VISIBLE; text = s }
    }

    //________________________________________________________________________________________________
    private fun OnDebugInfoPartnerUpdate(s: String)
    {
        // Shown when partner debug text arrives; OnParticipantsUpdate hides it again.
        debugLabel?.apply { visibility = View.VISIBLE; text = s }
    }

    //________________________________________________________________________________________________
    private fun OnIsAudioOptionsAvailableUpdate(isAvailable: Boolean)
    {
        eLog.DEBUG("eFragmentCall", "[OnIsAudioOptionsAvailableUpdate] isAvailable/$isAvailable")
        // Only the flag changes; the next speaker-button click reads it.
        isBTHeadsetAvailable = isAvailable
    }

    //________________________________________________________________________________________________
    override fun OnBottomSheetClickOptionBluetooth() { GetViewModel().SpeakerToggle(eVoiceRoute.BLUETOOTH_HEADSET) }
    // Each sheet choice requests an explicit route; the button image follows once
    // OnVoiceRouteUpdate observes the new route.
    override fun OnBottomSheetClickOptionDevice() { GetViewModel().SpeakerToggle(eVoiceRoute.NORMAL) }
    override fun OnBottomSheetClickOptionSpeaker() { GetViewModel().SpeakerToggle(eVoiceRoute.SPEAKER) }

    //________________________________________________________________________________________________
    override fun OnLocalizationUpdated()
    {
        // Relabels the four control buttons and redraws the header in the new language.
        super.OnLocalizationUpdated()
        muteBtn?.SetText(eLocalizationControl.Get("call_active_mute"))
        speakerBtn?.SetText(eLocalizationControl.Get("call_active_speacker"))
        attachBtn?.SetText(eLocalizationControl.Get("call_active_attach"))
        chatBtn?.SetText(eLocalizationControl.Get("call_active_message"))

        CallHeaderUpdate()
    }

    //________________________________________________________________________________________________
    private fun OnLczStateUpdate(_callState: eCallState)
    {
        eLog.DEBUG("eFragmentCall", "[OnLczStateUpdate] _callState/$_callState, isSecureAnimationStage_Secured/$isSecureAnimationStage_Secured")

        // Only OUTGOING sets the timer text here; other states get their text from the sub-state
        // observers, the header or the timer.
        when(_callState)
        {
            eCallState.OUTGOING -> timerView?.text = eLocalizationControl.Get("call_active_status_outgoing")

            else -> {}
        }

        // Before the secured stage the label always reads "securing line"; afterwards it depends
        // on whether the partner is verified.
        if (isSecureAnimationStage_Secured)
        {
            // Without a partner the method returns and the label keeps its previous text.
            val contact_id = GetViewModel().Partner() ?: return

            if (contact_id.VerificationType() != eVerificationType.NOT_VERIFIED)
            {
                eLog.DEBUG("eFragmentCall", "[OnLczStateUpdate] LINE_SECURED")
                animationLabel?.text = eLocalizationControl.Get("call_active_line_secured")
            }
            else
            {
                eLog.DEBUG("eFragmentCall", "[OnLczStateUpdate] LINE_SECURED_DEFAULT")
                animationLabel?.text = eLocalizationControl.Get("call_active_line_secured_default")
            }
        }
        else animationLabel?.text = eLocalizationControl.Get("call_active_securing_line")
    }

    //________________________________________________________________________________________________
    private fun OnMuteStateUpdate(_isEnabled: Boolean)
    {
        muteBtn?.apply()
        {
            // The activated state and contentDescription ("muted" or "default") both follow the
            // mute flag.
            isActivated = _isEnabled
            contentDescription = if (_isEnabled) "muted" else "default"
        }
    }

    //________________________________________________________________________________________________
    private fun OnParticipantUpdate()
    {
        // A single participant changed, so only the header is redrawn.
        CallHeaderUpdate()
    }

    //________________________________________________________________________________________________
    private fun OnParticipantsUpdate(participants: List<eCallParticipant>)
    {
        CallHeaderUpdate()
        eLog.DEBUG("eFragmentCall", "[OnParticipantsUpdate] participants size is ${participants.size}")

        callContactHSV?.ParticipantsUpdate(participants)

        // Fewer than two participants (zero or one) keeps the one-to-one layout, where attach
        // opens the contact picker; two or more show the participant strip, and the button opens
        // participant management. The click listener is reinstalled on every update.
        if (participants.size < 2)
        {
            callContactHSV?.Hide()
            attachBtn?.apply()
            {
                SetText(eLocalizationControl.Get("call_active_attach"))
                SetImage(R.drawable.call_action_attach_selector)
                setOnClickListener { _ -> aCallActiveContactAttach.Start(requireActivity()) }
            }
        }
        else
        {
            callContactHSV?.Show()
            attachBtn?.apply()
            {
                SetText(eLocalizationControl.Get("call_active_manage"))
                SetImage(R.drawable.ic_call_action_manage)
                setOnClickListener { _ -> aCallActiveParticipantsManage.Start(requireContext()) }
            }
        }

        // Called after the button is reconfigured so its enabled state still follows callState.
        AttachBtnEnableUpdate()

        // Any participant update hides both debug labels until new debug text arrives.
        debugLabel?.visibility = View.GONE
        debugExLabel?.visibility = View.GONE
    }

    //________________________________________________________________________________________________
    private fun OnVoiceRouteUpdate(_currentVoiceRoute: eVoiceRoute)
    {
        eLog.DEBUG("eFragmentCall", "[OnSpeakerModeUpdate] $_currentVoiceRoute")
        currentVoiceRoute = _currentVoiceRoute

        // NORMAL and SPEAKER share the speaker image, BLUETOOTH_HEADSET gets its own, and only
        // SPEAKER marks the button activated.
        val drawableId = when(currentVoiceRoute)
        {
            eVoiceRoute.NORMAL,
            eVoiceRoute.SPEAKER -> R.drawable.call_inactive_speaker_selector
            eVoiceRoute.BLUETOOTH_HEADSET -> R.drawable.call_inactive_bluetooth_selector
        }

        speakerBtn?.SetImage(eUtilsVector.GetDrawable(requireContext(), drawableId))
        speakerBtn?.isActivated = currentVoiceRoute == eVoiceRoute.SPEAKER
    }

    //________________________________________________________________________________________________
    private fun ShowSecureAnimation()
    {
        // Runs at most once per fragment instance: it starts the shield animation, fades the label
        // in over 1000 ms after a 1000 ms delay, and queues lineSecuredUpdateAction for 4500 ms
        // later. Failures such as requireContext throwing while detached are logged and swallowed.
        try
        {
            if (!isAnimationShowed)
            {
                animationDrawable = AnimatedVectorDrawableCompat.create(requireContext(), R.drawable.call_outcome_animation)
                animationView?.setImageDrawable(animationDrawable)
                animationDrawable?.start()
                isAnimationShowed = true
                animationHolder?.visibility = View.VISIBLE
                animationLabel?.animate()?.alpha(1f)?.setDuration(1000)?.setStartDelay(1000)
                eUtilsUiThread.PostDelayed(lineSecuredUpdateAction, 4500)
            }
        }
        catch (e: Exception) { eLog.ERROR("eFragmentCall", e.localizedMessage) }
    }

    //________________________________________________________________________________________________
    private fun CallHeaderUpdate()
    {
        // Group calls disable the chat button because there is no single partner to open a chat
        // with.
        if (GetViewModel().IsGroup())
        {
            CallHeaderPrepareForGroupCall()
            chatBtn?.isEnabled = false
        }
        else
        {
            CallHeaderPrepareForIndividualCall()
            chatBtn?.isEnabled = true
        }
        // Every header redraw also refreshes the attach button's enabled state.
        AttachBtnEnableUpdate()
    }

    //________________________________________________________________________________________________
    private fun CallHeaderPrepareForIndividualCall()
    {
        // The header is filled from the partner; if there is none, the previous name and status
        // stay.
        GetViewModel().Partner()?.let()
        {
            eLog.DEBUG("eFragmentCall", "[CallHeaderPrepareForIndividualCall] name/${it.FullName()}, uidTRI/${it.UidTRI()}")
            partnerView?.Update(it)
            // In individual calls this view shows the partner's verification and authorization
            // status rather than a count.
            participantCountView?.text = eUtilsContact.StateToString(it.VerificationType(), it.IsAuthorized())
        }

        // While ringing, the timer line reads "is calling" instead of a time.
        if (callState == eCallState.INCOMING) timerView?.text = eLocalizationControl.Get("call_incoming_is_calling")
    }

    //________________________________________________________________________________________________
    private fun CallHeaderPrepareForGroupCall()
    {
        partnerView?.IconUpdate(R.drawable.group_chat_avatar_inner_dark)

        partnerView?.NameText(eLocalizationControl.Get("call_active_group_call"))
        // For example, three participants give "3 " followed by the localized participants word.
        participantCountView?.text = String.format(Locale.getDefault(), "%d %s", GetViewModel().Participants().size, eLocalizationControl.Get("call_active_participants_count"))

        if (callState == eCallState.INCOMING) timerView?.text = eLocalizationControl.Get("call_incoming_is_calling")
    }

    //________________________________________________________________________________________________
    private fun UIControlButtonsVisibilityUpdate(visible: Boolean)
    {
        // Shown buttons start fully transparent and fade to opaque over 200 ms; hidden ones use
        // INVISIBLE, so the layout keeps their space.
        if (visible)
        {
            muteBtn?.visibility = View.VISIBLE
            attachBtn?.visibility = View.VISIBLE
            chatBtn?.visibility = View.VISIBLE
            speakerBtn?.visibility = View.VISIBLE

            muteBtn?.alpha = 0f
            attachBtn?.alpha = 0f
            chatBtn?.alpha = 0f
            speakerBtn?.alpha = 0f

            muteBtn?.animate()?.setDuration(200L)?.alpha(1f)?.start()
            attachBtn?.animate()?.setDuration(200L)?.alpha(1f)?.start()
            chatBtn?.animate()?.setDuration(200L)?.alpha(1f)?.start()
            speakerBtn?.animate()?.setDuration(200L)?.alpha(1f)?.start()
        }
        else
        {
            muteBtn?.visibility = View.INVISIBLE
            attachBtn?.visibility = View.INVISIBLE
            chatBtn?.visibility = View.INVISIBLE
            speakerBtn?.visibility = View.INVISIBLE
        }
    }

    //________________________________________________________________________________________________
    private fun UISceneCallActive()
    {
        eLog.DEBUG("eFragmentCall", "[UISceneCallActive] SetActiveAction ACTION_FIRST")
        // The transition is set before transitionToEnd so the MotionLayout plays the call-control
        // transition rather than whatever it held before.
        controlLayout?.setTransition(R.id.action_call_control_transaction)
        controlLayout?.transitionToEnd()

        partnerView?.visibility = View.VISIBLE
        bitrateView?.visibility = View.VISIBLE
        timerView?.visibility = View.VISIBLE
        collapseButton?.visibility = View.VISIBLE
        cancelButton?.visibility = View.VISIBLE
        // The accept/reject trigger is removed from the layout in the active scene, used for both
        // outgoing and active calls.
        actionTriggerView?.visibility = View.GONE

        AttachBtnEnableUpdate()

        if (GetViewModel().IsGroup()) callContactHSV?.Show()
        else callContactHSV?.Hide()

        CallHeaderUpdate()
        CallProtectionLevelUpdate()
        UIControlButtonsVisibilityUpdate(true)
    }

    //________________________________________________________________________________________________
    private fun UISceneCallIncoming()
    {
        eLog.DEBUG("eFragmentCall", "[UISceneCallIncoming] SetActiveAction ACTION_NONE")
        bitrateView?.visibility = View.GONE
        partnerView?.visibility = View.VISIBLE
        timerView?.visibility = View.VISIBLE
        participantCountView?.visibility = View.VISIBLE
        collapseButton?.visibility = View.GONE
        cancelButton?.visibility = View.GONE
        actionTriggerView?.visibility = View.VISIBLE

        if (GetViewModel().IsGroup()) callContactHSV?.Show()
        else callContactHSV?.Hide()

        // The header text depends on the INCOMING state already stored in callState.
        CallHeaderUpdate()
        CallProtectionLevelUpdate()
        UIControlButtonsVisibilityUpdate(false)
    }

    //________________________________________________________________________________________________
    private fun CallProtectionLevelUpdate()
    {
        // The banner shows only while OUTGOING, INCOMING or ACTIVE; any other state hides the
        // holder with INVISIBLE.
        if (callState == eCallState.OUTGOING || callState == eCallState.INCOMING || callState == eCallState.ACTIVE)
        {
            eLog.DEBUG("eFragmentCall", "[CallProtectionLevelUpdate] show diff/${System.currentTimeMillis() - GetViewModel().CallStartTime()}")

            // Within 2000 ms of CallStartTime the animation plays; later, for example when the
            // view is rebuilt ten seconds into a call, the final icon and label are shown at once
            // and the stage is marked secured.
            if (System.currentTimeMillis() - GetViewModel().CallStartTime() <= 2000)
            {
                eLog.DEBUG("eFragmentCall", "[CallProtectionLevelUpdate] animate")
                ShowSecureAnimation()
            }
            else
            {
                eLog.DEBUG("eFragmentCall", "[CallProtectionLevelUpdate] show default")
                // The static image replaces the animation so the final state appears without
                // replaying it.
                animationView?.setImageResource(R.drawable.call_line_secured)
                animationLabel?.visibility = View.VISIBLE
                animationLabel?.alpha = 1f
                animationLabel?.text = GetViewModel().Partner()?.let()
                {
                    if (it.VerificationType() != eVerificationType.NOT_VERIFIED)
                    {
                        eLog.DEBUG("eFragmentCall", "[CallProtectionLevelUpdate] LINE_SECURED")
                        eLocalizationControl.Get("call_active_line_secured")
                    }
                    else
                    {
                        eLog.DEBUG("eFragmentCall", "[CallProtectionLevelUpdate] LINE_SECURED_DEFAULT")
                        eLocalizationControl.Get("call_active_line_secured_default")
                    }
                }
                // Marking the stage secured keeps OnLczStateUpdate from switching the label back
                // to "securing line".
                isSecureAnimationStage_Secured = true
                animationHolder?.visibility = View.VISIBLE
            }

        }
        else
        {
            eLog.DEBUG("eFragmentCall", "[CallProtectionLevelUpdate] hide")
            animationHolder?.visibility = View.INVISIBLE
        }
    }

    //________________________________________________________________________________________________
    private val lineSecuredUpdateAction = object: Runnable
    {
        override fun run()
        {
            // Removes any other queued copy of this runnable so the label is rewritten only once
            // per post.
            eUtilsUiThread.RemoveCallback(this)
            // The localization key is chosen from the partner's verification type: verified
            // partners get the plain "line secured" text, unverified ones the default variant.
            animationLabel?.text = eLocalizationControl.Get(GetViewModel().Partner()?.let()
            {
                if (it.VerificationType() != eVerificationType.NOT_VERIFIED)
                {
                    eLog.DEBUG("eFragmentCall", "[run] LINE_SECURED")
                    "call_active_line_secured"
                }
                else
                {
                    eLog.DEBUG("eFragmentCall", "[run] LINE_SECURED_DEFAULT")
                    "call_active_line_secured_default"
                }
            })

            // From now on OnLczStateUpdate keeps the secured wording.
            isSecureAnimationStage_Secured = true
        }
    }

    //________________________________________________________________________________________________
    private val timerUpdateAction = object: Runnable
    {
        override fun run()
        {
            // The text changes only when CallActiveTimeStart returns a value above zero; otherwise
            // the previous text stays.
            val active_time = GetViewModel().CallActiveTimeStart()
            if (active_time > 0) timerView?.text = eTimestamp.FormatTimeDuration(active_time)
            // Removing itself before re-posting leaves exactly one queued copy, even when onResume
            // and OnCallStateUpdate both post it.
            eUtilsUiThread.RemoveCallback(this)
            eUtilsUiThread.PostDelayed(this, 1000)
        }
    }

    //________________________________________________________________________________________________
    companion object
}
