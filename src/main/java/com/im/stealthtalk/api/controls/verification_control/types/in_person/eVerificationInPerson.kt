/*
 * Runs an in-person verification between two devices over Bluetooth LE, on top of the verification
 * lifecycle of its base class. Establish starts a chain of sub-states that EstablishSubState
 * dispatches to handlers: hardware checks, location permission, enabling the Bluetooth adapter,
 * then starting a server or client through eBTLEWrap. UI answers, adapter broadcasts and eBTLEWrap
 * progress reports all re-enter that same dispatcher. Failure sub-states end in Close, which stops
 * the media service and switches Bluetooth off again if this object had it switched on.
 * storedEstablishStateToResume lets a step show an explanation screen first and resume when
 * PermissionViewed is called.
 */
package com.im.stealthtalk.api.controls.verification_control.types.in_person

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Build

import com.im.stealthtalk.api.controls.address_book_control.enums.eDeviceOS
import com.im.stealthtalk.api.controls.permissions_control.ePermission
import com.im.stealthtalk.api.controls.verification_control.enums.eVerificationInPersonEstablishedSubState
import com.im.stealthtalk.api.controls.verification_control.enums.eVerificationResult
import com.im.stealthtalk.api.controls.verification_control.enums.eVerificationStartResult
import com.im.stealthtalk.api.controls.verification_control.enums.eVerificationState
import com.im.stealthtalk.api.controls.verification_control.enums.eVerificationType
import com.im.stealthtalk.api.controls.verification_control.types.eVerification
import com.im.stealthtalk.api.controls.verification_control.types.in_person.bluetooth_le.eBTLEWrap
import com.im.stealthtalk.api.controls.verification_control.types.in_person.broadcast_receivers.eBluetoothStateBroadcastReceiver
import com.im.stealthtalk.api.controls.verification_control.types.in_person.enum_.eBTLEVerificationState
import com.im.stealthtalk.api.controls.verification_control.types.in_person.interfaces.eVerificationInPersonStateListener
import com.im.stealthtalk.api.media.eMediaService
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.eApplication
import com.im.stealthtalk.eCore
import com.im.stealthtalk.events.eEventRouter
import com.im.stealthtalk.events.verification.eEventVerificationInPersonEstablishSubStateUpdate
import com.im.stealthtalk.ui.activities.verification.aVerificationInPerson
import com.im.stealthtalk.ui.activities.verification.aVerificationIncoming
import com.im.stealthtalk.ui.utils.eUtilsAppServices
import com.im.stealthtalk.ui.utils.eUtilsUiThread

import java.util.UUID

/**
 * The class implements the state listener so the eBTLEWrap it creates can report progress back
 * through OnVerificationInPersonStateUpdate.
 */
