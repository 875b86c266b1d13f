/*
 * Runs a web flow in a WebView whose URL comes from the view model, which is started with the user
 * mode value from the navigation arguments. onViewCreated finds the WebView, configures it through
 * WebViewInit, observes URL updates and then calls Init. The WebViewClient checks each navigation
 * in a fixed order. A host containing "localhost" goes to RedirectURL and the activity is
 * finished. A URL containing "mailto" opens an external app. An intent-scheme URL launches when an
 * activity resolves for it. Anything else loads in the WebView. The request-based and the
 * string-based overrides apply the same checks.
 */
package com.im.stealthtalk.ui.fragments.account_create.virtual_phone_number

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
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
import androidx.annotation.RequiresApi
import androidx.navigation.fragment.navArgs
import com.im.stealthtalk.R
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.ui.fragments.eFragment
import com.im.stealthtalk.ui.view_models.account_create.virtual_phone_number.eViewModelFragmentRegistrationVirtualPhoneNumber

class eFragmentRegistrationVirtualPhoneNumber : eFragment<Any, eViewModelFragmentRegistrationVirtualPhoneNumber>(
    null,
    eViewModelFragmentRegistrationVirtualPhoneNumber::class.java
){

    /**
     * Returns a launchable Intent only for "intent" scheme URIs that resolve to an activity. Any
     * other scheme, or no matching activity, gives null. For example, an https URI returns null at
     * the scheme check.
     */
    private fun IsAppInstalled(_uri : Uri?) : Intent? {

        eLog.DEBUG(TAG, "[IsAppInstalled] $_uri")

        if( _uri?.scheme == "intent" ) {

            try {

                Intent.parseUri(_uri.toString(), Intent.URI_INTENT_SCHEME)?.let { intent ->

                    intent.addCategory(Intent.CATEGORY_BROWSABLE)
                    // Clearing the component and selector means the page cannot pick a specific
                    // target class. Only implicit resolution through resolveActivity is used.
                    intent.component = null
                    intent.selector = null
                    // Strips the URI permission grant flags and keeps all other flags. For
                    // example, FLAG_GRANT_READ_URI_PERMISSION together with FLAG_ACTIVITY_NEW_TASK
                    // leaves only FLAG_ACTIVITY_NEW_TASK.
                    intent.flags = intent.flags and (
                        Intent.FLAG_GRANT_READ_URI_PERMISSION or
                        Intent.FLAG_GRANT_WRITE_URI_PERMISSION or
                        Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION or
                        Intent.FLAG_GRANT_PREFIX_URI_PERMISSION
                    ).inv()

                    // MATCH_DEFAULT_ONLY considers only activities declaring CATEGORY_DEFAULT,
                    // which are the ones an implicit startActivity can reach.
                    context?.packageManager?.resolveActivity(
                        intent,
                        PackageManager.MATCH_DEFAULT_ONLY
                    )?.let { info ->

                        eLog.DEBUG(TAG, "[IsAppInstalled] info/$info")

                        return intent
                    }
                }
            }
            catch (ex: PackageManager.NameNotFoundException) {
                eLog.ERROR(TAG, "[IsAppInstalled] ${ex.localizedMessage}")
            }
        }

        return null
    }

    /**
     * Assigned in onViewCreated before WebViewInit and before observing, so WebViewInit and
     * OnURLUpdate see it set.
     */
    private var webView : WebView? = null

    private fun OnURLUpdate(_uri : Uri) {

        eLog.DEBUG(TAG, "[OnURLUpdate] _uri/$_uri")

        webView?.loadUrl(_uri.toString())
    }

    override fun onCreateView(
        _inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return _inflater.inflate(R.layout.fragment_with_web_view, container, false)
    }

    /**
     * A null argument does nothing. If no app can handle the address, the error is logged instead
     * of thrown.
     */
    private fun OpenMailTo(_mailto : String?) {

        _mailto?.let{ mailto ->

            val intent = Intent(Intent.ACTION_VIEW).apply {
                data = Uri.parse(mailto)
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }

            context?.let { ctx ->

                try {
                    ctx.startActivity(intent)
                }
                catch (ex: ActivityNotFoundException) {
                    eLog.ERROR(TAG, "[OpenMailTo] ${ex.localizedMessage}")
                }
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun WebViewInit(){

        // Clears every cookie before the first load. The null callback means nothing waits for the
        // removal to finish.
        CookieManager.getInstance().removeAllCookies(null)

        webView?.let{ wv ->

            wv.clearCache(true)

            wv.settings.apply {
                javaScriptEnabled = true
                // Network loads are explicitly allowed, so pages and their resources can be
                // fetched.
                blockNetworkLoads = false
                domStorageEnabled = true
                cacheMode = WebSettings.LOAD_NO_CACHE
            }

            wv.setLayerType(View.LAYER_TYPE_HARDWARE, null)

            wv.webViewClient = object : WebViewClient() {

                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)

                    eLog.DEBUG(TAG, "[onPageFinished] $url")
                }

                // This variant is used from API 24 upward. Older platforms call the string-based
                // override below.
                @RequiresApi(Build.VERSION_CODES.N)
                override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {

                    eLog.DEBUG(TAG, "[shouldOverrideUrlLoading] url/${request?.url}")

                    // A localhost redirect hands the result to the view model and closes the screen
                    if (request?.url?.host != null && request.url?.host?.contains("localhost") == true) {

                        GetViewModel().RedirectURL(request.url)

                        // RedirectURL is called before finishing, so the view model gets the URL
                        // before the activity closes.
                        activity?.finish()

                        return true
                    } else {

                        // The case-insensitive match covers the whole URL, not only the scheme.
                        // For example, both "mailto:a@b" and "MAILTO:a@b" are handed to
                        // OpenMailTo.
                        if (request?.url.toString().contains("mailto", true)) {

                            OpenMailTo(request?.url?.toString())

                            return true
                        }
                    }

                    IsAppInstalled(request?.url)?.let {

                        startActivity(it)

                        return true
                    }

                    // Returning false lets the WebView load the URL itself.
                    return false
                }

                // A null url skips every check and returns false.
                override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {

                    eLog.DEBUG(TAG, "[shouldOverrideUrlLoading] old style/[$url]")

                    url?.let{

                        val uri = Uri.parse(url)

                        // Applies the same localhost, mailto and intent checks in the same order
                        // as the request-based override.
                        if (uri.host != null && uri.host?.contains("localhost") == true) {

                            GetViewModel().RedirectURL(uri)

                            activity?.finish()

                            return true
                        } else {

                            if (uri.toString().contains("mailto", true)) {

                                OpenMailTo(uri.toString())

                                return true
                            }
                        }

                        IsAppInstalled(uri)?.let {

                            startActivity(it)

                            return true
                        }
                    }

                    return false
                }
            }
        }
    }

    override fun onViewCreated(
        _rootView: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(_rootView, savedInstanceState)

        webView = _rootView.findViewById(R.id.fragment_with_web_view_web_view)

        WebViewInit()

        GetViewModel().apply {
            ObserveURL(viewLifecycleOwner) { OnURLUpdate(it) }
            // The navArgs delegate reads the fragment's arguments when Args is first accessed.
            // Here that happens when Init receives userModeValue.
            val Args: eFragmentRegistrationVirtualPhoneNumberArgs by navArgs()
            Init(Args.userModeValue)
        }
    }

    companion object {
        private const val TAG = "eFragmentRegistrationVirtualPhoneNumber"
    }
}
