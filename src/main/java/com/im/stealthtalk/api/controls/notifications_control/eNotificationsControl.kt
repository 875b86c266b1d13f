/*
 * Keeps the app's Android system-bar notifications in step with native events: incoming messages,
 * missed calls, lobby state and address book changes. Incoming messages are merged into one list
 * of per-contact entries, newest first, and every change to that list rebuilds a single combined
 * notification that shows one contact or a group, or cancels it when the list is empty. On Android
 * O and later, Init creates the notification channels and creates them again when the localization
 * changes, so their shown names follow the language; Done removes that listener and cancels every
 * notification. Native events arrive through OnJNIEventHandle, which casts each one and sends it
 * to its handler.
 */
package com.im.stealthtalk.api.controls.notifications_control

import android.app.NotificationChannel
import android.app.NotificationManager
import android.media.AudioAttributes
import android.media.RingtoneManager
import android.os.Build
import androidx.annotation.RequiresApi
import com.im.stealthtalk.R
import com.im.stealthtalk.api.controls.address_book_control.eABRecord
import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl
import com.im.stealthtalk.api.controls.notifications_control.notifications.call.eNotificationCallMissed
import com.im.stealthtalk.api.controls.notifications_control.notifications.eNotification
import com.im.stealthtalk.api.controls.notifications_control.notifications.sds.eNotificationSDS
import com.im.stealthtalk.api.controls.notifications_control.notifications.sds.eNotificationSDSGroup
import com.im.stealthtalk.api.controls.notifications_control.notifications.sds.eNotificationSDSPerson
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.eApplication
import com.im.stealthtalk.eCore
import com.im.stealthtalk.events.eEvent
import com.im.stealthtalk.events.eEventListener
import com.im.stealthtalk.events.eEventRouter
import com.im.stealthtalk.jni.events.address_book.eJNIEventABRecordDelete
import com.im.stealthtalk.jni.events.address_book.eJNIEventABRecordUpdate
import com.im.stealthtalk.jni.events.context.eJNIEventContextNotificationAdd
import com.im.stealthtalk.jni.events.context.eJNIEventContextNotificationMissedCall
import com.im.stealthtalk.jni.events.eJNIEvent
import com.im.stealthtalk.ui.utils.eUtilsAppServices
import com.im.stealthtalk.ui.utils.eUtilsEnvironment

class eNotificationsControl {
    companion object

    /**
     * Set only by Init on API 26 and later and stays null otherwise; Done unregisters it only if
     * it was set.
     */
    private var channelNamesUpdater: eEventListener? = null
    /**
     * While false, OnReceiveSDS drops incoming messages; EnableSdsNotifications also clears the
     * list when it turns this off.
     */
    private var enableSdsNotifications: Boolean = true

    /**
     * One entry per contact, newest at index 0 because OnReceiveSDS always inserts there; every
     * SDS method reads or changes this list.
     */
    private val itemsSDS : eNotificationItems = eNotificationItems()

    /**
     * Removes the entry without rebuilding the notification and cancels it by id only once the
     * list is empty; CancelUserSds is the path that rebuilds after a removal.
     */
    private fun DeleteNotificationByRecordUid(uid: Int) {
        itemsSDS.DeleteByUid(uid)

        if (itemsSDS.isEmpty()) {
            val notificationManager = eUtilsAppServices.NotificationManager()
            notificationManager.cancel(R.id.notification_systembar_sds)
        }
    }

    /**
     * Rebuilds from itemsSDS: an empty list cancels the notification, one entry shows the
     * single-contact form and two or more show the group form.
     */
    private fun NotificationSDSUpdate() {
        val notificationManager = eUtilsAppServices.NotificationManager()

        if (itemsSDS.isEmpty()) {
            eLog.DEBUG("eNotificationsControl", "Cancelling sds notifications")
            eNotificationSDS.CancelNotification(notificationManager)
            return
        }

        val notificationSds : eNotificationSDS =
            if (itemsSDS.size == 1)
                // The size check above guarantees that index 0 exists.
                eNotificationSDSPerson(itemsSDS.get(0)!!)
            else
                eNotificationSDSGroup(itemsSDS)

        eLog.DEBUG("eNotificationsControl", "Updating sds notifications")
        // This id must match the message channel created in RegisterNotificationsChannels.
        notificationSds.Show(notificationManager, "com.app.stealthtalk.notification.sds")
    }

