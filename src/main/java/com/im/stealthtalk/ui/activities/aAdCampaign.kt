/*
 * Shows an ad campaign page in a WebView and lets that page close the screen. Start stores the
 * link in the EXTRA_LINK extra and launches the activity as a new task from the application
 * context. OnCreateView builds the WebView with JavaScript enabled and a bridge object named
 * eJSCallback, and OnResume reads the link and loads it. When page script calls
 * eJSCallback.OnBannerClick, the callback moves to the UI thread, calls the billing control's
 * AdCompanyClean and finishes the activity.
 */
package com.im.stealthtalk.ui.activities

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.im.stealthtalk.R
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.eApplication
import com.im.stealthtalk.eCore
import com.im.stealthtalk.ui.utils.eUtilsUiThread
import com.im.stealthtalk.ui.view_models.eViewModel

class aAdCampaign : eActivity<eViewModel?>(eViewModel::class.java) {
    //region JavaScript API
    @SuppressLint("JavascriptInterface")
    inner class eJSCallbackListener {
        @JavascriptInterface
        fun OnBannerClick() {
            eLog.DEBUG(
                TAG,
                "[eJSCallbackListener][OnBannerClick]"
            )

            // Activity calls such as finish belong on the UI thread, so the cleanup and close are
            // posted there instead of running on the bridge thread.
            eUtilsUiThread.Post {
                eLog.DEBUG(
                    TAG,
                    "[eJSCallbackListener][OnBannerClick][Continue]"
                )

                eCore.Get().BillingControl().AdCompanyClean()
                this@aAdCampaign.finish()
            }
        }

    }
    //endregion
    private var webView: WebView? = null

    //region eActivity implementation
    override fun OnCreateView(
        _savedInstanceState: Bundle?,
        _container: ViewGroup,
        _layoutInflater: LayoutInflater
    ): View? {
        eLog.DEBUG(TAG, "[OnCreateView]")

        // setup features defaults
        FeaturesRemove(
            164
        )

        FeaturesAdd(
            2
        )

        // If inflating the layout or setting up the WebView throws, the catch logs, finishes the
        // activity and returns null, so no content view is created.
        try {
            // create content view
            val contentView: View = _layoutInflater.inflate(
                /* resource = */ R.layout.fragment_with_web_view,
                /* root = */ _container,
                /* attachToRoot = */ false
            )

            // get web view pointer
            webView =
                contentView.findViewById(R.id.fragment_with_web_view_web_view)
            webView?.run {
                // Every page loaded into this WebView can reach the listener under the name
                // eJSCallback.
                addJavascriptInterface(
                    eJSCallbackListener(),
                    "eJSCallback"
                )

                // turn on transparency
                setBackgroundColor(
                    Color.TRANSPARENT
                )

                // web view settings
                getSettings().javaScriptEnabled = true
                // loadWithOverviewMode together with useWideViewPort makes the page lay out at its
                // declared viewport width and zoom out to fit the screen.
                getSettings().loadWithOverviewMode = true
                getSettings().useWideViewPort = true
                // DOM storage lets page scripts use localStorage and sessionStorage.
                getSettings().domStorageEnabled = true

                // update layer type
                setLayerType(
                    View.LAYER_TYPE_HARDWARE,
                    null
                )
            }

            // all ok
            return contentView
        } catch (_e: java.lang.Exception) {
            // exception handling
            eLog.DEBUG(
                TAG,
                "[OnCreateView] failed create webView"
            )

            // close
            finish()

            // all done
            return null
        }
    }

    override fun OnResume() {
        super.OnResume()

        eLog.DEBUG(
            TAG,
            "[OnResume]"
        )

        // process intent
        val intentExtras =
            getIntent().getExtras()
        // The link is read on each resume, so coming back to this activity loads the URL again;
        // with no extras or no EXTRA_LINK value, url is null and nothing loads.
        val url =
            if (intentExtras != null) intentExtras.getString(
                EXTRA_LINK,
                null
            ) else null
        if (url != null) {
            eLog.DEBUG(
                TAG,
                "[OnResume] link/$url"
            )

            // try to load
            if (webView != null) webView!!.loadUrl(url)
        }
    }
    //endregion

    companion object {
        /**
         * Extra key written by Start and read back in OnResume.
         */
        private const val EXTRA_LINK: String = "extra_link"

        private const val TAG: String = "aAdCampaign"

        //region Static Public Helper
        @JvmStatic
        fun Start(_adCompanyLink: String) {
            // Because startActivity is called on the application object rather than an Activity,
            // the intent needs FLAG_ACTIVITY_NEW_TASK, which is added below.
            eLog.DEBUG(
                TAG,
                "[Start] _adCompanyLink/$_adCompanyLink"
            )

            // prepare intent
            val intent = Intent(
                /* packageContext = */ eApplication.ApplicationContext(),
                /* cls = */ aAdCampaign::class.java
            )

            // prepare data
            intent.putExtra(
                EXTRA_LINK,
                _adCompanyLink
            )

            // update flags
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

            // do start
            eApplication.Instance().startActivity(intent)
        }
        //endregion
    }

}
