/*
 * Builds a browser sign-in authorization URL that asks for a virtual phone number to rent and
 * publishes it through LiveData. It also reads the redirect that comes back and passes the
 * received number to the current account's create operation. Init sets the user mode used by both
 * steps. If RedirectURL is called without Init, it uses the default EXPIRED mode.
 */
package com.im.stealthtalk.ui.view_models.account_create.virtual_phone_number

import android.net.Uri

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import com.im.stealthtalk.api.controls.lobby_control.enums.eUserMode
import com.im.stealthtalk.eCore
import com.im.stealthtalk.ui.utils.extentions.eExtensionsInt.INVALID_ID
import com.im.stealthtalk.ui.view_models.eViewModel
import com.im.stealthtalk.utils.eUtilsConst

class eViewModelFragmentRegistrationVirtualPhoneNumber : eViewModel() {
    companion object

    // region PRIVATE

    private val urlLiveData = MutableLiveData<Uri>()

    /**
     * Default until Init runs. RedirectURL forwards this value to the create operation.
     */
    private var userMode = eUserMode.EXPIRED

    // endregion


    // region PUBLIC

    fun Init(_userMode: Int) {
        userMode = eUserMode.FromValue(_userMode)
        // Takes the first account settings whose user mode equals the requested one. If there is
        // none, or it has no phone-number settings, the rent mode becomes Int.INVALID_ID.
        val settings = eCore.Get().AccountsCtrl().Settings().firstOrNull {
            it.userMode == userMode
        }
        val phoneCountrySettings = settings?.phoneNumberSettings
        val virtualPhoneRentMode = if(settings == null ||
            null == phoneCountrySettings) Int.INVALID_ID else phoneCountrySettings.mode

        // An OpenID Connect authorization-code request. The host depends on the master-release
        // flag and the client id on the enterprise flag. The scope, locale and the two
        // virtual_pn_rent parameters are fixed apart from the rent mode, which is sent as its
        // decimal string.
        val url = Uri.Builder()
                .scheme("https")
                .authority(if(eUtilsConst.IsMasterRelease) "login.hypersecureid.com" else "login-stage.hypersecureid.com")
                .appendPath("auth")
                .appendPath("realms")
                .appendPath("HyperID")
                .appendPath("protocol")
                .appendPath("openid-connect")
                .appendPath("auth")
                .appendQueryParameter("response_type", "code")
                .appendQueryParameter("client_id", if(eUtilsConst.IsEnterprise) "<CLIENT_ID_ENTERPRISE>" else "<CLIENT_ID>")
                .appendQueryParameter("redirect_uri", "https://localhost:8443/auth/hyper-id/callback/")
                .appendQueryParameter("scope", "openid email user-data-set second-factor-auth-client virtual-phone-numbers")
                .appendQueryParameter("ui_locales", "en")
                .appendQueryParameter("virtual_pn_rent", "1")
                .appendQueryParameter("virtual_pn_rent_mode", virtualPhoneRentMode.toString())
                .build()

        // setValue must run on the main thread, so Init must be called there. A later observer
        // still gets this latest URL.
        urlLiveData.value = url
    }

    /**
     * Registers the observer for the owner's lifecycle. It receives the URL built by Init.
     */
    fun ObserveURL(_owner: LifecycleOwner, _observer: Observer<Uri>) {
        urlLiveData.observe(_owner, _observer)
    }

    /**
     * Does nothing when the core is not initialized, the redirect has no virtual_phone_number
     * query parameter, or there is no current account or create operation.
     */
    fun RedirectURL(_redirectUrl: Uri) {
        if(eCore.IsInitialized()) {
            val virtualPhoneNumber = _redirectUrl.getQueryParameter("virtual_phone_number")
            if(null != virtualPhoneNumber) {
                val account = eCore.Get().AccountsCtrl().AccountCurrent()
                if(null != account) {
                    val operation = account.OperationCreate()
                    operation?.VirtualPhoneNumberReceived(virtualPhoneNumber, userMode)
                }
            }
        }
    }

    // endregion
}
