/*
 * Runs one share or forward request as a state machine that turns text, forwarded history items or
 * content URIs into a send to chosen address-book recipients. Start posts S_STARTING, and State
 * then steps through waiting for the core, parsing the parameters into a share type and, for plain
 * files, checking monthly transfer limits before waiting for recipients. Every transition goes
 * through State, which broadcasts the new state and runs that state's handler, so handlers chain
 * further transitions themselves. Incoming address-book and transfer-limit events feed the same
 * machine. ParamsApply finishes the job: it sends text directly, and for every other type it hands
 * a bundle to eShareService.
 */
package com.im.stealthtalk.api.controls.share

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle

import com.im.stealthtalk.api.controls.address_book_control.eABRecord
import com.im.stealthtalk.api.controls.sds_control.eSelfDestructPeriod
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.api.types.operation.eOperation
import com.im.stealthtalk.api.types.operation.eOperationOwner
import com.im.stealthtalk.eApplication
import com.im.stealthtalk.eCore
import com.im.stealthtalk.events.eEvent
import com.im.stealthtalk.events.eEventABRecordUpdate
import com.im.stealthtalk.events.eEventRouter
import com.im.stealthtalk.events.eEventShareOperationRecipientsUpdate
import com.im.stealthtalk.events.eEventShareOperationStateUpdate
import com.im.stealthtalk.ui.recyclerviews.items.share.share_preview.eRecyclerItemShareFile
import com.im.stealthtalk.ui.types.eForwardItem
import com.im.stealthtalk.ui.utils.eMediaFileType
import com.im.stealthtalk.ui.utils.eUtilsFile
import com.im.stealthtalk.ui.utils.eUtilsUiThread
import com.im.stealthtalk.utils.eUtilsConst

/**
 * The caller must call Start before anything else, and must call RecipientsApply and then
 * ParamsApply once the operation reaches S_WAIT_RECIPIENTS. Each URI and forward item list passed
 * in is only read here and is never changed.
 */