    private fun OnABRecordDelete(_ev : eJNIEventABRecordDelete) {
        DeleteNotificationByRecordUid(_ev.uid)
    }

    /**
     * A contact that is no longer a partner loses its pending message entry; a uid that is not in
     * the address book is ignored.
     */
    private fun OnABRecordUpdate(_ev : eJNIEventABRecordUpdate) {
        val abRecord : eABRecord? = eCore.Get().AddressBookControl().Records().FindByUid(_ev.uid)
        if (abRecord == null) {
            return
        }
        if (!abRecord.IsPartner()) {
            DeleteNotificationByRecordUid(_ev.uid)
        }
    }

    /**
     * Prefers the uid and full name of the address book record found by uidTRI; without a record,
     * or when its first and last names are both blank, it falls back to the event's names keyed by
     * uidTRI, for example firstName "Ann" and a null lastName give the text "Ann ".
     */
    private fun OnCallMissed(_ev : eJNIEventContextNotificationMissedCall) {
        var notificationCallMissed : eNotification? = null

        val abRecord : eABRecord? = eCore.Get().AddressBookControl().Records().FindByUidTRI(_ev.uidTRI)
        if (abRecord != null) {
            eLog.DEBUG("eNotificationsControl", "[OnCallMissed] partner found/" + abRecord.FullName())

            // Leaving the notification null here sends a record with no usable name to the
            // fallback below.
            if (abRecord.FirstName().isNullOrBlank() && abRecord.LastName().isNullOrBlank()) {
                //empty name
            }
            else {
                notificationCallMissed = eNotificationCallMissed(
                    abRecord.Uid(),
                    abRecord.FullName().toString()
                )
            }
        }

        if (notificationCallMissed == null) {
            // The id passed here is uidTRI, not an address book uid, and each null name becomes
            // empty, so two null names give a single space.
            notificationCallMissed = eNotificationCallMissed(
                _ev.uidTRI,
                String.format(
                    "%s %s",
                    _ev.firstName.orEmpty(),
                    _ev.lastName.orEmpty()
                )
            )
        }

        val notificationManager = eUtilsAppServices.NotificationManager()
        notificationCallMissed.Show(notificationManager, "com.app.stealthtalk.notification.call_missed")
    }

    /**
     * Going offline drops the call notification; coming online changes nothing.
     */
    private fun OnLobbyStateUpdate() {
        val online = eCore.Get().LobbyControl().IsOnline()
        if (!online) {
            CancelCall()
        }
    }

    private fun OnNotificationAdd(_ev : eJNIEventContextNotificationAdd) {
        // Only type 0 goes to OnReceiveSDS; every other type is ignored.
        when (_ev.notificationType) {
            0 -> OnReceiveSDS(_ev)
            else -> {}
        }
    }

    private fun OnReceiveSDS(_sds : eJNIEventContextNotificationAdd) {
        if (!enableSdsNotifications) {
            return
        }

        val historyControl = eCore.Get().HistoryControl()

        // Skipped only when that contact's session is open and the app is in the foreground; an
        // open session while in the background still notifies.
        if (historyControl.IsSessionOpened(_sds.abItemUid)) {
            if (!eApplication.isBackgroundMode) {
                return
            }
        }

        // An existing entry has only dt, unreadCount, isProtected and text refreshed, with the
        // text replaced by the localized image label for images.
        var item: eNotificationItem? = itemsSDS.FindByABItemUid(_sds.abItemUid)
        if (item != null) {
            item.dt = _sds.dt
            item.unreadCount = _sds.unreadCountSession
            item.isProtected = _sds.isProtected
            item.text = if (_sds.isImage) eLocalizationControl.Get("notification_system_sds_income_type_image") else _sds.text
            // Removing it before inserting at 0 keeps one entry per contact and moves it to the
            // front, e.g. [B, A] plus a message from A gives [A, B].
            itemsSDS.remove(item)
        }
        else {
            // A new entry stores the text as received and keeps the image and location flags
            // separately.
            item = eNotificationItem(
                _sds.dt,
                _sds.abItemUid,
                _sds.unreadCountSession,
                _sds.isProtected,
                _sds.isImage,
                _sds.isLocation,
                _sds.text
            )
        }

        itemsSDS.add(0, item)

        NotificationSDSUpdate()
    }

