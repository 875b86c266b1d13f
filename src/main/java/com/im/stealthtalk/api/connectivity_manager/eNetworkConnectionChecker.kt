/*
 * Runs a one-off HTTPS reachability probe on a background thread and reports the outcome to the
 * app-wide connectivity manager. doInBackground returns false without a request when no network is
 * connected; otherwise it connects with short timeouts and treats only a 200 response as online,
 * with any exception counting as offline. onPostExecute, on the main thread, forwards the result
 * unless the task was cancelled, which lets eConnectivityManager drop superseded probes.
 */
package com.im.stealthtalk.api.connectivity_manager

import android.os.AsyncTask
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.eCore
import com.im.stealthtalk.ui.utils.eUtilsAppServices
import java.net.URL
import javax.net.ssl.HttpsURLConnection

class eNetworkConnectionChecker : AsyncTask<Void?, Void?, Boolean>() {

    companion object {}

    // functions
    override fun doInBackground(vararg params: Void?): Boolean {
        val REMOTE_SERVER = "https://chat-service.example/node-api/network-check"
        eLog.DEBUG(
            "eNetworkConnectionChecker",
            "[doInBackground]"
        )
        val activeNetwork = eUtilsAppServices.ConnectivityManager().activeNetworkInfo
        if (activeNetwork == null || !activeNetwork.isConnected) {
            return false
        }
        try {
            val url = URL(REMOTE_SERVER)
            val urlc = url.openConnection() as HttpsURLConnection
            urlc.setRequestProperty("User-Agent", "Test")
            urlc.setRequestProperty("Connection", "close")
            // Timeouts are in milliseconds, capping a stalled probe at roughly seven seconds.
            urlc.connectTimeout = 3000
            urlc.readTimeout = 4000
            urlc.connect()
            return urlc.responseCode == 200
        } catch (err: Exception) {
            eLog.DEBUG(
                "eNetworkConnectionChecker",
                "[doInBackground] " + err.localizedMessage
            )
        }
        return false
    }

    override fun onPostExecute(_result: Boolean) {
        super.onPostExecute(_result)
        eLog.DEBUG(
            _sender = "eNetworkConnectionChecker",
            _msg = "[onPostExecute] _result/$_result"
        )
        if (!isCancelled) {
            eCore.Get().ConnectivityManager()
                .OnConnectionCheckResult(_result)
        }
    }
}
