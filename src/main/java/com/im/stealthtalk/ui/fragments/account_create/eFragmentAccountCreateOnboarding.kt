/*
 * Shows a local HTML onboarding page in a WebView and lets the page's script report page changes
 * and the final register tap back into Kotlin. onCreateView configures the WebView and registers
 * the callback object, and onViewCreated then loads the page, so the bridge and JavaScript are
 * ready before any script runs. Page changes go to analytics. The register tap picks the next
 * screen from the notification permission state, and isFinished makes sure it navigates at most
 * once.
 */
package com.im.stealthtalk.ui.fragments.account_create

import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebView

import androidx.core.content.ContextCompat
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController

import com.im.stealthtalk.R
import com.im.stealthtalk.analitics.eTracker
import com.im.stealthtalk.api.controls.permissions_control.ePermission
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.ui.fragments.eFragment
import com.im.stealthtalk.ui.utils.eUtilsUiThread
import com.im.stealthtalk.ui.view_models.eViewModel

class eFragmentAccountCreateOnboarding : eFragment<Any, eViewModel>(null, eViewModel::class.java) {

    @SuppressLint("JavascriptInterface")
    inner class eJSCallbackListener() {
        @JavascriptInterface
        fun OnBoardChange(_action: Int, _position: Int, _timeSpent: Long) {
            eLog.DEBUG("eFragmentRegistrationOnboarding", "[OnBoardChange] _action/" + _action.toString() + ", _position/" + _position.toString() + ", _timeSpent/" + _timeSpent)

            // Positions 0 to 4 map to a page-start action. Any other position, such as 7, gives
            // null, and nothing is tracked.
            var _trackAction: eTracker.eAction?
            when(_position) {
                0 -> _trackAction = eTracker.eAction.ST_ONBOARDING_PAGE0_START
                1 -> _trackAction = eTracker.eAction.ST_ONBOARDING_PAGE1_START
                2 -> _trackAction = eTracker.eAction.ST_ONBOARDING_PAGE2_START
                3 -> _trackAction = eTracker.eAction.ST_ONBOARDING_PAGE3_START
                4 -> _trackAction = eTracker.eAction.ST_ONBOARDING_PAGE4_START
                else -> _trackAction = null
            }
            if (_trackAction != null) eTracker.TrackEventOnboarding(_trackAction!!, _action, _timeSpent)

        }

        @JavascriptInterface
        fun OnRegisterClick(_position: Int, _timeSpent: Long) {
            eLog.DEBUG("eFragmentRegistrationOnboarding", "[eJSCallbackListener][OnRegisterClick] _timeSpent/" + _timeSpent)

            // Tracking, the permission check and navigation are handed to eUtilsUiThread.Post
            // instead of running on the bridge thread that delivered the call.
            eUtilsUiThread.Post {
                eLog.DEBUG("eFragmentRegistrationOnboarding", "[eJSCallbackListener][OnRegisterClick][Continue]")

                eTracker.TrackEventOnboardingComplete(_position, _timeSpent)
                // isFinished is set before navigating, so a repeated tap queued behind the first
                // one does nothing instead of navigating again from a screen already left.
                if (!isFinished) {
                    isFinished = true
                    var isPermissionGranted = true
                    // Below API 33 there is no runtime notification permission, so it counts as
                    // granted. From 33 up, if any one of NOTIFICATION's manifest permissions is
                    // not granted, the user goes to the permission screen instead of the phone
                    // number screen.
                    if (Build.VERSION.SDK_INT >= 33) {
                        for (_permission in ePermission.NOTIFICATION.ManifestPermissions()) {
                            if (ContextCompat.checkSelfPermission(requireContext(), _permission) != PackageManager.PERMISSION_GRANTED) {
                                isPermissionGranted = false
                                break
                            }
                        }
                    }

                    eLog.DEBUG("eFragmentRegistrationOnboarding", "[OnRegisterClick] isPermissionGranted/" + isPermissionGranted.toString())

                    val _action: NavDirections = if (isPermissionGranted) {
                        eFragmentAccountCreateOnboardingDirections.actionNavGraphAccountCreateOnBoardingToPhoneNumber()
                    } else eFragmentAccountCreateOnboardingDirections.actionNavGraphAccountCreateOnBoardingToPermission()

                    findNavController().navigate(_action)
                }
            }
        }

    }

    /**
     * Null until onCreateView runs.
     */
    private var webView: WebView? = null

    private var isFinished: Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater, _container: ViewGroup?,
        _savedInstanceState: Bundle?
    ): View {
        val _framework: View = inflater.inflate(R.layout.fragment_with_web_view, _container, false)
        webView = _framework.findViewById(R.id.fragment_with_web_view_web_view)
        webView?.let {
            it.addJavascriptInterface(eJSCallbackListener(), "eJSCallback")
            // Alpha 0, so the WebView draws no background of its own.
            it.setBackgroundColor(0x00000000)
            it.settings.javaScriptEnabled = true
            it.settings.loadWithOverviewMode = true
            it.settings.domStorageEnabled = true
            it.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        }
        return _framework
    }

    override fun onViewCreated(_rootView: View, _savedInstanceState: Bundle?) {
        super.onViewCreated(_rootView, _savedInstanceState)
        // Loaded only after onCreateView has enabled JavaScript and added the eJSCallback
        // interface.
        webView?.loadUrl("file:///android_asset/onboarding.html")
    }

    companion object
}
