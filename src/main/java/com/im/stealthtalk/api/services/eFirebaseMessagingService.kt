package com.im.stealthtalk.api.services

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.eCore
import com.im.stealthtalk.ui.utils.eUtilsUiThread

/**
 * Push entry: hands each push's data to eAccountsCtrl.PushNotificationReceived and a new token to
 * the core (1102). The push's data keys are the names of eOperationAccountPush's values. Firebase
 * calls in on a worker thread, so the handling is posted to the main thread the controls run on.
 */
class eFirebaseMessagingService : FirebaseMessagingService() {

    companion object {
        private const val TAG = "eFirebaseMessagingService"
    }

    override fun onMessageReceived(_message: RemoteMessage) {
        val data = _message.data
        eLog.DEBUG(TAG, "[onMessageReceived] data/$data")

        // A push without a reason has nothing to handle.
        val reason = data["reason"]?.toIntOrNull() ?: return

        eUtilsUiThread.Post {
            // Push data values are all strings. Each field is parsed here, and a missing or
            // malformed one becomes null rather than throwing.
            eCore.Get().AccountsCtrl().PushNotificationReceived(
                reason,
                data["billingStateValue"]?.toIntOrNull(),
                data["expirationDate"]?.toLongOrNull(),
                data["uidTRI"]?.toIntOrNull(),
                data["itemId"]?.toIntOrNull(),
                data["dt"]?.toLongOrNull(),
                data["adCompanyLink"],
                data["srcUidTRI"]?.toIntOrNull(),
                data["dstUidTRI"]?.toIntOrNull()
            )
        }
    }

    override fun onNewToken(_token: String) {
        eLog.DEBUG(TAG, "[onNewToken]")
        // The token itself is kept out of the log line.
        eUtilsUiThread.Post { eCore.Get().LobbyControl().FirebaseTokenUpdate(_token) }
    }
}