    /**
     * Builds ten channels and creates them in one call; for an id that already exists Android
     * updates only the name and description, so changing the other settings here does not reach
     * devices where the channel already exists.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    private fun RegisterNotificationsChannels() {
        val channelVerificationIncomming : NotificationChannel = NotificationChannel(
            "com.app.stealthtalk.notification.verification.incoming",
            eLocalizationControl.Get("notification_system_channel_verification_incoming"),
            NotificationManager.IMPORTANCE_HIGH
        )
        channelVerificationIncomming.enableLights(true)
        channelVerificationIncomming.enableVibration(true)
        // A null sound makes the channel silent while vibration stays enabled.
        channelVerificationIncomming.setSound(null, null)
        channelVerificationIncomming.setShowBadge(false)

        val channelVerificationCall : NotificationChannel = NotificationChannel(
            "com.app.stealthtalk.notification.verification.call",
            eLocalizationControl.Get("notification_system_channel_verification_call"),
            NotificationManager.IMPORTANCE_DEFAULT
        )
        channelVerificationCall.enableLights(true)
        channelVerificationCall.enableVibration(true)

        val channelVerificationInPerson : NotificationChannel = NotificationChannel(
            "com.app.stealthtalk.notification.verification.in_person",
            eLocalizationControl.Get("notification_system_channel_verification_in_person"),
            NotificationManager.IMPORTANCE_HIGH
        )
        channelVerificationInPerson.enableLights(true)
        channelVerificationInPerson.enableVibration(true)

        val channelSDS : NotificationChannel = NotificationChannel(
            "com.app.stealthtalk.notification.sds",
            eLocalizationControl.Get("notification_system_channel_sds"),
            NotificationManager.IMPORTANCE_HIGH
        )
        channelSDS.enableLights(true)
        // The message channel uses the app's own sound with notification usage attributes.
        channelSDS.setSound(
            eUtilsEnvironment.SDS_SOUND_URI,
            AudioAttributes
                .Builder()
                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build()
        )
        channelSDS.enableVibration(true)
        // Android reads the pattern as alternating off and on times, so this waits 10 ms and then
        // vibrates for 400 ms.
        channelSDS.setVibrationPattern(longArrayOf(10, 400))

        val channelCallIncomming : NotificationChannel = NotificationChannel(
            "com.app.stealthtalk.notification.call_incoming",
            eLocalizationControl.Get("notification_system_channel_call_incoming"),
            NotificationManager.IMPORTANCE_HIGH
        )
        channelCallIncomming.enableLights(false)
        channelCallIncomming.enableVibration(true)
        channelCallIncomming.setSound(null, null)
        channelCallIncomming.setShowBadge(false)

        val channelCallMissed : NotificationChannel = NotificationChannel(
            "com.app.stealthtalk.notification.call_missed",
            eLocalizationControl.Get("notification_system_channel_call_missed"),
            NotificationManager.IMPORTANCE_HIGH
        )
        channelCallMissed.enableLights(true)
        channelCallMissed.enableVibration(true)
        // Missed calls reuse the message sound.
        channelCallMissed.setSound(
            eUtilsEnvironment.SDS_SOUND_URI,
            AudioAttributes
                .Builder()
                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build()
        )
        channelCallMissed.setShowBadge(true)

        // The variable name differs from its id; notifications for active calls must use the
        // call_active id.
        val channelCallStatus : NotificationChannel = NotificationChannel(
            "com.app.stealthtalk.notification.call_active",
            eLocalizationControl.Get("notification_system_channel_call_active"),
            NotificationManager.IMPORTANCE_LOW
        )
        channelCallStatus.enableLights(false)
        channelCallStatus.enableVibration(true)
        channelCallStatus.setSound(null, null)
        channelCallStatus.setShowBadge(false)

        val channelSilent : NotificationChannel = NotificationChannel(
            "com.app.stealthtalk.notification.silent",
            eLocalizationControl.Get("notification_system_channel_silent"),
            NotificationManager.IMPORTANCE_LOW
        )
        channelSilent.enableLights(true)
        channelSilent.enableVibration(true)
        channelSilent.setSound(null, null)
        channelSilent.setShowBadge(true)

        val channelBilling : NotificationChannel = NotificationChannel(
            "com.app.stealthtalk.notification.billing",
            eLocalizationControl.Get("notification_system_channel_billing"),
            NotificationManager.IMPORTANCE_HIGH
        )
        channelBilling.enableLights(true)
        // Billing uses the system default notification sound instead of the app sound.
        channelBilling.setSound(
            RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION),
            AudioAttributes
                .Builder()
                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build()
        )
        channelBilling.enableVibration(true)
        channelBilling.setVibrationPattern(longArrayOf(10, 400))

        val channelUploadingFile : NotificationChannel = NotificationChannel(
            "com.app.stealthtalk.notification.uploading_file",
            eLocalizationControl.Get("notification_system_channel_uploading_file"),
            NotificationManager.IMPORTANCE_LOW
        )
        channelUploadingFile.enableLights(true)
        channelUploadingFile.enableVibration(true)
        channelUploadingFile.setSound(null, null)
        channelUploadingFile.setShowBadge(false)

        val notificationManager = eUtilsAppServices.NotificationManager()
        notificationManager.createNotificationChannels(
            mutableListOf<NotificationChannel>(
                channelVerificationIncomming,
                channelVerificationCall,
                channelVerificationInPerson,
                channelSDS,
                channelCallIncomming,
                channelCallStatus,
                channelCallMissed,
                channelSilent,
                channelBilling,
                channelUploadingFile
            )
        )
    }

    /**
     * Cancels the notification first and then empties the list, without a rebuild.
     */
    fun CancelAllSds() {
        val notificationManager = eUtilsAppServices.NotificationManager()

        eNotificationSDS.CancelNotification(notificationManager)

        itemsSDS.clear()
    }

