/*
 * Tracks whether the device has a usable network and publishes changes. Init registers a system
 * callback for validated internet networks and runs Check at once. Each available or lost callback
 * reruns Check, which rereads the active network, updates both flags and posts a network-changed
 * event plus an in-app notification update to the UI thread. ResolveConnection adds an active
 * probe whose result returns through OnConnectionCheckResult and overwrites the internet flag.
 * Done must pair with Init to unregister the callback.
 */
package com.im.stealthtalk.api.connectivity_manager

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.eCore
import com.im.stealthtalk.jni.events.context.eJNIEventContextNetworkChanged
import com.im.stealthtalk.ui.utils.eUtilsAppServices
import com.im.stealthtalk.ui.utils.eUtilsUiThread

class eConnectivityManager {

    companion object

    // structures
    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(_network: Network) {
            super.onAvailable(_network)
            eLog.DEBUG(
                _sender = "eConnectivityManager",
                _msg = "[NetworkCallback][onAvailable]"
            )
            Check()
        }

        override fun onLost(_network: Network) {
            super.onLost(_network)
            eLog.DEBUG(
                _sender = "eConnectivityManager",
                _msg = "[NetworkCallback][onLost]"
            )
            Check()
        }
    }

    // variables
    private var checker: eNetworkConnectionChecker?
    private var isInterfaceEnabled: Boolean
    /**
     * Set by Check from the active network's capabilities and later overwritten by probe results,
     * so it reflects whichever ran last.
     */
    private var isNetEnabled: Boolean

    // construction
    init {
        checker = null
        isInterfaceEnabled = false
        isNetEnabled = false
    }

    // functions
    private fun Check() {
        // Flags are cleared before the lookup, so a failing lookup leaves the manager reporting
        // offline even though the early return sends no event.
        var isWiFiEnabled = false
        isNetEnabled = false
        isInterfaceEnabled = false

        try {
            val activeNetwork = eUtilsAppServices.ConnectivityManager()
                .activeNetwork
            eLog.DEBUG(
                _sender = "eConnectivityManager",
                _msg = "[Check][active network]"
            )
            // Interface state comes from the legacy network info and only says a link is
            // connected; internet reachability is decided separately below.
            isInterfaceEnabled = eUtilsAppServices.ConnectivityManager()
                .activeNetworkInfo
                ?.isConnected
                ?: false
            val caps = eUtilsAppServices.ConnectivityManager()
                .getNetworkCapabilities(activeNetwork)
            // Internet counts only when the active network both offers and has validated internet;
            // any non-cellular transport is reported as WiFi, so an ethernet network, for example,
            // gives isWiFiEnabled true.
            if (caps?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true &&
                caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
            ) {
                isNetEnabled = true
                isWiFiEnabled = !caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                eLog.DEBUG(
                    _sender = "eConnectivityManager",
                    _msg = "[Check][active network] " +
                            "isNetEnabled/$isNetEnabled, " +
                            "isWiFiEnabled/$isWiFiEnabled"
                )
            }
        } catch (_err: Exception) {
            eLog.ERROR(
                _sender = "eConnectivityManager",
                _msg = "[Check] active network get failed: " +
                        _err.localizedMessage
            )
            return
        }
        val event = eJNIEventContextNetworkChanged()
        event.isInternetOn = isNetEnabled
        event.isInternetOverWiFi = isWiFiEnabled
        // Network callbacks arrive off the main thread, so the event and notification update are
        // posted to the UI thread.
        eUtilsUiThread.Post {
            eCore.EventSend(event)
            eCore.Get().InAppNotificationsControl().OnNetworkChange()
        }
        eLog.DEBUG(
            _sender = "eConnectivityManager",
            _msg = "[Check] isInterfaceEnabled/$isInterfaceEnabled, " +
                    "isNetEnabled/$isNetEnabled"
        )
    }

    fun Done() {
        eUtilsAppServices.ConnectivityManager()
            .unregisterNetworkCallback(networkCallback)
    }

    fun Init() {
        val builder = NetworkRequest.Builder()
        builder.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        builder.addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_RESTRICTED)
        builder.addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        builder.addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
        // A request with several transports matches a network that has any one of them, so WiFi or
        // cellular networks qualify, but only once validated.
        builder.addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        eUtilsAppServices.ConnectivityManager()
            .registerNetworkCallback(
                builder.build(),
                networkCallback
            )
        Check()
    }

    fun IsInterfaceAvailable(): Boolean {
        return isInterfaceEnabled
    }

    fun IsInternetAvailable(): Boolean {
        return isNetEnabled
    }

    fun OnConnectionCheckResult(_isOnline: Boolean) {
        eLog.DEBUG(
            _sender = "eConnectivityManager",
            _msg = "[OnConnectionCheckResult] _isOnline/$_isOnline"
        )
        // Unlike Check, this path sends no network-changed event; it only updates the flag and the
        // in-app notifications.
        isNetEnabled = _isOnline
        eLog.DEBUG(
            _sender = "eConnectivityManager",
            _msg = "[OnConnectionCheckResult] " +
                    "isInterfaceEnabled/$isInterfaceEnabled, " +
                    "isNetEnabled/$isNetEnabled"
        )
        eCore.Get().InAppNotificationsControl().OnNetworkChange()
    }

    fun ResolveConnection() {
        eLog.DEBUG(
            _sender = "eConnectivityManager",
            _msg = "[ResolveConnection]"
        )
        // A running probe is cancelled before a new one starts; its onPostExecute checks
        // isCancelled, so only the newest probe's result reaches OnConnectionCheckResult.
        if (isInterfaceEnabled) {
            checker?.cancel(true)
            checker = null
            checker = eNetworkConnectionChecker()
            checker?.execute()
        } else {
            OnConnectionCheckResult(false)
        }
    }
}
