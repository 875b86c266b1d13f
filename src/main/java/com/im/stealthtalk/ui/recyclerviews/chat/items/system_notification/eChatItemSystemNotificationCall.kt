/*
 * Turns a call record from chat history into a system-notification chat item with a localized
 * caption, an icon and an optional participant line. Caption() joins CallType(), an optional group
 * word, the localized call word and TimestampFormat(). TimestampFormat() adds the date and, for
 * some outcomes, the call length. IconResourceId() picks a drawable from the call type and
 * direction. Participants() resolves each participant's name through the address book. The
 * direction also chooses which of the two companion codes goes to the base class.
 */
package com.im.stealthtalk.ui.recyclerviews.chat.items.system_notification

import com.im.stealthtalk.R
import com.im.stealthtalk.api.controls.call_control.enums.eCallDirection
import com.im.stealthtalk.api.controls.history_control.enums.eHistorySystemNotificationCallReason
import com.im.stealthtalk.api.controls.history_control.enums.eHistorySystemNotificationCallType
import com.im.stealthtalk.api.controls.history_control.enums.eHistorySystemNotificationType
import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.eCore
import com.im.stealthtalk.jni.events.history.eSystemNotificationCallParticipant
import com.im.stealthtalk.ui.recyclerviews.chat.items.base.eChatItemSystemNotification
import com.im.stealthtalk.ui.utils.eTimestamp

open class eChatItemSystemNotificationCall(id: Int, chatId: Int, timestamp: Long, serverId: Int, isSeen: Boolean, val direction: eCallDirection, val callType: eHistorySystemNotificationCallType, val reason: eHistorySystemNotificationCallReason, private val isSecure: Boolean, private val isVerification: Boolean, val isGroup: Boolean, private val startDt: Long, private val finishDt: Long, private val participants: List<eSystemNotificationCallParticipant>?) : eChatItemSystemNotification((if (direction == eCallDirection.INCOMING) ITEM_CALL_INCOMING else ITEM_CALL_OUTGOING), chatId, timestamp, id, serverId, eHistorySystemNotificationType.CALL, isSeen) {
    /**
     * Builds the caption, such as "<verification> <group> <call>, <date>(<duration>)", then
     * capitalizes the first character. The group word appears only when isGroup is set.
     */
    override fun Caption(): String {
        var call = CallType()

        if (isGroup)
            call += " " + eLocalizationControl.Get("achat_system_notification_call_type_group")

        call += " " + eLocalizationControl.Get("achat_system_notification_call")
        call += TimestampFormat()

        // Only the first character changes, using the case rules of the current localization
        // locale, so a lowercase localized type word can open the sentence. Characters that are
        // already uppercase or are not letters are left as they are.
        if (call.isNotEmpty()) call = call.replaceFirstChar { if (it.isLowerCase()) it.titlecase(eLocalizationControl.LocaleCurrent()) else it.toString() }
        return call
    }

    private fun CallType(): String {
        // isVerification takes precedence over isSecure, so when both are true the verification
        // key is used.
        val type = if (isVerification) "achat_system_notification_call_type_verification" else if (isSecure) "achat_system_notification_call_type_stealth" else "achat_system_notification_call_type_secure"
        return eLocalizationControl.Get(type)
    }

    private fun TimestampFormat(): String {
        // Starts with a comma separator so the result can be appended directly after the call
        // word.
        var call = ", " + eTimestamp.DateTimeStringChat(dtLast)

        // The length is shown only when finishDt is positive; without a finish time only the date
        // remains. For example, startDt 1000 and finishDt 61000 pass 60000 to eTimestamp.Duration.
        if (finishDt > 0)
            when (callType) {
                eHistorySystemNotificationCallType.COMPLETED -> call += "(" + eTimestamp.Duration(finishDt - startDt, false).trim() + ")"

                // A failed call shows its length only when the connection failed on either side.
                // Any other failure reason shows just the date.
                eHistorySystemNotificationCallType.FAILED -> {
                    when (reason) {
                        eHistorySystemNotificationCallReason.FAILED_BY_CONNECTION_ME,
                        eHistorySystemNotificationCallReason.FAILED_BY_CONNECTION_PARTNER -> call += "(" + eTimestamp.Duration(finishDt - startDt, false).trim() + ")"
                        else -> {}
                    }
                }

                else -> {}
            }

        return call
    }

    fun IconResourceId(): Int {
        eLog.DEBUG("eChatItemSystemNotificationCall", "[IconResourceId] callType/$callType, direction/$direction")
        var id = 0

        // COMPLETED selects the incoming or outgoing completed icon. Every other outgoing type,
        // MISSED included, gets the outgoing failed icon. An incoming MISSED call gets the missed
        // icon, and any other incoming type gets the incoming failed icon. Each branch overwrites
        // the initial 0.
        when (callType) {
            eHistorySystemNotificationCallType.COMPLETED -> id = if (direction == eCallDirection.INCOMING) R.drawable.ic_chat_system_notification_call_complete_incoming else R.drawable.ic_chat_system_notification_call_complete_outgoing

            else -> id = if (direction == eCallDirection.INCOMING) {
                if (callType == eHistorySystemNotificationCallType.MISSED) R.drawable.ic_chat_system_notification_call_incoming_missed else R.drawable.ic_chat_system_notification_call_failed_incoming
            } else R.drawable.ic_chat_system_notification_call_failed_outgoing
        }

        return id
    }

    fun Participants(): String {
        var participantsStr = ""
        // A null list or a list with a single participant yields an empty string.
        if (participants != null && participants.size > 1) {
            // Produces text like "3 <label>: A, B, C", using joinToString's default ", "
            // separator.
            participantsStr = String.format("%d %s: %s", participants.size, eLocalizationControl.Get("achat_system_notification_call_participants"), participants.joinToString { participant: eSystemNotificationCallParticipant ->
                val contactRecord = eCore.Get().AddressBookControl().Records().FindByUidTRI(participant.uidTRI)
                // An address-book record wins if it has a first or last name. Otherwise both names
                // from the participant are used, or whichever one exists. If both are null,
                // toString() yields the text "null".
                if (contactRecord != null && (contactRecord.FirstName() != null || contactRecord.LastName() != null)) return@joinToString contactRecord.FullName()
                if (participant.firstName != null && participant.lastName != null) return@joinToString participant.firstName + " " + participant.lastName
                (participant.firstName ?: participant.lastName).toString()
            })
        }

        return participantsStr
    }

    companion object {
        /**
         * The constructor chooses between these two codes by direction and passes the result as
         * the base class's first argument.
         */
        private val ITEM_CALL_INCOMING = 20
        private val ITEM_CALL_OUTGOING = 21
    }
}
