/*
 * Backs the contact info fragment. After SetABRecord binds an address-book record, it loads the
 * contact's properties on a background task and publishes them as recycler items: the phone first,
 * then the record's own properties, then the loaded ones. A matching record update or property
 * update starts a new load, and each new load first releases and cancels the running one. Call
 * actions start outgoing calls and set callActionRestricted when the call control refuses. A
 * secure call made while unauthorized requests authorization and resumes from
 * OnEventAuthorizationUpdate through the waitAuthForCall flag.
 */
package com.im.stealthtalk.ui.view_models.contact

import androidx.annotation.Keep
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import com.im.stealthtalk.R
import com.im.stealthtalk.api.controls.address_book_control.eABRecord
import com.im.stealthtalk.api.controls.address_book_control.enums.eABPropertyGroupType
import com.im.stealthtalk.api.controls.address_book_control.types.eABRecordProperty
import com.im.stealthtalk.api.controls.call_control.enums.eCallSource
import com.im.stealthtalk.api.controls.permissions_control.ePermission
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.eCore
import com.im.stealthtalk.events.auth.eEventAuthorizationUpdate
import com.im.stealthtalk.events.eEvent
import com.im.stealthtalk.events.eEventABRecordUpdate
import com.im.stealthtalk.events.eEventABRecordUpdateProperty
import com.im.stealthtalk.ui.recyclerviews.items.address_book.eABRecordPropertyRecyclerItem
import com.im.stealthtalk.ui.utils.async_tasks.eContactPropertiesLoaderTask
import com.im.stealthtalk.ui.utils.async_tasks.generic.eAsyncTask
import com.im.stealthtalk.ui.utils.async_tasks.generic.eResultListener
import com.im.stealthtalk.ui.utils.eUtilsContact
import com.im.stealthtalk.ui.view_models.eViewModelCallABRecord

