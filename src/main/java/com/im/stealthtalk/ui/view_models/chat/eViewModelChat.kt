/*
 * Runs one chat screen for a single address-book partner and exposes its state to the UI through
 * LiveData. Init resolves the partner from a uid, opens its history session, attaches typing
 * tracking and pushes the initial items and saved UI state; SessionClose closes the session and
 * detaches typing. Core events come through OnEvent, which dispatches by ID to private handlers:
 * chat and session handlers act only when the event's uidTRI matches the partner, and
 * file-transfer handlers only when the event id equals operationPrepareId. SendMessage sends plain
 * text through SDSControl, or sends through the pending upload operation while fileName is set.
 */
package com.im.stealthtalk.ui.view_models.chat

import android.net.Uri

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.im.stealthtalk.analitics.eTracker
import com.im.stealthtalk.api.controls.address_book_control.eABRecord
import com.im.stealthtalk.api.controls.call_control.enums.eCallSource
import com.im.stealthtalk.api.controls.file_transfer.eFileTransferControl
import com.im.stealthtalk.api.controls.file_transfer.file_upload.eOperationFileUpload
import com.im.stealthtalk.api.controls.history_control.eHistorySession
import com.im.stealthtalk.api.controls.history_control.types.eUIData
import com.im.stealthtalk.api.controls.lobby_control.eLobbyControl
import com.im.stealthtalk.api.controls.sds_control.eSelfDestructPeriod
import com.im.stealthtalk.api.controls.sds_control.enums.eSDSSendResult
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.eCore
import com.im.stealthtalk.events.auth.eEventAuthorizationUpdate
import com.im.stealthtalk.events.chat.eEventChatItemInsert
import com.im.stealthtalk.events.chat.eEventChatItemUpdate
import com.im.stealthtalk.events.chat.eEventChatItemUpdateType
import com.im.stealthtalk.events.chat.eEventHistoryItemOpenFilePreview
import com.im.stealthtalk.events.chat.eEventHistorySessionUserUIData
import com.im.stealthtalk.events.eEvent
import com.im.stealthtalk.events.file_transfer.eEventFileTransferPrepareError
import com.im.stealthtalk.events.file_transfer.eEventFileTransferUploadStateUpdate
import com.im.stealthtalk.events.history.eEventChatItemDelete
import com.im.stealthtalk.events.history.eEventHistorySessionUpdateItems
import com.im.stealthtalk.ui.recyclerviews.chat.eChatRecyclerItems
import com.im.stealthtalk.ui.recyclerviews.chat.items.base.eChatItem
import com.im.stealthtalk.ui.recyclerviews.chat.items.base.eChatItemMessage
import com.im.stealthtalk.ui.recyclerviews.chat.items.base.eChatItemMsgLocation
import com.im.stealthtalk.ui.utils.extentions.eExtensionsInt
import com.im.stealthtalk.ui.view_models.eViewModel

import java.util.ArrayList

import kotlin.Pair

@Suppress("PrivatePropertyName")
class eViewModelChat : eViewModel() {
    /**
     * Lets observers get both the list index and the replacement item when a chat item changes
     * type; emitted only from OnChatItemUpdateType.
     */
    sealed class eItemTypeUpdate {
        data class eItemTypeUpdateEvent (val index: Int, val item: eChatItem) : eItemTypeUpdate()
    }

    companion object {
        private const val MODULE_NAME: String = "eViewModelChat"
    }

    /**
     * Non-null while a prepared file is waiting to be sent, which switches SendMessage from text
     * sending to the upload operation; set on S_STARTING_PREPARE_SEND_WAIT and cleared on
     * completion or by FileTransferUploadPrepareStop.
     */
    private var fileName: String? = null
    private var fileSize: Long = 0
    private var historySession: eHistorySession? = null
    /**
     * Changed only in SetSecure and OnEventAuthorizationUpdate, and both copy every change into
     * secureLiveData.
     */
    private var isSecure = false
    private var partner: eABRecord? = null
    private var waitAuthForSecureMsg: Boolean = false

    /**
     * Kept as a plain field so SendMessage and SaveUiData read it directly; SetSelfDestructPeriod
     * updates it together with its LiveData.
     */
    private var selfDestructPeriod: eSelfDestructPeriod = eSelfDestructPeriod.SDP_NEVER;

