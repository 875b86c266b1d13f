/*
 * Keeps the app's in-memory address book in step with events from the native core and with the
 * device's contacts. OnJNIEventHandle routes each core event by type to a handler that creates,
 * updates or deletes eABRecord entries and re-broadcasts the change through eEventRouter. A device
 * contacts load runs in stages: DeviceContactsLoad starts eDeviceRecordsLoader, which calls
 * OnDeviceRecordsLoaded, which starts eDeviceRecordsDataLoader, which calls
 * OnDeviceRecordsDataLoaded, which sends every device record to the core and then reports load
 * complete. A ContentObserver on the contacts data sends the core a debounced changed event and
 * also opens the editor for a phone contact this class has just inserted. Init or
 * PermissionRequest registers that observer and Done unregisters it.
 */
package com.im.stealthtalk.api.controls.address_book_control

import android.content.ContentProviderOperation
import android.content.ContentResolver
import android.content.Intent
import android.database.ContentObserver
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.ContactsContract

import com.im.stealthtalk.R
import com.im.stealthtalk.analitics.eTracker
import com.im.stealthtalk.api.controls.address_book_control.device_records.eDeviceRecord
import com.im.stealthtalk.api.controls.address_book_control.device_records.eDeviceRecordsDataLoader
import com.im.stealthtalk.api.controls.address_book_control.device_records.eDeviceRecordsLoader
import com.im.stealthtalk.api.controls.address_book_control.enums.eABPropertyGroupType
import com.im.stealthtalk.api.controls.address_book_control.enums.eABRecordType
import com.im.stealthtalk.api.controls.address_book_control.enums.eDeviceOS
import com.im.stealthtalk.api.controls.address_book_control.types.eABRecordProperty
import com.im.stealthtalk.api.controls.address_book_control.types.eABRecordPropertyPhone
import com.im.stealthtalk.api.controls.lobby_control.enums.eUserMode
import com.im.stealthtalk.api.controls.permissions_control.ePermission
import com.im.stealthtalk.api.controls.permissions_control.ePermissionCheckListener
import com.im.stealthtalk.api.controls.verification_control.enums.eVerificationType
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.eApplication
import com.im.stealthtalk.eCore
import com.im.stealthtalk.events.eEvent
import com.im.stealthtalk.events.eEventABCheckComplete
import com.im.stealthtalk.events.eEventABCheckStarted
import com.im.stealthtalk.events.eEventABPermissionContactsGranted
import com.im.stealthtalk.events.eEventABRecordAdd
import com.im.stealthtalk.events.eEventABRecordDelete
import com.im.stealthtalk.events.eEventABRecordUpdate
import com.im.stealthtalk.events.eEventABRecordUpdateProperty
import com.im.stealthtalk.events.eEventABRecordsUploaded
import com.im.stealthtalk.events.eEventRouter
import com.im.stealthtalk.jni.events.address_book.eJNIABRecord
import com.im.stealthtalk.jni.events.address_book.eJNIABRecordAvatar
import com.im.stealthtalk.jni.events.address_book.eJNIEventABCreatePhoneContact
import com.im.stealthtalk.jni.events.address_book.eJNIEventABRecordDelete
import com.im.stealthtalk.jni.events.address_book.eJNIEventABRecordSetFavorite
import com.im.stealthtalk.jni.events.address_book.eJNIEventABRecordStatusUpdate
import com.im.stealthtalk.jni.events.address_book.eJNIEventABRecordUpdate
import com.im.stealthtalk.jni.events.address_book.eJNIEventABRecordUpdateAvatar
import com.im.stealthtalk.jni.events.address_book.eJNIEventABRecordUpdateProperty
import com.im.stealthtalk.jni.events.address_book.eJNIEventABRecordsAvatarLoadedFromDB
import com.im.stealthtalk.jni.events.address_book.eJNIEventABRecordsChanged
import com.im.stealthtalk.jni.events.address_book.eJNIEventABRecordsLoadComplete
import com.im.stealthtalk.jni.events.address_book.eJNIEventABRecordsLoadStarted
import com.im.stealthtalk.jni.events.address_book.eJNIEventABRecordsLoadedFromDB
import com.im.stealthtalk.jni.events.eJNIEvent
import com.im.stealthtalk.ui.recyclerviews.items.in_app_notification.items.eInAppNotificationItemRecordAdded
import com.im.stealthtalk.ui.utils.eUtilsContact
import com.im.stealthtalk.ui.utils.eUtilsUiThread
import com.im.stealthtalk.ui.utils.extentions.eExtensionsInt

