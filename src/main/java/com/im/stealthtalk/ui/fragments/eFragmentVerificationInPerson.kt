/*
 * Drives the in-person verification screen. It binds its views, observes the view model's live
 * data streams, and turns them into animator transitions, status text and system prompts.
 * Animation and verification states move the animator. Establish sub-states only store a
 * localization token for a later failure message. User-action requests start a permission check,
 * the Bluetooth enable dialog or the location settings check, and the prompt outcomes are reported
 * back to the view model. The animator calls back into animationListener, which writes the
 * localized comment for the state it reached, so views must be bound in onCreateView before
 * onViewCreated attaches observers, calls Init and registers the listener.
 */
package com.im.stealthtalk.ui.fragments

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.content.IntentSender
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.google.android.gms.tasks.OnCompleteListener
import com.im.stealthtalk.R
import com.im.stealthtalk.api.controls.address_book_control.eABRecord
import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl
import com.im.stealthtalk.api.controls.permissions_control.ePermission
import com.im.stealthtalk.api.controls.permissions_control.ePermissionCheckListener
import com.im.stealthtalk.api.controls.verification_control.enums.eVerificationInPersonEstablishedSubState
import com.im.stealthtalk.api.controls.verification_control.enums.eVerificationState
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.eCore
import com.im.stealthtalk.ui.activities.verification.aVerificationInPersonPermission
import com.im.stealthtalk.ui.custom_elements.contact_view.eContactViewBig
import com.im.stealthtalk.ui.custom_elements.eVerificationInPersonAnimator
import com.im.stealthtalk.ui.utils.eUtilsContact
import com.im.stealthtalk.ui.view_models.verification.verification_in_person.eViewModelFragmentVerificationInPerson
import com.im.stealthtalk.ui.view_models.verification.verification_in_person.enums.eVerificationInPersonUserActionRequest

class eFragmentVerificationInPerson : eFragment<Any, eViewModelFragmentVerificationInPerson>(null, eViewModelFragmentVerificationInPerson::class.java){

    /**
     * Tag passed to every eLog call in this class.
     */
    private val TAG = "eFragmentVerificationInPerson"

    /**
     * These lateinit views are assigned in onCreateView; any callback that touches one earlier
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var nameView: TextView
    private lateinit var infoView: TextView
    private lateinit var stateView: TextView
    private lateinit var avatar: eContactViewBig
    private lateinit var commentView: TextView
    private lateinit var animator: eVerificationInPersonAnimator

    /**
     * Set by OnEstablishStateUpdate and read by OnErrorState. It stays null until a listed failure
     * sub-state arrives, and while it is null the error state leaves the comment text unchanged.
     */
    private var failReasonLczToken: String? = null