    private val partnerABRecordLiveData: MutableLiveData<eABRecord?> = MutableLiveData(null);
    private val mainActionAvailableLiveData: MutableLiveData<Boolean> = MutableLiveData(true);
    private val secureLiveData: MutableLiveData<Boolean> = MutableLiveData(false)
    private val selfDestructPeriodLiveData: MutableLiveData<eSelfDestructPeriod> = MutableLiveData(selfDestructPeriod);
    /**
     * Carries the whole items collection of the session; replaced on Init and on session item
     * updates, while single-item changes go through the update, delete and add LiveData below.
     */
    private val chatItemsLiveData : MutableLiveData<eChatRecyclerItems?> = MutableLiveData();
    private val chatItemUpdateLiveData: MutableLiveData<eChatItem> = MutableLiveData()
    private val chatItemDeleteLiveData: MutableLiveData<eChatItem> = MutableLiveData()
    /**
     * First is the insert position taken from the event, second the inserted item.
     */
    private val chatItemAddLiveData: MutableLiveData<Pair<Int, eChatItem>> = MutableLiveData()
    private val fileOpenPreviewLiveData: MutableLiveData<eChatItemMessage?> = MutableLiveData(null)

    /**
     * Id of the upload started by FileTransferUploadPrepareStart; file-transfer events with any
     * other id are ignored, and it is reset to -1 by FileTransferUploadPrepareStop and when
     * encrypting starts.
     */
    private var operationPrepareId: Int = with(eExtensionsInt) { Int.INVALID_ID };

    private val typedTextLiveData: MutableLiveData<String?> = MutableLiveData();
    private val fileNameLiveData: MutableLiveData<String?> = MutableLiveData();
    private val fileSizeLiveData: MutableLiveData<Long> = MutableLiveData();
    private val filePrepareErrorLiveData: MutableLiveData<String?> = MutableLiveData();
    /**
     * Starts at -1 and receives the upload id once native encrypting begins.
     */
    private val fileTransferEncryptingLiveData: MutableLiveData<Int> = MutableLiveData(-1);
    private val selfDestructUpdateLiveData: MutableLiveData<Boolean> = MutableLiveData(true);
    private val itemTypeUpdateLiveData: MutableLiveData<eItemTypeUpdate.eItemTypeUpdateEvent> = MutableLiveData();

    //  Private Methods
    private fun MessagePrepare(_text: String?) : String? {
        // Null, empty or whitespace-only text becomes null; otherwise surrounding whitespace is
        // trimmed, e.g. "  hi \n" becomes "hi".
        return if (_text.isNullOrBlank()) null else _text.trim();

    }

    private fun OnChatItemDelete(_event: eEventChatItemDelete) {
        eLog.DEBUG(MODULE_NAME, "[OnChatItemDelete]")

        // Deletions in other chats are ignored; the deleted item itself is handed to observers.
        if (partner != null && partner!!.UidTRI() == _event.item.uidTRI) {
            chatItemDeleteLiveData.value = _event.item;
        }
    }

    private fun OnChatItemInsert(_event: eEventChatItemInsert) {
        eLog.DEBUG(MODULE_NAME, "[OnChatItemInsert]");

        if (partner != null && partner!!.UidTRI() == _event.item.uidTRI) {
            // The event's position is forwarded so the list can insert at that exact index.
            chatItemAddLiveData.value = Pair<Int, eChatItem>(_event.position, _event.item);
        }
    }

    private fun OnChatItemUpdate(_event: eEventChatItemUpdate) {
        eLog.DEBUG(MODULE_NAME, "[OnChatItemUpdate]");

        val item: eChatItem = _event.item;
        // Only message items are forwarded; updates to other item kinds in this chat are dropped.
        if (partner != null && partner!!.UidTRI() == item.uidTRI && item.IsMessage()) {
            chatItemUpdateLiveData.value = item;
        }
    }

    private fun OnChatItemUpdateType(_event: eEventChatItemUpdateType) {
        val item: eChatItem = _event.item;
        if (partner != null && partner!!.UidTRI() == item.uidTRI) {
            // Same as assigning value: the event is delivered synchronously to active observers.
            itemTypeUpdateLiveData.setValue(
                eItemTypeUpdate.eItemTypeUpdateEvent(_event.index, _event.item)
            );
        }
    }

