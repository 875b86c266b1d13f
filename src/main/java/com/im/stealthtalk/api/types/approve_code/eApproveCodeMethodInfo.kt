/*
 * Pairs an approval-code method with the data that method carries. INVALID and OTP carry nothing
 * and are singletons.
 */
package com.im.stealthtalk.api.types.approve_code

sealed class eApproveCodeMethodInfo(val method: eApproveCodeMethod){
    object eInvalid: eApproveCodeMethodInfo(method = eApproveCodeMethod.INVALID)
    object eOTP: eApproveCodeMethodInfo(method = eApproveCodeMethod.ONE_TIME_PASSWORD)

    /**
     * actionId is 0 when not given, and phoneNumber may be null.
     */
    data class eSMS(val phoneNumber: String?, val actionId: Long = 0): eApproveCodeMethodInfo(method = eApproveCodeMethod.SMS)

    data class eEmail(val email: String?, val actionId: Long = 0): eApproveCodeMethodInfo(method = eApproveCodeMethod.EMAIL)

    data class eHyperId(val action: String?): eApproveCodeMethodInfo(method = eApproveCodeMethod.HYPER_ID_AUTHENTICATOR)
}
