/*
 * Lets the user pick a point on a Google map and sends it as a location message for the chat whose
 * id arrives in the start extras. Start packs the chat id, secure flag and self-destruct period
 * into the intent, and OnViewCreated reads them back, wires the send button, requests the map
 * asynchronously and checks the map location permission. onMapReady stores the map and installs
 * tap and my-location handlers that swap the single marker held in lastMarker and show the send
 * button once a marker exists. UpdateUIAccordingToPermission runs after view creation, on each
 * resume and when the map is ready, so the my-location controls follow the current GPS and
 * permission state.
 */
package com.im.stealthtalk.ui.activities

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.UiSettings
import com.google.android.gms.tasks.Task
import com.google.android.material.button.MaterialButton
import com.im.stealthtalk.R
import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl
import com.im.stealthtalk.api.controls.permissions_control.ePermission
import com.im.stealthtalk.api.controls.permissions_control.ePermissionCheckListener
import com.im.stealthtalk.api.controls.sds_control.eSelfDestructPeriod
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.eCore
import com.im.stealthtalk.ui.custom_elements.alert_dialog.eAlertDialogLocationEnableRequest
import com.im.stealthtalk.ui.utils.extentions.eExtensionsInt.INVALID_ID
import com.im.stealthtalk.ui.utils.extentions.eExtensionsInt.IsNotValidId
import com.im.stealthtalk.ui.view_models.chat.eViewModelChatLocationCapture

class aChatLocationCapture : eActivity<eViewModelChatLocationCapture>(eViewModelChatLocationCapture::class.java), OnMapReadyCallback {
    /**
     * Stays null until onMapReady; earlier calls to UpdateUIAccordingToPermission skip the map
     * settings.
     */
    private var _googleMap: GoogleMap? = null
    private var sendButton: MaterialButton? = null
    /**
     * Created only in OnResume once the permission is granted; until then the my-location click
     * handler does nothing.
     */
    private var _locationProvider: FusedLocationProviderClient? = null
    /**
     * At most one marker exists, since both handlers remove the old one before adding a new one;
     * its position is what the send button sends.
     */
    private var lastMarker: Marker? = null
    /**
     * Keeps INVALID_ID unless the start extras carry a chat id; OnViewCreated finishes the
     * activity in that case.
     */
    private var uidTRI: Int = Int.INVALID_ID
    private var isSecure: Boolean = false
    private var selfDestructPeriod: eSelfDestructPeriod = eSelfDestructPeriod.SDP_NEVER


