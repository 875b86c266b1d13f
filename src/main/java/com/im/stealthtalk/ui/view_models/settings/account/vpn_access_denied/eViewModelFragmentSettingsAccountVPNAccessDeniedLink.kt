/*
 * Builds a sign-in link for the account whose VPN access was denied, and reports back when the
 * sign-in redirect comes in. Init looks up the pending VPN-access-denied operation and, if it
 * carries a non-blank email, publishes an authorization URI through linkLiveData.
 * RedirectUrlReceived later looks the operation up again and marks access as granted.
 */
package com.im.stealthtalk.ui.view_models.settings.account.vpn_access_denied

import android.net.Uri
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.im.stealthtalk.eCore
import com.im.stealthtalk.ui.view_models.eViewModel
import com.im.stealthtalk.utils.eUtilsConst

class eViewModelFragmentSettingsAccountVPNAccessDeniedLink: eViewModel()
{
    companion object

    /**
     * Stays null when there is no pending operation or its email is blank, so observers must
     * handle a missing link.
     */
    private val linkLiveData : MutableLiveData<Uri?> = MutableLiveData(null)

    fun Init()
    {
        val core = eCore.Get()

        val operation = core.AccountsCtrl().AccountVpnAccessDeniedOperationFind()

        operation?.hidEmail?.let { hid_email ->

            if (hid_email.isNotBlank())
            {
                val uriBuilder = Uri.Builder()

                uriBuilder.scheme("https")

                // Release builds and other builds point at different sign-in hosts, and the client
                // id below likewise depends on the enterprise flag.
                uriBuilder.authority(if (eUtilsConst.IsMasterRelease) "login.hypersecureid.com" else "login-stage.hypersecureid.com")

                uriBuilder.appendPath("auth")
                    .appendPath("realms")
                    .appendPath("HyperID")
                    .appendPath("protocol")
                    .appendPath("openid-connect")
                    .appendPath("auth")
                    .appendQueryParameter("response_type", "code")
                    .appendQueryParameter("client_id", if (eUtilsConst.IsEnterprise) "<ENTERPRISE_CLIENT_ID>" else "<CLIENT_ID>")
                    .appendQueryParameter(
                        "redirect_uri",
                        "https://localhost:8443/auth/hyper-id/callback/"
                    )
                    .appendQueryParameter(
                        "scope",
                        "openid email user-data-set second-factor-auth-client virtual-phone-numbers"
                    )
                    .appendQueryParameter("ui_locales", "en")
                    .appendQueryParameter("login_hint", operation.hidEmail)
                    .appendQueryParameter("is_login_hint_required", "1")

                val uri = uriBuilder.build()

                linkLiveData.value = uri
            }
        }
    }

    fun ObserveLink(_owner: LifecycleOwner, _observer: Observer<Uri?>)
    {
        linkLiveData.observe(_owner, _observer)
    }

    fun RedirectUrlReceived()
    {
        val core = eCore.Get()

        val operation = core.AccountsCtrl().AccountVpnAccessDeniedOperationFind()

        // When no operation is found, the redirect has no effect.
        operation?.AccessToVPNGranted()
    }
}