class eAddressBookControl
{
    companion object;

    // Non-null from the start of a device contacts load until OnDeviceRecordsLoaded stops it and
    // sets it back to null.
    private var contactsLoader     : eDeviceRecordsLoader?   = null;
    private var contactDataLoader  : eDeviceRecordsDataLoader? = null;
    // Set when the core asks for a load before the contacts permission is granted, so that
    // PermissionRequest can run the load once the permission arrives.
    private var isSyncRequestAvailable = false;
    // True from the core's check-started event until its check-complete event.
    private var isCheckingChanges  = false;

    private var contentObserver    : eDeviceContactsChangeListener? = null;

    // Device contacts from the last non-empty load, replaced as a whole by OnDeviceRecordsLoaded
    // and handed out by reference through DeviceRecords().
    private val deviceRecords = HashMap<String, eDeviceRecord>();
    private val records       = eABRecords();


    // Starts a fresh loader when none exists, or when the existing one has stopped running. A
    // request made while a loader is still running does nothing, so repeated load requests during
    // a load don't stack. Each start tells the core that loading has begun.
    private fun DeviceContactsLoad()
    {
        if (this.contactsLoader == null)
        {
            this.contactsLoader = eDeviceRecordsLoader(this);
            this.contactsLoader!!.Start();

            eCore.EventSend(eJNIEventABRecordsLoadStarted());
        }
        else if (!this.contactsLoader!!.IsRunning())
        {
            // A restart also drops the data loader from the previous round, so a stale second
            // stage can't report into the new load.
            this.contactDataLoader!!.Stop()
            this.contactDataLoader = null;

            this.contactsLoader = eDeviceRecordsLoader(this);
            this.contactsLoader!!.Start();

            eCore.EventSend(eJNIEventABRecordsLoadStarted());
        }
    }


    // Ends the check phase: clears the flag, notifies listeners and removes the in-app progress
    // notification.
    private fun OnJNIEventABCheckComplete()
    {
        eLog.WARNING("eAddressBookControl", "OnJNIEventABCheckComplete");

        this.isCheckingChanges = false;
        eEventRouter.Send(eEventABCheckComplete());

        eCore.Get().InAppNotificationsControl().NotificationRemove(R.id.inapp_notification_ab_process);
    }

    private fun OnJNIEventABCheckStarted()
    {
        eLog.WARNING("eAddressBookControl", "OnJNIEventABCheckStarted");

        this.isCheckingChanges = true;

        eEventRouter.Send(eEventABCheckStarted());
    }


    // Ignores uids with no matching record. Each of the four status fields is written only if it
    // differs, and one update event is sent only if at least one changed. For example, if only
    // isTyping goes from false to true, the record gets one write and one event.
    private fun OnJNIEventABRecordStatusUpdate(update: eJNIEventABRecordStatusUpdate)
    {
        val record = this.records.FindByUid(update.uid);
        if (record != null)
        {
            eLog.DEBUG("eAddressBookControl", "[OnJNIEventABRecordStatusUpdate] record found");

            var isUpdated   = false;
            val userModeNew = eUserMode.FromValue(update.userMode);

            if (record.UserMode() != userModeNew)
            {
                record.UserMode(userModeNew);
                isUpdated = true;
            }

            if (record.IsOnline() != update.isOnline)
            {
                record.IsOnline(update.isOnline);
                isUpdated = true;
            }

            if (record.IsAuthorized() != update.isAuthorized)
            {
                record.IsAuthorized(update.isAuthorized);
                isUpdated = true;
            }

            if (record.IsTyping() != update.isTyping)
            {
                record.IsTyping(update.isTyping);
                isUpdated = true;
            }

            if (isUpdated)
            {
                eEventRouter.Send(eEventABRecordUpdate(record));
            }
        }
    }