    private fun OnEventFileTransferOpenPreview(_event: eEventHistoryItemOpenFilePreview) {
        eLog.DEBUG(MODULE_NAME, "[OnEventFileTransferOpenPreview]");

        if (partner != null && partner!!.UidTRI() == _event.uidTRI && historySession != null) {
            // The item is looked up by historyItemUid in this session; if none is found nothing is
            // posted.
            val item: eChatItemMessage? = historySession!!.items?.Find(_event.historyItemUid);
            if (item != null) {
                fileOpenPreviewLiveData.value = item;
            }
        }
    }

    private fun OnEventFileTransferPrepareError(_event: eEventFileTransferPrepareError) {
        // Only errors for the upload prepared from this screen are shown.
        if( operationPrepareId == _event.id ) {
            filePrepareErrorLiveData.value = _event.errorDesc;
        }
    }

    private fun OnEventFileTransferUploadStateUpdate(_event: eEventFileTransferUploadStateUpdate) {
        eLog.DEBUG(MODULE_NAME, "[OnEventFileTransferUploadStateUpdate]");

        if ( operationPrepareId == _event.id ) {
            val control: eFileTransferControl = eCore.Get().FileTransferControl();
            // The operation is looked up again by id; if the control no longer has it, the state
            // change is ignored.
            val operationUpload: eOperationFileUpload? = control.OperationUploadFind(_event.id);
            if ( operationUpload != null ) {
                when (_event.state) {
                    eOperationFileUpload.eState.S_STARTING_PREPARE_SEND_WAIT -> {
                        // Name and size are shown, and setting fileName makes the next SendMessage
                        // send the file.
                        fileName = operationUpload.FileName();
                        fileSize = operationUpload.FileSize();
                        fileNameLiveData.value = fileName;
                        fileSizeLiveData.value = fileSize;
                    }
                    eOperationFileUpload.eState.S_STARTING_PREPARE_COMPLETE, eOperationFileUpload.eState.S_COMPLETE -> {
                        eLog.DEBUG(MODULE_NAME, "[OnEventFileTransferUploadStateUpdate] operations add/${_event.id}");
                        // Clearing fileName returns SendMessage to plain-text sending.
                        fileName = null;
                        fileSize = 0;
                        fileNameLiveData.value = null;
                        fileSizeLiveData.value = 0;
                    }
                    eOperationFileUpload.eState.S_NATIVE_ENCRYPTING -> {
                        eLog.DEBUG(MODULE_NAME, "[OnEventFileTransferUploadStateUpdate] show encrypting");
                        // The id is handed to the UI before being reset, so later events for this
                        // operation, including S_COMPLETE, no longer match and are ignored here.
                        fileTransferEncryptingLiveData.value = operationPrepareId;
                        operationPrepareId = -1;
                    }
                    eOperationFileUpload.eState.S_FAIL_START -> {
                        // Only a non-null localized failure reason is posted.
                        val errorDescription: String? = operationUpload.StartFailReason().Lcz();
                        if (errorDescription != null) {
                            filePrepareErrorLiveData.value = errorDescription
                        }
                    }
                    else -> {}
                }
            }
        }
    }

    private fun OnEventHistorySessionItemsUpdate(_event: eEventHistorySessionUpdateItems) {
        if( partner != null && partner!!.UidTRI() == _event.uidTRI ) {
            // Items are taken from the session held here, not from the event.
            chatItemsLiveData.value = historySession?.items;
        }
    }

    private fun OnUserUiDataUpdate(_event: eEventHistorySessionUserUIData) {
        if( partner != null && partner!!.UidTRI() == _event.uidTRI ) {
            UpdateUserUiData();
        }
    }

    /**
     * No-op when the value does not change. Enabling is tracked even when refused: with isSecure
     * false and no authorization, SetSecure(true) records the enable action, hides content and
     * posts false again.
     */
    private fun SetSecure(_secure: Boolean)  {
        if ( isSecure != _secure ) {
            if (_secure) {
                eTracker.TrackSimpleEvent(eTracker.eAction.ST_SMODE_ENBL_CHAT);
                if ( eCore.Get().AuthControl().IsAuthorized() ) {
                    isSecure = true;
                    historySession?.ContentShow();
                } else {
                    isSecure = false;
                    historySession?.ContentHide();
                }
            } else {
                eTracker.TrackSimpleEvent(eTracker.eAction.ST_SMODE_DISB_CHAT);
                isSecure = false;
                historySession?.ContentHide();
            }

            secureLiveData.value = isSecure;
        }
    }

