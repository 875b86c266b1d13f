/*
 * A small stand-in for the library net.gotev:uploadservice 4.x (only 3.3 is served here), written from its callers
 * in the app (api/controls/file_transfer/file_upload).
 * Hands an upload's events to its RequestObserverDelegate on the main thread while the lifecycle owner is resumed;
 * an upload that ends while the owner is not resumed is told by onCompletedWhileNotObserving at the next resume,
 * and once the owner is destroyed nothing more is delivered.
 */
package net.gotev.uploadservice.observer.request

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import net.gotev.uploadservice.data.UploadInfo
import net.gotev.uploadservice.network.ServerResponse

class RequestObserver internal constructor(
    private val lifecycleOwner: LifecycleOwner,
    private val delegate: RequestObserverDelegate
) : LifecycleEventObserver {
    private val mainHandler = Handler(Looper.getMainLooper())
    private var isSubscribed = true
    private var completedWhileNotObserving = false

    init {
        lifecycleOwner.lifecycle.addObserver(this)
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                if (completedWhileNotObserving) {
                    completedWhileNotObserving = false
                    delegate.onCompletedWhileNotObserving()
                }
            }
            Lifecycle.Event.ON_DESTROY -> {
                isSubscribed = false
                lifecycleOwner.lifecycle.removeObserver(this)
            }
            else -> {}
        }
    }

    internal fun OnProgress(context: Context, uploadInfo: UploadInfo) =
        Deliver(false) { delegate.onProgress(context, uploadInfo) }

    internal fun OnSuccess(context: Context, uploadInfo: UploadInfo, serverResponse: ServerResponse) =
        Deliver(false) { delegate.onSuccess(context, uploadInfo, serverResponse) }

    internal fun OnError(context: Context, uploadInfo: UploadInfo, exception: Throwable) =
        Deliver(false) { delegate.onError(context, uploadInfo, exception) }

    internal fun OnCompleted(context: Context, uploadInfo: UploadInfo) =
        Deliver(true) { delegate.onCompleted(context, uploadInfo) }

    private fun Deliver(isLast: Boolean, call: () -> Unit) {
        mainHandler.post {
            if (!isSubscribed) return@post
            if (lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                call()
            } else if (isLast) {
                completedWhileNotObserving = true
            }
        }
    }
}