    // Sets the logo on each matching record whose avatar bytes are non-null. Avatars with an
    // unknown uid or no bytes are skipped.
    private fun OnJNIEventABRecordsAvatarsLoadedFromDB(db: eJNIEventABRecordsAvatarLoadedFromDB)
    {
        eLog.DEBUG("eAddressBookControl", "[OnJNIEventABRecordsAvatarsLoadedFromDB]");

        val avatars: List<eJNIABRecordAvatar>? = db.avatars;

        if (avatars != null)
        {
            for (avatar in avatars)
            {
                val record: eABRecord? = this.records.FindByUid(avatar.uid);
                if (record != null)
                {
                    if (avatar.avatar != null)
                    {
                        // The update event is built before decoding and posted in finally, so
                        // listeners hear about the record on the UI thread even when decoding
                        // throws and the logo stays unchanged.
                        val send = Runnable { eEventRouter.Send(eEventABRecordUpdate(record)) };
                        try
                        {
                            record.Logo(BitmapFactory.decodeByteArray(avatar.avatar!!, 0, avatar.avatar!!.size));
                        }
                        catch (e: Exception)
                        {
                            eLog.ERROR("eAddressBookControl", "Can't decode avatar(${e.localizedMessage}) for User(uid/${avatar.uid})");
                        }
                        finally
                        {
                            eUtilsUiThread.Post(send);
                        }
                    }
                }
            }
        }

        // Logs "null" for the count when the event carried no list.
        eLog.DEBUG("eAddressBookControl", "[OnJNIEventABRecordsAvatarsLoadedFromDB] complete  count/${avatars?.size}");
    }

    // Creates a record for each uid not yet known, fills it from the stored data and sends an
    // update event for it, never an add event. eEventABRecordsUploaded is sent once at the end,
    // even when the list is null.
    private fun OnJNIEventABRecordsLoadedFromDB(db: eJNIEventABRecordsLoadedFromDB)
    {
        eLog.DEBUG("eAddressBookControl", "[OnJNIEventABRecordsLoadedFromDB]");

        val records: List<eJNIABRecord>? = db.records;

        if (records != null)
        {
            for (rec in records)
            {
                var record: eABRecord? = this.records.FindByUid(rec.uid);
                if (record == null)
                {
                    record = eABRecord(rec.uid);
                    this.records.Add(record);
                }

                if (rec.firstName.equals("bo", true))
                {
                    eLog.DEBUG("eAddressBookControl", "[OnJNIEventABRecordsLoadedFromDB] ");
                }

                record.LoadFromJNI(rec);
                eEventRouter.Send(eEventABRecordUpdate(record));
            }
        }

        eEventRouter.Send(eEventABRecordsUploaded());
        eLog.DEBUG("eAddressBookControl", "[OnJNIEventABRecordsLoadedFromDB] loaded/${this.records.size}");
    }

    // Clears the contact's history and notifies listeners before removing the record from the
    // list.
    private fun OnJNIEventContactDelete(delete: eJNIEventABRecordDelete)
    {
        eCore.Get().HistoryControl().OnABRecordDelete(delete.uid);
        eEventRouter.Send(eEventABRecordDelete(delete.uid));
        this.records.Delete(delete.uid);
    }

    // Upserts a record from a full core update. A new record gets all its fields before it is
    // added to the list and announced with an add event; an existing record is changed in place
    // and announced with an update event.
    private fun OnJNIEventContactUpdate(update: eJNIEventABRecordUpdate)
    {
        var record = this.records.FindByUid(update.uid);

        val isNew = (record == null);
        if (isNew) { record = eABRecord(update.uid); }

        // Starts as the invalid id, but is overwritten with the record's previous TRI id before
        // the new value is stored. The existing-record branch compares the two.
        var prevTriId = with(eExtensionsInt) { Int.INVALID_ID };

        if (record != null)
        {
            prevTriId = record.UidTRI();

            record.type         = eABRecordType.FromValue(update.recordType);
            record.InternalId   (update.internalId);
            record.UidTRI       (update.uidTRI);
            record.FirstName    (update.firstName);
            record.LastName     (update.lastName);
            record.FullName     (update.fullName);
            record.PhoneNumber  (eUtilsContact.PhoneNumberFormat(update.phoneNumber)!!);
            record.IsFavorite   (update.isFavorite);
            record.IsPartner    (update.isPartner);
            record.VerificationType(eVerificationType.FromValue(update.verificationType));
            // update.deviceOS is used as an index into the enum's values, so it must be a valid
            // ordinal, or this throws.
            record.DeviceOS     (eDeviceOS.values()[update.deviceOS]);

            // OnJNIEventContactUpdateProperty only appends to this list. Clearing it here keeps
            // properties from before this update from staying alongside ones sent after it.
            record.Properties().clear();

            // A null logo in the update removes any existing logo.
            record.Logo         (if (update.logo == null) null else
                BitmapFactory.decodeByteArray(update.logo!!, 0, update.logo!!.size)
            );
        }

        if (record != null)
        {
            val event: eEvent?;

            // The record joins the list only after every field above is set, so nothing reading
            // the list sees a half-filled new record.
            if (isNew)
            {
                this.records.Add(record);

                eLog.DEBUG("eAddressBookControl","[OnJNIEventContactUpdate][${record.Uid()}/${record.UidTRI()}]Send ab record Add");
                event = eEventABRecordAdd(record);
            }
            else
            {
                // The record lost its TRI id and is now a plain device contact: drop its history
                if (eExtensionsInt.IsValidId(prevTriId) && eExtensionsInt.IsNotValidId(record.UidTRI()))
                {
                    eCore.Get().HistoryControl().OnABRecordDelete(record.Uid());
                }

                eLog.DEBUG("eAddressBookControl", "[OnJNIEventContactUpdate][${record.Uid()}] Send ab record Update");
                event = eEventABRecordUpdate(record);
            }

            eEventRouter.Send(event);
        }
    }