    /**
     * Registered as a property initializer because the Activity Result API requires registration
     * before the fragment starts. Only RESULT_CANCELED is reported, as a failed Bluetooth request;
     * any other result triggers nothing here.
     */
    private val startActivityBTEnable = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        eLog.DEBUG(TAG, "[startActivityBTEnable] ")
        if (it.resultCode == Activity.RESULT_CANCELED){
            GetViewModel().BluetoothRequestFailed()
        }
    }

    /**
     * Handles the settings check started by UserActionRequestLocationEnable.
     * getResult(ApiException::class.java) rethrows a failed task as ApiException, and a successful
     * result is only logged because the settings already satisfy the request.
     */
    private val completeListener = OnCompleteListener<LocationSettingsResponse> { task ->
        try {
            task.getResult(ApiException::class.java)?.also {
                eLog.DEBUG(TAG, "[UserActionRequestLocationEnable] responce not null")
            }
        } catch (exception: ApiException) {
            when (exception.statusCode) {
                // The user can change the settings through a system dialog, so the exception is
                // cast and its resolution is started from the host activity.
                LocationSettingsStatusCodes.RESOLUTION_REQUIRED -> {
                    eLog.DEBUG(TAG, "[UserActionRequestLocationEnable] RESOLUTION_REQUIRED")
                    try {
                        val resolvable = exception as ResolvableApiException
                        // request code of the location settings resolution
                        resolvable.startResolutionForResult(
                            activity!!,
                            12334
                        )
                    } catch (e: IntentSender.SendIntentException) {
                        eLog.ERROR(TAG, "[UserActionRequestLocationEnable] ${e.localizedMessage}")
                    } catch (e: ClassCastException) {
                        eLog.ERROR(TAG, "[UserActionRequestLocationEnable] ${e.localizedMessage}")
                    }
                }
                // No dialog can change the settings, so this is only logged and the view model is
                // not told; other status codes are ignored.
                LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE -> {
                    eLog.DEBUG(TAG, "[UserActionRequestLocationEnable] SETTINGS_CHANGE_UNAVAILABLE")
                }
            }
        }
    }

    /**
     * Receives a callback each time the animator enters a visual state. Each state maps to a fixed
     * localization token, except the error state, which uses the stored failure token.
     */
    private val animationListener = object : eVerificationInPersonAnimator.AnimationListener{
        override fun OnConnectingState() {
            eLog.DEBUG(TAG, "[AnList][OnConnectingState]")
            CommentUpdate("verification_in_person_state_connecting")
        }

        override fun OnErrorState() {
            eLog.DEBUG(TAG, "[AnList][OnErrorState] failReason/$failReasonLczToken")
            // With no token stored, the previous comment stays on screen.
            failReasonLczToken?.also {
                CommentUpdate(it)
            }
        }

        override fun OnExchangingState() {
            eLog.DEBUG(TAG, "[AnList][OnExchangingState]")
            CommentUpdate("verification_in_person_state_exchanging_keys")
        }

        override fun OnScanState() {
            eLog.DEBUG(TAG, "[AnList][OnScanState]")
            CommentUpdate("verification_in_person_state_search_devices")
        }

        override fun OnScanStopState() {
            CommentUpdate("verification_in_person_state_fail_device_not_found")
        }

        override fun OnStateCleared() {
            eLog.DEBUG(TAG, "[AnList][OnStateCleared]")
            // Clearing leaves the view empty; it does not restore the default comment set by
            // OnLocalizationUpdated.
            commentView.text = null
        }

        override fun OnSuccessState() {
            eLog.DEBUG(TAG, "[AnList][OnSuccessState]")
            CommentUpdate("verification_in_person_state_success")
            // The !! requires the record live data to hold a value by the time the animator
            // reaches success.
            OnPartnerUpdate(GetViewModel().ABRecordLiveData().value!!)
        }
    }

    private fun CommentUpdate(
        _commentToken: String
    ){
        eLog.DEBUG(TAG, "[CommentUpdate]")
        // The text is resolved once at call time. A later language change replaces it with the
        // default comment, not with this state's message.
        commentView.text = eLocalizationControl.Get(_commentToken)
    }

    private fun OnAnimationStateUpdate(
        _state: eViewModelFragmentVerificationInPerson.eStateAnimator
    ){
        // Any other value does nothing. Success is driven from OnVerificationStateUpdate instead,
        // and FAIL shares animator.Error with the failure states handled there.
        when(_state){
            eViewModelFragmentVerificationInPerson.eStateAnimator.SCANNING -> animator.Scan()
            eViewModelFragmentVerificationInPerson.eStateAnimator.CONNECTING -> animator.Connecting()
            eViewModelFragmentVerificationInPerson.eStateAnimator.EXCHANGING -> animator.Exchanging()
            eViewModelFragmentVerificationInPerson.eStateAnimator.FAIL -> animator.Error()
            else -> {}
        }
    }

    /**
     * Only records which message to show. It appears later, when the animator reaches its error
     * state. Unlisted sub-states leave the last token in place, so an old reason can be shown for
     * a later error. For example, FAIL_REJECTED_BY_PARTNER followed by an unlisted sub-state still shows the
     * rejection message.
     */
    private fun OnEstablishStateUpdate(
        _state: eVerificationInPersonEstablishedSubState
    ){
        eLog.DEBUG(TAG, "[OnEstablishStateUpdate] _state/$_state")
        when(_state){
            // All three hardware-related initialization failures show the same message.
            eVerificationInPersonEstablishedSubState.FAIL_INIT,
            eVerificationInPersonEstablishedSubState.PREPARING_BT_ADAPTER_HARDWARE_NOT_SUPPORT,
            eVerificationInPersonEstablishedSubState.FAIL_INIT_WITH_HARDWARE -> {
                failReasonLczToken = "verification_in_person_state_fail_init_with_hardware"
            }
            eVerificationInPersonEstablishedSubState.FAIL_PREPARE_CHECK_LOCATION_PERMISSION -> {
                failReasonLczToken = "verification_in_person_state_fail_location_permission"
            }
            // A refused enable request and Bluetooth being off both show the rejection message.
            eVerificationInPersonEstablishedSubState.FAIL_BT_ADAPTER_REQUEST,
            eVerificationInPersonEstablishedSubState.FAIL_BT_OFF -> {
                failReasonLczToken = "verification_in_person_state_fail_bt_rejected"
            }
            eVerificationInPersonEstablishedSubState.FAIL_BT_PROCESSING_START -> {
                failReasonLczToken = "verification_in_person_state_fail_bt_processing_start"
            }
            eVerificationInPersonEstablishedSubState.FAIL_BT_DEVICE_NOT_FOUND -> {
                failReasonLczToken = "verification_in_person_partner_not_found"
            }
            eVerificationInPersonEstablishedSubState.FAIL_BT_TRANSMITTING -> {
                failReasonLczToken = "verification_in_person_state_fail_bt_transmitting"
            }
            eVerificationInPersonEstablishedSubState.FAIL_CLOSED_BY_PARTNER -> {
                failReasonLczToken = "verification_in_person_state_fail_closed_by_partner"
            }
            eVerificationInPersonEstablishedSubState.FAIL_REJECTED_BY_PARTNER -> {
                failReasonLczToken = "verification_in_person_rejected"
            }
            eVerificationInPersonEstablishedSubState.FAIL_BT_DEVICE_BONDED -> {
                failReasonLczToken = "verification_in_person_fail_bt_device_paired"
            }
            else -> {}
        }
    }

    private fun OnPartnerUpdate(
        record: eABRecord?
    ) {
        // A null record leaves all four views untouched.
        record?.let {
            nameView.text = record.FullName()
            /**
             * The state label combines the record's verification type with its authorization flag
             * through eUtilsContact.StateToString.
             */
            stateView.setText(eUtilsContact.StateToString(record.VerificationType(), record.IsAuthorized()))
            avatar.Update(it)
            infoView.text = eLocalizationControl.Get("verification_in_person_info")
        }
    }

    private fun OnUserActionRequest(
        _request: eVerificationInPersonUserActionRequest
    ) {
        // Each request maps to one prompt, and other values are ignored. Except for the
        // description screen, each prompt reports its outcome back through the view model or the
        // settings task listener.
        when(_request){
            eVerificationInPersonUserActionRequest.SHOW_PERMISSION_DESCRIPTION -> UserActionShowPermissionDescriptions()
            eVerificationInPersonUserActionRequest.REQUEST_LOCATION_PERMISSION -> UserActionRequestLocationPermission()
            eVerificationInPersonUserActionRequest.REQUEST_LOCATION_ENABLE -> UserActionRequestLocationEnable()
            eVerificationInPersonUserActionRequest.REQUEST_BLUETOOTH_ENABLE -> UserActionRequestBluetoothEnable()
            else -> {}
        }
    }

    private fun OnVerificationStateUpdate(
        _state: eVerificationState
    ){
        // Declined, closed and connection failure all end in the animator's error state, whose
        // text comes from failReasonLczToken. COMPLETE plays the success animation, which then
        // refreshes the partner views through OnSuccessState.
        when(_state){
            eVerificationState.DECLINED_BY_PARTNER,
            eVerificationState.CLOSED,
            eVerificationState.FAIL_CONNECTION -> {
                animator.Error()
            }
            eVerificationState.COMPLETE -> {
                animator.Success()
            }
            else -> {}
        }
    }

    /**
     * A denied permission is reported to the view model as a failed request. Otherwise the
     * enable-Bluetooth request is launched.
     */
    private fun UserActionRequestBluetoothEnable(){
        eCore.Get().PermissionManager().Check(
            ePermission.BLUETOOTH,
            object : ePermissionCheckListener{
                override fun OnPermissionCheckResult(
                    _permissions: ePermission,
                    _isAllGranted: Boolean
                ) {
                    if (!_isAllGranted) {
                        GetViewModel().BluetoothRequestFailed()
                        return
                    }
                    val enableBtIntent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
                    // The dialog result arrives in startActivityBTEnable.
                    startActivityBTEnable.launch(enableBtIntent)
                }
            }
        )
    }

    private fun UserActionRequestLocationEnable() {
        eLog.DEBUG(TAG, "[UserActionRequestLocationEnable]")
        val googleApiClient = GoogleApiClient
            .Builder(requireActivity())
            .addApi(LocationServices.API)
            .build()
        googleApiClient.connect()

        // Describes balanced-power updates every 10000 ms, at most every 5000 ms. The request is
        // used only to ask whether the current device settings could satisfy it; no locations are
        // received here.
        val locationRequest = LocationRequest.create()
        locationRequest.priority = LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY
        locationRequest.interval = 10000
        locationRequest.fastestInterval = 5000

        val builder = LocationSettingsRequest.Builder()

        builder.addLocationRequest(locationRequest).setAlwaysShow(true)

        val result = LocationServices.getSettingsClient(requireContext()).checkLocationSettings(builder.build())

        // The outcome is handled asynchronously by completeListener.
        result.addOnCompleteListener(completeListener)
    }

    private fun UserActionRequestLocationPermission(){
        eLog.DEBUG(TAG, "[OnStateCheckLocationPermission]")
        // The LOCATION_BT check forwards only the granted flag, and the view model decides what
        // follows.
        eCore.Get().PermissionManager().Check(
            ePermission.LOCATION_BT,
            object : ePermissionCheckListener{
                override fun OnPermissionCheckResult(
                    _permissions: ePermission,
                    _isAllGranted: Boolean
                ) {
                    GetViewModel().LocationPermissionGrantResult(_isAllGranted)
                }
            }
        )
    }

    private fun UserActionShowPermissionDescriptions(){
        // Opens a separate activity describing the permissions; nothing is reported to the view
        // model from here.
        startActivity(Intent(activity, aVerificationInPersonPermission::class.java))
    }

    override fun OnLocalizationUpdated() {
        super.OnLocalizationUpdated()

        // On a language change the comment resets to the default text, replacing any state message
        // currently shown.
        commentView.text = eLocalizationControl.Get("verification_in_person_comment")

    }

    override fun onCreateView(
        _inflater: LayoutInflater,
        _container: ViewGroup?,
        _savedInstanceState: Bundle?
    ): View? {
        // Passing false keeps the inflater from attaching the view, because the fragment manager
        // adds the returned view itself.
        val fragmentView = _inflater.inflate(R.layout.fragment_verification_in_person, _container, false)

        // All six lateinit views are bound here, before onViewCreated registers the observers and
        // the listener that use them.
        nameView = fragmentView.findViewById(R.id.fragment_in_person_verification_name)
        infoView = fragmentView.findViewById(R.id.fragment_in_person_info)
        stateView = fragmentView.findViewById(R.id.fragment_in_person_verification_state)
        avatar = fragmentView.findViewById(R.id.fragment_in_person_verification_avatar)
        commentView = fragmentView.findViewById(R.id.fragment_in_person_verification_comment)
        animator = fragmentView.findViewById(R.id.fragment_in_person_verification_animator)

        return fragmentView
    }

    override fun onViewCreated(_rootView: View, _savedInstanceState: Bundle?) {
        super.onViewCreated(_rootView, _savedInstanceState)
        // Observers are tied to viewLifecycleOwner, so they stop when the view is destroyed and
        // are registered again when it is recreated. The partner stream may emit null, but the !!
        // in the other four observers means those streams must not.
        GetViewModel().ABRecordLiveData().observe(
            viewLifecycleOwner
        ) { OnPartnerUpdate(it) }
        GetViewModel().UserActionRequestLiveData().observe(
            viewLifecycleOwner
        ) { OnUserActionRequest(it!!) }
        GetViewModel().AnimationStateLiveData().observe(
            viewLifecycleOwner
        ) { OnAnimationStateUpdate(it!!) }
        GetViewModel().EstablishStateLiveData().observe(
            viewLifecycleOwner
        ) { OnEstablishStateUpdate(it!!) }
        GetViewModel().VerificationStateLiveData().observe(
            viewLifecycleOwner
        ) { OnVerificationStateUpdate(it!!) }

        // Init is called after every observer is attached, so each state it posts reaches an
        // observer.
        GetViewModel().Init()

        // LiveData delivers values only once the view lifecycle reaches STARTED, which happens
        // after onViewCreated returns. The listener is therefore in place before the first
        // animator call from an observer.
        animator.SetAnimatorStateListener(animationListener)

    }
}