class eOperationShare(_owner : eOperationOwner, val id : Int, private val sharedText : String?, private val sharedUris : Array<Uri>?, private val forwardItems : ArrayList<Int>?,
                      private val forwardFromUidTRI : Int) : eOperation(_owner)
    {
        /**
         * Stays T_INVALID until OnStateParseParams picks a type. ParseUris can later change
         * T_IMAGE to T_FILE.
         */
        enum class eShareType
            {
            T_INVALID,
            T_FORWARD,
            T_TEXT,
            T_IMAGE,
            T_FILE
            }

        /**
         * S_STARTING through S_STARTED make up the startup chain. The S_FAIL_ states are terminal,
         * because nothing moves the operation out of them.
         */
        enum class eState
            {
            S_OPEN,
            S_STARTING, S_STARTING_PARSE_PARAMS, S_STARTING_FILE_TRANSFER_LIMITS_WAIT, S_STARTING_FILE_TRANSFER_LIMITS_CHECK, S_STARTED,
            S_WAIT_RECIPIENTS,
            S_WAIT_SEND,
            S_FILE_SENDING,
            S_COMPLETE,
            S_FAIL_PARAMS,
            S_FAIL_FORWARD_ITEMS_EMPTY,
            S_FAIL_COUNT_SHARED_ITEMS_LIMIT,
            S_FAIL_FILE_NAME,
            S_FAIL_FILE_SIZE_LIMIT, S_FAIL_TOTAL_FILE_SIZE_LIMIT, S_FAIL_NO_FILE_TO_SHARE
            }

        private var comment : String? = null
        /**
         * Flipped by SecureToggle and passed both to each SendSDS call and to the service bundle.
         */
        private var isSecure : Boolean = false
        /**
         * Set only when a single file fails the per-account size check, so that the UI can name
         * the file that was rejected.
         */
        private var limitedFileName : String? = null
        private var limitedFileSize : Long = 0
        private var state : eState = eState.S_OPEN
        private var type : eShareType = eShareType.T_INVALID

        /**
         * Holds each record once. RecipientToggle removes every match by Uid before it adds a
         * record, so duplicates never build up.
         */
        private val recipients : MutableList<eABRecord> = ArrayList()

        private var selfDestructPeriod : eSelfDestructPeriod = eSelfDestructPeriod.SDP_NEVER

        /**
         * Filled by ParseUris with images, or by the limit check with files. It is also sent to
         * the service under the "uri" key.
         */
        private val acceptedUriList : MutableList<Uri> = ArrayList()
        /**
         * Filled only on the file path, and holds the name and size of each URI accepted there.
         */
        private val acceptedFiles : MutableList<eRecyclerItemShareFile> = ArrayList()

        private val acceptedForwardItems : MutableList<eForwardItem> = ArrayList()

        /**
         * Kept as a field so that Stop can remove the same Runnable instance that OnStateStarting
         * may have queued.
         */
        private val starterCallback : Runnable = Runnable { State(eState.S_STARTING_PARSE_PARAMS) }

        companion object
            {
            const val TAG = "eOperationShare"
            }

        fun AcceptedFiles() : List<eRecyclerItemShareFile> = acceptedFiles

        fun AcceptedImages() : List<Uri> = this.acceptedUriList

        fun ForwardItems() : List<eForwardItem> = acceptedForwardItems

        fun IsRecipient(uid : Int) : Boolean = recipients.any { it.Uid() == uid }

        fun IsSecure() : Boolean = isSecure

        fun LimitedFileName() : String? = limitedFileName

        fun LimitedFileSize() : Long = limitedFileSize

        private fun IsCanSendToAllRecipients() : Boolean
            {
            // For image shares acceptedFiles is empty, so sharedSize is 0 and the check passes
            // whenever any monthly budget remains.
            val sharedSize : Long = acceptedFiles.sumOf { it.fileSize }
            val maxTotalBytesToTransfer = eCore.Get().AccountsCtrl().MaxMonthTotalBytesToTransfer()
            val restToSend : Long = maxTotalBytesToTransfer - eCore.Get().FileTransferControl().currentMonthTransferredBytes

            eLog.DEBUG(TAG, "[IsCanSendToAllRecipients] sending/${sharedSize * recipients.size} < limit/${restToSend}")

            // Each recipient receives its own copy, so the total cost is size times count. For
            // example, 20 MB of files sent to 4 recipients needs 80 MB, and that must be strictly
            // less than the remaining budget.
            return sharedSize * recipients.size < restToSend
            }

        private fun OnEventABRecordUpdate(event : eEventABRecordUpdate)
            {
            // A recipient that becomes blocked is dropped from the list. The match uses UidTRI,
            // but the toggle uses Uid, and a toggle removes a record that is already present.
            if (event.record.UserMode().IsBlocked())
                if (recipients.any { it.UidTRI() == event.record.UidTRI() })
                    RecipientToggle(event.record.Uid())
            }

        fun ParamsApply(comment : String?)
            {
            eLog.DEBUG(TAG, "[ParamsApply]")
            this.comment = comment

            // For text, sharedText and then the comment are sent as separate SDS messages to each
            // recipient. No service is started, and the operation completes at once.
            if (type == eShareType.T_TEXT && sharedText != null)
                {
                recipients.forEach {
                    eCore.Get().SDSControl().SendSDS(it.UidTRI(), isSecure, sharedText, selfDestructPeriod)

                    if (this.comment != null)
                        eCore.Get().SDSControl().SendSDS(it.UidTRI(), isSecure, this.comment!!, selfDestructPeriod)
                    }

                State(eState.S_COMPLETE)
                }
            else
                {
                ShareServiceStart()
                if (type == eShareType.T_FILE)
                    // The move to S_FILE_SENDING is delayed by 250 ms so that it happens after the
                    // service start request. For T_IMAGE and T_FORWARD the state stays unchanged
                    // here until ServiceCompleteTask is called.
                    eUtilsUiThread.PostDelayed({ State(eState.S_FILE_SENDING) }, 250L)
                }
            }

        /**
         * Returns true only when the uid was added. A removal, or a uid missing from the address
         * book, returns false.
         */
        fun RecipientToggle(uid : Int, clearWarnings : Boolean = false) : Boolean
            {
            var result : Boolean = false
            eCore.Get().AddressBookControl().Records().FindByUid(uid)?.let {
                if (recipients.removeAll { item -> item.Uid() == uid })
                    {}
                else
                    {
                    recipients.add(it)
                    result = true
                    }
                }

            // The update is posted even when nothing changed, so the UI always gets the current
            // list along with the clearWarnings flag.
            eUtilsUiThread.Post {
                eEventRouter.Send(eEventShareOperationRecipientsUpdate(id, recipients, clearWarnings))
                }

            return result
            }

        /**
         * Returns a copy, so callers cannot change the internal list.
         */
        fun Recipients() : List<eABRecord> = recipients.toList()

        fun RecipientsApply()
            {
            // Calls made in any other state are ignored. An empty selection fails the whole
            // operation instead of waiting for more recipients.
            if (state == eState.S_WAIT_RECIPIENTS)
                {
                if (recipients.isEmpty())
                    State(eState.S_FAIL_PARAMS)
                else
                    {
                    // Only the state to move to is chosen here. The transition itself is posted to
                    // the UI thread.
                    val completeFunction = if (IsCanSendToAllRecipients()) { { State(eState.S_WAIT_SEND) } } else { { State(eState.S_FAIL_TOTAL_FILE_SIZE_LIMIT) } }
                    eUtilsUiThread.Post { completeFunction() }
                    }
                }
            }

        fun SecureToggle()
            {
            isSecure = !isSecure
            }

        fun SelfDestructPeriod() : eSelfDestructPeriod = selfDestructPeriod

        fun SelfDestructPeriodApply(_selfDestructPeriod : eSelfDestructPeriod)
            {
            selfDestructPeriod = _selfDestructPeriod
            }

        fun ServiceCompleteTask()
            {
            // Moves to S_COMPLETE, which schedules OnComplete through State.
            State(eState.S_COMPLETE)
            }

        fun ShareType() : eShareType = type

        fun SharedText() : String? = sharedText

        private fun OnEventFileTransferLimitsUpdate()
            {
            // Only an operation that is parked waiting for limits reacts. Later limit events do
            // not check the files again.
            if (state == eState.S_STARTING_FILE_TRANSFER_LIMITS_WAIT)
                State(eState.S_STARTING_FILE_TRANSFER_LIMITS_CHECK)
            }

        private fun OnStateFileTransferLimitsCheck()
            {
            var fileSizeTotal : Long = 0
            // This is the remaining monthly budget, meaning the maximum minus the bytes already
            // sent this month.
            val totalAllowed : Long = eCore.Get().AccountsCtrl().MaxMonthTotalBytesToTransfer() - eCore.Get().FileTransferControl().currentMonthTransferredBytes

            if (eUtilsConst.IsDebug)
                eLog.DEBUG(TAG, "[OnStateFileTransferLimitsCheck] totalAllowed/${totalAllowed}, uri count/${sharedUris!!.size}")

            acceptedUriList.clear()
            sharedUris!!.forEach {uri ->
                if (uri != null)
                    {
                    val displayInfo : eUtilsFile.eFileDisplayInfo? = eUtilsFile.FileDisplayInfoByUri(uri)
                    // A URI is silently skipped when it has no display info, no file name or a
                    // size of 0, so it is neither accepted nor rejected.
                    if (displayInfo != null && displayInfo.fileName?.isNotEmpty() == true && (displayInfo == null || displayInfo.fileSize != 0L))
                        {
                        if (!eCore.Get().AccountsCtrl().IsFileCanBeSend(displayInfo!!.fileSize))
                            {
                            limitedFileName = displayInfo.fileName?.toString()
                            limitedFileSize = displayInfo.fileSize
                            // A file that fails the per-file check is reported as a total-limit
                            // failure if it would not fit the remaining budget either. For
                            // example, with 100 MB left, a rejected 150 MB file gives
                            // S_FAIL_TOTAL_FILE_SIZE_LIMIT, and a rejected 50 MB file gives
                            // S_FAIL_FILE_SIZE_LIMIT.
                            State(if (totalAllowed < displayInfo.fileSize) { eState.S_FAIL_TOTAL_FILE_SIZE_LIMIT } else { eState.S_FAIL_FILE_SIZE_LIMIT })
                            return
                            }

                        fileSizeTotal += displayInfo.fileSize
                        eLog.DEBUG(TAG, "[OnStateFileTransferLimitsCheck] fileSizeTotal/${fileSizeTotal}, totalAllowed/${totalAllowed}")

                        // The running sum stops at the first file that pushes it over the budget,
                        // and the whole share fails instead of sending only part of it. For
                        // example, with 30 MB allowed, files of 20 MB and then 15 MB fail on the
                        // second file.
                        if (fileSizeTotal > totalAllowed)
                            {
                            State(eState.S_FAIL_TOTAL_FILE_SIZE_LIMIT)
                            return
                            }
                        else
                            {
                            acceptedUriList.add(uri)
                            acceptedFiles.add(eRecyclerItemShareFile(displayInfo.fileName!!, displayInfo.fileSize))
                            }
                        }
                    }
                }

            // This branch is reached when every URI was skipped by the filter above.
            if (acceptedUriList.isEmpty())
                State(eState.S_FAIL_NO_FILE_TO_SHARE)
            else
                State(eState.S_STARTED)
            }

        private fun OnStateFileTransferLimitsWait()
            {
            // If the limits are already known, the check runs at once. Otherwise the operation
            // stays in the wait state until OnEventFileTransferLimitsUpdate advances it.
            if (eCore.Get().FileTransferControl().IsNativeLimitsUpdated())
                State(eState.S_STARTING_FILE_TRANSFER_LIMITS_CHECK)
            }

        private fun OnStateParseParams()
            {
            // The precedence is text first, then forward items, then URIs. Only the first source
            // found is used, even if the caller supplied more than one.
            if (this.sharedText != null)
                {
                type = eShareType.T_TEXT
                eUtilsUiThread.PostWhenContextCanWork { State(eState.S_STARTED) }
                }
            else
                {
                if (this.forwardItems != null)
                    PrepareForward()
                else
                    if (sharedUris != null && sharedUris.isNotEmpty())
                        ParseUris()
                    else
                        State(eState.S_FAIL_PARAMS)
                }
            }

        private fun OnStateStarting()
            {
            // When the core is not ready, starterCallback performs the same transition later, once
            // the context can work.
            if (eCore.IsInitialized() && eCore.Get().LobbyControl().IsContextCanWork())
                State(eState.S_STARTING_PARSE_PARAMS)
            else
                eUtilsUiThread.PostWhenContextCanWork(starterCallback)
            }

        private fun ParseUris()
            {
            eLog.DEBUG(TAG, "[ParseUris]")
            // at most 10 items may be shared at once
            if (sharedUris!!.size > 10)
                State(eState.S_FAIL_COUNT_SHARED_ITEMS_LIMIT)
            else
                {
                // Image is assumed at first. The first URI that is not a supported image, or that
                // has a GIF MIME type but is not really a GIF, turns the whole share into a file
                // share and hands it to the limit path.
                type = eShareType.T_IMAGE
                acceptedUriList.clear()
                sharedUris.forEach {
                    if (it != null)
                        {
                        val fileContentResolver = eApplication.Instance().contentResolver
                        val imageFileType : eMediaFileType = eMediaFileType.GetFileTypeForMimeType(fileContentResolver.getType(it))

                        if (!imageFileType.IsSupportedImageFileType() || imageFileType == eMediaFileType.GIF && !eUtilsFile.IsGif(it))
                            {
                            type = eShareType.T_FILE
                            State(eState.S_STARTING_FILE_TRANSFER_LIMITS_WAIT)
                            return
                            }
                        else
                            acceptedUriList.add(it)
                        }
                    }

                // All URIs were images, so the limit check is skipped and recipients are awaited
                // once the context can work.
                eUtilsUiThread.PostWhenContextCanWork { State(eState.S_WAIT_RECIPIENTS) }
                }
            }

        override fun OnEvent(_event : eEvent)
            {
            // 401: address book record update, 2000: file transfer limits update
            when(_event.ID())
                {
                eEvent.EVENT_AB_RECORD_UPDATE -> OnEventABRecordUpdate(_event.Cast<eEventABRecordUpdate>())
                eEvent.EVENT_FILE_TRANSFER_LIMITS_UPDATE -> OnEventFileTransferLimitsUpdate()
                else -> super.OnEvent(_event)
                }
            }

        private fun PrepareForward()
            {
            // Items are looked up in the history session of forwardFromUidTRI. Ids that are not
            // found are dropped, and a missing session leaves the list empty, which causes the
            // failure below.
            type = eShareType.T_FORWARD

            acceptedForwardItems.clear()

            eCore.Get().HistoryControl().SessionFind(forwardFromUidTRI)?.let {session ->
                forwardItems!!.forEach {
                    session.items.Find(it)?.let {
                        acceptedForwardItems.add(eForwardItem(it))
                        }

                    }

                }

            if (acceptedForwardItems.isEmpty())
                State(eState.S_FAIL_FORWARD_ITEMS_EMPTY)
            else
                State(eState.S_STARTED)
            }

        private fun ShareServiceStart()
            {
            val appContext : Context = eApplication.Instance()
            val intent = Intent(appContext, eShareService::class.java)

            // The service receives recipients as UidTRI values and not as Uid values.
            val uids : MutableList<Int> = ArrayList()
            recipients.forEach {
                uids.add(it.UidTRI())
                }

            val bundle = Bundle()
            bundle.putInt("com.app.stealthtalk.share.id", id)
            bundle.putSerializable("com.app.stealthtalk.share.type", type)
            bundle.putBoolean("com.app.stealthtalk.share.is_secure", isSecure)
            bundle.putSerializable("com.app.stealthtalk.share.self_destruct_period", selfDestructPeriod)
            bundle.putIntegerArrayList("com.app.stealthtalk.share.forward_items", forwardItems)
            bundle.putInt("com.app.stealthtalk.share.forward_from", forwardFromUidTRI)
            // The lists are copied into ArrayList because the Bundle methods require that type.
            bundle.putParcelableArrayList("com.app.stealthtalk.share.uri", ArrayList(acceptedUriList))
            bundle.putIntegerArrayList("com.app.stealthtalk.share.recipients", ArrayList(uids))
            bundle.putString("com.app.stealthtalk.share.comment", comment)

            intent.putExtras(bundle)

            // From API 26 (O) onward the service is started as a foreground service, and before
            // that as a normal service.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                {
                eLog.DEBUG(TAG, "[ShareServiceStart][O][${Build.VERSION.SDK_INT}]")
                appContext.startForegroundService(intent)
                }
            else
                {
                eLog.DEBUG(TAG, "[ShareServiceStart][Pre O][${Build.VERSION.SDK_INT}]")
                appContext.startService(intent)
                }
            }

        private fun State(_state : eState)
            {
            // Every request is logged, including requests for the state the operation is already
            // in.
            eLog.WARNING(TAG, "[State] ${state} => ${_state}")
            // Asking for the current state does nothing, so repeated events cannot run a handler
            // twice.
            if (state != _state)
                {
                state = _state

                // The event is sent before the handler runs, so listeners see each intermediate
                // state in order, even when handlers chain further transitions in nested calls.
                eEventRouter.Send(eEventShareOperationStateUpdate(id, state))

                when(state)
                    {
                    eState.S_STARTING -> OnStateStarting()
                    eState.S_STARTING_PARSE_PARAMS -> OnStateParseParams()
                    eState.S_STARTING_FILE_TRANSFER_LIMITS_WAIT -> OnStateFileTransferLimitsWait()
                    eState.S_STARTING_FILE_TRANSFER_LIMITS_CHECK -> OnStateFileTransferLimitsCheck()
                    // S_STARTED is only a relay. It is broadcast and then immediately followed by
                    // S_WAIT_RECIPIENTS.
                    eState.S_STARTED -> State(eState.S_WAIT_RECIPIENTS)
                    // OnComplete runs 250 ms after the S_COMPLETE event has been broadcast.
                    eState.S_COMPLETE -> eUtilsUiThread.PostDelayed({ OnComplete() }, 250L)
                    else -> {}
                    }
                }
            }

        override fun Start() : Boolean
            {
            eLog.DEBUG(TAG, "[Start]")

            // When super.Start refuses, no state change is queued and false is returned.
            if (super.Start())
                {
                // The first transition is posted instead of run directly, so startup always begins
                // on the UI thread.
                eUtilsUiThread.Post { State(eState.S_STARTING) }
                return true
                }
            else
                return false
            }

        override fun Stop()
            {
            eLog.DEBUG(TAG, "[Stop]")

            // Cancels any queued starterCallback, so a stopped operation does not begin parsing
            // its parameters later.
            eUtilsUiThread.RemoveCallback(starterCallback)

            super.Stop()
            }


        }