    /**
     * Restores secure mode, self-destruct period and draft text from the session's saved UI data,
     * which SaveUiData writes.
     */
    private fun UpdateUserUiData() {
        if( historySession != null ) {
            val uiData: eUIData? = historySession?.uiData;
            if ( uiData != null ) {
                SetSecure(uiData!!.isSecure);
                // selfDestructTimeout is used as an ordinal index, so it has to lie in 0 until
                // values().size; SaveUiData stores it as selfDestructPeriod.ordinal.
                SetSelfDestructPeriod(eSelfDestructPeriod.values()[uiData!!.selfDestructTimeout]);
                typedTextLiveData.value = uiData!!.typedText;
            }
        }
    }

    // Public Methods
    public fun Call(): Boolean {
        // Returns the result of CallOutStart; with no partner nothing is started and true is
        // returned.
        if ( partner != null )
        {
            return eCore.Get().CallControl().CallOutStart(partner!!.Uid(), false, eCallSource.USER_CHAT);
        } else {
            return true;
        }
    }

    public fun ChatItemAddLiveData(): LiveData<Pair<Int, eChatItem>> {
        return chatItemAddLiveData;
    }

    public fun ChatItemDeleteLiveData(): LiveData<eChatItem> {
        return chatItemDeleteLiveData;
    }

    public fun ChatItemTypeUpdateLiveData(): LiveData<eItemTypeUpdate.eItemTypeUpdateEvent> {
        return itemTypeUpdateLiveData;
    }

    public fun ChatItemUpdateLiveData(): LiveData<eChatItem> {
        return chatItemUpdateLiveData;
    }

    public fun ChatItemsLiveData(): LiveData<eChatRecyclerItems?> {
        return chatItemsLiveData;
    }

    /**
     * Returns false as soon as any selected message, matched by itemUid, is a file transfer;
     * returns true for an empty selection, no file transfers or no session.
     */
    public fun CheckForFileTransfer(_forwardItems: ArrayList<Int>) : Boolean {
        if ( historySession != null )
        {
            for ( item: eChatItem in historySession!!.items ) {
                if ( item is eChatItemMessage && _forwardItems.contains(item.itemUid) && item.IsFileTransfer())
                    return false
            }
        }
        return true
    }