    // Replaces the logo of a known record, or removes it when the bytes are null, then sends an
    // update event. Unknown uids are ignored.
    private fun OnJNIEventContactUpdateAvatar(avatar: eJNIEventABRecordUpdateAvatar)
    {
        eLog.WARNING("eAddressBookControl", "OnJNIEventContactUpdateAvatar");

        val record = this.records.FindByUid(avatar.uid);
        if (record != null)
        {
            record.Logo(
                if (avatar.avatar != null) BitmapFactory.decodeByteArray(avatar.avatar, 0, avatar.avatar!!.size) else null
            );

            eEventRouter.Send(eEventABRecordUpdate(record));
        }
    }

    // Appends one property to a known record. Phone-group values become eABRecordPropertyPhone,
    // and every other group becomes a generic property tagged with its group type. The event
    // carries only the uid, so listeners read the properties back from the record.
    private fun OnJNIEventContactUpdateProperty(property: eJNIEventABRecordUpdateProperty)
    {
        val record = this.records.FindByUid(property.uid);

        if (record != null)
        {
            record.Properties().add(
                if (property.group == eABPropertyGroupType.DCPT_PHONE.ToValue())
                {
                    eABRecordPropertyPhone(property.key, property.keyName, property.value)
                }
                else
                {
                    eABRecordProperty(eABPropertyGroupType.FromValue(property.group), property.key, property.keyName, property.value)
                }
            );

            eEventRouter.Send(eEventABRecordUpdateProperty(record.Uid()));
        }
    }

    // Loads device contacts now if the permission is held. Otherwise it only records the request,
    // and the load happens later in PermissionRequest after the user grants access.
    private fun OnJNIEventContactsLoadStart()
    {
        eLog.DEBUG("eAddressBookControl", "OnJNIEventContactsLoadStart");

        if (ePermission.CONTACTS.IsGranted())
        {
            this.DeviceContactsLoad();
        }
        else
        {
            this.isSyncRequestAvailable = true;
        }
    }

