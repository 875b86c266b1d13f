/*
 * Sends outgoing messages from a background task. execute receives eMessage objects, and
 * doInBackground calls Send on each one, passing the task itself. Text messages go to the SDS
 * control, with the secure flag and self-destruct period read back through the task's private
 * accessors, which simply return the message's own fields. URI image messages are decoded,
 * re-encoded as PNG and then as Base64, and the companion helper builds and starts a task for one
 * such message.
 */
package com.im.stealthtalk.ui.utils.async_tasks

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.Base64

import com.im.stealthtalk.api.controls.sds_control.eSelfDestructPeriod
import com.im.stealthtalk.eApplication
import com.im.stealthtalk.eCore
import com.im.stealthtalk.ui.utils.async_tasks.generic.eAsyncTask
import com.im.stealthtalk.ui.utils.eUtilsUiThread

import java.io.ByteArrayOutputStream
import java.io.File

class eSendTask : eAsyncTask<eSendTask.eMessage, Void, Void?>() {

    abstract class eMessage(val uidTRI : Int, val isSecure : Boolean, val selfDestructPeriod : eSelfDestructPeriod) {
        abstract fun Send(_task : eSendTask)
    }

    /**
     * The constructor fixes text messages as non-secure with SDP_NEVER, so callers cannot choose
     * either value.
     */
    class eTextMessage(uidTRI : Int, private val text : String) : eMessage(uidTRI, false, eSelfDestructPeriod.SDP_NEVER) {
        override fun Send(_task : eSendTask) {
            eCore.Get().SDSControl().SendSDS(uidTRI, _task.IsSecure(this), text, _task.GetSelfDestructPeriod(this))
        }
    }

    /**
     * Nothing happens when the URI is null, cannot be opened or does not decode to a bitmap. With
     * autoClean true, the file at the URI's path is deleted after encoding, if it exists.
     */
    class eUriImageMessage @JvmOverloads constructor(uidTRI : Int, secure : Boolean, _selfDestructPeriod : eSelfDestructPeriod, _uri : Uri?, _autoClean : Boolean = false) : eMessage(uidTRI, secure, _selfDestructPeriod) {
        private val fileUri = _uri
        private val autoClean = _autoClean
        override fun Send(_task : eSendTask) {
            if (fileUri != null) {
                val inputStream = eApplication.Instance().contentResolver.openInputStream(fileUri)
                if (inputStream != null) {
                    val byteArray = ByteArrayOutputStream()
                    val bm = BitmapFactory.decodeStream(inputStream)
                    if (bm != null) {
                        // PNG is lossless, so the quality value 100 does not change the output.
                        bm.compress(Bitmap.CompressFormat.PNG, 100, byteArray)
                        // Flag 0 is Base64.DEFAULT, which inserts line breaks into long output.
                        Base64.encodeToString(byteArray.toByteArray(), 0)?.let {
                            if (autoClean) {
                                val path = fileUri.path
                                if (path != null) {
                                    val fdelete = File(path)

                                    if (fdelete.exists()) {
                                        fdelete.delete()
                                    }
                                }
                            }
                            eUtilsUiThread.Post {
                            }
                        }
                        // Recycling frees the decoded pixels as soon as the PNG bytes have been
                        // taken.
                        bm.recycle()
                        byteArray.close()
                    }
                }
            }
        }
    }

    class eBase64ImageMessage(uidTRI : Int, private val base64Message : String) : eMessage(uidTRI, false, eSelfDestructPeriod.SDP_NEVER) {
        override fun Send(_task : eSendTask) {
            eUtilsUiThread.Post {

            }
        }
    }

    companion object {
        /**
         * Builds a new task holding a single image message and executes it; here _uri must be
         * non-null, although eUriImageMessage accepts null.
         */
        fun SendUriImageMessage(uidTRI : Int, secure : Boolean, _selfDestructPeriod : eSelfDestructPeriod, _uri : Uri, _autoClean : Boolean) {
            eSendTask().execute(eUriImageMessage(uidTRI, secure, _selfDestructPeriod, _uri, _autoClean))
        }
    }

    private fun GetSelfDestructPeriod(message : eMessage) : eSelfDestructPeriod {
        return message.selfDestructPeriod
    }

    private fun IsSecure(message : eMessage) : Boolean {
        return message.isSecure
    }

    override fun doInBackground(vararg _messages: eMessage?): Void? {
        // Null entries in the vararg are skipped, and the messages are sent one after another in
        // argument order.
        for (message in _messages) if (message != null) message.Send(this)
        return null
    }
}