    /**
     * The empty branch accepts text messages with non-null text and locations; any other selected
     * message makes the result false, and non-message items are not checked.
     */
    public fun CheckForTextOnlySelected(_selectedItems: ArrayList<Int>) : Boolean {
        if( historySession != null ) {
            for ( item: eChatItem in historySession!!.items ) {
                if ( item is eChatItemMessage && _selectedItems.contains(item.itemUid) ) {
                    if ((item.IsTextMessage() && item.text != null) || item.IsLocation()) {
                    } else {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Joins the selected messages into one text, one message per line; returns an empty string if
     * no uid is found and null without a session.
     */
    public fun Copy(_uids: ArrayList<Int>): CharSequence? {
        if ( historySession != null ) {
            val builder: StringBuilder = StringBuilder();

            // Sorting puts messages in uid order rather than selection order, e.g. uids [7, 3]
            // copy item 3 then item 7.
            for ( uid: Int in _uids.sorted() ) {
                val item: eChatItemMessage? = historySession!!.items?.Find(uid);
                if ( item != null ) {
                    if ( builder.isNotEmpty() )
                        builder.appendLine();
                    if ( item.text != null ) {
                        builder.append(item.text);
                    } else if ( item.IsLocation() ) {
                        val location:eChatItemMsgLocation = item as eChatItemMsgLocation;
                        builder.append("${location.latitude}:${location.longitude}");
                    }
                }
            }
            return builder.toString();
        }
        return null;
    }

    public fun FileNameLiveData(): LiveData<String?> {
        return fileNameLiveData;
    }

    public fun FilePrepareErrorLiveData(): LiveData<String?> {
        return filePrepareErrorLiveData;
    }

    public fun FileSizeLiveData(): LiveData<Long> {
        return fileSizeLiveData;
    }

    public fun FileTransferEncryptingLiveData(): LiveData<Int> {
        return fileTransferEncryptingLiveData;
    }

    public fun FileTransferOpenPreviewLiveData(): LiveData<eChatItemMessage?> {
        return fileOpenPreviewLiveData;
    }

    public fun FileTransferUploadPrepareStart(_fileUri: Uri) {
        // Does nothing before the core is initialized or when no partner was found.
        if ( eCore.IsInitialized() && partner != null ) {
            operationPrepareId = eCore.Get().FileTransferControl().UploadStart(partner!!.UidTRI(), _fileUri);
        }
    }

    /**
     * Stops the operation held in operationPrepareId and clears all attachment state so
     * SendMessage goes back to text; Init calls it to start every chat without an attachment.
     */
    public fun FileTransferUploadPrepareStop() {
        eCore.Get().FileTransferControl().UploadStop(operationPrepareId);
        operationPrepareId = -1;
        fileName = null;
        fileSize = 0;
        fileNameLiveData.value = null;
        fileSizeLiveData.value = 0;
    }

    public fun GetSecureLiveData(): LiveData<Boolean> {
        return secureLiveData;
    }

    public fun GetSelfDestructPeriodLiveData(): LiveData<eSelfDestructPeriod> {
        return selfDestructPeriodLiveData;
    }

    /**
     * Order matters: without a found partner the method returns before anything is set, so every
     * later method that checks partner does nothing. Notifications for this uid are cancelled, the
     * session is found or created by UidTRI, opened, and its items and saved UI data are
     * published.
     */
    public fun Init(_uid: Int) {
        eLog.DEBUG(MODULE_NAME, "[Init] _uid/${_uid}");

        partner = eCore.Get().AddressBookControl().Records().FindByUid(_uid);
        if( partner == null ) {
            eLog.DEBUG(MODULE_NAME, "[Init] set session to null");
            return;
        }

        eCore.Get().NotificationsControl().CancelUserSds(_uid);

        partnerABRecordLiveData.value = partner;

        historySession = eCore.Get().HistoryControl().SessionFindOrCreate(partner!!.UidTRI());

        // Осуществляем привязку к текущему чату.
        eCore.Get().TypingTracker().ChatAttach(partner!!.UidTRI());

        historySession?.let {
            it.Open();
            chatItemsLiveData.value = it.items;
            UpdateUserUiData();
        }

        // Main actions are available only while the lobby reports online; OnEventLobbyStateUpdate
        // keeps this current.
        mainActionAvailableLiveData.value = eCore.Get().LobbyControl().IsOnline()

        FileTransferUploadPrepareStop();
    }

    public fun LoadMore() {
        historySession?.Load();
    }

    public fun MainActionAvailableLiveData(): LiveData<Boolean> {
        return mainActionAvailableLiveData;
    }

    public fun MessagesDelete(_uids: ArrayList<Int>) {
        if ( historySession != null ) {
            for( uid: Int in _uids )
                historySession?.MessageDelete(uid)
        }
    }

    /**
     * Cast() turns the generic event into each handler's parameter type; ids not handled here fall
     * through to the base view model.
     */
    override fun OnEvent(_event: eEvent) {
        when(_event.ID()) {
            eEvent.EVENT_CHAT_ITEM_DELETE -> OnChatItemDelete(_event.Cast());
            eEvent.EVENT_CHAT_ITEM_INSERT -> OnChatItemInsert(_event.Cast());
            eEvent.EVENT_CHAT_ITEM_UPDATE_TYPE -> OnChatItemUpdateType(_event.Cast());
            eEvent.EVENT_CHAT_ITEM_UPDATE -> OnChatItemUpdate(_event.Cast());
            eEvent.EVENT_HISTORY_SESSION_ITEMS_UPDATE -> OnEventHistorySessionItemsUpdate(_event.Cast());
            eEvent.EVENT_FILE_TRANSFER_UPLOAD_PREPARE_ERROR -> OnEventFileTransferPrepareError(_event.Cast());
            eEvent.EVENT_FILE_TRANSFER_UPLOAD_STATE_UPDATE -> OnEventFileTransferUploadStateUpdate(_event.Cast());
            eEvent.EVENT_HISTORY_ITEM_OPEN_PREVIEW -> OnEventFileTransferOpenPreview(_event.Cast());
            eEvent.EVENT_SESSION_CHAT_USER_UI_DATA_UPDATE -> OnUserUiDataUpdate(_event.Cast());

            else -> super.OnEvent(_event);
        }
    }

    /**
     * After base handling, secure mode normally survives only while authorized. With
     * waitAuthForSecureMsg set, content is shown and secure follows authorization alone. Example:
     * isSecure true and authorization lost gives chatSecure false, so secureLiveData posts false
     * and content is hidden.
     */
    override fun OnEventAuthorizationUpdate(_event: eEventAuthorizationUpdate ) {
        super.OnEventAuthorizationUpdate(_event)

        val chatSecure: Boolean
        if( waitAuthForSecureMsg ) {
            waitAuthForSecureMsg = false;
            historySession?.ContentShow();
            chatSecure = eCore.Get().AuthControl().IsAuthorized();
        } else {
            chatSecure = isSecure && eCore.Get().AuthControl().IsAuthorized()
        }

        if( chatSecure != isSecure ) {
            isSecure = chatSecure;
            secureLiveData.value = isSecure;
            if( !isSecure ) {
                historySession?.ContentHide();
            }
        }
    }

    override fun OnEventLobbyStateUpdate() {
        super.OnEventLobbyStateUpdate()

        val lobby: eLobbyControl = eCore.Get().LobbyControl();
        mainActionAvailableLiveData.value = lobby.IsOnline();

        // Going offline while secure turns secure off through SecureToggle, which records the
        // disable action and hides content.
        if ( !lobby.IsOnline() ) {
            if (isSecure) {
                SecureToggle();
            }
        }
    }

    public fun OnTypingFinished() {
        if( eCore.IsInitialized() ) {
            eCore.Get().TypingTracker().TypingFinished();
        }
    }

    public fun OnTypingStarted() {
        if( eCore.IsInitialized() ) {
            eCore.Get().TypingTracker().TypingStarted();
        }
    }

    public fun PartnerABRecordLiveData(): LiveData<eABRecord?> {
        return partnerABRecordLiveData
    }

    /**
     * Persists the current secure flag, the trimmed draft (null when blank) and the period's
     * ordinal, the same values UpdateUserUiData reads back.
     */
    public fun SaveUiData(_text: String?) {
        historySession?.UIDataUpdate(
            isSecure,
            MessagePrepare(_text),
            selfDestructPeriod.ordinal
        );
    }

    public fun SecureToggle() {
        SetSecure(!isSecure);
    }

    public fun SelfDestructUpdateLiveData(): LiveData<Boolean> {
        return selfDestructUpdateLiveData
    }

    /**
     * Returns FAIL_OTHER without a partner. Without an attachment the text is trimmed and blank
     * text fails, otherwise the SendSDS result is returned. With an attachment the trimmed text,
     * possibly null, goes with the upload operation, and only a true result from Send gives OK.
     */
    public fun SendMessage(_text: String?): eSDSSendResult {
        if ( partner == null )
        {
            return eSDSSendResult.FAIL_OTHER;
        }

        val text: String? = MessagePrepare(_text);

        if ( fileName == null ) {
            return if (text != null && text.isNotEmpty()) {
                eCore.Get().SDSControl().SendSDS(
                    partner!!.UidTRI(), isSecure, text, selfDestructPeriod
                )
            } else {
                eSDSSendResult.FAIL_OTHER;
            }
        }
        else {
            val operation = eCore.Get().FileTransferControl()
                .OperationUploadFind(operationPrepareId)
            if(operation != null)
            {
                if(operation.Send(text, isSecure, selfDestructPeriod))
                    return eSDSSendResult.OK
            }
        }
        return eSDSSendResult.FAIL_OTHER
    }

    /**
     * Counterpart of Init: closes the session it opened and stops the typing tracking it attached.
     */
    public fun SessionClose() {
        historySession?.Close();
        // Останавливаем отслеживание чата.
        eCore.Get().TypingTracker().ChatDetach();
    }

    /**
     * Updates the field used for sending and saving together with the LiveData the UI observes.
     */
    fun SetSelfDestructPeriod(_selfDestructPeriod: eSelfDestructPeriod) {
        selfDestructPeriod = _selfDestructPeriod;
        selfDestructPeriodLiveData.value = _selfDestructPeriod;
    }

    public fun TypedTextLiveData(): LiveData<String?>  {
        return typedTextLiveData
    }
}