    // Turns a leading "00" into "+". For example, "00441234" becomes "+441234", and any other
    // value, including null, passes through unchanged.
    private fun OnJNIEventCreatePhoneContact(contact: eJNIEventABCreatePhoneContact)
    {
        val phone = if ((contact.phoneNumber != null) && contact.phoneNumber!!.startsWith("00"))
        {
            "+${contact.phoneNumber!!.substring(2)}"
        }
        else
        {
            contact.phoneNumber
        }

        eLog.DEBUG("eAddressBookControl", "[OnJNIEventCreatePhoneContact] ${contact.phoneNumber} => ${phone}");

        // The insert runs only inside the permission callback, and a denied check does nothing.
        eCore.Get().PermissionManager().Check(ePermission.CONTACTS, object: ePermissionCheckListener
        {
            override fun OnPermissionCheckResult(_permissions: ePermission, _result : Boolean)
            {
                if (!_result)
                {
                    return;
                }

                val contentResolver : ContentResolver = eApplication.Instance().getContentResolver();

                val operationList: ArrayList<ContentProviderOperation> = ArrayList()

                // Null account type and name create a contact that is not tied to any sync
                // account.
                operationList.add(
                    ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
                        .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
                        .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null)
                        .build());

                // The back reference to index 0 fills in the raw-contact id produced by the first
                // insert in this batch. DATA2 of a StructuredName row is the given name, so the
                // display name is stored there.
                operationList.add(
                    ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                        .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                        .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                        .withValue(ContactsContract.Data.DATA2, contact.displayName)
                        .build());


                // For a Phone row, DATA1 is the number and DATA2 its type. The number stored here
                // is the formatted one, not the raw string passed to WaitAccountCreation.
                operationList.add(
                    ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                        .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                        .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                        .withValue(ContactsContract.Data.DATA1, eUtilsContact.PhoneNumberFormat(phone))
                        .withValue(ContactsContract.Data.DATA2, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE)
                        .build());

                try
                {
                    // The observer is armed before the batch runs, so the onChange triggered by
                    // this insert already has the search waiting.
                    contentObserver?.WaitAccountCreation(phone);
                    contentResolver.applyBatch(ContactsContract.AUTHORITY, operationList)
                    // Any exception from the batch or the notification is only logged, and the
                    // observer's search stays armed.
                    eCore.Get().InAppNotificationsControl().NotificationPost(eInAppNotificationItemRecordAdded(contact.displayName!!));
                }
                catch (e : Exception)
                {
                    eLog.DEBUG(javaClass.simpleName, e.localizedMessage);
                }
            }
        });
    }


    // Empties only the app records. Device records and loaders are untouched.
    fun Clear()
    {
        this.records.Clear();
    }

    fun DeviceRecords() : HashMap<String, eDeviceRecord>
    {
        return this.deviceRecords;
    }

    // Unregisters the observer first, so no change event arrives while the records are being
    // cleared. Any running loader is then stopped and dropped.
    fun Done()
    {
        if (this.contentObserver != null)
        {
            this.contentObserver!!.Done();
            this.contentObserver = null;
        }

        this.records.Clear();
        this.deviceRecords.clear();

        if (this.contactsLoader != null)
        {
            this.contactsLoader!!.Stop();
        }

        this.contactsLoader = null;

        if (this.contactDataLoader != null)
        {
            this.contactDataLoader!!.Stop();
        }

        this.contactDataLoader = null;
    }

    // Flips the favorite flag through the core using the record's TRI id. The local flag and the
    // analytics event change only when EventSend reports success, so a failed send leaves the
    // record as it was.
    fun FavoriteToggle(_uid: Int)
    {
        val record = this.records.FindByUid(_uid);
        if (record != null)
        {
            val isFavorite = !record.IsFavorite();
            if (eCore.EventSend(eJNIEventABRecordSetFavorite(record.UidTRI(), isFavorite)))
            {
                record.IsFavorite(isFavorite);
                eTracker.TrackSimpleEvent(if (isFavorite) eTracker.eAction.ST_ADD_FAVORITE else eTracker.eAction.ST_REMOVE_FAVORITE);
            }
        }
    }

    // Registers the contacts observer only if the permission is already held. Otherwise
    // PermissionRequest registers it after the grant.
    fun Init()
    {
        if (ePermission.CONTACTS.IsGranted())
        {
            this.contentObserver = eDeviceContactsChangeListener();
            this.contentObserver!!.Init();
        }
    }

    // Called by the data loader when it finishes. It stops and drops the loader, sends each device
    // record to the core, then tells the core the load is complete.
    internal fun OnDeviceRecordsDataLoaded()
    {
        if (this.contactDataLoader != null)
        {
            this.contactDataLoader!!.Stop();
        }

        this.contactDataLoader = null;

        if (this.deviceRecords.size > 0)
        {
            for (record in this.deviceRecords)
            {
                record.value.SendToJNI();
            }
        }

        eCore.EventSend(eJNIEventABRecordsLoadComplete());
    }

    // Called by the contacts loader with its result. It stops and drops that loader so the next
    // DeviceContactsLoad creates a fresh one.
    internal fun OnDeviceRecordsLoaded(_deviceRecords: HashMap<String, eDeviceRecord>)
    {
        eLog.DEBUG("eAddressBookControl", "OnDeviceRecordsLoaded ${_deviceRecords.size}");

        if (this.contactsLoader != null)
        {
            this.contactsLoader!!.Stop();
            this.contactsLoader = null;
        }

        // An empty result keeps the previous device records, skips the data stage and reports load
        // complete at once. A non-empty result replaces the map and starts the data loader,
        // reusing one that already exists.
        if (_deviceRecords.isNotEmpty())
        {
            this.deviceRecords.clear();
            this.deviceRecords.putAll(_deviceRecords);

            if (this.contactDataLoader == null)
            {
                this.contactDataLoader = eDeviceRecordsDataLoader(this);
            }

            this.contactDataLoader!!.Start();
        }
        else
        {
            eCore.EventSend(eJNIEventABRecordsLoadComplete());
        }
    }

    fun OnJNIEventHandle(_ev: eJNIEvent)
    {
        // Address book event type ids sent by the native core
        when (_ev.type)
        {
            // Types not listed are ignored. Each Cast() result is cast to the handler's event
            // class, which throws if the type id and the event class don't match.
            eJNIEvent.TYPE_AB_RECORDS_LOAD_START -> this.OnJNIEventContactsLoadStart();
            eJNIEvent.TYPE_AB_RECORD_UPDATE -> this.OnJNIEventContactUpdate(_ev.Cast() as eJNIEventABRecordUpdate);
            eJNIEvent.TYPE_AB_RECORD_DELETE -> this.OnJNIEventContactDelete(_ev.Cast() as eJNIEventABRecordDelete);
            eJNIEvent.TYPE_AB_RECORD_UPDATE_PROPERTY -> this.OnJNIEventContactUpdateProperty(_ev.Cast() as eJNIEventABRecordUpdateProperty)
            eJNIEvent.TYPE_AB_RECORD_UPDATE_AVATAR -> this.OnJNIEventContactUpdateAvatar(_ev.Cast() as eJNIEventABRecordUpdateAvatar)
            eJNIEvent.TYPE_AB_CREATE_PHONE_CONTACT -> this.OnJNIEventCreatePhoneContact(_ev.Cast() as eJNIEventABCreatePhoneContact);
            eJNIEvent.TYPE_AB_RECORDS_LOADED_FROM_DB -> this.OnJNIEventABRecordsLoadedFromDB(_ev.Cast() as eJNIEventABRecordsLoadedFromDB)
            eJNIEvent.TYPE_AB_RECORDS_AVATAR_LOADED_FROM_DB -> this.OnJNIEventABRecordsAvatarsLoadedFromDB(_ev.Cast() as eJNIEventABRecordsAvatarLoadedFromDB)
            eJNIEvent.TYPE_AB_RECORD_STATUS_UPDATE -> this.OnJNIEventABRecordStatusUpdate(_ev.Cast() as eJNIEventABRecordStatusUpdate);
            eJNIEvent.TYPE_AB_CHECK_COMPLETE -> this.OnJNIEventABCheckComplete();
            eJNIEvent.TYPE_AB_CHECK_STARTED -> this.OnJNIEventABCheckStarted();
        }
    }

    // Asks for the contacts permission. On a grant it registers a new observer, runs any load the
    // core asked for while access was missing, and announces the grant.
    fun PermissionRequest()
    {
        eCore.Get().PermissionManager().Check(ePermission.CONTACTS, object: ePermissionCheckListener
        {
            override fun OnPermissionCheckResult(_permissions: ePermission, _result : Boolean)
            {
                if (_result)
                {
                    contentObserver = eDeviceContactsChangeListener();
                    contentObserver!!.Init();
                    if (isSyncRequestAvailable)
                    {
                        isSyncRequestAvailable = false;
                        DeviceContactsLoad();
                    }

                    eEventRouter.Send(eEventABPermissionContactsGranted());
                }
            }
        });
    }

    // Returns the live collection, not a copy, so callers see later changes.
    fun Records() : eABRecords
    {
        return this.records;
    }


    // With no Handler passed to the constructor, onChange runs on the thread that delivers the
    // notification rather than on a looper.
    internal class eDeviceContactsChangeListener: ContentObserver(null)
    {
        /**
         * Posted with a delay and cancelled again on each change, so it fires once per burst of
         * changes.
         */
        private val onAddressBookChange : Runnable = Runnable { eCore.EventSend(eJNIEventABRecordsChanged()); };
        /**
         * A one-shot search for a newly inserted phone contact. It is set by WaitAccountCreation
         * and cleared once a match is found.
         */
        private var accountCreateCheck  : Runnable? = null;

        private val TAG = "eDeviceContactsChangeListener";

        /**
         * Also cancels a pending change event, so nothing reaches the core after teardown.
         */
        fun Done()
        {
            eApplication.Instance().contentResolver.unregisterContentObserver(this);
            eUtilsUiThread.RemoveCallback(onAddressBookChange);
        }

        fun Init()
        {
            // Passing true also reports changes under descendant URIs of the Data table.
            eApplication.Instance().contentResolver.registerContentObserver(ContactsContract.Data.CONTENT_URI, true, this);
        }

        /**
         * A null or blank phone arms nothing. A new call replaces any search still pending from an
         * earlier call.
         */
        fun WaitAccountCreation(_phone: String?)
        {
            if (_phone.isNullOrBlank())
            {
                return;
            }

            this.accountCreateCheck = java.lang.Runnable {
                eLog.DEBUG(TAG, "[WaitAccountCreation] search [${_phone}]");

                // The phone filter URI matches numbers loosely, so the loop below still compares
                // each row's number exactly with _phone.
                val phoneUri = Uri.withAppendedPath(ContactsContract.CommonDataKinds.Phone.CONTENT_FILTER_URI, Uri.encode(_phone))
                val projection = arrayOf( ContactsContract.CommonDataKinds.Phone._ID,
                                                       ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                                                       ContactsContract.CommonDataKinds.Phone.LOOKUP_KEY,
                                                       ContactsContract.CommonDataKinds.Phone.TYPE,
                                                       ContactsContract.CommonDataKinds.Phone.NUMBER);

                val curPhone= eApplication.Instance().contentResolver.query(phoneUri, projection, null, null, null)

                curPhone?.let {
                    if (curPhone.moveToFirst())
                    {
                        // The Contacts column names used here are the same names as the Phone._ID
                        // and Phone.LOOKUP_KEY columns in the projection, so they resolve to those
                        // columns.
                        val idIndex = it.getColumnIndex(ContactsContract.Contacts._ID)
                        val lookUpIndex = it.getColumnIndex(ContactsContract.Contacts.LOOKUP_KEY)
                        val typeIndex   = it.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE);
                        val phoneIndex   = it.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);

                        eLog.DEBUG(TAG, "[WaitAccountCreation] indexes" + lookUpIndex + " " + typeIndex + " " + phoneIndex);
                        do
                        {
                            try
                            {
                                val id = it.getLong(idIndex)
                                val type = it.getString(typeIndex)
                                val phone = it.getString(phoneIndex)
                                val lookupValue = it.getString(lookUpIndex)

                                eLog.DEBUG(TAG, "[WaitAccountCreation] check [$id][$type][$phone][$lookupValue]");

                                if (phone == _phone)
                                {
                                    eLog.DEBUG(TAG, "[WaitAccountCreation] ${phone}   !!!!!!!!!!!!!!!!");
                                    val intent = Intent(Intent.ACTION_EDIT);
                                    // NEW_TASK is required because the activity is started from
                                    // the application context rather than from an activity.
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                    intent.setDataAndType(ContactsContract.Contacts.getLookupUri(id, lookupValue), ContactsContract.Contacts.CONTENT_ITEM_TYPE);
                                    // The extra asks the contacts editor to close after a save, so
                                    // the user comes back instead of staying in the contacts app.
                                    intent.putExtra("finishActivityOnSaveCompleted", true);

                                    eApplication.Instance().startActivity(intent);

                                    // The search is cleared only on a match. If the new contact
                                    // isn't in the provider yet, the search stays armed and runs
                                    // again on the next onChange.
                                    this.accountCreateCheck = null;
                                }
                            }
                            catch (error: Exception)
                            {
                                eLog.DEBUG(TAG, "[WaitAccountCreation] error - ${error.localizedMessage}");
                            }
                        }
                        while (it.moveToNext());
                    }
                }
                // The cursor is closed whether or not any rows matched.
                curPhone?.close();
            }
        }

        override fun onChange(_selfChange : Boolean)
        {
            super.onChange(_selfChange);
            eLog.DEBUG(TAG, "[onChange]");

            // The pending account search runs first, directly on the delivering thread, before the
            // debounced change event is scheduled.
            this.accountCreateCheck?.run();

            eUtilsUiThread.RemoveCallback(onAddressBookChange);
            // Removing before posting restarts the 500 ms delay. For example, three changes 100 ms
            // apart produce a single event about 500 ms after the third one.
            eUtilsUiThread.PostDelayed(onAddressBookChange, 500);
        }
    }
}
