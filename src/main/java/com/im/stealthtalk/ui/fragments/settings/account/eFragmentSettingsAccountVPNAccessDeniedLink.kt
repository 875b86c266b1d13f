/*
 * Hosts a WebView that loads links from the view model and watches its navigations for a redirect
 * to a localhost host. onViewCreated finds the WebView and configures it with cookies and cache
 * cleared. It then subscribes to the link before calling Init. Each link update loads the URL, and
 * a navigation to a host containing "localhost" is reported through RedirectUrlReceived and
 * cancelled.
 */
package com.im.stealthtalk.ui.fragments.settings.account

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.net.toUri
import com.im.stealthtalk.R
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.ui.fragments.eFragment
import com.im.stealthtalk.ui.view_models.settings.account.vpn_access_denied.eViewModelFragmentSettingsAccountVPNAccessDeniedLink

class eFragmentSettingsAccountVPNAccessDeniedLink :
    eFragment<Any, eViewModelFragmentSettingsAccountVPNAccessDeniedLink>(
        null,
        eViewModelFragmentSettingsAccountVPNAccessDeniedLink::class.java
    )
{
    /**
     * Set in onViewCreated; stays null if the layout has no view with that id, and the safe calls
     * then skip loading.
     */
    private var webView: WebView? = null

    private fun OnLinkUpdate( _link: Uri? )
    {
        webView?.loadUrl(_link.toString())
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun WebViewInit(webView: WebView)
    {
        // Starting with no cookies or cached files means each visit begins without earlier session
        // state.
        CookieManager.getInstance().removeAllCookies(null)
        webView.clearCache(true)

        val webSettings: WebSettings = webView.settings
        // Pages run with JavaScript and DOM storage on, while LOAD_NO_CACHE makes resources come
        // from the network rather than the cache.
        webSettings.javaScriptEnabled = true
        webSettings.blockNetworkLoads = false
        webSettings.domStorageEnabled = true
        webSettings.cacheMode = WebSettings.LOAD_NO_CACHE
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        webView.webViewClient = object : WebViewClient()
        {
            override fun onPageFinished(view: WebView?, url: String?)
            {
                super.onPageFinished(view, url)
                eLog.DEBUG(LOG_TAG, "[onPageFinished] $url")
            }

            @TargetApi(Build.VERSION_CODES.N)
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean
            {
                eLog.DEBUG(LOG_TAG, "[shouldOverrideUrlLoading] url/${request?.url}")
                // Matching is a substring test on the host, so both "localhost" and
                // "a.localhost.test" count; returning true stops the WebView from loading that
                // URL.
                if ( request?.url?.host?.contains("localhost") == true )
                {
                    GetViewModel().RedirectUrlReceived()
                    return true
                }
                return false
            }

            // String-based form of the same check for platforms older than the request-based
            // overload, parsing the URL into a Uri first.
            @Deprecated("Deprecated in Java")
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean
            {
                eLog.DEBUG(LOG_TAG, "[shouldOverrideUrlLoading] old style/[$url]")
                if ( url?.toUri()?.host?.contains("localhost") == true )
                {
                    GetViewModel().RedirectUrlReceived()
                    return true
                }
                return false
            }
        }
    }

    override fun onCreateView(_inflater: LayoutInflater, _container: ViewGroup?, _savedInstanceState: Bundle?): View
    {
        return _inflater.inflate(R.layout.fragment_with_web_view, _container, false )
    }

    override fun onViewCreated(_rootView: View, _savedInstanceState: Bundle?)
    {
        super.onViewCreated(_rootView, _savedInstanceState)

        webView = _rootView.findViewById(R.id.fragment_with_web_view_web_view)
        webView?.let { WebViewInit(it) }

        // Registered before Init, so a link published during Init reaches OnLinkUpdate; the
        // observer ends with the view lifecycle.
        GetViewModel().ObserveLink( viewLifecycleOwner ) { link ->
            OnLinkUpdate( link )
        }
        GetViewModel().Init()
    }

    companion object
    {
        private const val LOG_TAG = "eFragmentSettingsAccountVPNAccessDeniedLink"
    }
}