class eVerificationInPerson : eVerification(
    eVerificationType.IN_PERSON
), eVerificationInPersonStateListener {
  private val TAG: String = "eVerificationInPerson"
  /**
   * Changes only through EstablishSubState, which ignores a value equal to the current one.
   */
  private var establishSubState: eVerificationInPersonEstablishedSubState =
      eVerificationInPersonEstablishedSubState.INIT
  /**
   * Assigned in OnSubStatePreparingStart after the default adapter is known to be non-null; later
   * steps read it without any further check.
   */
  private lateinit var bluetoothAdapter: BluetoothAdapter
  /**
   * Must be set, by OutgoingStartResult or another caller of BluetoothServiceUUID, before
   * PREPARING_COMPLETE builds the LE wrapper, because reading an unset lateinit throws.
   */
  private lateinit var bluetoothServiceUUID: UUID
  private var locationManager: LocationManager? = null
  private var bluetoothManager: BluetoothManager? = null
  private var bluetoothLEWrap: eBTLEWrap? = null
  /**
   * Set when preparation finds the adapter off. Close and Done clear it before calling disable, so
   * whichever of them runs second finds it false and does not disable the adapter again.
   */
  private var isBTEnabledByApp = false
  /**
   * Done checks isInitialized before unregistering because preparation may end before
   * OnSubStateBluetoothAdapterPrepare creates the receiver.
   */
  private lateinit var bluetoothStateListener: eBluetoothStateBroadcastReceiver

  /**
   * Starts nothing if an instance already exists. From Android O the service is started with
   * startForegroundService, and earlier versions use startService. The extras carry the call
   * direction and mark the session as a verification.
   */
  private fun MediaServiceStart() {
    if (eMediaService.Instance() != null) {
      eLog.DEBUG(TAG, "eMediaService already started")
      return
    }
    val mediaService = Intent(eApplication.Instance(), eMediaService::class.java)
    mediaService.putExtra("com.app.stealthtalk.media_service.call_is_outgoing", this.IsOutgoing())
    mediaService.putExtra("com.app.stealthtalk.media_service.call_is_verification", true)
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
      eApplication.Instance().startForegroundService(mediaService)
    } else {
      eApplication.Instance().startService(mediaService)
    }
  }

  /**
   * INIT means no explanation screen has been shown yet. The adapter and location-enable steps
   * show PERMISSION_DESCRIPTION_SHOW only while this is INIT and otherwise go straight to their
   * request; the permission check sets it unconditionally. It is never reset here.
   */
  private var storedEstablishStateToResume: eVerificationInPersonEstablishedSubState =
      eVerificationInPersonEstablishedSubState.INIT

  /**
   * Continues only if the base init succeeds and the device reports the BLE feature. It then sends
   * the outgoing start with a fresh random UUID string and the local adapter name. Any failed
   * check sets INIT_FAILED and returns false.
   */
  @SuppressLint("MissingPermission")
  override fun InitAsOutgoing(_partnerUidTRI: Int): Boolean {
    if (super.InitAsOutgoing(_partnerUidTRI)) {
      var btAble =
          eApplication.Instance().getPackageManager()
              .hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)
      if (btAble) {
        SendJNIOutgoingStart(
            _partnerUidTRI,
            UUID.randomUUID().toString(),
            BluetoothAdapter.getDefaultAdapter().getName()
        )
        return true
      }
    }
    this.State(eVerificationState.INIT_FAILED)
    return false
  }

  /**
   * The incoming side starts the media service as soon as the base class accepts the request.
   */
  override fun InitAsIncoming(_id: Int, _partnerUidTRI: Int): Boolean {
    if (super.InitAsIncoming(_id, _partnerUidTRI)) {
      this.MediaServiceStart()
      return true
    }
    return false
  }

  /**
   * When not authorized, the incoming-verification screen is opened after the base accept.
   */
  override fun Accept() {
    super.Accept()
    if (!eCore.Get().AuthControl().IsAuthorized()) {
      aVerificationIncoming.Start(eApplication.Instance())
    }
  }

  override fun Reject() {
    super.Reject()
    val service: eMediaService? = eMediaService.Instance()
    service?.Stop()
  }

  /**
   * The base close runs first, then a running media service is stopped. The adapter is switched
   * off only when isBTEnabledByApp shows this object turned it on.
   */
  @SuppressLint("MissingPermission")
  override fun Close(_result: eVerificationResult) {
    super.Close(_result)
    val service: eMediaService? = eMediaService.Instance()
    service?.Stop()
    if (this.isBTEnabledByApp) {
      this.isBTEnabledByApp = false
      bluetoothAdapter.disable()
    }
  }

  /**
   * Releases the LE wrapper and the adapter-state receiver, then repeats the conditional
   * switch-off from Close.
   */
  @SuppressLint("MissingPermission")
  override fun Done() {
    super.Done()
    bluetoothLEWrap?.Done()
    if (::bluetoothStateListener.isInitialized) {
      bluetoothStateListener.UnRegister()
    }
    if (this.isBTEnabledByApp) {
      this.isBTEnabledByApp = false
      bluetoothAdapter.disable()
    }
  }

  /**
   * The first preparation step runs its checks in order, and each failed check sets a failure
   * sub-state and returns; the dispatcher then closes the verification. For example, a device with
   * Bluetooth but without LE stops at PREPARING_BT_ADAPTER_HARDWARE_NOT_SUPPORT. When every check
   * passes, the chain moves on to the location permission check.
   */
  private fun OnSubStatePreparingStart() {
    eLog.DEBUG(TAG, "[OnSubStatePreparingStart]")
    locationManager = eUtilsAppServices.LocationManager()
    bluetoothManager = eUtilsAppServices.BluetoothManager()
    if (locationManager == null || bluetoothManager == null) {
      eLog.DEBUG(TAG, "[OnSubStatePreparingStart] managers")
      this.EstablishSubState(eVerificationInPersonEstablishedSubState.FAIL_INIT)
      return
    }
    val context: Context = eApplication.Instance()
    val pm: PackageManager = context.getPackageManager()
    if (!pm.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH) ||
        !pm.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)
    ) {
      eLog.DEBUG(TAG, "[OnSubStatePreparingStart] bluetooth or LE")
      this.EstablishSubState(
          eVerificationInPersonEstablishedSubState.PREPARING_BT_ADAPTER_HARDWARE_NOT_SUPPORT
      )
      return
    }
    // Missing location hardware is reported with the same not-supported sub-state as missing
    // Bluetooth.
    if (!pm.hasSystemFeature(PackageManager.FEATURE_LOCATION)) {
      eLog.DEBUG(TAG, "[OnSubStatePreparingStart] location")
      this.EstablishSubState(
          eVerificationInPersonEstablishedSubState.PREPARING_BT_ADAPTER_HARDWARE_NOT_SUPPORT
      )
      return
    }
    if (BluetoothAdapter.getDefaultAdapter() == null) {
      this.EstablishSubState(
          eVerificationInPersonEstablishedSubState.PREPARING_BT_ADAPTER_HARDWARE_NOT_SUPPORT
      )
      return
    }
    // The adapter is stored only after the null check above, so the lateinit field is never given
    // null.
    bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
    this.EstablishSubState(
        eVerificationInPersonEstablishedSubState.PREPARING_LOCATION_PERMISSION_CHECK
    )
  }

  private fun OnSubStatePartnerDeviceBonded() {
    this.Close(eVerificationResult.VR_CLOSED_BY_USER)
  }

  /**
   * The last preparation step. It requires offloaded filtering and scan batching, then builds the
   * wrapper from the service UUID and this side's signaling and media public keys, and chooses the
   * server or client role.
   */
  private fun OnSubStatePreparingComplete() {
    eLog.DEBUG(TAG, "[OnSubStatePreparingComplete]")
    if (!bluetoothAdapter.isOffloadedFilteringSupported() ||
        !bluetoothAdapter.isOffloadedScanBatchingSupported()
    ) {
      this.EstablishSubState(
          eVerificationInPersonEstablishedSubState.PREPARING_BT_ADAPTER_HARDWARE_NOT_SUPPORT
      )
      return
    }
    bluetoothLEWrap =
        eBTLEWrap(
            bluetoothAdapter!!,
            bluetoothServiceUUID,
            this.OwnSignalingPublicKey(),
            this.OwnMediaPublicKey(),
            this
        )
    // The outgoing side acts as server unless the partner runs iOS; otherwise act as client
    if (((this.Partner()!!.DeviceOS() !== eDeviceOS.DEVICE_OS_IOS) && this.IsOutgoing())) {
      // InitAsServer's result decides between waiting in SERVER_STARTING and failing with
      // FAIL_INIT_WITH_HARDWARE.
      if (bluetoothLEWrap!!.InitAsServer()) {
        this.EstablishSubState(eVerificationInPersonEstablishedSubState.SERVER_STARTING)
      } else {
        this.EstablishSubState(
            eVerificationInPersonEstablishedSubState.FAIL_INIT_WITH_HARDWARE
        )
      }
      return
    }
    // The client role needs the network or GPS provider enabled. With both off, the enable request
    // is shown, preceded by the explanation screen only if none has been shown yet.
    // LocationEnableResult(true) later re-enters PREPARING_COMPLETE, and this branch is retried
    // with a newly built wrapper.
    if ((!locationManager!!.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) &&
        (!locationManager!!.isProviderEnabled(LocationManager.GPS_PROVIDER))
    ) {
      if (this.storedEstablishStateToResume == eVerificationInPersonEstablishedSubState.INIT) {
        this.storedEstablishStateToResume =
            eVerificationInPersonEstablishedSubState.PREPARING_LOCATION_ENABLE_REQUEST
        this.EstablishSubState(eVerificationInPersonEstablishedSubState.PERMISSION_DESCRIPTION_SHOW)
      } else {
        this.EstablishSubState(eVerificationInPersonEstablishedSubState.PREPARING_LOCATION_ENABLE_REQUEST)
      }
    } else {
      // The flag tells the client whether the partner runs iOS, so an outgoing side facing an iOS
      // partner also takes this client path.
      var initStatus: Boolean =
          bluetoothLEWrap!!.InitAsClient((this.Partner()!!.DeviceOS() === eDeviceOS.DEVICE_OS_IOS))
      if (initStatus) {
        this.EstablishSubState(eVerificationInPersonEstablishedSubState.CLIENT_STARTING)
      } else {
        this.EstablishSubState(
            eVerificationInPersonEstablishedSubState.FAIL_INIT_WITH_HARDWARE
        )
      }
    }
  }

  private fun OnSubStateLocationPermissionDeclined() {
    this.Close(eVerificationResult.VR_CLOSED_BY_USER)
  }

  /**
   * If the permission is already granted, the chain skips straight to adapter preparation.
   * Otherwise the explanation screen comes first, and PermissionViewed resumes at the permission
   * request.
   */
  private fun OnSubStateLocationPermissionCheck() {
    eLog.DEBUG(TAG, "[OnSubStateLocationPermissionCheck]")
    if (ePermission.LOCATION_BT.IsGranted()) {
      this.EstablishSubState(eVerificationInPersonEstablishedSubState.PREPARING_BT_ADAPTER)
    } else {
      this.storedEstablishStateToResume =
          eVerificationInPersonEstablishedSubState.PREPARING_LOCATION_PERMISSION_REQUEST
      this.EstablishSubState(eVerificationInPersonEstablishedSubState.PERMISSION_DESCRIPTION_SHOW)
    }
  }

  private fun OnSubStateLocationEnableDeclined() {
    this.Close(eVerificationResult.VR_CLOSED_BY_USER)
  }

  private fun OnSubStateBluetoothAdapterRequestDeclined() {
    this.Close(eVerificationResult.VR_CLOSED_BY_USER)
  }

  /**
   * The receiver is registered before isEnabled is checked, so a STATE_ON that follows the enable
   * request reaches OnBluetoothAdapterStateUpdate. When the adapter is off, it is marked
   * app-enabled so that teardown turns it off again.
   */
  private fun OnSubStateBluetoothAdapterPrepare() {
    eLog.DEBUG(TAG, "[OnSubStateBluetoothAdapterPrepare]")
    bluetoothStateListener = eBluetoothStateBroadcastReceiver()
    bluetoothStateListener.Register(this)
    if (bluetoothAdapter.isEnabled()) {
      this.EstablishSubState(eVerificationInPersonEstablishedSubState.PREPARING_COMPLETE)
    } else {
      this.isBTEnabledByApp = true
      if (this.storedEstablishStateToResume == eVerificationInPersonEstablishedSubState.INIT) {
        this.storedEstablishStateToResume =
            eVerificationInPersonEstablishedSubState.PREPARING_BT_ADAPTER_REQUEST
        this.EstablishSubState(eVerificationInPersonEstablishedSubState.PERMISSION_DESCRIPTION_SHOW)
      } else {
        this.EstablishSubState(eVerificationInPersonEstablishedSubState.PREPARING_BT_ADAPTER_REQUEST)
      }
    }
  }

  /**
   * After the base completes, the adapter-state receiver is unregistered and the LE wrapper is
   * released.
   */
  override fun Completed(withData: Boolean) {
    super.Completed(withData)
    eLog.DEBUG(TAG, "[Completed] with data/" + bluetoothLEWrap?.VerificationInfoReceived())
    bluetoothStateListener.UnRegister()
    bluetoothLEWrap?.Done()
  }

  /**
   * The central dispatcher. An equal value is ignored, so re-entering the current sub-state does
   * nothing. Each change is broadcast with Id() before its handler runs, so listeners see every
   * intermediate state even when the handler moves on at once. Handlers call back into this
   * method, so on a ready device one call can run PREPARING_START, then the permission check, then
   * PREPARING_BT_ADAPTER, then PREPARING_COMPLETE.
   */
  private fun EstablishSubState(_establishSubState: eVerificationInPersonEstablishedSubState) {
    if (establishSubState != _establishSubState) {
      eLog.DEBUG(
          TAG,
          "[EstablishSubState] " + this.establishSubState + " => " + _establishSubState
      )
      establishSubState = _establishSubState
      eEventRouter.Send(
          eEventVerificationInPersonEstablishSubStateUpdate(Id(), establishSubState)
      )
      when (establishSubState) {
        eVerificationInPersonEstablishedSubState.PREPARING_START -> this.OnSubStatePreparingStart()
        eVerificationInPersonEstablishedSubState.PREPARING_LOCATION_PERMISSION_CHECK -> this.OnSubStateLocationPermissionCheck()
        eVerificationInPersonEstablishedSubState.FAIL_PREPARE_CHECK_LOCATION_PERMISSION -> this.OnSubStateLocationPermissionDeclined()
        eVerificationInPersonEstablishedSubState.FAIL_PREPARE_LOCATION_ENABLE -> this.OnSubStateLocationEnableDeclined()
        eVerificationInPersonEstablishedSubState.PREPARING_BT_ADAPTER -> this.OnSubStateBluetoothAdapterPrepare()
        eVerificationInPersonEstablishedSubState.FAIL_BT_OFF -> this.OnSubStateBluetoothAdapterRequestDeclined()
        eVerificationInPersonEstablishedSubState.PREPARING_COMPLETE -> this.OnSubStatePreparingComplete()
        eVerificationInPersonEstablishedSubState.FAIL_BT_DEVICE_BONDED -> this.OnSubStatePartnerDeviceBonded()
        // All of these failure sub-states close with VR_CLOSED_BY_USER. Sub-states not listed,
        // such as the requests, scanning and exchanging, are only broadcast and wait for an
        // outside callback.
        eVerificationInPersonEstablishedSubState.PREPARING_BT_ADAPTER_HARDWARE_NOT_SUPPORT,
        eVerificationInPersonEstablishedSubState.FAIL_INIT, eVerificationInPersonEstablishedSubState.FAIL_INIT_WITH_HARDWARE, eVerificationInPersonEstablishedSubState.FAIL_BT_ADAPTER_REQUEST, eVerificationInPersonEstablishedSubState.FAIL_BT_PROCESSING_START, eVerificationInPersonEstablishedSubState.FAIL_BT_DEVICE_NOT_FOUND, eVerificationInPersonEstablishedSubState.FAIL_BT_TRANSMITTING, eVerificationInPersonEstablishedSubState.FAIL_SWD_DISCONNECT, eVerificationInPersonEstablishedSubState.FAIL_AUTHORIZATION_DROPPED, eVerificationInPersonEstablishedSubState.FAIL_CLOSED_BY_PARTNER, eVerificationInPersonEstablishedSubState.FAIL_REJECTED_BY_PARTNER -> this.Close(
            eVerificationResult.VR_CLOSED_BY_USER
        )
        else -> {}
      }
    }
  }

  /**
   * Receives the runtime location permission answer: a grant continues to adapter preparation, and
   * a denial reaches a sub-state that closes.
   */
  fun LocationPermissionGrantResult(_granted: Boolean) {
    this.EstablishSubState(
        if (_granted)
            eVerificationInPersonEstablishedSubState.PREPARING_BT_ADAPTER
        else
            eVerificationInPersonEstablishedSubState.FAIL_PREPARE_CHECK_LOCATION_PERMISSION
    )
  }

  /**
   * Resumes the stored sub-state on the UI thread after 300 ms. If that value already equals the
   * current sub-state, the dispatcher ignores it.
   */
  public fun PermissionViewed() {
    eUtilsUiThread.PostDelayed(
        { this.EstablishSubState(storedEstablishStateToResume) }, (300).toLong()
    )
  }

  /**
   * A true answer re-runs PREPARING_COMPLETE, so the provider check and the role start are
   * attempted again.
   */
  fun LocationEnableResult(_enabled: Boolean) {
    this.EstablishSubState(
        if (_enabled)
            eVerificationInPersonEstablishedSubState.PREPARING_COMPLETE
        else
            eVerificationInPersonEstablishedSubState.FAIL_PREPARE_LOCATION_ENABLE
    )
  }

  public fun BluetoothServiceUUID(_bluetoothServiceUUID: UUID) {
    this.bluetoothServiceUUID = _bluetoothServiceUUID
  }

  /**
   * FAIL_BT_OFF dispatches to a handler that closes the verification.
   */
  public fun BluetoothEnableRequestDeclined() {
    this.EstablishSubState(eVerificationInPersonEstablishedSubState.FAIL_BT_OFF)
  }

  /**
   * After the base establish, a media service left over from the ringing stage is stopped, and the
   * preparation chain starts. Only the incoming side opens the in-person screen here; the outgoing
   * side opens it in OutgoingStartResult.
   */
  override fun Establish(_signalingKey: String?, _meidaKey: String?) {
    super.Establish(_signalingKey, _meidaKey)
    var mediaService: eMediaService? = eMediaService.Instance()
    mediaService?.Stop()
    this.EstablishSubState(eVerificationInPersonEstablishedSubState.PREPARING_START)
    if (this.IsIncoming()) {
      aVerificationInPerson.Start(eApplication.Instance())
    }
  }

  public fun EstablishSubState(): eVerificationInPersonEstablishedSubState {
    return this.establishSubState
  }

  /**
   * Maps eBTLEWrap progress onto sub-states, and states not listed are ignored. DATA_READED
   * completes with data and empty strings. The failure mappings go through the dispatcher and
   * close the verification.
   */
  override fun OnVerificationInPersonStateUpdate(_state: eBTLEVerificationState) {
    when (_state) {
      eBTLEVerificationState.CLIENT_SCAN_START -> this.EstablishSubState(
          eVerificationInPersonEstablishedSubState.CLIENT_SCANNING
      )
      eBTLEVerificationState.CLIENT_SCAN_COMPLETE -> this.EstablishSubState(
          eVerificationInPersonEstablishedSubState.CLIENT_CONNECTING
      )
      eBTLEVerificationState.SERVER_CONNECTION_WAIT -> this.EstablishSubState(
          eVerificationInPersonEstablishedSubState.SERVER_STARTING
      )
      eBTLEVerificationState.CONNECTED -> this.EstablishSubState(
          eVerificationInPersonEstablishedSubState.EXCHANGING
      )
      eBTLEVerificationState.DATA_READED -> this.CompleteByMe(true, "", "")
      eBTLEVerificationState.FAIL_PARTNER_DEVICE_NOT_FOUND -> this.EstablishSubState(
          eVerificationInPersonEstablishedSubState.FAIL_BT_DEVICE_NOT_FOUND
      )
      eBTLEVerificationState.FAIL_PARTNER_DEVICE_BONDED -> this.EstablishSubState(
          eVerificationInPersonEstablishedSubState.FAIL_BT_DEVICE_BONDED
      )
      eBTLEVerificationState.FAIL -> this.EstablishSubState(
          eVerificationInPersonEstablishedSubState.FAIL_BT_TRANSMITTING
      )
      else -> {}
    }
  }

  override fun OutgoingStartResult(
      _id: Int,
      _bluetoothServiceUUID: UUID?,
      _result: eVerificationStartResult
  ) {
    eLog.DEBUG(
        TAG,
        "[InitAsOutgoingComplete] _id/" + _id + ", _bluetoothServiceUUID/" + _bluetoothServiceUUID
    )
    super.OutgoingStartResult(_id, _bluetoothServiceUUID, _result)
    // The UUID is stored only when one is supplied.
    _bluetoothServiceUUID?.let { this.BluetoothServiceUUID(it) }
    // The in-person screen opens only on SUCCESS; any other result leaves only the base class's
    // handling.
    if (_result == eVerificationStartResult.SUCCESS) {
      aVerificationInPerson.Start(eApplication.Instance())
    }
  }

  /**
   * STATE_ON matters only while the enable request is pending and then finishes preparation.
   * STATE_OFF at any time sets FAIL_BT_OFF, which closes. Other adapter states are ignored.
   */
  fun OnBluetoothAdapterStateUpdate(_bluetoothAdapterState: Int) {
    eLog.DEBUG(TAG, "[OnBluetoothAdapterStateUpdate] _bluetoothAdapterState/$_bluetoothAdapterState")
    when (_bluetoothAdapterState) {
      BluetoothAdapter.STATE_ON -> {
        if (establishSubState == eVerificationInPersonEstablishedSubState.PREPARING_BT_ADAPTER_REQUEST) {
          this.EstablishSubState(eVerificationInPersonEstablishedSubState.PREPARING_COMPLETE)
        }
      }
      BluetoothAdapter.STATE_OFF -> this.EstablishSubState(
          eVerificationInPersonEstablishedSubState.FAIL_BT_OFF
      )
    }
  }
}
