/*
 * Collects device details and user feedback into one JSON object, then sends it as a single
 * "data=<json>" string through eCore's event dispatch. The JSON is built before sending, so a
 * build failure returns early and nothing is sent.
 */
package com.im.stealthtalk.api.controls.feedback_control

import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.eCore
import com.im.stealthtalk.jni.events.feedback.eJNIEventFeedbackSend
import java.util.Locale
import org.json.JSONException
import org.json.JSONObject

class eFeedbackControl {

    enum class eFeedbackCategory {
        FEEDBACK_CATEGORY_BUG,
        FEEDBACK_CATEGORY_IDEA,
        FEEDBACK_CATEGORY_QUESTION,
    }

    private val JSON_FIELD_ID                       = "id"
    private val JSON_FIELD_MODEL                    = "model"
    private val JSON_FIELD_OS                       = "os"
    private val JSON_FIELD_SCREEN                   = "screen"
    private val JSON_FIELD_VERSION                  = "version"
    private val JSON_FIELD_EDITION                  = "edition"
    private val JSON_FIELD_CATEGORY                 = "category"
    private val JSON_FIELD_SUBJECT                  = "subject"
    private val JSON_FIELD_MESSAGE                  = "message"
    private val POST_DATA_KEY_NAME                  = "data"
    private val TAG = "eFeedbackControl"

    /**
     * Returns false if any JSON put throws; otherwise it returns whatever eCore.EventSend reports
     * for the queued event.
     */
    fun Send(category : Int, _subject: String, _text: String) : Boolean {

        val json = JSONObject()
        try {
            json.put(JSON_FIELD_MODEL, eCore.Get().Config().deviceModel)
            json.put(JSON_FIELD_OS, eCore.Get().Config().deviceOSVersion)
            // Each dimension is converted with toInt, which drops any fraction: a width of 1080.7
            // becomes 1080, giving "1080x1920".
            val screen = String.format(Locale.getDefault(), "%dx%d", eCore.Get().Config().screenWidth.toInt(), eCore.Get().Config().screenHeight.toInt())
            json.put(JSON_FIELD_SCREEN, screen)
            json.put(JSON_FIELD_VERSION, eCore.Get().Config().appVersionNumber)
            json.put(JSON_FIELD_EDITION, "TestFlight")
            // The category is stored as the raw Int it was given.
            json.put(JSON_FIELD_CATEGORY, category)
            json.put(JSON_FIELD_SUBJECT, _subject)
            json.put(JSON_FIELD_MESSAGE, _text)

        } catch (e: JSONException) {
            eLog.ERROR(TAG, e.localizedMessage)
            return false
        }

        // For example, this yields data={"model":"…","os":"…",…}.
        val postData = String.format("%s=%s", POST_DATA_KEY_NAME, json.toString())

        // Send feedback message
        return eCore.EventSend(eJNIEventFeedbackSend(postData))
    }

}