    fun CancelCall() {
        eLog.DEBUG("eNotificationsControl", "[CancelCall]")

        val notificationManager = eUtilsAppServices.NotificationManager()

        // Cancels only the notification posted under this resource id.
        notificationManager.cancel(R.id.notification_systembar_call)
    }

    fun CancelUserSds(uid: Int) {
        // Rebuilds only when an entry was actually removed, so an unknown uid leaves the
        // notification unchanged.
        if (itemsSDS.DeleteByUid(uid)) {
            NotificationSDSUpdate()
        }
    }

    fun CancelVerification() {
        eLog.DEBUG("eNotificationsControl", "[CancelVerification]")

        val notificationManager = eUtilsAppServices.NotificationManager()

        notificationManager.cancel(R.id.notification_systembar_verification)
    }

    /**
     * cancelAll removes every notification this app has posted, not only the ones this class
     * tracks.
     */
    fun Done() {
        channelNamesUpdater?.let { eEventRouter.Unregister(it) }

        val notificationManager = eUtilsAppServices.NotificationManager()
        notificationManager.cancelAll()
    }

    /**
     * Acts only on a change; disabling clears pending entries, while enabling does not bring them
     * back.
     */
    fun EnableSdsNotifications(_enable: Boolean) {
        if (enableSdsNotifications != _enable) {
            enableSdsNotifications = _enable
            if (!enableSdsNotifications) {
                CancelAllSds()
            }
        }
    }

    fun Init() {
        // Before Android O no channels exist, so nothing is registered there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Re-registering the channels refreshes their displayed names
            channelNamesUpdater = object : eEventListener {
                override fun OnEvent(_event: eEvent) {
                    when (_event.ID()) {
                        eEvent.EVENT_SETTINGS_LOCALIZATION_UPDATED -> RegisterNotificationsChannels()
                    }
                }
            }
            // Registered before the first creation so a later localization change re-creates the
            // channels with new names.
            eEventRouter.Register(channelNamesUpdater!!)

            RegisterNotificationsChannels()
        }
    }

    /**
     * Types not listed are ignored; the as casts throw if Cast returns another event type.
     */
    fun OnJNIEventHandle(_ev : eJNIEvent) {
        when (_ev.type) {
            eJNIEvent.TYPE_CONTEXT_NOTIFICATION_ADD -> OnNotificationAdd(_ev.Cast() as eJNIEventContextNotificationAdd)
            eJNIEvent.TYPE_CONTEXT_NOTIFICATION_MISSED_CALL -> OnCallMissed(_ev.Cast() as eJNIEventContextNotificationMissedCall)

            eJNIEvent.TYPE_LOBBY_STATE_UPDATE -> OnLobbyStateUpdate()

            eJNIEvent.TYPE_AB_RECORD_UPDATE -> OnABRecordUpdate(_ev.Cast() as eJNIEventABRecordUpdate)
            eJNIEvent.TYPE_AB_RECORD_DELETE -> OnABRecordDelete(_ev.Cast() as eJNIEventABRecordDelete)
        }
    }
} /* end class eNotificationsControl */