    /**
     * My-location is enabled only when the GPS provider is on and the permission is granted, so
     * either condition being false hides the my-location button. An exception from the provider
     * query or the map calls is only logged, which can leave the settings partly applied.
     */
    private fun UpdateUIAccordingToPermission() {
        val locationManager = getSystemService(LOCATION_SERVICE) as LocationManager
        try {
            val gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) && ePermission.LOCATION_MAP.IsGranted()
            _googleMap?.let { mapReferenceResolved ->
                mapReferenceResolved.setMyLocationEnabled(gpsEnabled)
                val uiSettings: UiSettings = mapReferenceResolved.getUiSettings()
                uiSettings.isCompassEnabled = true
                uiSettings.isMyLocationButtonEnabled = gpsEnabled
                mapReferenceResolved.setMyLocationEnabled(gpsEnabled)
                uiSettings.isRotateGesturesEnabled = true
                mapReferenceResolved.setTrafficEnabled(false)
                uiSettings.isZoomGesturesEnabled = true
            }
        } catch (pEx: Exception) {
            eLog.DEBUG(TAG, "[UpdateUIAccordingToPermission] ")
        }
        ePermission.LOCATION_MAP.IsGranted()
    }

    /**
     * The layout is inflated without attaching it to the container; the view is returned to the
     * base class.
     */
    override fun OnCreateView(_savedInstanceState: Bundle?, _container: ViewGroup, _layoutInflater: LayoutInflater): View {
        FeaturesAdd(258)
        FeaturesRemove(128)
        return _layoutInflater.inflate(R.layout.activity_chat_location_capture, _container, false)
    }

    /**
     * Because the provider is created lazily, a permission granted while the activity was away
     * takes effect on the next resume.
     */
    override fun OnResume() {
        super.OnResume()
        UpdateUIAccordingToPermission()
        if (ePermission.LOCATION_MAP.IsGranted()) {
            if (_locationProvider == null) {
                _locationProvider = LocationServices.getFusedLocationProviderClient(this)
            }
        }
    }


    override fun OnViewCreated(_savedInstanceState: Bundle?, _contentView: View) {
        super.OnViewCreated(_savedInstanceState, _contentView)
        sendButton = findViewById<MaterialButton>(R.id.activity_chat_location_capture_send_button)
        // A click with no marker does nothing; with a marker it sends the marker's coordinates
        // along with the extras read below and closes the activity.
        sendButton?.let { sendButtonV ->
            sendButtonV.setOnClickListener { view ->
                eLog.DEBUG(TAG, "[OnViewCreated] ")
                lastMarker?.position?.let { markerPositionResolved ->
                    GetViewModel()
                        .SendLocation(
                            uidTRI,
                            markerPositionResolved.latitude,
                            markerPositionResolved.longitude,
                            isSecure,
                            selfDestructPeriod
                        )
                    finish()
                }
            }
            sendButtonV.setText(eLocalizationControl.Get("achat_send_location"))
            // lastMarker is still null here, so the button starts hidden until a marker is placed.
            sendButtonV.setVisibility(if (lastMarker == null) View.GONE else View.VISIBLE)
        }

        // If the fragment is missing or not a SupportMapFragment, getMapAsync is never called,
        // onMapReady never runs and no marker can be placed.
        val mapFragment: Fragment? =
            getSupportFragmentManager().findFragmentById(R.id.activity_chat_location_capture_map_view)
        val mapViewOrNull: SupportMapFragment? = if (mapFragment is SupportMapFragment)
            (mapFragment)
        else
            null
        if (mapViewOrNull != null) {
            mapViewOrNull.getMapAsync(this)
        }

        // When the permission is granted but the GPS provider is off, a dialog asks the user to
        // enable location; a denial leaves the screen as it is.
        eCore
            .Get()
            .PermissionManager().Check(ePermission.LOCATION_MAP, object : ePermissionCheckListener {
                override fun OnPermissionCheckResult(_permissions: ePermission, _granted: Boolean) {
                    if (_granted) {
                        val locationManager =
                            getSystemService(LOCATION_SERVICE) as LocationManager
                        try {
                            val gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                            if (!gpsEnabled) {
                                eAlertDialogLocationEnableRequest().show(getSupportFragmentManager(), null)
                            }
                        } catch (pEx: Exception) {
                            eLog.DEBUG(TAG, "[OnViewCreated] gpsEnabled /" + pEx.localizedMessage)
                        }
                    }
                }
            })

        UpdateUIAccordingToPermission()

        val localIntent: Intent? = intent
        if (localIntent != null) {
            val extras: Bundle? = localIntent.getExtras()
            if (extras != null) {
                // The keys must match those written by Start.
                uidTRI = extras.getInt("bundle_extra_uid_tri", Int.INVALID_ID)
                isSecure = extras.getBoolean("isSecure", false)
                // Start stores the period's ordinal, so indexing values() maps it back to the same
                // constant; without the extra the index is SDP_NEVER's ordinal.
                selfDestructPeriod = eSelfDestructPeriod.values()[
                    extras.getInt("selfDestructPeriod", eSelfDestructPeriod.SDP_NEVER.ordinal)]
            }
        }
        // Covers both a missing extras bundle and a missing or invalid chat id.
        if (uidTRI.IsNotValidId()) {
            finish()
        }
    }


    /**
     * lastLocation is reached only through _locationProvider, which OnResume creates only after
     * the permission check passes.
     */
    @SuppressLint("MissingPermission")
    override fun onMapReady(p0: GoogleMap) {
        _googleMap = p0
        _googleMap?.let { googleMapResolved ->
            googleMapResolved.setMapStyle(
                MapStyleOptions.loadRawResourceStyle(this, R.raw.map_dark_theme)
            )


            // The last known location arrives asynchronously; a null result, for example with no
            // recent fix, is only logged and keeps the current marker.
            googleMapResolved.setOnMyLocationButtonClickListener {
                eLog.DEBUG(TAG, "[setOnMyLocationButtonClickListener] my location click")
                run {
                    _locationProvider?.let { locationProviderResolved ->
                        val lastLocation: Task<Location?>? = locationProviderResolved.lastLocation
                        val locationResult: Task<Location?>? = lastLocation
                        locationResult?.addOnSuccessListener { location ->
                            eLog.DEBUG(TAG, "[setOnMyLocationButtonClickListener][lastLocation] my location received")
                            if (location != null) {
                                lastMarker?.remove()
                                lastMarker = googleMapResolved.addMarker(
                                    MarkerOptions().position(
                                        LatLng(location.latitude, location.longitude)
                                    )
                                )
                                sendButton?.let { sendButtonResolved ->
                                    sendButtonResolved.setVisibility(if (lastMarker == null) View.GONE else View.VISIBLE)
                                }
                            } else {
                                eLog.DEBUG(TAG, "[setOnMyLocationButtonClickListener][lastLocation] location empty")
                            }
                        }
                    }
                }
                // Returning false does not consume the click, so the map still runs its default
                // my-location behaviour after the marker is placed.
                false
            }
            // Each tap replaces the previous marker with one at the tapped coordinates.
            googleMapResolved.setOnMapClickListener { it ->
                run {
                    lastMarker?.remove()
                    lastMarker = googleMapResolved.addMarker(
                        MarkerOptions().position(it)
                    )
                    sendButton?.let { sendButtonResolved ->
                        sendButtonResolved.setVisibility(
                            if (lastMarker == null) View.GONE else View.VISIBLE
                        )
                    }
                }
            }

        }
        // The earlier calls ran before the map existed, so the my-location settings are applied
        // again now that it does.
        UpdateUIAccordingToPermission()
    }

    companion object {
        private const val TAG = "aChatLocationCapture"

        /**
         * The chat id, secure flag and period ordinal go into extras under the same keys that
         * OnViewCreated reads.
         */
        fun Start(
            _context: Context,
            _uidTRI: Int,
            _secure: Boolean,
            _selfDestructPeriod: eSelfDestructPeriod
        ) {
            val start = Intent(_context, aChatLocationCapture::class.java)
            start.putExtra("bundle_extra_uid_tri", _uidTRI)
            start.putExtra("isSecure", _secure)
            start.putExtra("selfDestructPeriod", _selfDestructPeriod.ordinal)
            _context.startActivity(start)
        }
    }
}