@Keep
class eViewModelFragmentContactInfo
    : eViewModelCallABRecord() {
    //------------------------------------------------------------------------------------------------------------------------------
    private var propertiesLoaderTask: eAsyncTask<*,*,*>? = null
    // Set only when CallSecureStart has to wait for authorization. Cleared when an authorization
    // update arrives or when the wait is dropped.
    private var waitAuthForCall = false

    // Stays null until the first load finishes, and each finished load replaces the whole list.
    private val propertiesLiveData = MutableLiveData<List<eABRecordPropertyRecyclerItem>?>(null)
    // Only ever set to true here when CallOutStart refuses a call; nothing in this class resets it
    // to false.
    private val callActionRestricted = MutableLiveData(false)
    // Starts as false but becomes null when there is no current account, because of the safe call
    // on AccountCurrent().
    private val sdsDeleteAvailableLiveData = MutableLiveData<Boolean?>(false)

    // One listener instance is reused for every loader task, and it forwards results to
    // OnABRecordInfoLoaded.
    private val propertiesLoadedListener = object : eResultListener<Collection<eABRecordProperty>> {
        override fun OnResult(_task: eAsyncTask<*, *, Collection<eABRecordProperty>>,
                              _result: Collection<eABRecordProperty>) {
            OnABRecordInfoLoaded(_result);
        }
    }

    private val TAG = eViewModelContactInfo::class.java.simpleName

    //------------------------------------------------------------------------------------------------------------------------------
    private fun CreatePhoneProperty(_record: eABRecord): eABRecordPropertyRecyclerItem {
        // The number is stripped of every character except '+', digits and '.', and a leading "00"
        // becomes '+'. For example "0012-34" gives "12-34", then "1234", then "+1234"; "(55) 1.2"
        // gives "551.2".
        return eABRecordPropertyRecyclerItem(eABPropertyGroupType.DCPT_PHONE,
                                             if (_record.IsPartner()) 21
                                             else 2,
                                             if (_record.IsPartner()) R.drawable.user_info_call
                                             else R.drawable.user_info_call,
                                             if(_record.PhoneNumber()?.startsWith("00") == true) "+"+_record.PhoneNumber()?.substring(2)?.replace("[^+\\d.]".toRegex(), "")
                                             else _record.PhoneNumber()?.replace("[^+\\d.]".toRegex(), ""),
                                             if (_record.IsPartner()) "acontact_info_phone_type_registered"
                                             else "acontact_info_phone_type_mobile")
    }

    //------------------------------------------------------------------------------------------------------------------------------
    private fun OnABRecordInfoLoaded(_properties: Collection<eABRecordProperty>) {
        val record = Record()
        // The record may have been unbound by the time the background result arrives; the result
        // is then discarded.
        if (null == record) return

        val result = ArrayList<eABRecordPropertyRecyclerItem>()

        // Add Phone Number Property
        result.add(CreatePhoneProperty(record))

        // Add the record's own properties
        for (property in record.Properties()) {
            // The !! assumes every own property has a title token; a null token here throws,
            // unlike the loaded properties below.
            result.add(
                eABRecordPropertyRecyclerItem(
                    property.group,
                    property.key, eUtilsContact.GetPropertyIconRes(
                        property.group
                    ), property.value,
                    eUtilsContact.GetPropertyTitleLczToken(property)!!
                )
            )
        }

        // Loaded properties whose title token is null or empty are skipped rather than shown
        // untitled.
        for (property in _properties) {
            val title = eUtilsContact.GetPropertyTitleLczToken(property)
            if (title != null && title.isNotEmpty()) {
                result.add(
                    eABRecordPropertyRecyclerItem(
                        property.group,
                        property.key, eUtilsContact.GetPropertyIconRes(
                            property.group
                        ), property.value, title
                    )
                )
            }
        }

        propertiesLiveData.value = result
    }

    //------------------------------------------------------------------------------------------------------------------------------
    private fun OnABRecordUpdateProperty(_update: eEventABRecordUpdateProperty) {
        val record = Record()
        // Reloads only when the changed property belongs to the displayed record.
        if ((null != record) && (record.Uid() == _update.Uid())) {
            PropertiesUpdate()
        }
    }

    //------------------------------------------------------------------------------------------------------------------------------
    private fun OnUserModeUpdate() {
        val account = eCore.Get().AccountsCtrl().AccountCurrent()
        sdsDeleteAvailableLiveData.value = account?.isSDSDeleteAvailable
    }

    //------------------------------------------------------------------------------------------------------------------------------
    private fun PropertiesUpdate() {
        // Cancelling first means a result from a previous load never competes with the new one for
        // the tracked task slot.
        PropertiesUpdateCancel()

        val record = Record()
        if (null == record) return

        // Without the contacts permission no task runs, and the list keeps its previous value,
        // which may still be null.
        if (ePermission.CONTACTS.IsGranted()) {
            val task = eContactPropertiesLoaderTask(record.InternalId())
            propertiesLoaderTask = task
            task.SetResultListener(propertiesLoadedListener)
            task.execute()
        }
    }

    //------------------------------------------------------------------------------------------------------------------------------
    private fun PropertiesUpdateCancel() {
        if (null != propertiesLoaderTask) {
            propertiesLoaderTask!!.Release()
            propertiesLoaderTask!!.cancel(false)
            propertiesLoaderTask = null
        }
    }

    //------------------------------------------------------------------------------------------------------------------------------
    fun CallSecureStart() {
        // When authorized, the call starts right away; passing true here is what separates it from
        // CallStart, which passes false.
        if (eCore.Get().AuthControl().IsAuthorized()) {
            val tris = Record()
            if ((null != tris) && !eCore.Get().CallControl().CallOutStart(
                    tris.Uid(),
                    true,
                    eCallSource.USER_INFO
                )
            ) {
                callActionRestricted.value = true
            }

        } else {
            // The flag must be set before AuthRequest so OnEventAuthorizationUpdate knows to start
            // the secure call.
            waitAuthForCall = true
            AuthRequest()
        }
    }

    //------------------------------------------------------------------------------------------------------------------------------
    fun CallStart() {
        val tris = Record()
        if ((null != tris) && !eCore.Get().CallControl().CallOutStart(
                tris.Uid(),
                false,
                eCallSource.USER_INFO
            )) {
            callActionRestricted.value = true
        }
    }

    //------------------------------------------------------------------------------------------------------------------------------
    fun EraseChatsHistoryForEveryone() {
        eLog.DEBUG(TAG, "[EraseChatsHistoryForEveryone]")

        val tris = Record()
        if (null != tris) {
            // The only difference from EraseChatsHistoryOnDevice is this flag, false here and true
            // there.
            eCore.Get().HistoryControl().EraseChatsHistory(tris.UidTRI(), false)
        }
    }

    //------------------------------------------------------------------------------------------------------------------------------
    fun EraseChatsHistoryOnDevice() {
        eLog.DEBUG(TAG, "[EraseChatsHistoryOnDevice]")

        val tris = Record()
        if (null != tris) {
            eCore.Get().HistoryControl().EraseChatsHistory(tris.UidTRI(), true)
        }
    }

    //------------------------------------------------------------------------------------------------------------------------------
    fun FavoriteSwitch() {
        val record = Record()
        // Favorites are toggled only for partner records; other records are ignored.
        if ((null != record) && record.IsPartner()) {
            eCore.Get().AddressBookControl().FavoriteToggle(record.Uid())
        }
    }

    //------------------------------------------------------------------------------------------------------------------------------
    @Keep
    fun GetPropertiesLiveData(): LiveData<List<eABRecordPropertyRecyclerItem>?> {
        return propertiesLiveData
    }

    //------------------------------------------------------------------------------------------------------------------------------
    fun ObserveCallActionRestricted(_owner: LifecycleOwner, _observer: Observer<Boolean>) {
        callActionRestricted.observe(_owner, _observer)
    }

    //------------------------------------------------------------------------------------------------------------------------------
    fun ObserveSDSDeleteAvailable(_owner: LifecycleOwner, _observer: Observer<Boolean?>) {
        sdsDeleteAvailableLiveData.observe(_owner, _observer)
    }

    //------------------------------------------------------------------------------------------------------------------------------
    override fun OnABRecordUpdate(_recordUpdate: eEventABRecordUpdate) {
        // The base class handles the update first; the properties reload only if the update is for
        // the displayed record.
        super.OnABRecordUpdate(_recordUpdate)

        val r = Record()
        if ((null != r) && (_recordUpdate.record.Uid() == r.Uid())) {
            PropertiesUpdate()
        }
    }

    //------------------------------------------------------------------------------------------------------------------------------
    override fun OnAuthorizationWaitDropped() {
        super.OnAuthorizationWaitDropped()
        eLog.DEBUG(TAG, "[OnAuthorizationWaitDropped]")

        // Clearing the flag stops a later authorization from starting a call the user no longer
        // waits for.
        waitAuthForCall = false
    }

    //------------------------------------------------------------------------------------------------------------------------------
    override fun OnEvent(_event: eEvent) {
        when (_event.ID()) {
            eEvent.EVENT_AB_RECORD_UPDATE_PROPERTY -> OnABRecordUpdateProperty(_event.Cast<eEventABRecordUpdateProperty>())
            eEvent.EVENT_USER_MODE_UPDATE -> OnUserModeUpdate()

            else -> super.OnEvent(_event)
        }
    }

    //------------------------------------------------------------------------------------------------------------------------------
    override fun OnEventAuthorizationUpdate(_authUpdate: eEventAuthorizationUpdate) {
        super.OnEventAuthorizationUpdate(_authUpdate)
        // One-shot: the flag is cleared before checking the result, so an update that leaves the
        // user unauthorized does not retry later.
        if (waitAuthForCall) {
            waitAuthForCall = false

            val r = Record()
            if ((null != r) && eCore.Get().AuthControl().IsAuthorized()) {
                if (!eCore.Get().CallControl().CallOutStart(
                        r.Uid(),
                        true,
                        eCallSource.USER_INFO
                    )
                ) {
                    callActionRestricted.value = true
                }
            }
        }
    }

    //------------------------------------------------------------------------------------------------------------------------------
    override fun SetABRecord(_abRecordID: Int): Boolean {
        if (super.SetABRecord(_abRecordID)) {
            // The availability flag is refreshed only after a successful bind, together with the
            // first properties load.
            sdsDeleteAvailableLiveData.value =
                eCore.Get().AccountsCtrl().AccountCurrent()?.isSDSDeleteAvailable

            PropertiesUpdate()

            return true
        }
        return false
    }

    //------------------------------------------------------------------------------------------------------------------------------
    override fun onCleared() {
        super.onCleared()
        // Stops any pending properties load, so its result is not delivered into a view model that
        // has been cleared.
        PropertiesUpdateCancel()
    }
}
