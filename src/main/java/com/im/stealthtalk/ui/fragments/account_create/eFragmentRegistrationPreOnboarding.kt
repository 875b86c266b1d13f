/*
 * Shows a web page in a WebView whose address comes from the view model. onCreateView inflates the
 * layout and configures the WebView. onViewCreated subscribes to link updates and only then calls
 * Init. Each non-null link is loaded into the WebView. If inflating or configuring throws, the
 * error is logged and the user is sent straight to onboarding. Page scripts get a bridge object
 * named eJSCallback that exposes OnBannerClick.
 */
package com.im.stealthtalk.ui.fragments.account_create

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.navigation.fragment.findNavController
import com.im.stealthtalk.R
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.ui.fragments.eFragment
import com.im.stealthtalk.ui.utils.eUtilsUiThread
import com.im.stealthtalk.ui.view_models.account_create.eViewModelFragmentAccountCreateOnPreOnboarding

class eFragmentRegistrationPreOnboarding : eFragment<Any, eViewModelFragmentAccountCreateOnPreOnboarding>(
    null,
    eViewModelFragmentAccountCreateOnPreOnboarding::class.java
) {

    /**
     * Assigned in onCreateView. If inflation fails it stays null, and the safe call in
     * OnLinkUpdate then drops every link.
     */
    private var webView : WebView? = null

    /**
     * A null link is ignored. Each non-null link replaces the page currently shown.
     */
    private fun OnLinkUpdate(_link : String?) {

        eLog.DEBUG(TAG, "[OnLinkUpdate] _link/$_link")

        _link?.let { webView?.loadUrl(it) }
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        eLog.DEBUG(TAG, "[onCreateView]")

        var v : View? = null

        try {

            v = inflater.inflate(R.layout.fragment_with_web_view, container, false)

            webView = v.findViewById(R.id.fragment_with_web_view_web_view)

            webView?.let{ wv ->

                wv.clearCache(true)

                // Pages loaded after this call can reach the listener as eJSCallback, for example
                // eJSCallback.OnBannerClick().
                wv.addJavascriptInterface(eJSCallbackListener(), "eJSCallback")
                // A colour value of 0 is fully transparent, so the fragment's own background shows
                // behind the page.
                wv.setBackgroundColor(0)
                wv.settings.javaScriptEnabled = true
                // Together with useWideViewPort, the page's viewport settings decide its width and
                // the content is zoomed out to fit the screen.
                wv.settings.loadWithOverviewMode = true
                wv.settings.useWideViewPort = true
                wv.settings.domStorageEnabled = true
                // Combined with clearCache above, every load is fetched from the network rather
                // than a stored copy.
                wv.settings.cacheMode = WebSettings.LOAD_NO_CACHE
                wv.setLayerType(View.LAYER_TYPE_HARDWARE, null)
            }
        }
        catch (e: Exception) {

            // On this path v may still be null, and that null is returned as the view while
            // navigation moves past this screen.
            eLog.DEBUG(TAG, e.localizedMessage)

            findNavController().navigate(
                eFragmentRegistrationPreOnboardingDirections
                    .actionNavGraphAccountCreatePreOnBoardingToOnboarding()
            )
        }

        return v
    }

    override fun onViewCreated(_rootView: View, savedInstanceState: Bundle?) {

        super.onViewCreated(_rootView, savedInstanceState)

        // The observer is registered before Init and passes the view lifecycle owner, so updates
        // follow the view's lifetime rather than the fragment's.
        GetViewModel().ObserveLink(viewLifecycleOwner) { OnLinkUpdate(it) }

        GetViewModel().Init()
    }

    @SuppressLint("JavascriptInterface")
    inner class eJSCallbackListener {

        /**
         * WebView calls bridge methods on its own background thread, so any UI work has to go
         * through eUtilsUiThread.Post.
         */
        @JavascriptInterface
        fun OnBannerClick() {

            eLog.DEBUG(TAG, "[eJSCallbackListener][OnBannerClick]")

            eUtilsUiThread.Post {

                eLog.DEBUG(TAG, "[eJSCallbackListener][OnBannerClick][Continue]")
            }
        }
    }

    companion object {
        private const val TAG = "eFragmentRegistrationPreOnboarding"
    }
}
